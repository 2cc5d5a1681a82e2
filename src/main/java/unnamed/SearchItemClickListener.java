/*
 * Opens the swipeable result pages at the tapped item of the fragment's search results.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyderen.ac.ResultViewPagerActivity;
import com.cyderen.fragment.ArtListFragment;

import java.io.Serializable;

public class SearchItemClickListener implements ArtListAdapter.ItemClickListener {
    final ArtListFragment fragment;

    public SearchItemClickListener(ArtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Sends the search result list under "bean" and the tapped index under "position".
        Intent intent = new Intent(ArtListFragment.getHostActivity(fragment), ResultViewPagerActivity.class);
        // The cast needs the list to be Serializable, else a ClassCastException is thrown at tap
        // time; the receiver gets a copy, not the same list.
        intent.putExtra("bean", (Serializable) ArtListFragment.getSearchDataList(fragment));
        intent.putExtra("position", position);
        ArtListFragment.getHostActivity(fragment).startActivity(intent);
    }
}
