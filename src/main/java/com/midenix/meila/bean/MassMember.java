/*
 * Serializable wrapper around a list of member users.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MassMember implements Serializable {
    private static final long serialVersionUID = 1L;

	public List<User> users;
}
