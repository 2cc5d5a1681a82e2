/*
 * Binds preview session beans into item_previewresult_list rows grouped by date. A row shows the
 * date block only when its Date differs from the previous item's. The block holds the full date, a
 * weekday name from getWeekday and the last two characters of the date in redDate. Each row also
 * shows name, lot range, auction time, place and cover picture, plus a tips line that is hidden
 * when empty. Clicks go through PreviewItemClickListener to the registered ItemClickListener.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyderen.R;
import com.cyderen.model.SpecialListResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PreviewListAdapter extends HeaderFooterAdapter<PreviewListAdapter.ViewHolder> {
	private FragmentActivity activity;
	private List<SpecialListResult.ResultListItemBean> items;

	public PreviewListAdapter(FragmentActivity activity, List<SpecialListResult.ResultListItemBean> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public ViewHolder onCreateItem(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_previewresult_list, parent, false);

		return new ViewHolder(view);
	}

	public void setData(List<SpecialListResult.ResultListItemBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public void onBindItem(ViewHolder holder, int position) {
		SpecialListResult.ResultListItemBean bean = items.get(position);


		// The first row always opens a date group; later rows compare their Date with the previous
		// item's, so each bean needs a non-null Date.
		if(position == 0) {
			bindDate(holder, bean, position);
		} else {
			SpecialListResult.ResultListItemBean last = items.get(position - 1);
			if(position == 0 || !last.Date.equals(bean.Date)) {
				bindDate(holder, bean, position);
			} else {
				// INVISIBLE hides the date block yet keeps its space in the layout, unlike GONE.
				holder.dateContainer.setVisibility(View.INVISIBLE);
			}
		}

		// Empty values clear the view, so a recycled row keeps nothing of the item it showed before.
		if(!TextUtils.isEmpty(bean.Name)) {
			holder.title.setText(bean.Name);
		} else {
			holder.title.setText("");
		}
		// The view held as time gets LotRange, and the view held as lot gets AutTime.
		if(!TextUtils.isEmpty(bean.LotRange)) {
			holder.time.setText(bean.LotRange);
		} else {
			holder.time.setText("");
		}
		if(!TextUtils.isEmpty(bean.AutTime)) {
			holder.lot.setText(bean.AutTime);
		} else {
			holder.lot.setText("");
		}

		// The place label keeps its fixed prefix, and an empty place resets it to the prefix
		// alone, so no earlier row's place remains.
		if (!TextUtils.isEmpty(bean.Place)){
			holder.placeLabel.setText("拍卖地点："+bean.Place);
		} else {
			holder.placeLabel.setText("拍卖地点：");
		}

		if(!TextUtils.isEmpty(bean.CoverPicUrl)) {
			String pic = bean.CoverPicUrl;
			ImageLoaderUtil.loadArtImage(activity, pic, holder.cover);
		} else {
			Glide.clear(holder.cover);
		}

		// Tips show only when present; GONE lets the row shrink without them.
		if (!TextUtils.isEmpty(bean.AuctionTips)) {
			holder.auctionTips.setText(bean.AuctionTips);
			holder.auctionTips.setVisibility(View.VISIBLE);
		} else {
			holder.auctionTips.setVisibility(View.GONE);
		}

		// The wrapper is set only if a listener exists at bind time, and it captures this bind's
		// position.
		if(itemClickListener != null) {
			holder.container.setOnClickListener(new PreviewItemClickListener(this, position));
		}
	}

	//绑定日期
	private void bindDate(ViewHolder holder, SpecialListResult.ResultListItemBean bean, int position) {
		holder.dateContainer.setVisibility(View.VISIBLE);
		holder.date.setText(bean.Date);
		String weekstr = getWeekday(bean.Date);
		holder.weekday.setText(weekstr);
		// Date is read as yyyy-MM-dd, so its last two characters are the day of month, e.g. a date
		// ending in -08 puts 08 in redDate.
		String rday= bean.Date.substring(bean.Date.length()-2);
		holder.redDate.setText(rday);
	}

	// 通过日历获得每天的星期（代码）
	private String getWeekday(String str) {
		String Week = "星期";
		SimpleDateFormat dateFormat;
		Calendar c = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		// On a parse failure the calendar keeps the current time, so today's weekday is returned.
		try {
			date = dateFormat.parse(str);
			c.setTime(date);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Calendar numbers days from 1 for Sunday to 7 for Saturday; case 1 appends the Sunday
		// character, and cases 2 to 7 append Monday to Saturday.
		int n = c.get(Calendar.DAY_OF_WEEK);
		switch (n) {
		case 1:
			Week += "天";
			break;
		case 2:
			Week += "一";
			break;
		case 3:
			Week += "二";
			break;
		case 4:
			Week += "三";
			break;
		case 5:
			Week += "四";
			break;
		case 6:
			Week += "五";
			break;
		case 7:
			Week += "六";
			break;
		}
		return Week;
	}


	@Override
	public int getDataCount() {
		// A null list counts as empty, so nothing is bound until setData supplies one.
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


	class ViewHolder extends ClickableViewHolder {
		final TextView title;
		final TextView time;
		final TextView lot;
		final TextView lotLabel;
		final TextView numbers;
		final TextView placeLabel;
		final TextView auctionTimeLabel;
		final ImageView cover;
		final TextView date;
		final TextView weekday;
		final TextView redDate;
		final TextView auctionTips;
		final RelativeLayout container;
		final RelativeLayout dateContainer;

		/**
		 * The three fixed labels are set once here; placeLabel is rewritten on every bind with the
		 * place appended.
		 */
		public ViewHolder(View itemView) {
			super(itemView);

			auctionTips = (TextView) itemView.findViewById(R.id.tv_AuctionTips);

			lotLabel = (TextView) itemView.findViewById(R.id.result_one_tv_timeleft);
			lotLabel.setText("LOT：");
			auctionTimeLabel = (TextView) itemView.findViewById(R.id.result_one_tv_lotleft);
			auctionTimeLabel.setText("拍卖时间：");
			placeLabel = (TextView) itemView.findViewById(R.id.result_one_tv_numbersleft);
			placeLabel.setText("拍卖地点：");
			dateContainer = (RelativeLayout) itemView.findViewById(R.id.preview_relative);
			redDate = (TextView) itemView.findViewById(R.id.preview_tv_reddata);
			weekday = (TextView) itemView.findViewById(R.id.preview_tv_week);
			date = (TextView) itemView.findViewById(R.id.preview_tv_data);
			cover = (ImageView) itemView.findViewById(R.id.result_one_iv);
			container = (RelativeLayout) itemView.findViewById(R.id.result_one_relative);
			numbers = (TextView) itemView.findViewById(R.id.result_one_tv_numbers);
			lot = (TextView) itemView.findViewById(R.id.result_one_tv_lot);
			time = (TextView) itemView.findViewById(R.id.result_one_tv_time);
			title = (TextView) itemView.findViewById(R.id.result_one_tv_title);
		}

		@Override
		public void onItemClick(View view, int position) {
			super.onItemClick(view, position);
		}
	}
}
