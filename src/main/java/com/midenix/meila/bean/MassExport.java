/*
 * Serializable page data holding a MassExportItem list, a page title, an apply title and an apply
 * URL.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MassExport implements Serializable {
    private static final long serialVersionUID = 1L;

	public List<MassExportItem> masters;
	public String apply_title;
	public String title;
	public String apply_url;
	
}
