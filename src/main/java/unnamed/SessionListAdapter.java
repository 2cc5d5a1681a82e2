/*
 * Fills grid cells with each collected session's picture, name and count, recycling views. A
 * delete icon shows only in edit mode, and a tap on it reports the cell's position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderen.R;
import com.cyderen.model.UserInfoResult;

import java.util.List;

/**
 * Grid of the collected sessions of one year. In edit mode each cell shows a delete icon.
 */
public class SessionListAdapter extends BaseAdapter {

	private Context context;
	private List<UserInfoResult.SessionListBean> sessions;
	private boolean editable = false;
	private SessionItemDeleteListener deleteListener;

	public SessionListAdapter(Context context, List<UserInfoResult.SessionListBean> sessions) {
		this.context = context;
		this.sessions = sessions;
	}

	public void setData(List<UserInfoResult.SessionListBean> sessions) {
		this.sessions = sessions;
		notifyDataSetChanged();
	}

	/**
	 * Redraws all cells so the delete icons follow the new mode.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		notifyDataSetChanged();
	}

	public void setDeleteListener(SessionItemDeleteListener listener) {
		deleteListener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return sessions != null ? sessions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return sessions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so layout params come from the grid's defaults; later calls
			// reuse this view.
			convertView = View.inflate(context, R.layout.item_collect_session, null);
		}
		UserInfoResult.SessionListBean bean = sessions.get(position);
		// Every field is set on each call, since a recycled cell still shows the last session's
		// content; the count label reads 共5件 for a count of 5.
		ImageLoaderUtil.loadArtImage(context, bean.pic, (ImageView) convertView.findViewById(R.id.iv_session_pic));
		((TextView) convertView.findViewById(R.id.tv_session_name)).setText(bean.Name);
		((TextView) convertView.findViewById(R.id.tv_session_count)).setText("共" + bean.count + "件");
		ImageView deleteView = (ImageView) convertView.findViewById(R.id.iv_session_del);
		// Visibility is set both ways for the same reason, so an icon shown in edit mode
		// disappears when the mode is left.
		deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
		// A new listener per call binds the current position, so a recycled cell reports its new
		// row rather than its old one.
		deleteView.setOnClickListener(new DeleteClickListener(position));
		return convertView;
	}

	public interface SessionItemDeleteListener {
		void onDelete(View view, int position);
	}

	class DeleteClickListener implements View.OnClickListener {
		final int position;

		DeleteClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// With no listener set, taps on the icon are ignored.
			if (deleteListener != null) {
				deleteListener.onDelete(v, position);
			}
		}
	}
}
