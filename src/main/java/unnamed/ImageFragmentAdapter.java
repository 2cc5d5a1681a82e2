/*
 * Serves a ViewPager from a fixed list of fragments; off-screen pages may be destroyed and kept as
 * saved state.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager over prebuilt fragments, one page per fragment.
 */
public class ImageFragmentAdapter extends FragmentStatePagerAdapter {
	private List<BaseFragment> fragments;

	public ImageFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		// The list is held, not copied, so changes to it show after notifyDataSetChanged.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
