/*
 * Continues a snapshot share once snapshot generation reports done. onDone maps the params' imgUrl
 * to a local bitmap path and opens the activity's share input dialog only if that file exists. The
 * failure and cancel callbacks take no action.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.dialog.SnapshotGenerateDialog;

class SnapshotShareDoneListener implements SnapshotGenerateDialog.SnapshotGenerateCallback  {

    final MyOauthActivity shareActivity;
    final ShareParams shareParams;
    final OauthParams oauthParams;

    SnapshotShareDoneListener(MyOauthActivity activity, ShareParams params, OauthParams paras){
        this.shareActivity = activity;
        this.shareParams = params;
        this.oauthParams = paras;
    }

    @Override
    public void onDone() {
        String imgPath = ImagePaths.getBitmapLocatPath(shareParams.imgUrl);
        LogUtil.d("=============","==================>>imgPath:" + imgPath);
        // When the image file is missing, nothing further happens and no share status is
        // broadcast.
        if (ImagePaths.isBitmapExist(imgPath)) {
            shareActivity.showShareInputDialog(oauthParams, shareParams);
        }
    }


    @Override
    public void onFail() {
    }

    @Override
    public void onCancel() {
    }
}
