/*
 * Draws a round user avatar that fills the view, with a small type badge pinned to the
 * bottom-right corner, and loads either image from a URL or takes a bitmap directly. The setters
 * store the URL as a view tag and reset state, and the load listeners write back the bitmap and
 * its size. onMeasure turns that size into the badge's box by one of three formats, and onLayout
 * places the badge from those measured values, so it depends on onMeasure running first. Clipping
 * is turned off here and on the parent so the badge can overhang the right edge.
 */
package com.midenix.meila.widget.userview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.RoundSimpleImageView;

/**
 * 用户头像和类型icon的view
 */
public class UserHeadIconView extends FrameLayout {
    private final String TAG = "UserHeadIconView";
    private float smallTypeIconSize = 36;// 当父view的宽小于这个大小时, 类型icon不显示
    private float largeTypeIconSize = 80;// 类型icon按比例缩放时参考的父view宽(底图)
    private float typeIconBaseSize = 32;// 类型icon的参考尺寸(底图)
    private float typeIconSpacing = 20;// 类型icon的参考间距(底图)
    private float defaultIconSize = 40;// 默认类型icon的尺寸, 当父view不小于widthThreshold的时候
    private float widthThreshold = 100;// 宽度阈值, 当小于这个数时是小尺寸格式
    float typeIconWidth = 0;// 类型icon的原始宽
    float typeIconHeight = 0;// 类型icon的原始高
    RoundSimpleImageView userHeadIcon;// 用户头像
    ImageView typeIcon;// 类型icon
    /**
     * Sizes from the latest onMeasure specs; onLayout uses parentHeight rather than its own bounds
     * to put the badge at the bottom.
     */
    private int parentWidth = 0;
    private int parentHeight = 0;
    private float typeIconMeasuredWidth = 0;// 测量出来的类型icon的最后的宽
    private float typeIconMeasuredHeight = 0;// 测量出来的类型icon的最后的高
    private float borderWidth = 0;
    private int borderColor = 0;

    private BitmapManager imageLoader;
    /**
     * Read by TypeIconClickForwarder on each badge click; while it is null, badge clicks do
     * nothing.
     */
    View.OnClickListener typeOnClickListener;

    private boolean extraWidthEnabled = false;// 是否要修改view的width变大
    private boolean mInitFlag = false;

    public UserHeadIconView(Context context) {
        super(context);
        mInitFlag = false;
        initView(context, null);
    }

