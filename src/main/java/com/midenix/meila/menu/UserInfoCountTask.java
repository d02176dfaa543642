/*
 * Fetches the user's counters from the server in the background. On the main thread it then copies
 * them into the application-wide UserInfoNums, saves them, and triggers the mine-news and news
 * refreshes.
 */
package com.midenix.meila.menu;

import android.os.AsyncTask;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;

class UserInfoCountTask extends AsyncTask<Void, Void, ServerResult>
{
    final MainActivity activity;
    UserInfoCountTask(MainActivity a)
    {
        super();
        activity = a;
    }
    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchUserInfoCount(params);
    }
    
    @Override 
    protected void onPostExecute(ServerResult sr)
    {
        applyUserInfoCount(sr);
    }
    
    protected ServerResult fetchUserInfoCount(Void... params)
    {
        return ServerApi.getUserInfoCounter();
    }
    
    protected void applyUserInfoCount(ServerResult sr)
    {
        try {
            // A null result or a body of another type throws here; the catch logs the message and
            // skips saving and refreshing.
            UserInfoNums userInfoNums = (UserInfoNums)sr.obj;
            // Updates the shared application object in place rather than replacing it.
            activity.application.userInfoNums.copy(userInfoNums);
            // Saved after the copy, so the stored values match the in-memory ones.
            UserInfoNums.saveNum(activity.application.userInfoNums);
            activity.sendRefreshMineNews();
            activity.refreshNews();
        }
        catch(Exception e)
        {
            LogUtil.e("MainActivity", e.getMessage());
        }
    }
}
