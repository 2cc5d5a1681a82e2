/*
 * One-shot hook that runs just before the next frame. It unregisters itself, then passes the
 * stored fragment info, position and transition to FragmentTransition.excludeHiddenFragments.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

class EnterTransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   final FragmentTransition host;
   final View view;
   final FragmentTransition.TransitionInfo fragmentInfo;
   final int position;
   final Object transition;

   EnterTransitionPreDrawListener(FragmentTransition host, View view, FragmentTransition.TransitionInfo fragmentInfo, int position, Object transition) {
      this.host = host;
      this.view = view;
      this.fragmentInfo = fragmentInfo;
      this.position = position;
      this.transition = transition;
   }

   public boolean onPreDraw() {
      // Removing itself first keeps the work from repeating on every later frame.
      this.view.getViewTreeObserver().removeOnPreDrawListener(this);
      FragmentTransition.excludeHiddenFragments(this.host, this.fragmentInfo, this.position, this.transition);
      // Returning true lets the pending frame draw.
      return true;
   }
}
