package com.midenix.meila.widget.load;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.midenix.meila.util.ToastUtil;

/**
 * 给ImageView上面叠加 VIEW的 Magic
 * 1、可设置叠加的bitmap
 * 2、可设置叠加的bitmap的大小相对LoadingImageView的比例
 * 3、可设置叠加的bitmap的位置相对LoadingImageView的位置
 */
public class DrawViewMagic extends Magic {


    /**
     * Values 0 to 8 name a 3 by 3 grid; the first word picks the row used for X and the second
     * word picks Y, as coded in setLocationType.
     */
    public @interface LocationType {

        int TOP_LEFT = 0;


        int BOTTOM_RIGHT = 7;


        int BOTTOM_LEFT = 6;


        int TOP_RIGHT = 1;


        int CENTER_LEFT = 3;


        int CENTER_RIGHT = 4;


        int BOTTOM_CENTER = 8;


        int TOP_CENTER = 2;


        int CENTER_CENTER = 5;

    }

    /**
     * View size, refreshed from the image view on every draw.
     */
    public int mHeight;
    public int mWidth;
    /**
     * 浮层bitmap
     */
    private Bitmap mBitmap;
    /***
     * 浮层View 的定位类型
     */

    private @LocationType
    int mLocationType = LocationType.CENTER_CENTER;
    /**
     * 浮层View 的偏移
     */
    private float mCenterPointX = 0;
    /**
     * The bitmap's centre is drawn at this point, so the overlay can spill past the view edges.
     */
    private float mCenterPointY = 0;
    /**
     * 浮层View 的最后显示的 width
     */
    private int mViewWidth;
    /**
     * 浮层View 的最后显示的 height
     */
    private int mViewHeight;
    /**
     * 浮层View 的 最后显示的 width 与loadingImageView 的比例
     */
    private float mPerWidth;
    /**
     * 浮层View 的 最后显示的 height 与loadingImageView 的比例
     */
    private float mPerHeight;
    /**
     * 浮层View 是否显示了
     */
    private boolean isShow = false;

    public DrawViewMagic(LoadingImageView view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    protected void onPostDraw(Canvas canvas) {
        super.onPostDraw(canvas);
        // Nothing is drawn unless shown and a live bitmap is set.
        if (isShow && mBitmap != null && !mBitmap.isRecycled()) {
            canvas.save();
            // Position and scale are recomputed every draw so they follow the current view size.
            setLocationType(mLocationType);
            // The bitmap is replaced by a scaled copy on each draw, so the scale compounds only if
            // the ratio differs from the current fit.
            scaleBitmap();
            Paint paint = new Paint();
            // Offset by half the size so the given point is the bitmap's centre.
            canvas.drawBitmap(mBitmap, (int) (mCenterPointX - mViewWidth / 2.0), (int) (mCenterPointY - mViewHeight / 2.0), paint);
            canvas.restore();
        }
    }


    private void onMesure() {
        mWidth = mImageView.getWidth();
        mHeight = mImageView.getHeight();
    }

    public void setBitmap(Bitmap bitmap) {
        // Null or recycled bitmaps are ignored here, and a ratio of 0 is passed so the bitmap
        // keeps its natural size.
        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap, 0, 0);
        }
    }

    public void setBitmap(int drawID) {
        // An id of 0 or -1 recycles the current bitmap but keeps the reference; onPostDraw then
        // skips it because it is recycled.
        if (drawID == -1 || drawID == 0) {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        } else {
            setBitmap(BitmapFactory.decodeResource(ToastUtil.getResources(), drawID));
        }
    }

    public void setBitmap(int drawID, float perWidth, float perHeight) {
        if (drawID == -1 || drawID == 0) {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        } else {
            setBitmap(BitmapFactory.decodeResource(ToastUtil.getResources(), drawID), perWidth, perHeight);
        }
    }

    /**
     * 设置 bitmap 以及比列
     */
    public void setBitmap(Bitmap bitmap, float perWidth, float perHeight) {
        // A null bitmap recycles the old one instead of replacing it.
        if (bitmap != null) {
            mBitmap = bitmap;
            mPerWidth = perWidth;
            mPerHeight = perHeight;
        } else {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        }
    }

    /**
     * 将 bitmap 缩放到 最后效果
     */
    private void scaleBitmap() {
        mViewWidth = mBitmap.getWidth();
        mViewHeight = mBitmap.getHeight();
        Matrix matrix = new Matrix();
        // Width and height use the same factor to keep the aspect ratio. For example, a 200 wide
        // view with a ratio of 0.5 and a 50 wide bitmap gives a factor of 2, so the bitmap becomes
        // 100 wide. mPerHeight is not used. A ratio of 0 or less keeps the natural size.
        float perw = mPerWidth > 0 ? mWidth * mPerWidth / mViewWidth : 1;
        matrix.postScale(perw, perw);

        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mViewWidth, mViewHeight, matrix, true);
        mViewWidth = mBitmap.getWidth();
        mViewHeight = mBitmap.getHeight();
    }

    /***
     * 显示视图
     */
    public void showView(boolean isShow) {
        // The view is only invalidated when visibility really changes.
        if (this.isShow != isShow) {
            this.isShow = isShow;
            mImageView.invalidate();
        }

    }

    /**
     * 设置浮动view的 定位
     * TOP/CENTER/BOTTOM 决定横向位置，LEFT/CENTER/RIGHT 决定纵向位置
     */
    public void setLocationType(@LocationType int locationType) {
        mLocationType = locationType;
        // The size is read from the view here, so it must already be laid out or the point is 0,0.
        onMesure();
        switch (locationType) {
            case LocationType.TOP_LEFT:
                mCenterPointX = 0;
                mCenterPointY = 0;
                break;
            case LocationType.TOP_RIGHT:
                mCenterPointX = 0;
                mCenterPointY = mHeight;
                break;
            case LocationType.CENTER_LEFT:
                // Integer division, so an odd width such as 101 gives 50.
                mCenterPointX = mWidth / 2;
                mCenterPointY = 0;
                break;
            case LocationType.CENTER_CENTER:
                mCenterPointX = mWidth / 2;
                mCenterPointY = mHeight / 2;
                break;
            case LocationType.CENTER_RIGHT:
                mCenterPointX = mWidth / 2;
                mCenterPointY = mHeight;
                break;
            case LocationType.BOTTOM_LEFT:
                mCenterPointX = mWidth;
                mCenterPointY = 0;
                break;
            case LocationType.BOTTOM_CENTER:
                mCenterPointX = mWidth;
                mCenterPointY = mHeight / 2;
                break;
            case LocationType.BOTTOM_RIGHT:
                mCenterPointX = mWidth;
                mCenterPointY = mHeight;
                break;
            case LocationType.TOP_CENTER:
                mCenterPointX = 0;
                mCenterPointY = mHeight / 2;
                break;
        }
    }
}
