/*
 * Receives the user-home data that loads after an open-platform login. On success it saves the
 * User and reports onOK; on failure it passes the ServerResult to onFailed, in each case through
 * the OpenLoginThread's callback and only when that callback is set.
 */
package com.midenix.meila.user;

import com.midenix.meila.userhome.MineDataLoader;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;

class LoginHomeInfoCallback implements MineDataLoader.OnGetMineDataCallback {

    final LoginHomeInfoRunnable parentRunnable;

    LoginHomeInfoCallback(LoginHomeInfoRunnable runnable){
        parentRunnable = runnable;
    }

    @Override
    public void onSuccess(User user) {
        user.save();
        if(parentRunnable.loginTask.callback!=null)parentRunnable.loginTask.callback.onOK();
    }

    @Override
    public void onFail(ServerResult result) {
        if(parentRunnable.loginTask.callback!=null)parentRunnable.loginTask.callback.onFailed(result);
    }
}
