/*
 * Serializable reference holding only a slug.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class Master implements Serializable {
    private static final long serialVersionUID = 1L;

	public String slug;
}
