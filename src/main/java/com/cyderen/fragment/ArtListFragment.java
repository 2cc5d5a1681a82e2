/*
 * Shows a pull-to-refresh, paged list of auction items for one special, with two header rows
 * filled from the "bean" argument, and lets the user search within it from a text box. Two adapter
 * and list pairs are kept, one for the normal listing and one for search results, and the
 * searching flag picks the pair that loads and toggles act on. A PagedLoader drives paging by
 * calling loadPage, which issues the request. The response comes back through onRequestSuccess or
 * onRequestFailure and is handed to the loader with setData; onDataLoaded then merges it into the
 * current list. onCreateView must run before onActivityCreated, because it creates the adapter
 * that setupList wires up.
 */
package com.cyderen.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.R;
import com.cyderen.event.ArtListDataChangedEvent;
import com.cyderen.event.MainActivityEvent;
import com.cyderen.model.ArtListResult;
import com.cyderen.model.SpecialListResult;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiRequests;
import unnamed.ArtListAdapter;
import unnamed.ArtListItemClickListener;
import unnamed.ArtListLoadMoreListener;
import unnamed.ArtListRefreshListener;
import unnamed.ArtListStartTask;
import unnamed.BackHandlingFragment;
import unnamed.PagedLoader;
import unnamed.ResponseStatus;
import unnamed.SearchItemClickListener;

public class ArtListFragment extends BackHandlingFragment implements PagedLoader.PagedCallback<ArtListResult>{

	@Bind(R.id.rl_main)
	RelativeLayout rl_main;
	@Bind(R.id.plv_list)
	PullRecyclerView plvDataList;
	@Bind(R.id.preview_et_searchtype)
	TextView preview_et_searchtype;
	@Bind(R.id.preview_et_search)
	TextView preview_et_search;
	@Bind(R.id.preview_iv_cleantext)
	ImageView preview_iv_cleantext;

	/**
	 * Stays null until the first non-empty normal page arrives, and then holds the result's own
	 * list object.
	 */
	private ArtListAdapter normalAdapter;
	private List<ArtListResult.ResultListItemNextBean> normalDataList;

	/**
	 * Replaced by a new adapter on each search; searchDataList is not reset when that happens.
	 */
	private ArtListAdapter searchAdapter;
	private List<ArtListResult.ResultListItemNextBean> searchDataList;

