/*
 * Binds a list of product comments into adapter_comments rows using a view holder. For each row,
 * getView fills the product thumbnail and name, the star rating, the verify tag, the comment text,
 * a picture grid of up to six images and a formatted time. It attaches a click listener to the row
 * and to each shown picture. Data is set by reference through setDataList, which does not notify
 * observers, so the caller must call notifyDataSetChanged for the list to redraw. A single
 * BitmapManager loads every image for the adapter.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;

import java.util.ArrayList;

/**
 * Lists product comments with a rating, verify tag, text that collapses past four lines, up to six
 * pictures and a time.
 */
public class UserProductCommentAdapter extends BaseAdapter {
	
	/**
	 * Held by reference, so changes the caller makes to this list show up on the next redraw. Null
	 * is allowed and counts as zero rows.
	 */
	private ArrayList<ProductComment> comments;
	private LayoutInflater inflater;
	/**
	 * One loader per adapter, shared by the product thumbnail and every comment picture. That
	 * sharing is why each load resets its default drawable first.
	 */
	private BitmapManager imageLoader;
	BaseActivityGroup activity;
	Handler handler;

    /**
     * The activity supplies the inflater context, the loader context and the eventListener passed
     * to every image load.
     */
    public UserProductCommentAdapter(BaseActivityGroup activity, Handler handler) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.handler = handler;
        imageLoader = new BitmapManager(activity); 
    }
    
	public void setDataList(ArrayList<ProductComment> dataList) {
		this.comments = dataList;
	}

    @Override
    public int getCount() {
        return (comments == null) ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty or null list gives null. getView then skips binding and leaves recycled rows
        // unchanged.
        return (comments == null || comments.size() <= 0) ?  null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Caches each row's views so a recycled row skips findViewById. The six picture slots are
     * split into two lines of three.
     */
    class CommentViewHolder {
        ImageView productImage;
        TextView productName;
        TextView verifyTag;//已验证
        TextView starTips;
        RatingBar ratingBar;
        TextView starText;
        TextView contentText;
        TextView wholeContentText;
        LinearLayout picShowLayout;
        LinearLayout picLineOneLayout;
        ImageView picOne;
        ImageView picTwo;
        ImageView picThree;
        LinearLayout picLineTwoLayout;
        ImageView picFour;
        ImageView picFive;
        ImageView picSix;
        TextView timeText;
    }
    
	private final String goodCommentTag = "<img src='icon_good_comment'/>";
	private final int collapseLines = 4;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder vh = null;
		
		// Rows are reused only when their id is adapter_comments, so the holder cast only meets
		// views built here.
		if (convertView == null || convertView.getId() != R.id.adapter_comments) {
		    vh = new CommentViewHolder();
		    
			// Inflated with a null parent, so the root's layout params are not taken from the
			// list.
			convertView = inflater.inflate(R.layout.adapter_comments, null);
			vh.productImage = (ImageView) convertView.findViewById(R.id.product_image_iv);
			vh.productName = (TextView) convertView.findViewById(R.id.product_name_tv);
			vh.verifyTag = (TextView)convertView.findViewById(R.id.product_comment_verify_tv);
			vh.starTips = (TextView)convertView.findViewById(R.id.star_tips_tv);
			vh.ratingBar = (RatingBar)convertView.findViewById(R.id.product_star_rb);
			vh.starText = (TextView)convertView.findViewById(R.id.product_star_text_tv);
			vh.contentText = (TextView)convertView.findViewById(R.id.product_comment_content_tv);
			// Below SDK 14 the ellipsis is turned off on the content text.
			if(ToastUtil.getCurrentSDKVersion()<14){//4.0以下版本不设置省略
				vh.contentText.setEllipsize(null);
			}
			vh.wholeContentText = (TextView)convertView.findViewById(R.id.whole_content_tv);
			vh.picShowLayout = (LinearLayout)convertView.findViewById(R.id.pic_show_ll);
			vh.picLineOneLayout = (LinearLayout)convertView.findViewById(R.id.pic_line_one_ll);
			vh.picOne = (ImageView)convertView.findViewById(R.id.comment_pic_1);
			vh.picTwo = (ImageView)convertView.findViewById(R.id.comment_pic_2);
			vh.picThree = (ImageView)convertView.findViewById(R.id.comment_pic_3);
			vh.picLineTwoLayout = (LinearLayout)convertView.findViewById(R.id.pic_line_two_ll);
			vh.picFour = (ImageView)convertView.findViewById(R.id.comment_pic_4);
			vh.picFive = (ImageView)convertView.findViewById(R.id.comment_pic_5);
			vh.picSix = (ImageView)convertView.findViewById(R.id.comment_pic_6);			
			vh.timeText = (TextView)convertView.findViewById(R.id.time_tv);
		
			// The holder stored as the tag is what the else branch reads back when the row is
			// recycled.
			convertView.setTag(vh);
		}
		else {
			vh = (CommentViewHolder) convertView.getTag();
		}
		
		// Position is always below getCount, so the get call stays in range. Null comes back only
		// for an empty or null list.
		ProductComment comment =  (ProductComment)getItem(position);
		
		// Bound before the null check. A null comment makes a later tap throw in the listener.
		convertView.setOnClickListener(new CommentProductClickListener(this, comment));
		
        if (comment != null) {
            // Without a product, the thumbnail and name keep whatever a recycled row last showed.
            if (comment.product != null) {
                // The loader is shared, so the default drawable is cleared again before each load.
                imageLoader.setDefaultDrawable(null);
                imageLoader.loadBitmap(vh.productImage, comment.product.getBanner_thumb(), activity.eventListener, null);
                vh.productName.setText(comment.product.getShortName());
            }
            
            // The star tips label is hidden on every bound comment.
            vh.starTips.setVisibility(View.GONE);
            // The star value is cast to float for the RatingBar. For example, star 4 fills 4.0
            // stars.
            vh.ratingBar.setRating((float) comment.star);
            // Prefixes the star text with a bar separator. For example, a star_text of "ok" shows
            // "| ok".
            vh.starText.setText("| " + comment.star_text);
            
            // The tag is hidden when verify is exactly 1 and shown for every other value.
            if (comment.verify == 1) {
                vh.verifyTag.setVisibility(View.GONE);
            } else {
                vh.verifyTag.setVisibility(View.VISIBLE);
            }
            
            // isEmpty treats both null and zero-length content as empty, which hides the text
            // view.
            if (!TextUtils.isEmpty(comment.content)) {
            	// Rank 9 puts the good-comment icon tag in front of the text, and
            	// UrlUtil.formatString renders it.
            	if (comment.rank == 9){//优质评论显示图标
            		vh.contentText.setText(UrlUtil.formatString(activity, goodCommentTag + comment.content));
            	} else {
            		vh.contentText.setText(comment.content);
            	}
                vh.contentText.setVisibility(View.VISIBLE);
            } else {
                vh.contentText.setVisibility(View.GONE);
            }
            // Posted so the line count is read after layout. Before layout, getLineCount is not
            // yet valid.
            vh.contentText.post(new CommentTextRunnable(this, vh, comment));
           
            if (comment.imgs != null) {
                // imgSize picks one of three layouts: no area, one line, or two lines.
                int imgSize = comment.imgs.size();
                // Zero pictures hide the whole area. One to three use only the first line, and
                // unused slots go INVISIBLE so the shown ones keep their positions.
                if(imgSize==0){
                    vh.picShowLayout.setVisibility(View.GONE);
                }else if(imgSize<=3){
                    vh.picShowLayout.setVisibility(View.VISIBLE);
                    vh.picLineTwoLayout.setVisibility(View.GONE);
                    // imgSize is at least 1 in this branch, so this test always passes. For
                    // example, with 2 pictures, slots one and two load and slot three goes
                    // INVISIBLE.
                    if(imgSize>=1)
                    	loadPicture( vh.picOne,ImageUtils.getImageLoadUrl(comment.imgs.get(0).img2), position, 0);
                    else
                        vh.picOne.setVisibility(View.INVISIBLE);
                    if(imgSize>=2)
                    	loadPicture( vh.picTwo,ImageUtils.getImageLoadUrl(comment.imgs.get(1).img2), position, 1);
                    else
                        vh.picTwo.setVisibility(View.INVISIBLE);
                    if(imgSize>=3)
                    	loadPicture( vh.picThree,ImageUtils.getImageLoadUrl(comment.imgs.get(2).img2), position, 2);
                    else
                        vh.picThree.setVisibility(View.INVISIBLE);
                }else if(imgSize>=4){
                    // Four or more fill the first line directly. Only the first six pictures are
                    // ever shown, and the rest are ignored.
                    vh.picShowLayout.setVisibility(View.VISIBLE);
                    // Line two is shown whenever there are four or more pictures. For example, 5
                    // pictures load slots four and five and leave slot six INVISIBLE.
                    vh.picLineTwoLayout.setVisibility(View.VISIBLE);
                    // Each slot loads the img2 field of its picture, passed through
                    // ImageUtils.getImageLoadUrl first.
                    loadPicture( vh.picOne,ImageUtils.getImageLoadUrl(comment.imgs.get(0).img2), position, 0);
                    loadPicture( vh.picTwo,ImageUtils.getImageLoadUrl(comment.imgs.get(1).img2), position, 1);
                    loadPicture( vh.picThree,ImageUtils.getImageLoadUrl(comment.imgs.get(2).img2), position, 2);
                    
                    // Always true inside the four-or-more branch.
                    if(imgSize>=4)
                    	loadPicture( vh.picFour,ImageUtils.getImageLoadUrl(comment.imgs.get(3).img2), position, 3);
                    else
                        vh.picFour.setVisibility(View.INVISIBLE);
                    if(imgSize>=5)
                    	loadPicture( vh.picFive,ImageUtils.getImageLoadUrl(comment.imgs.get(4).img2), position, 4);
                    else
                        vh.picFive.setVisibility(View.INVISIBLE);
                    if(imgSize>=6)
                    	loadPicture( vh.picSix,ImageUtils.getImageLoadUrl(comment.imgs.get(5).img2), position, 5);
                    else
                        vh.picSix.setVisibility(View.INVISIBLE);
                }else{
                    vh.picLineTwoLayout.setVisibility(View.GONE);
                }
            } else {
                vh.picShowLayout.setVisibility(View.GONE);
            }
            // A comment with null imgs keeps only the picture area hidden. Everything else is
            // still bound.
            vh.timeText.setText(DateUtils.getChTime(comment.update_time));
        }

		// The row is returned even for a null comment. In that case only the row click listener
		// has been reset.
		return convertView;
	}
	//加载图片
	void loadPicture(ImageView imageView, String url, int position, int picIndex){
		// Each picture is made VISIBLE here, which undoes any INVISIBLE left over from a recycled
		// row.
		imageLoader.setDefaultDrawable(null);
		// Uses the same shared loader and eventListener as the product thumbnail, with a null last
		// argument.
		imageLoader.loadBitmap(imageView, url, activity.eventListener, null);
		// A new listener per bind captures this row's position and the picture's index within the
		// comment, so a recycled slot reports its current picture.
		imageView.setOnClickListener(new CommentPicClickListener(this, position, picIndex));
		imageView.setVisibility(View.VISIBLE);
	}
	
}
