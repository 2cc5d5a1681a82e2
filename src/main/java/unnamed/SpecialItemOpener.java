/*
 * Starts ResultViewPagerActivity for a tapped art item in a special list. It passes the list
 * fragment's whole art item list under "bean" and the tapped index under "position"; the same host
 * activity both builds the Intent and starts it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyderen.ac.ResultViewPagerActivity;
import com.cyderen.fragment.SpecialListFragment;

import java.io.Serializable;

public class SpecialItemOpener implements ArtListAdapter.ItemClickListener {
    final SpecialListFragment fragment;

    public SpecialItemOpener(SpecialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(SpecialListFragment.getHostActivity(fragment), ResultViewPagerActivity.class);
        intent.putExtra("bean", (Serializable) SpecialListFragment.getArtItems(fragment));
        intent.putExtra("position", position);
        SpecialListFragment.getHostActivity(fragment).startActivity(intent);
    }
}
