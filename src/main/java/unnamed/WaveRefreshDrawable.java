package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import com.evderen.viewlibs.prlayout.PullRefreshLayout;

import java.security.InvalidParameterException;

/**
 * Draws a filled wave for pull-to-refresh. Each onPull moves the curve's ends inward and its
 * control points down as the pull grows. Once the pull passes the layout's final offset, the whole
 * shape shifts down by the excess. After start, the drawable posts itself every 20 ms, stepping a
 * phase through 0–10000 and blending the paint through four scheme colours. setColorScheme
 * requires at least four colours, and setColorProgress reads them, so the scheme must be set
 * first.
 */
public class WaveRefreshDrawable extends PullRefreshDrawable implements Runnable {

	private static final float stepCount = Step.values().length;// 4
	private static final float stepSize = 10000f / stepCount;// 2500

	private Handler handler = new Handler();
	private Paint paint;
	private Path path;
	private int width;
	/**
	 * offset is the running sum of pull deltas; offsetY is how far that sum passes the layout's
	 * final offset.
	 */
	private int offset;
	private int offsetY;
	private int[] colors;
	private Point startPoint;
	private Point control1;
	private Point control2;
	private Point endPoint;
	private Step currentStep;
	private int phase;
	private boolean running;

	public WaveRefreshDrawable(Context context, PullRefreshLayout layout) {
		super(context, layout);
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		path = new Path();
		startPoint = new Point();
		endPoint = new Point();
		control1 = new Point();
		control2 = new Point();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		// Only a positive excess moves the wave down; before that point it stays at the top.
		canvas.translate(0, (this.offsetY > 0 ? this.offsetY : 0));
		path.reset();
		path.moveTo(startPoint.x, startPoint.y);
		path.cubicTo(control1.x, control1.y, control2.x, control2.y, endPoint.x, endPoint.y);
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		width = bounds.width();
		updatePoints();
		// Points are rebuilt from the new width before the superclass handles the change.
		super.onBoundsChange(bounds);
	}

	private void updatePoints() {
		int off = this.offset;
		int w = this.width;
		// Pulls beyond the final offset stop deforming the curve; the extra only translates it in
		// draw.
		if (off > this.getRefreshLayout().getFinalOffset()) {
			off = this.getRefreshLayout().getFinalOffset();
		}
		// Example: final offset 200, width 1000 and pull 100 give realW 250. The curve runs from x
		// 250 to 750 with control points at (400, 100) and (600, 100). At full pull both ends meet
		// at x 500.
		int realW = (int) ((off / (float) this.getRefreshLayout().getFinalOffset()) * (w / 2));
		startPoint.set(realW, 0);
		endPoint.set(w - realW, 0);
		control1.set(w / 2 - off, off);
		control2.set(w / 2 + off, off);
	}

	@Override
	public void setColorScheme(int[] colors) {
		if (colors == null || colors.length < 4) {
			throw new InvalidParameterException("The color scheme length must be 4");
		}
		paint.setColor(colors[0]);
		this.colors = colors;
	}

	@Override
	public void setColorProgress(float mCurrentDragPercent) {
		paint.setColor(interpolateColor(mCurrentDragPercent, colors[0], colors[1]));

	}

	private void updateColor(int phase) {
		if (phase == 10000) {
			phase = 0;
		}
		// Example: phase 3700 gives step 1 and percent 0.48, so the colour is 48% of the way from
		// colors[1] to colors[2].
		int step = (int) (phase / stepSize);
		currentStep = Step.values()[step];// Point to current
		float percent = (phase % stepSize) / stepSize;
		int stepColor = colors[step];
		// After the fourth step the blend wraps back to colors[0].
		int nextColor = colors[(step + 1) % Step.values().length];
		int color = interpolateColor(percent, stepColor, nextColor);
		paint.setColor(color);
	}

	@Override
	public void onPull(int offset) {
		this.offset += offset;
		this.offsetY = this.offset - getRefreshLayout().getFinalOffset();
		updatePoints();
		invalidateSelf();
	}

	@Override
	public void start() {
		// Starting at 2500 begins the cycle at colors[1].
		phase = 2500;
		running = true;
		handler.postDelayed(this, 20);
	}

	@Override
	public void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		phase += 60;
		// The phase can land exactly on 10000, for example 2500 plus 125 steps of 60. updateColor
		// maps 10000 to 0 so the step index stays within the four steps.
		if (phase > 10000) {
			phase = 0;
		}
		if (running) {
			// The next tick is queued before this frame is drawn. stop clears running and removes
			// the pending tick, which ends the chain.
			handler.postDelayed(this, 20);
			updateColor(phase);
			invalidateSelf();
		}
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

		// Same per-channel linear blend as the arc drawable, with each channel truncated to an
		// int.
		return (int) ((startA + (int) (progress * (endA - startA))) << 24) | (int) ((startR + (int) (progress * (endR - startR))) << 16) | (int) ((startG + (int) (progress * (endG - startG))) << 8) | (int) ((startB + (int) (progress * (endB - startB))));
	}

	enum Step {
		ONE,
		TWO,
		TREE,
		FOUR
	}

}
