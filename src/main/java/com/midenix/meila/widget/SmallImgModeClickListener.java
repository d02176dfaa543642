/*
 * Click handler for the small-image-mode prompt. Close dismisses the dialog, logs the close and
 * shows a toast. The switch button saves the small-image preference as the string true, broadcasts
 * the switch action, opens the settings screen and then dismisses the dialog.
 */
package com.midenix.meila.widget;

import android.content.Intent;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.user.UserInfoSettingActivity;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.ToastUtil;

class SmallImgModeClickListener implements android.view.View.OnClickListener {
    final SmallImgModeDialog dialog;

    SmallImgModeClickListener(SmallImgModeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_close:
            // 关闭
            dialog.dismiss();
            StatFunctions.log_click_picmodepop_close();
            ToastUtil.displayToast(MainActivity.instance, R.string.tips_close_small_img_mode_dialog);
            break;
        // When MainActivity.instance is null, only the dismiss runs, so nothing is saved,
        // broadcast or opened.
        case R.id.btn_small_switch:
            // 前往设置页面
            if (MainActivity.instance != null) {
                StatFunctions.log_usage_index_changepicmode(2L);

                PrefUtil.save("is_open_small_img_mode", String.valueOf(true));
                Intent intent = new Intent("UserInfoSettingActivity.ACTION_SMALL_IMG_MODE_SWITCH");
                // The broadcast goes out before the settings screen is started.
                dialog.context.sendBroadcast(intent);
                MainActivity.instance
                        .startActivity(UserInfoSettingActivity.getStartActIntent(MainActivity.instance,
                                User.getLocalUser(), 2, true));
            }

            dialog.dismiss();
            break;
        }
    }
}
