/*
 * Reply listing the years in which the user collected lots, and the collected sessions grouped
 * under Object keys in a map. Each session holds its code, logo, name and collected count.
 */
package com.cyderen.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Function:收藏拍品专场列表信息
 * 
 */
public class UserCollectListResult extends BaseResult {
	public List<String> years;// 收藏年份列表
	public Map<Object, List<SessionListBean>> sessions;

	// 专场列表
	public class SessionListBean implements Serializable {
		public String SessionCode;
		public String pic;// 专场拍卖行logo
		public String Name;// 专场名称
		public String count;// 当前专场收藏数
	}
}
