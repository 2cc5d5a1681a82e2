/*
 * Reply to a collect action. Its String code and msg hide BaseResult's int code and msg.
 */
package com.cyderen.model;

public class CollectionResult extends BaseResult{
	public String code;
	public String msg;
}
