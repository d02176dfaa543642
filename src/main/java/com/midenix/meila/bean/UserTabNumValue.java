/*
 * Pairs a count with an update timestamp for one tab group.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class UserTabNumValue implements Serializable {

	private static final long serialVersionUID = 2289487492796164420L;
	public int count;
	public long update;
}
