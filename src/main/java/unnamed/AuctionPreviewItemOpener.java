/*
 * Starts ResultViewPagerActivity when an art item in the auction preview is tapped, passing the
 * preview fragment's whole art item list under "bean" and the tapped index under "position".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyderen.ac.ResultViewPagerActivity;
import com.cyderen.fragment.AuctionPreviewFragment;

import java.io.Serializable;

public class AuctionPreviewItemOpener implements ArtListAdapter.ItemClickListener {
    final AuctionPreviewFragment fragment;

    public AuctionPreviewItemOpener(AuctionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(AuctionPreviewFragment.getHostActivity(fragment), ResultViewPagerActivity.class);
        // The full list goes into the intent, not one item, so the started activity gets every
        // item plus the index of the one that was tapped.
        intent.putExtra("bean", (Serializable) AuctionPreviewFragment.getArtItems(fragment));
        intent.putExtra("position", position);
        AuctionPreviewFragment.getParentActivity(fragment).startActivity(intent);
    }
}
