/*
 * Opens a tapped notice. A new NoticeDetailFragment is stored on the notice fragment and given the
 * notice entry at the tapped position under "bean". It is then posted in a MainActivityEvent on
 * the default EventBus. The entry must implement Serializable, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cyderen.event.MainActivityEvent;
import com.cyderen.fragment.NoticeDetailFragment;
import com.cyderen.fragment.NoticeFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public class NoticeItemClickListener implements NoticeListAdapter.OnNoticeClickListener {
    final NoticeFragment fragment;

    public NoticeItemClickListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        NoticeFragment.setDetailFragment(fragment, new NoticeDetailFragment());

        Bundle b = new Bundle();
        b.putSerializable("bean", (Serializable) NoticeFragment.getNoticeList(fragment).get(position));
        NoticeFragment.getDetailFragment(fragment).setArguments(b);
        EventBus.getDefault().post(new MainActivityEvent(NoticeFragment.getDetailFragment(fragment)));
    }
}
