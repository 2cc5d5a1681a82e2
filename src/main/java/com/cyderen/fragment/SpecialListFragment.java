/*
 * Shows the special sessions for one auction under a header filled from the "bean" argument, and
 * switches to a searchable list of lots when the user submits a search. Both modes share one
 * PullRecyclerView and one PagedLoader callback. loadPage picks the special-list or art-list
 * request by the searching flag. onRequestSuccess and onRequestFailure pass the reply, or null, to
 * the pager, and onDataLoaded sends it to handleSpecialResult or handleArtResult. onCreateView
 * builds pager, listAdapter and the header before onActivityCreated wires them in. Emptying the
 * search box or tapping the clear icon returns to the special list.
 */
package com.cyderen.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.R;
import com.cyderen.event.MainActivityEvent;
import com.cyderen.model.ArtListResult;
import com.cyderen.model.AuctionListResult;
import com.cyderen.model.SpecialListResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ArtListAdapter;
import unnamed.PreviewListAdapter;
import unnamed.BackHandlingFragment;
import unnamed.SpecialListLoadTask;
import unnamed.SpecialItemOpener;
import unnamed.SpecialRefreshListener;
import unnamed.SpecialLoadMoreListener;
import unnamed.SpecialItemClickListener;
import unnamed.ApiRequests;
import unnamed.PagedLoader;
import unnamed.ResponseStatus;

/**
 * 专场列表
 */
