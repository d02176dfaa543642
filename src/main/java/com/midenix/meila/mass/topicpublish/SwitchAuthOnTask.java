package com.midenix.meila.mass.topicpublish;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.openplatform.OpenPlatformHelper;
import com.midenix.meila.util.ToastUtil;

/**
 * Turns sharing to one bound platform on at the server; once it is on, the kept list of bound
 * platforms and the platform's icon follow. A refusal is told and changes nothing.
 */
class SwitchAuthOnTask extends AsyncTask<Void, Void, ServerResult>
{
    final TopicPublishActivity activity;
    final String openType;
    final boolean enable;

    SwitchAuthOnTask(TopicPublishActivity activity, String openType)
    {
        // The two-argument form always turns sharing on.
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
        return ServerApi.setOauthEnable(openType, enable);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        // The progress dialog goes before the result is checked.
        activity.dismissProgressDlg();
        if (result != null && result.ret == 0)
        {
            // With no list kept yet, only the icon changes.
            if (OpenPlatformHelper.getHelper().authList != null)
            {
                OpenPlatformHelper.getHelper().authList.setAuthEnable(openType, enable);
            }
            activity.setShareIconState(openType, enable);
        }
        else
        {
            // The server's message is shown when it has one; a null result or an empty message
            // shows a stock text.
            ToastUtil.displayToast(activity, result == null || TextUtils.isEmpty(result.msg) ? "设置失败" : result.msg);
        }
    }
}
