/*
 * Fetches brand details for the activity's brandSlug in the background and then fills in the brand
 * screen on the UI thread.
 */
package com.midenix.meila.product;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Brand;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

class BrandLoadTask extends AsyncTask<Void, Integer, ServerResult> {
	BrandLoadTask(BrandActivity activity) {
		this.activity = activity;
	}
	
	final BrandActivity activity;

	@Override
	protected ServerResult doInBackground(Void... params) {
		return loadBrand(params);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		onBrandLoaded(result);
	}

	protected ServerResult loadBrand(Void[] params) {
		return ServerApi.getBrand(activity.brandSlug);
	}

	/**
	 * The brand field is replaced only when ret is 0, and a failed cast is logged. In every case
	 * the product list is made visible, bindBrandInfo runs with whatever brand the activity holds,
	 * and the progress dialog is dismissed.
	 */
	protected void onBrandLoaded(ServerResult result) {
		if (result != null && result.ret == 0) {
			try {
				activity.brand = (Brand) result.obj;
			} catch (Exception e) {
				LogUtil.e(activity.tag, e);
			}
		}
		if (activity.productListView.getVisibility() != View.VISIBLE)
			activity.productListView.setVisibility(View.VISIBLE);
		activity.bindBrandInfo();
		activity.dismissProgressDlg();
	}
}
