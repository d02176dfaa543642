/*
 * Fetches the interest task off the UI thread. When the server says to show it, the task turns off
 * MeilaDialogManager and opens the pop-up recommendation activity with the returned interests.
 */
package com.midenix.meila.menu;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.home.HomePopRecomendActivity;

import java.util.ArrayList;

class InterestTask extends AsyncTask<Void, Void, ServerResult> {

	final MainActivity activity;
	InterestTask(MainActivity mainActivity){
		activity = mainActivity;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return fetchInterest(params);
	}

	protected ServerResult fetchInterest(Void... params){
		ServerApi api = new ServerApi();
		return api.getInterestTask(false);
	} 
	
	@Override
	protected void onPostExecute(ServerResult sr) {
		handleInterestResult(sr);
	}

	protected void handleInterestResult(ServerResult sr)
	{
		super.onPostExecute(sr);
		showPopRecommend(sr);
	}
	
	private void showPopRecommend(ServerResult sr) {
		// Requires ret 0, a non-null interest list in obj, and obj2 equal to true; obj2 is cast to
		// Boolean, so it must hold a Boolean. The start intent is built with 1003, and the new
		// screen slides up in.
		if (sr != null && sr.ret == 0 && sr.obj != null && sr.obj2 != null && (Boolean)sr.obj2) {
			MeilaDialogManager.enabled = false;
			ArrayList interests = (ArrayList) sr.obj;		
			MainActivity.instance.startActivity(HomePopRecomendActivity.getStartActIntent(MainActivity.instance, 1003, interests));
			MainActivity.instance.overridePendingTransition(R.anim.slide_up_in, android.R.anim.fade_out);
		}
	}
}
