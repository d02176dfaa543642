package com.midenix.meila.api;

import android.content.Context;

import com.midenix.meila.bean.ServerResult;

/**
 * Uploads the images of a topic or comment being written, one after another, through
 * ImageUploader, and tells each image's url (null when the upload failed).
 */
public class HuatiUploader {
	private final ImageUploader uploader;

	public interface UploadCallback {
		void onUploadResult(String url);
	}

	public HuatiUploader(Context context) {
		uploader = new ImageUploader(context);
		// The queue makes the images of one topic go up one at a time, as the class says, not side
		// by side.
		uploader.setIsNeedQueueUpload(true);
	}

	public void setMaxH(int maxH) {
		uploader.setMaxH(maxH);
	}

	public void uploadHuatiImage(String path, final UploadCallback callback) {
		uploader.uploadImage(path, new ImageUploader.UploadCallback() {
			public void onProcess(long current, long total) {
			}

			public void OnOK(String url) {
				if (callback != null)
					callback.onUploadResult(url);
			}

			// A failure reaches the callback only as a null url; its ServerResult is dropped.
			public void OnFailed(ServerResult result) {
				if (callback != null)
					callback.onUploadResult(null);
			}
		});
	}

	/**
	 * Hands the callback on as it is, so progress and the failure's result reach it.
	 */
	public void uploadHuatiImage(String path, ImageUploader.UploadCallback callback) {
		uploader.uploadImage(path, callback);
	}
}
