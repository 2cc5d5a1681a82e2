package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A {@link android.support.v7.widget.RecyclerView.ItemDecoration} that draws the
 * theme's list divider between items of a {@link android.support.v7.widget.RecyclerView}.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Reads the theme's android:listDivider drawable.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

	private Drawable divider;
	/**
	 * Current orientation. Either {@link LinearLayoutManager#HORIZONTAL} or {@link LinearLayoutManager#VERTICAL}.
	 */
	private int orientation;

	/**
	 * Creates a divider {@link android.support.v7.widget.RecyclerView.ItemDecoration}.
	 * 
	 * @param context Current context, it will be used to access resources.
	 * @param orientation Divider orientation. Should be {@link LinearLayoutManager#HORIZONTAL}
	 *            or {@link LinearLayoutManager#VERTICAL}.
	 */
	public DividerItemDecoration(Context context, int orientation) {
		final TypedArray array = context.obtainStyledAttributes(ATTRS);
		divider = array.getDrawable(0);
		// The TypedArray is recycled right after reading; the drawable taken from it stays usable.
		array.recycle();
		setOrientation(orientation);
	}

	/**
	 * Sets the orientation for this divider.
	 * 
	 * @param orientation {@link LinearLayoutManager#HORIZONTAL} or {@link LinearLayoutManager#VERTICAL}
	 */
	public void setOrientation(int orientation) {
		// Only these two values are accepted. Anything else throws, including when passed to the
		// constructor.
		if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	/**
	 * Draws the divider below each child, for vertical lists.
	 */
	public void drawVertical(Canvas c, RecyclerView parent) {
		// In vertical lists the divider spans the parent's width inside its horizontal padding.
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The divider starts just past the child's bottom margin and is as tall as the
			// drawable's intrinsic height.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	/**
	 * Draws the divider to the right of each child, for horizontal lists.
	 */
	public void drawHorizontal(Canvas c, RecyclerView parent) {
		// In horizontal lists the divider spans the parent's height inside its vertical padding
		// and starts past the child's right margin.
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + divider.getIntrinsicWidth();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			// Every item, the last one included, gets room below it (or to its right) for one
			// divider.
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}
	}
}
