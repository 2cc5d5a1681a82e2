/*
 * Shows the arts a user has collected in one session. The session bean from the launching intent
 * supplies the title, the count and the session code, and a paged loader drives the fetch. List
 * requests start in loadPage and end in showResults. showResults keeps collectList and artList in
 * the same order, so a delete at deletePosition can remove the same entry from both once the
 * cancel request succeeds. Static accessors expose private state to code outside the class.
 */
package com.cyderen.ac;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evderen.viewlibs.NoDataWarn;
import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.R;
import com.cyderen.model.ArtListResult;
import com.cyderen.model.CollectArtListResult;
import com.cyderen.model.UserInfoResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequests;
import unnamed.CollectListAdapter;
import unnamed.LogoutDialog;
import unnamed.MyCollectArtListCloseListener;
import unnamed.MyCollectArtListItemClickListener;
import unnamed.MyCollectArtListItemDeleteListener;
import unnamed.MyCollectArtListRefreshListener;
import unnamed.PagedLoader;
import unnamed.ResponseStatus;
import unnamed.ToastUtils;

public class MyCollectArtListActivity extends BaseJiaDeActivity implements View.OnClickListener,
        PagedLoader.PagedCallback<CollectArtListResult> {

    @Bind(R.id.noDataWarn)
    NoDataWarn noDataWarn;
    @Bind(R.id.plv_list)
    PullRecyclerView plvDataList;
    @Bind(R.id.tv_collect_title)
    TextView tv_title;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.buttonDel)
    TextView buttonDel;
    private UserInfoResult.SessionListBean session;
    private String title;
    private String count;
    private String sessionCode;
    private PagedLoader loader;
    private CollectListAdapter adapter;
    private List<CollectArtListResult.CollectArtListBean> collectList;
    private List<ArtListResult.ResultListItemNextBean> artList;
    private ArtListResult.ResultListItemNextBean currentItem;
    private ArtListResult artListResult;
    private LogoutDialog deleteDialog;

    /**
     * Index of the item to delete, set through setDeletePosition. It starts at -1 and must point
     * into collectList before the cancel request succeeds, because both lists are trimmed at this
     * index.
     */
    private int deletePosition =-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        setContentView(R.layout.activity_collect_list);

        ButterKnife.bind(this);

        artList = new ArrayList<>();

        // Without a "bean" extra, title, count and sessionCode stay null, and the list request is
        // then sent with a null session code.
        session = (UserInfoResult.SessionListBean) getIntent().getSerializableExtra("bean");
        if (session != null) {
            title = session.Name;
            count = session.count;
            sessionCode = session.SessionCode;
        }

        initViews();
        loadData();

    }

    private void initViews() {
        titlebar.setLeftIcon(R.mipmap.left_arrow, new MyCollectArtListCloseListener(this));
        tv_title.setText(title);
        // For example, a count of "12" gives 收藏列表（共12件）, and a null count prints as "null" through
        // string concatenation.
        tv_count.setText("收藏列表（共" + count + "件）");
        buttonDel.setOnClickListener(this);

        // The loader routes page requests to loadPage and results to onDataLoaded.
        loader = new PagedLoader(1, this);
        adapter = new CollectListAdapter(this, null);
        plvDataList.setAdapter(adapter);

        plvDataList.setCanRefresh(true);
        // Only pull-to-refresh is on, because loadPage fetches the whole session list whatever
        // page is asked for.
        plvDataList.setCanLoadMore(false);
        plvDataList.setOnRefreshListener(new MyCollectArtListRefreshListener(this));

        adapter.setOnItemClickListener(new MyCollectArtListItemDeleteListener(this));
        adapter.setOnDeleteListener(new MyCollectArtListItemClickListener(this));
    }

    private void loadData() {
        loader.load();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.buttonDel:
                // The toggle does nothing until the first non-empty page has created collectList.
                if (collectList != null) {
                    String text = buttonDel.getText().toString();
                    // del is true when the button currently shows the delete label. The text then
                    // flips to the cancel label and the adapter enters edit mode; a second press
                    // restores the delete label and passes false.
                    boolean del = text.equals(getResources().getString(R.string.button_del));
                    text = text.equals(getResources().getString(R.string.button_del)) ? getResources().getString(R.string.button_cancel_del) : getResources().getString(R.string.button_del);
                    buttonDel.setText(text);
                    adapter.setEditable(del);
                }


                break;
        }
    }

    @Override
    public void loadPage(boolean isRefreshing, boolean isLoadingMore, int pageNum, Object tag) {
        // The spinner is shown only for load-more requests, and onDataLoaded hides it on the same
        // flag; refreshes use the list's own indicator.
        if (isLoadingMore) {
            loadingView.show();
        }

            // pageNum and isRefreshing are not used here: each call requests the full collected
            // list for sessionCode.
            trackCall(ApiRequests.getCollectArts(appContext, MyCollectArtListActivity.class, sessionCode));


    }

    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String msg, Object data, Object tag) {
        // Responses are told apart by request URL. A new endpoint needs a branch here and in
        // onRequestFailure.
        if ("http://api.auction.example/app/user/collect/arts".equals(url)) {
            // Stops the pull-to-refresh indicator before the page is handed on.
            plvDataList.stopRefreshing();
            CollectArtListResult pageData = (CollectArtListResult) data;
            // The loader reports the page back through onDataLoaded.
            loader.setData(pageData);

        } else if ("http://api.auction.example/app/collection/cancel".equals(url)) {
            // For example, with five items and deletePosition 2, the third item leaves
            // collectList, the adapter is refreshed, and removeCurrentArt drops the matching
            // artList entry, so four remain in each list.
            loadingView.hide();
            collectList.remove(deletePosition);
            adapter.setData(collectList);

            removeCurrentArt();
        }
    }

    @Override
    public void onRequestFailure(String url, ResponseStatus status, String msg, Object data, Object tag) {
        // Hidden on every failure, since either request path may have left it visible.
        loadingView.hide();

        if ("http://api.auction.example/app/user/collect/arts".equals(url)) {
            plvDataList.stopRefreshing();
            // onDataLoaded ignores a null page, so the current list stays on screen.
            loader.setData(null);
            ToastUtils.show(appContext, msg);

        } else if ("http://api.auction.example/app/collection/cancel".equals(url)) {
            // A failed cancel leaves both lists and the adapter unchanged.
            ToastUtils.show(appContext, msg);

        }

    }

    @Override
    public void onDataLoaded(CollectArtListResult pageData, boolean isRefreshing, boolean isLoadingMore, Object tag) {
        if (isLoadingMore) {
            loadingView.hide();
        }

        // An empty datalist still passes, so showResults can switch to the no-data warning.
        if (pageData != null && pageData.datalist != null)
            showResults(pageData, isRefreshing);
    }

    private void removeCurrentArt() {
        // Returns early on an empty artList. Otherwise it removes the same index as collectList,
        // which keeps the two lists aligned.
        if (artList == null || artList.size() == 0)
            return;
        artList.remove(deletePosition);
    }

    private void showResults(CollectArtListResult pageData, boolean isRefreshing) {
        // An empty page shows the warning and hides the list, but leaves collectList and artList
        // as they were.
        if (pageData.datalist == null || pageData.datalist.size() == 0) {
            noDataWarn.setVisibility(View.VISIBLE);
            noDataWarn.setText(getString(R.string.nodata));
            plvDataList.setVisibility(View.GONE);
            return;
        }

        noDataWarn.setVisibility(View.GONE);
        plvDataList.setVisibility(View.VISIBLE);

        // On the first page the response list itself becomes collectList and the view scrolls to
        // the top. Later pages replace it on refresh and are appended otherwise.
        if (collectList == null) {
            collectList = pageData.datalist;
            adapter.setData(collectList);
            plvDataList.setSelection(0);
        } else {
            if (!isRefreshing) {
                collectList.addAll(pageData.datalist);
            } else {
                collectList = pageData.datalist;
            }
            adapter.setData(collectList);
        }

        // Rebuild the art entries so they stay index-aligned with the collected items
        artList.clear();
        // Each collected item is copied into an art entry tagged with this activity's sessionCode,
        // so artList ends with exactly collectList.size() entries in the same order.
        for (int i = 0; i < collectList.size(); i++) {
            artListResult = new ArtListResult();
            // ResultListItemNextBean is a non-static inner class, so each entry needs a fresh
            // ArtListResult as its enclosing instance.
            currentItem = artListResult.new ResultListItemNextBean();
            currentItem.ArtCode = collectList.get(i).ArtCode;
            currentItem.SmallPic = collectList.get(i).SmallPic;
            currentItem.BigPic = collectList.get(i).BigPic;
            currentItem.FullPic = collectList.get(i).FullPic;
            currentItem.Name = collectList.get(i).Name;
            currentItem.TlNumber = collectList.get(i).TlNumber;
            currentItem.Evaluation = collectList.get(i).Evaluation;
            currentItem.CurrencyPrice = collectList.get(i).CurrencyPrice;
            currentItem.Description = collectList.get(i).Description;
            currentItem.isCollected = collectList.get(i).isCollected;
            currentItem.SessionCode = sessionCode;
            artList.add(currentItem);
        }

    }

    /**
     * These static accessors let outside code read and set the delete dialog, the delete position,
     * the lists and the loader. setDeletePosition must be called before a cancel request, so that
     * the success branch removes the right row.
     */
    public static LogoutDialog getDeleteDialog(MyCollectArtListActivity activity) {
        return activity.deleteDialog;
    }

    public static void setDeleteDialog(MyCollectArtListActivity activity, LogoutDialog deleteDialog) {
        activity.deleteDialog = deleteDialog;
    }

    public static void setDeletePosition(MyCollectArtListActivity activity, int deletePosition) {
        activity.deletePosition = deletePosition;
    }

    public static Context getHostContext(MyCollectArtListActivity activity) {
        return activity.appContext;
    }

    public static List<CollectArtListResult.CollectArtListBean> getCollectList(MyCollectArtListActivity activity) {
        return activity.collectList;
    }

    public static List<ArtListResult.ResultListItemNextBean> getArtList(MyCollectArtListActivity activity) {
        return activity.artList;
    }

    public static PagedLoader getLoader(MyCollectArtListActivity activity) {
        return activity.loader;
    }
}
