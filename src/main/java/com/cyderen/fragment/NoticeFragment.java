/*
 * Shows the notice list with the same paged-loader flow as the home screen, but with
 * pull-to-refresh and load-more off, and the list is fetched again each time the fragment is
 * shown. loadPage sends the notice-list request without a page number. Responses matched by URL go
 * through dataLoader.setData to onDataLoaded, and showNoticeList sets or merges the rows. Static
 * accessors let code outside the class reach the loader, the list and the stored detail fragment.
 */
package com.cyderen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.R;
import com.cyderen.model.NoticeListResult;

import java.util.List;

import unnamed.ApiRequests;
import unnamed.NoticeItemClickListener;
import unnamed.NoticeListAdapter;
import unnamed.NoticeLoadMoreListener;
import unnamed.NoticeRefreshListener;
import unnamed.PagedLoader;
import unnamed.ResponseStatus;
import unnamed.ToastUtils;

/**
 * 公告列表界面
 */
public class NoticeFragment extends BaseJiaDeFragment implements PagedLoader.PagedCallback<NoticeListResult> {

    @Bind(R.id.plv_list)
    PullRecyclerView plvDataList;

    private NoticeListAdapter listAdapter;
    private PagedLoader dataLoader;
    private List<NoticeListResult.NoticeListBean> noticeList;
    /**
     * Set only through setDetailFragment; nothing in this class creates it.
     */
    private NoticeDetailFragment detailFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notice, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLogoTitleBar();
        initList();
        loadData();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is unhidden the list is requested again, since pull-to-refresh is
        // off.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }
    //初始化数据
    private void initList() {
        // This fragment is the loader's callback, so loadPage and onDataLoaded are its entry
        // points back into the fragment.
        dataLoader = new PagedLoader<>(1, this);
        listAdapter = new NoticeListAdapter(appContext, null);
        plvDataList.setAdapter(listAdapter);
        // Both gestures are off, though the refresh and load-more listeners are still attached
        // below.
        plvDataList.setCanRefresh(false);
        plvDataList.setCanLoadMore(false);
        plvDataList.setOnRefreshListener(new NoticeRefreshListener(this));
        plvDataList.setOnLoadMoreListener(new NoticeLoadMoreListener(this));
        listAdapter.setOnItemClickListener(new NoticeItemClickListener(this));
    }

    private void loadData() {
        dataLoader.load();
    }

    @Override
    public void loadPage(boolean wasRefresh, boolean autoLoad, int pageNo, Object tag) {
        if (autoLoad)
            loadingView.show();
        // pageNo is not sent, so every page request asks for the same list.
        trackCall(ApiRequests.getNoticeList(appContext, NoticeFragment.class));
    }

    @Override
    public void onRequestSuccess(final String url, ResponseStatus status, final String tag, Object result,
                                 Object extraTag) {
        // Only the notice-list response is handled; a success for any other URL is ignored.
        if ("http://api.auction.example/app/infornotice".equals(url)) {
            plvDataList.stopRefreshing();
            final NoticeListResult noticeResult = (NoticeListResult) result;
            dataLoader.setData(noticeResult);
        }
    }

    //详情展示
    public static NoticeDetailFragment setDetailFragment(NoticeFragment fragment, NoticeDetailFragment detailFragment) {
        fragment.detailFragment = detailFragment;
        return detailFragment;
    }

    @Override
    public void onRequestFailure(final String url, ResponseStatus status, final String tag, Object result,
                               Object extraTag) {
        loadingView.hide();
        if ("http://api.auction.example/app/infornotice".equals(url)) {
            plvDataList.stopRefreshing();
            dataLoader.setData(null);
            // The request's tag string is shown as a toast.
            ToastUtils.show(appContext, tag);
        }
    }

    @Override
    public void onDataLoaded(NoticeListResult loadedItems, boolean wasRefresh, boolean firstLoad, Object tag) {
        if (firstLoad)
            loadingView.hide();
        // A null result or null datalist leaves the screen unchanged; an empty list still reaches
        // showNoticeList and shows the no-data text.
        if (loadedItems != null && loadedItems.datalist != null) {
            showNoticeList(loadedItems, wasRefresh);
        }
    }

    private void showNoticeList(NoticeListResult result, boolean wasRefresh) {
        if (result.datalist == null || result.datalist.size() == 0) {
            noDataWarn.setVisibility(View.VISIBLE);
            noDataWarn.setText(getString(R.string.nodata));
            plvDataList.setVisibility(View.GONE);
        } else {
            noDataWarn.setVisibility(View.GONE);
            plvDataList.setVisibility(View.VISIBLE);

            //!=null,进一步判断是刷新数据还是加载更多数据
            if (noticeList == null) {
                // The first list is kept by reference. A later load that is not a refresh appends
                // to that same list: 8 rows plus 8 more gives 16. A refresh replaces it, so a
                // refreshed page of 8 gives 8.
                noticeList = result.datalist;
                listAdapter.setData(noticeList);
                plvDataList.setSelection(0);
            } else {
                //进一步进行刷新和加载更多判断
                if (!wasRefresh) {
                    noticeList.addAll(result.datalist);
                } else {
                    noticeList = result.datalist;
                }
                listAdapter.setData(noticeList);
            }
        }
    }
    //get方法
    public static PagedLoader getDataLoader(NoticeFragment noticeFragment) {
        return noticeFragment.dataLoader;
    }

    public static List getNoticeList(NoticeFragment noticeFragment) {
        return noticeFragment.noticeList;
    }

    public static NoticeDetailFragment getDetailFragment(NoticeFragment noticeFragment) {
        return noticeFragment.detailFragment;
    }
}
