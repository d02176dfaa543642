/*
 * Loads pictures for views off the main thread. loadBitmap records on each view the url it should
 * show and the task fetching it, then queues a LoadBitmapTask on the stack pool from
 * TaskPoolManager. As it runs, that task reads the manager's memory cache, size bounds, bitmap
 * config, default picture and cache database, so calls to setScreen, setBitmapConfig or
 * setDefaultDrawable affect tasks that have not reached those reads yet. Every constructor calls
 * initThreadPool, which creates a ResultHandler on the main looper; that handler turns result
 * messages into callbacks or view updates. decodeLocalFile decodes in the caller's thread instead.
 */
package com.midenix.meila.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder.ImageCallback;
import com.midenix.meila.image.BitmapCoder.ProgressListener;
import com.midenix.meila.taskpool.TaskPool;
import com.midenix.meila.taskpool.TaskPoolManager;
import com.midenix.meila.util.HashUtil;
import com.midenix.meila.util.ImageCacheDb;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

/**
 * 对图片异步下载管理，在下载回调函数接口中进行图片刷新等操作。
 * 
 * 
 */
public class BitmapManager
{
    private final String TAG = "BitmapManager";
    private Context context;

    // 屏幕分辨率
    public int maxWidth = 800; // 宽
    /**
     * maxWidth and maxHeight are the bounds LoadBitmapTask passes to the decoder. They stay
     * 800x800 unless a size-taking constructor, the Context constructor, setScreen or setMaxH
     * replaces them.
     */
    public int maxHeight = 800; // 高

    // 内存缓存
    @SuppressWarnings("deprecation")
    BitmapCache memoryCache = new BitmapCache();

    // 异步处理
    private Handler handler = null;
    /**
     * Set by initThreadPool from TaskPoolManager.getInstance(); each loadBitmap queues its task on
     * this pool's stack.
     */
    TaskPoolManager taskPool;

    // 线程池参数
    private int corePoolSize = 2;
    private int maxPoolSize = 4; // 最大线程数
    private int poolQueueSize = 32; // 线程池队列长度

    // 默认图片
    Drawable defaultDrawable = null; // 默认处理方法二：用户自己绘制默认的Drawable
    /**
     * resetViewDefault uses defaultResId whenever it is non-zero and falls back to defaultDrawable
     * only at 0; the setters below keep at most one of the two set.
     */
    int defaultResId = 0; // 默认处理方法一：资源id

    // 位图编码
    Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    
    /**
     * After each successful download, LoadBitmapTask passes the picture's name to this.
     */
    ImageCacheDb imageCacheDb;

    /**
     * Base class of queued picture tasks. loadBitmap keeps the latest one on the view under
     * R.id.tag_worder and reads its fields to decide whether to skip a duplicate or silence an old
     * task.
     */
    public abstract static class BitmapTask implements TaskPool.TaskRunner
    {
        /**
         * loadBitmap clears this when the view is given another url, so a superseded task still
         * finishes its work but sends no result.
         */
        public boolean shouldNotify = true;
        /**
         * LoadBitmapTask sets this to its worker when run starts and back to null when run ends;
         * non-null together with isRunning marks a load in progress.
         */
        public TaskPool.Worker task = null;

        @Override
        public abstract void run(TaskPool.Worker w);
    }

    /**
     * Keeps the default 800x800 bounds.
     */
    public BitmapManager()
    {
        imageCacheDb = new ImageCacheDb();
        initThreadPool(corePoolSize, maxPoolSize, poolQueueSize);
    }

    public BitmapManager(int screenWidth, int screenHeight)
    {
        this.maxWidth = screenWidth;
        this.maxHeight = screenHeight;
        imageCacheDb = new ImageCacheDb();
        initThreadPool(corePoolSize, maxPoolSize, poolQueueSize);
    }

    public BitmapManager(Context context)
    {
        // With a Context the bounds become the default display's pixel size; a null context keeps
        // 800x800.
        this.context = context;
        if (context != null)
        {
            WindowManager windowManage = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManage.getDefaultDisplay().getMetrics(dm);
            maxWidth = dm.widthPixels;
            maxHeight = dm.heightPixels;
        }
        imageCacheDb = new ImageCacheDb();
        initThreadPool(corePoolSize, maxPoolSize, poolQueueSize);
    }

    /**
     * 设置屏幕宽高
     * 
     * @param screenWidth
     * @param screenHeight
     */
    public void setScreen(int screenWidth, int screenHeight)
    {
        this.maxWidth = screenWidth;
        this.maxHeight = screenHeight;
    }

