/*
 * Holds check-in state: check-in count, whether checked in today, a tip, a record count and a
 * score message.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class UserCheck implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int rank; // 签到数
	public boolean is_checked; // 是否签到
	public String tip; // 提示语
	public int record_count;
	public String score_msg;
}
