/*
 * Serializable pair of a string id and a display name.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class NailOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String name;

}
