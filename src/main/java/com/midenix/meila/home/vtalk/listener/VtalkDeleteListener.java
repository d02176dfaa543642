/*
 * Callback interface through which a caller hands the implementer the Product, WareItem or
 * VtalkTag chosen for deletion.
 */
package com.midenix.meila.home.vtalk.listener;

import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.VtalkTag;
import com.midenix.meila.bean.WareItem;

public interface VtalkDeleteListener {
	/**
	 * 删除使用过的单品回调监听
	 * @param product
	 */
	public void doDeleteUsedProduct(Product product);
	
	/**
	 * 删除使用过的仓库商品回调监听
	 * @param ware
	 */
	public void doDeleteUsedWare(WareItem ware);
	
	public void doDeleteHuatiTags(VtalkTag tag);
}
