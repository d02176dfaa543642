/*
 * Lists identification comments, each row showing author details, a summary and up to six
 * thumbnails in two rows of three. Rows keep their child views in a ViewHolder stored in the view
 * tag. A layout listener on each thumbnail area receives the adapter and holder. Thumbnails are
 * square, with size derived from availableWidth. Tapping a thumbnail goes through
 * IdentificationImageClickListener back to showBigImages, which opens every image of that comment
 * starting at the tapped one.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.IdentificationItem;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IdentificationListAdapter extends BaseAdapter{
	BaseActivityGroup activity;
	private LayoutInflater inflater;
	private Handler handler;
	private BitmapManager imageLoader;
	private List<IdentificationItem> dataList;

    /**
     * Thumbnail thresholds come from this value: picColumns-2 = 3 is the one-row limit, 4 starts
     * the second row, and 5 and 6 fill its later slots.
     */
    private final int picColumns = 5;
    /**
     * Pixel width that getView divides among three thumbnails per row.
     */
    int availableWidth;
	
	public IdentificationListAdapter(BaseActivityGroup a, Handler handle){
		activity = a;
		inflater = LayoutInflater.from(a);
		handler = handle;
		imageLoader = new BitmapManager(a);
	}
	
	/**
	 * The default drawable is cleared before each load. Making the view VISIBLE undoes an
	 * INVISIBLE left on a recycled row that had fewer images.
	 */
	void loadCommentImage(final List<ImgItem> imgItems,ImageView iv,String imgUrl,final int itemIndex,final int indexForData){
		imageLoader.clearDefaultDrawable();
		imageLoader.loadBitmap(iv, imgUrl, activity.eventListener, null);
		iv.setOnClickListener(new IdentificationImageClickListener(this, imgItems, itemIndex, indexForData));
		iv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示当前图片的大图
	 * @param imgItems
	 * @param itemIndex
	 */
	void showBigImages(List<ImgItem> imgItems, int itemIndex, int indexForData) {
		// Nothing opens for an empty list or an index past its end.
		if (indexForData >= imgItems.size() || imgItems == null || imgItems.size() <= 0) {
			return;
		}
		List<ImageTask> list = new ArrayList<ImageTask>(imgItems.size());
		for (int j = 0; j < imgItems.size(); j++) {
			// The viewer gets each item's img field, while row thumbnails are loaded from img2.
			list.add(ImageTask.makeFromUrl(imgItems.get(j).img));
		}
		if (list.size() > 0) {
			// Opens at the tapped image, so tapping the third thumbnail starts the viewer at index
			// 2.
			activity.jumpToShowBigImgsActivity(list, indexForData, false);
		}
	}
	
	public void setDataList(List<IdentificationItem> list) {
		dataList = list;
	}
	
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Calls position directly on the list, so an out-of-range position throws from the list.
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Lookups and the layout listener happen only when a row is first inflated; recycled rows
		// reuse the holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.item_identification_list, null);
			holder.userInfoLayout = (RelativeLayout)convertView.findViewById(R.id.user_info_rl);
			holder.userIconView = (ImageView)convertView.findViewById(R.id.user_icon_iv);
			holder.userNameView = (TextView)convertView.findViewById(R.id.user_name_tv);
			holder.userLevelView = (TextView)convertView.findViewById(R.id.user_level_tv);
			holder.createDateView = (TextView)convertView.findViewById(R.id.create_date_tv);
			holder.userInfoView = (TextView)convertView.findViewById(R.id.user_info_tv);
			
			holder.commentLayout = convertView.findViewById(R.id.commment_layout);
			holder.starLayout = convertView.findViewById(R.id.star_layout);
			holder.contentView = (TextView) convertView.findViewById(R.id.product_comment_content_tv);
			holder.contentView.setMaxLines(5);
			if (ToastUtil.getCurrentSDKVersion() < 14) {//小于4.0 不设置end线
				holder.contentView.setEllipsize(null);
			}
			holder.wholeContentView = (TextView) convertView.findViewById(R.id.whole_content_tv);
			holder.packUpView = (TextView) convertView.findViewById(R.id.pack_up_content_tv);
			
			holder.picShowLayout = (LinearLayout) convertView.findViewById(R.id.pic_show_ll);
			holder.picLineOneLayout = (LinearLayout) convertView.findViewById(R.id.pic_line_one_ll);
			holder.picView1 = (ImageView) convertView.findViewById(R.id.comment_pic_1);
			holder.picView2 = (ImageView) convertView.findViewById(R.id.comment_pic_2);
			holder.picView3 = (ImageView) convertView.findViewById(R.id.comment_pic_3);
			holder.picLineTwoLayout = (LinearLayout) convertView.findViewById(R.id.pic_line_two_ll);
			holder.picView4 = (ImageView) convertView.findViewById(R.id.comment_pic_4);
			holder.picView5 = (ImageView) convertView.findViewById(R.id.comment_pic_5);
			holder.picView6 = (ImageView) convertView.findViewById(R.id.comment_pic_6);
			// Each new row gets one global layout listener on its thumbnail area, holding this
			// adapter and the row's holder.
			holder.picShowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SizeLayoutListener(this, holder));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		int picMargin = ToastUtil.dip2px(activity, 16.0F);
		// Three thumbnails share the width left after a 16dp margin. Example: availableWidth 1000
		// at 3x density gives a 48px margin, so (1000-48)/3 = 317px square.
		int width = (availableWidth - picMargin) / 3;
		LinearLayout.LayoutParams lP1 = (LinearLayout.LayoutParams) holder.picView1.getLayoutParams();
		lP1.width = width;
        lP1.height = width;
		LinearLayout.LayoutParams lP2 = (LinearLayout.LayoutParams) holder.picView2.getLayoutParams();
		lP2.width = width;
        lP2.height = width;
		holder.picView1.setLayoutParams(lP1);
		holder.picView2.setLayoutParams(lP2);
		// lP1 and lP2 are shared objects: views 1 and 4 hold lP1, and views 2, 3, 5 and 6 hold
		// lP2, so a later change to one params object affects every view using it.
		holder.picView3.setLayoutParams(lP2);
		
		holder.picView4.setLayoutParams(lP1);
		holder.picView5.setLayoutParams(lP2);
		holder.picView6.setLayoutParams(lP2);
		
		IdentificationItem item = dataList.get(position);
		if(item != null){
			if(item.user!=null){
				imageLoader.clearDefaultDrawable();
				imageLoader.loadBitmap(holder.userIconView, item.user.avatar, activity.eventListener, null);
				holder.userInfoLayout.setOnClickListener(new IdentificationUserClickListener(this, item));
				holder.userNameView.setText(item.user.nickname);
				// The level appears with an "L" prefix, so level 3 reads "L3".
				holder.userLevelView.setText("L"+item.user.level);
				holder.userInfoView.setText(item.user.getGenderString()+"  "+item.user.age_range+"  " +item.user.getSkintypeString());
				String simpleTime = DateUtils.getSimple(item.create_time);
				holder.createDateView.setText(simpleTime);
			}
			
			
			if (!TextUtils.isEmpty(item.summary)) {
				holder.contentView.setText(item.summary);
				holder.contentView.setVisibility(View.VISIBLE);
			} else {
				holder.contentView.setVisibility(View.GONE);
			}
			// post queues the expand or collapse logic to run after this getView returns, once the
			// new summary text has been set.
			holder.contentView.post(new ExpandTextRunnable(this, holder, item));
			
			// Slot layout by count: 0 hides the area, 1 to 3 fills the first row and makes unused
			// slots INVISIBLE so the row keeps its width, and 4 or more shows both rows. Only the
			// first six images are ever shown.
			if(item.imgs !=null){
				int imgSize = item.imgs.size();
				if(imgSize == 0){
					holder.picShowLayout.setVisibility(View.GONE);
				}else if(imgSize <= (picColumns-2)){
					holder.picShowLayout.setVisibility(View.VISIBLE);
					holder.picLineTwoLayout.setVisibility(View.GONE);
					if(imgSize >= 1){
						loadCommentImage(item.imgs, holder.picView1,ImageUtils.getImageLoadUrl(item.imgs.get(0).img2),position,0);
					}else{
						holder.picView1.setVisibility(View.INVISIBLE);
					}
					if(imgSize >= 2){
						loadCommentImage(item.imgs, holder.picView2,ImageUtils.getImageLoadUrl(item.imgs.get(1).img2),position,1);
					}else{
						holder.picView2.setVisibility(View.INVISIBLE);
					}
					if(imgSize >= 3){
						loadCommentImage(item.imgs, holder.picView3,ImageUtils.getImageLoadUrl(item.imgs.get(2).img2),position,2);
					}else{
						holder.picView3.setVisibility(View.INVISIBLE);
					}
				}else{
					
					// Example: five images fill slots 1 to 5, and slot 6 goes INVISIBLE.
					if(imgSize >= (picColumns-1)){
						holder.picShowLayout.setVisibility(View.VISIBLE);
						holder.picLineTwoLayout.setVisibility(View.VISIBLE);
						loadCommentImage(item.imgs, holder.picView1,ImageUtils.getImageLoadUrl(item.imgs.get(0).img2),position,0);
						loadCommentImage(item.imgs, holder.picView2,ImageUtils.getImageLoadUrl(item.imgs.get(1).img2),position,1);
						loadCommentImage(item.imgs, holder.picView3,ImageUtils.getImageLoadUrl(item.imgs.get(2).img2),position,2);
						if(imgSize >= (picColumns-1)){
							loadCommentImage(item.imgs, holder.picView4,ImageUtils.getImageLoadUrl(item.imgs.get(3).img2),position,3);
						}else{
							holder.picView4.setVisibility(View.INVISIBLE);
						}
						if(imgSize >= picColumns){
							loadCommentImage(item.imgs, holder.picView5,ImageUtils.getImageLoadUrl(item.imgs.get(4).img2),position,4);
						}else{
							holder.picView5.setVisibility(View.INVISIBLE);
						}
						if(imgSize >= (picColumns+1)){
							loadCommentImage(item.imgs, holder.picView6,ImageUtils.getImageLoadUrl(item.imgs.get(5).img2),position,5);
						}else{
							holder.picView6.setVisibility(View.INVISIBLE);
						}
					}else{
						holder.picLineTwoLayout.setVisibility(View.GONE);
					}
				}
				
			}else
				holder.picShowLayout.setVisibility(View.GONE);
			
		}else{
			// A null entry hides the comment block for that row.
			holder.commentLayout.setVisibility(View.GONE);
		} 
		
		return convertView;
	}
	
	/**
	 * Holds the looked-up children of one row so recycled views skip findViewById.
	 */
	class ViewHolder {
		// 用户信息
		RelativeLayout userInfoLayout;
		ImageView userIconView;
		TextView userNameView;
		TextView userLevelView;
		TextView createDateView;
		TextView userInfoView;
		
		View commentLayout;

		View starLayout;
		TextView contentView;
		TextView wholeContentView;
		TextView packUpView;
		
		LinearLayout picShowLayout;
		LinearLayout picLineOneLayout;
		ImageView picView1;
		ImageView picView2;
		ImageView picView3;
		
		LinearLayout picLineTwoLayout;
		ImageView picView4;
		ImageView picView5;
		ImageView picView6;
	}

}
