/*
 * Wraps ImageUploader's callbacks so that both outcomes reach one listener, each with an Upparam
 * naming the path, which lets a caller running several uploads match each answer to its image.
 */
package com.midenix.meila.api;

import android.content.Context;

import com.midenix.meila.bean.ServerResult;

/**
 * Uploads an image through ImageUploader and tells the result: on success a ServerResult whose
 * obj is the image's url.
 */
public class ImageUploadApi {
	private final ImageUploader uploader;

	public interface onUploadListenser {
		void onSuccess(ServerResult result, UploadManager.Upparam param);

		void onFail(String reason, UploadManager.Upparam param);
	}

	public ImageUploadApi(Context context) {
		uploader = new ImageUploader(context);
	}

	public void uploadHuatiImage(String path, final onUploadListenser listener) {
		final UploadManager.Upparam param = new UploadManager.Upparam(path);
		// Progress is dropped here; with a null listener the upload still runs, and only its
		// answer is lost.
		uploader.uploadImage(path, new ImageUploader.UploadCallback() {
			public void onProcess(long current, long total) {
			}

			public void OnOK(String url) {
				ServerResult result = new ServerResult();
				result.ret = 0;
				result.obj = url;
				if (listener != null)
					listener.onSuccess(result, param);
			}

			public void OnFailed(ServerResult result) {
				// A null result gives a null reason.
				if (listener != null)
					listener.onFail(result == null ? null : result.msg, param);
			}
		});
	}
}
