/*
 * Continues shareImgToWeixin after SnapshotGenerateDialog has generated the snapshot. onDone
 * reuses the helper's weixinShare, sets the title and description, and sends the cached image,
 * passing isPyq as the shareToPengyouquan choice. If the file is still missing, nothing is sent.
 * Failure and cancel are ignored.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.dialog.SnapshotGenerateDialog;

class SnapshotWeixinListener implements SnapshotGenerateDialog.SnapshotGenerateCallback {
    final boolean isPyq;
    final ShareParams shareParams;
    final ShareHelper outerHelper;

    SnapshotWeixinListener(ShareHelper helper, ShareParams shareParams, boolean isPyq) {
        this.outerHelper = helper;
        this.shareParams = shareParams;
        this.isPyq = isPyq;
    }

    @Override
    public void onDone() {
        String imgPath = ImagePaths.getBitmapLocatPath(shareParams.imgUrl);
        LogUtil.d("=============", "==================>>imgPath:" + imgPath);
        outerHelper.weixinShare.setTitle(shareParams.title);
        outerHelper.weixinShare.setDescription(shareParams.content);
        if (ImagePaths.isBitmapExist(imgPath)) {
            outerHelper.weixinShare.setBmpPath(imgPath);
            outerHelper.weixinShare.shareImgToWeixin(isPyq);
        }
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onCancel() {

    }
}
