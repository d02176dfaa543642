/*
 * Fetches the user's saved postal address for the activity's trial in the background. On success
 * it stores the address on the address screen and fills its fields.
 */
package com.midenix.meila.home.trial;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserPostAddr;

class UserPostAddrLoadTask extends AsyncTask<Void, Void, ServerResult>
{
    final TrialInputAddrActivity activity;

    UserPostAddrLoadTask(TrialInputAddrActivity act)
    {
        this.activity = act;
    }

    @Override
    protected ServerResult doInBackground(Void... noParams)
    {
        return fetchPostAddr(noParams);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        onPostAddrLoaded(result);
    }

    protected ServerResult fetchPostAddr(Void... params)
    {
        return ServerApi.getUserPostAddr(activity.trialSlug);
    }

    protected void onPostAddrLoaded(ServerResult result)
    {
        // A failed or empty reply does nothing: no message is shown and the fields keep their
        // current contents.
        if (result != null && result.ret == 0 && result.obj != null)
        {
            activity.addr = (UserPostAddr) result.obj;
            activity.fillFields();
        }
    }
}
