/*
 * Loads cosmetic bag detail in the background for the comment activity, then marks the comment
 * loaded, dismisses the progress dialog and fills the form.
 */
package com.midenix.meila.user.cosmeticbag;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Cosmeticbag;
import com.midenix.meila.bean.ServerResult;

class LoadCosmeticbagTask extends AsyncTask<Void, Integer, Void> {
	final ProductWriteCommentUsedActivity activity;
	final String cosmeticbagId;

	LoadCosmeticbagTask(ProductWriteCommentUsedActivity activity, String cosmeticbagId) {
		super();
		this.activity = activity;
		this.cosmeticbagId = cosmeticbagId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadDetail(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onDetailLoaded(result);
	}

	protected Void loadDetail(Void[] params) {
		// The server is asked only when no bag is held yet and an id is given; a failed reply
		// leaves cosmeticbag null.
		if (activity.cosmeticbag == null && !TextUtils.isEmpty(cosmeticbagId)) {
			ServerResult sr = ServerApi.getUserCosmeticbagDetail(cosmeticbagId);
			if (sr != null && sr.ret == 0) activity.cosmeticbag = (Cosmeticbag) sr.obj;
		}
		return null;
	}

	protected void onDetailLoaded(Void result) {
		super.onPostExecute(result);
		// These steps run even when nothing was fetched, so fillCosmeticbagData can be reached
		// with cosmeticbag still null.
		activity.commentLoaded = true;
		activity.dismissProgressDlg();
		activity.fillCosmeticbagData();
	}
}
