/*
 * Pages through a list of art results passed in the intent, opening at a given index, with a title
 * bar that shows the current item's name and a collect icon. onCreate inflates one page view per
 * item holding its large image and description, then hands the views and items to
 * ImagePagerAdapter. position, loggedIn and collected are shared with helper classes through the
 * static accessors at the bottom. applyTitleBar recomputes loggedIn and collected and rebuilds the
 * title bar for the position it is given. A successful collect add or cancel flips the current
 * item's flag, redraws the bar and posts an ArtListDataChangedEvent.
 */
package com.cyderen.ac;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evderen.viewlibs.TitleBarTheme;
import com.cyderen.R;
import com.cyderen.event.ArtListDataChangedEvent;
import com.cyderen.model.ArtListResult;
import com.cyderen.model.BaseResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ImageLoaderUtil;
import unnamed.ImagePagerAdapter;
import unnamed.LocalCache;
import unnamed.ResponseStatus;
import unnamed.ResultViewPagerActionListener;
import unnamed.ResultViewPagerCloseListener;
import unnamed.ResultViewPagerPageChangeListener;
import unnamed.ToastUtils;

public class ResultViewPagerActivity extends BaseNetActivity {

	@Bind(R.id.result_ite_viewpager)
	ViewPager result_ite_viewpager;
	@Bind(R.id.titlebar)
	TitleBarTheme titlebar;
	
	/**
	 * Cast without a check from the "bean" extra; it must hold an item at the starting position,
	 * because onCreate reads resultItems.get(position) straight away.
	 */
	private List<ArtListResult.ResultListItemNextBean> resultItems;
	/**
	 * Index of the item the title bar and collect responses refer to; set from the intent, and
	 * after that only through setPosition.
	 */
	private int position;
	private List<View> viewList;
	private int loveIconRes;
	/**
	 * Recomputed by each applyTitleBar call from the item's flag even when logged out, though the
	 * icon then ignores it.
	 */
	private boolean collected;
	private boolean loggedIn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_viewpager);
		ButterKnife.bind(this);
		//获取传入数据，用于界面显示
		resultItems = (List<ArtListResult.ResultListItemNextBean>) getIntent().getSerializableExtra("bean");
		//当前图片位置
		position = getIntent().getIntExtra("position", 0);
		//初始化viewPager数据容器
		viewList = new ArrayList<View>();
		// The title bar is drawn for the starting item before the pager is built.
		applyTitleBar(position, resultItems.get(position).Name);
		// One page view is built per item up front, so every image load is started during
		// onCreate.
		for (int i = 0; i < resultItems.size(); i++) {
			//遍历图片资源，加载到viewList
			String url = resultItems.get(i).BigPic;
			View view = getLayoutInflater().inflate(R.layout.item_viewpaer, null);
			ImageView img = (ImageView) view.findViewById(R.id.item_viewpager_img);
			ImageLoaderUtil.loadArtImage(this, url, img);
			TextView tv = (TextView) view.findViewById(R.id.item_viewpager_tv);
			tv.setBackgroundColor(getResources().getColor(R.color.darkgray));
			tv.setText(resultItems.get(i).Description);
			viewList.add(view);
		}
		
		initPager();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds the title bar when coming back to this screen, so the icon reflects the login
		// state LocalCache reports now.
		applyTitleBar(position, resultItems.get(position).Name);
	}
	
	private void applyTitleBar(int position, String title) {
		titlebar.setRootBackgroundColor(R.color.darkgray);
		titlebar.setMiddleTitleTextColor(R.color.white);
		loggedIn = LocalCache.getInstance(appContext).isLoggedIn();
		collected = resultItems.get(position).isCollected.equals("1");
		// For example, logged in with isCollected "1" gives red_love; logged in with any other
		// value, or logged out, gives love.
		if(loggedIn) {
			if(collected) {
				loveIconRes = R.mipmap.red_love;
			} else { 
				loveIconRes = R.mipmap.love;
			}
		} else {
			loveIconRes = R.mipmap.love;
		}
		// A new action listener is made on each call, carrying the position passed in, so the icon
		// acts on that item.
		titlebar.setLeftIconTitleAndRightIcon(R.mipmap.back_wrt_arr, new ResultViewPagerCloseListener(ResultViewPagerActivity.this), title,
				loveIconRes, new ResultViewPagerActionListener(ResultViewPagerActivity.this, position));
	}
	/**
	 * 初始化viewpager
	 */
	private void initPager() {
		result_ite_viewpager.setAdapter(new ImagePagerAdapter(viewList, this, resultItems));
		result_ite_viewpager.setCurrentItem(position);
		result_ite_viewpager.setOnPageChangeListener(new ResultViewPagerPageChangeListener(this));
		
	}
	
	@Override
	public void onRequestSuccess(String url, ResponseStatus status, String msg, Object object, Object info) {
		// 收藏请求回调
		if ("http://api.auction.example/app/collection/cancel".equals(url) || "http://api.auction.example/app/collection/add".equals(url)) {
			ToastUtils.show(appContext, ((BaseResult) object).msg);
			if (resultItems.get(position).isCollected.equals("1")) {
				resultItems.get(position).isCollected = "0";
			} else {
				resultItems.get(position).isCollected = "1";
			}
			applyTitleBar(position, resultItems.get(position).Name);
			// Posted on the default EventBus with the position and ArtCode of the item whose flag
			// just changed.
			EventBus.getDefault().post(new ArtListDataChangedEvent(position, resultItems.get(position).ArtCode));
		}
	}
	
	@Override
	public void onRequestFailure(String url, ResponseStatus status,
			String msg, Object object, Object info) {
		// 收藏请求回调
		if("http://api.auction.example/app/collection/cancel".equals(url) || "http://api.auction.example/app/collection/add".equals(url)) {
			ToastUtils.show(appContext, msg);
		}
	}

	/**
	 * These static accessors take the activity as an argument and expose its private state;
	 * setPosition only stores the index, and refreshTitle is needed to redraw.
	 */
	public static boolean isLoggedIn(ResultViewPagerActivity activity) {
		return activity.loggedIn;
	}

	public static boolean isCollected(ResultViewPagerActivity activity) {
		return activity.collected;
	}

	public static Context getHostContext(ResultViewPagerActivity activity) {
		return activity.appContext;
	}

	public static List<ArtListResult.ResultListItemNextBean> getResultItems(ResultViewPagerActivity activity) {
		return activity.resultItems;
	}

	public static int getPosition(ResultViewPagerActivity activity) {
		return activity.position;
	}

	public static void setPosition(ResultViewPagerActivity activity, int position) {
		activity.position = position;
	}

	public static void refreshTitle(ResultViewPagerActivity activity, int position, String title) {
		activity.applyTitleBar(position, title);
	}
}
