/*
 * A frame that wraps one ImageView child and, optionally, a RabbitClipLoading overlay, and sizes
 * itself from the image's aspect ratio. The constructors set imageLoadCallbacks and then call
 * init, which reads XML attributes, builds the children in initView and applies any scale type.
 * onMeasure takes a ratio from the current drawable, or from setDefaultWH values when there is no
 * drawable, and uses it to stretch one side. The setImage variants optionally resize the view
 * through ViewUtils and then hand the URL to a new BitmapManager, with a progress listener only
 * when showLoading is set.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ViewUtils;

/**
 *
 * MeilaImageview
 * image 根据ScaleMode 动态拉伸 ; 
 * 两个item img,loading
 */
public class MeilaImageView extends FrameLayout {
    private ImageView imageView;

    /**
     * Created only when showLoading is true; otherwise it stays null and no progress listener is
     * used.
     */
    private RabbitClipLoading loadingView;

    private Context context;
    /**
     * 是否在图片出现之前显示裁剪loading *
     */
    private boolean showLoading = false;

    /**
     * Chooses both the child class built in initView and the rule in onMeasure: 1000 plain, 1001
     * width follows height, 1002 height follows width, 1003 square.
     */
    private int scaleMode = 1002;
    /**
     * Assigned in every constructor before init runs, and passed to each BitmapManager load.
     */
    public BitmapCoder.ImageCallback imageLoadCallbacks;
    /**
     * Fallback aspect ratio that onMeasure uses while no drawable with positive intrinsic sizes is
     * set; both values must be above 0 to count.
     */
    int defaultWidth = 0;
    int defaultHeight = 0;
    /**
     * Stays null when the view is built without attributes, so init then leaves the ImageView's
     * own default scale type in place.
     */
    ImageView.ScaleType scaleType;

    public MeilaImageView(Context context) {
        super(context);
        imageLoadCallbacks = new ImagePlaceholderLoadListener(this);
        init(context, null);
    }

