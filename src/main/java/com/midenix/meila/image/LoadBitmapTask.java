/*
 * Queued work that fetches one picture for BitmapManager. It first derives the memory key and the
 * disk path from the address. It then takes the first source that yields a bitmap: the memory
 * cache, the cached file, or a download to that file decoded afterwards. Decoded pictures go into
 * the manager's memory cache, and downloads are recorded in its cache database. At the end it
 * reports through BitmapCoder only if the view still carries this url and loadBitmap has not
 * silenced the task.
 */
package com.midenix.meila.image;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder.ImageCallback;
import com.midenix.meila.image.BitmapCoder.ProgressListener;
import com.midenix.meila.taskpool.TaskPool;
import com.midenix.meila.util.HashUtil;
import com.midenix.meila.util.LogUtil;

/**
 * 加载位图
 * 
 */
class LoadBitmapTask extends BitmapManager.BitmapTask
{
    final BitmapManager manager;
    final String imgUrl;
    final boolean isLocalAllowed;
    final View view;
    final ProgressListener startListener;
    final ImageCallback loadListener;

    LoadBitmapTask(BitmapManager manager, String imgUrl, boolean isLocalAllowed, View view,
            ProgressListener startListener, ImageCallback loadListener)
    {
        this.manager = manager;
        this.imgUrl = imgUrl;
        this.isLocalAllowed = isLocalAllowed;
        this.view = view;
        this.startListener = startListener;
        this.loadListener = loadListener;
    }

    @Override
    public void run(TaskPool.Worker w)
    {
        // Lets loadBitmap see this task as running while run is in progress.
        this.task = w;

        // 准备图片地址、文件名和磁盘缓存路径
        String imgUrl = null;
        String imgName = null;
        String imgPath = null;
        // The local branch is taken only when isLocalAllowed is set or the path lies under
        // external storage; for a local file imgUrl stays null. For example, a/b.jpg takes the
        // last branch: the server prefix is added, its MD5 becomes the name, and the file goes
        // into folders built from that name's first characters.
        switch (ImagePaths.getPathType(this.imgUrl, isLocalAllowed))
        {
        // 本地文件
            case 1:
                imgPath = this.imgUrl;
                imgName = ImagePaths.getLocalBitmapName(imgPath);
                break;
            // 服务器带前缀的URL
            case 0:
                // 磁盘缓存路径准备
                imgUrl = this.imgUrl;
                imgName = HashUtil.strToMd5(imgUrl);
                imgPath = ImagePaths.createImgChildPath(imgName) + imgName;
                break;
            // 服务器无前缀的URL：默认加上服务器URL前缀
            case 2:
                imgUrl = ImagePaths.parseImgUrlPrefix(this.imgUrl);
                imgName = ImagePaths.getBitmapName(imgUrl);
                imgPath = ImagePaths.createImgChildPath(imgName) + imgName;
                break;

        }
        LogUtil.d("BitmapManager", "BitmapManager --> loadBitmap() : imgUrl = " + imgUrl
                + " ; imgName = " + imgName + " ; imgPath = " + imgPath);

        // 首先尝试从内存中读取
        Bitmap bmp = manager.memoryCache.getFromMemoryCache(imgName);
        BitmapCoder bmpCoder = new BitmapCoder(view, startListener, loadListener, this.imgUrl);

        // 设置默认图片
        bmpCoder.setDefaultDrawable(manager.defaultResId);
        // Both setters are called; the manager holds at most one default at a time, and the other
        // is 0 or null.
        bmpCoder.setDefaultDrawable(manager.defaultDrawable);

        // 其次优先从本地（内存&磁盘缓存）获取
        // 如果内存中有图，则直接使用
        if (bmp != null && !bmp.isRecycled())
        {
            bmpCoder.setBitmap(bmp);
        }
        // 如果本地有图，则直接使用
        else if (bmpCoder.loadBitmapFromFile(imgPath, manager.maxWidth, manager.maxHeight,
            manager.bitmapConfig))
        {
            // 缓存到内存
            manager.memoryCache.addBmpToMemoryCache(imgName, bmpCoder.getBitmap());
        }
        else if(bmpCoder.saveBitmapFromUrl(imgUrl, imgPath, this)) // 本地没有图片，则下载图片并缓存
        {
            // 更新内存中图片
            if (bmpCoder.loadBitmapFromFile(imgPath, manager.maxWidth, manager.maxHeight,
                manager.bitmapConfig))
            {
                // The downloaded file is decoded with the same bounds before caching; the cache
                // database is updated even if this decode fails.
                manager.memoryCache.addBmpToMemoryCache(imgName, bmpCoder.getBitmap());
            }
            
            manager.imageCacheDb.updateImageCacheDB(imgName);
        }

        // 异步回调
        if (view == null || this.imgUrl.equals((String) view.getTag()))
        {
            // Both guards must pass: the view still wants this url, and loadBitmap has not marked
            // the task superseded. A task that fails them still leaves its picture in the caches.
            if (shouldNotify)
            {
                bmpCoder.sendMessage(3, null);
            }
        }
        // Cleared so a later loadBitmap for the same url on this view queues a new task instead of
        // returning early.
        this.task = null;
    }
}
