/*
 * Abstract indicator drawable that keeps the context and the owning layout for subclasses and
 * leaves the pull, progress and colour callbacks to them.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.evderen.viewlibs.prlayout.PullRefreshLayout;

/**
 * Base of the indicators PullRefreshLayout draws above its content. The layout hands each pull
 * step in pixels to onPull, the drag progress (0..1) to setColorProgress and its colours to
 * setColorScheme; start and stop run the refresh animation.
 */
public abstract class PullRefreshDrawable extends Drawable implements Animatable {

	private Context context;
	private PullRefreshLayout refreshLayout;

	public PullRefreshDrawable(Context context, PullRefreshLayout layout) {
		this.context = context;
		this.refreshLayout = layout;
	}

	public Context getContext() {
		return context;
	}

	public PullRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	public abstract void setColorProgress(float percent);

	public abstract void setColorScheme(int[] colors);

	public abstract void onPull(int offset);

	/**
	 * Ignored here; a subclass must override this for alpha to take effect.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	/**
	 * Likewise ignored unless a subclass overrides it.
	 */
	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		// Tells the framework the drawable may have transparent pixels, so content behind it is
		// drawn.
		return PixelFormat.TRANSLUCENT;
	}
}
