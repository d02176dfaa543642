package com.midenix.meila.user;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.util.ToastUtil;

/**
 * Handler callback for the "follow" result in {@link SettingActivityBase}.
 * Messages 1 and 2 carry an error string in {@code msg.obj}; message 3 shows
 * a centred success toast.
 */
class SettingFollowHandler implements Handler.Callback {

    final SettingActivityBase activity;

    SettingFollowHandler(SettingActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        SettingActivityBase a = activity;
        switch (msg.what) {
            case 1:
            case 2:
                try {
                    // A null or non-string obj throws here and is silently dropped, so no toast
                    // appears.
                    String error = (String) msg.obj;
                    // Plain substring check on the server error text to spot a repeat follow.
                    if (error.contains("already followed")) {
                        ToastUtil.displayToast(a, "已经关注过啦~");
                    } else {
                        ToastUtil.displayToast(a, "关注失败: " + error);
                    }
                } catch (Exception e) {
                }
                break;
            case 3:
                ToastUtil.displayToastCenter(a, "关注成功");
                break;
            default:
                break;
        }
        // Returns true, so the handler's own handleMessage never sees these messages.
        return true;
    }
}
