/*
 * Queues local images for upload, each with its own callback, and runs at most one upload thread
 * at a time per uploader. uploadImage appends a task to the shared taskList, then either starts
 * the thread at once when a token is held or runs a TokenFetchTask that stores a token and starts
 * it. The thread takes tasks from the head of the list and, for each one, makes a compressed and
 * optionally watermarked copy. It then passes that file, the token and an UploadHandler to
 * com.d.c.a.putFile. In queue mode the uploading flag, cleared by UploadHandler or by a failed
 * compression, keeps the thread from taking the next task until the previous one reports back.
 */
package com.midenix.meila.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.WatermarkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageUploader
{
    private Context context;
    private int maxWidth = 1080;
    private int maxHeight = 0;
    private boolean needWaterMark = false;
    /**
     * Null whenever no thread is running; the thread clears it itself under the taskList lock once
     * the list is empty, so a later startUploadThread creates a fresh one.
     */
    UploadThread uploadThread;

    /**
     * When true, the thread handles one upload at a time, spinning on uploading until the previous
     * task has finished.
     */
    boolean queueUpload = false;
    Boolean uploading = false;
    /**
     * An empty token means one has to be fetched before uploading; UploadHandler empties it again
     * on a 401 failure.
     */
    String token = "";
    /**
     * Tasks run first in, first out; every access is synchronized on this list.
     */
    List<UploadTask> taskList = new ArrayList();

    public ImageUploader(Context cxt)
    {
        this.context = cxt;
    }

    public void setIsNeedWaterMark(boolean needWaterMark)
    {
        this.needWaterMark = needWaterMark;
    }

    public void setIsNeedQueueUpload(boolean need)
    {
        this.queueUpload = need;
    }

    public void setMaxW(int maxW)
    {
        this.maxWidth = maxW;
    }

    public void setMaxH(int maxH)
    {
        this.maxHeight = maxH;
    }

    public void clearTaskList()
    {
        synchronized (this.taskList)
        {
            if (this.taskList == null) return;
            this.taskList.clear();
        }
    }

    public void uploadImage(String imagePath, UploadCallback callback)
    {
        UploadTask task = new UploadTask(imagePath, callback);
        synchronized (this.taskList)
        {
            this.taskList.add(task);
        }
        // The task is already queued, so once TokenFetchTask stores a token and starts the thread,
        // the thread picks this task up from the list.
        if (!TextUtils.isEmpty(this.token))
            startUploadThread();
        else
            new TokenFetchTask(this, task).execute();
    }

    public String getCompressedBmpPath(String originalPath)
    {
        Bitmap bmp = null;
        String output_path = null;
        try
        {
            // A null or blank path is returned unchanged without compressing.
            if ((originalPath == null) || (originalPath.trim().equals("")))
            {
                output_path = originalPath;
                return output_path;
            }
            // When compression yields no file, null is returned and the caller fails the task.
            File compressedFile = com.a.a.a.create(this.context).loadFile(new File(originalPath)).compress();
            if (compressedFile == null) return output_path;
            output_path = compressedFile.getAbsolutePath();
            if (!this.needWaterMark)
                return output_path;
            bmp = WatermarkUtil.initWatermark(this.context, output_path, R.drawable.icon_photo_watermark, 1);
            if (bmp == null) return output_path;
            // The watermarked image is written as PNG next to the compressed file with "_1"
            // appended, e.g. ".../a.jpg" becomes ".../a.jpg_1", and the compressed intermediate is
            // then deleted so only one temporary copy remains.
            String watermarkPath = output_path + "_1";
            ImageUtils.saveBitmap(bmp, watermarkPath, Bitmap.CompressFormat.PNG);
            output_path = watermarkPath;
            if ((compressedFile != null) && (compressedFile.exists()))
                compressedFile.delete();
            return output_path;
        }
        catch (Exception e)
        {
            // on failure the last path that was written is returned
        }
        // Reached only when an exception was thrown, since every path inside the try returns.
        if ((bmp != null) && (!bmp.isRecycled()))
            bmp.recycle();
        return output_path;
    }

    final void startUploadThread()
    {
        if (this.uploadThread == null)
        {
            this.uploadThread = new UploadThread();
            this.uploadThread.start();
        }
    }

    private void doUpload(UploadTask task)
    {
        String new_path = getCompressedBmpPath(task.path);
        if (new_path == null)
        {
            // Clearing the flag here matters in queue mode, because no UploadHandler will run for
            // this task and the thread would otherwise wait forever.
            this.uploading = Boolean.valueOf(false);
            // The task is failed on the main thread, as the upload handler does.
            if (task.callback != null)
            {
                final UploadCallback callback = task.callback;
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    public void run()
                    {
                        callback.OnFailed(null);
                    }
                });
            }
            return;
        }
        File fupload = new File(new_path);
        LogUtil.d("QNImageUploader", "doUpload image lenght:" + fupload.length());

        String key = com.d.c.a.a_4;

        com.d.c.e put_extra = new com.d.c.e();
        put_extra.a = new HashMap();

        // The handler gets the temporary file so that it can delete it once the upload finishes or
        // fails.
        com.d.c.a.putFile(this.token, key, fupload, put_extra, new UploadHandler(this, task, fupload));
    }

    /**
     * In the shown code, OnFailed is always called with null, and OnOK receives the url parsed
     * from the server reply.
     */
    public static abstract interface UploadCallback
    {
        public abstract void onProcess(long current, long total);

        public abstract void OnOK(String url);

        public abstract void OnFailed(ServerResult result);
    }

    class UploadTask
    {
        String path;
        ImageUploader.UploadCallback callback;

        UploadTask(String path, ImageUploader.UploadCallback callback)
        {
            this.path = path;
            this.callback = callback;
        }
    }

    class UploadThread extends Thread
    {
        UploadThread()
        {
        }

        public void run()
        {
            while (true)
            {
                if (ImageUploader.this.queueUpload)
                {
                    // in queue mode wait until the running upload has finished
                    if (ImageUploader.this.uploading.booleanValue())
                    {
                        continue;
                    }
                    // The flag is set before a task is taken, so the next pass of the loop waits
                    // for this task's handler.
                    ImageUploader.this.uploading = Boolean.valueOf(true);
                }

                ImageUploader.UploadTask task;
                synchronized (ImageUploader.this.taskList)
                {
                    if (ImageUploader.this.taskList.size() == 0)
                    {
                        // The reference is cleared while the lock is held, so an uploadImage that
                        // adds a task after this point starts a new thread instead of relying on
                        // this one.
                        ImageUploader.this.uploadThread = null;
                        return;
                    }
                    task = ImageUploader.this.taskList.remove(0);
                }
                if (task != null)
                    ImageUploader.this.doUpload(task);

                // The list is checked again after each task; new tasks keep this thread looping,
                // otherwise it clears its reference and exits.
                synchronized (ImageUploader.this.taskList)
                {
                    if (ImageUploader.this.taskList.size() != 0)
                    {
                        continue;
                    }
                    ImageUploader.this.uploadThread = null;
                }
                return;
            }
        }
    }
}
