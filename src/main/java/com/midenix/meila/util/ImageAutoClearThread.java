package com.midenix.meila.util;

import com.midenix.meila.image.ImagePaths;

/**
 * Empties the image cache once (the first start after an update), then sets the preference
 * "imgs has auto clear" so that it doesn't run again.
 */
public class ImageAutoClearThread extends Thread
{
    @Override
    public void run()
    {
        try
        {
            ToastUtil.delAllFile(ImagePaths.imageCacheDir);
            // This runs only when the deletion didn't throw, so a clearing that fails is tried
            // again on a later start.
            PrefUtil.save("imgs has auto clear", "true");
        }
        catch (Exception e)
        {
            LogUtil.e("ImageAutoClearThread", e);
        }
    }
}
