/*
 * Opens a tapped home news item in a new NoticeDetailFragment. It copies the item's title and url
 * into a NoticeListBean and puts that bean under "bean" in the fragment's arguments. It then posts
 * the fragment in a MainActivityEvent on the default EventBus.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cyderen.event.MainActivityEvent;
import com.cyderen.fragment.HomeFragment;
import com.cyderen.fragment.NoticeDetailFragment;
import com.cyderen.model.HomeListResult;
import com.cyderen.model.NoticeListResult;

import org.greenrobot.eventbus.EventBus;

public class HomeNewsItemClickListener implements NewsListAdapter.OnNewsClickListener {
    final HomeFragment fragment;

    public HomeNewsItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        NoticeDetailFragment detailFragment = new NoticeDetailFragment();
        Bundle b = new Bundle();
        // NoticeListBean is an inner class, so a NoticeListResult instance is created just to
        // construct it; only title and url are filled in, and every other field keeps its default.
        NoticeListResult.NoticeListBean bean = new NoticeListResult().new NoticeListBean();
        bean.title = ((HomeListResult.NewsBean) HomeFragment.getNewsList(fragment).get(position)).title;
        bean.url = ((HomeListResult.NewsBean) HomeFragment.getNewsList(fragment).get(position)).url;
        b.putSerializable("bean", bean);
        detailFragment.setArguments(b);
        EventBus.getDefault().post(new MainActivityEvent(detailFragment));
    }
}
