/*
 * Links a third-party account to the user by calling ServerApi.addOauth on a background thread.
 * Back on the UI thread, it marks that auth type enabled and not expired in the activity's auth
 * list and updates its icon.
 */
package com.midenix.meila.pay;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

class AddAuthTask extends AsyncTask<Void,Void,ServerResult> {
    final BuyerWriteCommentActivity activity;

    final String authAccount;
    final String authToken;
    final long authUserId;
    final String authType;

    AddAuthTask(BuyerWriteCommentActivity activity,String authAccount,String authToken,long authUserId,String authType){
        this.activity=activity;
        this.authAccount=authAccount;
        this.authToken=authToken;
        this.authUserId=authUserId;
        this.authType=authType;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestAddAuth(params);
    }

    @Override
    protected void onPostExecute(ServerResult serverResult) {
        handleAddAuthResult(serverResult);
    }

    protected ServerResult requestAddAuth(Void[] params){
        return ServerApi.addOauth(this.authAccount,authToken,authUserId,this.authType);
    }

    protected void handleAddAuthResult(ServerResult sr){
        // A null result or any nonzero ret counts as failure. The method then only logs, leaving
        // the auth list and the icon unchanged.
        if(null==sr||sr.ret!=0){
            LogUtil.e("BuyerWriteCommentActivity","addAuth failed");
            return;
        }
        // Both flags and the icon are set for the same authType that was sent to the server.
        activity.openPlatformHelper.authList.setAuthEnable(this.authType,true);
        activity.openPlatformHelper.authList.setAuthExpire(this.authType,false);
        activity.updateAuthIcon(this.authType,true);
    }
}
