/*
 * Resumes a snapshot share from shareToSina once SnapshotGenerateDialog finishes. onDone looks up
 * the cached file for imgUrl again and opens the share input dialog only if the file now exists.
 * onFail and onCancel do nothing, so a failed or cancelled generation ends the share without any
 * message.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.dialog.SnapshotGenerateDialog;

class SnapshotDoneListener implements SnapshotGenerateDialog.SnapshotGenerateCallback {
    final OauthParams oauthParams;
    final ShareParams shareParams;
    final ShareHelper outerHelper;

    SnapshotDoneListener(ShareHelper helper, ShareParams shareParams, OauthParams oauthParams) {
        this.outerHelper = helper;
        this.shareParams = shareParams;
        this.oauthParams = oauthParams;
    }

    @Override
    public void onDone() {
        String imgPath = ImagePaths.getBitmapLocatPath(shareParams.imgUrl);
        LogUtil.d("=============", "==================>>imgPath:" + imgPath);
        if (ImagePaths.isBitmapExist(imgPath)) {
            outerHelper.showShareInputDialog(oauthParams, shareParams);
        }
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onCancel() {

    }
}
