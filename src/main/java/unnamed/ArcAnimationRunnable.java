package unnamed;

/**
 * Drives the ArcRefreshDrawable spin. While the drawable reports running, each run advances its
 * shared frame counter, redraws it and reposts itself 20 ms later on the drawable's handler, so
 * the chain stops once the drawable is no longer running.
 */
class ArcAnimationRunnable implements Runnable {

	final ArcRefreshDrawable arcProgressDrawable;

	ArcAnimationRunnable(ArcRefreshDrawable progressDrawable) {
		super();
		this.arcProgressDrawable = progressDrawable;
	}

	@Override
	public void run() {
		if (arcProgressDrawable.isRunning()) {
			arcProgressDrawable.frame += 1;
			// The frame may reach 200 before wrapping, and updateFrame treats 200 as 0.
			if (arcProgressDrawable.frame > 200) {
				arcProgressDrawable.frame = 0;
			}
			arcProgressDrawable.updateFrame(arcProgressDrawable.frame);
			arcProgressDrawable.invalidateSelf();
			arcProgressDrawable.handler.postDelayed(this, 20);
		}
	}

}
