/*
 * Holds a free-trial application's passport options (enabled flag, status, count), its slug and a
 * club.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TrialApplyFreetry implements Serializable
{
	private static final long serialVersionUID = 1L;
	public boolean enable_passport = false; // 是否可用探路币
	public boolean passport_status;
	public int passport_count;
	public String slug;
	
	public Club club; // 俱乐部
}
