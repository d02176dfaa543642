/*
 * Sends the user to profile completion when needed, otherwise to phone binding; at most one screen
 * opens.
 */
package com.midenix.meila.util;

import android.app.Activity;

import com.midenix.meila.user.UserBindPhoneNumberActivity;
import com.midenix.meila.user.UserCompleteInfoActivity;

public class UserInfoRouter 
{	
	public static void handle(Activity act,boolean isCompleteInfo,boolean needBindPhone)
	{
		if(isCompleteInfo)// 需要完善资料
		{
			act.startActivity(UserCompleteInfoActivity.getStartActIntent(act));
		}
		else if(needBindPhone)
		{
			// Profile completion takes priority, so this runs only when that flag is false.
			act.startActivity(UserBindPhoneNumberActivity.getStartActIntent(act, false));
		}
	}
}
