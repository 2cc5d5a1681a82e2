/*
 * Binds notice titles to recycler rows through HeaderFooterAdapter's item hooks and forwards row
 * taps to an optional listener. Only the title field of each item is read.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyderen.R;
import com.cyderen.model.NoticeListResult;

import java.util.List;

/**
 * Notice rows: the title only.
 */
public class NoticeListAdapter extends HeaderFooterAdapter<NoticeListAdapter.ViewHolder> {
	private Context context;
	private List<NoticeListResult.NoticeListBean> items;

	public NoticeListAdapter(Context context, List<NoticeListResult.NoticeListBean> items) {
		this.context = context;
		// The list is held, not copied; call setData to swap lists so the view is redrawn.
		this.items = items;
	}

	public void setData(List<NoticeListResult.NoticeListBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateItem(ViewGroup parent, int viewType) {
		// The list's own context, which has the activity's theme, unlike the application context.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindItem(ViewHolder holder, int position) {
		// position indexes items directly and must be below getDataCount.
		holder.title.setText(items.get(position).title);
	}

	@Override
	public int getDataCount() {
		// A null list shows no rows.
		return items != null ? items.size() : 0;
	}

	public interface OnNoticeClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Checked at tap time, so it may be set after binding; while it is null, taps do nothing.
	 */
	OnNoticeClickListener itemClickListener;

	public void setOnItemClickListener(OnNoticeClickListener listener) {
		itemClickListener = listener;
	}

	class ViewHolder extends ClickableViewHolder {
		final TextView title;

		public ViewHolder(View itemView) {
			super(itemView);
			// The layout must contain notice_title, or title is null and binding fails.
			title = (TextView) itemView.findViewById(R.id.notice_title);
		}

		@Override
		public void onItemClick(View view, int position) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(view, position);
			}
		}
	}
}
