/*
 * Reply carrying one picture address and a link url, along with code and msg.
 */
package com.cyderen.model;

public class PicResult extends BaseResult {
	public String img_back;
	public String url;
}
