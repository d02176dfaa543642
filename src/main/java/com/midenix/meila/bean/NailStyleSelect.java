/*
 * Serializable wrapper holding a single NailTags object in the field tags.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class NailStyleSelect implements Serializable {

	private static final long serialVersionUID = 1L;

	public NailTags tags;
}
