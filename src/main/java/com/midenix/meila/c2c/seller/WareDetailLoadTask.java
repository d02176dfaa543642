/*
 * Loads one ware, identified by its slug, into the publishing activity for editing. onPreExecute
 * first applies one getWareDetail result on the main thread. doInBackground then fetches again,
 * and onPostExecute applies that result, so the form can be filled twice. Applying a detail fills
 * the fields, starts the activity's description load when the ware has a slug, and refreshes the
 * picture grid; a failed result shows a toast instead.
 */
package com.midenix.meila.c2c.seller;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class WareDetailLoadTask extends AsyncTask {
    final PublishCommodityActivity activity;
    final String wareSlug;

    WareDetailLoadTask(PublishCommodityActivity activity, String wareSlug) {
        this.activity = activity;
        this.wareSlug = wareSlug;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progress dialog is dismissed before the first result is applied; applyWareDetail
        // dismisses it again.
        this.activity.dismissProgressDlg();
        try {
            // This call runs on the main thread before doInBackground; only a successful result is
            // applied, so a failure here shows no toast.
            ServerResult cachedResult = ServerApi.getWareDetail(this.wareSlug, true);
            if (cachedResult != null && cachedResult.ret == 0 && cachedResult.obj != null) {
                applyWareDetail(cachedResult);
            }
        } catch (Exception e) {
            LogUtil.e("PublishCommodityActivity", e.getMessage());
        }
    }

    protected ServerResult fetchWareDetail(Void... voids) {
        ServerResult result;
        try {
            result = ServerApi.getWareDetail(this.wareSlug, false);
        } catch (Exception e) {
            LogUtil.e("PublishCommodityActivity", e.getMessage());
            // Any exception becomes a new ServerResult, so onPostExecute always receives a
            // non-null result.
            result = new ServerResult();
        }
        return result;
    }

    protected void handleResult(ServerResult result) {
        // isLoadingDescription is cleared whether or not the fetch succeeded.
        this.activity.isLoadingDescription = false;
        applyWareDetail(result);
        // super.onPostExecute is called from here because onPostExecute is overridden to forward
        // to this method.
        super.onPostExecute(result);
    }

    private void applyWareDetail(ServerResult result) {
        this.activity.dismissProgressDlg();
        // Failure means a null result, a nonzero ret or no object; the server's msg is shown when
        // present, otherwise a timeout message is shown centered.
        if (result == null || result.ret != 0 || result.obj == null) {
            if (result == null || TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(this.activity.currentActivity, R.string.connect_time_out);
            } else {
                ToastUtil.displayToast(this.activity.currentActivity, "" + result.msg);
            }
            return;
        }
        PublishCommodityActivity publishCommodityActivity = this.activity;
        publishCommodityActivity.editingWareItem = (WareItem) result.obj;
        if (this.activity.editingWareItem != null) {
            this.activity.fillFields(this.activity.editingWareItem);
            // The activity's inner WareDescriptionLoadTask is started only for a ware that has a
            // slug.
            if (this.activity.editingWareItem.slug != null) {
                this.activity.new WareDescriptionLoadTask().execute();
            }
            // The picture grid is refreshed with the ware's imgs after the fields are filled.
            this.activity.refreshPicGridView(this.activity.editingWareItem.imgs);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchWareDetail((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ServerResult) result);
    }
}
