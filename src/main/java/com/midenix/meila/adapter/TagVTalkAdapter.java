/*
 * Lays out a tag's vtalk topics two per row on top of HuatiRecommendAdapter. When a latest-vtalk
 * module has items and there are at least five topics, it inserts one extra cell in row 1. That
 * cell shows the topic at index 2 beside a grid of up to four latest-vtalk images. getCount,
 * getItem and getView each call canShowLatestVtalk to adjust for that cell. The header's write
 * icon goes to AddVtalkClickListener and the image grid to LatestVtalkClickListener.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.TagVTalkModule;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.HuatiRecommendItemView;
import com.midenix.meila.widget.header.SectionHeaderView;

public class TagVTalkAdapter extends HuatiRecommendAdapter
{
    private final int viewType = 1;
    BitmapManager imageLoader;
    TagVTalkModule latestVtalk;
    public TagVTalkAdapter(Activity activity, BitmapManager imageLoader)
    {
        super(activity);
        
        // A null loader is replaced, so fillImg can always call it.
        if(imageLoader == null)
        {
            this.imageLoader = new BitmapManager();
        }
        else
        {
            this.imageLoader = imageLoader;
        }
    }
    
    @Override
    public boolean isNeedHeader()
    {
        // Driven by the inherited showHeader flag, not by talkModule.
        return showHeader;
    }
    
    @Override
    public boolean isNeedFooter()
    {
        return false;
    }

    public void setData(TagVTalkModule module)
    {
        this.talkModule = module;
        // With a null module the inherited topic list is left as it was; otherwise the module's
        // vtalks replace it.
        if (talkModule != null)
        {
            setData(talkModule.vtalks);
        }
    }
    
    public void setLatestVtalk(TagVTalkModule latestVtalkModule)
    {
        this.latestVtalk = latestVtalkModule;
    }
    
    // the latest-vtalk cell is only shown when there are enough topics around it
    private boolean canShowLatestVtalk()
    {
    	// Example: four topics never show the cell even when latest vtalks exist; five or more
    	// topics do.
    	return latestVtalk != null && latestVtalk.vtalks != null && latestVtalk.vtalks.size() > 0 && topics != null && topics.size() >= 5;
    }

    private TagVTalkModule talkModule;
    private View headerView2;

    @Override
    public View getHeaderView(View convertView)
    {
        SectionHeaderView headerView = new SectionHeaderView(activity);
        headerView.setRightImg(R.drawable.selector_bg_title_icon_write);
        headerView.setRightImgVisible(true);
        headerView.setTitle((talkModule == null) ? "" : talkModule.title);
        headerView.setOnClickCallback(new AddVtalkClickListener(this));

        headerView2 = headerView.getView();

        return headerView2;
    }

    void overrideSlideUpTransition(Activity activity)
    {
        // An activity hosted inside a parent gets the transition applied through that parent; a
        // standalone activity applies it itself.
        if (activity.getParent() != null)
        {
            activity.getParent().overridePendingTransition(
                    R.anim.slide_up_in, android.R.anim.fade_out);
        }
        else
        {
            activity.overridePendingTransition(
                    R.anim.slide_up_in, android.R.anim.fade_out);
        }
    }

    @Override
    public View getFooterView(View convertView)
    {
        return null;
    }

    @Override
    public int getCount()
    {
        // Counts rows of two cells, rounding up after adding the extra cell. Example: six topics
        // with the cell give seven cells, so four rows; four topics without it give two rows.
        int ret = 0;
        if(topics != null)
        {
        	ret = topics.size();
        	if(canShowLatestVtalk()) {
				ret = ret + 1;
			}
        	if(ret % 2 == 0) {
        		ret = ret / 2;
        	} else {
        		ret = ret/2 + 1;
        	}
        }

        return ret;
    }
    
    @Override
    public Topic getItem(int position)
    {
    	Topic ret = null;
    	if(topics != null && topics.size() > position && position >= 0)
    	{
    		// With the extra cell, positions 0 and 1 map straight to topics and positions from 2
    		// map one further on, so position 2 returns topics[3]; an index past the end gives
    		// null.
    		if(canShowLatestVtalk()) {
    			if(position >= 2) {
    				if(topics.size() > position + 1)
    					ret = topics.get(position+1);
    			} else {
    				ret = topics.get(position);
    			}
    		} else {
    			ret = topics.get(position);
    		}
    	}
    	return ret;
    }
   
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	// Row 1 becomes the extra cell, row 0 goes to the superclass unchanged, and rows from 2
    	// are passed one lower, so row 3 is drawn as superclass row 2.
    	if(canShowLatestVtalk()) {
			if(isLatestVtalkPosition(position)) {
				return createLatestVtalkView(position);
			} else if(position < 1) {
				return super.getView(position, convertView, parent);
			} else {
				return super.getView(position-1, convertView, parent);
			}
		} else {
			return super.getView(position, convertView, parent);
		}
    	
    }
    
    private boolean isLatestVtalkPosition(int position) {
    	return position == 1 && canShowLatestVtalk();
    }
    
    private View createLatestVtalkView(int position) {
    	Topic topic = null;
    	// Only called with position 1, so this reads topics[2]; the greater-than-zero check
    	// excludes position 0.
    	if(topics != null && topics.size() > position*2 && position*2 > 0) {
    		topic = topics.get(position*2);
    	}
    	
    	View v = LayoutInflater.from(activity).inflate(R.layout.item_huati_latestvtalk, null);
    	HuatiRecommendItemView view_huati1 = (HuatiRecommendItemView)v.findViewById(R.id.view_recommendhuati1);
    	View view_space = v.findViewById(R.id.view_center_space);
    	LinearLayout ll_img_layout = (LinearLayout)v.findViewById(R.id.ll_img_layout);
    	ImageView iv_img_left_1 = (ImageView)v.findViewById(R.id.iv_img_line1_1);
    	ImageView iv_img_left_2 = (ImageView)v.findViewById(R.id.iv_img_line1_2);
    	ImageView iv_img_right_1 = (ImageView)v.findViewById(R.id.iv_img_line2_1);
    	ImageView iv_img_right_2 = (ImageView)v.findViewById(R.id.iv_img_line2_2);
    	TextView tv_title = (TextView)v.findViewById(R.id.tv_title);
    	TextView tv_english_title = (TextView)v.findViewById(R.id.tv_english_title);
    	
    	View view_sep_v1 = v.findViewById(R.id.view_sep_v1);
    	View view_sep_v2 = v.findViewById(R.id.view_sep_v2);
    	View view_sep_v3 = v.findViewById(R.id.view_sep_v3);
    	
    	// Gaps scale with screen width. At 1080 pixels the centre space is 37 pixels and each
    	// separator is 5, after float-to-int truncation.
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)((float)MeilaApplication.screenWidth * 0.035f), LinearLayout.LayoutParams.MATCH_PARENT);
    	view_space.setLayoutParams(lp);
    	lp = new LinearLayout.LayoutParams((int)((float)MeilaApplication.screenWidth * 0.005f), LinearLayout.LayoutParams.MATCH_PARENT);
    	view_sep_v1.setLayoutParams(lp);
    	view_sep_v3.setLayoutParams(lp);
    	lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)((float)MeilaApplication.screenWidth * 0.005f));
    	view_sep_v2.setLayoutParams(lp);

    	if(topic != null) {
    		view_huati1.setVisibility(View.VISIBLE);
    		view_huati1.setHuatiInfo(topic);
    		view_huati1.setTag(tagResource);
    	} else {
    		// INVISIBLE rather than GONE keeps the left half's space in the layout.
    		view_huati1.setVisibility(View.INVISIBLE);
    	}
    	
    	if(latestVtalk != null && latestVtalk.vtalks != null && latestVtalk.vtalks.size() > 0) {
    		ll_img_layout.setVisibility(View.VISIBLE);
    		// The grid shows the first image of each of the first four latest vtalks; a slot
    		// without a vtalk or image is hidden.
    		fillImg(iv_img_left_1, getLatestVtalkImage(0));
    		fillImg(iv_img_left_2, getLatestVtalkImage(1));
    		fillImg(iv_img_right_1, getLatestVtalkImage(2));
    		fillImg(iv_img_right_2, getLatestVtalkImage(3));
    	} else {
    		ll_img_layout.setVisibility(View.INVISIBLE);
    	}
    	
    	if(latestVtalk != null) {
    		if(!TextUtils.isEmpty(latestVtalk.title)) {
        		tv_title.setText(latestVtalk.title);
        	} else {
        		tv_title.setText("");
        	}
        	if(!TextUtils.isEmpty(latestVtalk.title_en)) {
        		tv_english_title.setText(latestVtalk.title_en);
        	} else {
        		tv_english_title.setText("");
        	}
        	
        	// Titles fall back to empty text, and the click listener goes on the image grid only,
        	// not on the whole cell.
        	ll_img_layout.requestFocus();
        	ll_img_layout.setOnClickListener(new LatestVtalkClickListener(this));
    	}
    	return v;
    }
    
    private ImgItem getLatestVtalkImage(int index) {
    	ImgItem img = null;
    	// Returns null for an index outside the list, a null topic, or a topic with no images.
    	if(latestVtalk != null && latestVtalk.vtalks != null && latestVtalk.vtalks.size() > index && index >= 0) {
    		Topic topic = latestVtalk.vtalks.get(index);
    		if(topic != null && topic.imgs != null && topic.imgs.size() > 0) {
    			img = topic.imgs.get(0);
    		}
    	}
    	return img;
    }
    
    public void fillImg(ImageView view, ImgItem img) {
    	// Loads img4; a null image or an empty img4 hides the view while keeping its space.
    	if(img != null && !TextUtils.isEmpty(img.img4)) {
    		view.setVisibility(View.VISIBLE);
    		imageLoader.loadBitmap(view, img.img4, null, null);
    	} else {
    		view.setVisibility(View.INVISIBLE);
    	}
    }
}
