/*
 * Serializable pair of string settings, one for wifi and one for wwan.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ImgQualityParam implements Serializable {
    private static final long serialVersionUID = 1L;
	public String wifi;
	public String wwan;
}
