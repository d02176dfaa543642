/*
 * Serializable titled group of MakeupShowItem buttons.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MakeupShowItemUnit implements Serializable {
    private static final long serialVersionUID = 1L;

	public String title;
	public List<MakeupShowItem> buttons;
}
