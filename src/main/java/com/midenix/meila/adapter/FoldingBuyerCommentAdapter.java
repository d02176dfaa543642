/*
 * Binds a list of BuyerCommentItem objects to recycled list rows. getView inflates or reuses a row
 * and sizes the six image slots from the measured width of the first image row. It then fills in
 * user info, rating, text, images, time and reply. showContent and showImages handle the text and
 * the pictures. initImageView loads each thumbnail and wires its tap, and showBigImages opens the
 * full-screen viewer with a chosen starting image. All image loads go through one BitmapManager
 * and one shared callback, and the list handed to setDataList is read on every bind.
 */
package com.midenix.meila.adapter;

import android.content.Intent;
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
import com.midenix.meila.bean.BuyerCommentItem;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.WareSubWare;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.product.write.ShowBigImagesActivity;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for buyer comments: each row shows the commenter, a star rating, text that folds at
 * five lines, up to six image thumbnails in two rows of three, the time with sub-ware attributes,
 * and a seller reply.
 */
public class FoldingBuyerCommentAdapter extends BaseAdapter {
    /**
     * Serves as the context for inflation, image loading and emoji text rendering, and it starts
     * the big-image viewer. Its overridePendingTransition sets the viewer's entry animation.
     */
    BaseActivityGroup activity;
    private LayoutInflater inflater;
    private List<BuyerCommentItem> commentItems;
    private Handler handler;
    /**
     * One loader for every image in every row: avatars, type icons and thumbnails.
     */
    private BitmapManager bitmapLoader;
    /**
     * Width of the first image row in pixels; it stays 0 until some row's layout listener measures
     * it, so rows bound before that get thumbnails sized from 0.
     */
    int containerWidth;
    /**
     * Shared by every row; it only sets a bitmap when the loaded URL still equals the view's tag,
     * so late loads skip recycled views.
     */
    public BitmapCoder.ImageCallback imageLoadListener = new BitmapLoadListener(this);

