/*
 * Opens the art list for a tapped auction preview entry. Each tap builds a fresh ArtListFragment
 * and stores it on the preview fragment. It fills the new fragment's arguments with the tapped
 * entry, the session code and an "ispre" value of 1, then posts it in a MainActivityEvent on the
 * default EventBus for a subscriber to handle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cyderen.event.MainActivityEvent;
import com.cyderen.fragment.ArtListFragment;
import com.cyderen.fragment.AuctionPreviewFragment;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class AuctionPreviewArtClickListener implements PreviewListAdapter.ItemClickListener {
    final AuctionPreviewFragment fragment;

    public AuctionPreviewArtClickListener(AuctionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        AuctionPreviewFragment.setArtListFragment(fragment, new ArtListFragment());

        Bundle b = new Bundle();
        // position indexes the preview fragment's special items; the entry is cast to
        // Serializable, so an entry that does not implement it throws ClassCastException here.
        b.putSerializable("bean", (Serializable) AuctionPreviewFragment.getSpecialItems(fragment).get(position));
        b.putString("SessionCode", fragment.sessionCode);
        b.putInt("ispre", 1);
        AuctionPreviewFragment.getArtListFragment(fragment).setArguments(b);
        EventBus.getDefault().post(
                new MainActivityEvent(
                        AuctionPreviewFragment.getArtListFragment(fragment)));
    }
}
