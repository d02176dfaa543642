package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 得赞榜 Rank nar
 * left includes right
 * 
 *
 */
public class RankingNar implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * One pair of ranking items shown side by side; either side can be read on its own.
	 */
	public RankingItem left;
	public RankingItem right;
	
}
