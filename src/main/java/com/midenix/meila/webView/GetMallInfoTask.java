/*
 * Fetches full purchase details for a chosen mall URL in the background, retrying up to
 * activity.retryCount times, then on the UI thread dismisses the progress dialog and either
 * returns the Purchase to the caller under the "purchase" extra and finishes, or shows a toast.
 */
package com.midenix.meila.webView;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class GetMallInfoTask extends AsyncTask<Void, Integer, Boolean> {
    final ChooseWebMallActivity activity;
    final String url;

    GetMallInfoTask(ChooseWebMallActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadMallInfo(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverMallInfoResult(result);
    }
    
    protected Boolean loadMallInfo(Void[] params) {
        activity.purchase = null;
        Boolean result = false;
        // Stops at the first reply with ret 0 and a Purchase obj; with retryCount 3 and three
        // failures it returns false and purchase stays null, and a retryCount of zero or less
        // sends no request.
        for(int i=0; i<activity.retryCount; i++) {
            ServerResult r = ServerApi.getMallUrlInfo(url);
            if(r != null && r.ret == 0 && r.obj != null && r.obj instanceof Purchase) {
                activity.purchase = (Purchase) r.obj;
                result = true;
                break;
            }
        }
        return result;
    }
    
    protected void deliverMallInfoResult(Boolean result) {
        activity.dismissProgressDlg();
        if(result != null && result == true) {
            Intent data = new Intent();
            // The extra is read from activity.purchase, which the background step set just before
            // returning true.
            data.putExtra("purchase", activity.purchase);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            ToastUtil.displayToastCenter(activity.currentActivity, "暂时无法获取该商品信息");
        }
    }
}
