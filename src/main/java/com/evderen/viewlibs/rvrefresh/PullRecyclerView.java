/*
 * Wraps a RecyclerView inside a PullRefreshLayout, which is itself the child of this
 * RelativeLayout, giving pull-to-refresh plus a load-more footer. The constructors read XML
 * attributes into the padding, clip and refresh-type fields, and initView then builds the view
 * hierarchy and attaches a single scroll listener. Load-more and visible-range bookkeeping is
 * stored here and reached by the listener classes through static accessors. The footer is a view
 * held by the HeaderFooterAdapter and toggled by showLoadMore, hideLoadMore and
 * setClickLoadMoreView. SavedState parcels scroll positions and per-item heights across state
 * saves.
 */
package com.evderen.viewlibs.rvrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evderen.viewlibs.R;
import com.evderen.viewlibs.prlayout.PullRefreshLayout;

import unnamed.DividerItemDecoration;
import unnamed.ScrollListener;
import unnamed.RetryClickListener;
import unnamed.PullScrollListener;
import unnamed.AdapterDataObserver;
import unnamed.SavedStateCreator;
import unnamed.HeaderFooterAdapter;

/**
 * 功能 : 包含RecyclerView 和下啦刷新，下郎加载更多的封装
 */

public class PullRecyclerView extends RelativeLayout {
    
    /**
     * Uniform padding read from prv_padding. When it is -1, initView applies the four side
     * paddings instead. With the one-argument constructor no attributes are read, so it stays 0
     * and every side gets zero padding.
     */
    protected int paddingAll;
    protected int paddingTop;
    protected int paddingBottom;
    protected int paddingLeft;
    protected int paddingRight;
    protected boolean clipToPadding;
    /**
     * Style code passed to PullRefreshLayout.setRefreshStyle. It is 0 when unset or when no
     * attributes are read.
     */
    protected int refreshType;
    
    public RecyclerView recyclerView;
    public PullRefreshLayout refreshLayout;
    
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Registered in initView as the recycler's only scroll listener.
     */
    private RecyclerView.OnScrollListener scrollListener = new PullScrollListener(this);
    /**
     * Moved from the old adapter to the new one each time setAdapter is called.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver(this);
    
    public LayoutType layoutType;
    /**
     * 用于判断是否允许加载更多,当正在加载更多的时候为true,没有加载更多则为false
     */
    private boolean loadingMore = false;
    /**
     * 是否允许进行加载更多任务，可以通过setCanLoadMore()方法重新设置该值
     */
    private boolean loadMoreVisible;
    /**
     * 加载更多的监听事件
     */
    private OnLoadMoreListener loadMoreListener;
    /**
     * 当前的适配器
     */
    private HeaderFooterAdapter<? extends HeaderFooterAdapter.ClickableViewHolder> adapter;
    
    /**
     * 用于记录当前RecyClerView的Item的高度，该值会保存到View的状态中
     */
    private SparseIntArray itemHeights = new SparseIntArray();
    /**
     * 用于记录当前RecyClerView中第一个可见item的位置
     */
    private int savedFirstPosition;
    /**
     * 用于记录当前RecyClerView中最后一个可见item的位置
     */
    private int savedLastPosition = -1;
    /**
     * X轴上的滚动偏移量
     */
    private int savedScrollX;
    /**
     * Y轴上的滚动偏移量
     */
    private int savedScrollY;
    /**
     * 保存的item计数
     */
    private int savedItemCount;
    /**
     * 记录当前有多少列，用于网格管理或者瀑布流管理
     */
    public int spanCount = 3;
    
    /**
     * RecyclerView当前显示的item数量
     */
    private int visibleItemCount = 0;
    
    /**
     * Item total as last stored through setTotalItemCount.
     */
    private int totalItemCount = 0;
    
    /**
     * 上次请求加载更多时的item总数
     */
    private int previousTotalItemCount = 0;
    
    /**
     * Last visible position as stored through the accessor; findMax can reduce an array of such
     * positions to one value.
     */
    private int lastVisibleItemPosition;
    
    private int firstVisibleItemPosition;
    
