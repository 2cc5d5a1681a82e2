/*
 * Reply model for the home list. It carries recommended news items, the carousel entries, one
 * banner and a morepage paging flag. The beans are inner classes, each holding an image and a
 * title plus their link fields.
 */
package com.cyderen.model;

import java.io.Serializable;
import java.util.List;

/**
 * Function:首页列表
 * 
 */
public class HomeListResult extends BaseResult {

	public List<NewsBean> news; // 推荐专场
	public List<LunboBean> lunbo; // 首页轮播
	public BannerBean banner; // 品味艺术
	public String morepage; // 0、无, 如1、有

	/**
	 * A single object, unlike news and lunbo, which are lists.
	 */
	public class BannerBean implements Serializable {
		public String img_back;// 图片
		public String title;
	}

	public class NewsBean implements Serializable {
		public String title; // 标题
		public String img; // 图片
		public String newsId; // 资讯ID
		public String shortTitle; // 简跳
		public String url; // URL地址
	}

	public class LunboBean implements Serializable {
		public String img_back;// 图片
		public String title;
		public String to_url;
		public String type;
	}
}
