/*
 * After a snapshot is generated, shares it through the activity's weixinShare helper, passing
 * toTimeline through to the image share. onDone copies the title and content into the helper, then
 * sets the local bitmap path and starts the share only if that file exists. The fail and cancel
 * callbacks do nothing.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.dialog.SnapshotGenerateDialog;

class SnapshotWeixinShareListener implements SnapshotGenerateDialog.SnapshotGenerateCallback {

    final MyOauthActivity shareActivity;
    final ShareParams shareParams;
    final boolean toTimeline;

    SnapshotWeixinShareListener(MyOauthActivity activity, ShareParams params, boolean toTimeline){
        this.shareActivity = activity;
        this.shareParams = params;
        this.toTimeline = toTimeline;
    }

    @Override
    public void onDone() {
        String imgPath = ImagePaths.getBitmapLocatPath(shareParams.imgUrl);
        LogUtil.d("=============","==================>>imgPath:" + imgPath);
        // Title and description are set before the existence check, so they stay on the shared
        // helper even when no share is sent.
        shareActivity.weixinShare.setTitle(shareParams.title);
        shareActivity.weixinShare.setDescription(shareParams.content);
        if (ImagePaths.isBitmapExist(imgPath)) {
            shareActivity.weixinShare.setBmpPath(imgPath);
            shareActivity.weixinShare.shareImgToWeixin(toTimeline);
        }
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onCancel() {
    }
}
