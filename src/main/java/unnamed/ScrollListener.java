package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * 回调RecyclerView滑动监听
 */
public interface ScrollListener {
	/**
	 * 滑动状态改变回调
	 */
	public void onScrollStateChanged(RecyclerView recyclerView, int newState);

	/**
	 * 滑动中位移变化回调
	 */
	public void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
