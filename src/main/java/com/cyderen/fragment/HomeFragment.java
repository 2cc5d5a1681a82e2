/*
 * Runs the home screen: a pull-to-refresh news list whose header holds a background image and an
 * endlessly paging banner. onActivityCreated sets up the list and calls dataLoader.load().
 * loadPage sends the home-list request. Responses are matched by URL in onRequestSuccess or
 * onRequestFailure and passed to dataLoader.setData, and the results arrive in onDataLoaded and
 * showHomeData. The banner is built once, from the first response that has carousel entries, and a
 * background thread running HomeAutoScrollTask is started at that point. The public static
 * accessors hand the loader, news list, counter and handler to code outside the class.
 */
package com.cyderen.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.R;
import com.cyderen.model.HomeListResult;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ApiRequests;
import unnamed.BitmapUtils;
import unnamed.HomeAutoScrollTask;
import unnamed.HomeLoadMoreListener;
import unnamed.HomeNewsItemClickListener;
import unnamed.HomePageChangeListener;
import unnamed.HomeRefreshListener;
import unnamed.HomeScrollHandler;
import unnamed.HomeTouchListener;
import unnamed.ImageLoaderUtil;
import unnamed.NewsListAdapter;
import unnamed.PagedLoader;
import unnamed.ResponseStatus;

public class HomeFragment extends BaseJiaDeFragment implements PagedLoader.PagedCallback<HomeListResult> {

    @Bind(R.id.plv_list)
    PullRecyclerView plvDataList;
    ImageView homeImage;
    private NewsListAdapter listAdapter;

    private List<HomeListResult.NewsBean> newsList;
    private List<HomeListResult.LunboBean> lunboList;
    public ViewPager bannerPager;
    /**
     * Cleared after the banner is first built, so later refreshes never rebuild it, even when
     * their carousel list differs.
     */
    boolean firstBannerLoad = true;
    /**
     * One view per carousel entry, in lunboList order; the pager adapter reuses them by position
     * modulo the array length.
     */
    private ImageView[] bannerViews;
    private PagedLoader dataLoader;
    public boolean autoPlay = true;
    /**
     * Milliseconds that waitAndCount sleeps between auto-scroll steps, that is five seconds.
     */
    private static final int AUTO_SCROLL = 5000;


    /**
     * Bumped once per waitAndCount call and wrapped back to zero before it can overflow; the same
     * object is shared out through getRefreshCount.
     */
    private AtomicInteger refreshCount = new AtomicInteger(0);


    private final Handler scrollHandler = new HomeScrollHandler(this);

    public static PagedLoader getDataLoader(HomeFragment fragment) {
        return fragment.dataLoader;
    }

    public static List getNewsList(HomeFragment fragment) {
        return fragment.newsList;
    }

    public static AtomicInteger getRefreshCount(HomeFragment fragment) {
        return fragment.refreshCount;
    }

    public static Handler getScrollHandler(HomeFragment fragment) {
        return fragment.scrollHandler;
    }

