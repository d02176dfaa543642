/*
 * Serializable vote model made of an options list and a type string set to radio for single choice
 * or check for multiple choice. addVoteItem and clearVoteItem edit the options, and isOnlyOne and
 * setOnlyOne map the type to a boolean. A new instance starts as single choice with an empty list.
 */
package com.midenix.meila.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HuatiVote implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    final String TAG = "HuatiVote";
    
    public static final int MAX_opt_tx_len = 12;
    
    public List<HuatiVoteItem> options;
    public String slug;
    public long create_time;
    public boolean is_vote;
    public int users_count;
    
    public boolean showResult = false;
    
    final String vote_type_radio = "radio";     //单选
    final String vote_type_check = "check";     //多选
    
    //vote_type
    public String type;
    
    public HuatiVote()
    {
        showResult = false;
        type = vote_type_radio; //默认单选
        options = new ArrayList<HuatiVoteItem>();
    }
    
    public void addVoteItem(String voteItemText)
    {
        // Null or empty text is ignored, so no blank option is ever added.
        if (!TextUtils.isEmpty(voteItemText))
        {
            // Rebuilds the list if options was set to null after construction, so adding never
            // throws on a null list.
            if (options == null)
            {
                options = new ArrayList<HuatiVoteItem>();
            }
            HuatiVoteItem item = HuatiVoteItem.createItem(voteItemText);
            options.add(item);
        }
    }
    
    public void clearVoteItem()
    {
        if (options != null)
        {
            options.clear();
        }
    }
    
    public boolean isOnlyOne()
    {
        // The check ignores case, so RADIO also counts as single choice. A null type, check or any
        // other value gives false.
        return (type != null && type.equalsIgnoreCase(vote_type_radio)) ? true : false;
    }
    
    public void setOnlyOne(boolean isOnlyOne)
    {
        if (isOnlyOne)
        {
            // Only radio or check is ever written here, and any false argument selects check.
            type = vote_type_radio;
        }
        else
        {
            type = vote_type_check;
        }
    }
}
