/*
 * Starts ResultViewPagerActivity for a tapped art item in the auction results. It puts the result
 * fragment's entire art list under "bean" and the tapped index under "position", the same extras
 * the preview and special-list openers use.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyderen.ac.ResultViewPagerActivity;
import com.cyderen.fragment.AuctionResultFragment;

import java.io.Serializable;

public class AuctionResultItemOpener implements ArtListAdapter.ItemClickListener {
    final AuctionResultFragment fragment;

    public AuctionResultItemOpener(AuctionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(AuctionResultFragment.getHostActivity(fragment), ResultViewPagerActivity.class);
        intent.putExtra("bean", (Serializable) AuctionResultFragment.getArtList(fragment));
        intent.putExtra("position", position);
        AuctionResultFragment.getContextActivity(fragment).startActivity(intent);
    }
}
