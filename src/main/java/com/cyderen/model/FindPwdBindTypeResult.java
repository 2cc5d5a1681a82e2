/*
 * Reply saying how an account is bound for password recovery, with the bound mobile and mail.
 */
package com.cyderen.model;

/**
 * Function：根据帐号获取绑定类型
 */
public class FindPwdBindTypeResult extends BaseResult {
	public String type;// 1表示电话，2表示邮箱，3表示次帐号下都绑定
	public String text;// 异常提示信息
	public String mobile;
	public String mail;

}
