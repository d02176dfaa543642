package com.midenix.meila.mass.topicpublish;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AuthList;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.openplatform.OpenPlatformHelper;

/**
 * Turns sharing to one platform on: the bound platforms are read again from the server, the
 * platform is marked enabled in them, and its icon follows.
 */
class SwitchAuthOnTask extends AsyncTask<Void, Void, ServerResult>
{
    final TopicPublishActivity activity;
    final String openType;
    final boolean enable;

    SwitchAuthOnTask(TopicPublishActivity activity, String openType)
    {
        this(activity, openType, true);
    }

    SwitchAuthOnTask(TopicPublishActivity activity, String openType, boolean enable)
    {
        this.activity = activity;
        this.openType = openType;
        this.enable = enable;
    }

    @Override
    protected ServerResult doInBackground(Void... params)
    {
        return ServerApi.getAuthList();
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        activity.dismissProgressDlg();
        OpenPlatformHelper helper = OpenPlatformHelper.getHelper();
        if (result != null && result.ret == 0 && result.obj instanceof AuthList)
        {
            helper.authList = (AuthList) result.obj;
        }
        if (helper.authList != null)
        {
            helper.authList.setAuthEnable(openType, enable);
        }
        activity.setShareIconState(openType, enable);
    }
}
