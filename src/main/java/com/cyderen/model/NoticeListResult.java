/*
 * Reply model for a paged notice list: a morepage flag and items made of a title and a URL.
 */
package com.cyderen.model;

import java.io.Serializable;
import java.util.List;

/**
 * Function:公告列表
 * 
 */
public class NoticeListResult extends BaseResult {
	public String morepage;
	public List<NoticeListBean> datalist;

	public class NoticeListBean implements Serializable {
		public String title;// 标题
		public String url;// URL地址
	}
}
