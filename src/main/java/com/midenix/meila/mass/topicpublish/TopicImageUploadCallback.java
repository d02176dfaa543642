package com.midenix.meila.mass.topicpublish;

import android.text.TextUtils;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.ToastUtil;

/**
 * The end of one image's upload on a publish screen, brought to the UI thread: an uploaded image
 * gets state 5 and its url, then onUploaded lets the screen post once all are up; a failed one
 * gets state 3, so the next publish tries it again.
 */
abstract class TopicImageUploadCallback implements ImageUploader.UploadCallback
{
    /**
     * Each callback belongs to exactly one image task and changes only that task.
     */
    final BaseFragmentActivityGroup activity;
    final ImageTask task;

    TopicImageUploadCallback(BaseFragmentActivityGroup activity, ImageTask task)
    {
        this.activity = activity;
        this.task = task;
    }

    abstract void onUploaded();

    /**
     * Does nothing by default; a screen that shows the failure in its own way overrides this.
     */
    void onUploadFailed()
    {
    }

    @Override
    public void onProcess(long current, long total)
    {
    }

    @Override
    public void OnOK(final String url)
    {
        // The task and the screen are changed only on the UI thread, whatever thread the uploader
        // calls back on.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // State and url are set before onUploaded, so the screen already counts this image
                // as up.
                task.state = 5;
                task.url = url;
                onUploaded();
            }
        });
    }

    @Override
    public void OnFailed(final ServerResult result)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The url is cleared so no earlier url goes out with the post; failedCount grows
                // by one for each failure.
                task.state = 3;
                task.url = null;
                task.failedCount++;
                activity.dismissProgressDlg();
                // A null result or an empty message falls back to the generic text.
                ToastUtil.displayToastCenter(activity, result == null || TextUtils.isEmpty(result.msg) ? "上传图片失败" : result.msg);
                onUploadFailed();
            }
        });
    }
}
