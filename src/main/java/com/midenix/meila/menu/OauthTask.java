package com.midenix.meila.menu;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.openplatform.bean.OpenTypes;

/**
 * Links the Taobao user id to the account; the result is not acted on.
 */
class OauthTask extends AsyncTask<Void, Void, ServerResult> {
	final String oauthId;
	final MainActivity activity;
	OauthTask(MainActivity mainActivity, String id){
		activity = mainActivity;
		oauthId = id;
	}
	@Override
	protected ServerResult doInBackground(Void... params) {
		return submitOauth(params);
	}
	
    protected ServerResult submitOauth(Void... params){
    	ServerApi api = new ServerApi();
    	// Only the oauth id and the taobao type are sent; no token, no expiry time (0).
    	return api.addOauth(null, oauthId, 0, OpenTypes.taobao.toString());
    }
}
