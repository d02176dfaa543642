/*
 * Serializable gift summary with a users count, an enabled flag, a my_gift GiftItem and a gifts
 * list.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class GiftInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public int users_count;
	public boolean is_enabled;
	public GiftItem my_gift;
	public List<GiftItem> gifts;
}