public class SpecialListFragment extends BackHandlingFragment implements
		PagedLoader.PagedCallback<Object> {
	@Bind(R.id.plv_list)
	PullRecyclerView plvDataList;
	@Bind(R.id.preview_et_searchtype)
	TextView preview_et_searchtype;
	@Bind(R.id.preview_et_search)
	TextView preview_et_search;
	@Bind(R.id.preview_iv_cleantext)
	ImageView preview_iv_cleantext;
	private PreviewListAdapter listAdapter;
	private ArtListAdapter artAdapter;
	/**
	 * Replaced by startSearch, so each reply goes to whichever pager is current when it arrives.
	 */
	private PagedLoader pager;
	/**
	 * Holds the first page's datalist object itself; load-more pages are appended into it, and a
	 * refresh replaces it.
	 */
	private List<SpecialListResult.ResultListItemBean> specialItems;
	private List<ArtListResult.ResultListItemNextBean> artItems;
	/**
	 * Overwritten from the search box on every loadPage call, and sent with both request kinds.
	 */
	String keyword = "";
	/**
	 * True while lot search results are shown. It picks the request in loadPage, the cast in
	 * onDataLoaded and which reply onRequestSuccess accepts.
	 */
	boolean searching = false;
	int page = 1;
	String searchSort = "";
	/**
	 * Taken from the bean's SessionCode in onCreateView and sent with both requests. It stays ""
	 * when no bean is given.
	 */
	public String sessionCode = ""; // 专场code，再去查询拍品码
	/**
	 * Set by the first handleBack and never cleared here, so only the first back press is
	 * consumed.
	 */
	private boolean eventPosted;
	private ArtListFragment artListFragment;
	/**
	 * 搜索输入框的输入监听字符串变化
	 *
	 */
	final class SearchTextWatcher implements TextWatcher {

        private SearchTextWatcher() {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including the setText("") done by the clear icon.
            updateSearchState();
        }
    }

	/**
	 * 搜索事件
	 *
	 */
	class SearchEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // event is null for plain IME actions, hence the null check before the Enter key test.
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                startSearch();

                // Returning true consumes the action so the editor does not handle it further.
                return true;
            }
            return false;
        }
    }

	/**
	 * 清除搜索输入框内容事件
	 *
	 */
	class ClearSearchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The setText("") below also fires SearchTextWatcher, which repeats these resets
            // through updateSearchState.
            noDataWarn.setVisibility(View.GONE);
            plvDataList.setVisibility(View.VISIBLE);
            preview_et_search.setText("");
            searching = false;
            plvDataList.setAdapter(listAdapter);
        }
    }
	/**
	 * Read from the "ispre" argument in onCreateView and passed to every ArtListAdapter built by
	 * startSearch.
	 */
	private int isPre = 0;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initBackTitleBar();
        setupList();
        bindSearchViews();
        // Handler() uses the current thread's looper, so the SpecialListLoadTask runs on this
        // thread about 300 ms after setup.
        new Handler().postDelayed(new SpecialListLoadTask(this), 300L);
	}

	private void bindSearchViews() {
		preview_et_search.addTextChangedListener(new SearchTextWatcher());
		preview_et_search.setOnEditorActionListener(
				new SearchEditorActionListener());
		preview_iv_cleantext
				.setOnClickListener(new ClearSearchClickListener());
	}

	private void startSearch() {
		// Set before loadPage so the callback sends the art-list request rather than the
		// special-list one.
		searching = true;
		// A fresh pager starting at page 1 means a new search never continues the paging of the
		// special list.
		pager = new PagedLoader<>(1, this);
		artAdapter = new ArtListAdapter(activity, null, true, isPre);
        plvDataList.setAdapter(artAdapter);
        loadPage();
        // The click listener is attached after the request is issued; it is in place before any
        // reply is handled.
        artAdapter.setOnItemClickListener(new SpecialItemOpener(this));
	}

	private void updateSearchState() {
		// Any non-empty text only shows the clear icon and leaves the mode alone. Only an empty
		// box drops back to the special list.
		if (preview_et_search.getText().toString().length() > 0) {
			preview_iv_cleantext.setVisibility(View.VISIBLE);
		} else {
			noDataWarn.setVisibility(View.GONE);
			plvDataList.setVisibility(View.VISIBLE);
			preview_iv_cleantext.setVisibility(View.GONE);
			searching = false;
			plvDataList.setAdapter(listAdapter);
		}
	}

	private void setupList() {
		// listAdapter must already exist, which onCreateView guarantees by building it first.
		plvDataList.setAdapter(listAdapter);
		plvDataList.addDividerDecoration(activity);
		plvDataList.setCanRefresh(true);
		// Load-more stays off until a special-list reply sets morepage to "1".
		plvDataList.setCanLoadMore(false);
		plvDataList.setOnRefreshListener(new SpecialRefreshListener(this));
		plvDataList.setOnLoadMoreListener(new SpecialLoadMoreListener(this));
		listAdapter.setOnItemClickListener(new SpecialItemClickListener(this));
	}

	private void loadPage() {
		pager.load();
	}

	View headerView;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_simple,
                container, false);
        ButterKnife.bind(this, contentView);
        preview_et_searchtype.setVisibility(View.GONE);
        // getArguments() must not be null here; "bean" may be missing, in which case the header
        // keeps its layout text.
        AuctionListResult.ResultListBean bean = (AuctionListResult.ResultListBean) getArguments()
                .getSerializable("bean");
        isPre = getArguments().getInt("ispre");
        // Built here rather than in onActivityCreated so the delayed first load finds a pager
        // ready.
        pager = new PagedLoader<>(1, this);
        listAdapter = new PreviewListAdapter(activity, null);
        // Passing plvDataList as parent with attach false gives the header the list's layout
        // params without adding it twice.
        headerView = LayoutInflater.from(activity)
                .inflate(R.layout.header_auctionresulte_item_top, plvDataList, false);
        listAdapter.addHeaderView(headerView);
        if (bean != null) {
            TextView tv_title_header = ButterKnife.findById(headerView, R.id.result_item_tv_title);
            TextView tv_add_header = ButterKnife.findById(headerView, R.id.result_item_tv_adress);
            TextView tv_time_header = ButterKnife.findById(headerView, R.id.result_item_tv_time);
            tv_title_header.setText(bean.Name);
            tv_time_header.setText(bean.BDate);
            tv_add_header.setText(bean.AutAddr);
            sessionCode = bean.SessionCode;
        }
		return contentView;
	}

	@Override
	public void loadPage(boolean refresh, boolean showLoading, int page,
						 @Nullable Object loadingTag) {
		// Only loads started with showLoading show the spinner; onDataLoaded hides it under the
		// same flag.
		if (showLoading) {
            loadingView.show();
        }
        keyword = preview_et_search.getText().toString();
        // For example, searching page 2 sends "2" as the page string together with sessionCode,
        // the keyword and searchSort.
        if (searching) {
            trackCall(ApiRequests.getArtList(appContext, SpecialListFragment.class, sessionCode, "", "0", String.valueOf(page), keyword, "0", searchSort));
        } else {
            trackCall(ApiRequests.getSpecialList(appContext, SpecialListFragment.class, keyword, "0", String.valueOf(page), sessionCode));
        }
	}

	/**
	 * data is what the pager received in setData: extraInfo on success, null after an error or
	 * for a reply of the mode left. searching decides the cast; a null keeps the rows shown.
	 */
	@Override
	public void onDataLoaded(Object data, boolean refresh, boolean showLoading,
                             @Nullable Object loadingTag) {
		if (showLoading) {
            loadingView.hide();
        }
        if (searching) {
            // Only when no search rows are held does a null reply show the no-data text. Otherwise
            // the earlier rows stay visible.
            if (data == null && artItems == null) {
                noDataWarn.setVisibility(View.VISIBLE);
                noDataWarn.setText(getString(R.string.nodata));
                plvDataList.setVisibility(View.GONE);
            } else {
                noDataWarn.setVisibility(View.GONE);
                plvDataList.setVisibility(View.VISIBLE);
                ArtListResult result = (ArtListResult) data;
                if (result != null && result.datalist != null) {
                    handleArtResult(result, refresh);
                }
            }
        } else {
            // A null here leaves the current special list as it is.
            SpecialListResult result = (SpecialListResult) data;
            if (result != null && result.datalist != null) {
                handleSpecialResult(result, refresh);
            }
        }
	}

	@Override
	public boolean handleBack() {
		// The first back press posts MainActivityEvent and consumes the key; every later press
		// returns false and is left to the caller.
		if (!eventPosted) {
            EventBus.getDefault().post(new MainActivityEvent());
            eventPosted = true;
        } else {
            return false;
        }
		return true;
	}

	@Override
	public void onRequestSuccess(String url, ResponseStatus status, String tag,
                                 @Nullable Object extraInfo, @Nullable Object loadingTag) {
		// Replies from other endpoints are ignored here and never reach the pager.
		if ("http://api.auction.example/app/newauction/speciallist".equals(url)
				|| "http://api.auction.example/app/newauction/artlist".equals(url)) {
            // Stopping the refresh comes first, so the pull indicator ends whichever reply is
            // passed on. Trace: searching true with an art-list reply gives true == true, so
            // extraInfo is passed; searching true with a special-list reply gives true == false,
            // so null is passed.
            plvDataList.stopRefreshing();
            // A reply for the mode the user has since left (a search cleared, or specials asked for
            // before a search) is handed on as null, as a failure is.
            pager.setData(searching == "http://api.auction.example/app/newauction/artlist".equals(url) ? extraInfo : null);
        }
	}

	@Override
	public void onRequestFailure(String url, ResponseStatus status, String tag,
                               @Nullable Object errorInfo, @Nullable Object loadingTag) {
		// The spinner is hidden for every failed request, whatever its URL or showLoading flag.
		loadingView.hide();
        if ("http://api.auction.example/app/newauction/speciallist".equals(url)
                || "http://api.auction.example/app/newauction/artlist".equals(url)) {
            plvDataList.stopRefreshing();
            // A null makes onDataLoaded keep any rows already shown.
            pager.setData(null);
        }
	}

	/**
	 * 专场数据处理
	 */
	private void handleSpecialResult(SpecialListResult result, boolean refresh) {
		// result.morepage must not be null. Values other than "0" or "1" leave the load-more
		// setting unchanged.
		if (result.morepage.equals("0")) {
            plvDataList.setCanLoadMore(false);
        } else if (result.morepage.equals("1")) {
            plvDataList.setCanLoadMore(true);
        }
        // An empty page shows noDataWarn in place of the list, even when earlier pages are held.
        if (result.datalist == null || result.datalist.size() == 0) {
            noDataWarn.setVisibility(View.VISIBLE);
            plvDataList.setVisibility(View.GONE);
        } else {
            noDataWarn.setVisibility(View.GONE);
            plvDataList.setVisibility(View.VISIBLE);
            //判断数据集合是否为空，如果为空，是第一次加载，直接传给adapter刷新，如果不为空，添加集合元素或者更新数据
            if (specialItems == null) {
                specialItems = result.datalist;
                listAdapter.setData(specialItems);
                // Jumping to the top happens only on the first fill, not on later pages or
                // refreshes.
                plvDataList.setSelection(0); //滑动到顶部
            } else {
                if (!refresh) {
                    //上拉加载
                    specialItems.addAll(result.datalist);
                } else {
                    //顶部刷新
                    specialItems = result.datalist;
                }
                // Example: a 10-row first page followed by a 10-row load-more leaves 20 rows; a
                // refresh then leaves the refreshed page's 10.
                listAdapter.setData(specialItems);
            }
        }
	}

	/**
	 * 拍品数据处理
	 */
	private void handleArtResult(ArtListResult result, boolean refresh) {
		// Same paging rules as handleSpecialResult, applied to the lot list and artAdapter.
		if (result.morepage.equals("0")) {
            plvDataList.setCanLoadMore(false);
        } else if (result.morepage.equals("1")) {
            plvDataList.setCanLoadMore(true);
        }
        if (result.datalist == null || result.datalist.size() == 0) {
            noDataWarn.setVisibility(View.VISIBLE);
            plvDataList.setVisibility(View.GONE);
        } else {
            noDataWarn.setVisibility(View.GONE);
            plvDataList.setVisibility(View.VISIBLE);
            // artItems is not cleared by startSearch, so a new search's first reply joins or
            // replaces the held rows according to refresh.
            if (artItems == null) {
                    artItems = result.datalist;
                    artAdapter.setData(artItems);
                    plvDataList.setSelection(0); // 滑动到顶部
                } else {
                    if (!refresh) {
                        artItems.addAll(result.datalist);
                    } else {
                        artItems = result.datalist;
                    }
                    artAdapter.setData(artItems);
                }
        }
	}

	/**
	 * Static accessors give the listeners and tasks outside this class access to its private state.
	 * The bind method returns its argument so the call can be used as an expression.
	 */
	public static void triggerLoad(SpecialListFragment fragment) {
		// Loads through whichever pager is current, either the special-list one or the search one.
		fragment.loadPage();
	}

	public static PagedLoader getPager(SpecialListFragment fragment) {
		return fragment.pager;
	}

	public static ArtListFragment bindArtListFragment(SpecialListFragment fragment, ArtListFragment artListFragment) {
		fragment.artListFragment = artListFragment;
		return artListFragment;
	}

	public static ArtListFragment getArtListFragment(SpecialListFragment fragment) {
		return fragment.artListFragment;
	}

	/**
	 * Returns the live list, so changes made by the caller show up in the fragment.
	 */
	public static List getSpecialItems(SpecialListFragment fragment) {
		return fragment.specialItems;
	}

	public static int getIsPre(SpecialListFragment fragment) {
		return fragment.isPre;
	}

	/**
	 * Returns the activity field held by the base fragment, for listeners built outside this
	 * class.
	 */
	public static FragmentActivity getHostActivity(SpecialListFragment fragment) {
		return fragment.activity;
	}

	public static List getArtItems(SpecialListFragment fragment) {
		return fragment.artItems;
	}

}
