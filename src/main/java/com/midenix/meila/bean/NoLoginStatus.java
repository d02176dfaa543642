/*
 * Sign-in status record with login and check-in flags, an expiry warning and its day count,
 * remaining days, tips, a total score and data to show while not logged in; getExpireDayString
 * renders expire_days as decimal text, e.g. 3 becomes "3".
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class NoLoginStatus implements Serializable
{

	private static final long serialVersionUID = 1L;

	public boolean has_logined;	
	public boolean is_checked;		// 今天是否已签到
	public boolean is_expire_warning;	// 即将过期
	public int expire_days;	// 即将过期天数
	public int days_left;	// 还能签到天数
	public String check_tip;
	public int score_total;
	public String tip_text;
	public NoLoginStatusData my_unlogin_data ;
	

	
	public String getExpireDayString()
	{
		return String.valueOf(expire_days);
	}
}
