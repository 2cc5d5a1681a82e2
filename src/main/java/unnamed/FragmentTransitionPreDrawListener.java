/*
 * One-shot hook that, just before the next frame, points a shared-element transition at the
 * incoming fragment's views. It unregisters itself, and when a transition exists it strips the old
 * targets, rebuilds the name-to-view map for the incoming fragment, sets the new targets around
 * the placeholder view, places the epicenter and fires the shared-element end callback.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

class FragmentTransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   final Fragment inFragment;
   final Fragment outFragment;
   final FragmentTransition host;
   final View view;
   final Object transition;
   final FragmentTransition.TransitionInfo transitionInfo;
   final ArrayList sharedElements;
   final boolean isPop;

   FragmentTransitionPreDrawListener(FragmentTransition host, View view, Object transition, ArrayList sharedElements, FragmentTransition.TransitionInfo transitionInfo, boolean isPop, Fragment inFragment, Fragment outFragment) {
      this.host = host;
      this.view = view;
      this.transition = transition;
      this.sharedElements = sharedElements;
      this.transitionInfo = transitionInfo;
      this.isPop = isPop;
      this.inFragment = inFragment;
      this.outFragment = outFragment;
   }

   public boolean onPreDraw() {
      // Removing itself before doing the work keeps this from running on every later frame.
      this.view.getViewTreeObserver().removeOnPreDrawListener(this);
      if(this.transition != null) {
         // The old targets are removed while the list still holds them; clearing the list first
         // would leave them on the transition.
         FragmentTransitionImpl.removeTargets(this.transition, this.sharedElements);
         this.sharedElements.clear();
         // The same namedViews map feeds the targets, the epicenter and the end callback, so all
         // three agree.
         NameToViewMap namedViews = FragmentTransition.mapSharedElementsIn(this.host, this.transitionInfo, this.isPop, this.inFragment);
         FragmentTransitionImpl.setSharedElementTargets(this.transition, this.transitionInfo.placeholderView, namedViews, this.sharedElements);
         FragmentTransition.setEpicenterIn(this.host, namedViews, this.transitionInfo);
         FragmentTransition.callSharedElementEnd(this.host, this.transitionInfo, this.inFragment, this.outFragment, this.isPop, namedViews);
      }

      // Returning true lets the pending frame draw.
      return true;
   }
}
