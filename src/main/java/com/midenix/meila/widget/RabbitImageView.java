/*
 * Wraps a BottomTriangleView child that fills this view and forwards image, scale-type, bitmap and
 * view-type calls to it. onMeasure takes one side from the measure specs and derives the other
 * from the child's drawable aspect ratio, or from the setDefaultWH pair when no drawable has a
 * positive intrinsic size. Remote images go through a BitmapManager that is injected or lazily
 * created from the screen size. showView only records a visibility request for showing, and
 * baseShow later applies it to the child.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

public class RabbitImageView extends RabbitClipLoading {
    /**
     * Indexed by the integer value of the framework android:scaleType XML attribute, so the order
     * must match that enum (matrix is 0 through centerInside at 7).
     */
    private static final ImageView.ScaleType[] scaleTypes =
            new ImageView.ScaleType[]{ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE};
    BottomTriangleView triangleView;
    /**
     * Last scale type applied; setScaleType compares against it to skip repeated forwarding.
     */
    ImageView.ScaleType        scaleType;
    private BitmapManager bitmapLoader = null;

    // 1000: default measure, 1001: width from height, 1002: height from width, 1003: square
    private int measureMode = 1002;
    /**
     * Fallback aspect pair for onMeasure; zero in either one means unset, and the measured side is
     * then left as the spec gave it.
     */
    int  defaultWidth  = 0;
    int  defaultHeight = 0;
    /**
     * Visibility requested through showView, which baseShow applies later.
     */
    boolean viewVisible = false;

    public RabbitImageView(Context context) {
        this(context, null);
    }

    public RabbitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * FIT_CENTER is set first as the default so that a scaleType from XML, read afterwards, can
     * replace it.
     */
    public RabbitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTriangleView();
        updateRetryVisibility();
        readAttributes(attrs);
    }

    /**
     * Only sets FIT_CENTER as the starting scale type.
     */
    void updateRetryVisibility() {
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    void readAttributes(AttributeSet attrs){
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RabbitImageView, 0, 0);
        measureMode = typedArray.getInt(R.styleable.RabbitImageView_measureMode, 1002);

        // Reads the raw framework scaleType attribute, which is not part of the custom styleable;
        // -1 means absent or no attrs.
        int scaleTypeIndex = attrs == null ? -1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "scaleType", -1);
        if (scaleTypeIndex >= 0) {
            setScaleType(scaleTypes[scaleTypeIndex]);
        }

        typedArray.recycle();
    }

    /**
     * Creates the child only once, with view type 0, hidden, and sized to match this view in both
     * directions.
     */
    void initTriangleView(){
        if(triangleView == null) {
            triangleView = new BottomTriangleView(context);
            triangleView.setViewType(0);
            triangleView.showView(false);
            RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(triangleView, lparams);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(measureMode == 1000){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            // getDefaultSize with a zero fallback gives the spec's size for AT_MOST and EXACTLY,
            // and 0 for UNSPECIFIED.
            int w = getDefaultSize(0, widthMeasureSpec);
            int h = getDefaultSize(0, heightMeasureSpec);
            setMeasuredDimension(w, h);
            w=getMeasuredWidth();
            h=getMeasuredHeight();

            Drawable d = triangleView.getDrawable();

            if(measureMode == 1002){
                if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                    // Height follows width at the drawable's ratio, e.g. width 600 with a 300x200
                    // drawable gives round(600 / 300 * 200) = 400.
                    h = Math.round(w * 1.0F / d.getIntrinsicWidth() * d.getIntrinsicHeight());
                }else{
                    if (defaultWidth > 0 && defaultHeight > 0) {
                        h = Math.round(w * 1.0F / defaultWidth * defaultHeight);
                    }
                }
            }else if(measureMode == 1001){
                if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                    // Width follows height, e.g. height 400 with a 300x200 drawable gives
                    // round(400 * 300 / 200) = 600.
                    w = Math.round(h * 1.0F * d.getIntrinsicWidth() / d.getIntrinsicHeight());
                }else{
                    if (defaultWidth > 0 && defaultHeight > 0) {
                        w = Math.round(h * 1.0F * defaultWidth / defaultHeight);
                    }
                }
            }else if(measureMode == 1003){
                // Passes the width spec for both dimensions so the result is square on the width.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                return;
            }

            // Exact specs fix this size for the superclass and for the child laid out to match it.
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    public void setDefaultWH(int width,int height){
        defaultWidth = width;
        defaultHeight = height;
    }

    public void initDefaultBitmapLoader(BitmapManager mLoader){
        bitmapLoader = mLoader;
    }

    /**
     * A loader passed to initDefaultBitmapLoader before the first call is used instead of creating
     * one.
     */
    public BitmapManager getmBitmapLoader(){
        if(bitmapLoader == null){
            bitmapLoader = new BitmapManager(MeilaApplication.screenWidth,MeilaApplication.screenHeight);
        }
        return bitmapLoader;
    }

    /**
     * These setters do nothing when the child has not been created.
     */
    public void setImageDrawable(Drawable drawable){
        if(triangleView != null) {
            triangleView.setImageDrawable(drawable);
        }

    }

    public void setImageBitmap(Bitmap bm){
        if(triangleView != null) {
            triangleView.setImageBitmap(bm);
        }
    }

    public void setImageResource(int res){
        if(triangleView != null) {
            triangleView.setImageResource(res);
        }

    }

    /**
     * A null scale type throws, and an unchanged one is not forwarded again.
     */
    public void setScaleType(ImageView.ScaleType scaleType){
        if(scaleType == null){
            throw new NullPointerException();
        }

        if(this.scaleType != scaleType){
            this.scaleType = scaleType;
            if(triangleView != null) {
                triangleView.setScaleType(scaleType);
            }
        }
    }

    public void loadImage(String url){
        if(triangleView!=null){
            final BottomTriangleView tempBTV = triangleView;
            // Uses the current loadListener and passes this view as well as the child to the
            // loader.
            getmBitmapLoader().loadBitmap(tempBTV, url, loadListener,this);
        }
    }

    public void loadImage(String url,BitmapCoder.ImageCallback imagecallbak){
        if(triangleView!=null){
            final BottomTriangleView tempBTV = triangleView;
            getmBitmapLoader().loadBitmap(tempBTV, url, imagecallbak,this);
        }
    }

    /**
     * Field initializers run before the constructor body, so this exists before any loadImage
     * call; it is public and can be replaced.
     */
    public BitmapCoder.ImageCallback loadListener = new RabbitImageLoadCallback(this);

    /**
     * Unlike the image setters, these forwarders dereference the child without a null check.
     */
    public void setViewType(int mRabbitType) {
        triangleView.setViewType(mRabbitType);
    }

    public void setLocationType(int mLocationType) {
        triangleView.setLocationType(mLocationType);
    }


    public void setBitmap(Bitmap myBitmap) {
        triangleView.setBitmap(myBitmap);
    }

    public void setBitmap(Bitmap myBitmap ,int width ,int height) {
        triangleView.setBitmap(myBitmap, width, height);
    }

    public void setBitmap(int resource) {
        triangleView.setBitmap(resource);
    }

    public void setBitmap(int resource ,int maxWidth ,int maxHeight) {
        triangleView.setBitmap(resource ,maxWidth, maxHeight);
    }

    /**
     * Hiding takes effect at once, while showing is deferred until baseShow.
     */
    public void showView(boolean isShow) {
        viewVisible = isShow;
        if(!isShow){
            triangleView.showView(false);
        }
    }

    public void baseShow() {
        if(viewVisible){
            triangleView.showView(true);
        }
    }
}
