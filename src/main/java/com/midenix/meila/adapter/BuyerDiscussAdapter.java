/*
 * Binds BuyerDiscussItem discussion entries to list rows, recycling row views through
 * DiscussViewHolder. Each row shows the poster's avatar, name and type icon, the text, up to six
 * thumbnails in two rows of three, the time and the replies. On each bind, getView sizes the
 * thumbnail slots, fills every section and attaches new listener objects that carry the current
 * item. Those listeners reach back into this adapter's activity, productSlug and
 * DiscussActionListener. Images load through one BitmapManager with imageLoadListener as the
 * callback; setDataList only swaps the list reference.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.BuyerDiscussItem;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.product.write.ShowBigImagesActivity;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuyerDiscussAdapter extends BaseAdapter
{
    /**
     * Callbacks to the hosting screen. The long-click listeners pass the pressed entry's text and
     * slugs, and ReplyClickListener calls onDelete for replies written by the local user. The
     * listener classes never read the boolean results.
     */
    public interface DiscussActionListener {
        public boolean onDiscussLongClick(String comment, String discussSlug, String userSlug);
        public boolean onHuifuLongClick(String content, String huifuSlug, String userSlug);
        public void onDelete(String slug);
    }

    /**
     * Package-private so that the listener classes in this package can start screens from it.
     */
    Activity           activity;
    DiscussActionListener listener;
    /**
     * Held by reference, not copied; while it is null, getCount returns 0 and no rows are built.
     */
    private List<BuyerDiscussItem> dataList;
    private LayoutInflater inflater;
    UserNavigator menu;
    String                  productSlug;
    /**
     * One loader for avatars, type icons and thumbnails, each loaded with imageLoadListener as the
     * callback.
     */
    private BitmapManager   imageLoader;
    /**
     * Read once in the constructor; every thumbnail size in getView and showImages is derived from
     * it.
     */
    private int screenWidth;


    public BuyerDiscussAdapter(Activity activity, DiscussActionListener listener, String productSlug)
    {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.listener = listener;
        menu = new UserNavigator(activity);
        imageLoader = new BitmapManager();
        this.productSlug = productSlug;

        // Fills the metrics of the activity's default display, so widthPixels is the screen width
        // in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    /**
     * Opens ShowBigImagesActivity with the image tasks, the starting index and whether deleting is
     * allowed, all passed as intent extras.
     */
    public void jumpToShowBigImgsActivity(List<ImageTask> tasks,int currentPos,boolean delete){
        Intent intent = new Intent(activity,ShowBigImagesActivity.class);
        // The cast needs a Serializable list at runtime, such as the ArrayList built by
        // showBigImages; any other List implementation would throw ClassCastException here.
        intent.putExtra("key_comment_img_list",(Serializable)tasks);
        intent.putExtra("key_img_selected_pos",currentPos);
        intent.putExtra("can_delete",delete);
        activity.startActivity(intent);
        // Applies the slide-in animation to the screen just started; passing 0 means the outgoing
        // screen gets no exit animation.
        activity.overridePendingTransition(R.anim.slide_left_in,0);
    }

    /**
     * Builds one ImageTask per entry from the full img URL, whereas the thumbnails load img4. It
     * then opens the viewer at currentPos with deletion off. A null or empty list does nothing.
     */
    void showBigImages(List<ImgItem> imgs , int currentPos){
        if(imgs!=null && imgs.size()>0){
            int size = imgs.size();
            List<ImageTask> tasks = new ArrayList<ImageTask>(size);
            for(int i=0;i<size;i++){
                tasks.add(ImageTask.makeFromUrl(imgs.get(i).img));
            }
            if(tasks.size()>0){
                jumpToShowBigImgsActivity(tasks,currentPos,false);
            }
        }
    }

    public void setDataList(List<BuyerDiscussItem> list)
    {
        this.dataList = list;
    }

    public int getCount() {
        return dataList == null? 0 : dataList.size();
    }

    public Object getItem(int position) {
        return dataList == null? null : dataList.get(position);
    }

    /**
     * The row position doubles as the id, so ids follow list order rather than the items
     * themselves.
     */
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DiscussViewHolder holder;
        // A fresh row gets its holder stored as the row's tag; a recycled row takes its holder
        // back from that tag and keeps the old item's content until each section below overwrites
        // it.
        if (convertView == null)
        {
            holder = new DiscussViewHolder();
            convertView = inflater.inflate(R.layout.item_buyer_discuss_list, null);
            holder.userInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_user_info);
            holder.userIcon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_iv);
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.imgLayout1 = (LinearLayout)convertView.findViewById(R.id.ll_img_layout1);
            holder.img1 = (ImageView)convertView.findViewById(R.id.iv_img1);
            holder.img2 = (ImageView)convertView.findViewById(R.id.iv_img2);
            holder.img3 = (ImageView)convertView.findViewById(R.id.iv_img3);
            holder.imgLayout2 = (LinearLayout)convertView.findViewById(R.id.ll_img_layout2);
            holder.img4 = (ImageView)convertView.findViewById(R.id.iv_img4);
            holder.img5 = (ImageView)convertView.findViewById(R.id.iv_img5);
            holder.img6 = (ImageView)convertView.findViewById(R.id.iv_img6);
            holder.replyListLayout = (LinearLayout) convertView.findViewById(R.id.ll_discuss_reply_list);
            holder.replyList = (LinearLayout) convertView.findViewById(R.id.huifu_list);
            holder.moreRepliesText = (TextView) convertView.findViewById(R.id.huifu_list_tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (DiscussViewHolder) convertView.getTag();
        }

        int paddding = activity.getResources().getDimensionPixelSize(R.dimen.px_48);
        int four_pix = activity.getResources().getDimensionPixelSize(R.dimen.px_6);
        // Three equal squares fill the width left after the padding and two gaps. For example,
        // with a width of 1080 and dimensions of 48 and 6 pixels: (1080 - 48 - 12) / 3 = 340.
        int image_size = (screenWidth - paddding - four_pix*2)/3;
        // This is img1's own LayoutParams object, changed in place; params1 likewise belongs to
        // img2.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.img1.getLayoutParams();
        params.width = image_size;
        params.height = image_size;

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)holder.img2.getLayoutParams();
        params1.width = image_size;
        params1.height = image_size;

        // The same LayoutParams objects are set on several views: img4 shares img1's object, and
        // img3, img5 and img6 share img2's. A later size change to one object therefore moves
        // every view holding it. Resetting the width and height here on each bind undoes any
        // enlarged single-image size that showImages left on a recycled row.
        holder.img2.setLayoutParams(params1);
        holder.img3.setLayoutParams(params1);
        holder.img4.setLayoutParams(params);
        holder.img5.setLayoutParams(params1);
        holder.img6.setLayoutParams(params1);

        // dataList is non-null here because getCount returns 0 otherwise. A null item skips every
        // section, leaving a recycled row's old content and listeners in place.
        BuyerDiscussItem buyerDiscussItem = dataList.get(position);
        if(buyerDiscussItem != null)
        {
            //user
            if(buyerDiscussItem.user != null)
            {
                holder.userInfoLayout.setVisibility(View.VISIBLE);
                // A new listener on each bind ties the tap to the current item rather than to
                // whatever the recycled row showed before.
                holder.userInfoLayout.setOnClickListener(new BuyerDiscussUserClickListener(this,buyerDiscussItem));
                imageLoader.loadBitmap(holder.userIcon, buyerDiscussItem.user.avatar, imageLoadListener, null);
                if(!TextUtils.isEmpty(buyerDiscussItem.user.nickname))
                {
                    holder.userName.setVisibility(View.VISIBLE);
                    holder.userName.setText(buyerDiscussItem.user.nickname);
                }
                else{
                    holder.userName.setVisibility(View.GONE);
                }

                // The type icon stays hidden for an empty or null URL and loads through the same
                // callback otherwise.
                if(TextUtils.isEmpty(buyerDiscussItem.user.new_type_icon)){
                    holder.typeIcon.setVisibility(View.GONE);
                }else{
                    holder.typeIcon.setVisibility(View.VISIBLE);
                    imageLoader.loadBitmap(holder.typeIcon,buyerDiscussItem.user.new_type_icon,imageLoadListener,null);
                }
            }
            else
            {
                holder.userInfoLayout.setVisibility(View.GONE);
            }

            //content
            if(!TextUtils.isEmpty(buyerDiscussItem.content))
            {
                holder.content.setVisibility(View.VISIBLE);
                TextHelper.setText(holder.content, buyerDiscussItem.content, activity);
            }
            else
            {
                holder.content.setVisibility(View.GONE);
            }

            //imgs
            showImages(holder,buyerDiscussItem);


            //create_time
            if(buyerDiscussItem.update_time>0)
            {
                holder.createTime.setVisibility(View.VISIBLE);
                // Formats the positive update_time through DateUtils; a zero or negative time
                // hides the field.
                String timeStr = DateUtils.getSimpleDate(buyerDiscussItem.update_time);
                holder.createTime.setText(timeStr);
            }
            else
            {
                holder.createTime.setVisibility(View.GONE);
            }

            //reply
            List<HuatiPinglunHuifu> replies = buyerDiscussItem.replies;
            if(replies != null && replies.size()>0)
            {
                holder.replyListLayout.setVisibility(View.VISIBLE);
                // Cleared first because a recycled row still holds the previous item's reply
                // views.
                holder.replyList.removeAllViews();
                for(int i=0; i<replies.size(); i++)
                {
                    final HuatiPinglunHuifu huifu = replies.get(i);
                    // A new view is built for each reply on every bind, then given its own click
                    // and long-click handlers for that reply.
                    View itemView = HuatiPinglunHuifuAdapter.getHuatiPinglunHuifuView(activity,huifu, null);
                    holder.replyList.addView(itemView);
                    itemView.setOnClickListener(new ReplyClickListener(this,huifu,buyerDiscussItem));
                    itemView.setOnLongClickListener(new ReplyLongClickListener(this,huifu));
                }

                // The more-replies link is only reached when there is at least one reply. With no
                // replies the whole reply block is hidden, even if has_more_replies is set.
                if(buyerDiscussItem.has_more_replies)
                {
                    holder.moreRepliesText.setVisibility(View.VISIBLE);
                    holder.moreRepliesText.setOnClickListener(new MoreRepliesClickListener(this,buyerDiscussItem));
                }
                else
                {
                    holder.moreRepliesText.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.replyListLayout.setVisibility(View.GONE);
            }

            // Row-level taps go to the current item; ItemLongClickListener reads item.user.slug.
            convertView.setOnClickListener(new ItemClickListener(this,buyerDiscussItem));
            convertView.setOnLongClickListener(new ItemLongClickListener(this,buyerDiscussItem));
        }


        return convertView;
    }

 /**
  * Lays out the thumbnails by count. One image fills img1 alone at (screenWidth - padding) / 2,
  * e.g. (1080 - 48) / 2 = 516. Two or three images use the first row at image_size. Four or five
  * images also use part of the second row. Six or more images fill all six slots, and images past
  * the sixth are not shown but stay in the list handed to each click listener. Slots that an
  * earlier row hid come back through initImageView, which sets each filled slot visible.
  */
 public void showImages(DiscussViewHolder holder ,BuyerDiscussItem buyerDiscussItem){ LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.img1.getLayoutParams();
     int paddding = activity.getResources().getDimensionPixelSize(R.dimen.px_48);
     int image_size = 0;
     int four_pix = activity.getResources().getDimensionPixelSize(R.dimen.px_6);
     int all_padding = paddding + four_pix*2;
     image_size = (screenWidth - all_padding)/3;
     // A null or empty image list hides both image rows.
     if(buyerDiscussItem.imgs!=null&& buyerDiscussItem.imgs.size()>0){
         holder.imgLayout1.setVisibility(View.VISIBLE);
         holder.imgLayout2.setVisibility(View.VISIBLE);
         if(buyerDiscussItem.imgs.size()==1){
             //只处理第一张
             holder.imgLayout2.setVisibility(View.GONE);
             holder.img2.setVisibility(View.GONE);
             holder.img3.setVisibility(View.GONE);
             // Widens img1's shared LayoutParams object; getView resets it on the next bind.
             params.width = (screenWidth - paddding)/2;
             params.height = (screenWidth - paddding)/2;
             holder.img1.setLayoutParams(params);
             initImageView(holder.img1,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(0),0);
         }else if(buyerDiscussItem.imgs.size()==2){
             //只处理2张
             holder.imgLayout2.setVisibility(View.GONE);
             holder.img3.setVisibility(View.GONE);
             params.width = image_size;
             params.height = image_size;
             holder.img1.setLayoutParams(params);
             initImageView(holder.img1,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(0),0);
             initImageView(holder.img2,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(1),1);
         }else if(buyerDiscussItem.imgs.size()==3){
             //处理3张
             holder.imgLayout2.setVisibility(View.GONE);
             params.width = image_size;
             params.height = image_size;
             holder.img1.setLayoutParams(params);
             initImageView(holder.img1,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(0),0);
             initImageView(holder.img2,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(1),1);
             initImageView(holder.img3,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(2),2);
         }else if(buyerDiscussItem.imgs.size()==4){
             //处理4张情况
             holder.imgLayout2.setVisibility(View.VISIBLE);
             holder.img5.setVisibility(View.GONE);
             holder.img6.setVisibility(View.GONE);
             params.width = image_size;
             params.height = image_size;
             holder.img1.setLayoutParams(params);
             initImageView(holder.img1,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(0),0);
             initImageView(holder.img2,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(1),1);
             initImageView(holder.img3,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(2),2);
             initImageView(holder.img4,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(3),3);
         }else if(buyerDiscussItem.imgs.size()==5){
             holder.imgLayout2.setVisibility(View.VISIBLE);
             holder.img6.setVisibility(View.GONE);
             params.width = image_size;
             params.height = image_size;
             holder.img1.setLayoutParams(params);
             initImageView(holder.img1,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(0),0);
             initImageView(holder.img2,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(1),1);
             initImageView(holder.img3,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(2),2);
             initImageView(holder.img4,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(3),3);
             initImageView(holder.img5,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(4),4);
         }else{
             holder.imgLayout2.setVisibility(View.VISIBLE);
             params.width = image_size;
             params.height = image_size;
             holder.img1.setLayoutParams(params);
             initImageView(holder.img1,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(0),0);
             initImageView(holder.img2,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(1),1);
             initImageView(holder.img3,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(2),2);
             initImageView(holder.img4,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(3),3);
             initImageView(holder.img5,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(4),4);
             initImageView(holder.img6,buyerDiscussItem.imgs,buyerDiscussItem.imgs.get(5),5);
         }
     }else{
         holder.imgLayout1.setVisibility(View.GONE);
         holder.imgLayout2.setVisibility(View.GONE);

     }
 }



    /**
     * A null entry is skipped, so that slot keeps whatever visibility, bitmap and click handler it
     * had before. Otherwise the slot loads the img4 URL and gets a click listener holding the
     * whole list and this slot's index.
     */
    public void initImageView(ImageView img ,List<ImgItem> imgs, ImgItem buyerDiscussImg ,int currentPos){
        if(buyerDiscussImg!=null){
            img.setVisibility(View.VISIBLE);
            imageLoader.loadBitmap(img,buyerDiscussImg.img4,imageLoadListener,null);
            img.setOnClickListener(new BuyerDiscussImageClickListener(this,imgs,currentPos));
        }
    }

    /**
     * Field initializers run before the constructor body, so this callback exists before any load
     * is started; every image load in the adapter shares it.
     */
    public BitmapCoder.ImageCallback imageLoadListener = new AdapterImageLoadListener(this);

    /**
     * Cached child views of one row, stored as the row's tag so recycled rows skip the
     * findViewById calls.
     */
    class DiscussViewHolder
    {
        LinearLayout userInfoLayout;
        ImageView userIcon;
        TextView userName;
        ImageView typeIcon;
        TextView createTime;
        TextView content;
        LinearLayout imgLayout1;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        LinearLayout imgLayout2;
        ImageView img4;
        ImageView img5;
        ImageView img6;
        LinearLayout replyListLayout;
        LinearLayout replyList;
        TextView moreRepliesText;
    }

}
