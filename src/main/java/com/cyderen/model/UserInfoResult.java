/*
 * Reply model for the user's profile. It holds the account's name and bindings, and a collection
 * summary made of years and sessions. SessionListBean here is a separate class from the one of the
 * same name in UserCollectListResult.
 */
package com.cyderen.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Function:个人信息
 * 
 */
public class UserInfoResult extends BaseResult {
	public UserInfo userInfo;
	public UserCollect userCollect;// 收藏

	/**
	 * type is kept as a String, so callers compare it as text.
	 */
	public class UserInfo implements Serializable {

		public String username;// 用户名(非UID)
		public String mobile;// 绑定电话
		public String mail;// 绑定邮箱
		public String type;// 1表示电话，2表示邮箱，3表示无任何绑定
	}

	public class UserCollect implements Serializable {
		public List<String> years; // 收藏年份列表
		/**
		 * Keys are typed Object, and each value is a list of this file's SessionListBean.
		 */
		public Map<Object, List<SessionListBean>> sessions;

	}

	// 专场字符串解析Model
	public class SessionListBean implements Serializable {
		public String Name;// 专场名称
		public String SessionCode;
		public String pic;// 专场拍卖行logo
		public String count;// 当前专场收藏数

	}

}
