package com.midenix.meila.home.show;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.User;
import com.midenix.meila.util.ToastUtil;

/**
 * Messages of the show search: 45 (posted after the screen opens) brings up the keyboard for the
 * keyword; from the result list, 3 opens the photo at msg.obj big, 11 opens the grading of the
 * photo slug at msg.obj, 15 opens the profile of the user at msg.obj.
 */
class SearchHandlerCallback implements Handler.Callback {
    final BeautySearchActivity activity;

    SearchHandlerCallback(BeautySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 45:
                ToastUtil.showSoftInput(activity.currentActivity);
                break;
            case 3:
                // obj must be an Integer position into activity.photos, or the cast throws.
                int position = (Integer) msg.obj;
                activity.startActivity(BeautySearchBigImageActivity.getStartActIntent(activity.currentActivity, activity.showInfo.slug,
                        activity.showInfo.can_insert_product, activity.photos, position, activity.searchView.getKeyword(), activity.showInfo.insert_tip));
                break;
            case 11:
                // Grading opens only for a logged-in user.
                if (activity.checkUserLogin(null)) {
                    activity.jumpToGradeActivity((String) msg.obj);
                }
                break;
            case 15:
                // Unlike the cases above, an obj of the wrong type is skipped instead of throwing.
                if (msg.obj instanceof User) {
                    activity.jumpToOtherUserInfoShow((User) msg.obj);
                }
                break;
        }
        // Returning false leaves the message unhandled, so the Handler's own handleMessage still
        // runs.
        return false;
    }
}