    public UserHeadIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInitFlag = false;
        initView(context, attrs);
    }

    public UserHeadIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInitFlag = false;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Lets the badge, which onLayout may place partly past the right edge, draw outside this
        // view's bounds.
        setClipChildren(false);
        userHeadIcon = new RoundSimpleImageView(context);
        borderColor = context.getResources().getColor(R.color.black_08);
        borderWidth = context.getResources().getDimensionPixelSize(R.dimen.px_1_w750);
        userHeadIcon.setBorderWidth(borderWidth, false);
        userHeadIcon.setBorderColor(borderColor, false);
        userHeadIcon.setBackgroundResource(R.drawable.avatar_default);
        typeIcon = new ImageView(context);
        typeIcon.setOnClickListener(new TypeIconClickForwarder(this));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The avatar is added first with MATCH_PARENT, so it fills the frame and the badge added
        // after it draws on top.
        addView(userHeadIcon, lp);
        addView(typeIcon);
        // The resource dimensions replace the field defaults, so the sizing math in onMeasure and
        // onLayout works in pixels.
        smallTypeIconSize = context.getResources().getDimensionPixelSize(R.dimen.px_36_w750);
        largeTypeIconSize = context.getResources().getDimensionPixelSize(R.dimen.px_80_w750);
        typeIconBaseSize = context.getResources().getDimensionPixelSize(R.dimen.px_32_w750);
        typeIconSpacing = context.getResources().getDimensionPixelSize(R.dimen.px_20_w750);
        defaultIconSize = context.getResources().getDimensionPixelSize(R.dimen.px_40_w750);
        widthThreshold = context.getResources().getDimensionPixelSize(R.dimen.px_100_w750);
        imageLoader = new BitmapManager(MeilaApplication.screenWidth, MeilaApplication.screenHeight);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        typeIconMeasuredWidth =  0;
        typeIconMeasuredHeight = 0;

        // A zero badge size means no bitmap size is known yet, which setTypeIcon forces until its
        // load arrives; the badge is then measured 0x0.
        if (0 == typeIconWidth || 0 == typeIconHeight || parentWidth < smallTypeIconSize) {
            // 小于最小的格式, 不做类型icon的处理
            // 没有设置类型icon, 也按这种方式处理
            typeIconMeasuredWidth = 0;
            typeIconMeasuredHeight = 0;
        } else if(parentHeight < widthThreshold) {
            // 中格式
            if(0 < typeIconWidth) {
                // The badge scales with the width: a width of 60 with base 32 and reference 80
                // gives 60*32/80 = 24, a 24x24 square.
                typeIconMeasuredWidth = parentWidth * typeIconBaseSize / largeTypeIconSize;
                typeIconMeasuredHeight = typeIconMeasuredWidth;
            } else {
                typeIconMeasuredWidth = 0;
                typeIconMeasuredHeight = 0;
            }
        } else {
            // 大格式:　根据类型icon的宽高比修改宽度
            typeIconMeasuredWidth = defaultIconSize;
            typeIconMeasuredHeight = defaultIconSize;
            // Only a bitmap wider than the default widens the badge, and its height stays the
            // same: with default 40, a 120x60 bitmap gives 40*120/60 = 80 by 40, while a 30x30
            // bitmap stays 40x40.
            if(typeIconWidth > defaultIconSize && typeIconHeight > 0)
                typeIconMeasuredWidth = typeIconMeasuredHeight * typeIconWidth / typeIconHeight;
        }

        int widthMeasure = MeasureSpec.makeMeasureSpec((int) typeIconMeasuredWidth, MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec((int) typeIconMeasuredHeight, MeasureSpec.EXACTLY);
        typeIcon.measure(widthMeasure, heightMeasure);
        // Passing the height spec for both axes makes the avatar a square sized by the height.
        userHeadIcon.measure(heightMeasureSpec, heightMeasureSpec);

        int extraWidth = 0;
        // The extra width is how far the badge reaches beyond its nominal slot: in the mid format
        // a 24-wide badge with spacing 20 and base 32 gets a slot of 20*24/32 = 15, so 9 is added;
        // negative results are clamped to 0.
        if(extraWidthEnabled) {
            float iconWidth = 0;
            if(parentWidth < widthThreshold) {
                // 中格式
                iconWidth = typeIconSpacing * typeIconMeasuredWidth / typeIconBaseSize;
            } else {
                // 大格式
                iconWidth = defaultIconSize;
            }
            extraWidth = (int) (typeIconMeasuredWidth - iconWidth);
            if(extraWidth < 0) extraWidth = 0;
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(parentWidth + extraWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        LogUtil.d(TAG, "UserHeadIconView --> mParentWidth = " + parentWidth + ";" + "extraWidth = " + extraWidth);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        float iconWidth = 0;
        if(width < widthThreshold) {
            // 中格式
            iconWidth = typeIconSpacing * typeIconMeasuredWidth / typeIconBaseSize;
        } else {
            // 大格式
            iconWidth = defaultIconSize;
        }
        int typeIconLeft = 0;
        // With extra width the badge sits flush with the right edge; otherwise it starts one slot
        // width in from the edge, so a 24-wide badge in a 15 slot overhangs by 9, which the
        // disabled clipping lets show.
        if(extraWidthEnabled)
            typeIconLeft = (int) (width - typeIconMeasuredWidth);
        else
            typeIconLeft = width - (int) iconWidth;
        int typeIconTop = (int) (parentHeight - typeIconMeasuredHeight);
        userHeadIcon.setCornerRadius(width / 2, false);
        typeIcon.layout(typeIconLeft, typeIconTop,
                typeIconLeft + (int) typeIconMeasuredWidth,
                typeIconTop + (int) typeIconMeasuredHeight);
    }

    /**
     * 设置类型icon (load之前先清空)
     */
    public void setTypeIcon(String url) {
        // Hiding the badge and zeroing its size first makes the next measure give it no space
        // until the new load succeeds; with an empty URL it simply stays hidden.
        typeIcon.setVisibility(View.GONE);
        typeIcon.setTag(url);
        typeIconWidth = 0;
        typeIconHeight = 0;
        if(!TextUtils.isEmpty(url))
            imageLoader.loadBitmap(url, new TypeIconLoadListener(this), null);
    }

    /**
     * 设置类型icon bitmap
     */
    public void setTypeIconBmp(Bitmap bmp) {
        typeIcon.setImageBitmap(bmp);
        // A null bitmap keeps the previous size, and visibility is not touched, so a badge hidden
        // by setTypeIcon stays hidden.
        if(null != bmp) {
            typeIconWidth = bmp.getWidth();
            typeIconHeight = bmp.getHeight();
        }
    }

    /**
     * 设置用户头像 (load之前先清空)
     */
    public void setUserHeadIcon(String url) {
        // Clearing first keeps the previous user's avatar from showing while the new one loads,
        // and the tag lets the load listener drop stale results.
        userHeadIcon.setImageBitmap(null);
        userHeadIcon.setTag(url);
        if(!TextUtils.isEmpty(url))
            imageLoader.loadBitmap(url, new UserHeadIconLoadListener(this), null);
    }

    /**
     * 设置用户头像 bitmap
     */
    public void setUserHeadIconBmp(Bitmap bmp) {
        userHeadIcon.setImageBitmap(bmp);
    }

    /**
     * 设置用户(用用户头像和用户类型)
     */
    public void setUser(User u) {
        setUserHeadIcon(u.avatar);
        setTypeIcon(u.new_type_img);
    }

    /**
     * 设置用户数据, 带类型
     * @param getDataIndex 0: user.new_type_img; 1:user.new_type_icon
     */
    public void setUser(User u, int getDataIndex) {
        setUserHeadIcon(u.avatar);
        // Any other index sets only the avatar and leaves the type badge as it was.
        if(0 == getDataIndex) {
            setTypeIcon(u.new_type_img);
        } else if(1 == getDataIndex) {
            setTypeIcon(u.new_type_icon);
        }
    }

    /**
     * 设置类型icon的点击监听
     */
    public void setTypeOnClickListener(View.OnClickListener l) {
        typeOnClickListener = l;
    }

    /**
     * 被添加到父view时, 关闭父view的clipChildren
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // The parent must not clip either, or the overhanging badge would be cut off at this
        // view's bounds.
        if(parent != null && parent instanceof ViewGroup)
            ((ViewGroup) parent).setClipChildren(false);
    }
}
