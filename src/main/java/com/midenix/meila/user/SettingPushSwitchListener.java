package com.midenix.meila.user;

import com.midenix.meila.menu.pushgudie.PushGuideManager;

/**
 * Observes the push on/off switch: re-reads the system info and notifies
 * {@link SettingActivityBase#toldMsgPushSwitchChanged} of the new value.
 */
class SettingPushSwitchListener implements PushGuideManager.PushSwitchListener {

    final SettingActivityBase activity;

    SettingPushSwitchListener(SettingActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onPushSwitchChange(boolean isOn) {
        // System info is reloaded before the change is reported, so listeners see the current
        // state.
        activity.refreshSystemInfo();
        SettingActivityBase.toldMsgPushSwitchChanged(activity.currentActivity, isOn);
    }
}
