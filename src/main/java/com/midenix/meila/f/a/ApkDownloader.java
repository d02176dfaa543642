/*
 * Downloads an APK through the system DownloadManager and hands the finished file on for
 * installation. downloadApk enqueues a request, adds a DownloadTask to the shared tasks list and
 * starts a handler poller that refreshes that task's local URI once per second. DownloadReceiver
 * is registered in the constructor and reacts to the completion broadcast: it refreshes the task
 * once more, stops the poller and schedules installApkDelayed. If enqueueing throws, the URL is
 * opened through an ACTION_VIEW intent instead. onDestroy must be called to stop polling and
 * unregister the receiver.
 */
package com.midenix.meila.f.a;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ApkDownloader
{
    /**
     * Used for system services, receiver registration and starting activities, so it must outlive
     * this object's use.
     */
    Activity activity;
    /**
     * Every successfully enqueued download, keyed by its DownloadManager id; entries are never
     * removed.
     */
    private List<DownloadTask> tasks = new ArrayList<DownloadTask>();
    /**
     * Given this instance so onReceive can call findTask, updateTaskStatus, stopPolling and
     * installApkDelayed.
     */
    private BroadcastReceiver receiver = new DownloadReceiver(this);
    /**
     * Both the repeating poll and the delayed install are posted through this handler.
     */
    Handler handler = new DownloadHandler(this);
    int pollIntervalMs = 1000;
    /**
     * A single poller is shared by all downloads, and startPolling overwrites its downloadId, so
     * only the most recently started download is polled.
     */
    StatusPoller poller = new StatusPoller();

    public ApkDownloader(Activity activity)
    {
        super();
        this.activity = activity;
        
        // If registration throws, the failure is only logged, and completion and click broadcasts
        // never reach this instance.
        try
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            this.activity.registerReceiver(receiver, filter);
        }
        catch(Throwable ex)
        {
            LogUtil.e("ApkDownloader", ex.getMessage());
        }
    }
    
    public void onDestroy()
    {
        // Pending polls are removed first so none runs after teardown.
        stopPolling();
        activity.unregisterReceiver(receiver);
    }
    
    // 查找下载任务
    DownloadTask findTask(long id)
    {
        // Linear scan that returns the first task with a matching id, or null for an id this
        // instance did not enqueue.
        for(int i=0;i<tasks.size();i++)
        {
            if(id == tasks.get(i).id)
                return tasks.get(i);
        }
        
        return null;
    }
    
    // 安装应用
    void installApkDelayed(String path)
    {
        // A null or empty path, such as a local URI that was never filled in, schedules nothing;
        // otherwise InstallRunnable runs after a fixed 1000 ms, independent of pollIntervalMs.
        if(TextUtils.isEmpty(path))
            return;
        
        handler.postDelayed(new InstallRunnable(this, path), 1000);
    }
    
    public void lookDownload()
    {
        // Reached when the user taps the download notification, and opens the system list of
        // downloads.
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        activity.startActivity(intent);
    }
    
    // 开始状态轮询
    private void startPolling(long downloadId)
    {
        // An id of 0 is treated as no download; the first poll runs one interval later, not
        // immediately.
        if(downloadId != 0)
        {
            poller.downloadId = downloadId;
            handler.postDelayed(poller, pollIntervalMs);
        }
    }
   
    // 禁止状态轮询
    final void stopPolling()
    {
        // Because StatusPoller reposts itself after every run, removing its callbacks is the only
        // thing that ends the loop.
        handler.removeCallbacks(poller);
    }
    
    /**
     * Each run refreshes the task and then reposts itself, so it repeats every pollIntervalMs
     * until stopPolling.
     */
    class StatusPoller implements Runnable
    {
        public long downloadId;
        @Override
        public void run()
        {
            updateTaskStatus(downloadId);
            handler.postDelayed(poller, pollIntervalMs);
        }
    };
    
    @SuppressLint("NewApi")
    final void updateTaskStatus(long downloadId)
    {
        try
        {
            DownloadManager manager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // Ids that are not in tasks cause no query at all.
            DownloadTask task = findTask(downloadId);
            if(task != null)
            {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                Cursor cursor = manager.query(query);
                // A null cursor shows the connect-timeout toast and leaves the task unchanged.
                if (cursor == null)
                {
                    ToastUtil.displayToastCenter(activity, activity.getResources().getString(R.string.connect_time_out));
                    return;
                }
                else if (!cursor.moveToFirst())
                {
                    // An empty result means DownloadManager has no such download, so localPath
                    // keeps its previous value.
                    cursor.close();
                    return;
                }
                // Stores the local URI string rather than a plain file path; it can be null while
                // the download has no file yet.
                task.localPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                cursor.close();
            }
        }
        catch(Throwable ex)
        {
            LogUtil.e("ApkDownloader", ex);
        }
    }
    
    // 下载apk
    public void downloadApk(String url)
    {
        // A null or empty URL starts nothing.
        if(TextUtils.isEmpty(url))
            return;
        
        DownloadTask task   = new DownloadTask();
        // A placeholder id until enqueue returns the real one.
        task.id     = -1;
        task.status = 0;
        task.url    = url;
        if(task.status == 0)
        {
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.url));
                // Allows mobile and Wi‑Fi but not roaming. The file name comes from the current
                // epoch milliseconds, so repeated downloads of the same URL get distinct files.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                        .setAllowedOverRoaming(false).setTitle(task.url).setDescription("正在下载，请稍候...")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                System.currentTimeMillis() + ".apk");
                // The returned id is the key that findTask and the completion broadcast use to
                // match this task.
                task.id = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                task.status = 1; // 下载中
                // The task is added only after enqueue succeeds, so the fallback path leaves no
                // task behind.
                tasks.add(task);
                
                // 启动状态轮询
                startPolling(task.id);
                
            } catch (Throwable ex) {
                // 下载失败则跳到浏览器去下载
                openUrl(task.url);
            }
        }
        return;
    }
    
    /**
     * Fallback for a failed enqueue; if no activity can open the URI, the exception is logged and
     * nothing else happens.
     */
    void openUrl(String url)
    {
        try
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
        catch (Throwable ex)
        {
            LogUtil.e("ApkDownloader", ex);
        }
    }
    
    /**
     * status is set to 1 right after enqueue and to 2 by the receiver on completion; 0 exists only
     * briefly inside downloadApk.
     */
    class DownloadTask
    {
        long id;               // 下载id
        String url;            // 下载url
        String localPath;      // 本地路径
        int status;            // 下载状态，0：未下载；1：下载中；2：已下载
    }
}
