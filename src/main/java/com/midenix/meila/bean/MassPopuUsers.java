/*
 * Serializable user list plus the current user in me and a rule URL.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MassPopuUsers implements Serializable{
    private static final long serialVersionUID = 1L;

	public List<User> users;
	public User me;
	public String rule_url;
}
