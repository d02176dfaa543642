/*
 * Opens the target of a tapped notification message through MeilaJump, using the item's
 * trigger_slug and trigger_type.
 */
package com.midenix.meila.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.MsgListItem;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {
  final UserNotifyMessageActivity activity;
    NotifyItemClickListener(UserNotifyMessageActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // A null or empty msgList ignores the tap.
        if (activity.msgList != null && activity.msgList.size() > 0) {
            // pos counts header rows, so the header count is subtracted: with one header, pos 1
            // reads msgList item 0.
            int position = pos - activity.listView.getHeaderViewsCount();
            MsgListItem item = activity.msgList.get(position);
            if (item != null) {
                // 判断是否是星座运程消息
                if (MeilaJump.JumpLabel.horoscope.name().equalsIgnoreCase(item.trigger_type)) {
                    // 如果是星座的消息，通知刷新状态
                    Intent intent = new Intent("action_check_status_need_refresh");
                    activity.sendBroadcast(intent);
                }
                MeilaJump.jump(activity.currentActivity, item.trigger_slug, item.trigger_type);
            }
        }
    }
}
