/*
 * Serializable page data holding an apply URL, banners and a list of ManicuristItem masters.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class Manicurist implements Serializable {
    private static final long serialVersionUID = 1L;

	public String apply_url;
	public List<Banner> banners;
	public List<ManicuristItem> masters;
}
