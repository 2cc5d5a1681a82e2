/*
 * Fragment base that keeps the host FragmentActivity and its application context for subclasses,
 * and stores the subclass's simple name in tag. onAttach sets both fields; onCreate fills them
 * only when activity is still null and the fragment is added.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract class BaseFragment extends Fragment {

    public FragmentActivity activity;

    public Context appContext;

    protected String tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fallback for when onAttach did not set activity; isAdded means the fragment has a host,
        // so getActivity gives that host.
        if (activity == null && isAdded()) {
            activity = getActivity();
            appContext = activity.getApplicationContext();
        }
        tag = getClass().getSimpleName();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        final String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        // Writes a fixed entry before the superclass saves, so outState always holds at least one
        // entry.
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        activity = (FragmentActivity) act;
        appContext = activity.getApplicationContext();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
