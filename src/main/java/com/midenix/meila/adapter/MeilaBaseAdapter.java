/*
 * Base for adapters that form one section of a MultiplicityAdapter list, adding a visibility flag,
 * a session index and optional header and footer positions on top of the image-loading base.
 */
package com.midenix.meila.adapter;

import android.view.View;

public abstract class MeilaBaseAdapter extends ImageLoadingBaseAdapter {
	private boolean visible = true;
	/**
	 * Index assigned by MultiplicityAdapter when the adapter is added as a section.
	 */
	private int session = 0;
	
	public boolean isVisable() {
		return visible;
	}

	public void setVisable(boolean visible) {
		this.visible = visible;
	}
	
	public void setSession(int session) {
        this.session = session;
    }

    public int getSession() {
        return session;
    }
	
	
	public abstract boolean isNeedHeader();
	public abstract boolean isNeedFooter();
	public abstract View getHeaderView(View convertView);
	public abstract View getFooterView(View convertView);
	
	/**
	 * Positions this section takes in the merged list: 0 when hidden, otherwise rows plus one each
	 * for header and footer, so 3 rows with a header give 4.
	 */
	public int getTotalCount()
	{
		int count = 0;
		if(isVisable())
		{
			if(isNeedHeader())
				count++;
			if(isNeedFooter())
				count++;
			count += getCount();
		}
		return count;
	}

}
