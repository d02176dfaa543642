/*
 * Serializable container holding identification entries with share data, a purchase Mall and a
 * package name.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class Identifications implements Serializable {
    private static final long serialVersionUID = 1L;

	public ShareItem share;
	public List<IdentificationItem> identifications;
	public Mall purchase;
	public int can_identify;
	public String package_name;
	
	/**
	 * Sets can_identify to 0 on construction.
	 */
	public Identifications()
	{
		can_identify = 0;
	}
}
