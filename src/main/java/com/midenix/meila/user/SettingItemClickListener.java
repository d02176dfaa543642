/*
 * Maps the tag string of a tapped settings cell to one action on SettingActivityBase: starting an
 * editor or picker, showing a numbered dialog, copying a code, opening a confirmation or bind
 * dialog, or delegating to an activity method. Each tag is compared with equals against a distinct
 * literal, so one call triggers at most one action even though most checks are independent if
 * blocks. Branches set activity state such as shareAction, forceAuth and needLogin before calling
 * the activity method that runs next.
 */
package com.midenix.meila.user;

import android.content.Intent;
import android.text.TextUtils;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.adapter.SettingCellAdapter;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.home.HomePopRecomendActivity;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.menu.MeilaDialogManager;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.widget.dialog.HasBindAccountDialog;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

/**
 * Dispatches the tag string of a tapped cell in the settings list of
 * {@link SettingActivityBase} to the matching action, dialog or jump.
 */
class SettingItemClickListener implements SettingCellAdapter.OnCellSelectedListener {

    final SettingActivityBase settingActivity;

    SettingItemClickListener(SettingActivityBase settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void callBack(String where) {
        SettingActivityBase a = settingActivity;
        // Null or empty tags return here, so the equals checks below never run on null.
        if (TextUtils.isEmpty(where)) return;

        if (where.equals("user_header")) {
            // Opens the image picker in avatar mode; its result reaches the activity's
            // onActivityResult under request code 1000, and the transition animation is applied
            // right after starting.
            a.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(a.currentActivity, TopicpublishFragmentActivity.SelectImageType.publish_avatar, 1), 1000);
            a.setStartTopicpublishAnim(a.currentActivity);
        }
        if (where.equals("user_name")) {
            Intent intent;
            intent = new Intent(a, UserNicknameEditActivity.class);
            intent.putExtra("user", a.user);
            a.startActivity(intent);
        }
        if (where.equals("user_sex")) {
            // Android's showDialog ids: 2 is opened for the sex cell and 1 for the birthday cell.
            a.showDialog(2);
        }

        if (where.equals("user_sking_type")) {
            Intent intent;
            intent = new Intent(a, UserSkinTypeEditActivity.class);
            intent.putExtra("user", a.user);
            a.startActivity(intent);
        }

        if (where.equals("user_birthday")) {
            a.showDialog(1);
        }
        if (where.equals("meila_code")) {
            // Copies only when the slug is non-empty; otherwise the clipboard is unchanged and no
            // toast is shown.
            if (!TextUtils.isEmpty(a.user.slug)) {
                a.clipboard.setText(a.user.slug);
                ToastUtil.displayToast(a.currentActivity, "美啦暗号复制成功");
            }
        }

        if (where.equals("personal_data")) {////补充个人资料
            a.startActivity(UserInfoSettingActivity.getStartActIntent(a.currentActivity, a.user, 1), a.currentActivity);
        } else if (where.equals("personal_interest")) {////个性化推荐
            try {
                StatFunctions.log_click_setup_interest();
            } catch (Exception e) {
                LogUtil.d(a.tag, e.getMessage());
            }
            a.startActivityForResult(HomePopRecomendActivity.getStartActIntent(a.currentActivity, HomePopRecomendActivity.INTERESTS_GETTER_OPEN_TYPE), 15);
            a.overridePendingTransition(R.anim.slide_up_in, android.R.anim.fade_out);
        } else if (where.equals("bind_phonenum or account")) {////绑定手机号或者绑定其他账号
            // Four outcomes: phone-login users with another account bound see the already-bound
            // dialog in account mode, those without get the bind dialog; other users see the
            // already-bound dialog in phone mode or go to the phone binding screen.
            if (a.user.isCellPhoneLogin()) {////手机登录的用户,
                if (a.user.isOtherAccountBind()) {////已经绑定过其他帐号
                    HasBindAccountDialog dialog = new HasBindAccountDialog(a.currentActivity);
                    dialog.setIsBindPhonenum(false);
                    MeilaDialogManager.addWindow(dialog);
                } else {
                    // shareAction is set before the dialog is queued, so it is already in place
                    // when the dialog's auth callback calls auth.
                    a.shareAction = SettingActivityBase.ShareAction.otherbind;
                    MeilaDialogManager.addWindow(a.bindDialog);
                }
            } else {////非手机登录的用户
                if (a.user.isCellPhoneBind()) {////已经绑定过手机号
                    HasBindAccountDialog dialog = new HasBindAccountDialog(a.currentActivity);
                    dialog.setIsBindPhonenum(true);
                    MeilaDialogManager.addWindow(dialog);
                } else {
                    a.startActivity(UserBindPhoneNumberActivity.getStartActIntent(a.currentActivity));
                }
            }
        } else if (where.equals("logout_btn")) {////退出登录
            try {
                UnifyDialogData uData = new UnifyDialogData();
                uData.title = "确定退出登录吗?";
                uData.cancelString = "不离不弃";
                uData.okString = "忍痛离开";
                uData.isHighLight = false;
                // The dialog is non-cancelable, so a back press cannot dismiss it; the positive
                // button logs out through LogoutDialogCallback. Any exception while building it is
                // logged and nothing is shown.
                UnifyPopupDialog unifyPopupDialog = new UnifyPopupDialog(a.currentActivity, uData, R.style.UnifyDialog);
                unifyPopupDialog.setCallBack(new LogoutDialogCallback(this));
                unifyPopupDialog.setCancelable(false);
                unifyPopupDialog.show();
            } catch (Exception e) {
                LogUtil.e(a.tag, e.getMessage());
            }
        }

        if (where.equals("vesion")) {////检查版本更新
            // Runs only when connected, and then only when checkVersion(true) returns true.
            if (ToastUtil.CheckConnectInternet(a, a)) {
                if (a.checkVersion(true)) {
                    a.checkNewVersion();
                }
            }
        }
        if (where.equals("msg_push")) {////推送通知
            a.onClickMsgPush();
        }
        if (where.equals("3g_load_high_quality_img")) {//是否手机网络加载高清图片
            a.onClick3GSettingPush();
        }
        if (where.equals("clear_cache")) {////清除缓存
            a.onClickClearCache();
        }
        if (where.equals("share")) {////分享
            // needLogin and shareAction are set before doShare so that it runs with these values.
            a.needLogin = false;
            a.shareAction = SettingActivityBase.ShareAction.share;
            a.doShare();
        }
        if (where.equals("weibo")) {////关注我们的微博
            // Following uses the same auth entry as binding; forceAuth is false here, while
            // OtherAccountAuthListener sets it true.
            a.shareAction = SettingActivityBase.ShareAction.follow;
            a.forceAuth = false;
            a.auth(OpenTypes.sina_weibo.toString());
        }
        if (where.equals("about")) {////关于美啦
            a.onClickAbout();
        }

        if (where.equals("help")) {////帮助与反馈
            a.openHelp();
        }

        if (where.equals("feed_back")) {////意见反馈
            a.jumpToFeedback();
        }
        if (where.equals("invite")) {////邀请
            a.doInvite();
        }
        if (where.equals("invited_user")) {////已邀请的用户
            // A cached user with a non-empty slug opens that user's page; otherwise the invite
            // selection screen opens with 12 as its code.
            if (a.cachedUser != null && !TextUtils.isEmpty(a.cachedUser.slug)) {
                a.currentActivity.jumpToOtherUserInfoShow(a.cachedUser);
            } else {
                UserInviteSelectActivity.jumpToUserInvite(a.currentActivity, 12);
            }
        }
        if (where.equals("app_download")) {////更多App
            a.onClickMoreApp();
        }
        if (where.equals("dafen")) {////打分
            UserNotLoginActivity.jumpToDafen(a);
        }
        if (where.equals("shipping_address")) {
            a.startActivity(WebViewActivity.getStartActIntent(a.getContext(),
                    "/address/listManager", a.getString(R.string.shipping_address)));
        }
    }
}
