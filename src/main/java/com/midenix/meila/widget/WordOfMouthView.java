/*
 * Lays out a white row of square product thumbnails beside a more icon, fitting as many as the
 * width allows. init inflates the layout and computes the spacing, item size and available width
 * once, from the screen width held in MeilaApplication. fillView then rebuilds the row and asks a
 * LoadUrlListener to fill each image by its position.
 */
package com.midenix.meila.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;

/**
 * 口碑信息控件
 */
public class WordOfMouthView extends RelativeLayout
{
    private Context context;

    /**
     * Spacing is 1.6% of the screen width, kept as a float and truncated only when applied as a
     * margin.
     */
    private float itemSpacing = 0;
    private int itemSize = 0;
    private int availableWidth;
    private int itemCount = 5;

    private LinearLayout productsLayout;
    private ImageView moreIcon;

    private LoadUrlListener loadUrlListener;
    public interface LoadUrlListener{
        public void loadImageUrl(ImageView favorites, int position);
    }

    public void setOnLoadUrlListener(LoadUrlListener listener){
        loadUrlListener = listener;
    }

    public WordOfMouthView(Context context)
    {
        super(context);
        init(context);
    }

    public WordOfMouthView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WordOfMouthView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        setBackgroundColor(Color.WHITE);

        int paddingh = context.getResources().getDimensionPixelOffset(R.dimen.px_28_w750);
        itemSpacing = MeilaApplication.screenWidth * 0.016f;
        itemSize = context.getResources().getDimensionPixelOffset(R.dimen.px_116_w750);

        View v = LayoutInflater.from(context).inflate(R.layout.view_word_of_mouth, null);
        moreIcon = (ImageView) v.findViewById(R.id.iv_more);
        productsLayout = (LinearLayout) v.findViewById(R.id.ll_products);
        addView(v);

        availableWidth = MeilaApplication.screenWidth - paddingh * 3 - moreIcon.getWidth();
    }

    /**
     * Each call clears the row first. The count is floor((availableWidth - icon width) / (spacing
     * + size)), capped at productSize: available 600, icon 0, spacing 12 and size 116 give 600 /
     * 128 = 4.68, so 4 images, or 3 if productSize is 3. A zero or negative productSize adds
     * nothing.
     */
    public void fillView(int productSize){
        productsLayout.removeAllViews();
        itemCount = (int) ((availableWidth - moreIcon.getWidth()) / (itemSpacing + itemSize));
        itemCount = itemCount > productSize ? productSize : itemCount;

        for (int i = 0; i < itemCount; i++){
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize, itemSize);
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            lp.rightMargin = (int) itemSpacing;
            // Without a listener the images are added empty; the listener gets each image before
            // it is attached, with an index from 0 to itemCount - 1.
            if(loadUrlListener != null)
                loadUrlListener.loadImageUrl(img, i);
            productsLayout.addView(img, lp);
        }
    }
}
