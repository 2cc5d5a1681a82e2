/*
 * Compares the image's width, scaled to the view's height, against the fragment's position value,
 * using the decoded size passed in by ImageLoadListener.
 */
package unnamed;

class ImageFitTask implements Runnable
{
    final ImageLoadListener listener;

    final float imageHeight;
    final float imageWidth;

    ImageFitTask(ImageLoadListener fromListener, float imageHeight, float imageWidth)
    {
        listener = fromListener;

        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
    }

    @Override
    public void run()
    {
        // Example: a view 1000 px high with an image 2000 high and 500 wide gives round(1000 /
        // 2000 * 500) = 250; a position of 600 then gives 600 / 250 = 2 by integer division, which
        // enters the branch.
        int scaledWidth = Math.round(listener.fragment.imageView.getHeight()
                / imageHeight * imageWidth);
        if (listener.fragment.position / scaledWidth >= 2)
        {
            float scaleType = (float) listener.fragment.position / scaledWidth;

        }

    }

}