    public MeilaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageLoadCallbacks = new ImagePlaceholderLoadListener(this);
        init(context, attrs);
    }

    public MeilaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageLoadCallbacks = new ImagePlaceholderLoadListener(this);
        init(context, attrs);
    }

    /**
     * initAttributeSet must run first because initView reads scaleMode and showLoading;
     * setScaleType must come after initView because it only reaches an existing imageView.
     */
    public void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        initAttributeSet(attributeSet);
        initView();
        if (scaleType != null) {
            setScaleType(scaleType);
        }
    }

    /**
     * These codes share the 1000 range with scaleMode but carry a separate meaning. Any code
     * outside 1000 to 1007 falls back to CENTER_CROP.
     */
    public ImageView.ScaleType getScaleType(int scaleMode) {
        switch (scaleMode) {
            case 1000:
                return ImageView.ScaleType.MATRIX;
            case 1001:
                return ImageView.ScaleType.FIT_XY;
            case 1002:
                return ImageView.ScaleType.FIT_START;
            case 1003:
                return ImageView.ScaleType.FIT_CENTER;
            case 1004:
                return ImageView.ScaleType.FIT_END;
            case 1005:
                return ImageView.ScaleType.CENTER;
            case 1006:
                return ImageView.ScaleType.CENTER_CROP;
            case 1007:
                return ImageView.ScaleType.CENTER_INSIDE;
        }
        return ImageView.ScaleType.CENTER_CROP;
    }

    /**
     * 读取自定义属性 *
     */
    public void initAttributeSet(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MeilaImageview);
            scaleMode = ta.getInt(R.styleable.MeilaImageview_scaleMode, 1002);
            showLoading = ta.getBoolean(R.styleable.MeilaImageview_showLoading, false);
            // With the attribute absent the code is 1003, so the scale type becomes FIT_CENTER.
            scaleType = getScaleType(ta.getInt(R.styleable.MeilaImageview_imageScaleType, 1003));
            ta.recycle();
        }
    }

    /**
     * Clears any earlier children, so calling it again replaces imageView and loadingView with new
     * instances.
     */
    public void initView() {
        removeAllViews();
        FrameLayout.LayoutParams lp = null;
        // Only modes 1000 to 1003 create a child, so any other scaleMode leaves lp null and
        // lp.gravity below throws.
        switch (scaleMode) {
            case 1000: {
                imageView = new ImageView(context);
                lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                break;
            }
            case 1001: {
                imageView = new WrapWidthImageView(context);
                lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                break;
            }
            case 1002: {
                imageView = new WrapHeightImageView(context);
                lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                break;
            }
            case 1003: {
                imageView = new SquareWrapHImageView(context);
                lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                break;
            }
        }
        lp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(lp);
        addView(imageView);

        // The overlay reuses the image's layout params and is added second, so it is drawn
        // centered on top of the image.
        if (showLoading) {
            loadingView = new RabbitClipLoading(context);
            loadingView.setLayoutParams(lp);
            addView(loadingView);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Mode 1000 keeps the FrameLayout's normal measuring, and the child fills the parent.
        if ( scaleMode == 1000) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED,
            // so an unbounded side starts at 0.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            // 根据自身宽高比例来确定图片大小
            int myWidth = getMeasuredWidth();
            int myHeight = getMeasuredHeight();
            Drawable d = imageView.getDrawable();
            if (scaleMode == 1001) {
                // Example: height 300 with a 400×200 drawable gives width round(300 × 400 / 200) =
                // 600.
                if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0)
                    myWidth = Math.round(myHeight * 1.0f * d.getIntrinsicWidth() / d.getIntrinsicHeight());
                else if (defaultWidth > 0 && defaultHeight > 0)
                    myWidth = Math.round(myHeight * 1.0f * defaultWidth / defaultHeight);
            } else if (scaleMode == 1002) {
                // Example: width 720 with a 400×300 drawable gives height round(720 / 400 × 300) =
                // 540.
                if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0)
                    myHeight = Math.round(myWidth * 1.0f / d.getIntrinsicWidth() * d.getIntrinsicHeight());
                else if (defaultWidth > 0 && defaultHeight > 0)
                    myHeight = Math.round(myWidth * 1.0f / defaultWidth * defaultHeight);
            }else if (scaleMode==  1003){
                // Passing the width spec for both dimensions makes the height follow the width,
                // which gives a square.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                return;
            }
            // Both sides are forced to EXACTLY, so the children are measured against the size
            // derived above.
            super.onMeasure(MeasureSpec.makeMeasureSpec(myWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(myHeight, MeasureSpec.EXACTLY));
        }
    }

    /**
     * 图片尚未加载时用于计算尺寸的默认宽高
     */
    public void setDefaultWH(int defaultWidth, int defaultHeight) {
        // Only stores the values; they take effect on the next measure pass.
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
    }

    /**
     * This and the other image setters do nothing while imageView is null.
     */
    public void setImageDrawable(Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (imageView != null)
            imageView.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    /** 根据宽高显示图片 */
    public void setImage(String url, int screenWidth, int t_w, int t_h)
    {
        // The same width arguments go to this frame and to the inner image, so both are sized
        // before the load starts.
        ViewUtils.setWH(this,screenWidth, t_w, t_h);
        ViewUtils.setWH(imageView,screenWidth, t_w, t_h);
        if(showLoading)
        {
            loadImageWithLoading(imageView, this.loadingView, url);
        }
        else
        {
            loadImage(imageView, url);
        }
    }
    /**
     * Same flow as setImage with sizes, but the sizing goes through ViewUtils.setWHCankaoH with
     * the cankaoT_h argument.
     */
    public void setImageCankaoH(String url, int screenWidth, int t_w, int cankaoT_h){
        ViewUtils.setWHCankaoH(this,screenWidth, t_w, cankaoT_h);
        ViewUtils.setWHCankaoH(imageView,screenWidth, t_w, cankaoT_h);
        if(showLoading) {
            loadImageWithLoading(imageView, this.loadingView, url);
        } else {
            loadImage(imageView, url);
        }
    }

    /**
     * Loads without changing any layout size.
     */
    public void setImage(String url) {
        if (showLoading) {
            loadImageWithLoading(imageView, loadingView, url);

        } else
            loadImage(imageView, url);
    }

    private void loadImageWithLoading(ImageView imageView, RabbitClipLoading loadingView, String imagepath)
    {
        // A new BitmapManager is created for each load; the ClipLoadingProgressListener ties
        // progress reporting to loadingView.
        BitmapManager bitmapManager = new BitmapManager(imageView.getContext());
        ImageView img = imageView;
        bitmapManager.loadBitmap(img, imagepath,imageLoadCallbacks, new ClipLoadingProgressListener(this, loadingView));
    }

    private void loadImage(ImageView imageView, String imagepath) {
        BitmapManager bitmapManager = new BitmapManager(imageView.getContext());
        ImageView img = imageView;
        // A null progress listener is passed, so only imageLoadCallbacks receives the load
        // results.
        bitmapManager.loadBitmap(img, imagepath,imageLoadCallbacks, null);
    }

}
