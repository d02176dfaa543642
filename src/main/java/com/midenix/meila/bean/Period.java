/*
 * Serializable week span: an id plus its first and last days, held as strings.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class Period implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	/**
	 * 周第一天(周一)
	 */
	public String first_day;

	/**
	 * 周最后一天(周末)
	 */
	public String last_day;

}
