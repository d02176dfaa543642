/*
 * Serializable page of further WareItem products with a has_more flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MbuyMoreWare implements Serializable {

	public List<WareItem> products;
	public boolean has_more;
}
