/*
 * Message list entry whose int type selects the text placed around a quoted item; each getter
 * returns an empty string for types it does not cover, so concatenating the results never produces
 * null.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MsgListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public int type;
    public User user_trigger;
    public String body;
    public String head;
    public long create_time;
    public String vtalk_slug;
    public String trigger_type;
    public String trigger_slug;

    /**
     * For 5005, getPrefix plus the text plus getSuffix gives 在评论 "X" 中回复我; for 5003 and 5004 the
     * suffix only closes the quote.
     */
    public String getPrefix() {
        switch (type) {
            case 5003:
                return "评论了我的话题 \"";
            case 5004:
                return "回复了我的评论 \"";
            case 5005:
                return "在评论 \"";
        }

        return "";
    }

    public String getSuffix() {
        switch (type) {
            case 5003:
                return "\"";
            case 5004:
                return "\"";
            case 5005:
                return "\" 中回复我";
        }

        return "";
    }

    /**
     * 3001 and 3002 share a prefix but differ in getTongzhiSuffix; types 5003 to 5005 return empty
     * here, just as 3001 to 5002 return empty in getPrefix.
     */
    public String getTongzhiPrefix() {
        switch (type) {
            case 3001:
            case 3002:
                return "您对 \"";
            case 5001:
                return "很抱歉，您创建的话题： \"";
            case 5002:
                return "您的 \"";
        }

        return "";
    }

    public String getTongzhiSuffix() {
        switch (type) {
            case 3001:
                return "\" 的点评审核未通过，很遗憾！";
            case 3002:
                return "\" 的点评已经通过审核并且加精";
            case 5001:
                return "\"，审核未通过。";
            case 5002:
                return "\" 话题已经通过审核并且加精";
        }

        return "";
    }
}
