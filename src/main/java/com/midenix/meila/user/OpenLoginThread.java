/*
 * Completes an open-platform login on a background thread. It sends the helper's token, uid and
 * expiry for the chosen type to the server. On a returned user it stores the user on the activity,
 * saves the open type and fetches the auth list if the helper has none. The user-home load is then
 * posted to the activity's handler, while a failed login goes straight to the callback on this
 * thread.
 */
package com.midenix.meila.user;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AuthList;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.openplatform.OpenPlatformHelper;
import com.midenix.meila.openplatform.bean.OpenTypes;

class OpenLoginThread extends Thread {
        final UserLoginActivity activity;
        final String openType;
        final UserLoginActivity.LoginCallback callback;


        OpenLoginThread(UserLoginActivity activityBase,String openType,UserLoginActivity.LoginCallback callback) {
            this.activity = activityBase;
            this.openType = openType;
            this.callback = callback;
        }

        @Override
        public void run() {
            OpenPlatformHelper helper = OpenPlatformHelper.getHelper();
            OpenTypes type = OpenTypes.toType(openType);
            ServerResult result = ServerApi.oauthLogin(helper.getToken(type), helper.getUid(type),
                    helper.getExpiresIn(type), activity.sence, type);
            // A null result, or one whose obj is null, counts as failure; ret is not checked here.
            if (result != null && result.obj != null) {
                // 设置账号和token
                activity.user = (User) result.obj;
                // 保存三方通行证类型
                User.saveOpenType(OpenTypes.toType(openType));

                // 如果还没有auth_list，单独调用接口获取
                if (helper.authList == null || !helper.authList.hasAuthList()) {
                    // A failed auth-list fetch leaves helper.authList unchanged, and the login
                    // continues.
                    ServerResult sr = ServerApi.getAuthList();
                    if (sr != null && sr.ret == 0) {
                        helper.authList = (AuthList) sr.obj;
                    }
                }
                activity.messageHandler.post(new LoginHomeInfoRunnable(this));
            }else{
                if(callback!=null){
                    callback.onFailed(result);
                }
            }
        }
}
