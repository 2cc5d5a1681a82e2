/*
 * Stand-in for the fragment library's transition implementation, called by
 * FragmentTransitionPreDrawListener; see FragmentTransition. Only the called members, doing
 * nothing.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Empty bodies; the library changes the transition's targets.
 */
class FragmentTransitionImpl {

    static void removeTargets(Object transition, ArrayList views) {
    }

    static void setSharedElementTargets(Object transition, View placeholderView, NameToViewMap namedViews,
                                        ArrayList sharedViews) {
    }
}
