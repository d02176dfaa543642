/*
 * Delivers a BitmapCoder's load result on the main thread when a message with what 3 arrives;
 * other message kinds are ignored. It reads the coder's fields directly: a bitmap of positive
 * height counts as success, anything else as failure. An image callback always gets the result,
 * with null on failure; without one, the target view is updated only if its tag still matches the
 * origin URL. Progress listeners get onDone or onFailed under the same tag check.
 */
package com.midenix.meila.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BitmapCoderHandler extends Handler{
    final BitmapCoder coder;

    BitmapCoderHandler(BitmapCoder coder, Looper looper) {
        super(looper);
        this.coder = coder;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no target view the check passes; with one, it fails when the view now carries a
        // different tag, for example after being reused for another URL.
        boolean tag_check=true;
        if(coder.targetView !=null){
            if(coder.originUrl !=null && coder.originUrl.equals((String) coder.targetView.getTag())){
                tag_check=true;
            }else{tag_check=false;}
        }

        switch (msg.what) {
            case 3:
                if(coder.bitmap !=null && coder.bitmap.getHeight()>0){
                    // The image callback takes precedence over showBitmap and is called even when
                    // the view's tag no longer matches.
                    if(coder.imageCallback !=null){
                        coder.imageCallback.imageLoad(coder.targetView, coder.bitmap, coder.originUrl);
                    }else if(coder.targetView !=null && tag_check){
                        coder.showBitmap(coder.bitmap);
                    }
                    if(coder.progressListener !=null && tag_check){
                        coder.progressListener.onDone();
                    }
                }else{
                    if(coder.imageCallback !=null){
                        coder.imageCallback.imageLoad(coder.targetView, null, coder.originUrl);
                    }else if(coder.targetView !=null && tag_check){
                        coder.showBitmap(null);
                    }
                    if(coder.progressListener !=null && tag_check){
                        coder.progressListener.onFailed();
                    }
                }
                break;
        }
    }
}
