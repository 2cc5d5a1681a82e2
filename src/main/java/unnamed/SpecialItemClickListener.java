/*
 * Handles taps in the special list by opening an art list screen for the tapped item, with its
 * session code and ispre value as arguments.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cyderen.event.MainActivityEvent;
import com.cyderen.fragment.ArtListFragment;
import com.cyderen.fragment.SpecialListFragment;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class SpecialItemClickListener implements PreviewListAdapter.ItemClickListener {

    final SpecialListFragment fragment;

    public SpecialItemClickListener(SpecialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The new ArtListFragment is bound first, because the steps below read it back through
        // getArtListFragment.
        SpecialListFragment.bindArtListFragment(fragment, new ArtListFragment());
        Bundle bundle = new Bundle();
        // The list item at position must implement Serializable, or this cast throws. The position
        // must be inside the list.
        bundle.putSerializable("bean", (Serializable) SpecialListFragment.getSpecialItems(fragment).get(position));
        bundle.putString("SessionCode", fragment.sessionCode);
        bundle.putInt("ispre", SpecialListFragment.getIsPre(fragment));
        // Arguments are set before the event is posted, so they are attached before any receiver
        // of the event gets the fragment.
        SpecialListFragment.getArtListFragment(fragment).setArguments(bundle);
        EventBus.getDefault().post(new MainActivityEvent(SpecialListFragment.getArtListFragment(fragment)));
    }

}
