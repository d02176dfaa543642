/*
 * An ImageView that relays its measure, layout and draw passes, and the progress of images it
 * loads, to one core Magic and then to each additional Magic in list order, so effects can paint
 * before and after the image. Both kinds are chosen in XML by simple class name from MAGIC_ARRAY
 * and built by reflection through a LoadingImageView constructor; an unknown name throws during
 * inflation. Measuring can derive one side from the image's aspect ratio, or from the setDefaultWH
 * ratio when no usable drawable is set.
 */
package com.midenix.meila.widget.load;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可扩展魔法效果的ImageView
 */
public class LoadingImageView extends ImageView implements BitmapCoder.ProgressListener {
    public static final String TAG = "LoadingImageView";
    /**
     * 尺寸适配模式
     */
    private int imageMode = TYPE_NO_WRAP;
    /**
     * Values for imageMode: 1000 measures as a plain ImageView, 1001 derives width from height,
     * 1002 derives height from width, and 1003 measures with the width spec given for both sides.
     */
    public static final int TYPE_NO_WRAP = 1000;
    public static final int TYPE_WRAP_WIDTH = 1001;
    public static final int TYPE_WRAP_HEIGHT = 1002;
    public static final int TYPE_SQUAR_WRAP_HEIGHT = 1003;
    /**
     * 核心魔法
     */
    private Magic mMagic;
    /**
     * 附加魔法，想要多个特效的人可以添加这里
     */
    private List<Magic> mAddtionMagics = new ArrayList<Magic>(); // 附加魔法
    /**
     * 可用的魔法类，xml中按类名匹配
     */
    private static Class[] MAGIC_ARRAY = new Class[]{NoMagic.class, StaticMagic.class, DrawViewMagic.class, TriangleMagic.class};

