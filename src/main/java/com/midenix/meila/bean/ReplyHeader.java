/*
 * A start-to-end span of reply text tied to a String or At.
 */
package com.midenix.meila.bean;

public class ReplyHeader {

	public int start;
	public int end;
	public Object obj;// String,At
}
