/*
 * Handler for MassSearchActivity that maps message codes to activity actions. Code 0 loads items
 * when a slug is set, 17 toggles follow on the MassItem it carries, 24 opens a chosen MassItem, 45
 * shows the soft keyboard, and 22 loads more results.
 */
package com.midenix.meila.mass;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.MassItem;
import com.midenix.meila.util.ToastUtil;

class MassSearchHandler extends Handler {
    final MassSearchActivity activity;

    MassSearchHandler(MassSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

            case 0:
                if (activity.slug != null)
                    activity.getMassItem();
                break;
            case 17:
                if (message.obj != null) {
                    MassItem mass = (MassItem) message.obj;
                    if (mass.is_follow)
                        activity.cancelMass(mass.slug);
                    else
                        activity.addMass(mass.slug);
                }
                break;
            case 24:
                if (message.obj != null && (message.obj instanceof MassItem)) {
                    activity.selectedMass = (MassItem) message.obj;
                    // A circle whose privacy is "apply" goes through isMassMember first. Any other
                    // privacy, or a null one, jumps straight in, the same rule that
                    // MassSearchItemClickListener uses.
                    if (activity.selectedMass != null && activity.selectedMass.privacy != null && activity.selectedMass.privacy.equals("apply"))
                        activity.isMassMember();
                    else
                        MassItem.jumpActivity(activity.currentActivity, activity.selectedMass);
                }
                break;
            case 45:
                ToastUtil.showSoftInput(activity.currentActivity);
                break;
            case 22:
                // Message 22 calls getMassItem while recommendations are enabled or fromSearch is
                // set. Otherwise it repeats the keyword search, and with no keyword it just
                // completes the refresh and auto-load with false.
                if (!activity.recommendDisabled || activity.fromSearch) {
                    activity.getMassItem();
                    break;
                }
                if (activity.relatedView.getKeyword() != null && !"".equals(activity.relatedView.getKeyword())) {
                    activity.searchMass();
                    break;
                }
                activity.autoLoadListView.onRefreshComplete();
                activity.autoLoadListView.onAutoLoadComplete(false);
                break;
            default:
                break;
        }
    }

}
