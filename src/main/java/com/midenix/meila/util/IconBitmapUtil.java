/*
 * Builds a tag bitmap for one of three icon types and caches it as a file under flagDirectory on
 * external storage. The cache name holds the prefix, the requested width and the app version code,
 * so a new version code gets a fresh file. On a cache miss, the drawable is scaled to the wanted
 * height and drawn into a taller transparent bitmap. That bitmap is returned at once while a
 * background thread saves it.
 */
package com.midenix.meila.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.midenix.meila.R;

import java.io.File;

public class IconBitmapUtil {
    public static String hotPrefix = "flag_hot_";
    public static String guanPrefix = "flag_guan_";
    public static String jingPrefix = "flag_jing_";
    public static String flagDirectory = Environment.getExternalStorageDirectory() + "/meila/text_flag";

    public static Bitmap getIconBitmap(Activity activity, int iconType, int width, float res_width, float mergePadding) {
        int resource = 0;
        Bitmap bmp = null;
        String cachePath = "";
        // Types 1, 2 and 3 each pick a drawable and a cache name. Any other type leaves resource
        // at 0, so nothing is drawn from resources.
        switch (iconType) {
            case 1:
                cachePath = flagDirectory + File.separator
                        + guanPrefix + String.valueOf(width) + "_"
                        + ToastUtil.getVersionCode(activity);
                resource = R.drawable.flag_guan;
                break;
            case 2:
                cachePath = flagDirectory + File.separator
                        + hotPrefix + String.valueOf(width) + "_"
                        + ToastUtil.getVersionCode(activity);
                resource = R.drawable.flag_hot;
                break;
            case 3:
                cachePath = flagDirectory + File.separator
                        + jingPrefix + String.valueOf(width) + "_"
                        + ToastUtil.getVersionCode(activity);
                resource = R.drawable.flag_jing;
                break;
        }

        // A cached file is decoded and returned as it is, without checking its size again.
        File cacheFile = new File(cachePath);
        if (cacheFile.exists()) {
            LogUtil.d("TextFlagUtil", "------get bmp from file------" + cachePath);
            return BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
        } else if (resource != 0) {
            BitmapDrawable origin = (BitmapDrawable) activity.getResources().getDrawable(resource);
            if (origin != null) {
                float iconWidth = (float) origin.getIntrinsicWidth();
                float iconHeight = (float) origin.getIntrinsicHeight();
                // Example: an icon 60 wide and 30 high with res_width 20 gives scale 0.667 and a
                // bitmap 40 wide. Its height is 20 plus mergePadding plus the px_4_w750 dimension.
                // The icon is drawn at the top, and the rows below it stay transparent.
                float height = res_width + mergePadding + activity.getResources().getDimension(R.dimen.px_4_w750);
                float scale = res_width / iconHeight;
                bmp = Bitmap.createBitmap((int) (iconWidth * scale), (int) height, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bmp);
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                canvas.drawBitmap(origin.getBitmap(), matrix, new Paint());
                // The bitmap handed to the save thread is the same object that is returned to the
                // caller.
                saveBitmapAsync(bmp, cachePath);
                LogUtil.d("TextFlagUtil", "------get bmp from res------");
            }
        }

        return bmp;
    }

    private static void saveBitmapAsync(Bitmap bmp, String path) {
        ensureFlagDirectory();
        new BitmapSaveThread(bmp, path).start();
    }

    /**
     * If a plain file sits at the directory path, it is deleted and replaced by a directory. Any
     * exception is only logged.
     */
    private static void ensureFlagDirectory() {
        try {
            File dir = new File(flagDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            } else if (!dir.isDirectory() && dir.delete()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            LogUtil.e("TextFlagUtil", e.getMessage());
        }
    }
}
