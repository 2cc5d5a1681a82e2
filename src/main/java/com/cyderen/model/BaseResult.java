/*
 * Common base of the reply models: an int status code and a message, both serializable.
 */
package com.cyderen.model;

import java.io.Serializable;

public class BaseResult implements Serializable {

	private static final long serialVersionUID = -5176241990642872543L;
	public int code;
	public String msg;

}
