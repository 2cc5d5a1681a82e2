/*
 * Stand-in for the fragment library's transition helper that EnterTransitionPreDrawListener and
 * FragmentTransitionPreDrawListener were copied from. The real class is package-private inside the
 * fragment library and can't be reached from here; no screen uses these listeners. Only the
 * members they call, doing nothing.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

class FragmentTransition {

    static class TransitionInfo {
        View placeholderView;
    }

    /**
     * Always returns a new empty map, where the library collects the incoming fragment's named
     * shared views.
     */
    static NameToViewMap mapSharedElementsIn(FragmentTransition host, TransitionInfo info, boolean isPop, Fragment inFragment) {
        return new NameToViewMap();
    }

    static void excludeHiddenFragments(FragmentTransition host, TransitionInfo info, int position, Object transition) {
    }

    static void callSharedElementEnd(FragmentTransition host, TransitionInfo info, Fragment inFragment, Fragment outFragment,
                            boolean isPop, NameToViewMap namedViews) {
    }

    static void setEpicenterIn(FragmentTransition host, NameToViewMap namedViews, TransitionInfo info) {
    }
}
