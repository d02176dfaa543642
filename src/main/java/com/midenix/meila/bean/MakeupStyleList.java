/*
 * Serializable wrapper around a list of MakeupStyleItem tags.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MakeupStyleList implements Serializable {
    private static final long serialVersionUID = 1L;
	public List<MakeupStyleItem> tags;
}
