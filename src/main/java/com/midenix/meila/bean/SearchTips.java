/*
 * A search tip: its text plus a list of HeightLightTips entries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class SearchTips implements Serializable {
	private static final long serialVersionUID = 1L;

	public String text;
	public List<HeightLightTips> hl;
	
}
