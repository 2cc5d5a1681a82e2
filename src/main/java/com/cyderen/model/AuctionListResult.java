/*
 * Reply model for a list of auction sessions, with a total, a morepage flag and the session beans.
 */
package com.cyderen.model;

import java.io.Serializable;
import java.util.List;

public class AuctionListResult extends BaseResult {
	public String total;
	public String morepage;// 0、无, 如1、有
	public List<ResultListBean> datalist;

	/**
	 * Passed in whole as the "bean" argument; SpecialListFragment shows Name, BDate and AutAddr
	 * and keeps SessionCode.
	 */
	public class ResultListBean implements Serializable {
		public String CoverPicUrl;// 拍卖行 Logo
		public String SessionCode;// 专场编码
		public String BDate;// 拍卖开始时间
		public String Name;// 专场名称
		public String EDate;// 结束时间
		public String total;// 总拍品数
		public String SysUpdate;// 更新时间
		public String Description;// 专场说明
		public String AutAddr;
		public String starttime;
		public String totalturnover;

		public String content;// 简跳

	}
}
