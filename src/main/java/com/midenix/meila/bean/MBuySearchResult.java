/*
 * Serializable search result holding a list of wares and whether more exist.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MBuySearchResult implements Serializable {
    private static final long serialVersionUID = 1L;

	public boolean wares_has_more;
	public List<WareItem> wares;
}
