/*
 * Loads one page of the local user's collected products in the background and hands the result to
 * the activity. The offset comes from activity.offset when the task is built. The activity's
 * handleResult does the list work, and the loading flag is cleared after it.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserCollectType;
import com.midenix.meila.util.LogUtil;

class UserCollectsProductTask extends AsyncTask
{
    final UserCollectsProductActivity activity;
    final int requestOffset;

    UserCollectsProductTask(UserCollectsProductActivity activity)
    {
        this.activity = activity;
        requestOffset = activity.offset;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return loadProductList();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleProductResult((ServerResult)result);
    }

    protected ServerResult loadProductList(Void... params)
    {
        ServerResult result = null;
        // Any exception from the request is logged and replaced with an empty ServerResult, so
        // handleResult gets an object from this path rather than null.
        try {
            result = ServerApi.getUserCollectList(activity.localUserSlug, requestOffset, activity.pageLimit, UserCollectType.product);
        }
        catch(Exception exception)
        {
            LogUtil.e(activity.tag, exception.getMessage());
            result = new ServerResult();
        }
        return result;
    }

    protected void handleProductResult(ServerResult result)
    {
        super.onPostExecute(result);
        activity.handleResult(result);
        activity.loading = false;
    }
}
