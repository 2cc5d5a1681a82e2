/*
 * Binds auction session beans into item_result_list rows, filling name, time span, item total and
 * address, and clearing each field that is empty. Row clicks go through AuctionItemClickListener
 * to the ItemClickListener given to setOnItemClickListener. Rows respond only if that listener was
 * set before they were bound.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderen.R;
import com.cyderen.model.AuctionListResult;

import java.util.List;

public class AuctionListAdapter extends HeaderFooterAdapter<AuctionListAdapter.ViewHolder> {
	private Context context;
	private List<AuctionListResult.ResultListBean> items;

	public AuctionListAdapter(Context context, List<AuctionListResult.ResultListBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public ViewHolder onCreateItem(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_result_list, parent, false);

		return new ViewHolder(view);
	}

	/**
	 * Replaces the list and redraws every row; the list is kept by reference, not copied.
	 */
	public void setData(List<AuctionListResult.ResultListBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public void onBindItem(ViewHolder holder, int position) {
		AuctionListResult.ResultListBean bean = items.get(position);

		// Empty values clear the view, so a recycled row keeps nothing of the item it showed before.
		if(!TextUtils.isEmpty(bean.Name)) {
			holder.title.setText(bean.Name);
		} else {
			holder.title.setText("");
		}
		// The time span needs both ends, e.g. begin A and end B show as A～B; if either is empty
		// the field is cleared.
		if(!TextUtils.isEmpty(bean.BDate) && !TextUtils.isEmpty(bean.EDate)) {
			holder.time.setText(bean.BDate + "～" + bean.EDate);
		} else {
			holder.time.setText("");
		}
		if(!TextUtils.isEmpty(bean.total)) {
			holder.number.setText(bean.total);
		} else {
			holder.number.setText("");
		}
		if(!TextUtils.isEmpty(bean.AutAddr)) {
			holder.address.setText(bean.AutAddr);
		} else {
			holder.address.setText("");
		}
		// The wrapper captures this bind's position, so a click reports the index into items last
		// bound to this row.
		if(itemClickListener != null) {
			holder.container.setOnClickListener(new AuctionItemClickListener(this, position));
		}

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


	/**
	 * Holds the row's views, looked up once when the layout is inflated.
	 */
	class ViewHolder extends ClickableViewHolder {
		final TextView title;
		final TextView time;
		final TextView number;
		final TextView address;
		final RelativeLayout container;

		public ViewHolder(View itemView) {
			super(itemView);

			container = (RelativeLayout) itemView.findViewById(R.id.result_relative);
			address = (TextView) itemView.findViewById(R.id.result_tv_adress);
			number = (TextView) itemView.findViewById(R.id.result_tv_num);
			time = (TextView) itemView.findViewById(R.id.result_tv_time);
			title = (TextView) itemView.findViewById(R.id.result_tv_title);
		}

		@Override
		public void onItemClick(View view, int position) {
			super.onItemClick(view, position);
		}
	}
}