    /**
     * Blocks the calling thread for AUTO_SCROLL milliseconds, so it must not be called on the UI
     * thread.
     */
    public static void waitForNextScroll(HomeFragment fragment) {
        fragment.waitAndCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_simple_home, container, false);
        ButterKnife.bind(this, rootView);
        // This fragment is passed as the loader's PagedCallback, so loadPage and onDataLoaded are
        // its entry points back into the fragment.
        dataLoader = new PagedLoader<>(1, this);
        // The adapter starts without data; showHomeData fills it through setData.
        listAdapter = new NewsListAdapter(activity, null);
        //添加Header
        View headView = LayoutInflater.from(activity).inflate(R.layout.header_home, plvDataList, false);
        // The header is inflated against plvDataList only for layout params and is not attached;
        // it becomes the adapter's header row, above the news items.
        listAdapter.addHeaderView(headView);
        // These header views are looked up by hand because ButterKnife.bind above only fills the
        // annotated field from rootView.
        homeImage = ButterKnife.findById(headView, R.id.home_img);
        bannerPager = ButterKnife.findById(headView, R.id.home_viewpager);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLogoTitleBar();
        setupList();
        loadData();
    }

    private void loadData() {
        dataLoader.load();
    }


    private void setupList() {
        plvDataList.setAdapter(listAdapter);
        plvDataList.addDividerDecoration(activity);


        plvDataList.setCanRefresh(true);
        // Load-more stays off until showHomeData sees morepage set to "1".
        plvDataList.setCanLoadMore(false);
        //刷新数据监听
        plvDataList.setOnRefreshListener(new HomeRefreshListener(this));
        //加载更多数据监听
        plvDataList.setOnLoadMoreListener(new HomeLoadMoreListener(this));
        listAdapter.setOnItemClickListener(new HomeNewsItemClickListener(this));

    }



    @Override
    public void onRequestSuccess(final String url, ResponseStatus status, final String tag, Object result, Object extraTag) {
        // Only the home-list response is handled; a success for any other URL is ignored.
        if ("http://api.auction.example/app/home/phone".equals(url)) {
            plvDataList.stopRefreshing();
            // The cast relies on the request layer delivering a HomeListResult for this URL.
            final HomeListResult homeList = (HomeListResult) result;
            dataLoader.setData(homeList);

        }

    }

    @Override
    public void onRequestFailure(final String url, ResponseStatus status, final String tag, Object result, Object extraTag) {
        // The spinner is hidden for any failing request, before the URL is checked.
        loadingView.hide();
        if ("http://api.auction.example/app/home/phone".equals(url)) {
            plvDataList.stopRefreshing();
            // Hands the loader null on failure; onDataLoaded draws nothing for a null result.
            dataLoader.setData(null);
        }

    }

    @Override
    public void loadPage(boolean wasRefresh, boolean autoLoad, int pageNo, Object tag) {
        // The spinner shows only for automatic loads; it is hidden on the first onDataLoaded or on any
        // error.
        if (autoLoad) loadingView.show();
        trackCall(ApiRequests.getHomeList(appContext, HomeFragment.class, String.valueOf(pageNo)));
    }

    @Override
    public void onDataLoaded(HomeListResult loadedItems, boolean wasRefresh, boolean firstLoad, Object tag) {
        if (firstLoad) loadingView.hide();
        if (loadedItems != null) {
            showHomeData(loadedItems, wasRefresh);
        }
    }


    /**
     * Applies one response. It first sets load-more from morepage: "0" turns it off, "1" turns it
     * on, and any other value leaves it as it was. It then shows the header image and merges the
     * news. The first response's list is stored by reference and the view jumps to the top. After
     * that, a load-more appends: 10 items plus a page of 10 gives 20. A refresh replaces the list
     * with the new page.
     */
    private void showHomeData(final HomeListResult result, boolean wasRefresh) {
        //加载更多数据的逻辑
        if (result.morepage.equals("0")) {
            //没有更多数据了
            plvDataList.setCanLoadMore(false);

        } else if (result.morepage.equals("1")) {
            //有更多数据
            plvDataList.setCanLoadMore(true);
        }


        if (result == null) {
            noDataWarn.setVisibility(View.VISIBLE);
            plvDataList.setVisibility(View.GONE);
        } else {
            noDataWarn.setVisibility(View.GONE);
            plvDataList.setVisibility(View.VISIBLE);
            if (result.banner != null) {
                BitmapUtils.loadImage(activity, result.banner.img_back, homeImage);
            }
            //!=null,进一步判断是刷新数据还是加载更多数据
            if (newsList == null) {
                //说明还没有加载过，进行第一次数据的加载
                newsList = result.news;
                listAdapter.setData(newsList);
                plvDataList.setSelection(0);
            } else {
                //进一步进行刷新和加载更多判断
                if (!wasRefresh) {
                    //如果不是刷新，则是加载更多数据
                    newsList.addAll(result.news);
                } else {
                    //是刷新数据
                    newsList = result.news;
                }
                // Either way the adapter is handed the current list again, so it redraws with the
                // appended or replaced rows.
                listAdapter.setData(newsList);
            }

            //轮播图
            if (result.lunbo != null && !result.lunbo.isEmpty() && firstBannerLoad) {
                // Reached only for a non-empty carousel while firstBannerLoad is true; an empty or
                // missing one leaves the flag set, so a later response can still build the banner.
                lunboList = result.lunbo;
                bannerViews = new ImageView[lunboList.size()];
                setupBanner();
                firstBannerLoad = false;
            }

        }


    }

    /**
     * Builds the whole banner: one ImageView per entry, the endless adapter, the page-change and
     * touch listeners, and the auto-scroll thread.
     */
    private void setupBanner() {
        for (int i = 0; i < lunboList.size(); i++) {
            ImageView ivBannerItem = new ImageView(activity);
            bannerViews[i] = ivBannerItem;
            String url = lunboList.get(i).img_back;
            ImageLoaderUtil.loadArtImage(this, url , ivBannerItem);
        }
        bannerPager.setAdapter(new BannerPagerAdapter());
        bannerPager.setOnPageChangeListener(new HomePageChangeListener(this));
        // Starting far from zero lets the user swipe backwards at once; the offset is a multiple
        // of the count, so with 3 images item 300 maps to 300 % 3 = 0, the first image.
        bannerPager.setCurrentItem(bannerViews.length * 100);
        bannerPager.setOnTouchListener(new HomeTouchListener(this));
        // A new thread is started on each call; showHomeData calls this only while firstBannerLoad
        // is true, so once per fragment instance.
        new Thread(new HomeAutoScrollTask(this)).start();
    }

    private void waitAndCount() {
        refreshCount.incrementAndGet();
        // Wraps the counter before it overflows: from MAX_VALUE - 1 the increment gives MAX_VALUE,
        // which passes this test and drops to 0.
        if (refreshCount.get() > Integer.MAX_VALUE - 1) {
            refreshCount.getAndAdd(-Integer.MAX_VALUE);
        }
        try {
            // An interrupt only ends the wait early; the count has already been bumped.
            Thread.sleep(AUTO_SCROLL);
        } catch (InterruptedException e) {
        }
    }

    //banner适配器
    public class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // An effectively endless page count; each position maps to a real view by position %
            // bannerViews.length, e.g. 301 % 3 = 1.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(bannerViews[position % bannerViews.length]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // When the pager holds more pages than there are banner views, two positions share one
            // view, and adding a view that already has a parent throws; the error is printed and
            // the view is still returned.
            try {
                ((ViewPager) container).addView(bannerViews[position
                        % bannerViews.length], 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bannerViews[position % bannerViews.length];
        }
    }
}
