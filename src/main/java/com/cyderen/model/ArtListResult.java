package com.cyderen.model;

import java.io.Serializable;
import java.util.List;

/**
 * Function:拍品列表
 * 
 */
public class ArtListResult extends BaseResult {
	/**
	 * "0" means no further page and "1" means more, as handleArtResult reads it.
	 */
	public String morepage;
	public List<ResultListItemNextBean> datalist;

	/**
	 * This is an inner class, so serializing it also needs the outer result, which is Serializable
	 * through BaseResult.
	 */
	public class ResultListItemNextBean implements Serializable {
		public String FullPic;// 原图/大图(zoomify)
		public String ArtCode;// 拍品编号
		public String SessionCode;// 专场编码
		public String Name;// 拍品名称
		public String Evaluation;// 低估价
		public String BigPic;// 半原图
		public String CurrencyPrice;// 币种
		public String Description;// 尺寸（长×宽）cm
		public String TlNumber;// 拍品编号（页/这一页第几个）
		public String SmallPic;// 缩略图
		public String SysUpdate;// 更新时间
		public String tipString1;// 顶部左侧字段
		public String tipString2;// 顶部右侧字段
		public String isCollected;// 1收藏，其余为未收藏
	}

}
