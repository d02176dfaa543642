/*
 * Upload callback for one ImageTask on AddProductActivity. Success stores the url, sets state 5
 * and calls submitProduct again. Failure sets state 3, clears the url, and then either retries
 * through uploadImage or gives up with a toast and closes the progress dialog.
 */
package com.midenix.meila.product;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Receives the result of uploading one image task for the add-product screen.
 */
class AddProductImageUploadCallback implements ImageUploader.UploadCallback {
	AddProductImageUploadCallback(AddProductActivity activity, ImageTask task) {
		this.activity = activity;
		this.task = task;
	}
	
	final AddProductActivity activity;
	final ImageTask task;

	@Override
	public void onProcess(long current, long total) {
	}

	@Override
	public void OnOK(String url) {
		// Records the uploaded url, then re-enters submitProduct so it can continue once this
		// image is done.
		task.state = 5;
		task.url = url;
		activity.submitProduct();
	}

	@Override
	public void OnFailed(ServerResult result) {
		task.state = 3;
		// The cleared url means a retried or abandoned task carries no earlier url.
		task.url = null;
		// failedCount counts every failure, so the third failure stops retrying and closes the
		// progress dialog.
		task.failedCount++;
		// retry the upload up to twice before giving up
		if (task.failedCount <= 2) {
			// failedCount is never reset in this class, so earlier failures on the same task still
			// count toward the limit.
			activity.uploadImage(task);
		} else {
			ToastUtil.displayToastCenter(activity.currentActivity, "上传图片失败，请稍后重试~");
			activity.dismissProgressDlg();
		}
	}
}
