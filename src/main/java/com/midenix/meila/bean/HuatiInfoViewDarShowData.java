/*
 * Serializable snapshot of comment, like and visit counts plus a time. It is copied once at
 * construction from either a Topic or a VideoDetail, so both sources fill the same four fields.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class HuatiInfoViewDarShowData implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public int comment_count;
    public int like_count;
    public long update_time;
    public int visit_count;
    
    public HuatiInfoViewDarShowData(Topic huati)
    {
        // A null source leaves all four fields at their default of 0.
        if (huati != null)
        {
            comment_count = huati.comment_count;
            update_time = huati.update_time;
            visit_count = huati.visit_count;
            // like_count stays 0 when like_info is null, while the other counts are still copied.
            if (huati.like_info != null)
            {
                like_count = huati.like_info.like_count;
            }
        }
    }
    
    public HuatiInfoViewDarShowData(VideoDetail vd)
    {
    	if (vd != null)
        {
    		comment_count = vd.comment_count;
    		if (vd.like_info != null)
            {
                like_count = vd.like_info.like_count;
            }
            // The video's create_time, not an update time, goes into update_time.
            update_time = vd.create_time;
            visit_count = vd.visit_count;
        }
    }
}
