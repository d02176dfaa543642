/*
 * Submits a new product in the background and then updates the adding activity on the UI thread.
 * doInBackground hands the stored barcode, name, brand and image list to ServerApi.setAddProduct,
 * and onPostExecute passes the returned result to handleAddProductResult, which reports success or
 * failure to the user.
 */
package com.midenix.meila.product;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

/**
 * Sends the new product's barcode, name, brand and image list to the server, then reports the
 * outcome on the UI thread.
 */
class AddProductSubmitTask extends AsyncTask<Void, Integer, ServerResult> {
	AddProductSubmitTask(AddProductActivity activity, String barcode, String name,
			String brand, List imageList) {
		this.activity = activity;
		this.barcode = barcode;
		this.name = name;
		this.brand = brand;
		this.imageList = imageList;
	}
	
	final AddProductActivity activity;
	final String barcode;
	final String name;
	final String brand;
	final List imageList;

	@Override
	protected ServerResult doInBackground(Void... params) {
		return requestAddProduct(params);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		handleAddProductResult(result);
	}

	protected ServerResult requestAddProduct(Void[] params) {
		return ServerApi.setAddProduct(barcode, name, brand, "", imageList);
	}

	protected void handleAddProductResult(ServerResult result) {
		// The committing flag, progress dialog and commitStage are reset before any branch, so
		// they change alike on success, on a server error and on a null result.
		activity.committing = false;
		activity.dismissProgressDlg();
		activity.commitStage = 1;
		if (result != null) {
			// A ret of 0 counts as success: the success toast shows, the activity goes back and
			// the soft keyboard is hidden.
			if (result.ret == 0) {
				ToastUtil.displayToast(activity.currentActivity, R.string.add_product_ok);
				activity.back();
				ToastUtil.hideSoftInput(activity.currentActivity);
			} else {
				// A server error shows the server's msg, or the generic failure string when msg is
				// empty.
				ToastUtil.displayToastCenter(activity.currentActivity,
						TextUtils.isEmpty(result.msg) ? activity.getString(R.string.add_product_not_ok) : result.msg);
			}
		} else {
			ToastUtil.displayToastCenter(activity.currentActivity,
					activity.getResources().getString(R.string.add_product_not_ok));
		}
	}
}
