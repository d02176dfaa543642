/*
 * Serializable feed entry that wraps a FeedContent with its timestamps, a numeric feed_type and a
 * content_label string. Its helper methods turn feed_type into a sentence and test content_label
 * against fixed labels.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class Feed implements Serializable
{
	private static final long serialVersionUID = 1L;

	public FeedContent content_object;
	public long object_create_time;
	public int feed_type;	//1：同年龄,同肤质  2：关注某人的发布
	public String content_label;
	public long create_time;

	//feed_type=1：同年龄,同肤质  2：关注某人的发布
    // 1 : 我和某人年龄相同 或肌肤相同
    // 2 : 我关注了某人
    public String getFeedTypeString(String userName){
	// Only types 1 and 2 produce text, and any other value yields an empty string. A null userName
	// is joined in as the text null.
	if(feed_type==1) {
	    return userName + "与我的年龄和肤质相同";
	}
	if(feed_type==2){
	    return "我关注了"+ userName;
	}
	return "";
    }
	public boolean isAboutProductComment()
	{
	    // Calling equals on the constant means a null content_label returns false instead of
	    // throwing; isAboutVbook below works the same way.
	    if("productcomment".equals(content_label))
	    {
	        return true;
	    }
	    return false;
	}
	
	public boolean isAboutVbook()
	{
	    if("vtalk".equals(content_label))
	    {
	        return true;
	    }
	    return false;
	}
}
