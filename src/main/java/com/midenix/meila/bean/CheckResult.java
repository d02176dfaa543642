/*
 * A serializable check result: a time, a horoscope, a record count, popup and share data, a
 * reminder, the user's coin and score, and a score with a rank.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class CheckResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public long time;
	public Constellation horoscope;
	public int record_count;
	public PopupInfo popup;
	public ShareParams share;
	public String remind;
	public int user_coin;
	public int user_score;
	public double score;
	public String rank;
}