    /**
     * Creates its own BitmapManager from the activity, so every image load made by this adapter is
     * tied to that activity.
     */
    public FoldingBuyerCommentAdapter(BaseActivityGroup activity, Handler handler) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.handler = handler;
        this.bitmapLoader = new BitmapManager(activity);
    }
    
    /**
     * imglist must be Serializable at runtime for the cast to succeed, and with_extra is passed as
     * the "can_delete" flag.
     */
    public void jumpToShowBigImgsActivity(List<ImageTask> imglist, int cur_position, boolean with_extra) {
        Intent it = new Intent(this.activity, ShowBigImagesActivity.class);
        it.putExtra("key_comment_img_list", (Serializable) imglist);
        // cur_position is the index of the image the viewer opens on; for example, 2 opens on the
        // third image.
        it.putExtra("key_img_selected_pos", cur_position);
        it.putExtra("can_delete", with_extra);
        activity.startActivity(it);
        // Only the enter animation is set; passing 0 as the exit animation gives the outgoing
        // screen no custom animation.
        activity.overridePendingTransition(R.anim.slide_left_in, 0);
    }
    
    /**
     * Converts comment images to tasks by their img URL and opens the viewer at position; null or
     * empty lists do nothing.
     */
    void showBigImages(List<ImgItem> imgs, int position)
    {
        if (imgs != null && imgs.size() > 0) {
            // Each ImgItem contributes its img field, while the thumbnails in the list load img4,
            // so the viewer and the row use different fields of the same item.
            List<ImageTask> img_tasks = new ArrayList<ImageTask>(imgs.size());
            int img_size = imgs.size();
            for (int i = 0; i < img_size; i++) {
                ImageTask task = ImageTask.makeFromUrl(imgs.get(i).img);
                img_tasks.add(task);
            }
            if (img_tasks.size() > 0) {
                jumpToShowBigImgsActivity(img_tasks, position, false);
            }
        }
    }

    /**
     * The list is held by reference, not copied; callers must call notifyDataSetChanged after
     * changing it.
     */
    public void setDataList(List<BuyerCommentItem> resultList) {
        this.commentItems = resultList;
    }

    @Override
    public int getCount() {
        return commentItems == null ? 0 : commentItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws on an out-of-range position when the list is non-null.
        return (commentItems == null ? null : commentItems.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View view = convertView;
        // Views are inflated once per recycled row; later calls reuse the holder from the tag.
        if (view == null) {
            mHolder = new ViewHolder();
            // Inflated with a null parent, so the layout_ attributes on the row's root element in
            // the XML are not applied.
            view = inflater.inflate(R.layout.item_buyer_comment_list, null);
            mHolder.userInfoLayout = (LinearLayout) view.findViewById(R.id.ll_user_info);
            mHolder.userIcon = (ImageView) view.findViewById(R.id.iv_user_icon);
            mHolder.userName = (TextView) view.findViewById(R.id.tv_user_name);
            mHolder.typeIcon = (ImageView) view.findViewById(R.id.type_iv);
            mHolder.ratingBar = (RatingBar) view.findViewById(R.id.rb_star);
            mHolder.recommendTips = (TextView) view.findViewById(R.id.tv_recommend_tips);
            mHolder.commentContent = (TextView) view.findViewById(R.id.tv_comment_content);
            
            // Starts folded to five lines; CommentExpandRunnable changes this after layout.
            mHolder.commentContent.setMaxLines(5);
            // Below API level 14, ellipsizing is turned off on the multi-line comment text.
            if(ToastUtil.getCurrentSDKVersion() < 14){
                mHolder.commentContent.setEllipsize(null);
            }
            mHolder.wholeContentText=(TextView) view.findViewById(R.id.whole_content_tv);
            mHolder.packUpContentText=(TextView) view.findViewById(R.id.pack_up_content_tv);
            
            mHolder.imageLayout1 = (LinearLayout) view.findViewById(R.id.ll_img_layout1);
            mHolder.imageView1 = (ImageView) view.findViewById(R.id.iv_img1);
            mHolder.imageView2 = (ImageView) view.findViewById(R.id.iv_img2);
            mHolder.imageView3 = (ImageView) view.findViewById(R.id.iv_img3);
            mHolder.imageLayout2 = (LinearLayout) view.findViewById(R.id.ll_img_layout2);
            mHolder.imageView4 = (ImageView) view.findViewById(R.id.iv_img4);
            mHolder.imageView5 = (ImageView) view.findViewById(R.id.iv_img5);
            mHolder.imageView6 = (ImageView) view.findViewById(R.id.iv_img6);
            mHolder.timeLayout = (LinearLayout) view.findViewById(R.id.ll_time_layout);
            mHolder.timeText = (TextView) view.findViewById(R.id.tv_time);
            mHolder.sizeText = (TextView) view.findViewById(R.id.tv_size);
            // Hidden once at inflation, and nothing in this adapter shows it again; the size
            // attributes go into the time text through getSizeString instead.
            mHolder.sizeText.setVisibility(View.GONE);
            mHolder.replyText = (TextView) view.findViewById(R.id.tv_comment_reply);
            // The listener removes itself on its first global layout, so each new row measures the
            // image row width once.
            ImageSizeLayoutListener observer = new ImageSizeLayoutListener(this, mHolder);
            mHolder.imageLayout1.getViewTreeObserver().addOnGlobalLayoutListener(observer);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        
        // Three equal squares share the row width minus 16dp; with a 1080px row and 16dp = 48px,
        // each image is (1080 - 48) / 3 = 344px.
        int margin = ToastUtil.dip2px(activity, 16);
        int imageWidth = (containerWidth - margin) / 3;
        // The params objects are changed in place and then set back on the views, which makes each
        // view request a new layout at the new size.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mHolder.imageView1.getLayoutParams();
        params1.width = imageWidth;
        params1.height = imageWidth;
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mHolder.imageView2.getLayoutParams();
        params2.width = imageWidth;
        params2.height = imageWidth;
        // imageView1 and imageView4 share one params object and the others share a second; both
        // get the same size, so all six images come out equal.
        mHolder.imageView1.setLayoutParams(params1);
        mHolder.imageView2.setLayoutParams(params2);
        mHolder.imageView3.setLayoutParams(params2);
        mHolder.imageView4.setLayoutParams(params1);
        mHolder.imageView5.setLayoutParams(params2);
        mHolder.imageView6.setLayoutParams(params2);

        // No null check on commentItems here; getCount returns 0 when it is null, so this line
        // runs only with data.
        BuyerCommentItem item = commentItems.get(position);
        if (item != null) {

            if (item.user != null) {
                mHolder.userInfoLayout.setVisibility(View.VISIBLE);
                // A new listener is created on every bind with the current item, so a recycled row
                // never opens the user of its earlier item.
                mHolder.userInfoLayout.setOnClickListener(new UserInfoClickListener(this, item));
                
                // Avatar is loaded even when the URL is empty; the callback filters out stale
                // results.
                bitmapLoader.loadBitmap(mHolder.userIcon, item.user.avatar,imageLoadListener, null);
                
                if (!TextUtils.isEmpty(item.user.nickname)) {
                    mHolder.userName.setVisibility(View.VISIBLE);
                    mHolder.userName.setText(item.user.nickname);
                } else {
                    mHolder.userName.setVisibility(View.GONE);
                }
                // An empty new_type_icon hides the badge; otherwise the badge is made visible
                // before its bitmap arrives.
                if(TextUtils.isEmpty(item.user.new_type_icon)){
                    mHolder.typeIcon.setVisibility(View.GONE);
                }else{
                    mHolder.typeIcon.setVisibility(View.VISIBLE);
                    bitmapLoader.loadBitmap(mHolder.typeIcon, item.user.new_type_icon,imageLoadListener, null);
                }

            } else {
                // Only the container is hidden, so the avatar and name left by the recycled row
                // stay set but cannot be seen.
                mHolder.userInfoLayout.setVisibility(View.GONE);
            }
            // item.star is passed straight to the bar; how it maps to filled stars depends on the
            // bar's star count and step size from the layout.
            mHolder.ratingBar.setRating(item.star);
            if (!TextUtils.isEmpty(item.star_text)) {
                mHolder.recommendTips.setVisibility(View.VISIBLE);
                mHolder.recommendTips.setText(item.star_text);
            }else{
                // An empty star_text hides the tips.
                mHolder.recommendTips.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.content)) {
                mHolder.commentContent.setVisibility(View.VISIBLE);
                TextHelper.setText(mHolder.commentContent, item.content,activity);
            } else {
                mHolder.commentContent.setVisibility(View.VISIBLE);
            }
            
            // showContent sets the text again with emoji rendering and may hide the view
            // when content is empty.
            showContent(mHolder, item);

            // Runs on every bind, so visibility that a previous item set in this recycled row is
            // overwritten for the current item.
            showImages(mHolder, item);
            // A create_time of 0 or less hides the time line together with the size attributes
            // appended to it.
            if (item.create_time > 0) {
                mHolder.timeText.setVisibility(View.VISIBLE);
                String sizeString = getSizeString(item.subware);
                // Example: fields ["Color","Size"] with attrs ["Red","M"] append "   Color: Red
                // Size: M" after the formatted time.
                String timeString = DateUtils.getHuatiTimeString(item.create_time) + sizeString;
                mHolder.timeText.setText(timeString);
            } else {
                mHolder.timeText.setVisibility(View.GONE);
            }
            // Each non-empty reply overwrites the previous one, so only the last non-empty reply
            // is shown; if all are empty, visibility is left as the recycled view had it.
            if (item.replies != null && item.replies.size() > 0) {
                for (int i = 0; i < item.replies.size(); i++) {
                    if (!TextUtils.isEmpty(item.replies.get(i).content)) {
                        mHolder.replyText.setVisibility(View.VISIBLE);
                        // The fixed prefix is joined to the reply before rendering, so TextHelper
                        // processes prefix and reply together.
                        String replyContent = "[卖家回复]： " + item.replies.get(i).content;
                        TextHelper.setText(mHolder.replyText, replyContent,activity);
                    }
                }
            } else {
                mHolder.replyText.setVisibility(View.GONE);
            }
        }
        return view;
    }
    
    /**
     * Joins paired field and attribute entries as "   field: attr", stopping at the shorter list
     * and skipping pairs where either side is empty; returns "" for a null ware or null lists.
     */
    public String getSizeString(WareSubWare ware){
        String result="";
        if(ware!=null && ware.fields!=null && ware.attrs!=null){
            // Bounded by both lists; fields ["Color","Size"] with attrs ["Red"] stop after i = 0
            // and yield only "   Color: Red".
            for(int i=0;i<ware.fields.size() && i<ware.attrs.size();i++){
                String field = ware.fields.get(i);
                String attr = ware.attrs.get(i);
                if(!TextUtils.isEmpty(field) && !TextUtils.isEmpty(attr)){
                    // Each kept pair starts with three spaces, which also separates the first pair
                    // from the time text it is appended to.
                    result+="   "+field+": "+attr;
                }
            }
        }
        return result;
    }
    
    /**
     * Renders the comment text with TextHelper and decides its visibility, then queues the fold
     * check for this holder and item. getView calls it after setting the text once already.
     */
    public void showContent(ViewHolder holder,BuyerCommentItem item){
        if (!TextUtils.isEmpty(item.content)) {
            TextHelper.setText(holder.commentContent, item.content, activity);
            holder.commentContent.setVisibility(View.VISIBLE);
        } else {
            holder.commentContent.setVisibility(View.GONE);
        }
        
        // Line count is only known after layout, so folding is decided in a posted runnable rather
        // than here.
        holder.commentContent.post(new CommentExpandRunnable(this, holder, item));
    }
    
    /**
     * Lays out up to six thumbnails: images 1 to 3 go in the first row and 4 to 6 in the second;
     * images past the sixth are ignored.
     */
    public void showImages(ViewHolder mHolder, BuyerCommentItem item) {
        if (item.imgs != null && item.imgs.size() > 0) {
            mHolder.imageLayout1.setVisibility(View.VISIBLE);
            mHolder.imageLayout2.setVisibility(View.VISIBLE);
            // Image slots filled by initImageView are made visible there, and each branch hides
            // the unused slots it handles.
            if (item.imgs.size() == 1) {
                mHolder.imageLayout2.setVisibility(View.GONE);
                mHolder.imageView2.setVisibility(View.GONE);
                mHolder.imageView3.setVisibility(View.GONE);
                initImageView(mHolder.imageView1,item.imgs, item.imgs.get(0),0);
            }else if (item.imgs.size() == 2) {
                mHolder.imageLayout2.setVisibility(View.GONE);
                mHolder.imageView3.setVisibility(View.GONE);
                initImageView(mHolder.imageView1,item.imgs,item.imgs.get(0),0);
                initImageView(mHolder.imageView2,item.imgs,item.imgs.get(1),1);
            }else if(item.imgs.size() == 3){
                mHolder.imageLayout2.setVisibility(View.GONE);
                initImageView(mHolder.imageView1,item.imgs,item.imgs.get(0),0);
                initImageView(mHolder.imageView2,item.imgs,item.imgs.get(1),1);
                initImageView(mHolder.imageView3,item.imgs,item.imgs.get(2),2);
            }else if (item.imgs.size() == 4) {
                // For four to six images both rows show. All three first-row slots are filled, so
                // none of them needs hiding.
                mHolder.imageLayout2.setVisibility(View.VISIBLE);
                mHolder.imageView5.setVisibility(View.GONE);
                mHolder.imageView6.setVisibility(View.GONE);
                initImageView(mHolder.imageView1,item.imgs,item.imgs.get(0),0);
                initImageView(mHolder.imageView2,item.imgs,item.imgs.get(1),1);
                initImageView(mHolder.imageView3,item.imgs,item.imgs.get(2),2);
                initImageView(mHolder.imageView4,item.imgs,item.imgs.get(3),3);
            }else if (item.imgs.size() == 5) {
                mHolder.imageLayout2.setVisibility(View.VISIBLE);
                mHolder.imageView6.setVisibility(View.GONE);
                initImageView(mHolder.imageView1,item.imgs,item.imgs.get(0),0);
                initImageView(mHolder.imageView2,item.imgs,item.imgs.get(1),1);
                initImageView(mHolder.imageView3,item.imgs,item.imgs.get(2),2);
                initImageView(mHolder.imageView4,item.imgs,item.imgs.get(3),3);
                initImageView(mHolder.imageView5,item.imgs,item.imgs.get(4),4);
            }else {
                // Every count of six or more falls into this branch, and it reads only indexes 0
                // to 5.
                mHolder.imageLayout2.setVisibility(View.VISIBLE);
                initImageView(mHolder.imageView1,item.imgs,item.imgs.get(0),0);
                initImageView(mHolder.imageView2,item.imgs,item.imgs.get(1),1);
                initImageView(mHolder.imageView3,item.imgs,item.imgs.get(2),2);
                initImageView(mHolder.imageView4,item.imgs,item.imgs.get(3),3);
                initImageView(mHolder.imageView5,item.imgs,item.imgs.get(4),4);
                initImageView(mHolder.imageView6,item.imgs,item.imgs.get(5),5);
            }
        } else {
            // With no images only the two rows are hidden; individual slots keep their old
            // visibility until a later bind with images resets them.
            mHolder.imageLayout1.setVisibility(View.GONE);
            mHolder.imageLayout2.setVisibility(View.GONE);
        }
    }
    
    /**
     * Loads the img4 URL and binds a click that opens the full list at index i; a null img leaves
     * the slot's previous state unchanged.
     */
    public void initImageView(ImageView view,List<ImgItem> images,ImgItem img,int i) {
        if (img != null) {
            view.setVisibility(View.VISIBLE);
            // Thumbnails load img4, while showBigImages later sends each item's img field to the
            // viewer.
            bitmapLoader.loadBitmap(view, img.img4,  imageLoadListener, null);
            view.setOnClickListener(new ImageClickListener(this, images, i));
        }
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        LinearLayout userInfoLayout;
        ImageView userIcon;
        TextView userName;
        ImageView typeIcon;
        RatingBar ratingBar;
        TextView recommendTips;
        TextView commentContent;
        /**
         * Public, unlike most holder fields. Nothing in this file sets their text or visibility,
         * so any toggling is left to code that holds the holder.
         */
        public TextView wholeContentText;
        public TextView packUpContentText;
        LinearLayout imageLayout1;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        LinearLayout imageLayout2;
        ImageView imageView4;
        ImageView imageView5;
        ImageView imageView6;
        LinearLayout timeLayout;
        TextView timeText;
        TextView sizeText;
        TextView replyText;
    }

}
