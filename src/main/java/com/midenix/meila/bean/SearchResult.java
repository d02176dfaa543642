/*
 * Product search response that carries a filter tree (navtree) sent by the server. buildTree
 * merges navtree with the locally stored SearchResultTree into treeForShow. Local categories that
 * the response returned move to the front, with their children reordered the same way, and the
 * rest go to the back. Brands are rebuilt straight from navtree. The sort and indexOf helpers do
 * the reordering by matching slug fields.
 */
package com.midenix.meila.bean;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResult implements Serializable
{
	private static final long serialVersionUID = 1L;
	private static final String TAG = "SearchResult";

	public String title;
	public String count_title;
	public String info;
	public boolean has_more;
	public List<Banner> banners;
	public List<SearchResultProduct> products;
	public List<SubListItem> top_list;
	public String spellcheck;
	public String discover_banner_img;
	public String discover_banner_url;
	public SearchResultTreeSimple navtree;

	/**
	 * treeForShow is what buildTree produces; treeForQuery holds the local tree only while
	 * buildTree runs.
	 */
	public SearchResultTree treeForShow;
	public SearchResultTree treeForQuery;

	public void buildTree() {
		try {
			treeForQuery = SearchResultTree.getLocalTree();
			// With no stored tree there is nothing to merge, and treeForShow keeps its previous
			// value.
			if (treeForQuery == null) {
				return;
			}

			treeForShow = new SearchResultTree();
			//-----------分类---------------------------
			int indexForShowCategory = 0;
			// Stable partition: each pass either keeps the category at indexForShowCategory and
			// advances, or moves it to the end, so size passes visit every item once. Example:
			// local [A,B,C] with only B in navtree gives [B,C,A], then [B,A,C].
			for(int i = 0;treeForQuery.categories != null && i<treeForQuery.categories.size();i++){
				int index = indexOfCategory(treeForQuery.categories.get(indexForShowCategory), navtree.categories);
				if(index != -1){
					sort(treeForQuery.categories.get(indexForShowCategory).c,navtree.categories.get(index).c);
					treeForQuery.categories.get(indexForShowCategory).isReturned = true;
					indexForShowCategory++;
				}else{
					treeForQuery.categories.get(indexForShowCategory).isReturned = false;
					CategoryTree tree = treeForQuery.categories.remove(indexForShowCategory);
					treeForQuery.categories.add(tree);
				}
			}
			// This is the same list object as the local tree's, so the reordering also shows in
			// the cached SearchResultTree.
			treeForShow.categories = treeForQuery.categories;
			//-----------品牌---------------------------
			treeForShow.brands = new ArrayList<CategoryTree>();
			// Brands ignore the local tree: each navtree brand gets a slugless node whose children
			// are parsed from the JSON strings in its c list.
			for(int i = 0;i<navtree.brands.size();i++){
				CategoryTree tempBrand = new CategoryTree();
				tempBrand.n = navtree.brands.get(i).n;
				tempBrand.s = null;
				tempBrand.c = new ArrayList<CategoryTree>();
				List<String> children = navtree.brands.get(i).c;
				for(int m=0; m<children.size(); m++){
					CategoryTreeSimple simpleBrand = JSON.parseObject(children.get(m), CategoryTreeSimple.class);
					CategoryTree tempCategory = new CategoryTree();
					tempCategory.c = null;
					tempCategory.s = simpleBrand.s;
					tempCategory.n = simpleBrand.n;
					tempBrand.c.add(tempCategory);
				}
				treeForShow.brands.add(tempBrand);
			}
		} catch (Exception e) {
			// Any failure, such as a null navtree, is logged and leaves treeForShow as far as it
			// got.
			LogUtil.e(TAG, e);
		} finally {
			// Runs on every exit, including the early return, so this object stops referencing the
			// local tree.
			treeForQuery = null;
		}
	}

	/**
	 * Linear search by slug in the local tree's categories; returns the name, or an empty string
	 * when nothing matches. slug and treeForQuery must be non-null.
	 */
	String getNameFromCategoryList(String slug) {
		for (int i = 0; i < treeForQuery.categories.size(); i++) {
			if (slug.equals(treeForQuery.categories.get(i).s)) {
				return treeForQuery.categories.get(i).n;
			}
		}
		return "";
	}

	/**
	 * Same lookup over effects.
	 */
	String getNameFromEffectList(String slug) {
		for (int i = 0; i < treeForQuery.effects.size(); i++) {
			if (slug.equals(treeForQuery.effects.get(i).s)) {
				return treeForQuery.effects.get(i).n;
			}
		}
		return "";
	}

	/**
	 * Same lookup over brands.
	 */
	String getNameFromBrandList(String slug) {
		for (int i = 0; i < treeForQuery.brands.size(); i++) {
			if (slug.equals(treeForQuery.brands.get(i).s)) {
				return treeForQuery.brands.get(i).n;
			}
		}
		return "";
	}

	private void sortL1(List<CategoryTree> ori, List<CategoryTreeSimple> returns) {
		int indexForShow = 0;
		for (int i = 0; i < ori.size(); i++) { // 从大到达对每个品牌进行操作
			int index = indexOfCategory(ori.get(indexForShow), returns);
			if (index != -1) { // 在返回品牌内
				ori.get(indexForShow).isReturned = true;
				indexForShow++;
			} else { // 不在返回品牌内
				ori.get(indexForShow).isReturned = false;
				ori.add(ori.remove(indexForShow));
			}
		}
	}

	/**
	 * Same stable partition as the category loop in buildTree, matching each node's slug against a
	 * plain list of slug strings.
	 */
	private void sort(List<CategoryTree> ori, List<String> returns) {
		int indexForShow = 0;
		for (int i = 0; i < ori.size(); i++) { // 从大到达对每个品牌进行操作
			int index = indexOfCategorySimple(ori.get(indexForShow), returns);
			if (index != -1) { // 在返回品牌内
				ori.get(indexForShow).isReturned = true;
				indexForShow++;
			} else { // 不在返回品牌内
				ori.get(indexForShow).isReturned = false;
				ori.add(ori.remove(indexForShow));
			}
		}
	}

	/**
	 * Returns the index of the first entry whose slug equals ori's, or -1 for a null or empty
	 * table or no match; an exception on one entry, such as from a null ori.s, is swallowed.
	 */
	private int indexOfCategory(CategoryTree ori, List<CategoryTreeSimple> table) {
		if (table == null || table.size() == 0) {
			return -1;
		}
		for (int i = 0; i < table.size(); i++) {
			try {
				if (ori.s.equals(table.get(i).s)) {
					return i;
				}
			} catch (Exception e) {
			}
		}
		return -1;
	}

	private int indexOfCategorySimple(CategoryTree ori, List<String> table) {
		if (table == null || table.size() == 0) {
			return -1;
		}
		for (int i = 0; i < table.size(); i++) {
			try {
				if (ori.s.equals(table.get(i))) {
					return i;
				}
			} catch (Exception e) {
			}
		}
		return -1;
	}
}
