/*
 * Receives the result of one image upload for the comment activity, records it on the task, and
 * then continues the submission, retries or gives up.
 */
package com.midenix.meila.user.cosmeticbag;

import android.text.TextUtils;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;

class ImageUploadCallback implements ImageUploader.UploadCallback {
	final ProductWriteCommentUsedActivity activity;
	final ImageTask task;
	final String localPath;

	ImageUploadCallback(ProductWriteCommentUsedActivity parent, ImageTask task, final String localPath) {
		super();
		this.activity = parent;
		this.task = task;
		this.localPath = localPath;
	}

	@Override
	public void onProcess(long total, long current) {
	}

	@Override
	public void OnOK(String result) {
		// On success the task takes state 5 and the server result as its url, then submitComment
		// runs again.
		task.state = 5;
		task.url = result;
		activity.submitComment();
		// a rotated copy was uploaded instead of the original; remove it
		if (task.rotateDegree % 360 != 0 && !TextUtils.isEmpty(localPath) && !localPath.equalsIgnoreCase(task.path)) FileUtils.deleteQuietly(new File(localPath));
	}

	@Override
	public void OnFailed(ServerResult ret) {
		task.state = 3;
		task.url = null;
		task.failedCount++;
		// failedCount is incremented first, so with a count starting at 0 the first two failures
		// retry and the third shows a toast and dismisses the progress dialog.
		if (task.failedCount <= 2) activity.uploadTask(task);
		else {
			ToastUtil.displayToast(activity.currentActivity, "上传图片失败，请稍后重试~");
			activity.dismissProgressDlg();
		}
		// The local file is deleted only when a rotation was applied and localPath differs from
		// the task's own path, so the original image is kept.
		if (task.rotateDegree % 360 != 0 && !TextUtils.isEmpty(localPath) && !localPath.equalsIgnoreCase(task.path)) FileUtils.deleteQuietly(new File(localPath));
	}
}
