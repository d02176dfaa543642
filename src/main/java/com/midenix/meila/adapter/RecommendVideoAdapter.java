/*
 * Shows a recommended video set as a header plus rows of two videos each, fed by one
 * RecommendVideo object through setData. Row i maps to videos i*2 and i*2+1, and fillDataToView
 * binds one half, hiding it when no video exists. Thumbnails load through a BitmapManager whose
 * results go to a VideoImageLoader, and the header and cells attach click listeners that read this
 * adapter's activity and data.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.RecommendVideo;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;

/**
 * 推荐视频列表 适配器
 */
public class RecommendVideoAdapter extends MeilaBaseAdapter {
	Activity activity;
	String pageSource;
	
    // 图片加载
    private BitmapManager imageLoader;
    /**
     * Created once and shared by every thumbnail load; it switches between the bitmap and a
     * placeholder.
     */
    BitmapCoder.ImageCallback imageLoadCallback = new VideoImageLoader(this);
    RecommendVideo recommendVideo;
    private int screenWidth = 0;

	public RecommendVideoAdapter(Activity activity) {
		super();
		this.activity = activity;
		imageLoader = new BitmapManager(activity);
		// Read once here; the thumbnail size in fillDataToView depends on it.
		screenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
	}
	
	 /**
	  * Neither value triggers a refresh here; the header listener reads both fields when tapped,
	  * so later calls change where an already-bound header jumps.
	  */
	 public void setData(String pageSource,RecommendVideo recommendVideo) {
		this.pageSource=pageSource;
        this.recommendVideo = recommendVideo;
    }


    @Override
    public boolean isNeedHeader() {
        // The header appears only when there is at least one row of videos.
        return getCount() > 0;
    }

    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public View getHeaderView(View convertView) {
        // A recycled view is reused only when its id shows it is the title layout; anything else
        // is replaced by a fresh inflation.
        if (convertView != null && convertView.getId() == R.id.item_recommend_video_title) {

        } else {
            convertView = View.inflate(activity, R.layout.item_recommend_video_title, null);
        }
        
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvMore = (TextView) convertView.findViewById(R.id.tv_more);
        ImageView ivMore = (ImageView) convertView.findViewById(R.id.iv_img_bg);
        
        // With no recommendation the views are left as they are and no click listener is set.
        if (recommendVideo != null) {
			if (recommendVideo.has_more) {
				tvMore.setVisibility(View.VISIBLE);
				ivMore.setVisibility(View.VISIBLE);
			} else {
				tvMore.setVisibility(View.INVISIBLE);
				ivMore.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(recommendVideo.title)) {
				TextHelper.setText(tvTitle, recommendVideo.title, activity);
			} else {
				tvTitle.setText("");
			}
        	 convertView.setOnClickListener(new RecommendHeaderClickListener(RecommendVideoAdapter.this));
        }
        return convertView;
    }

    @Override
    public View getFooterView(View convertView) {
        return null;
    }

    // 每行显示两个视频
    @Override
    public int getCount() {
        // Rounds up: five videos give three rows, the last with only a left cell; a null or empty
        // list gives zero.
        return (recommendVideo != null && recommendVideo.videos != null && recommendVideo.videos.size() > 0) ? (
                (recommendVideo.videos.size() % 2 == 0) ? recommendVideo.videos.size() / 2
                        : recommendVideo.videos.size() / 2 + 1) : 0;
    }

    @Override
    public VideoListItem getItem(int i) {
        // Indexes single videos, not rows, and returns null outside the list, which getView relies
        // on for the odd last cell.
        return (i >= 0 && recommendVideo != null && recommendVideo.videos != null && i < recommendVideo.videos.size())
                ? recommendVideo.videos.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        RowHolder hold;
        if (convertView != null && convertView.getId() == R.id.item_recommend_video) {
            hold = (RowHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.item_recommend_video, null);
            hold = new RowHolder();
            hold.leftView = convertView.findViewById(R.id.view_left);
            hold.rightView = convertView.findViewById(R.id.view_right);
            convertView.setTag(hold);
        }

        // For row 2 of five videos, getItem(4) fills the left cell and getItem(5) returns null,
        // hiding the right cell.
        fillDataToView(hold.leftView,getItem(i*2));
        fillDataToView(hold.rightView,getItem(i*2 + 1));
        
        return convertView;
    }
    public void fillDataToView(View view,VideoListItem item){
        if(item != null){
        	view.setVisibility(View.VISIBLE);
            ImageView ivImgVideo = (ImageView)view.findViewById(R.id.iv_img_bg);
            RelativeLayout parrentLayout = (RelativeLayout)view.findViewById(R.id.rl_parrent);
            TextView tvTitle = (TextView)view.findViewById(R.id.tv_video_title);
            TextView tvPlayCount = (TextView) view.findViewById(R.id.tv_video_play_count);
            
            if (!TextUtils.isEmpty(item.title)) {
        		TextHelper.setText(tvTitle, item.title, activity);
			}else{
				tvTitle.setText("");
			}
            if (item.played_count > 0) { 
            	tvPlayCount.setVisibility(View.VISIBLE);
            	tvPlayCount.setText(getCountString(item.played_count));
            }else{ 
            	tvPlayCount.setVisibility(View.GONE);
            	tvPlayCount.setText("");
            }
    		if(item.img != null){
    			// Each image is square with side (screen width minus two px_10 and two px_24
    			// margins) / 2; e.g. 1080 with margins of 10 and 24 gives (1080-20-48)/2 = 506.
    			int width = (screenWidth - activity.getResources().getDimensionPixelSize(R.dimen.px_10)*2 - activity.getResources().getDimensionPixelSize(R.dimen.px_24)*2);
    			width = width/2;
    			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,width);
    			ivImgVideo.setLayoutParams(params);
    			imageLoader.loadBitmap(ivImgVideo, item.img.img3, imageLoadCallback,null);
    		}else{
    			// Clears any bitmap left from a recycled cell.
    			ivImgVideo.setImageDrawable(null);
    		}
    		// The click listener is set for every item, with or without an image.
    		view.setOnClickListener(new RecommendVideoClickListener(RecommendVideoAdapter.this,item));
        }else{
        	// INVISIBLE keeps the empty cell's space in the row.
        	view.setVisibility(View.INVISIBLE);
        }
    }

    public static String getCountString(int count) {
        String str = "";
        // Counts from 10000 up are shown in units of 万 with one decimal: 12345 becomes "1.2万播放",
        // while 20000 formats as "2.0" and the ".0" is cut to give "2万播放"; smaller counts print
        // whole, as "9999播放".
        if (count >= 10000) {
            StringBuilder sb = new StringBuilder(String.format("%.1f", (double) count / 10000));
            if (sb.toString().endsWith(".0")) {
                sb.delete(sb.lastIndexOf("."), sb.lastIndexOf("0") + 1);
            }
            str = sb.append("万播放").toString();
        } else {
            str = count + "播放";
        }
        return str;
    }

    class RowHolder {
        View leftView;
        View rightView;
    }
    
    OnClickCallback clickCallback;
    /**
     * Callback type taking a slug string; it is stored through setOnclickCallback.
     */
    public interface OnClickCallback {
		void onClick(String slug);
	}
    public void setOnclickCallback(OnClickCallback callback) {
		this.clickCallback = callback;
	}

}
