/*
 * Posts an already uploaded picture URL and description to a show on the server, then leaves the
 * add-picture screen. The background step builds the location and product arguments from the
 * activity's state and calls ServerApi.addShowPic. The UI-thread step dismisses the progress
 * dialog, then either toasts the error or sets RESULT_OK, notifies the activity of the new photo
 * and goes back.
 */
package com.midenix.meila.home.show;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.menu.pushgudie.PushGuideManager;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.ToastUtil;

class ShowPhotoUploadTask extends AsyncTask<Void, Void, ServerResult> {
    final AddPicActivity activity;
    final String description;
    final String imageUrl;

    ShowPhotoUploadTask(AddPicActivity activity, String imageUrl, String description) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.description = description;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return uploadPhoto(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        applyUploadResult(result);
    }

    protected ServerResult uploadPhoto(Void... params) {
        // Location is sent as latitude,longitude, such as 31.2,121.5, only when the state is
        // has_loc. Any other state sends an empty string.
        String loc = this.activity.locState == AddPicActivity.LocationState.has_loc ? MeilaApplication.instance.lastLocation.getLatitude() + "," + MeilaApplication.instance.lastLocation.getLongitude() : "";
        // A null product slug means no product is attached to the photo.
        String p_slug = this.activity.selectedProduct == null ? null : this.activity.selectedProduct.getSlug();
        return ServerApi.addShowPic(this.activity.topListSlug, this.imageUrl, p_slug, loc, this.description);
    }

    protected void applyUploadResult(ServerResult result) {
        this.activity.dismissProgressDlg();
        // A null result or a nonzero ret counts as failure. The server's message is shown when it
        // is non-empty; otherwise a fixed message is shown.
        if (result == null || result.ret != 0) {
            if (result == null || TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToast(this.activity.currentActivity, "上传图片失败");
            } else {
                ToastUtil.displayToast(this.activity.currentActivity, result.msg);
            }
            return;
        }
        this.activity.setResult(Activity.RESULT_OK);
        // Only a ShowPhoto payload is passed on; a missing or different obj is passed as null.
        this.activity.notifyPhotoUploaded((result == null || result.obj == null || !(result.obj instanceof ShowPhoto)) ? null : (ShowPhoto) result.obj);
        // The success toast appears only when checkSencePushOpenAndGuide returns false for the
        // SHOW_PHOTO scene.
        if (result != null && !PushGuideManager.getInstance().checkSencePushOpenAndGuide(this.activity.currentActivity, PushGuideManager.SenceType.SHOW_PHOTO)) {
            ToastUtil.displayToast(this.activity.currentActivity, "提交成功");
        }
        this.activity.back();
    }
}
