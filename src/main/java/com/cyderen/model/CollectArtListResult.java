/*
 * Reply model for the user's collected lots. Each bean carries the lot's images, code, name, size,
 * estimate and collected flag. Unlike ArtListResult it has no morepage flag.
 */
package com.cyderen.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Function:拍品列表
 */
public class CollectArtListResult extends BaseResult{
	public List<CollectArtListBean> datalist;

	public class CollectArtListBean implements Serializable {
		public String FullPic;// 原图(zoomify)
		public String ArtCode;// 拍品编号
		public String CurrencyPrice;// 币种
		public String Name;// 拍品名称
		public String Description;// 尺寸
		public String Evaluation;// 低估价
		public String TlNumber;// 拍品编号
		public String SmallPic;// 缩略图
		public String BigPic;// 大图
		public String isCollected;// 1收藏，其余为未收藏
	}
}
