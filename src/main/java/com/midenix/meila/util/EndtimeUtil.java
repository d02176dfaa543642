/*
 * Derives the paging end time for a comment list as the creation time of its last entry, or 0 when
 * there is none.
 */
package com.midenix.meila.util;

import com.midenix.meila.bean.TopicComment;

import java.util.List;

public class EndtimeUtil {
    public static long getFirstEndtime(){
        return 0;
    }

	public static long getLastEndtime(List<TopicComment> cmtList) {
		long endTime = getFirstEndtime();
		// A null or empty list keeps the first-page value of 0.
		if(cmtList!=null && cmtList.size()>0){
			TopicComment tc = cmtList.get(cmtList.size()-1);
			endTime = tc.create_time;
		}
		return endTime;
	}
}
