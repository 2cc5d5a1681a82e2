/*
 * Opens ResultViewPagerActivity when an art list row is tapped. The fragment's host activity
 * serves both as the intent's context and as the starter.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyderen.ac.ResultViewPagerActivity;
import com.cyderen.fragment.ArtListFragment;

import java.io.Serializable;

public class ArtListItemClickListener implements ArtListAdapter.ItemClickListener {
    final ArtListFragment fragment;

    public ArtListItemClickListener(ArtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Sends the special's list under "bean" and the tapped index under "position".
        Intent intent = new Intent(ArtListFragment.getHostActivity(fragment), ResultViewPagerActivity.class);
        // The cast needs the list object to be Serializable; otherwise the tap throws
        // ClassCastException.
        intent.putExtra("bean", (Serializable) ArtListFragment.getNormalDataList(fragment));
        intent.putExtra("position", position);
        ArtListFragment.getHostActivity(fragment).startActivity(intent);
    }
}
