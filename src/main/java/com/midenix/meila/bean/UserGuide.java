/*
 * Flags which guided tasks (check-in, comment, like, share, post) the user has done.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class UserGuide implements Serializable
{
	public boolean had_checkin;
	public boolean had_comment;
	public boolean had_like;
	public boolean had_share;
	public boolean had_vtalk;
}
