/*
 * Draws a pull-to-refresh arc. While the user pulls, onPull grows the sweep toward 340 degrees as
 * the pull nears the layout's final offset, and setColorProgress blends the first two scheme
 * colours. After start, ArcAnimationRunnable repeatedly calls updateFrame, which spins the arc and
 * cycles its colour through the scheme. colors is read without a null check, so setColorScheme has
 * to come before any colour update. The animation indexes four colours.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;

import com.evderen.viewlibs.prlayout.PullRefreshLayout;

/**
 * Arc loading refreshing
 */
public class ArcRefreshDrawable extends PullRefreshDrawable {
	// 画笔
	private Paint paint;
	// 轨迹
	private Path path;
	// 弧区域高度
	private int arcHeight;
	// 矩形
	private RectF arcBounds;
	// 旋转角度
	private float rotationAngle;
	// 扫描角度
	private float sweepAngle;
	/**
	 * Bound to the thread that creates the drawable; ArcAnimationRunnable posts its frames here.
	 */
	Handler handler = new Handler();

	private Runnable animationRunnable = new ArcAnimationRunnable(this);
	/**
	 * Animation step advanced by ArcAnimationRunnable; every 50 steps make one colour segment and
	 * one full rotation.
	 */
	int frame;

	private int finalOffset;
	private int totalOffset;
	/**
	 * Running sum of every onPull delta; it alone drives the sweep angle.
	 */
	private int pullOffset;

	private int[] colors;

	private boolean running;

	public ArcRefreshDrawable(Context context, PullRefreshLayout layout) {
		super(context, layout);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(this.dpToPx(3));
		path = new Path();
	}

	@Override
	public void setColorProgress(float mCurrentDragPercent) {
		paint.setColor(interpolateColor(mCurrentDragPercent, colors[0], colors[1]));
	}

	@Override
	public void setColorScheme(int[] colors) {
		this.colors = colors;
	}

	@Override
	public void onPull(int offset) {
		totalOffset += offset;
		pullOffset += offset;
		// The first 20 dp of pull draw nothing. Example: if 20 dp is 40 px and the final offset is
		// 200 px, a 120 px pull gives (80 / 160) * 340 = 170 degrees.
		float maxOffset = pullOffset - dpToPx(20);
		if (maxOffset <= 0) {
			sweepAngle = 0;
		} else {
			int total = getRefreshLayout().getFinalOffset() - dpToPx(20);
			if (maxOffset > total) {
				maxOffset = total;
			}
			// maxOffset is a float, so this is a true fraction and not integer division.
			sweepAngle = (maxOffset / total) * 340;
		}
		invalidateSelf();
	}

	@Override
	public void start() {
		// Starting at 50 begins the cycle at colors[1] rather than colors[0].
		frame = 50;
		running = true;
		handler.post(animationRunnable);
	}

	final void updateFrame(int frame) {
		if (frame == 200) {
			frame = 0;
		}
		// Example: frame 75 gives index 1 and offset 0.5, so the colour is halfway from colors[1]
		// to colors[2] and the rotation is 180 degrees. Frame 199 gives index 3, so colors needs
		// at least four entries.
		int index = frame / 50;
		float offset = (frame % 50) / 50f;
		int color = colors[index];
		int nextColor = colors[(index + 1) % colors.length];
		paint.setColor(interpolateColor(offset, color, nextColor));
		this.rotationAngle = 360 * offset;
	}

	@Override
	public void stop() {
		running = false;
		handler.removeCallbacks(animationRunnable);
		// Clears the spin so the next pull draws the arc from the top again.
		rotationAngle = 0;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		finalOffset = this.getRefreshLayout().getFinalOffset();
		this.arcHeight = this.finalOffset;
		// A square whose side is the final offset, centred horizontally at the top of the bounds,
		// then shrunk by 15 dp on each side.
		arcBounds = new RectF(bounds.width() / 2 - this.finalOffset / 2, bounds.top, bounds.width() / 2 + this.finalOffset / 2, bounds.top + arcHeight);
		arcBounds.inset(this.dpToPx(15), this.dpToPx(15));
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		// Rotating about the arc's own centre makes it spin in place.
		canvas.rotate(rotationAngle, arcBounds.centerX(), arcBounds.centerY());
		drawArc(canvas);
		canvas.restore();
	}

	private void drawArc(Canvas canvas) {
		path.reset();
		// 270 degrees is the top of the oval, since Android measures angles clockwise from three
		// o'clock.
		path.arcTo(arcBounds, 270, sweepAngle, true);
		canvas.drawPath(path, paint);
	}

	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
	}

	private int interpolateColor(float progress, int startColor, int endColor) {
		int startA = (startColor >> 24) & 0xff;
		int startR = (startColor >> 16) & 0xff;
		int startG = (startColor >> 8) & 0xff;
		int startB = startColor & 0xff;

		int endA = (endColor >> 24) & 0xff;
		int endR = (endColor >> 16) & 0xff;
		int endG = (endColor >> 8) & 0xff;
		int endB = endColor & 0xff;

		// Each channel moves linearly and is truncated. Example: progress 0.5 from alpha 0 to 255
		// gives 127.
		return (int) ((startA + (int) (progress * (endA - startA))) << 24) | (int) ((startR + (int) (progress * (endR - startR))) << 16) | (int) ((startG + (int) (progress * (endG - startG))) << 8) | (int) ((startB + (int) (progress * (endB - startB))));
	}
}
