package com.midenix.meila.home.vtalk;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import com.midenix.meila.bean.GainScore;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.ToastUtil;

/**
 * Shows the newbie guide picture for a first topic over the page, once, and tells the points the
 * topic earned.
 */
class TopicGuideBitmapCallback implements BitmapCoder.ImageCallback {
    final HuatiDetailActivity activity;
    final GainScore gainScore;

    TopicGuideBitmapCallback(HuatiDetailActivity activity, GainScore gainScore) {
        this.activity = activity;
        this.gainScore = gainScore;
    }

    @Override
    public void imageLoad(View v, Bitmap bitmap, String url) {
        // The guide flag is set only when a bitmap arrived and showGuide reports it shown, so a
        // failed load tries again next time.
        if (bitmap != null && CommentGuideBitmapCallback.showGuide(activity, bitmap))
            activity.guideConfig.setTopicOkGuideShown();
        // The points toast shows whether or not the guide did.
        if (gainScore != null && !TextUtils.isEmpty(gainScore.gain_score_msg))
            ToastUtil.displayToast(activity.currentActivity, gainScore.gain_score_msg);
    }
}