	/**
	 * Returns to the normal listing. Setting empty text fires SearchTextWatcher, which also hides
	 * this clear icon.
	 */
	class ClearClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			noDataWarn.setVisibility(View.GONE);
			plvDataList.setVisibility(View.VISIBLE);
			preview_et_search.setText("");
			searching = false;
			plvDataList.setAdapter(normalAdapter);
		}
	}

	/**
	 * Only afterTextChanged acts, so every edit, including clearing by code, re-evaluates search
	 * mode.
	 */
	private final class SearchTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
		@Override
		public void afterTextChanged(Editable s) {
			updateSearchState();
		}
	}

	/**
	 * Never reset, so only the first back press on this fragment instance is consumed.
	 */
	private boolean mainEventSent;
	// 第一次返回时通知主界面并消费该返回事件
	@Override
	public boolean handleBack() {
		// The first call posts the event and returns true to swallow the press; later calls return
		// false so the default back handling proceeds.
		if (!mainEventSent) {
			EventBus.getDefault().post(new MainActivityEvent());
			mainEventSent = true;
			return true;
		}
		return false;
	}

	/**
	 * Each search switches to a new loader and adapter, then requests data with the box's current
	 * text as the keyword.
	 */
	private void startSearch() {
		searching = true;
		presenter = new PagedLoader<ArtListResult>(1, this);
		searchAdapter = new ArtListAdapter(activity, null, true, isPre);
		plvDataList.setAdapter(searchAdapter);
		requestData();

		searchAdapter.setOnItemClickListener(new SearchItemClickListener(this));
	}

	class SearchEditorActionListener implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			// A search starts on the keyboard's Send action or on a hardware Enter key; event is
			// null for plain IME actions, so it is checked before its key code is read.
			if (actionId == EditorInfo.IME_ACTION_SEND ||
					(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				startSearch();
				return true;
			}
			return false;
		}
	}

	private PagedLoader<ArtListResult> presenter;

	/**
	 * Non-empty text only shows the clear icon, and the search itself waits for Send or Enter.
	 * Empty text drops search mode and puts the normal adapter back, keeping its already loaded
	 * items.
	 */
	private void updateSearchState(){
		if (preview_et_search.getText().toString().length() > 0) {
			preview_iv_cleantext.setVisibility(View.VISIBLE);
		} else {
			noDataWarn.setVisibility(View.GONE);
			plvDataList.setVisibility(View.VISIBLE);
			preview_iv_cleantext.setVisibility(View.GONE);
			searching = false;
			plvDataList.setAdapter(normalAdapter);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initBackTitleBar();
		setupList();
		bindListeners();
		// The first load is posted to run 300 ms later, after the list and listeners are in place.
		new Handler().postDelayed(new ArtListStartTask(this), 300);
	}

	private void bindListeners(){
		preview_et_search.addTextChangedListener(new SearchTextWatcher());
		preview_et_search.setOnEditorActionListener(new SearchEditorActionListener());
		preview_iv_cleantext.setOnClickListener(new ClearClickListener());
	}

	private void setupList(){
		// normalAdapter must already exist here; onCreateView creates it.
		plvDataList.setAdapter(normalAdapter);
		plvDataList.addDividerDecoration(activity);
		plvDataList.setCanRefresh(true);
		// Load-more starts off, and applyResult turns it on when a page reports more.
		plvDataList.setCanLoadMore(false);
		plvDataList.setOnRefreshListener(new ArtListRefreshListener(this));
		plvDataList.setOnLoadMoreListener(new ArtListLoadMoreListener(this));
		normalAdapter.setOnItemClickListener(new ArtListItemClickListener(this));
	}

	private void requestData() {
		presenter.load();
	}

	/**
	 * specialCode stays empty when no "bean" argument is given; sortField and sortOrder are sent
	 * as numbers, only for normal listing.
	 */
	String specialCode = "";
	int sortField = 0;
	int sortOrder = 0;
	String keyword = "";
	boolean searching = false;
	String searchCode = "";
	String sessionCode = "";
	/**
	 * Read from the "ispre" argument, where a missing key gives 0, and passed to both adapters and
	 * to every request.
	 */
	private int isPre = 0;
	View headerTopView;
	View headerView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_simple, container, false);
		ButterKnife.bind(this, view);
		preview_et_searchtype.setVisibility(View.GONE);
		// getArguments() must not be null here. A missing "bean" leaves the headers unfilled and
		// specialCode empty.
		SpecialListResult.ResultListItemBean specialBean = (SpecialListResult.ResultListItemBean) getArguments().getSerializable("bean");
		sessionCode = getArguments().getString("SessionCode");
		isPre = getArguments().getInt("ispre");
		presenter = new PagedLoader<ArtListResult>(1, this);
		normalAdapter = new ArtListAdapter(activity, null, false, isPre);

		// Both headers are inflated with the list as parent for layout parameters but not
		// attached; the adapter holds them.
		headerTopView = LayoutInflater.from(activity).inflate(R.layout.header_auctionresulte_item_top, plvDataList, false);
		normalAdapter.addHeaderView(headerTopView);

		headerView = LayoutInflater.from(activity).inflate(R.layout.header_auctionresulte, plvDataList, false);
		normalAdapter.addHeaderView(headerView);
		if (specialBean != null) {
			TextView result_item_tv_title = ButterKnife.findById(headerTopView, R.id.result_item_tv_title);
			TextView result_item_tv_adress = ButterKnife.findById(headerTopView, R.id.result_item_tv_adress);
			TextView result_item_tv_time = ButterKnife.findById(headerTopView, R.id.result_item_tv_time);
			TextView result_item_tv_adressleft = ButterKnife.findById(headerTopView, R.id.result_item_tv_adressleft);
			TextView result_item_tv_timeleft = ButterKnife.findById(headerTopView, R.id.result_item_tv_timeleft);
			TextView tv_totle = ButterKnife.findById(headerView, R.id.tv_totle);
			result_item_tv_timeleft.setText("拍品总数：");
			result_item_tv_adressleft.setText("拍卖时间：");
			// A total of 12 yields the header text "示例拍卖会共(12)个".
			tv_totle.setText("示例拍卖会共(" + specialBean.total + ")个");
			result_item_tv_title.setText(specialBean.Name);
			result_item_tv_time.setText(specialBean.total);
			result_item_tv_adress.setText(specialBean.Date + specialBean.AutTime);
			specialCode = specialBean.SpecialCode;
		}

		return view;
	}

	@Override
	public void loadPage(boolean refresh, boolean showLoading, int page, Object extra) {
		// Only requests that ask for it show the loading view, and onDataLoaded hides it only
		// under the same condition.
		if (showLoading) {
			loadingView.show();
		}
		// The keyword is re-read on every page, so normal listing also sends whatever text the box
		// holds.
		keyword = preview_et_search.getText().toString();
		Call call = null;
		if (searching) {
			// A search sends "0" and searchCode where the normal request sends its sort field and
			// order.
			call = ApiRequests.getArtList(appContext, ArtListFragment.class, sessionCode, specialCode, String.valueOf(isPre), String.valueOf(page), keyword,"0",searchCode);
		} else {
			call = ApiRequests.getArtList(appContext, ArtListFragment.class, sessionCode, specialCode, String.valueOf(isPre), String.valueOf(page), keyword, String.valueOf(sortField), String.valueOf(sortOrder));
		}
		// The call is registered with the base class, and its outcome returns through
		// onRequestSuccess or onRequestFailure.
		trackCall(call);
	}

	@Override
	public void onDataLoaded(ArtListResult data, boolean refresh, boolean showLoading, Object extra) {
		if (showLoading){
			loadingView.hide();
		}
		// The no-data message shows only when this load failed and no search list exists yet; once
		// a search has produced results, a failed load leaves the current list visible.
		if (data == null && searchDataList == null) {
			noDataWarn.setVisibility(View.VISIBLE);
			noDataWarn.setText(getString(R.string.nodata));
			plvDataList.setVisibility(View.GONE);
		} else {
			noDataWarn.setVisibility(View.GONE);
			plvDataList.setVisibility(View.VISIBLE);
			// A refresh replaces the list, a load-more appends.
			if (data != null && data.datalist != null) {
				applyResult(data, refresh);
			}
		}
	}
	@Override
	public void onRequestSuccess(String url, ResponseStatus status, String action, Object response, Object extra) {
		// Responses from any other URL are ignored, so only art-list results reach the loader.
		if ("http://api.auction.example/app/newauction/artlist".equals(url)) {
			plvDataList.stopRefreshing();
			final ArtListResult result = (ArtListResult) response;
			presenter.setData(result);
		}
	}

	@Override
	public void onRequestFailure(String url, ResponseStatus status, String action, Object response, Object extra) {
		// The loading view is hidden for every failed request, whatever its URL.
		loadingView.hide();
		if ("http://api.auction.example/app/newauction/artlist".equals(url)) {
			plvDataList.stopRefreshing();
			// A null result lets the loader complete the page as a failure, which onDataLoaded
			// shows as no data.
			presenter.setData(null);
		}
	}

	/**
	 * 处理返回的数据
	 */
	private void applyResult(ArtListResult data, boolean refresh) {
		// "0" disables load-more, "1" enables it, and any other value keeps the current setting.
		if (data.morepage.equals("0")) {
			plvDataList.setCanLoadMore(false);
		} else if (data.morepage.equals("1")) {
			plvDataList.setCanLoadMore(true);
		}
		// An empty page hides the list even on load-more, so already loaded items are hidden too.
		if (data.datalist == null || data.datalist.size() == 0) {
			noDataWarn.setVisibility(View.VISIBLE);
			plvDataList.setVisibility(View.GONE);
		} else {
			noDataWarn.setVisibility(View.GONE);
			plvDataList.setVisibility(View.VISIBLE);
			if (searching) {
				// The first page is adopted as the list and scrolls to the top. Later pages append
				// on load-more and replace the list on refresh, for example 20 items plus a next
				// page of 20 gives 40.
				if (searchDataList == null) {
					searchDataList = data.datalist;
					searchAdapter.setData(searchDataList);
					plvDataList.setSelection(0);
				} else {
					if (!refresh) {
						searchDataList.addAll(data.datalist);
					} else {
						searchDataList = data.datalist;
					}
					searchAdapter.setData(searchDataList);
				}
			} else {
				if (normalDataList == null) {
					normalDataList = data.datalist;
					normalAdapter.setData(normalDataList);
					plvDataList.setSelection(0);
				} else {
					if (!refresh) {
						normalDataList.addAll(data.datalist);
					} else {
						normalDataList = data.datalist;
					}
					normalAdapter.setData(normalDataList);
				}
			}
		}
	}

	/**
	 * 切换对应位置拍品的收藏状态
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ArtListDataChangedEvent event){
		// The position indexes the list shown, the one the pager was opened with; an event from a
		// pager opened elsewhere (the user center's collection) names another art and is left. It
		// toggles "1" to "0", and any other value becomes "1".
		if (event == null)
			return;
		// Toggles act on whichever list is on screen, matched by position and then checked by
		// ArtCode.
		List<ArtListResult.ResultListItemNextBean> shownList = searching ? searchDataList : normalDataList;
		if (shownList == null || event.position >= shownList.size()
				|| !shownList.get(event.position).ArtCode.equals(event.artCode))
			return;
		if (shownList.get(event.position).isCollected.equals("1")) {
			shownList.get(event.position).isCollected = "0";
		} else {
			shownList.get(event.position).isCollected = "1";
		}
	}

	/**
	 * Static accessors give the listeners and the start task outside this class access to its
	 * private state; each one only reads a field or runs the first load.
	 */
	public static void requestData(ArtListFragment fragment) {
		fragment.requestData();
	}

	public static PagedLoader<ArtListResult> getPresenter(ArtListFragment fragment) {
		return fragment.presenter;
	}

	public static FragmentActivity getHostActivity(ArtListFragment fragment) {
		return fragment.activity;
	}

	/**
	 * Raw List types let callers outside the class read either list without the nested bean type.
	 */
	public static List getNormalDataList(ArtListFragment fragment) {
		return fragment.normalDataList;
	}

	public static List getSearchDataList(ArtListFragment fragment) {
		return fragment.searchDataList;
	}
}
