/*
 * Binds buyer comments to rows of a list view. Each row can show the commenter's avatar, nickname
 * and type icon, a star rating, the comment text, up to six photos in two rows of three, the date
 * followed by the bought variant's attributes, and a seller reply. getView inflates or recycles a
 * row through CommentViewHolder and fills it from the list given to setDataList, calling
 * showImages and getSizeString along the way. All image loads share one BitmapManager and one
 * CommentImageLoadCallback. Photo and user taps go to listener classes that call back into
 * jumpToBigImages or actionMenu.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.BuyerCommentItem;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.WareSubWare;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.product.write.ShowBigImagesActivity;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuyerCommentAdapter extends BaseAdapter {
	private Activity activity;
	private List<BuyerCommentItem> comments;
    private LayoutInflater inflater;
    private BitmapManager imageLoader;
    private Handler handler;
    /**
     * Package-private so CommentUserClickListener can open a user's page through it.
     */
    UserNavigator actionMenu;
    /**
     * One callback instance is passed to every loadBitmap call, for avatars, type icons and photo
     * thumbnails alike.
     */
    public BitmapCoder.ImageCallback imageLoadCallback=new CommentImageLoadCallback(this);
    /**
     * Read once in the constructor; later changes to the display width are not picked up by rows
     * bound afterwards.
     */
    private int screenWidth;
    /**
     * Applied only when a row is first inflated, so setWhiteBg must be called before the list
     * creates its rows; recycled rows keep the background they were built with.
     */
    private boolean whiteBg = false;
    
    public BuyerCommentAdapter(Activity act,Handler handler){
        this.activity = act;
        inflater = LayoutInflater.from(activity);
        this.handler = handler;
        actionMenu = new UserNavigator(act);
        imageLoader = new BitmapManager(act);
		
		// 获得屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's metrics, from which only the pixel width is kept.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }
    
    public void setWhiteBg(boolean b){
    	whiteBg = b;
    }

	/**
	 * The cast means the list passed in must really be serializable at runtime; jumpToBigImages
	 * passes an ArrayList, which is. The extra keys must match what ShowBigImagesActivity reads.
	 */
	public void jumpToShowBigImgsActivity(List<ImageTask> img_list,int pos,boolean can_delete) {
        Intent i = new Intent(activity, ShowBigImagesActivity.class);
        i.putExtra("key_comment_img_list", (Serializable)img_list);
        i.putExtra("key_img_selected_pos", pos);
        i.putExtra("can_delete", can_delete);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_left_in, 0);
    }
	
    /**
     * Does nothing for a null or empty list; otherwise opens the viewer at the tapped index with
     * deleting turned off.
     */
    void jumpToBigImages(List<ImgItem> imgs,int position){
    	if(imgs!=null && imgs.size()>0){
    		int size=imgs.size();
    		List<ImageTask> bigImgList=new ArrayList<ImageTask>(size);
    		for (int i=0;i<size;i++) {
				// The viewer gets each item's img URL, while the row thumbnails are loaded from
				// img4.
				bigImgList.add(ImageTask.makeFromUrl(imgs.get(i).img));
			}
    		
    		if(bigImgList.size()>0){
    			jumpToShowBigImgsActivity(bigImgList, position,false);
    		}
    	}
    }
    
    public void setDataList(List<BuyerCommentItem> data){
        this.comments = data;
    }

    @Override
    public int getCount() { 
        // Returning 0 while no data has been set keeps the list from asking for rows, so getView
        // can index comments without a null check.
        return comments==null?0:comments.size();
    }

    @Override
    public Object getItem(int position) { 
        return comments==null?null:comments.get(position);
    }

    @Override
    public long getItemId(int position) { 
        // The row position doubles as its id, so ids are not stable when the data list changes.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	CommentViewHolder holder = null;
        if (convertView == null) {
            holder = new CommentViewHolder();
    		// New rows only: the holder caches every child view so recycled rows skip the
    		// findViewById lookups.
    		convertView = inflater.inflate(R.layout.item_buyer_comment,null);
    		if(whiteBg){
    			convertView.setBackgroundColor(Color.WHITE);
    		}
    		holder.userInfoLayout = (LinearLayout)convertView.findViewById(R.id.ll_user_info);
    		holder.userIcon = (ImageView)convertView.findViewById(R.id.iv_user_icon);
    		
    		holder.userName = (TextView)convertView.findViewById(R.id.tv_user_name);
    		holder.typeIcon = (ImageView)convertView.findViewById(R.id.type_iv);
    		holder.starBar = (RatingBar) convertView.findViewById(R.id.rb_star);

    		holder.contentText = (TextView)convertView.findViewById(R.id.tv_comment_content);
    		
    		holder.imageLayout1 = (LinearLayout)convertView.findViewById(R.id.ll_img_layout1);
    		holder.image1 = (ImageView)convertView.findViewById(R.id.iv_img1);
    		holder.image2 = (ImageView)convertView.findViewById(R.id.iv_img2);
    		holder.image3 = (ImageView)convertView.findViewById(R.id.iv_img3);
    		holder.imageLayout2 = (LinearLayout)convertView.findViewById(R.id.ll_img_layout2);
    		holder.image4 = (ImageView)convertView.findViewById(R.id.iv_img4);
    		holder.image5 = (ImageView)convertView.findViewById(R.id.iv_img5);
    		holder.image6 = (ImageView)convertView.findViewById(R.id.iv_img6);
    		
    		holder.timeLayout = (LinearLayout)convertView.findViewById(R.id.ll_time_layout);
    		holder.timeText = (TextView)convertView.findViewById(R.id.tv_time);
    		holder.sizeText = (TextView)convertView.findViewById(R.id.tv_size);
    		// The size line is hidden for good; variant attributes are appended to the time text
    		// instead.
    		holder.sizeText.setVisibility(View.GONE);
    		holder.replyText = (TextView)convertView.findViewById(R.id.tv_comment_reply);
    		
    		convertView.setTag(holder);
    	}else{
            holder = (CommentViewHolder)convertView.getTag();
    	}
        
        // 图片自适应手机屏幕宽度
    	int paddings=activity.getResources().getDimensionPixelSize(R.dimen.px_48);
    	int interval=activity.getResources().getDimensionPixelSize(R.dimen.px_6)*2;
		// Three thumbnails per row share the width left after side padding and two gaps; for
		// example a 1080 px screen with paddings 48 and interval 12 gives (1080 - 48 - 12) / 3 =
		// 340 px squares.
		int imageWidth = (screenWidth - paddings - interval)/3;
		
		LinearLayout.LayoutParams image1LParams = 
				(LinearLayout.LayoutParams) holder.image1.getLayoutParams();
		// Reset on every bind because showImages may have enlarged this same params object for a
		// single-image comment in an earlier use of the row.
		image1LParams.width = imageWidth;
		image1LParams.height = imageWidth;

		LinearLayout.LayoutParams image2LParams = 
				(LinearLayout.LayoutParams) holder.image2.getLayoutParams();
		image2LParams.width = imageWidth;
		image2LParams.height = imageWidth;
		// image2, image3, image5 and image6 share one LayoutParams object and image4 shares
		// image1's, so a size change on one of them changes its partners too.
		holder.image2.setLayoutParams(image2LParams);
		holder.image3.setLayoutParams(image2LParams);
		holder.image4.setLayoutParams(image1LParams);
		holder.image5.setLayoutParams(image2LParams);
		holder.image6.setLayoutParams(image2LParams);

        // 设置数据
        BuyerCommentItem item = comments.get(position);
        if(item!=null){
    		// 显示用户头像和名字
			if(item.user != null){
				holder.userInfoLayout.setVisibility(View.VISIBLE);
				// A new listener per bind binds the click to this row's current item rather than
				// the one the recycled row first showed.
				holder.userInfoLayout.setOnClickListener(new CommentUserClickListener(this,item));
				imageLoader.loadBitmap(holder.userIcon, item.user.avatar,imageLoadCallback,null);
				// 显示用户昵称、图标
	        	if(!TextUtils.isEmpty(item.user.nickname)){
	        		holder.userName.setVisibility(View.VISIBLE);
	        		holder.userName.setText(item.user.nickname);
				}else{
					holder.userName.setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(item.user.new_type_icon)) {
					holder.typeIcon.setVisibility(View.GONE);
				} else {
					holder.typeIcon.setVisibility(View.VISIBLE);
					imageLoader.loadBitmap(holder.typeIcon,
							item.user.new_type_icon, imageLoadCallback, null);
				}
			}else{
				holder.userInfoLayout.setVisibility(View.GONE);	
			}
			// 显示星级
			holder.starBar.setRating(item.star);
    		// 显示点评内容
			if(!TextUtils.isEmpty(item.content)){
				holder.contentText.setVisibility(View.VISIBLE);
	            // The content goes through TextHelper instead of a plain setText.
	            TextHelper.setText(holder.contentText, item.content,activity);
			}else{
				holder.contentText.setVisibility(View.GONE);
			}
			// 显示图片
            showImages(holder, item);
			// 显示创建时间
			if(item.create_time>0){
				holder.timeText.setVisibility(View.VISIBLE);
    			// The date text is followed by the variant attributes from getSizeString, which is
    			// empty when there are none.
    			String time = DateUtils.getSimpleDate(item.create_time)+getSizeString(item.subware);
				holder.timeText.setText(time);
			}else{
				holder.timeText.setVisibility(View.GONE);
			}
			// 回复（只显示一条）
			if(item.replies!=null && item.replies.size()>0){
				// Each non-empty reply overwrites the text, so the last non-empty reply in the
				// list is the one left showing.
				for (int i = 0; i < item.replies.size(); i++) {
					if(!TextUtils.isEmpty(item.replies.get(i).content)){
						holder.replyText.setVisibility(View.VISIBLE);
						String str = "[卖家回复]： "+item.replies.get(i).content;
	    	            TextHelper.setText(holder.replyText, str,activity);
					}
				}
			}else{
				holder.replyText.setVisibility(View.GONE);
			}
        }
        return convertView;
    }
    
    /**
     * Pairs fields[i] with attrs[i] and skips pairs where either side is empty; for example fields
     * [color, size] and attrs [red, M] give "   color: red   size: M". A null subware or list
     * gives an empty string.
     */
    public String getSizeString(WareSubWare subware) {
		String sizeStr = "";
		if(subware!=null && subware.fields!=null && subware.attrs!=null){
			// Stops at the shorter of the two lists, so an unmatched field or attr is ignored.
			for (int i = 0; i < subware.fields.size()&&i<subware.attrs.size(); i++) {
				String field = subware.fields.get(i);
				String attr = subware.attrs.get(i);
				if(!TextUtils.isEmpty(field)&&!TextUtils.isEmpty(attr)){
					sizeStr = sizeStr + "   "+field+": "+attr;
				}
			}
		}
		return sizeStr;
	}
    
    /**
     * Chooses a layout by photo count: one photo fills half the width, two or three fill the first
     * row, four to six spill into the second row, and any beyond six are not shown.
     */
    public void showImages(CommentViewHolder holder,BuyerCommentItem item){
		LinearLayout.LayoutParams image1LParams = 
				(LinearLayout.LayoutParams) holder.image1.getLayoutParams();
    	int paddings=activity.getResources().getDimensionPixelSize(R.dimen.px_48);
    	int interval=activity.getResources().getDimensionPixelSize(R.dimen.px_6)*2;
		int imageWidth = (screenWidth - paddings - interval)/3;
			// 图片
			if(item.imgs != null && item.imgs.size()>0){
				holder.imageLayout1.setVisibility(View.VISIBLE);
				holder.imageLayout2.setVisibility(View.VISIBLE);
				// Both rows are made visible first, then each branch hides the row and cells it
				// does not use.
				if(item.imgs.size()==1){
					holder.imageLayout2.setVisibility(View.GONE);
					holder.image2.setVisibility(View.GONE);
					holder.image3.setVisibility(View.GONE);
					// For example a 1080 px screen with paddings 48 gives a single image of (1080
					// - 48) / 2 = 516 px, larger than the three-per-row size.
					image1LParams.width = (screenWidth-paddings)/2;
					image1LParams.height = (screenWidth-paddings)/2;
					holder.image1.setLayoutParams(image1LParams);
					initImageView(holder.image1,item.imgs, item.imgs.get(0),0);
				}else if(item.imgs.size()==2){
					holder.imageLayout2.setVisibility(View.GONE);
					holder.image3.setVisibility(View.GONE);

					image1LParams.width = imageWidth;
					image1LParams.height = imageWidth;
					holder.image1.setLayoutParams(image1LParams);
					
					initImageView(holder.image1,item.imgs, item.imgs.get(0),0);
					initImageView(holder.image2,item.imgs, item.imgs.get(1),1);
				}else if(item.imgs.size()==3){
					holder.imageLayout2.setVisibility(View.GONE);
					image1LParams.width = imageWidth;
					image1LParams.height = imageWidth;
					holder.image1.setLayoutParams(image1LParams);
					
					initImageView(holder.image1,item.imgs, item.imgs.get(0),0);
					initImageView(holder.image2,item.imgs, item.imgs.get(1),1);
					initImageView(holder.image3,item.imgs, item.imgs.get(2),2);
				}else if(item.imgs.size()==4){
					holder.imageLayout2.setVisibility(View.VISIBLE);
					holder.image5.setVisibility(View.GONE);
					holder.image6.setVisibility(View.GONE);
					
					image1LParams.width = imageWidth;
					image1LParams.height = imageWidth;
					holder.image1.setLayoutParams(image1LParams);
					
					initImageView(holder.image1,item.imgs, item.imgs.get(0),0);
					initImageView(holder.image2,item.imgs, item.imgs.get(1),1);
					initImageView(holder.image3,item.imgs, item.imgs.get(2),2);
					initImageView(holder.image4,item.imgs, item.imgs.get(3),3);
				}else if(item.imgs.size()==5){
					holder.imageLayout2.setVisibility(View.VISIBLE);
					holder.image6.setVisibility(View.GONE);
					image1LParams.width = imageWidth;
					image1LParams.height = imageWidth;
					holder.image1.setLayoutParams(image1LParams);
					
					initImageView(holder.image1,item.imgs, item.imgs.get(0),0);
					initImageView(holder.image2,item.imgs, item.imgs.get(1),1);
					initImageView(holder.image3,item.imgs, item.imgs.get(2),2);
					initImageView(holder.image4,item.imgs, item.imgs.get(3),3);
					initImageView(holder.image5,item.imgs, item.imgs.get(4),4);
				}else{
					holder.imageLayout2.setVisibility(View.VISIBLE);
					image1LParams.width = imageWidth;
					image1LParams.height = imageWidth;
					holder.image1.setLayoutParams(image1LParams);
					
					initImageView(holder.image1,item.imgs, item.imgs.get(0),0);
					initImageView(holder.image2,item.imgs, item.imgs.get(1),1);
					initImageView(holder.image3,item.imgs, item.imgs.get(2),2);
					initImageView(holder.image4,item.imgs, item.imgs.get(3),3);
					initImageView(holder.image5,item.imgs, item.imgs.get(4),4);
					initImageView(holder.image6,item.imgs, item.imgs.get(5),5);
				}
			}else{
				holder.imageLayout1.setVisibility(View.GONE);
				holder.imageLayout2.setVisibility(View.GONE);
			}
    }
    
    /**
     * Shows the cell, loads the item's img4 thumbnail and makes a tap open the viewer at index i
     * of the whole list. A null item leaves the cell's visibility and listener as they were.
     */
    public void initImageView(ImageView img,List<ImgItem> imgs,final ImgItem item,final int i){
    	if(item!=null){
			img.setVisibility(View.VISIBLE);
			imageLoader.loadBitmap(img,item.img4,imageLoadCallback,null);
			img.setOnClickListener(new CommentImageClickListener(this,imgs,i));
		}
    }
    
    /**
     * Holds one row's child views, attached to the row as its tag so getView can reuse them.
     */
    class CommentViewHolder{
    	
    	LinearLayout userInfoLayout;
    	ImageView userIcon;
    	TextView userName;
    	ImageView typeIcon;
    	RatingBar starBar;
    	
    	TextView contentText;
    	
    	LinearLayout imageLayout1;
    	ImageView image1;
    	ImageView image2;
    	ImageView image3;
    	
    	LinearLayout imageLayout2;
    	ImageView image4;
    	ImageView image5;
    	ImageView image6;
    	
    	LinearLayout timeLayout;
    	TextView timeText;
    	TextView sizeText;
    	TextView replyText;
    }
}
