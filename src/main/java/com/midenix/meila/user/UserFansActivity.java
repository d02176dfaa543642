/*
 * Lists the fans of a given user on top of UserFriendListBaseActivity. It supplies the first-page
 * and next-page requests to ServerApi.getUserFansList, using a cursor taken from the end_time of
 * the last loaded user. onCreate shows the right button only to the local user when the screen is
 * not opened from a source, and hides its own header when it runs inside a parent activity. It
 * registers a receiver for a switch broadcast in onCreate, and onDestroy unregisters it only if
 * that registration happened.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.widget.BlankRelativeLayout;

import java.util.List;

public class UserFansActivity extends UserFriendListBaseActivity
{
    BroadcastReceiver switchReceiver=new UserFansRefreshReceiver(this);
    private boolean switchReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        // With no user the screen closes before registering the receiver, which leaves
        // switchReceiverRegistered false.
        if(user==null)
        {
            back(); // 有user对象才能够进入这个activity
            return;
        }
        
        // Only the user's own fan list can show the right button, and only when fromSource is
        // false; other users' lists always hide it.
        if(user.isLocalUser())
        {
        	if(!fromSource)
        	{
        		showRightBtn();
        	}
        }
        else
        {
            hideRightBtn();
        }

        // When hosted inside a parent activity, the parent supplies the header, so this one is
        // hidden.
        if(this.getParent()!=null)
        {
            headerLayout.setVisibility(View.GONE);
        }
        
        registerReceiver(switchReceiver, new IntentFilter("UserFriendActivity.ACTION_SWICH_COLLECT_SHOW_TO_FANS"));
        switchReceiverRegistered = true;
    }
    
    @Override
	protected void onDestroy()
    {
    	// Unregistered before super.onDestroy to pair with the registerReceiver in onCreate. An
    	// early back() in onCreate skips the registration, so onDestroy then skips unregistering.
    	if(switchReceiverRegistered)
    	{
    		unregisterReceiver(switchReceiver);
    		switchReceiverRegistered = false;
    	}
        super.onDestroy();
    }

    @Override
	public void onBackPressed()
    {
        back();
    }

    long getNextCursor()
    {
        return getEndTime(users);
    }

    long getEndTime(List<User> users)
    {
    	// Cursor rule: with no users loaded the cursor is 0, the same as the first page; otherwise
    	// it is the end_time of the last user. For example, if the last loaded user has end_time
    	// 1500, the next request asks from 1500.
    	long endTime = getFirstCursor();
    	if (users != null && users.size() > 0)
        {
    		endTime = users.get(users.size() - 1).end_time; // 上一页最后一个user的时间
        } 
    	return endTime;
    }

    long getFirstCursor()
    {
		return 0;
	}

    @Override
    public ServerResult doGetFirstPageUserList()
    {
        // The first page always starts from cursor 0, while more pages continue from
        // getNextCursor.
        return ServerApi.getUserFansList(user.slug,getFirstCursor(), pageLimit);
    }

    @Override
    public ServerResult doGetMoreUserList()
    {
        return ServerApi.getUserFansList(user.slug,getNextCursor(), pageLimit);
    }

    @Override
    public void onGetUserListComplete()
    {
        
    }

    @Override
    public String getTitleString()
    {
        return getResources().getString(R.string.club_tab_fans);
    }

    @Override
    public int getNoUserResId()
    {
        return 0;
    }

    /**
     * The three extras are added only when user is non-null; otherwise the intent carries no
     * extras at all.
     */
    public static Intent getStartActIntent(Context context, User user, int userListType, boolean fromSource)
    {
        Intent intent=new Intent(context, UserFansActivity.class);
        if(user!=null)
        {
            intent.putExtra("user", user);
            intent.putExtra("user list type", userListType);
            intent.putExtra("from", fromSource);
        }
        return intent;
    }
    
	@Override
	public BlankRelativeLayout getEmptyDataView(BlankRelativeLayout blankRl) 
	{
		blankRl.setBlankImage(R.drawable.empty_photo_lipin);
		// The top margin is a quarter of the screen height left after two dimension values. For
		// example, a 1280 px screen with dimensions of 10 and 88 px gives (1280 − 10 − 88) × 0.25
		// = 295.5, cast to 295.
		blankRl.setMarginTopofContent((int)((MeilaApplication.screenHeight - getResources().getDimension(R.dimen.px_10_w750)-getResources().getDimension(R.dimen.px_88)*1)*0.25));
		blankRl.setBlankText(R.string.null_data_view_tv_string_userfans);
		return blankRl;
	}

}
