/*
 * An ArrayList of BaseDataModel items that rejects a second element with an objid it already
 * holds. It does this by keeping a HashSet of the objids added so far. Each overridden add,
 * addAll, remove, removeAll and clear method updates that set alongside the list, so the set and
 * the list stay in step only while changes go through these methods.
 */
package com.midenix.meila.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseArrayList<T extends BaseDataModel> extends ArrayList<T>{
	/**
	 * Holds the objids of the stored elements. Null and empty objids are never recorded, so items
	 * that carry them are never treated as duplicates.
	 */
	private Set<String> mBaseSet;
	public BaseArrayList(){
		super();
		mBaseSet = new HashSet<String>();
	}
	
	public void addToBaseSet(String slug){
		if(TextUtils.isEmpty(slug))
			return;
		mBaseSet.add(slug);
	}
	
	public boolean add(T object){
		// The object must be non-null, because its objid is read before anything else happens.
		if(mBaseSet.contains(object.objid)) {
			return false;
		} else {
			addToBaseSet(object.objid);
			return super.add(object);
		}
	}
	
    public void add(int location, T object){
		if(!mBaseSet.contains(object.objid)) {
			addToBaseSet(object.objid);
			super.add(location, object);
		}
	}
    
    public boolean addAll(Collection<? extends T> collection){
    	boolean ret = false;
    	if (collection != null && collection.size() > 0) {
		    for (T base : collection) {
	            add(base);
		    }
    		// Returns true for any non-empty collection, even when every element was rejected as a
    		// duplicate.
    		ret = true;
    	}
        return ret;
    }
    
	public boolean addAll(int index, Collection<? extends T> collection) {
		boolean ret = false;

		if (collection != null && collection.size() > 0) {
			List<T> list = new ArrayList<T>();

			for (T base : collection) {
				if (base != null && mBaseSet.contains(base.objid)) {
					continue;
				}
				// Each id is recorded as soon as its element is accepted, so repeats inside the
				// incoming collection are skipped too. For A, B, A, only A and B are inserted,
				// together as one block at index.
				addToBaseSet(base.objid);
				list.add(base);
			}

			if (list.size() > 0)
				ret = super.addAll(index, list);
		}
		return ret;
	}
    
	public boolean remove(Object object){
		if(object != null && object instanceof BaseDataModel){
			// super.remove finds the element through BaseDataModel.equals, which compares objid,
			// so any model with the same objid removes the stored element.
			mBaseSet.remove(((BaseDataModel)object).objid);
			return super.remove(object);
		}
		return false;
	}
	
	public T remove(int location){
		T baseData = null;
		// An index at or beyond size() returns null instead of throwing. If the element at the
		// index is null, it stays in place and null is returned.
		if(size() > 0 && location < size() ){
			baseData = get(location);
			if(null != baseData){
				mBaseSet.remove(baseData.objid);
				return super.remove(location);
			}
		}
		return null;
	}
	
	public boolean removeAll(Collection<?> collection) {
		boolean ret = false;
		
		List<BaseDataModel> list = new ArrayList<BaseDataModel>();
		
		if(collection != null && collection.size() > 0){
			for(Object obj : collection){
				if(obj != null && obj instanceof BaseDataModel){
					// Each id is dropped from the set before the list removal. ArrayList.removeAll
					// then matches elements by objid through equals.
					mBaseSet.remove(((BaseDataModel)obj).objid);
					list.add((BaseDataModel)obj);
				}
			}
		}
		if (list != null && list.size() > 0)
			ret = super.removeAll(list);
		
		return ret;
	}
	
	public void clear(){
		mBaseSet.clear();
		super.clear();
	}
}