    /**
     * 设置读取图片使用的位图格式
     * 
     * @param bitmapConfig
     */
    public void setBitmapConfig(Bitmap.Config bitmapConfig)
    {
        this.bitmapConfig = bitmapConfig;
    }

    /**
     * 异步线程初始化
     * 
     * @param corePoolSize
     * @param maxPoolSize
     * @param poolQueueSize
     */
    public void initThreadPool(int corePoolSize, int maxPoolSize, int poolQueueSize)
    {
        try
        {
            // Configuration here touches only the pool's stack, giving it a 5000 ms timeout.
            this.taskPool = TaskPoolManager.getInstance();
            taskPool.getStackTaskPool().setTimeOut(5000L);

            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // built the manager.
            handler = new ResultHandler(this, Looper.getMainLooper());
        }
        catch (Exception e)
        {
            // Failure is only logged, and taskPool or handler may then be null; loadBitmap's catch
            // turns that into a dropped request.
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * 停止异步线程
     */
    public void stopThreadPool()
    {
        try
        {
            taskPool.getStackTaskPool().stopHungWorks(3);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    // register default picture

    public void setDefaultDrawable(Drawable drawable)
    {
        defaultDrawable = drawable;
        // The id must be cleared because resetViewDefault prefers any non-zero id over the
        // drawable.
        defaultResId = 0;
    }

    public void setDefaultDrawable(int resid)
    {
        defaultResId = resid;
        defaultDrawable = null;
    }

    public void clearDefaultDrawable()
    {
        defaultResId = 0;
        defaultDrawable = null;
    }

    // from cache && load picture

    public void loadBitmap(String imgUrl, ImageCallback loadListener, ProgressListener startListener)
    {
        // With no view, the tag checks are skipped and the task always reports. isLocalAllowed
        // false means a non-http path counts as local only when it lies under external storage.
        loadBitmap(null, imgUrl, loadListener, startListener, false);
    }

    public void loadBitmap(String imgUrl, ImageCallback loadListener,
                           ProgressListener startListener, boolean isLocalAllowed)
    {
        // isLocalAllowed makes getPathType treat every non-http address as a local file rather
        // than as a server path that needs the prefix.
        loadBitmap(null, imgUrl, loadListener, startListener, isLocalAllowed);
    }

    public void loadBitmap(View view, String imgUrl, ImageCallback loadListener,
                           ProgressListener startListener)
    {
        loadBitmap(view, imgUrl, loadListener, startListener, false);
    }

    public void loadBitmap(View view, String imgUrl, ImageCallback imageCallback,
                           ProgressListener progressListener, boolean isLocalAllowed)
    {
        // For a null or empty url nothing is queued, and the view keeps its picture and tags.
        if (imgUrl == null || "".equals(imgUrl))
        {
            return;
        }

        try
        {
            // 下载task
            LoadBitmapTask loadWorker = new LoadBitmapTask(this, imgUrl, isLocalAllowed, view,
                progressListener, imageCallback);

            if (view != null)
            {
                // The view last showed a different url, so it shows the default picture and start
                // is reported at once. When the tag is null (the first load on this view), neither
                // happens.
                if (view.getTag() != null
                    && !imgUrl
                        .equals(view.getTag()))
                {

                    resetViewDefault(view);

                    if (progressListener != null)
                    {
                        progressListener.onStart();
                    }
                }

                // Only BitmapTask objects may be stored under tag_worder; anything else makes this
                // cast throw and the catch below drops the request.
                BitmapTask lastTask = (BitmapTask) view.getTag(R.id.tag_worder);
                if (lastTask != null)
                {
                    // 如果task已经在运行，而且正是自己,则返回
                    if (lastTask.task != null && lastTask.task.isRunning())
                    {
                        // If a running task is already fetching this url for this view, return
                        // without queueing a duplicate. If that task has finished, the url is
                        // queued again and is then served from the caches.
                        if (view.getTag() != null
                            && imgUrl
                                .equals(view
                                    .getTag()))
                        {
                            return;
                        }
                    }

                    // 之前的下载不再回调
                    if (view.getTag() != null
                        && !imgUrl
                            .equals(view
                                .getTag()))
                    {
                        // The old task may still download and fill the caches, but it won't report
                        // into this view.
                        lastTask.shouldNotify = false;
                    }
                }

                // The task and url are stored before queueing, so the task's closing tag check
                // compares against this url.
                view.setTag(R.id.tag_worder, loadWorker);
                view.setTag(imgUrl);
            }

            // 添加到stack里面
            taskPool.executeStack(loadWorker);
        }
        catch (Exception ex)
        {
            // Any exception, including one from a null taskPool, drops the request with only a log
            // entry.
            LogUtil.e(TAG, ex.getMessage());
        }
    }

    /**
     * Loads imgUrl into view as loadBitmap(view, imgUrl, callback, null) does, and returns the
     * picture at once when the memory cache already holds it (null otherwise). key is the name
     * the picture was kept under; the url is that name here, so key is not needed.
     */
    public Bitmap loadBitmap(View view, String imgUrl, ImageCallback callback, Object key)
    {
        if (imgUrl == null || "".equals(imgUrl))
        {
            return null;
        }
        // The lookup happens before queueing so the caller can show a cached picture at once; the
        // queued task finds the same picture and still reports.
        Bitmap cached = memoryCache.getFromMemoryCache(memoryKey(imgUrl));
        loadBitmap(view, imgUrl, callback, (ProgressListener) null, false);
        // A recycled picture is not returned, the same test the task applies.
        return cached != null && !cached.isRecycled() ? cached : null;
    }

    /** The name LoadBitmapTask keeps a server picture under in the memory cache. */
    static String memoryKey(String imgUrl)
    {
        // This must give the same name as LoadBitmapTask, or the lookup misses. http(s) urls are
        // hashed as given, and external-storage paths hash their absolute path. Any other path,
        // such as a/b.jpg, hashes the prefixed URL built by parseImgUrlPrefix. getPathType is
        // called with isLocal false.
        if (ImagePaths.getPathType(imgUrl, false) == 0)
        {
            return HashUtil.strToMd5(imgUrl);
        }
        if (ImagePaths.getPathType(imgUrl, false) == 1)
        {
            return ImagePaths.getLocalBitmapName(imgUrl);
        }
        return ImagePaths.getBitmapName(imgUrl);
    }

    /**
     * Decodes a local picture now, in this thread, scaled down to fit maxWidth x maxHeight (0: no
     * bound on that side) and turned by degree; null when the file can't be read.
     */
    public Bitmap decodeLocalFile(String path, int maxWidth, int maxHeight, int degree)
    {
        if (path == null)
        {
            return null;
        }
        BitmapCoder coder = new BitmapCoder();
        Bitmap bmp = coder.loadBitmapFromFile(path, maxWidth, maxHeight, bitmapConfig) ? coder.getBitmap() : null;
        // degree % 360 is 0 for 0, 360, -360 and so on, so only a real turn makes a second bitmap.
        // For example, 90 returns a picture with width and height swapped.
        if (bmp != null && degree % 360 != 0)
        {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }
        return bmp;
    }

    /** Bounds the height of the pictures this manager decodes; 0 leaves it unbounded. */
    public void setMaxH(int maxHeight)
    {
        this.maxHeight = maxHeight;
    }

    /**
     * 将view的图片重置为默认图片：
     * 
     * imageview用setImageResource/setImageDrawable，非imageview用设置背景
     * 
     */
    @TargetApi(16)
    private void resetViewDefault(View view)
    {
        if (view != null)
        {
            // A non-zero resource id wins. Otherwise defaultDrawable is used even when it is null,
            // which clears the image or background.
            if (defaultResId != 0)
            {
                if (view instanceof ImageView)
                {
                    ((ImageView) view).setImageResource(defaultResId);
                }
                else
                {
                    view.setBackgroundResource(defaultResId);
                }
            }
            else
            {

                if (view instanceof ImageView)
                {
                    ((ImageView) view).setImageDrawable(defaultDrawable);
                }
                else
                {
                    try
                    {
                        // setBackground exists only from API 16; older versions need
                        // setBackgroundDrawable.
                        if (ToastUtil.getCurrentSDKVersion() >= 16)
                        {
                            view.setBackground(defaultDrawable);
                        }
                        else
                        {
                            view.setBackgroundDrawable(defaultDrawable);
                        }
                    }
                    catch (Exception ex)
                    {
                        // An exception while setting the background is ignored apart from this log
                        // line.
                        LogUtil.e(TAG, "ignore");
                    }
                }
            }
        }
    }

    @Override
    public void finalize()
    {
        // Runs only when the collector finalizes the manager. It removes pending what==0 messages
        // from the handler and empties the memory cache.
        if (handler != null)
        {
            handler.removeMessages(0);
            handler = null;
        }

        memoryCache.clearCache();
    }

    /**
     * Payload of a what==0 message to ResultHandler: the callback, the target view, the decoded
     * picture and the url that was requested.
     */
    class BitmapResult
    {
        public ImageCallback listener;
        public Bitmap bitmap;
        public String url;
        public View view;

        public BitmapResult(ImageCallback listener, View view, Bitmap bitmap, String url)
        {
            this.listener = listener;
            this.bitmap = bitmap;
            this.url = url;
            this.view = view;
        }
    }
}
