/*
 * Receives progress and outcome callbacks for one upload and forwards them to the task's callback.
 * On both success and failure it clears the uploader's queue flag and deletes the temporary file
 * that doUpload handed over.
 */
package com.midenix.meila.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.d.a.c;
import com.midenix.meila.bean.ResultBaseBean;
import com.midenix.meila.bean.ServerResult;

import java.io.File;

import org.json.JSONObject;

class UploadHandler extends c {
    final ImageUploader uploader;
    final ImageUploader.UploadTask task;
    final File file;

    UploadHandler(ImageUploader uploader, ImageUploader.UploadTask task, File file) {
        this.uploader = uploader;
        this.task = task;
        this.file = file;
    }

    public void onProcess(long current, long total) {
        if (this.task.callback != null)
            this.task.callback.onProcess(current, total);
    }

    public void onSuccess(JSONObject response) {
        // Clearing uploading lets the queue-mode upload thread take its next task.
        if (this.uploader.queueUpload)
            this.uploader.uploading = false;
        ServerResult result;
        result = new ServerResult();
        // The reply is read as a ResultBaseBean, and a url is looked up only when ret is 0.
        String str = response.toString().trim();
        if (!str.equals("")) {
            ResultBaseBean found = JSON.parseObject(str, ResultBaseBean.class);
            result.ret = found.ret;
            result.msg = found.msg;
            if (found.ret == 0)
                result.obj = JsonConverter.getString(str, "url");
        }
        if (file.exists())
            file.delete();
        String url = "";
        if ((result != null) && (result.ret == 0) && (result.obj != null))
            url = (String) result.obj;
        // An empty url, for example from a nonzero ret or an empty reply, is reported as failure.
        if (!TextUtils.isEmpty(url)) {
            if (this.task.callback != null)
                this.task.callback.OnOK(url);
        } else if (this.task.callback != null)
            this.task.callback.OnFailed(null);
    }

    public void onFailure(com.d.d.h error) {
        // an expired token is dropped so that the next upload fetches a new one
        if (error.a == 401)
            this.uploader.token = "";
        // The flag and the file are cleaned up before the callback runs, just as on success.
        if (this.uploader.queueUpload)
            this.uploader.uploading = false;
        if (file.exists())
            file.delete();
        if (this.task.callback != null)
            this.task.callback.OnFailed(null);
    }
}
