/*
 * Holds tag and book lists and keeps, under one preference key, the largest create time seen at
 * the head of vbooks; any failure while saving is logged and ignored.
 */
package com.midenix.meila.bean;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 新书官
 * 
 */
public class VBook implements Serializable {
	private static final long serialVersionUID = 1L;
	static final String TAG = "VBook";
	public List<VBookTag> tags;
	public List<VBookListItem> vbooks;

	public void saveLatestVbookTime() {
		try {
			if (vbooks != null && vbooks.size() > 0) {
				long localLatestVbookTime = getLatestVbookTime();
				// Only index 0 is compared, so the list is taken to be ordered newest first; e.g.
				// stored 100 and head 120 saves 120, while head 90 saves nothing.
				long servLatestVbookTime = vbooks.get(0).create_time;
				if (servLatestVbookTime > localLatestVbookTime) {
					PrefUtil.save("latest vbook time",
							"" + servLatestVbookTime);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	public static long getLatestVbookTime() {
		// Returns 0 when nothing has been saved yet, so any positive server time counts as newer.
		return PrefUtil.loadLong("latest vbook time", 0L);
	}
}
