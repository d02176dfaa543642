/*
 * Per-image upload callback for the identify-shop activity. Success stores the url with state 5
 * and asks the activity whether it can publish now; failure clears the url, sets state 3 and
 * retries the same task.
 */
package com.midenix.meila.product.shop;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class UploadResultCallback implements ImageUploader.UploadCallback
{
	
	final IdentifyProductShopActivity activity;
	final ImageTask task;
	UploadResultCallback(IdentifyProductShopActivity activity,ImageTask task)
	{
		this.activity = activity;
		this.task = task;
	}
	public void onProcess(long current, long sum)
	{
	}
	public void OnOK(String url)
	{
		task.state = 5;
		task.url = url;
		activity.checkToPublish();
	}
	public void OnFailed(ServerResult result)
	{
		task.state = 3;
		task.url = null;
		task.failedCount++;
		// failedCount becomes 1 and 2 on the first two failures, each followed by a retry, so a
		// task is tried at most three times. On the third failure a toast is shown and the
		// progress dialog closed.
		if(task.failedCount<=2)
			activity.uploadImage(task);
		else
		{
			ToastUtil.displayToastCenter(activity.currentActivity, "上传图片失败，请稍后重试~");
			activity.dismissProgressDlg();
		}
	}
}
