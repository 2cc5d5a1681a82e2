/*
 * Stand-in for the fragment library's map of transition names to shared views; see
 * FragmentTransition.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.view.View;

class NameToViewMap extends ArrayMap<String, View> {
}
