/*
 * Binds a list of news items to recycler rows through HeaderFooterAdapter's item hooks and
 * forwards row taps to an optional listener.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderen.R;
import com.cyderen.model.HomeListResult;

import java.util.List;

/**
 * News rows of the home list: picture, title and short title.
 */
public class NewsListAdapter extends HeaderFooterAdapter<NewsListAdapter.ViewHolder> {
	private FragmentActivity activity;
	private List<HomeListResult.NewsBean> items;

	public NewsListAdapter(FragmentActivity activity, List<HomeListResult.NewsBean> items) {
		this.activity = activity;
		// The list is held, not copied, so setData or notifyDataSetChanged is needed after
		// changing it.
		this.items = items;
	}

	public void setData(List<HomeListResult.NewsBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateItem(ViewGroup parent, int viewType) {
		// Inflating against the parent without attaching gives the row the parent's layout params;
		// the recycler attaches it itself.
		View view = LayoutInflater.from(activity).inflate(R.layout.item_home_news, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindItem(ViewHolder holder, int position) {
		// position is used directly as an index into items, so it must be below getDataCount.
		HomeListResult.NewsBean bean = items.get(position);
		holder.title.setText(bean.title);
		holder.shortTitle.setText(bean.shortTitle);
		ImageLoaderUtil.loadArtImage(activity, bean.img, holder.image);
	}

	@Override
	public int getDataCount() {
		// A null list gives zero rows instead of a crash.
		return items != null ? items.size() : 0;
	}

	public interface OnNewsClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Read at tap time, so a listener set after binding still gets taps; while it is null, taps
	 * are ignored.
	 */
	OnNewsClickListener itemClickListener;

	public void setOnItemClickListener(OnNewsClickListener listener) {
		itemClickListener = listener;
	}

	class ViewHolder extends ClickableViewHolder {
		final ImageView image;
		final TextView title;
		final TextView shortTitle;

		public ViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.news_img);
			title = (TextView) itemView.findViewById(R.id.news_title);
			shortTitle = (TextView) itemView.findViewById(R.id.news_short_title);
		}

		@Override
		public void onItemClick(View view, int position) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(view, position);
			}
		}
	}
}
