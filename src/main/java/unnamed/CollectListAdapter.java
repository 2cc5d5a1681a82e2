/*
 * Binds collected art beans into item_collect_art rows and shows or hides a per-row delete icon
 * according to edit mode. setEditable flips the mode and redraws all rows. Clicks on the whole row
 * reach deleteListener through DeleteItemClickListener. Clicks on the delete icon reach
 * selectListener through SelectItemClickListener. Each wrapper reads its listener field at click
 * time.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyderen.R;
import com.cyderen.model.CollectArtListResult;

import java.util.List;

public class CollectListAdapter extends HeaderFooterAdapter<CollectListAdapter.ViewHolder> {

	private FragmentActivity activity;
	private List<CollectArtListResult.CollectArtListBean> items;
	/**
	 * Starts out of edit mode. A null passed to setEditable would fail when unboxed in
	 * onBindItem.
	 */
	private Boolean editable = false;

	public CollectListAdapter(FragmentActivity activity, List<CollectArtListResult.CollectArtListBean> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public ViewHolder onCreateItem(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_collect_art, parent, false);

		return new ViewHolder(view);
	}

	public void setData(List<CollectArtListResult.CollectArtListBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Any call, even with the same value, redraws all rows so each icon matches the new mode.
	 */
	public void setEditable(Boolean editable) {
		this.editable = editable;
		notifyDataSetChanged();
	}

	@Override
	public void onBindItem(ViewHolder holder, int position) {
		CollectArtListResult.CollectArtListBean bean = items.get(position);
		// A null entry leaves the row's fields as they were; the click wiring below still runs for
		// it.
		if (bean != null) {
			// Empty values clear the view, so a recycled row keeps nothing of the item it showed
			// before.
			if(!TextUtils.isEmpty(bean.Name)) {
				holder.title.setText(bean.Name);
			} else {
				holder.title.setText("");
			}
			if(!TextUtils.isEmpty(bean.TlNumber)) {
				holder.lot.setText(bean.TlNumber);
			} else {
				holder.lot.setText("");
			}
			if(!TextUtils.isEmpty(bean.Evaluation)) {
				holder.rmb.setText(bean.Evaluation);
			} else {
				holder.rmb.setText("");
			}
			if(!TextUtils.isEmpty(bean.CurrencyPrice)) {
				holder.price.setText(bean.CurrencyPrice);
			} else {
				holder.price.setText("");
			}
			if(!TextUtils.isEmpty(bean.SmallPic)) {
				ImageLoaderUtil.loadArtImage(activity, bean.SmallPic, holder.image);
			} else {
				Glide.clear(holder.image);
			}
			// The delete icon shows only in edit mode; outside it, GONE removes it from the
			// layout.
			if (editable) {
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteButton.setVisibility(View.GONE);
			}
		}
		// The whole row container is wired to deleteListener, not selectListener.
		if(deleteListener != null) {
			holder.container.setOnClickListener(new DeleteItemClickListener(this, position));
		}
		// The delete icon is wired to selectListener; each wiring happens only if its listener is
		// set at bind time.
		if (selectListener != null) {
			holder.deleteButton.setOnClickListener(new SelectItemClickListener(this, position));
		}
	}

	@Override
	public int getDataCount() {
		// A null list counts as empty.
		return  items != null ? items.size() : 0;
	}

	//设置一个接口回调
	public interface ItemClickListener {
		public void onItemClick(View view, int position);
	}
	//声明接口对象
	ItemClickListener selectListener;
	//公开一个设置接口的方法
	public void setOnItemClickListener(ItemClickListener listener) {
		// Registers the listener that receives delete-icon clicks.
		selectListener = listener;
	}
	//设置一个接口回调
	public interface DeleteClickListener {
		public void onDeleteClick(View view, int position);
	}
	//声明接口对象
	DeleteClickListener deleteListener;
	//公开一个设置接口的方法
	public void setOnDeleteListener(DeleteClickListener listener) {
		// Registers the listener that receives clicks on the whole row.
		deleteListener = listener;
	}


	/**
	 * Caches the row views; rmb holds the Evaluation text and price holds the CurrencyPrice text.
	 */
	class ViewHolder extends ClickableViewHolder {
		final TextView title;
		final TextView lot;
		final TextView rmb;
		final TextView price;
		final ImageView image;
		final ImageView deleteButton;
		final LinearLayout container;

		public ViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.tv_title);
			lot = (TextView) itemView.findViewById(R.id.tv_lot);
			rmb = (TextView) itemView.findViewById(R.id.tv_RMB);
			price = (TextView) itemView.findViewById(R.id.tv_price);
			image = (ImageView) itemView.findViewById(R.id.imageView);
			deleteButton = (ImageView) itemView.findViewById(R.id.imageViewDel);
			container = (LinearLayout) itemView.findViewById(R.id.ll_main);
		}

		@Override
		public void onItemClick(View view, int position) {
			super.onItemClick(view, position);
		}
	}
}
