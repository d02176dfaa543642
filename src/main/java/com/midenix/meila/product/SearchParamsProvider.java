/*
 * Contract for activities that supply the SearchParams a search needs.
 */
package com.midenix.meila.product;

public interface SearchParamsProvider
{
	/**
	 * 由调用的Activity提供需要的SearchParams
	 */
	public SearchParams getSearchParams();
}
