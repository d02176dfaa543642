/*
 * Merges several MeilaBaseAdapter sections into one list, each keyed by a session index that
 * follows insertion order. getCount walks the sections in key order, keeps those with at least one
 * row, and records each one's first and last global position; getView maps a position back to its
 * section and offset and hands it to that section's header, footer or row view. The position maps
 * are filled only by getCount, so it must run before getView, and notifyDataSetChanged or
 * notifyDataSetInvalidated empties them so the next getCount rebuilds them after sections change.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class MultiplicityAdapter extends BaseAdapter {
    
    /**
     * All sections by session key, whether or not they have rows; after every add or remove below
     * the keys run from 0 to n-1 in list order.
     */
    public Map<Integer, MeilaBaseAdapter> sessionAdapters = new LinkedHashMap<Integer, MeilaBaseAdapter>();
    /**
     * 根据session获得对应的MeilaBaseAdapter
     */
    protected Map<Integer, MeilaBaseAdapter> visibleAdapters = new LinkedHashMap<Integer, MeilaBaseAdapter>();
    /**
     * 前面session开始的位置
     */
    protected Map<Integer, Integer> sessionStartPositions = new LinkedHashMap<Integer, Integer>();
    /**
     * session结束的位置
     */
    protected Map<Integer, Integer> sessionEndPositions = new LinkedHashMap<Integer, Integer>();
    
    public void addDataAdapter(MeilaBaseAdapter adapter)
    {
    	// With keys 0..n-1 the next free key is n, so the new section goes last and learns its
    	// index through setSession.
    	int size = this.sessionAdapters.size();
    	
    	if(adapter!=null)
    	{
    		adapter.setSession(size);
    		sessionAdapters.put(size, adapter);
    	}
    	
    }
    public void setDataAdapter(MeilaBaseAdapter adapter)
    {
    	// Dropping every section and cached position first makes this adapter the only section, at
    	// key 0.
    	clear();
    	int size = this.sessionAdapters.size();
    	
    	if(adapter!=null)
    	{
    		adapter.setSession(size);
    		sessionAdapters.put(size, adapter);
    	}
    	
    }
    
    public void clear()
    {
    	visibleAdapters.clear();
    	sessionAdapters.clear();
    	sessionStartPositions.clear();
    	sessionEndPositions.clear();
    }
    
    /**
     * Inserts at list index session, shifting later sections back by one, then renumbers all keys
     * from 0; a session above the current count makes ArrayList.add throw
     * IndexOutOfBoundsException. Only the inserted adapter gets setSession.
     */
    public void addDataAdapter(int session,MeilaBaseAdapter adapter)
    {
    	if(adapter!=null)
    	{
    		List<MeilaBaseAdapter> list= new ArrayList<MeilaBaseAdapter>();
    		for (Entry<Integer, MeilaBaseAdapter> entry : sessionAdapters.entrySet()) {
    			list.add(entry.getValue());
    		}
    		adapter.setSession(session);
    		list.add(session, adapter);
    		sessionAdapters.clear();
    		for(int i=0;i<list.size();i++)
    			sessionAdapters.put(i, list.get(i));
    		
    	}
    	
    }
    
    public void removeDataAdapter()
    {
    	List<MeilaBaseAdapter> list= new ArrayList<MeilaBaseAdapter>();
		for (Entry<Integer, MeilaBaseAdapter> entry : sessionAdapters.entrySet()) {
			list.add(entry.getValue());
		}
		// Index of the last section; it is -1 when there are none, and then nothing changes.
		int count=list.size()-1;
		if(count>=0)
		{
			list.remove(count);
			sessionAdapters.clear();
			for(int i=0;i<list.size();i++)
				sessionAdapters.put(i, list.get(i));
		}
    }
    
    public void removeDataAdapter(int position)
    {
    	List<MeilaBaseAdapter> list= new ArrayList<MeilaBaseAdapter>();
		for (Entry<Integer, MeilaBaseAdapter> entry : sessionAdapters.entrySet()) {
			list.add(entry.getValue());
		}
		// Out-of-range indexes are ignored; after a removal the remaining sections are renumbered
		// from 0.
		if(list.size()>position && position>=0)
		{
			list.remove(position);
			sessionAdapters.clear();
			for(int i=0;i<list.size();i++)
				sessionAdapters.put(i, list.get(i));
		}
    }
    
    @Override
    public void notifyDataSetChanged() {
        // The caches are emptied before notifying, so the list's next getCount rebuilds them for
        // the current sections.
        visibleAdapters.clear();
        sessionStartPositions.clear();
        sessionEndPositions.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        visibleAdapters.clear();
        sessionStartPositions.clear();
        sessionEndPositions.clear();
        super.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        int ret = 0;
        if(sessionAdapters != null && sessionAdapters.size() > 0)
        {
            int sessionStart = 0;
            int sessionEnd = 0;
            // Example: section 0 with a header and 3 rows (4 positions) gets 0..3, and section 1
            // with a header and 2 rows gets 4..6, for a total of 7. sessionStart stays 0, so each
            // start equals the running total. Entries are only added or overwritten here, never
            // removed.
            for (Entry<Integer, MeilaBaseAdapter> entry : sessionAdapters.entrySet()) {
                MeilaBaseAdapter adapter = entry.getValue();
                // Sections are chosen by row count, but the space added is getTotalCount, which is
                // 0 for a hidden section; such a section gets an end one below its start, so no
                // position falls in it.
                if (adapter.getCount() > 0) {
                    visibleAdapters.put(entry.getKey(), adapter);
                    sessionStartPositions.put(entry.getKey(), sessionStart + ret);
                    ret += adapter.getTotalCount();
                    sessionEnd = sessionStart + ret - 1;
                    sessionEndPositions.put(entry.getKey(), sessionEnd);
                }
            }
        }
        return ret;
    }
    @Override
    public Object getItem(int position) {

        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int session = getsession(position);
        LogUtil.d("MultiplicityAdapter", "------------------session " + session);
        // getsession gives -1 when no section covers the position, and then the recycled view is
        // returned unchanged.
        if(session != -1)
        {
            // Offset within the section: in the example above, position 5 is in section 1 at
            // offset 1.
            int offset = position - sessionStartPositions.get(session);
            if(offset >= 0)
            {
                MeilaBaseAdapter adapter = visibleAdapters.get(session);
                // Offset 0 is the header when the section has one; with a footer, the section's
                // last position goes to getFooterView.
                if ( offset == 0 && adapter.isNeedHeader()) {
                    convertView = adapter.getHeaderView(convertView);
                } else if (isFooterView(adapter, session, position)) {
                    convertView = adapter.getFooterView(convertView);
                } else {
                    // The row index skips the header, so offset 1 becomes row 0.
                    offset = adapter.isNeedHeader() ? offset - 1 : offset;
                    convertView = adapter.getView(offset, convertView, parent);
                }
            }
        }
        return convertView;
    }
    
    public boolean isFooterView(MeilaBaseAdapter adapter, int session, int position) {
        return adapter.isNeedFooter() ? (sessionEndPositions.get(session) == position) : false;
    }
    
    /**
     * Scans sections in order and returns the first whose start..end range contains the position,
     * or -1.
     */
    public int getsession(int position) {
        int ret = -1;
        for (Entry<Integer, Integer> osession : sessionStartPositions.entrySet()) {
            int session = 0;
            int start = osession.getValue();
            int end = 0;
            if(osession != null)
                session = osession.getKey();
            end = sessionEndPositions.get(session);
            if (start <= position && end  >= position) {
                ret = session;
                break;
            }
        }
        return ret;
    }
    
    /**
     * Matches by identity among the sections registered by the last getCount and returns -1 for an
     * adapter not among them.
     */
    public int getSessionOfAdapter(MeilaBaseAdapter adapter) {
        int ret = -1;
        if(adapter != null)
        {
            for (int session : visibleAdapters.keySet()) {
                MeilaBaseAdapter current = visibleAdapters.get(session);
                if (adapter == current) {
                    ret = session;
                    break;
                }
            }
        }
        return ret;
    }
    
    /**
     * Global position of the section's first entry (its header if it has one), or -1.
     */
    public int getPostionStartOfAdapter(MeilaBaseAdapter adapter) {
        int ret = -1;
        if (adapter != null) {
            int session = getSessionOfAdapter(adapter);
            if(session != -1)
            {
                ret = sessionStartPositions.get(session);
            }
        }
        return ret;
    }
}
