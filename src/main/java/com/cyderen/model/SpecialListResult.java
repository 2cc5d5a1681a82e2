package com.cyderen.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Function:专场列表
 * 
 */
public class SpecialListResult extends BaseResult {
	/**
	 * handleSpecialResult checks only "0" and "1". Any other value keeps the current load-more
	 * state.
	 */
	public String morepage;// 0、无, 如1、有
	public List<ResultListItemBean> datalist;

	/**
	 * A refresh replaces these entries, while load-more appends to them.
	 */
	public class ResultListItemBean implements Serializable {
		public String LotRange;// 拍品号码范围
		public String CoverPicUrl;// 拍卖行 Logo
		public String Name;// 专场名称
		public String Date;// 拍卖时间
		public String total;// 拍品数
		public String SysUpdate;// 更新时间
		public String TotalPrice;// 预产
		public String SpecialCode; // 专场编码
		public String Place;// 拍卖地点
		public String Description; // 专场说明
		public String AutTime;
		public String starttime;
		public String content;
		public String AuctionTips;

	}
}
