/*
 * List of AuthItem tokens queried and updated by open_type, which is matched case-insensitively. A
 * null list or null open_type never throws, and a missing entry counts as expired, not enabled and
 * not on.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户第三方登录列表
 *
 */
public class AuthList implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<AuthItem> tokens;

    final String TAG = getClass().getSimpleName();
    
    /**
     * Returns the expired flag of the first entry whose type matches, even if a later duplicate
     * differs. With no match, a null list or a null type it returns true. With tokens [weibo,
     * expired=false], "WEIBO" gives false and "qq" gives true.
     */
    public boolean isAuthExpire(String open_type){
        boolean ret = true;
        if(tokens!=null && open_type!=null){
            for(int i =0 ; i < tokens.size() ; i ++){
                AuthItem item = tokens.get(i);
                if(open_type.equalsIgnoreCase(item.open_type)){
                    ret = item.expired;
                    break;
                }
            }
        }
        return ret;
    }
    /**
     * The enabled test is part of the match, so any matching entry that is enabled makes this
     * true, not just the first one.
     */
    public boolean isAuthEnable(String open_type){
        boolean ret = false;
        if(tokens!=null && open_type!=null){
            for(int i =0 ; i < tokens.size() ; i ++){
                AuthItem item = tokens.get(i);
                if(open_type.equalsIgnoreCase(item.open_type) && item.enabled){
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }
    /**
     * True only when some matching entry is both enabled and not expired; an enabled but expired
     * entry gives false.
     */
    public boolean isAuthOn(String open_type){
        boolean ret = false;
        if(tokens!=null && open_type!=null){
            for(int i =0 ; i < tokens.size() ; i ++){
                AuthItem item = tokens.get(i);
                if(open_type.equalsIgnoreCase(item.open_type) && item.enabled && !item.expired){
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }
    
    /**
     * Changes only the first matching entry; an unknown type adds nothing and is silently ignored.
     */
    public void setAuthEnable(String open_type,boolean status){
        if(open_type!=null && tokens!=null){
            for(int i =0 ; i < tokens.size() ; i ++){
                if(open_type.equalsIgnoreCase(tokens.get(i).open_type)){
                    tokens.get(i).enabled = status;
                    break;
                }
            }
        }
    }
    
    /**
     * Same first-match rule as setAuthEnable, applied to the expired flag.
     */
    public void setAuthExpire(String open_type,boolean status){
        if(open_type!=null && tokens!=null){
            for(int i =0 ; i < tokens.size() ; i ++){
                if(open_type.equalsIgnoreCase(tokens.get(i).open_type)){
                    tokens.get(i).expired = status;
                    break;
                }
            }
        }
    }
    
    /**
     * False for both a null list and an empty list.
     */
    public boolean hasAuthList(){
        return tokens != null && tokens.size()>0;
    }
}
