/*
 * Serializable pair of a title and a URL.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MallSite implements Serializable {
    private static final long serialVersionUID = 1L;

	public String title;
	public String url;
}
