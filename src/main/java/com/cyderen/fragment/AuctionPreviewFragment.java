/*
 * Shows an auction preview screen: a pull-to-refresh list that first fetches the auction sessions
 * for defaultType, then the specials of the first session, under a header holding that session's
 * image and a live countdown to its start. A keyword search over the session's art, by LOT number,
 * name or artist, swaps in a second adapter. A PagedLoader drives paging, and startSearch replaces
 * it with a fresh one. loadPage picks the request from the flags isSearching, sessionCode,
 * hasSession and loadedType, and onDataLoaded reads the same flags to decide how to cast the
 * reply. Network replies reach onRequestSuccess or onRequestFailure and go to the loader through
 * setData.
 */
package com.cyderen.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.R;
import com.cyderen.event.MainActivityEvent;
import com.cyderen.model.ArtListResult;
import com.cyderen.model.AuctionListResult;
import com.cyderen.model.SpecialListResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import unnamed.ArtListAdapter;
import unnamed.PreviewListAdapter;
import unnamed.ResponseStatus;
import unnamed.AuctionPreviewItemOpener;
import unnamed.AuctionPreviewRefreshListener;
import unnamed.AuctionPreviewLoadMoreListener;
import unnamed.AuctionPreviewArtClickListener;
import unnamed.AuctionPreviewRefreshTask;
import unnamed.AuctionPreviewHandler;
import unnamed.BackHandlingFragment;
import unnamed.ApiRequests;
import unnamed.BitmapUtils;
import unnamed.PagedLoader;
import unnamed.PreviewChangeReceiver;

/**
 * The fragment is its own paging callback: loadPage and onDataLoaded below are the loader's
 * callback methods.
 */
public class AuctionPreviewFragment extends BackHandlingFragment implements PagedLoader.PagedCallback<Object> {
    @Bind(R.id.plv_list)
    PullRecyclerView plvDataList;
    @Bind(R.id.preview_et_searchtype)
    TextView preview_et_searchtype;
    @Bind(R.id.preview_et_search)
    public TextView preview_et_search;
    @Bind(R.id.preview_iv_cleantext)
    ImageView preview_iv_cleantext;
    @Bind(R.id.preview_listview)
    ListView preview_listview;
    @Bind(R.id.relative_all_up)
    RelativeLayout relative_all_up;
    View headerView;
    ImageView headerImage;
    TextView countdownText;
    LinearLayout processLayout;
    ImageView arrowImage;
    LinearLayout countdownLayout;
    RelativeLayout headerRelative;
    private List<ArtListResult.ResultListItemNextBean> artItems;
    private List<SpecialListResult.ResultListItemBean> specialItems;
    /**
     * Read again from the search box on every loadPage and on every search-type pick.
     */
    String searchKeyword = "";
    ArrayList<String> searchTypes;
    private ArtListAdapter artAdapter;
    private PreviewListAdapter specialAdapter;
    /**
     * When true, requests and replies are for the art search; when false, for sessions and
     * specials.
     */
    boolean isSearching = false;//标识正在搜索
    int pageIndex = 1;
    private PagedLoader loader;
    String searchType = "";
    public String sessionCode = "";
    /**
     * Set together with sessionCode once a non-empty session list arrives. With loadedType equal
     * to defaultType, it switches loadPage from sessions to specials.
     */
    boolean hasSession = false;
    /**
     * Starts empty, so it differs from defaultType and the first load asks for sessions.
     */
    public String loadedType = "";
    /**
     * True after a reply whose morepage was "0", meaning there is no further page.
     */
    public boolean lastPage = false;
    BroadcastReceiver refreshReceiver = new PreviewChangeReceiver(this);
    AuctionListResult auctionResult;
    String startTime;
    String content;
    /**
     * Mirrors whether the search-type list is shown; every handler that shows or hides that list
     * updates this flag as well.
     */
    boolean searchTypeVisible = false;
    String searchMode = "2";//1为按拍品名 2为按LOT号 3为按艺术家
     /**
      * Flipped by ProcessClickListener on each click of the header's process row.
      */
     boolean headerExpanded = false;
    private Date startDate;
    /**
     * One timer per fragment, cancelled in onDestroy; after that, java.util.Timer accepts no
     * further tasks.
     */
    private Timer timer = new Timer();
    public Handler handler = new AuctionPreviewHandler(this);
    /**
     * Static, so the session type is shared by every instance of this fragment.
     */
    public static String defaultType = "1";
    private boolean eventSent;
    private ArtListFragment artListFragment;
    /**
     * Static accessors that expose private fields. getHostActivity and getParentActivity return
     * the same activity field, and refreshList runs reload on the current loader.
     */
    public static ArtListFragment setArtListFragment(AuctionPreviewFragment fragment, ArtListFragment artListFragment)
    {
        fragment.artListFragment = artListFragment;
        return artListFragment;
    }
    public static List getSpecialItems(AuctionPreviewFragment fragment)
    {
        return fragment.specialItems;
    }

