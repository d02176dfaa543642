/*
 * Gatekeeper for login-protected actions. It looks for a local user with a slug, and when none
 * exists it either shows a prompt or goes straight to the login screen. The prompt's buttons are
 * handled by listener classes that call back into jumpToUserLogin, jumpToAddUserInfo or the
 * caller's LoginCancelListener. The other methods start the user, login and add-info screens from
 * the wrapped activity, most of them with the slide-left transition.
 */
package com.midenix.meila.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.LoginSence;
import com.midenix.meila.bean.User;
import com.midenix.meila.user.UserInfoAddActivity;
import com.midenix.meila.user.UserInfoCenterActivity;
import com.midenix.meila.user.UserLoginActivity;
import com.midenix.meila.util.LogWriter;

/**
 * 进行用户授权类，并跳转到用户登录页面
 * 
 */
public class UserNavigator {
    public static interface LoginCancelListener
    {
        public void onCancel();
    }

    /**
     * Every navigation starts from this activity, so it must still be usable whenever a method or
     * a dialog button runs.
     */
    Activity activity;
    public UserNavigator(Activity act)
    {
        activity = act;
    }

    /**
     * 跳转到其他用户信息
     * @param user 不为null
     * @return 无
     */
    public void jumpToOtherUserInfoShow(User user){
        // A null user is ignored; otherwise the profile is opened by the user's slug.
        if(user != null)
        {
            activity.startActivity(UserInfoCenterActivity.getStartActIntent(activity, user.slug));
        }
    }

    /**
     * 检测用户授权
     * @param cancelListener 取消登录时回调
     * @return true：授权ok，false：未授权
     */
    public boolean checkUserLogin(final LoginCancelListener cancelListener)
    {
        // Both short forms pass showDialog as false, so a logged-out call jumps straight to login.
        return checkUserLogin(null, false, cancelListener);
    }

    public boolean checkUserLogin(LoginSence sence, final LoginCancelListener cancelListener)
    {
        return checkUserLogin(sence, false, cancelListener);
    }

    /**
     * 检测用户授权
     * @param sence 
     * @param showDialog 是否显示对话框
     * @param cancelListener 取消登录时回调
     * @return true：授权ok，false：未授权
     */
    public boolean checkUserLogin(LoginSence sence, boolean showDialog, final LoginCancelListener cancelListener)
    {
        if(sence == null)
        {
            // A null scene falls back to LoginSence.other, so the login screen always gets a scene
            // name.
            sence = LoginSence.other;
        }
        try
        {
            User u = User.getLocalUser();
            // A user without a slug counts as logged out, the same as having no user at all.
            if(u == null || TextUtils.isEmpty(u.slug))
            {
                if(showDialog)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("请先登录");
                    builder.setPositiveButton("确定", new LoginPositiveListener(this, sence));
                    builder.setNegativeButton("取消", new LoginNegativeListener(this, cancelListener));
                    // show returns at once and false is returned before any button is pressed, so
                    // callers learn the outcome only through the listeners.
                    builder.show();
                }
                else
                {
                    // Jump source 1 matches the value the prompt's positive button passes.
                    jumpToUserLogin(sence, 1);
                }
                return false;
            }
        }
        catch(Throwable ex)
        {
            // Any error while reading the local user counts as not logged in, and no login screen
            // is opened.
            return false;
        }
        return true;
    }

    /**
     * 检测用户授权和检测用户是否已经新建了用户信息
     * @param cancelListener 取消时回调
     * @return false：已登录但需补充用户信息，否则true
     */
    public boolean checkUserinfo(final LoginCancelListener cancelListener)
    {
        User u = User.getLocalUser();
        boolean ret = true;
        // If the login check fails it has already redirected to login, and the method still
        // returns true. The add-info prompt therefore appears only for a logged-in user who is
        // flagged as needing info.
        if(checkUserLogin(null, false, cancelListener) && u.isUserInfoNeedToAdd())
        {
            ret = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("请先登录");
            builder.setPositiveButton("确定", new AddUserInfoDialogListener(this));
            builder.setNegativeButton("取消", new UserInfoCancelListener(this, cancelListener));

            builder.show();
        }
        return ret;
    }

    /**
     * 跳转到用户登录页面
     * @return 无
     */
    public void jumpToUserLogin()
    {
		LogWriter.writeLog("log_login step5");
        // Without arguments the login screen gets jump source 2, whereas the scene-based path uses
        // 1.
        jumpToUserLogin(2);
    }

    /**
     * 跳转到用户登录页面
     * @return 无
     */
    public void jumpToUserLogin(final String url)
    {
		LogWriter.writeLog("log_login step5");
        // The URL is passed along as the "url for lottry" extra.
        jumpToUserLogin(2, url);
    }

    /**
     * 跳转到用户登录页面
     * @return 无
     */
    public void jumpToUserLogin(int jump_source)
    {
		LogWriter.writeLog("log_login step6");
        Intent i = new Intent(activity, UserLoginActivity.class);
        // The jump source travels as the "login jump" int extra.
        i.putExtra("login jump", jump_source);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_left_in ,R.anim.slide_left_out);
    }

    /**
     * 跳转到用户登录页面
     * @return 无
     */
    public void jumpToUserLogin(int jump_source,String url)
    {
		LogWriter.writeLog("log_login step6");
        Intent i = new Intent(activity, UserLoginActivity.class);
        i.putExtra("login jump", jump_source);
        i.putExtra("url for lottry", url);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_left_in ,R.anim.slide_left_out);
    }

    /**
     * 跳转到用户登录页面
     * @return 无
     */
    public void jumpToUserLogin(LoginSence sence, int jump_source)
    {
		LogWriter.writeLog("log_login step6");
        // The scene is passed by name, so sence must be non-null here; checkUserLogin ensures this
        // for its own calls.
        activity.startActivity(UserLoginActivity.getStartActIntent(activity, sence.toString(),jump_source));
        activity.overridePendingTransition(R.anim.slide_left_in ,R.anim.slide_left_out);
    }

    /**
     * 跳转到添加用户信息
     * @return 无
     */
    public void jumpToAddUserInfo()
    {
        Intent i = new Intent(activity, UserInfoAddActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_left_in ,R.anim.slide_left_out);
    }

    /**
     * 跳转到其他俱乐部信息
     * @param act 父activity
     * @param user 不为null
     * @return 无
     */
    public void jumpToClubInfoShow(Activity act, User user){
        if(user != null)
        {
            // Opens the same user info center screen as jumpToOtherUserInfoShow, keyed by the
            // user's slug.
            activity.startActivity(UserInfoCenterActivity.getStartActIntent(activity, user.slug));
        }
    }

}
