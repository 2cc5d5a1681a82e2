/*
 * One flag, searchMode, decides which request loadPage sends, which response onRequestSuccess
 * passes on and which list onDataLoaded fills. Submitting a search builds a new loader and art
 * adapter, while emptying the search box only swaps the session adapter back in without a request.
 * Session and art rows are kept in auctionList and artList; each takes the first non-empty page
 * and then grows by appended pages or is replaced on refresh. The year drop-down's visibility is
 * mirrored in yearListShown, and every handler that shows or hides it updates both.
 */
package com.cyderen.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.R;
import com.cyderen.model.ArtListResult;
import com.cyderen.model.AuctionListResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ArtListAdapter;
import unnamed.AuctionListAdapter;
import unnamed.AuctionResultArtClickListener;
import unnamed.AuctionResultItemOpener;
import unnamed.AuctionResultLoadMoreListener;
import unnamed.AuctionResultRefreshListener;
import unnamed.ApiRequests;
import unnamed.PagedLoader;
import unnamed.ResponseStatus;

/**
 * Lists auction sessions by default and switches to a keyword and year art search when the user
 * submits text. The PagedLoader calls loadPage, the network result goes back through
 * setData, and the loader then calls onDataLoaded.
 */
public class AuctionResultFragment extends BaseJiaDeFragment implements PagedLoader.PagedCallback<Object> {