    /**
     * mContext must be assigned before initAttr, which reads the theme through it.
     */
    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initAttr(attrs);
    }

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化一些xml中配置的属性
     */
    void initAttr(AttributeSet attrs) {
        TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingImageView, 0, 0);
        imageMode = a.getInt(R.styleable.LoadingImageView_imageMode, TYPE_NO_WRAP);
        // 初始化效果魔法
        String magicName = a.getString(R.styleable.LoadingImageView_magic);
        initMagic(magicName);
        // 初始化附加效果魔法
        String magicNames = a.getString(R.styleable.LoadingImageView_addMagics);
        if (StringUtils.isNotEmpty(magicNames)) {
            // The regex matches a literal bar, so "StaticMagic | DrawViewMagic" yields two names
            // that initAddMagics trims; split drops trailing empty pieces.
            String[] names = magicNames.split("[|]");
            initAddMagics(names);
        }
        a.recycle();
    }

    /**
     * 初始化魔法
     */
    void initMagic(String magicName) {
        try {
            if (StringUtils.isEmpty(magicName)) {// xml不配置效果魔法，默认使用空魔法
                magicName = NoMagic.class.getSimpleName();
            }
            // A name must equal a simple class name exactly, so a fully qualified or misspelled
            // name falls through to the throw below.
            for (Class magic : MAGIC_ARRAY) {
                if (StringUtils.equals(magicName, magic.getSimpleName())) {// 匹配魔法
                    LogUtil.i(TAG, "magic:" + magicName);// 输出魔法名
                    // The new instance replaces any previous core magic; additional magics are not
                    // touched.
                    mMagic = (Magic) magic.getConstructor(LoadingImageView.class).newInstance(this);
                    return;
                }
            }
        } catch (Exception e) {
            // Reflection failures are rethrown as a RuntimeException carrying only the original
            // message.
            throw new RuntimeException(e.getMessage());
        }
        // 魔法名不在魔法集中，抛异常做强校验
        throw new RuntimeException("the attr magic set " + magicName + " is not int MAGIC_ARRAY");
    }

    /**
     * 加载附加魔法
     */
    void initAddMagics(String[] magicNames) {
        try {
            for (String s : magicNames) {
                s = s.trim();// 去除两边的空白
                String magicName = s;
                // An empty entry, such as the middle of "A||B", adds a NoMagic instead of failing.
                if (StringUtils.isEmpty(magicName)) {// xml不配置效果魔法，默认使用空魔法
                    magicName = NoMagic.class.getSimpleName();
                }
                boolean isImportMagic = false;// 该属性校验魔法是否在魔法集中.
                for (Class magic : MAGIC_ARRAY) {
                    if (StringUtils.equals(magicName, magic.getSimpleName())) {
                        LogUtil.i(TAG, "magic:" + magicName);// 输出魔法名
                        Magic mmagic = (Magic) magic.getConstructor(LoadingImageView.class).newInstance(this);
                        mAddtionMagics.add(mmagic);
                        isImportMagic = true;
                        break;
                    }
                }
                if (!isImportMagic) {
                    // 魔法名不在魔法集中，抛异常做强校验
                    throw new RuntimeException("the attr magic set " + magicName + " is not int MAGIC_ARRAY");
                }
            }
        } catch (Exception e) {
            // This also catches the unknown-name exception thrown inside the loop and rethrows it
            // with the same message; magics added before the bad name stay in the list.
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量前回调各魔法
        mMagic.onPreMeasure(widthMeasureSpec, heightMeasureSpec);
        for (Magic magic : mAddtionMagics) {
            magic.onPreMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        if (imageMode == TYPE_NO_WRAP) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            onPostMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Other modes start from what the specs allow with a minimum of 0: the spec size for
            // EXACTLY or AT_MOST, and 0 for UNSPECIFIED.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();
            Drawable d = getDrawable();
            if (imageMode == TYPE_WRAP_WIDTH) {
                if (null != d && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                    // For example, height 300 and a 400x200 image give width 600.
                    viewWidth = Math.round(1.0f * viewHeight * d.getIntrinsicWidth() / d.getIntrinsicHeight());
                } else {
                    // With no usable drawable the setDefaultWH ratio is used; if that is unset
                    // too, the width stays at its spec size.
                    if (defW > 0 && defH > 0) {
                        viewWidth = Math.round(1.0f * viewHeight * defW / defH);
                    }
                }
            } else if (imageMode == TYPE_WRAP_HEIGHT) {
                if (null != d && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                    // For example, width 300 and a 400x200 image give height 150.
                    viewHeight = Math.round(1.0f * viewWidth / d.getIntrinsicWidth() * d.getIntrinsicHeight());
                } else {
                    if (defW > 0 && defH > 0) {
                        viewHeight = Math.round(1.0f * viewWidth / defW * defH);
                    }
                }
            } else if (imageMode == TYPE_SQUAR_WRAP_HEIGHT) {
                // The width spec also stands in for the height, and the early return skips the
                // EXACTLY specs below, so the dimension set above is replaced.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                onPostMeasure(widthMeasureSpec, widthMeasureSpec);
                return;
            }
            // Forcing EXACTLY makes ImageView keep the derived sizes; an imageMode matching none
            // of the constants reaches here with both sizes untouched.
            int widthSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, heightSpec);
            onPostMeasure(widthSpec, heightSpec);
        }

    }

    private void onPostMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMagic.onPostMeasure(widthMeasureSpec, heightMeasureSpec);
        for (Magic magic : mAddtionMagics) {
            magic.onPostMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mMagic.onPreLayout(changed, left, top, right, bottom);
        for (Magic magic : mAddtionMagics) {
            magic.onPreLayout(changed, left, top, right, bottom);
        }
        super.onLayout(changed, left, top, right, bottom);
        mMagic.onPostLayout(changed, left, top, right, bottom);
        for (Magic magic : mAddtionMagics) {
            magic.onPostLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mMagic.onPreDraw(canvas);
        for (Magic magic : mAddtionMagics) {
            magic.onPreDraw(canvas);
        }
        // Pre-draw hooks paint beneath the image, as StaticMagic's placeholder does, and post-draw
        // hooks paint over it.
        super.onDraw(canvas);
        mMagic.onPostDraw(canvas);
        for (Magic magic : mAddtionMagics) {
            magic.onPostDraw(canvas);
        }
    }

    /**
     * Fallback aspect ratio for the two wrap modes, used only when the drawable is missing or
     * lacks a positive intrinsic size; 0 in either value disables it.
     */
    int defW = 0; // 默认宽高比
    int defH = 0;

    /**
     * Takes effect at the next measure; it does not request a layout itself.
     */
    public void setDefaultWH(int w, int h) {
        defW = w;
        defH = h;
    }

    /**
     * These four callbacks reach the magics because loadImage registers this view as the
     * BitmapManager's progress listener.
     */
    @Override
    public void onStart() {
        mMagic.onStart();
        for (Magic magic : mAddtionMagics) {
            magic.onStart();
        }
    }

    @Override
    public void onProgress(int current, int total) {
        mMagic.onProgress(current, total);
        for (Magic magic : mAddtionMagics) {
            magic.onProgress(current, total);
        }
    }

    @Override
    public void onDone() {
        mMagic.onDone();
        for (Magic magic : mAddtionMagics) {
            magic.onDone();
        }
    }

    @Override
    public void onFailed() {
        mMagic.onFailed();
        for (Magic magic : mAddtionMagics) {
            magic.onFailed();
        }
    }

    // 默认图片管理器
    private BitmapManager mBitmapLoader;

    public void initDefaultBitmapLoader(BitmapManager bitmapLoader) {
        mBitmapLoader = bitmapLoader;
    }

    /**
     * Creates a screen-sized BitmapManager on first use unless one was supplied through
     * initDefaultBitmapLoader.
     */
    public BitmapManager getmBitmapLoader() {
        if (mBitmapLoader == null) {
            mBitmapLoader = new BitmapManager(MeilaApplication.screenWidth, MeilaApplication.screenHeight);
        }
        return mBitmapLoader;
    }

    /**
     * 使用BitmapLoader便于管理图片。
     */
    public void loadImage(final String url) {
        getmBitmapLoader().loadBitmap(this, url, imgCallback, this);
    }

    /**
     * 默认图片加载回调，tag与url一致时才设置图片
     */
    public BitmapCoder.ImageCallback imgCallback = new BitmapCoder.ImageCallback() {
        @Override
        public void imageLoad(View imageView, Bitmap bitmap, String imageTag) {
            // The bitmap is set only when imageTag equals the view's current tag; a null view,
            // bitmap or tag skips it.
            if (imageView != null) {
                if (bitmap != null && imageTag != null) {
                    if (imageTag.equals(imageView.getTag())) {
                        ((ImageView) imageView).setImageBitmap(bitmap);
                    }
                }
            }
        }
    };

    /**
     * The given callback shadows the field and alone decides whether the bitmap is set.
     */
    public void loadImage(final String url, BitmapCoder.ImageCallback imgCallback) {
        getmBitmapLoader().loadBitmap(this, url, imgCallback, this);
    }

    /**
     * 设置单个附加魔法(即清空老的附加魔法，添加新的魔法)
     */
    @Deprecated
    public void setSingleAddtionMagic(Magic magic) {
        clearAddtionMagics();
        addtionMagic(magic);
    }

    /**
     * Returns the live list, so changes callers make affect later hooks.
     */
    public List<Magic> getAddtionMagics() {
        return mAddtionMagics;
    }

    private Context mContext;

    /**
     * 添加附加魔法
     */
    @Deprecated
    public void addtionMagic(Magic magic) {
        // Null is ignored but duplicates are not, so the same instance added twice runs every hook
        // twice.
        if (magic != null) {
            mAddtionMagics.add(magic);
        }
    }

    /**
     * 清空附加魔法
     */
    public void clearAddtionMagics() {
        mAddtionMagics.clear();
    }

    /**
     * 去除某个附加魔法
     */
    public void remove(Magic magic) {
        // Removes only the first occurrence.
        mAddtionMagics.remove(magic);
    }

    /**
     * Uses the same lookup as the XML attribute: null or empty selects NoMagic, an unknown name
     * throws, and no redraw is requested.
     */
    public void setMagic(String magic) {
        initMagic(magic);
    }

    /**
     * Any int is accepted and used at the next measure; see the mode constants for the values
     * handled.
     */
    public void setWrapMode(int bm) {
        imageMode = bm;
    }

}
