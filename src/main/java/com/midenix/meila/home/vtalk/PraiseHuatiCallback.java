package com.midenix.meila.home.vtalk;

import android.content.Intent;
import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * The answer to a like: the like button stops loading, a like that went through is told to the
 * screens showing the topic (this one among them), a failed one puts the button back.
 */
class PraiseHuatiCallback implements PraiseManager.PraiseCallback {
    final HuatiDetailActivity activity;

    PraiseHuatiCallback(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOK(Praise praise, String id) {
        // Both answers clear isPraising and stop the loading state, so a new like can be sent
        // whether or not this one went through.
        activity.isPraising = false;
        activity.keyBoardLayout.getPraiseBtn().setIsLoading(false);
        if (activity.huati != null) {
            // Only sent while the topic is loaded, because receivers match it by slug. The like
            // itself goes along as "data".
            Intent intent = new Intent("HuatiDetailActivity_ACTION_DO_PRAISE");
            intent.putExtra("slug", activity.huati.slug);
            intent.putExtra("data", praise);
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public void OnFailed(ServerResult result, String id) {
        activity.isPraising = false;
        activity.keyBoardLayout.getPraiseBtn().setIsLoading(false);
        activity.resetReplyOkBtn(false);
        ToastUtil.displayToast(activity.currentActivity, "\u64CD\u4F5C\u5931\u8D25");
    }
}
