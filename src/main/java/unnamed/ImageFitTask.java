package unnamed;

class ImageFitTask implements Runnable
{
    final ImageLoadListener listener;

    final float imageHeight;
    final float imageWidth;

    ImageFitTask(ImageLoadListener fromListener, float e, float r)
    {
        listener = fromListener;

        imageHeight = e;
        imageWidth = r;
    }

    @Override
    public void run()
    {
        // The width the image takes when scaled to the view height. For example, a view 1000 high
        // and an image 500 high by 400 wide gives 800.
        int screenWith = Math.round(listener.fragment.imageView.getHeight()
                / imageHeight * imageWidth);
        if (listener.fragment.position / screenWith >= 2)
        {
            float scaleType = (float) listener.fragment.position / (float) screenWith;

        }

    }

}
