/*
 * Serializable membership result with an is_member flag, false by default, and a message.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class IsMassMember implements Serializable {
    private static final long serialVersionUID = 1L;
	public boolean is_member;
	public String msg;
	
	public IsMassMember()
	{
		is_member = false;
	}
}
