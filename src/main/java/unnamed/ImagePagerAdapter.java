/*
 * Pages through a fixed list of prebuilt views, adding each to the pager when it is shown and
 * removing it when it is dropped, so the same view objects are reused. Each page's view is its own
 * key, matched by identity in isViewFromObject. A tap on a page opens that position's full picture
 * through PagerImageClickListener, so items must be at least as long as views.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cyderen.R;
import com.cyderen.model.ArtListResult;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {
	private List<View> views = null;
	Context context;
	List<ArtListResult.ResultListItemNextBean> items;

	public ImagePagerAdapter(List<View> views, Context context, List<ArtListResult.ResultListItemNextBean> items) {
		this.views  = views;
		this.context = context;
		this.items = items;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View imageLayout = views.get(position);
		((ViewPager) container).addView(imageLayout, 0);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.item_viewpager_img);
		imageLayout.setOnClickListener(new PagerImageClickListener(this, position));
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No page state is saved, so restoreState has nothing to restore.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
