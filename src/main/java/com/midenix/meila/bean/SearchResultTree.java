/*
 * Filter tree of categories, brands and effects, stored in the local database as one row and also
 * held in memory through a weak reference. save replaces any stored row with this one and caches
 * it. getLocalTree returns the cached copy; once that is gone, it reloads the row and rebuilds the
 * full tree by parsing its jsonString.
 */
package com.midenix.meila.bean;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.exception.DataEntity;
import com.midenix.meila.exception.DataManager;
import com.midenix.meila.exception.DbRelation;
import com.midenix.meila.util.AppDatabase;
import com.midenix.meila.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchResultTree extends DataEntity
{
	private static final String TAG = "SearchResultTree";
	private static final long serialVersionUID = 1L;

	@DbRelation
	public List<CategoryTree> categories;
	@DbRelation
	public List<CategoryTree> brands;
	@DbRelation
	public List<CategoryTree> effects;
	public String jsonString = "";

	public boolean save() {
		try {
			DataManager db = AppDatabase.getDataManager();
			// Any stored tree is deleted first, so only this one stays stored.
			SearchResultTree tree = db.get(SearchResultTree.class, null, null);
			if (tree != null) {
				db.delete(SearchResultTree.class, null, null);
			}
			db.insert(this);
			treeForQuery = new WeakReference<SearchResultTree>(this);
			return true;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return false;
		}
	}

	/**
	 * Weak, so the garbage collector may clear it at any time; callers must keep the returned tree
	 * themselves.
	 */
	public static WeakReference<SearchResultTree> treeForQuery = null;

	public static SearchResultTree getLocalTree() {
		if (treeForQuery == null || treeForQuery.get() == null) {
			SearchResultTree tree = null;
			try {
				tree = AppDatabase.getDataManager().get(SearchResultTree.class, null, null);
				if (tree != null) {
					tree = JSON.parseObject(tree.jsonString, SearchResultTree.class);
				}
				// A null load is cached too, but get() then gives null, so the next call tries the
				// database again.
				treeForQuery = new WeakReference<SearchResultTree>(tree);
			} catch (Exception e) {
				LogUtil.e(TAG, e);
			}
		}
		return treeForQuery != null ? treeForQuery.get() : null;
	}
}
