/*
 * A tile with a square thumbnail sized to one third of the screen width, plus a tag row and a
 * secondary text line. init inflates the layout, sizes the image and hides the tag row. setImage,
 * setTagText and setOtherText each update one part independently, clearing or hiding it on empty
 * input.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

public class HomeFeedCommonView extends LinearLayout {
    private Context mContext;
    private View itemView;
    private BitmapManager imageLoader;
    TextView titleText;
    TextView otherText;
    SquareWrapHImageView image;
    LinearLayout tagLayout;

    public HomeFeedCommonView(Context context) {
        super(context);
        init(context, null);
    }

    public HomeFeedCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public HomeFeedCommonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }


    public void init(Context context, AttributeSet attrs) {
        mContext = context;
        imageLoader = new BitmapManager(context);
        itemView = View.inflate(mContext, R.layout.custom_home_feed_common_view, null);
        titleText = (TextView) itemView.findViewById(R.id.tv1);
        otherText = (TextView) itemView.findViewById(R.id.tv2);
        image = (SquareWrapHImageView) itemView.findViewById(R.id.img);
        // Three tiles plus px_8 of spacing fill the screen width. For example, with a 1080 px
        // screen and px_8 resolving to 8 px, (1080 − 8) / 3 = 357 px by integer division, used for
        // both width and height.
        int w = (MeilaApplication.screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.px_8))/3;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
        image.setLayoutParams(lp);
        tagLayout = (LinearLayout) itemView.findViewById(R.id.ll_tv1_layout);
        // Starts hidden and shows only once setTagText receives non-empty text.
        tagLayout.setVisibility(View.GONE);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        removeAllViews();
        addView(itemView, lp);


    }

    public void setImage(String image1Url) {
        if(!TextUtils.isEmpty(image1Url)) {
            // An empty URL clears the bitmap so a reused tile does not keep the previous image. A
            // non-empty one loads with the default-image callback built around this view.
            imageLoader.loadBitmap(image, image1Url, new HomeFeedDefaultImageCallback(this), null);
        } else {
            image.setImageBitmap(null);
        }
    }

    public void setTagText(String title) {
        if(TextUtils.isEmpty(title)) {
            tagLayout.setVisibility(GONE);
        } else {
            tagLayout.setVisibility(VISIBLE);
            titleText.setText(title);
        }
    }

    public void setOtherText(String otherStr) {
        if(!TextUtils.isEmpty(otherStr)) {
            otherText.setVisibility(VISIBLE);
            otherText.setText(otherStr);
        } else {
            otherText.setText("");
            otherText.setVisibility(GONE);
        }
    }

    /**
     * Built once per view around this instance and exposed publicly; setImage passes a different
     * callback to the loader.
     */
    public BitmapCoder.ImageCallback imageCallback = new HomeFeedImageLoadCallback(this);

}