    /**
     * Header row added above the session list; totalText inside it shows the total from each
     * sessions page.
     */
    View headerView;
    TextView totalText;
    @Bind(R.id.plv_list)
    PullRecyclerView plvDataList;//列表
    @Bind(R.id.preview_listview)
    ListView preview_listview;//年份列表
    @Bind(R.id.preview_et_searchtype)
    TextView preview_et_searchtype;//年份选择
    @Bind(R.id.preview_et_search)
    TextView preview_et_search;//搜索框
    @Bind(R.id.preview_iv_cleantext)
    ImageView preview_iv_cleantext;//清空搜索框内容
    @Bind(R.id.relative_all_up)
    RelativeLayout relative_all_up;
    private PagedLoader pageLoader;
    private AuctionListAdapter auctionAdapter;
    private ArtListAdapter artAdapter;
    /**
     * Only read once, as the starting page passed to the loader in initViews.
     */
    private int page = 1;
    /**
     * Null until the first non-empty sessions page; after that it is the list the adapter shows,
     * grown or replaced by showAuctionResult.
     */
    private List<AuctionListResult.ResultListBean> auctionList;
    /**
     * Follows the same rule for art rows. It is not reset when a new search starts, so after the
     * first non-empty art page it stays non-null.
     */
    private List<ArtListResult.ResultListItemNextBean> artList;
    private SpecialListFragment specialFragment;
    List<String> yearNames;//下拉年份列表数据
    boolean yearListShown = false;//年份列表是否显示（默认隐藏）
    String searchKeyword = "";//搜索关键字
    boolean searchMode = false;//搜索模式（默认为false）
    /**
     * Empty until a row of the year list is picked; picking the first row stores the text 全部
     * itself, and either value is sent unchanged with art searches.
     */
    String selectedYear = "";//选中的年份

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // super runs first so the base class has set titleIconRes before initLogoTitleBar uses it,
        // and initViews must come before reloadPage because it creates pageLoader.
        initLogoTitleBar();
        initViews();
        reloadPage();
        bindListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test====", String.valueOf(hidden));
        // Each time the fragment is shown again it scrolls to the top once art rows exist, closes
        // the year list and reloads through the loader in whichever mode is current.
        if (!hidden) {
            if (artList != null) {
                plvDataList.setSelection(0);
            }
            preview_listview.setVisibility(View.GONE);
            yearListShown = false;
            reloadPage();
        }
    }

    private void bindListeners() {
        // The year list is filled here, after the first load has been started; the selector is
        // labelled 全部 though selectedYear stays empty until a row is picked.
        initYearList();
        preview_et_searchtype.setText("全部");
        preview_et_searchtype.setOnClickListener(new TypeClickListener());
        relative_all_up.setOnClickListener(new TypeClickListener());
        plvDataList.setOnClickListener(new TypeClickListener());

        preview_et_search.addTextChangedListener(new SearchTextWatcher());
        preview_et_search.setOnEditorActionListener(new SearchEditorListener());
        preview_iv_cleantext.setOnClickListener(new ClearSearchListener());
        preview_listview.setOnItemClickListener(new YearItemClickListener());
    }

    class TypeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the selector toggles the year list; tapping the background or the list only
            // closes it if it is open, so those taps never open it.
            switch (v.getId()) {
                case R.id.relative_all_up://点击此界面，隐藏年份列表
                    if (yearListShown) {
                        preview_listview.setVisibility(View.GONE);
                        yearListShown = false;
                    }
                    break;
                case R.id.preview_et_searchtype://点击切换年份列表显示和隐藏状态
                    if (!yearListShown) {
                        preview_listview.setVisibility(View.VISIBLE);
                        yearListShown = true;
                    } else {
                        preview_listview.setVisibility(View.GONE);
                        yearListShown = false;
                    }
                    break;
                case R.id.plv_list://点击列表，隐藏年份列表
                    if (yearListShown) {
                        preview_listview.setVisibility(View.GONE);
                        yearListShown = false;
                    }
                    break;
            }
        }
    }

    /**
     * 点击搜索
     */
    class SearchEditorListener implements android.widget.TextView.OnEditorActionListener {
        public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
            // Submits on the IME send action or on an Enter key event; event is null unless the
            // action came from an Enter key, hence the null check. Returning true marks the action
            // as handled.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                startSearch();
                return true;
            }
            return false;
        }

    }


    /**
     * 文本内容是否发生改变
     */
    final class SearchTextWatcher implements TextWatcher {
        private SearchTextWatcher() {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // Runs after every edit, including setText calls made by this class.
            onSearchTextChanged();
        }

    }

    //改变搜索框内容
    private void onSearchTextChanged() {
        // Emptying the box leaves search mode and puts the session adapter back without a new
        // request, so the sessions already in auctionList reappear while any art rows stay in
        // artList.
        if (preview_et_search.getText().toString().length() > 0) {//搜索框内有内容,清空搜索框按钮出现
            preview_iv_cleantext.setVisibility(View.VISIBLE);
        } else {//搜索框无内容，清空搜索框按钮消失
            noDataWarn.setVisibility(View.GONE);
            plvDataList.setVisibility(View.VISIBLE);
            preview_iv_cleantext.setVisibility(View.GONE);
            searchMode = false;
            plvDataList.setAdapter(auctionAdapter);
        }
    }

    //开始搜索
    void startSearch() {
        // A fresh loader starting at page 1 and a fresh art adapter are made on every submit; the
        // item click listener is attached only after reloadPage has started the request.
        searchMode = true;
        pageLoader = new PagedLoader<Object>(1, this);
        //搜索初始化为从第一页开始
        artAdapter = new ArtListAdapter(activity, null, true, 0);
        plvDataList.setAdapter(artAdapter);
        reloadPage();//加载第一页数据
        artAdapter.setOnItemClickListener(new AuctionResultItemOpener(this));
    }

    /**
     * 清空搜索框内容
     */
    class ClearSearchListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            noDataWarn.setVisibility(View.GONE);
            plvDataList.setVisibility(View.VISIBLE);
            // setText fires the SearchTextWatcher, so onSearchTextChanged also runs and hides the
            // clear button.
            preview_et_search.setText("");
            searchMode = false;
            plvDataList.setAdapter(auctionAdapter);
        }
    }


    //下拉列表中:年份列表数据适配器
    private void initYearList() {
        // With Y the current year the list holds 全部 followed by Y down to 1994, that is Y − 1993
        // year rows, because the loop stops before 1993. A list position is the index into
        // yearNames.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        //1.绑定年份数据List
        yearNames = new ArrayList<>();
        yearNames.add("全部");
        for (int i = year; i > 1993; i--) {
            yearNames.add(i + "");
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.item_year, R.id.tv_year, yearNames);
        preview_listview.setAdapter(arrayAdapter);
    }


    //点击年份列表中的年份
    class YearItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Choosing a year re-runs the search only when the box has text; otherwise the year is
            // kept for the next submitted search.
            yearListShown = false;
            preview_et_searchtype.setText(yearNames.get(position));
            selectedYear = yearNames.get(position);
            searchKeyword = preview_et_search.getText().toString();
            if (!searchKeyword.equals("")) {
                startSearch();
            }
            preview_listview.setVisibility(View.GONE);
        }
    }

    //初始化加载第一页
    private void reloadPage() {
        pageLoader.load();
    }

    private void initViews() {
        pageLoader = new PagedLoader<Object>(page, this);
        auctionAdapter = new AuctionListAdapter(appContext, null);
        // Inflated with the list as parent only for layout parameters; it is attached as an
        // adapter header, not to the list view itself.
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_auctionresulte, plvDataList, false);
        totalText = headerView.findViewById(R.id.tv_totle);
        auctionAdapter.addHeaderView(headerView);
        plvDataList.setAdapter(auctionAdapter);
        plvDataList.addDividerDecoration(activity);
        plvDataList.setCanRefresh(true);
        // Loading more stays off until a page reports morepage "1".
        plvDataList.setCanLoadMore(false);
        plvDataList.setOnRefreshListener(new AuctionResultRefreshListener(this));
        plvDataList.setOnLoadMoreListener(new AuctionResultLoadMoreListener(this));
        auctionAdapter.setOnItemClickListener(new AuctionResultArtClickListener(this));
    }

    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String requestTag, Object result, Object extraTag) {
        // Only these two endpoints drive the loader. Responses for any other URL are ignored here.
        // A reply for the mode the user has since left (a search cleared, or sessions asked for
        // before a search) is handed on as null, as a failure is.
        if ("http://api.auction.example/app/newauction/sessionlist".equals(url)
                || "http://api.auction.example/app/newauction/artlist".equals(url)) {
            plvDataList.stopRefreshing();
            // For example, searchMode true with the artlist URL compares true == true and passes
            // the result; with the sessionlist URL it compares true == false and passes null.
            pageLoader.setData(searchMode == "http://api.auction.example/app/newauction/artlist".equals(url) ? result : null);
        }
    }

    @Override
    public void onRequestFailure(String url, ResponseStatus status, String requestTag, Object result, Object extraTag) {
        // Unlike success, a failure hides the loading view for every URL, even ones this fragment
        // does not page.
        loadingView.hide();
        if ("http://api.auction.example/app/newauction/sessionlist".equals(url)
                || "http://api.auction.example/app/newauction/artlist".equals(url)) {
            plvDataList.stopRefreshing();
            pageLoader.setData(null);
        }
    }


    @Override
    public void loadPage(boolean isRefresh, boolean showLoading, int pageIndex, Object extraTag) {
        if (showLoading) loadingView.show();
        // The keyword is read from the box on every page request, so later pages use whatever text
        // is showing at that moment.
        searchKeyword = preview_et_search.getText().toString();
        // pageIndex is sent as text, so page 3 goes as "3"; the keyword and selectedYear reach
        // only the art request.
        trackCall(searchMode
                ? ApiRequests.getArtList(appContext, AuctionResultFragment.class, "", "", "0", String.valueOf(pageIndex), searchKeyword, "0", selectedYear)
                : ApiRequests.getAuctionSessions(appContext, AuctionResultFragment.class, "0", "0", String.valueOf(pageIndex)));
    }

    @Override
    public void onDataLoaded(Object result, boolean isRefresh, boolean showLoading, Object extraTag) {
        if (showLoading) loadingView.hide();
        if (searchMode) {
            // The no-data view appears only when the request failed and no art page has been kept
            // yet; after a kept page a failure leaves the rows shown.
            if (result == null && artList == null) {
                noDataWarn.setVisibility(View.VISIBLE);
                noDataWarn.setText(getString(R.string.nodata));
                plvDataList.setVisibility(View.GONE);
            } else {
                noDataWarn.setVisibility(View.GONE);
                plvDataList.setVisibility(View.VISIBLE);
                ArtListResult artListResult = (ArtListResult) result;
                if (result != null && artListResult.datalist != null) {
                    showArtResult(artListResult, isRefresh);
                }
            }
        }
        // Nothing in the search branch changes searchMode, so at most one of the two branches runs
        // per call. A null sessions result leaves the list as it was.
        if (!searchMode) {
            if (result != null) {
                AuctionListResult auctionListResult = (AuctionListResult) result;
                if (auctionListResult.datalist != null) {
                    // The header total comes from the response's total field, not from the number
                    // of rows received.
                    totalText.setText("示例机构（共" + auctionListResult.total + "个）");
                    showAuctionResult(auctionListResult, isRefresh);
                }
            }
        }
    }

    //显示作品结果
    private void showArtResult(ArtListResult result, boolean isRefresh) {
        // Any morepage value other than "0" or "1" leaves load-more as it was.
        if (result.morepage.equals("0")) {
            plvDataList.setCanLoadMore(false);
        } else if (result.morepage.equals("1")) {
            plvDataList.setCanLoadMore(true);
        }
        if (result.datalist == null || result.datalist.size() == 0) {
            noDataWarn.setVisibility(View.VISIBLE);
            plvDataList.setVisibility(View.GONE);
            return;
        } else {
            noDataWarn.setVisibility(View.GONE);
            plvDataList.setVisibility(View.VISIBLE);
            // The first non-empty page becomes artList itself and scrolls to the top. Later pages
            // are appended unless isRefresh: with 20 rows shown, a load-more page of 20 gives 40,
            // while a refresh page of 20 replaces them with those 20.
            if (artList == null) {
                artList = result.datalist;
                artAdapter.setData(artList);
                plvDataList.setSelection(0);
            } else {
                if (!isRefresh) {
                    artList.addAll(result.datalist);
                } else {
                    artList = result.datalist;
                }
                artAdapter.setData(artList);
            }
        }
    }


    //显示拍卖会结果
    private void showAuctionResult(AuctionListResult result, boolean isRefresh) {
        // Same morepage and list rules as showArtResult, applied to sessions and auctionList.
        if (result.morepage.equals("0")) {
            plvDataList.setCanLoadMore(false);
        } else if (result.morepage.equals("1")) {
            plvDataList.setCanLoadMore(true);
        }
        if (result.datalist == null || result.datalist.size() == 0) {
            noDataWarn.setVisibility(View.VISIBLE);
            plvDataList.setVisibility(View.GONE);
            return;
        } else {
            noDataWarn.setVisibility(View.GONE);
            plvDataList.setVisibility(View.VISIBLE);
            if (auctionList == null) {
                auctionList = result.datalist;
                auctionAdapter.setData(auctionList);
                plvDataList.setSelection(0);
            } else {
                if (!isRefresh) {
                    auctionList.addAll(result.datalist);
                } else {
                    auctionList = result.datalist;
                }
                auctionAdapter.setData(auctionList);
            }
        }
    }

    public static SpecialListFragment setSpecialListFragment(AuctionResultFragment fragment, SpecialListFragment specialListFragment) {
        fragment.specialFragment = specialListFragment;
        return specialListFragment;
    }

    /**
     * These static accessors return the fragment's fields as they are, which may be null before
     * the first load; getHostActivity and getContextActivity return the same activity.
     */
    public static FragmentActivity getHostActivity(AuctionResultFragment fragment) {
        return fragment.activity;
    }

    public static List getArtList(AuctionResultFragment fragment) {
        return fragment.artList;
    }

    public static FragmentActivity getContextActivity(AuctionResultFragment fragment) {
        return fragment.activity;
    }

    public static PagedLoader getPageLoader(AuctionResultFragment fragment) {
        return fragment.pageLoader;
    }

    public static List getAuctionList(AuctionResultFragment fragment) {
        return fragment.auctionList;
    }

    public static SpecialListFragment getSpecialListFragment(AuctionResultFragment fragment) {
        return fragment.specialFragment;
    }

}
