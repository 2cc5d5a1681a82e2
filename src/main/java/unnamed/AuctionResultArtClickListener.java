/*
 * Opens a special list for a tapped auction result. Each tap creates a new SpecialListFragment and
 * stores it on the result fragment. It gives the new fragment the tapped auction entry and an
 * "ispre" value of 0, then posts it in a MainActivityEvent on the default EventBus.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cyderen.event.MainActivityEvent;
import com.cyderen.fragment.AuctionResultFragment;
import com.cyderen.fragment.SpecialListFragment;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class AuctionResultArtClickListener implements AuctionListAdapter.ItemClickListener {
    final AuctionResultFragment fragment;

    public AuctionResultArtClickListener(AuctionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        AuctionResultFragment.setSpecialListFragment(fragment, new SpecialListFragment());
        Bundle b = new Bundle();
        // The entry at the tapped position must implement Serializable, or the cast throws
        // ClassCastException before any event is posted.
        b.putSerializable("bean", (Serializable) AuctionResultFragment.getAuctionList(fragment).get(position));
        b.putInt("ispre", 0);
        AuctionResultFragment.getSpecialListFragment(fragment).setArguments(b);
        EventBus.getDefault().post(
                new MainActivityEvent(
                        AuctionResultFragment.getSpecialListFragment(fragment)));
    }
}
