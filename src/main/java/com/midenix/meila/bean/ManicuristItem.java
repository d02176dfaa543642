/*
 * Serializable entry with a user, a list of nail strings and an address.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ManicuristItem implements Serializable {
    private static final long serialVersionUID = 1L;

	public User user;
	public List<String> nails;
	public String address;
}
