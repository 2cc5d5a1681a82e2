/*
 * Reply flags for the home menu. @SerializedName repeats each field's own name, so the JSON keys
 * match the fields as they stand; isLogin is a String while the two region flags are ints.
 */
package com.cyderen.model;

import com.google.gson.annotations.SerializedName;

public class HomeMenuResult extends BaseResult {
	@SerializedName(value = "isxgjd") public int isxgjd;// 1有、0无 (香港拍卖)
	@SerializedName(value = "iscnjd") public int iscnjd;// 1有、0无 (大陆拍卖)
	@SerializedName(value = "isLogin") public String isLogin;// 1登陆，0无

}
