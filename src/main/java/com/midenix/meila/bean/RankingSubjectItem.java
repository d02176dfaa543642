package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 得赞榜 专题
 * 
 *
 */
public class RankingSubjectItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Topic block: head and more are each hidden when null, so only items needs to be present.
	 */
	public List<RankingItem> items;
	public RankingSubjectMore head; // if null, not show
	public RankingSubjectMore more; // if null, not show
}