    /**
     * Skips readAttributes, so every attribute field keeps its Java default before initView uses
     * it.
     */
    public PullRecyclerView(Context context) {
        super(context);
        initView(context);
    }
    
    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because initView applies padding, clipping and
        // refresh style from these fields.
        readAttributes(attrs);
        initView(context);
    }
    
    public PullRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initView(context);
    }
    
    public void setRecyclerViewBackgroundColor(int color) {
        recyclerView.setBackgroundColor(color);
    }
    
    protected void initView(Context context) {
        // Inflated without being attached here, because it is added to refreshLayout below. The
        // resulting nesting is this, then refreshLayout, then recyclerView.
        this.recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.view_vertical_recycler_view, this, false);
        refreshLayout = new PullRefreshLayout(context);
        refreshLayout.addView(this.recyclerView);
        refreshLayout.setRefreshStyle(refreshType);
        addView(refreshLayout);
        refreshLayout.setEnabled(true);
        // 设置默认布局
        layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(layoutManager);
        // 设置一些属性
        this.recyclerView.setClipToPadding(clipToPadding);
        // 未设置 prv_padding 时读取到的是 (int) -1.1f，即 -1
        if (paddingAll != -1)
            this.recyclerView.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);
        else
            this.recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Clearing first ensures scrollListener is the only scroll listener on the freshly
        // inflated recycler.
        this.recyclerView.clearOnScrollListeners();
        this.recyclerView.addOnScrollListener(scrollListener);
    }
    
    protected void readAttributes(AttributeSet attrs) {
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.PullRecyclerView);
        try {
            // getDimension returns pixels as a float and the cast truncates, so for example 10.7px
            // becomes 10.
            paddingAll = (int) attr.getDimension(R.styleable.PullRecyclerView_prv_padding, -1.1f);
            paddingTop = (int) attr.getDimension(R.styleable.PullRecyclerView_prv_padding_top, 0);
            paddingBottom = (int) attr.getDimension(R.styleable.PullRecyclerView_prv_padding_bottom, 0);
            paddingLeft = (int) attr.getDimension(R.styleable.PullRecyclerView_prv_padding_left, 0);
            paddingRight = (int) attr.getDimension(R.styleable.PullRecyclerView_prv_padding_right, 0);
            clipToPadding = attr.getBoolean(R.styleable.PullRecyclerView_prv_clip_to_padding, false);
            refreshType = attr.getInteger(R.styleable.PullRecyclerView_prv_type, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            attr.recycle();
        }
    }
    
    /**
     * 为 recyclerView 添加一个 footerview
     */
    public void showLoadMore() {
        // The flag is set even when no adapter is attached yet. In that case no footer is created,
        // and setAdapter does not create one later.
        loadMoreVisible = true;
        // The footer is inflated at most once; an existing footer gets back the progress area
        // that hideLoadMore hid.
        if (adapter != null && adapter.getFooterView() == null) {
            // Inflated against recyclerView for layout params but not attached; the adapter takes
            // ownership of the footer row.
            View mLoadmoreView = LayoutInflater.from(getContext()).inflate(R.layout.view_prrv_bottom_progressbar, recyclerView, false);
            RelativeLayout rl_loadmore = (RelativeLayout) mLoadmoreView.findViewById(R.id.ll_loadmore);
            rl_loadmore.setVisibility(View.VISIBLE);
            TextView tvTip = (TextView) mLoadmoreView.findViewById(R.id.tvTip);
            // The tip view gets a retry listener that is given this view, the progress area and
            // the tip itself.
            tvTip.setOnClickListener(new RetryClickListener(this, rl_loadmore, tvTip));
            adapter.setFooterView(mLoadmoreView);
            // A full data-set refresh makes the adapter rebind with the new footer row.
            adapter.notifyDataSetChanged();
        } else if (adapter != null) {
            // Only the progress area is made visible again. The tip keeps whatever visibility
            // setClickLoadMoreView or hideLoadMore left on it.
            adapter.getFooterView().findViewById(R.id.ll_loadmore).setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 隐藏 recyclerView 的 footerview
     */
    public void hideLoadMore() {
        loadMoreVisible = false;
        if (adapter != null && adapter.getFooterView() != null) {
            ViewGroup ll_view = (ViewGroup) adapter.getFooterView();
            // Every direct child of the footer is set to GONE, while the footer itself stays in
            // the adapter, so showLoadMore can reuse it without inflating again.
            for (int i = 0; i < ll_view.getChildCount(); i++) {
                ll_view.getChildAt(i).setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }
    
    public void setClickLoadMoreView() {
        if (adapter != null && adapter.getFooterView() != null) {
            View mLoadmoreView = adapter.getFooterView();
            // Swaps the progress area for the tip. The tip carries the retry listener set when the
            // footer was first built.
            RelativeLayout rl_loadmore = (RelativeLayout) mLoadmoreView.findViewById(R.id.ll_loadmore);
            TextView tvTip = (TextView) mLoadmoreView.findViewById(R.id.tvTip);
            rl_loadmore.setVisibility(GONE);
            tvTip.setVisibility(VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 添加分隔线
     */
    public void addDividerDecoration(Context context) {
        // The divider is always vertical, whatever layout manager is set.
        DividerItemDecoration divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(divider);
    }
    
    /**
     * 设置动画
     */
    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }
    /**
     * 获取动画
     */
    public RecyclerView.ItemAnimator getItemAnimator() {
        return recyclerView.getItemAnimator();
    }
    
    /**
     * 设置下拉刷新时候的监听事件
     */
    public void setOnRefreshListener(PullRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }
    
    public void setDefaultSwipeToRefreshColorScheme(int... colors) {
        refreshLayout.setColorSchemeColors(colors);
    }
    
    /**
     * 设置加载更多的监听事件
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }
    
    /**
     * 设置布局
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // The field is kept in step so that setSelection scrolls the manager actually in use.
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
    }
    
    /**
     * 设置适配器
     */
    public void setAdapter(HeaderFooterAdapter<? extends HeaderFooterAdapter.ClickableViewHolder> adapter) {
        // The observer is removed from the previous adapter before the swap, so it is never
        // registered on two adapters.
        if (this.adapter != null)
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
        // Any running refresh animation is stopped when the adapter changes.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        if (this.adapter != null) {
            // The one observer moves here from the previous adapter.
            this.adapter.registerAdapterDataObserver(dataObserver);
        }
    }
    
    /**
     * 设置RecyclerView的大小是否固定
     */
    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }
    
    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(refreshing);
    }
    
    /**
     * Largest value in the array. Example: {4, 7, 5} gives 7. An empty array gives
     * Integer.MIN_VALUE.
     */
    private int findMax(int[] lastPositions) {
        int max = Integer.MIN_VALUE;
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
    
    /**
     * Smallest value, skipping RecyclerView.NO_POSITION (-1). Example: {-1, 3, 2} gives 2. An
     * empty array, or one where every entry is -1, gives Integer.MAX_VALUE.
     */
    private int findMin(int[] lastPositions) {
        int min = Integer.MAX_VALUE;
        for (int value : lastPositions) {
            if (value != RecyclerView.NO_POSITION && value < min) {
                min = value;
            }
        }
        return min;
    }
    
    /**
     * Public and set only through setScrollViewCallbacks in this class.
     */
    public ScrollListener scrollCallbacks;
    
    public void setScrollViewCallbacks(ScrollListener listener) {
        scrollCallbacks = listener;
    }
    
    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // Restoring any Parcelable that is not a SavedState throws ClassCastException.
        SavedState savedState = (SavedState) parcelable;
        savedFirstPosition = savedState.firstPosition;
        savedLastPosition = savedState.lastPosition;
        savedScrollX = savedState.scrollX;
        savedScrollY = savedState.scrollY;
        savedItemCount = savedState.itemCount;
        // The restored map replaces the current one outright, with no merge.
        itemHeights = savedState.itemHeights;
        // The layout's own state is restored from the inner parcelable wrapped by SavedState.
        super.onRestoreInstanceState(savedState.getSuperState());
    }
    
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.firstPosition = savedFirstPosition;
        savedState.lastPosition = savedLastPosition;
        savedState.scrollX = savedScrollX;
        savedState.scrollY = savedScrollY;
        savedState.itemCount = savedItemCount;
        // The map is stored by reference, so it is shared between this view and the returned state
        // until the state is parcelled.
        savedState.itemHeights = itemHeights;
        return savedState;
    }
    
    public static class SavedState implements Parcelable {
        /**
         * Marker object that stands for a missing parent state in memory, because the parcel
         * constructor swaps a null superState for it.
         */
        public static final SavedState EMPTY_STATE = new SavedState() {
        };
        
        int firstPosition;
        int lastPosition = -1;
        int scrollX;
        int scrollY;
        Parcelable superState;
        int itemCount;
        SparseIntArray itemHeights;
        
        SavedState(Parcelable superState) {
            // Maps the marker back to null, so wrapping EMPTY_STATE stores no parent state.
            this.superState = superState == EMPTY_STATE ? null : superState;
        }
        
        public SavedState(Parcel in) {
            // Read with RecyclerView's class loader; a null result is replaced by EMPTY_STATE.
            Parcelable superState = in.readParcelable(RecyclerView.class.getClassLoader());
            this.superState = superState != null ? superState : EMPTY_STATE;
            firstPosition = in.readInt();
            lastPosition = in.readInt();
            scrollX = in.readInt();
            scrollY = in.readInt();
            itemCount = in.readInt();
            itemHeights = new SparseIntArray();
            // A count is followed by that many (position, height) pairs. This order must match
            // writeToParcel exactly.
            int N = in.readInt();
            if(N > 0) {
                for(int i = 0; i < N; i++) {
                    int position = in.readInt();
                    int height = in.readInt();
                    itemHeights.put(position, height);
                }
            }
        }
        
        SavedState() {
            superState = null;
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Write order: parent state, first position, last position, scroll X, scroll Y, item
            // count, pair count, then the pairs.
            out.writeParcelable(superState, flags);
            out.writeInt(firstPosition);
            out.writeInt(lastPosition);
            out.writeInt(scrollX);
            out.writeInt(scrollY);
            out.writeInt(itemCount);
            // A null map is written as zero pairs and comes back as an empty map. Example: heights
            // {0: 120, 3: 80} are written as 2, 0, 120, 3, 80.
            int N = itemHeights == null ? 0 : itemHeights.size();
            out.writeInt(N);
            if (N > 0) {
                for (int i = 0; i < N; i++) {
                    out.writeInt(itemHeights.keyAt(i));
                    out.writeInt(itemHeights.valueAt(i));
                }
            }
        }
        
        public Parcelable getSuperState() {
            return superState;
        }
        
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh is running, every touch is claimed here, so the list and the refresh
        // layout under it never receive the gesture.
        if (refreshLayout.isRefreshing()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
    
    public enum LayoutType {
        LINEAR, GRID, STAGGERED_GRID
    }
    
    public interface OnLoadMoreListener {
        /**
         * 当你下拉加载更多的时候调用
         */
        void onLoadMore(int itemCount, int position);
    }
    
    public void setCanRefresh(boolean enabled) {
        // Turns the pull gesture on or off without affecting a refresh already running.
        refreshLayout.setEnabled(enabled);
    }
    
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }
    
    /**
     * true adds the footer or shows its progress area again; false hides its children.
     */
    public void setCanLoadMore(boolean isCanLoadMore) {
        // true adds the footer or shows its progress area again; false hides all of the footer's
        // children.
        if (isCanLoadMore) {
            showLoadMore();
        } else {
            hideLoadMore();
        }
    }
    
    public void setSelection(int position) {
        // Scrolls the current layout manager so the position becomes visible, without animation.
        layoutManager.scrollToPosition(position);
    }
    
    // Accessors for the list listeners in package unnamed (PullScrollListener,
    // AdapterDataObserver, RetryClickListener).
    public static boolean isLoadMoreVisible(PullRecyclerView view) {
        return view.loadMoreVisible;
    }
    
    public static boolean isLoadingMore(PullRecyclerView view) {
        return view.loadingMore;
    }
    
    public static void setLoadingMore(PullRecyclerView view, boolean loadingMore) {
        // Lets the listener classes flip the in-progress flag, for example to set it when a load
        // starts and clear it when it ends.
        view.loadingMore = loadingMore;
    }
    
    public static OnLoadMoreListener getLoadMoreListener(PullRecyclerView view) {
        return view.loadMoreListener;
    }
    
    public static HeaderFooterAdapter<? extends HeaderFooterAdapter.ClickableViewHolder> getAdapter(PullRecyclerView view) {
        return view.adapter;
    }
    
    public static int getVisibleItemCount(PullRecyclerView view) {
        return view.visibleItemCount;
    }
    
    public static void setVisibleItemCount(PullRecyclerView view, int visibleItemCount) {
        view.visibleItemCount = visibleItemCount;
    }
    
    public static int getTotalItemCount(PullRecyclerView view) {
        return view.totalItemCount;
    }
    
    public static void setTotalItemCount(PullRecyclerView view, int totalItemCount) {
        view.totalItemCount = totalItemCount;
    }
    
    public static int getPreviousTotalItemCount(PullRecyclerView view) {
        return view.previousTotalItemCount;
    }
    
    public static void setPreviousTotalItemCount(PullRecyclerView view, int previousTotalItemCount) {
        // Item total recorded when load-more was last requested, kept so the next request can be
        // compared against it.
        view.previousTotalItemCount = previousTotalItemCount;
    }
    
    public static int getLastVisibleItemPosition(PullRecyclerView view) {
        return view.lastVisibleItemPosition;
    }
    
    public static void setLastVisibleItemPosition(PullRecyclerView view, int lastVisibleItemPosition) {
        view.lastVisibleItemPosition = lastVisibleItemPosition;
    }
    
    public static int getFirstVisibleItemPosition(PullRecyclerView view) {
        return view.firstVisibleItemPosition;
    }
    
    public static void setFirstVisibleItemPosition(PullRecyclerView view, int position) {
        view.firstVisibleItemPosition = position;
    }
    
    public static int getMax(PullRecyclerView view, int[] positions) {
        // Static bridges so the listener classes can reduce per-span position arrays with the
        // private helpers above.
        return view.findMax(positions);
    }
    
    public static int getMin(PullRecyclerView view, int[] positions) {
        return view.findMin(positions);
    }
}