    public static void refreshList(AuctionPreviewFragment fragment)
    {
        fragment.reload();
    }

    public static  FragmentActivity getHostActivity(
            AuctionPreviewFragment fragment) {
        return fragment.activity;
    }

    public static List getArtItems(AuctionPreviewFragment fragment)
    {
        return fragment.artItems;
    }

    public static  FragmentActivity getParentActivity(AuctionPreviewFragment fragment)
    {
        return fragment.activity;
    }

    public static PagedLoader getLoader(AuctionPreviewFragment fragment){
        return fragment.loader;
    }

    public static Context getAppContext(AuctionPreviewFragment fragment){
        return fragment.appContext;
    }

    public static  ArtListFragment getArtListFragment(AuctionPreviewFragment fragment){
        return fragment.artListFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLogoTitleBar();
        initList();
        reload();
        initListeners();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyderen.fragment.ChangPreview");
        broadcastManager.registerReceiver(this.refreshReceiver, filter);
    }
    // The countdown and the region receiver go with the screen.
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.refreshReceiver);
    }

    private void initListeners() {
        initSearchTypes();
        // The type label toggles the type list, while the result list and the outer layout only
        // close it; see SearchTypeClickListener.
        this.preview_et_searchtype.setOnClickListener(new SearchTypeClickListener());
        this.relative_all_up.setOnClickListener(new SearchTypeClickListener());
        this.plvDataList.setOnClickListener(new SearchTypeClickListener());
        this.preview_et_search.addTextChangedListener(new SearchTextWatcher());
        this.preview_et_search.setOnEditorActionListener(new SearchEditorActionListener());
        this.preview_iv_cleantext.setOnClickListener(new ClearClickListener());
        this.preview_listview.setOnItemClickListener(new SearchTypeItemClickListener());
    }

    private void initSearchTypes() {
        Calendar.getInstance().get(Calendar.YEAR);
        searchTypes = new ArrayList();
        // Item positions map to this order: LOT, name, artist. The starting hint is the LOT one,
        // matching the default searchMode "2".
        searchTypes.add("LOT号");
        searchTypes.add("拍品名");
        searchTypes.add("艺术家");
        preview_et_search.setHint("LOT号为四位，例:LOT21，即输入0021");
        ArrayAdapter typeAdapter = new ArrayAdapter(activity, R.layout.item_year, R.id.tv_year, searchTypes);
        preview_listview.setAdapter(typeAdapter);
    }
    private void startSearch() {
        // Switches to art search. A fresh loader starting at page 1 and a fresh art adapter
        // replace the old ones, so the special list's paging does not carry over.
        isSearching = true;
        loader = new PagedLoader<>(1, this);
        artAdapter = new ArtListAdapter(activity, null, true, 1);
        plvDataList.setAdapter(artAdapter);
        reload();
        artAdapter.setOnItemClickListener(new AuctionPreviewItemOpener(this));
    }

    private void onSearchTextChanged() {
        // Typing only shows the clear icon; a search starts from the editor action or a type pick.
        // Emptying the box leaves search mode and puts the special adapter back with its old
        // items, without a new request.
        if (preview_et_search.getText().toString().length() > 0)
        {
            preview_iv_cleantext.setVisibility(View.VISIBLE);
            return;
        }

        noDataWarn.setVisibility(View.GONE);
        plvDataList.setVisibility(View.VISIBLE);
        preview_iv_cleantext.setVisibility(View.GONE);
        isSearching = false;
        plvDataList.setAdapter(this.specialAdapter);
    }
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Only showing the fragment again resets state: the back press may post its event again,
        // and the type list starts closed.
        if (hidden)
        {
            return;
        }
        eventSent = false;
        preview_listview.setVisibility(View.GONE);
        searchTypeVisible = false;
    }
    private void initList() {
        // specialAdapter must already exist, which onCreateView ensures. Load-more starts off and
        // is turned on by the first reply whose morepage is not "0".
        plvDataList.setAdapter(specialAdapter);
        plvDataList.setCanRefresh(true);
        plvDataList.setCanLoadMore(false);
        plvDataList.setOnRefreshListener(new AuctionPreviewRefreshListener(this));
        plvDataList.setOnLoadMoreListener(new AuctionPreviewLoadMoreListener(this));
        specialAdapter.setOnItemClickListener(new AuctionPreviewArtClickListener(this));
    }

    private void reload() {
        // Uses whichever loader is current, so after startSearch this pages the art search.
        loader.load();
    }



    class ClearClickListener
            implements View.OnClickListener
    {
        public void onClick(View v)
        {
            // Same reset as emptying the box by hand. setText("") also fires the text watcher,
            // which repeats these steps.
            AuctionPreviewFragment.this.noDataWarn.setVisibility(View.GONE);
            AuctionPreviewFragment.this.plvDataList.setVisibility(View.VISIBLE);
            AuctionPreviewFragment.this.preview_et_search.setText("");
            AuctionPreviewFragment.this.isSearching = false;
            AuctionPreviewFragment.this.plvDataList.setAdapter(AuctionPreviewFragment.this.specialAdapter);
        }
    }

    class SearchTypeItemClickListener
            implements AdapterView.OnItemClickListener
    {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            AuctionPreviewFragment.this.searchTypeVisible = false;
            AuctionPreviewFragment.this.preview_et_searchtype.setText(AuctionPreviewFragment.this.searchTypes.get(position));
            // Picks searchMode by label: 1 for name, 2 for LOT, 3 for artist. An unknown label
            // falls back to LOT mode and its hint.
            if (AuctionPreviewFragment.this.searchTypes.get(position).equals("拍品名"))
            {
                AuctionPreviewFragment.this.searchMode = "1";
                AuctionPreviewFragment.this.preview_et_search.setHint("请输入关键字");
            }
            else if (AuctionPreviewFragment.this.searchTypes.get(position).equals("LOT号"))
            {
                AuctionPreviewFragment.this.searchMode = "2";
                AuctionPreviewFragment.this.preview_et_search.setHint("LOT号为四位，例:LOT21，即输入0021");
            }
            else if (AuctionPreviewFragment.this.searchTypes.get(position).equals("艺术家"))
            {
                AuctionPreviewFragment.this.searchMode = "3";
                AuctionPreviewFragment.this.preview_et_search.setHint("请输入关键字");
            }
            else
            {
                AuctionPreviewFragment.this.searchMode = "2";
                AuctionPreviewFragment.this.preview_et_search.setHint("LOT号为四位，例:LOT21，即输入0021");
            }
            AuctionPreviewFragment.this.searchType = AuctionPreviewFragment.this.searchTypes.get(position);
            // The search reruns at once only if the box already holds text; otherwise the new mode
            // waits for the editor action.
            AuctionPreviewFragment.this.searchKeyword = AuctionPreviewFragment.this.preview_et_search.getText().toString();
            if (!AuctionPreviewFragment.this.searchKeyword.equals(""))
            {
                AuctionPreviewFragment.this.startSearch();
            }
            AuctionPreviewFragment.this.preview_listview.setVisibility(View.GONE);
        }
    }

    class SearchTypeClickListener
            implements View.OnClickListener
    {
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.plv_list:
                    if (AuctionPreviewFragment.this.searchTypeVisible)
                    {
                        AuctionPreviewFragment.this.preview_listview.setVisibility(View.GONE);
                        AuctionPreviewFragment.this.searchTypeVisible = false;
                    }
                    break;
                case R.id.relative_all_up:
                    if (AuctionPreviewFragment.this.searchTypeVisible)
                    {
                        AuctionPreviewFragment.this.preview_listview.setVisibility(View.GONE);
                        AuctionPreviewFragment.this.searchTypeVisible = false;
                    }
                    break;
                case R.id.preview_et_searchtype:
                    if (!AuctionPreviewFragment.this.searchTypeVisible)
                    {
                        AuctionPreviewFragment.this.preview_listview.setVisibility(View.VISIBLE);
                        AuctionPreviewFragment.this.searchTypeVisible = true;
                        break;
                    }
                    AuctionPreviewFragment.this.preview_listview.setVisibility(View.GONE);
                    AuctionPreviewFragment.this.searchTypeVisible = false;
                    break;
                default:
                    break;
            }
        }
    }

    class SearchEditorActionListener
            implements TextView.OnEditorActionListener
    {
        /**
         * IME send or the Enter key starts a search and consumes the event. Other actions
         * return false and are not consumed.
         */
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            // event may be null when the action comes from the soft keyboard, hence the null check
            // before the key code is read.
            if ((actionId == EditorInfo.IME_ACTION_SEND) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
            {
                AuctionPreviewFragment.this.startSearch();
                return true;
            }
            return false;
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loader and special adapter are created here, before onActivityCreated uses them. The
        // header is inflated against plvDataList without being attached, then added to the
        // adapter. Its child views are looked up inside the header, not in the fragment layout.
        View view = inflater.inflate(R.layout.fragment_simple, container, false);
        ButterKnife.bind(this, view);
        loader = new PagedLoader<>(1, this);
        specialAdapter = new PreviewListAdapter(activity, null);
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_auctionpreview, plvDataList, false);
        specialAdapter.addHeaderView(headerView);
        headerImage = ButterKnife.findById(headerView, R.id.preview_imageview);
        countdownText = ButterKnife.findById(headerView, R.id.healder_rv_countdown);
        processLayout = ButterKnife.findById(headerView, R.id.preview_linear_process);
        arrowImage = ButterKnife.findById(headerView, R.id.preview_iv_down_arrow);
        countdownLayout = ButterKnife.findById(headerView, R.id.healder_linear_pre);
        headerRelative = ButterKnife.findById(headerView, R.id.preview_relative_head);
        processLayout.setOnClickListener(new ProcessClickListener());
        return view;
    }

    private void startCountdown() {
        // Runs the refresh task every second after a one-second delay. Each call adds another task
        // to the same timer.
        timer.schedule(new AuctionPreviewRefreshTask(this), 1000, 1000);
    }

    public void updateCountdown() {
        // Recomputes the text from startDate on each call; the countdown layout's visibility is
        // set as a side effect.
        countdownText.setText(getCountdownText());
    }

    public String getCountdownText() {
        String text = "";

        // With no start date, the countdown is hidden and the text stays empty.
        if (startDate == null || startDate.equals("")) {
            countdownLayout.setVisibility(View.GONE);
        } else {
            countdownLayout.setVisibility(View.VISIBLE);
            long startMillis = 0;
            long currentMillis = 0;
            long secondsMillis = 1000;
            long minutesMillis = 60 * 1000;
            long hoursMillis = 60 * minutesMillis;
            long daysMillis = 24 * hoursMillis;

            long elapsedDays = 0;
            long elapsedHours = 0;
            long elapsedMinutes = 0;
            long elapsedSeconds = 0;

            long elapsedMillis = 0;

            Calendar cal = Calendar.getInstance();

            cal.setTime(new Date());// 当前时间
            currentMillis = cal.getTimeInMillis();

            cal.setTime(startDate);
            startMillis = cal.getTimeInMillis();

            // If the start has already passed, the layout is hidden and an empty string is
            // returned.
            if (currentMillis > startMillis) {
                countdownLayout.setVisibility(View.GONE);
            } else {
                countdownLayout.setVisibility(View.VISIBLE);
                elapsedMillis = startMillis - currentMillis;

                // The gap is split into whole days, hours, minutes and seconds. Example:
                // 90,061,000 ms gives 1 day (86,400,000), leaving 3,661,000 for 1 hour, then
                // 61,000 for 1 minute, then 1,000 for 1 second. Leftover milliseconds are dropped.
                elapsedDays = elapsedMillis / daysMillis;
                elapsedMillis = elapsedMillis - elapsedDays * daysMillis;
                elapsedHours = elapsedMillis / hoursMillis;
                elapsedMillis = elapsedMillis - elapsedHours * hoursMillis;
                elapsedMinutes = elapsedMillis / minutesMillis;
                elapsedMillis = elapsedMillis - elapsedMinutes
                        * minutesMillis;
                elapsedSeconds = elapsedMillis / secondsMillis;
                // The text gives, in Chinese, the days, hours, minutes and seconds left before
                // this auction starts.
                text = String.format("距离本次拍卖会开始还有%d天%d时%d分%d秒",
                        elapsedDays, elapsedHours, elapsedMinutes,
                        elapsedSeconds);
            }
        }
        return text;
    }

    class ProcessClickListener
            implements View.OnClickListener {
        public void onClick(View v) {
            // headerExpanded flips on every click, but the image stays hidden while content is
            // empty, because onDataLoaded loads no image in that case.
            if (!headerExpanded) {
                headerImage.setVisibility(View.VISIBLE);
                headerExpanded = true;
            } else {
                headerImage.setVisibility(View.GONE);
                headerExpanded = false;
            }
            if ((content == null) || (content.equals(""))) {
                headerImage.setVisibility(View.GONE);
            }
        }
    }
    public void setStartTime(String time)
    {
        SimpleDateFormat dateFormat;
        // Strings longer than 10 characters, and null or empty ones, use the date-time pattern;
        // strings of up to 10 characters use date only. A null or unparsable value throws inside
        // parse and falls back to the current time. The countdown then shows at most zero and is
        // hidden once the clock moves past it.
        if ((TextUtils.isEmpty(time)) || (time.length() > 10)) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        try {
            startDate = dateFormat.parse(time);
        } catch (Exception e) {
            startDate = new Date();
        }
        updateCountdown();
    }

    @Override

    public void loadPage(boolean refresh, boolean showWaiting, int pageIndex, Object extData) {
        if (showWaiting)
            loadingView.show();
        // The keyword is read fresh from the box, so a load-more uses whatever text is there now.
        searchKeyword = preview_et_search.getText().toString();
        Call call = null;
        // At most one branch sets call. Searching asks for art in sessionCode, using searchMode
        // and the keyword. Otherwise sessions are fetched until loadedType equals defaultType, and
        // specials after that. If no branch applies, call stays null.
        if (isSearching) {
            call = ApiRequests.getArtList(appContext,
                    AuctionPreviewFragment.class, sessionCode, "", "1", pageIndex + "", searchKeyword,
                    searchMode, "");
        }
        Log.e("isSearch", isSearching + ",,," + loadedType + ",,,"
                + defaultType);
        // First load: loadedType "" differs from defaultType "1", so sessions are requested. A
        // non-empty reply sets loadedType to "1" and hasSession to true, so the next load asks for
        // specials.
        if (!isSearching && !loadedType.equals(defaultType)) {
            call = ApiRequests.getAuctionSessions(appContext,
                    AuctionPreviewFragment.class, defaultType, "1", pageIndex + "");
        }
        if (!isSearching && !sessionCode.equals("") && hasSession
                && loadedType.equals(defaultType)) {
            call = ApiRequests.getSpecialList(appContext,
                    AuctionPreviewFragment.class, searchKeyword, "1", pageIndex + "", sessionCode);
        }
        trackCall(call);
    }

    @Override
    public void onDataLoaded(Object data, boolean isRefresh, boolean showWaiting, Object extData) {
        if (showWaiting) {
            loadingView.hide();
        }
        if (!isSearching) {
            // The same test as in loadPage tells a special-list reply from a session-list one, so
            // these flags must not change between a request and its reply.
            if (!sessionCode.equals("") && hasSession
                    && loadedType.equals(defaultType)) {
                SpecialListResult specialListResult = (SpecialListResult) data;
                // A failed request keeps the specials shown.
                if (specialListResult == null) {
                    return;
                }
                // morepage "0" marks the last page and turns load-more off; any other value turns
                // it on.
                if (specialListResult.morepage.equals("0")) {
                    lastPage = true;
                    plvDataList.setCanLoadMore(false);
                } else {
                    lastPage = false;
                    plvDataList.setCanLoadMore(true);
                }
                if (specialListResult.datalist != null) {
                    updateSpecialList(specialListResult, isRefresh);
                }
            } else {
                // Session reply: the first session becomes current, loadedType is set to
                // defaultType, and reload asks for its specials at once. A null or empty reply
                // leaves the flags unchanged.
                auctionResult = (AuctionListResult) data;
                if (auctionResult != null && !auctionResult.datalist.isEmpty()) {
                    sessionCode = auctionResult.datalist.get(0).SessionCode;
                    hasSession = true;
                    loadedType = defaultType;
                    reload();
                    // The start time and image address are trimmed. The image is loaded, and the
                    // expand arrow shown, only when content is non-empty.
                    startTime = auctionResult.datalist.get(0).starttime;
                    content = auctionResult.datalist.get(0).content;
                    startTime = startTime == null ? null : startTime.trim();
                    content = content == null ? null : content.trim();
                    if (content != null && !content.equals("")) {
                        arrowImage.setVisibility(View.VISIBLE);
                        BitmapUtils.loadImage(activity, content, headerImage);
                    }else{
                        arrowImage.setVisibility(View.GONE);
                    }
                    // Ticking starts here, and setStartTime then sets startDate and draws the
                    // first value right away.
                    startCountdown();
                    setStartTime(startTime);
                }
            }
        } else {
            // With no reply and no earlier art items, the no-data text replaces the list.
            if (data == null && artItems == null) {
                noDataWarn.setVisibility(View.VISIBLE);
                noDataWarn.setText(getString(R.string.nodata));
                plvDataList.setVisibility(View.GONE);
            } else {
                noDataWarn.setVisibility(View.GONE);
                plvDataList.setVisibility(View.VISIBLE);
                ArtListResult artListResult = (ArtListResult) data;
                // A failed request keeps the arts shown.
                if (artListResult == null) {
                    return;
                }
                if (artListResult.morepage.equals("0")) {
                    lastPage = true;
                    plvDataList.setCanLoadMore(false);
                } else {
                    lastPage = false;
                    plvDataList.setCanLoadMore(true);
                }
                if (artListResult.datalist != null) {
                    updateArtList(artListResult, isRefresh);
                }
            }
        }
    }

    @Override
    public boolean handleBack() {
        // The first back press posts MainActivityEvent and consumes the press. Later presses
        // return false and are not consumed, until onHiddenChanged clears eventSent when the
        // fragment is shown again.
        if (eventSent) {
            return false;
        }
        EventBus.getDefault().post(new MainActivityEvent());
        eventSent = true;
        return true;
    }

    @Override
    public void onRequestSuccess(String url, ResponseStatus event, String type, Object result,
                                 Object extData) {
        // Only the three list endpoints feed the loader; responses from other requests are ignored
        // here. The refresh spinner is stopped before the result is handed on. A reply for the mode
        // the user has since left (an art search cleared, or a list asked for before a search) is
        // handed on as null, as a failure is.
        if ("http://api.auction.example/app/newauction/sessionlist".equals(url)
                || "http://api.auction.example/app/newauction/artlist".equals(url)
                || "http://api.auction.example/app/newauction/speciallist".equals(url)) {
            plvDataList.stopRefreshing();
            // Example: searching with an art-list reply, or not searching with a session or
            // special reply, passes the result. When searching, a special-list reply compares true
            // with false and passes null.
            loader.setData(isSearching == "http://api.auction.example/app/newauction/artlist".equals(url) ? result : null);
        }
    }

    @Override
    public void onRequestFailure(String url, ResponseStatus event, String method, Object data,
                               Object extData) {
        // The loading view is hidden for every failed request, including ones outside the three
        // list endpoints.
        loadingView.hide();
        if ("http://api.auction.example/app/newauction/sessionlist".equals(url)
                || "http://api.auction.example/app/newauction/artlist".equals(url)
                || "http://api.auction.example/app/newauction/speciallist".equals(url)) {
            plvDataList.stopRefreshing();
            // The loader gets null, the same value a reply for an abandoned mode gets in
            // onRequestSuccess.
            loader.setData(null);
        }
    }
    private void updateArtList(ArtListResult result, boolean refresh) {
        // An empty page hides the list and shows the no-data text, even when it is a later page
        // after items were already shown.
        if (result.datalist == null || result.datalist.size() == 0) {
            noDataWarn.setVisibility(View.VISIBLE);
            plvDataList.setVisibility(View.GONE);
            return;
        } else {
            noDataWarn.setVisibility(View.GONE);
            plvDataList.setVisibility(View.VISIBLE);
            // The first batch becomes the list itself, keeping the reply's list object, and the
            // view scrolls to the top. Later batches are appended on load-more or replace the list
            // on refresh.
            if (artItems == null) {
                artItems = result.datalist;
                artAdapter.setData(artItems);
                plvDataList.setSelection(0);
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

    private void updateSpecialList(SpecialListResult result, boolean refresh) {
        // Same rules as updateArtList, applied to specials and specialAdapter.
        if (result.datalist == null || result.datalist.size() == 0) {
            noDataWarn.setVisibility(View.VISIBLE);
            plvDataList.setVisibility(View.GONE);
            return;
        } else {
            noDataWarn.setVisibility(View.GONE);
            plvDataList.setVisibility(View.VISIBLE);
            if (specialItems == null) {
                specialItems = result.datalist;
                specialAdapter.setData(specialItems);
                plvDataList.setSelection(0);
            } else {
                if (!refresh) {
                    specialItems.addAll(result.datalist);
                } else {
                    specialItems = result.datalist;
                }
                specialAdapter.setData(specialItems);
            }
        }
    }

    final class SearchTextWatcher
            implements TextWatcher
    {
        private SearchTextWatcher()
        {
        }

        public void afterTextChanged(Editable s)
        {
            // Only afterTextChanged reacts. It runs both for typing and for the setText call from
            // the clear button.
            AuctionPreviewFragment.this.onSearchTextChanged();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
    }
}
