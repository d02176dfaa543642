/*
 * Placeholder effect: while the view has no drawable, it fills the canvas with the f9 colour and
 * draws a default loading bitmap centred on it. The bitmap is fetched after the first measure and
 * then kept.
 */
package com.midenix.meila.widget.load;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapDefaultLoader;
import com.midenix.meila.util.ToastUtil;

/**
 * 显示静态加载图片
 */
public class StaticMagic extends Magic {
    public static final String TAG = "StaticMagic";
    /**
     * Read from resources when the class is first loaded, so resources must be reachable by then.
     */
    public static final int COLOR_F9 = ToastUtil.getResources().getColor(R.color.f9);
    private Bitmap mLoadingBitmap; // 加载中图片
    private Paint mPaint; //画笔

    public StaticMagic(LoadingImageView view) {
        super(view);
        mPaint = new Paint();
    }

    @Override
    protected void onPostMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onPostMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mLoadingBitmap == null) {
            mLoadingBitmap = BitmapDefaultLoader.loadDefalutDrawable(mImageView);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onDone() {

    }

    @Override
    public void onFailed() {

    }

    @Override
    protected void onPreDraw(Canvas canvas) {
        super.onPreDraw(canvas);
        int w = mImageView.getWidth();
        int h = mImageView.getHeight();

        if (mImageView.getDrawable() == null) { // 未取到网络Drawable之前，绘制 背景色
            canvas.drawColor(COLOR_F9);
            if (mLoadingBitmap != null) {
                // Integer centring: for example, a 300x200 view and a 100x50 bitmap put the bitmap
                // at (100, 75); a bitmap larger than the view starts at negative offsets.
                canvas.drawBitmap(mLoadingBitmap, (w - mLoadingBitmap.getWidth()) / 2,
                        (h - mLoadingBitmap.getHeight()) / 2, mPaint);
            }
        }
    }
}
