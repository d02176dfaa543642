/*
 * Holds the list of circles shown in an interaction section.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐 互动专区
 * 
 *
 */
public class RecommendMass implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public List<MassItem> circles;
	
}
