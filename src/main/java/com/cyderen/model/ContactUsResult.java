/*
 * Reply holding the picture address for the contact page, along with code and msg.
 */
package com.cyderen.model;

/**
 * Function:联系我们
 * 
 */
public class ContactUsResult extends BaseResult {
	public String picurl;// 图片地址
}
