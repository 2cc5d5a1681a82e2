/*
 * Binds art item beans into item_result_list_art rows, with header and footer handling left to
 * HeaderFooterAdapter. A row can show a year label when the year in SysUpdate differs from the
 * previous item's. The price line appears only for type 0, and a two-line extra text only for type
 * 1. Clicks reach the registered ItemClickListener through ArtItemClickListener, which reads the
 * listener field when the click happens.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyderen.R;
import com.cyderen.model.ArtListResult;

import java.util.List;

public class ArtListAdapter extends HeaderFooterAdapter<ArtListAdapter.ViewHolder> {

	private FragmentActivity activity;
	private List<ArtListResult.ResultListItemNextBean> items;
	/**
	 * Chooses the row variant: 0 allows the price line, and 1 turns on the extra tip text.
	 */
	private int itemType;
	private boolean showYearHeader;
    /**
     * Year of the first item, set when position 0 is bound with year headers on.
     */
    private String subtitleYear;

	public ArtListAdapter(FragmentActivity activity, List<ArtListResult.ResultListItemNextBean> items, boolean showYearHeader, int type) {
		this.activity = activity;
		this.items = items;
		this.showYearHeader = showYearHeader;
		this.itemType = type;
		LogUtils.log("test","========ispre======:"+type);
	}

	@Override
	public ViewHolder onCreateItem(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_result_list_art, parent, false);

		return new ViewHolder(view);
	}

	public void setData(List<ArtListResult.ResultListItemNextBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public void onBindItem(ViewHolder holder, int position) {
		ArtListResult.ResultListItemNextBean bean = items.get(position);
        // The year is the first four characters of SysUpdate, so each item needs at least four
        // there; position 0 always shows its year when headers are on.
        if(showYearHeader && position == 0) {
            subtitleYear = items.get(0).SysUpdate.substring(0, 4);
            holder.yearLabel.setVisibility(View.VISIBLE);
            holder.yearLabel.setText(subtitleYear);
        }
        // Later rows show the year only where it differs from the previous item's, e.g. years A,
        // A, B label positions 0 and 2 and hide the label at 1.
        if(position != 0 && showYearHeader)
        {
            String nowyear = items.get(position).SysUpdate.substring(0, 4);
            String upyear = items.get(position - 1).SysUpdate.substring(0, 4);
            Log.e("nowyear==upyear", nowyear + "==" + upyear);
            if (!nowyear.equals(upyear))
            {
                holder.yearLabel.setVisibility(View.VISIBLE);
                holder.yearLabel.setText(nowyear);
            } else  {
                holder.yearLabel.setVisibility(View.GONE);
            }
        }

		// Empty values clear the view, so a recycled row keeps nothing of the item it showed before.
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
			holder.valuation.setText(bean.Evaluation);
		} else {
			holder.valuation.setText("");
		}
		// The price needs both a non-empty value and type 0; otherwise the whole price layout is
		// hidden.
		if (!TextUtils.isEmpty(bean.CurrencyPrice) && itemType == 0) {
			holder.priceLayout.setVisibility(View.VISIBLE);
			holder.price.setText(bean.CurrencyPrice);
		} else {
			holder.priceLayout.setVisibility(View.GONE);
		}
		if (itemType == 1) {
			// The two tips are joined with a newline, so they appear as two lines.
			holder.extraInfo.setVisibility(View.VISIBLE);
			holder.extraInfo.setText(bean.tipString1 + "\n"+ bean.tipString2);
		}
		// Glide.clear drops any image or pending load left on the recycled view when this item has
		// no picture.
		if(!TextUtils.isEmpty(bean.SmallPic)) {
			ImageLoaderUtil.loadArtImage(activity, bean.SmallPic, holder.image);
		} else {
			Glide.clear(holder.image);
		}
		// The wrapper captures this bind's position. A listener registered after a row was bound
		// only takes effect for that row once it is bound again.
		if(itemClickListener != null) {
			holder.container.setOnClickListener(new ArtItemClickListener(this, position));
		}

	}

	@Override
	public int getDataCount() {
		// A null list counts as empty, so no rows are bound until setData supplies one.
		return  items != null ? items.size() : 0;
	}

	//设置一个接口回调
	public interface ItemClickListener {
		public void onItemClick(View view, int position);
	}
	//声明接口对象
	ItemClickListener itemClickListener;
	//公开一个设置接口的方法
	public void setOnItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}


	/**
	 * Looks up the row views once per inflated layout, so binding does not search the view tree
	 * again.
	 */
	class ViewHolder extends ClickableViewHolder {
		final TextView title;
		final TextView lot;
		final TextView valuation;
		final LinearLayout priceLayout;
		final TextView price;
		final ImageView image;
		final RelativeLayout container;
		final TextView yearLabel;
		final TextView extraInfo;

		public ViewHolder(View itemView) {
			super(itemView);

			title = (TextView) itemView.findViewById(R.id.result_one_tv_title);
			image = (ImageView) itemView.findViewById(R.id.result_one_iv);
			lot = (TextView) itemView.findViewById(R.id.result_one_tv_lot);
			valuation = (TextView) itemView.findViewById(R.id.result_one_tv_gujia);
			container = (RelativeLayout) itemView.findViewById(R.id.result_one_relative);
			price = (TextView) itemView.findViewById(R.id.result_one_tv_price);
			yearLabel = (TextView)itemView.findViewById(R.id.item_result_year);
			priceLayout = (LinearLayout) itemView.findViewById(R.id.ll_price);
			extraInfo = (TextView) itemView.findViewById(R.id.tv_extra_info);
		}

		@Override
		public void onItemClick(View view, int position) {
			super.onItemClick(view, position);
		}
	}
}
