/*
 * A serializable base class for models identified by the objid string, with equality decided by
 * that id alone.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class BaseDataModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String objid;     //标志位

	/**
	 * 重写equals方法
	 */
	@Override
	public boolean equals(Object o) {
		
		if(o == null)
			return false;
		
		if(o instanceof BaseDataModel){
			BaseDataModel baseData = (BaseDataModel)o;
			// Two models are equal only when the other model's objid is non-null and matches this
			// one's, so a null objid never matches.
			if(baseData.objid != null)
			{
				if(baseData.objid.equals(this.objid))
				{
					return true;
				}
			}
		}
		return false;		
	}
}
