/*
 * Sends the entered name, phone, region and address for the activity's trial to the server in the
 * background. It reports the outcome with a toast and closes the screen on success.
 */
package com.midenix.meila.home.trial;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class UserPostAddrSaveTask extends AsyncTask<Void, Void, ServerResult>
{
    final TrialInputAddrActivity activity;
    /**
     * The values are captured at construction, so edits made after the task is created are not
     * sent.
     */
    final String name;
    final String phone;
    final String province;
    final String city;
    final String country;
    final String address;
    
    UserPostAddrSaveTask(TrialInputAddrActivity act, String name, String phone,
            String province, String city, String country, String address)
    {
        this.activity = act;
        this.name = name;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.country = country;
        this.address = address;
    }

    @Override
    protected ServerResult doInBackground(Void... noParams)
    {
        return savePostAddr(noParams);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        onSaveResult(result);
    }

    protected ServerResult savePostAddr(Void... params)
    {
        return ServerApi.setUserPostAddr(activity.trialSlug, name, phone, province, city, country, address);
    }

    protected void onSaveResult(ServerResult result)
    {
        if (result != null && result.ret == 0)
        {
            // Success shows a completion toast and then leaves the screen.
            ToastUtil.displayToast(activity.currentActivity, "填写完成");
            activity.back();
        }
        else if (result != null && !TextUtils.isEmpty(result.msg))
        {
            // A failure that carries a server message shows that message. A null result or an
            // empty msg falls through to the generic failure toast below.
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        }
        else
        {
            ToastUtil.displayToast(activity.currentActivity, "填写失败");
        }
    }
}
