/*
 * Main-thread handler that completes a picture load. A what==0 message carries a BitmapResult,
 * which is passed to its callback when one is set and otherwise drawn into the view.
 */
package com.midenix.meila.image;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

/**
 * 
 * 位图处理结果监听
 *
 */
class ResultHandler extends Handler
{
    final BitmapManager manager;

    ResultHandler(BitmapManager manager, Looper looper)
    {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // 下载图片：根据状态判断结果
        if (msg.what == 0)
        {
            BitmapManager.BitmapResult result = (BitmapManager.BitmapResult) msg.obj;

            // 优先判断是否存在要求的监听器，回调给调用者具体处理
            if (result.listener != null)
            {
                // With a callback there is no tag check here; the listener decides what to do with
                // a late result.
                result.listener.imageLoad(result.view, result.bitmap, result.url);
            }
            // 否则直接刷新图片，前提是当前视图上的图片确实是请求刷新的图片
            else
            {
                // Without a callback, the picture is applied only while the view's tag still
                // equals the result's url, so a late result can't overwrite a newer request. A
                // null view also ends here.
                if (!(result.view != null && result.url.equals((String) result.view.getTag())))
                {
                    return;
                }

                if (result.view instanceof ImageView)
                {
                    ((ImageView) result.view).setImageBitmap(result.bitmap);
                }
                else
                {
                    // Views that are not ImageViews get the picture as their background.
                    result.view.setBackgroundDrawable(new BitmapDrawable(result.view.getResources(),
                        result.bitmap));
                }
            }

        }
    }
}
