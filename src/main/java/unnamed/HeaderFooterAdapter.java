/*
 * Wraps a subclass's data items with up to five header views in front and an optional footer at
 * the end. getItemViewType reserves types 1–5 for headers and 6 for the footer, and every data row
 * gets type 0. createHolder and bindItem use those types to send only data rows to the abstract
 * onCreateItem and onBindItem. Positions are shifted by the header count on the way in, both for
 * binding and for clicks.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Use to bind the addview
 */
public abstract class HeaderFooterAdapter<VH extends HeaderFooterAdapter.ClickableViewHolder> extends RecyclerView.Adapter {

	protected ArrayList<View> headers;
	protected View footer;
	public boolean loadMoreEnabled = false;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast is unchecked; holders come from createHolder, so they are VH or
		// ClickableViewHolder instances.
		bindItem((VH) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public VH createHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;

		// The footer row is created hidden while there is no data.
		if (viewType == 6) {
			holder = new ClickableViewHolder(footer);
			if (getDataCount() == 0) {
				holder.itemView.setVisibility(View.GONE);
			}
		} else {
			if (viewType >= 1 && viewType <= headers.size() && headers != null) {
				int index = viewType - 1;
				if (index >= 0 && index < headers.size()) {
					return (VH) new ClickableViewHolder(headers.get(index));
				}
			}
			holder = onCreateItem(parent, viewType);
		}
		return (VH) holder;
	}

	public void bindItem(VH holder, int position) {
		int type = getItemViewType(position);
		// Header and footer rows are never rebound. Data rows reach onBindItem with the header
		// count subtracted from their position.
		if (!(type > 0 && type <= 6)) {
			onBindItem(holder, getDataPosition(position));
		}
	}

	public void setFooterView(View v) {
		footer = v;
	}

	public void addHeaderView(View header) {
		if (headers == null) {
			headers = new ArrayList<View>();
		}
		// Only five view types, 1 to 5, are reserved for headers.
		if (headers.size() == 5) {
			throw new RuntimeException("max add_sel header count 5");
		}
		headers.add(header);
	}

	public View getFooterView() {
		return footer;
	}

	// 6 is the footer, 1..5 are the headers, 0 is a data item
	@Override
	public final int getItemViewType(int position) {
		// The footer check comes first, so with a footer set the last position is always the
		// footer.
		if (position == getItemCount() - 1 && footer != null) {
			return 6;
		}
		// Example: two headers and a footer around 3 items give a count of 6. Positions 0 and 1
		// are types 1 and 2, positions 2 to 4 are 0, and position 5 is 6.
		if (headers != null && position < headers.size() && headers.size() > 0) {
			return position + 1;
		}
		return 0;
	}

	@Override
	public final int getItemCount() {
		int count = 0;
		if (headers != null) {
			count = headers.size();
		}
		if (footer != null) {
			count++;
		}
		return count + getDataCount();
	}

	public int getDataPosition(int position) {
		if (headers != null) {
			return position - headers.size();
		}
		return position;
	}

	public abstract void onBindItem(VH holder, int position);

	public abstract int getDataCount();

	public abstract VH onCreateItem(ViewGroup parent, int viewType);

	public class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public ClickableViewHolder(View v) {
			super(v);
			v.setOnClickListener(this);
		}

		@Override
		public final void onClick(View v) {
			// Header clicks report negative positions, for example −2 for the first of two
			// headers. A footer click reports the data count.
			int position = getDataPosition(getAdapterPosition());
			onItemClick(v, position);
		}

		public void onItemClick(View v, int position) {
		}

	}

}
