/*
 * Pairs a free-trial record with the product it offers.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TrialProduct implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public FreeTry freetry;
	public SearchResultProduct product;
}
