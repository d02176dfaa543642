/*
 * Saves the clipped bitmap as a JPEG in the image cache, queues that file as a new ImageTask and
 * then starts the upload of the first queued task.
 */
package com.midenix.meila.user;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.io.FileOutputStream;

class SaveClipClickListener implements View.OnClickListener{
    final UserBgClipActivity activity;
    SaveClipClickListener(UserBgClipActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onClick(View v) {
        try {
            Bitmap bitmap = activity.clipView.getClipBitmap();
            if(bitmap!=null){
                // The file is named by the current time in milliseconds, so each save gets its own
                // file. JPEG quality is 80.
                String saveFilePath = ImagePaths.imageCacheDir+"/"+System.currentTimeMillis()+".jpg";
                FileOutputStream fos = new FileOutputStream(saveFilePath);
                if(bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)){
                    activity.imageTasks.add(ImageTask.makeFromPath(saveFilePath ));
                    activity.uploadFirstTask();
                }else{
                    ToastUtil.displayToastCenter(activity, "保存剪切头像失败...");
                }
            }else{
                ToastUtil.displayToastCenter(activity, "剪切头像失败...");
            }
        } catch (Exception e) {
            LogUtil.e(activity.tag, e);
        }
    }
}
