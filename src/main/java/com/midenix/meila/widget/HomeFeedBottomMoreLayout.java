/*
 * Draws a tappable strip under a feed card with up to three thumbnails, two lines of text and an
 * arrow. The private init runs from each constructor: it inflates the layout once and binds its
 * children. setData then attaches a play-icon overlay to each thumbnail, showing it only when the
 * feed's jump_label is "video". It also loads as many thumbnails as there are images, sets the
 * texts, and makes the whole strip open through a listener built from the stat source, feed and
 * data.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.bean.FeedExtraBottom;
import com.midenix.meila.bean.Feedfeed;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.load.DrawViewMagic;
import com.midenix.meila.widget.load.LoadingImageView;

public class HomeFeedBottomMoreLayout extends FrameLayout {
	Context mContext;
	private BitmapManager imageLoader;
	private LinearLayout jumpLayout;
	private LoadingImageView iconView1;
	private LoadingImageView iconView2;
	private LoadingImageView iconView3;
	private CustomTextView titleText1;
	private CustomTextView titleText2;
	private ImageView arrowView;
	
	public HomeFeedBottomMoreLayout(Context context) {
		super(context);
		init(context);
	}

	public HomeFeedBottomMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public HomeFeedBottomMoreLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }
    
    private void init(Context context){
    	mContext = context;
    	if(imageLoader == null){
    		imageLoader = new BitmapManager();
    	}
    	// Inflated without a parent, so the root's XML layout attributes are dropped, and
    	// FrameLayout gives the added view its default layout parameters.
    	View rootView=LayoutInflater.from(context).inflate(R.layout.home_feed_bottom_more_layout, null);
    	this.addView(rootView);
    	
    	iconView1 = (LoadingImageView) rootView.findViewById(R.id.iv_1);
    	iconView2 = (LoadingImageView) rootView.findViewById(R.id.iv_2);
    	iconView3 = (LoadingImageView) rootView.findViewById(R.id.iv_3);
    	arrowView = (ImageView) rootView.findViewById(R.id.arrow_iv);
    	titleText1 = (CustomTextView) rootView.findViewById(R.id.tv_title_1);
    	titleText2 = (CustomTextView) rootView.findViewById(R.id.tv_title_2);
    	jumpLayout = (LinearLayout) rootView.findViewById(R.id.ll_jump);
    	
    }
    
    /**
     * Passes null for the feed and stat source, so the play overlays stay hidden and the click
     * listener gets nulls for both.
     */
    public void setData(FeedExtraBottom data){
    	setData(data, null, null);
    }
    public void setData(FeedExtraBottom data, final Feedfeed f, final String statSource){

		if(data != null){
			
			// Fresh overlays are made on every call and handed to the thumbnails, and all three
			// get the same play drawable and placement values.
			DrawViewMagic dm1 = new DrawViewMagic(iconView1);
			DrawViewMagic dm2 = new DrawViewMagic(iconView2);
			DrawViewMagic dm3 = new DrawViewMagic(iconView3);
			iconView1.setSingleAddtionMagic(dm1);
			iconView2.setSingleAddtionMagic(dm2);
			iconView3.setSingleAddtionMagic(dm3);
			dm1.setLocationType(5);
			dm2.setLocationType(5);
			dm3.setLocationType(5);
			dm1.setBitmap(R.drawable.feed_icon_play, 0.5f, 0.5f);
			dm2.setBitmap(R.drawable.feed_icon_play, 0.5f, 0.5f);
			dm3.setBitmap(R.drawable.feed_icon_play, 0.5f, 0.5f);
			// The overlay shows only for the exact label "video"; a null feed or any other label
			// hides it on all three thumbnails.
			if (f != null && "video".equals(f.jump_label)) {
				dm1.showView(true);
				dm2.showView(true);
				dm3.showView(true);
			} else {
				dm1.showView(false);
				dm2.showView(false);
				dm3.showView(false);
			}

    		// Only sizes 1 to 3 are handled. A null or empty list, or more than three images,
    		// changes neither visibility nor images, so the thumbnails keep what the last call
    		// set.
    		if(data.imgs != null && data.imgs.size() > 0){
    			int length = data.imgs.size();
    			if(length == 1){
    				iconView1.setVisibility(VISIBLE);
    				// Unused slots are made INVISIBLE, not GONE, so they keep their space and the
    				// shown thumbnails stay in place.
    				iconView2.setVisibility(INVISIBLE);
    				iconView3.setVisibility(INVISIBLE);
    				loadImage(iconView1, data.imgs.get(0));
    				
    			} else if(length == 2){
    				iconView1.setVisibility(VISIBLE);
    				iconView2.setVisibility(VISIBLE);
    				iconView3.setVisibility(INVISIBLE);
    				loadImage(iconView1, data.imgs.get(0));
    				loadImage(iconView2, data.imgs.get(1));
    				
    			} else if(length == 3){
    				iconView1.setVisibility(VISIBLE);
    				iconView2.setVisibility(VISIBLE);
    				iconView3.setVisibility(VISIBLE);
    				loadImage(iconView1, data.imgs.get(0));
    				loadImage(iconView2, data.imgs.get(1));
    				loadImage(iconView3, data.imgs.get(2));
    				
    			}
    		}
    		
    		//文字
    		if(!TextUtils.isEmpty(data.title)){
    			titleText1.setCustomText(data.title);
    			arrowView.setVisibility(VISIBLE);
    		} else {
    			titleText1.setCustomText("");
    			arrowView.setVisibility(GONE);
    		}
    		if(!TextUtils.isEmpty(data.sub_title)){
    			titleText2.setCustomText(data.sub_title);
    			
    		} else {
    			titleText2.setCustomText("");
    		}

    		// Only set when data is non-null. A null data argument leaves the previous listener
    		// and content untouched.
    		this.setOnClickListener(new HomeFeedExtraClickListener(this, statSource, f, data));
    		
		}
    }
    /**
     * A null item or an empty img4 URL skips loading, and the view then keeps whatever image it
     * already had.
     */
    private void loadImage(ImageView imgView, ImgItem m) {
        if (m != null && imageLoader != null && !TextUtils.isEmpty(m.img4)) {
            imageLoader.loadBitmap(imgView, m.img4, null, null);
        }
    }
}
