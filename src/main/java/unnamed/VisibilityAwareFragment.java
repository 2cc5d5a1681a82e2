/*
 * Fragment base that turns lifecycle events and visibility-hint changes into onReload, onVisible,
 * onFirstHidden and onHidden hooks for subclasses. lazyLoad is called from onActivityCreated and
 * from the first true hint. Its first call only sets loaded; any later call triggers onReload.
 */
package unnamed;

import android.os.Bundle;

/**
 * 可视化感知碎片基类
 */
public abstract class VisibilityAwareFragment extends BaseFragment {

    private static final String TAG = VisibilityAwareFragment.class.getSimpleName();

    /**
     * 是否已加载过数据
     */
    private boolean loaded;

    /**
     * 是否跳过第一次onResume
     */
    private boolean skipFirstResume = true;

    /**
     * 首次是否可见
     */
    private boolean firstVisible = true;

    /**
     * 首次是否隐藏
     */
    private boolean firstHidden = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped; only later resumes of a fragment visible to the user call
        // onVisible.
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing a fragment that is visible to the user counts as hiding it.
        if (getUserVisibleHint()) {
            onHidden();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first true hint goes to lazyLoad, not onVisible. For example, onActivityCreated
            // followed by a first true hint means lazyLoad sets loaded and then calls onReload.
            if (firstVisible) {
                firstVisible = false;
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            if (firstHidden) {
                firstHidden = false;
                onFirstHidden();
            } else {
                onHidden();
            }
        }
    }

    /**
     * 延迟加载数据<br>
     * 首次调用只做标记，之后的调用触发 onReload
     */
    public synchronized void lazyLoad() {
        // synchronized keeps the check and the set of loaded together as one step.
        if (loaded) {
            onReload();
        } else {
            loaded = true;
        }
    }

    /**
     * 重载碎片再次可视时
     */
    public void onReload() {
    }

    /**
     * 可视的子类回调<br>
     * 该方法可能会被调用多次
     */
    public void onVisible() {
    }

    /**
     * 首次隐藏时
     */
    public void onFirstHidden() {
    }

    /**
     * 不可见的子类回调<br>
     * 该方法可能会被调用多次
     */
    public void onHidden() {
    }
}
