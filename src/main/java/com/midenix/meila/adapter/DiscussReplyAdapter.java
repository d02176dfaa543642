/*
 * Renders discussion posts as list rows showing author info, text set through TextHelper, up to
 * six image tiles in two rows of three, time and nested replies. Images load asynchronously
 * through BitmapManager with one shared tag-checking callback. A tap on an image tile goes through
 * ShowImagesClickListener to openBigImages, which builds ImageTask entries and starts the
 * full-screen viewer. A tap on the blank part of the replies area calls the owner's
 * ReplyActionListener. Tile sizes come from the screen width captured in the constructor.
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

/**
 * 话题及其回复adapter
 * 回复内容的点击、长按交由ReplyActionListener处理
 *
 */
public class DiscussReplyAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<BuyerDiscussItem> dataList;

    private int screenWidth;
    /**
     * Used by ReplyUserClickListener to open an author's profile.
     */
    UserNavigator menu;
    private BitmapManager imageLoader;
    /**
     * One callback instance serves every image load from this adapter, including avatars, type
     * icons and tiles.
     */
    public BitmapCoder.ImageCallback imageLoadListener = new DiscussImageLoadCallback(this);

    /**
     * Package-private and read by ReplyBlankClickListener, which checks it for null before calling
     * it.
     */
    ReplyActionListener actionListener;


    public DiscussReplyAdapter(Activity activity,ReplyActionListener l) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        actionListener = l;
        menu = new UserNavigator(activity);
        imageLoader = new BitmapManager(activity);
        // The display width is read once, here, and reused by getView and showImages for every
        // row.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    public interface ReplyActionListener{

        public void onReply(String replySlug,String userSlug,String userNickname);
        public void onDelete(String reply_slug);

        /**
         * 长按回复内容时回调
         */
        public boolean onHuifuLongClick(String content,String replySlug,String userSlug);
    }

    /**
     * 跳转到查看大图
     * @param imgs 图片列表
     * @param pos 当前选中图片的序列号
     * @param can_delete 是否可刪除
     */
    public void jumpToShowBigImgsActivity(List<ImageTask> imgs,int pos,boolean can_delete)
    {
        Intent intent = new Intent(activity,ShowBigImagesActivity.class);
        // The list built by openBigImages is an ArrayList, which is Serializable, so the cast
        // holds for that caller.
        intent.putExtra("key_comment_img_list", (Serializable)imgs);
        intent.putExtra("key_img_selected_pos", pos);
        intent.putExtra("can_delete",can_delete);
        activity.startActivity(intent);
        // slide_left_in animates the incoming screen, and 0 gives this activity no exit animation.
        activity.overridePendingTransition(R.anim.slide_left_in, 0);
    }

    /**
     * Null or empty lists do nothing. Each entry's img field becomes an ImageTask, while the grid
     * itself loads img2, and the viewer opens at pos with deletion disabled.
     */
    void openBigImages(List<ImgItem> aImgList,int pos)
    {
        if(aImgList==null){
            return;
        }
        int imgsize = aImgList.size();
        if(imgsize>0)
        {
            List<ImageTask> imgs = new ArrayList<ImageTask>(imgsize);
            for(int i=0;i<imgsize;++i)
            {
                ImgItem aItem = aImgList.get(i);
                imgs.add(ImageTask.makeFromUrl(aItem.img));
            }
            if(imgs.size()>0)
            {
                jumpToShowBigImgsActivity(imgs,pos,false);
            }
        }
    }

    /**
     * @param dataList the dataList to set
     */
    public void setDataList(List<BuyerDiscussItem> dataList) {
        // Stores the reference only; the caller must call notifyDataSetChanged.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no data is set; otherwise the position must be in range.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,View convertView, ViewGroup parent) {
        ReplyViewHolder holder;
        if (convertView == null) {
            holder = new ReplyViewHolder();
            convertView = inflater.inflate(R.layout.item_discuss_reply, null);

            holder.userInfoLayout = (LinearLayout)convertView.findViewById(R.id.ll_user_info);
            holder.avatarView = (ImageView)convertView.findViewById(R.id.iv_user_icon);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_user_name);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_iv);

            holder.timeView = (TextView)convertView.findViewById(R.id.tv_create_time);
            holder.contentView = (TextView)convertView.findViewById(R.id.tv_comment_content);
            
            holder.imagesLayout1 = (LinearLayout)convertView.findViewById(R.id.ll_img_layout1);
            holder.image1 = (ImageView)convertView.findViewById(R.id.iv_img1);
            holder.image2 = (ImageView)convertView.findViewById(R.id.iv_img2);
            holder.image3 = (ImageView)convertView.findViewById(R.id.iv_img3);
            
            holder.imagesLayout2 = (LinearLayout)convertView.findViewById(R.id.ll_img_layout2);
            holder.image4 = (ImageView)convertView.findViewById(R.id.iv_img4);
            holder.image5 = (ImageView)convertView.findViewById(R.id.iv_img5);
            holder.image6 = (ImageView)convertView.findViewById(R.id.iv_img6);

            holder.repliesLayout = (LinearLayout)convertView.findViewById(R.id.ll_discuss_reply_list);
            holder.repliesContainer = (LinearLayout)convertView.findViewById(R.id.huifu_list);
            holder.repliesTipView = (TextView)convertView.findViewById(R.id.huifu_list_tv);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        // Three square tiles with two gaps share the width left after the px_48 margin. For
        // example, if the width is 1080 and the dimensions resolve to 48 and 6 pixels, each tile
        // is (1080 - 48 - 12) / 3 = 340.
        int img_view_width = (screenWidth - activity.getResources().getDimensionPixelSize(R.dimen.px_48)
                - 2 * activity.getResources().getDimensionPixelSize(R.dimen.px_6)) / 3;
        // These are the views' own LayoutParams objects, changed in place. Below, image4 is given
        // image1's object and images 3, 5 and 6 share image2's. Any width showImages later sets on
        // image1 therefore also applies to image4.
        LinearLayout.LayoutParams ivparam = (LinearLayout.LayoutParams) holder.image1.getLayoutParams();
        ivparam.width = img_view_width;
        ivparam.height = img_view_width;

        LinearLayout.LayoutParams ivparam2 = (LinearLayout.LayoutParams) holder.image2.getLayoutParams();
        ivparam2.width = img_view_width;
        ivparam2.height = img_view_width;

        holder.image2.setLayoutParams(ivparam2);
        holder.image3.setLayoutParams(ivparam2);
        holder.image4.setLayoutParams(ivparam);
        holder.image5.setLayoutParams(ivparam2);
        holder.image6.setLayoutParams(ivparam2);

        BuyerDiscussItem item = dataList.get(position);
        // A null item returns the recycled row unchanged.
        if(item != null){

            //user info
            if(item.user!=null){

                    holder.userInfoLayout.setVisibility(View.VISIBLE);
                    // Attached only inside this null check, which ReplyUserClickListener relies on
                    // when it reads item.user.
                    holder.userInfoLayout.setOnClickListener(new ReplyUserClickListener(this, item));
                    imageLoader.loadBitmap(holder.avatarView, item.user.avatar,imageLoadListener, null);
                    if(!TextUtils.isEmpty(item.user.nickname))
                    {
                        holder.nameView.setVisibility(View.VISIBLE);
                        holder.nameView.setText(item.user.nickname);
                    }
                    else
                    {
                        holder.nameView.setVisibility(View.GONE);
                    }
                    // Rows without a type icon URL hide the icon instead of showing a recycled
                    // one.
                    if (TextUtils.isEmpty(item.user.new_type_icon)) {
                        holder.typeIcon.setVisibility(View.GONE);
                    } else {
                        holder.typeIcon.setVisibility(View.VISIBLE);
                        // 设置图片
                        imageLoader.loadBitmap(holder.typeIcon, item.user.new_type_icon, imageLoadListener, null);
                    }

            }
            else
            {
                holder.userInfoLayout.setVisibility(View.GONE);
            }

            // Empty or null content hides the text view.
            if (!TextUtils.isEmpty(item.content)) {
                holder.contentView.setVisibility(View.VISIBLE);
                TextHelper.setText(holder.contentView, item.content,activity);
            } else {
                holder.contentView.setVisibility(View.GONE);
            }
            // Called on every bind, so the tile visibility and sizes of a recycled row are reset
            // for this item.
            showImages(holder, item);
            //time
            if (item.update_time > 0) {
                holder.timeView.setVisibility(View.VISIBLE);
                // Only positive timestamps are shown; zero or negative values hide the time view.
                String date = DateUtils.getHuatiTimeString(item.update_time);
                holder.timeView.setText(date);
            } else {
                holder.timeView.setVisibility(View.GONE);
            }

            //replies
            List<HuatiPinglunHuifu> repliesList = item.replies;
            // A null or empty reply list hides the whole replies area.
            if (repliesList != null && repliesList.size() > 0) {

                holder.repliesLayout.setVisibility(View.VISIBLE);
                // Clears the replies from the row's previous bind; without this, recycled rows
                // would pile up old replies.
                holder.repliesContainer.removeAllViews();
                for (int i = 0; i < repliesList.size(); i++) {
                    final HuatiPinglunHuifu reply = repliesList.get(i);
                    // Each reply gets a newly built view on every bind, and its click and
                    // long-click listeners carry that reply.
                    View huifuView = HuatiPinglunHuifuAdapter.getHuatiPinglunHuifuView(activity, reply, null);
                    holder.repliesContainer.addView(huifuView);
                    huifuView.setOnClickListener(new DiscussReplyClickListener(this, reply));
                    huifuView.setOnLongClickListener(new DiscussReplyLongClickListener(this, reply));

                    //支持点击空白区域
                    holder.repliesLayout.setOnClickListener(new ReplyBlankClickListener(this));
                }
                // The tip view is hidden whenever replies are shown.
                holder.repliesTipView.setVisibility(View.GONE);

            } else {
                // 无回复时隐藏回复区域
                holder.repliesLayout.setVisibility(View.GONE);

            }
        }
        return convertView;
    }

    /**
     * Picks a tile layout from the image count. One image becomes a single larger square. Two or
     * three fill the first row. Four or five also show the second row, hiding unused tiles. Six or
     * more show the first six. Every tile's tap passes the full list, so the viewer can page
     * through images beyond the sixth.
     */
    public void showImages(ReplyViewHolder holder,BuyerDiscussItem item) {
        LinearLayout.LayoutParams ivparam = (LinearLayout.LayoutParams) holder.image1.getLayoutParams();
        int firstMarginRight = activity.getResources().getDimensionPixelSize(R.dimen.px_48);
        int img_view_width = (screenWidth - firstMarginRight
                - 2 * activity.getResources().getDimensionPixelSize(R.dimen.px_6)) / 3;
        // With no images, both tile rows are hidden.
        if (item.imgs != null && item.imgs.size() > 0) {
            holder.imagesLayout1.setVisibility(View.VISIBLE);
            holder.imagesLayout2.setVisibility(View.VISIBLE);
            if (item.imgs.size() == 1) {
                holder.imagesLayout2.setVisibility(View.GONE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);

                // A single image gets half the width left after the margin. For example, with 1080
                // and 48, that is (1080 - 48) / 2 = 516 square.
                ivparam.width = (screenWidth - firstMarginRight) / 2;
                ivparam.height = (screenWidth - firstMarginRight) / 2;
                holder.image1.setLayoutParams(ivparam);
                initImageView(holder.image1, item.imgs, item.imgs.get(0),0);
            } else if (item.imgs.size() == 2) {
                holder.imagesLayout2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);

                // image1 is reset to the grid size because a previous one-image bind may have
                // enlarged it.
                ivparam.width = img_view_width;
                ivparam.height = img_view_width;
                holder.image1.setLayoutParams(ivparam);
                initImageView(holder.image1, item.imgs, item.imgs.get(0),0);
                initImageView(holder.image2, item.imgs, item.imgs.get(1),1);
            } else if (item.imgs.size() == 3) {
                holder.imagesLayout2.setVisibility(View.GONE);
                ivparam.width = img_view_width;
                ivparam.height = img_view_width;
                holder.image1.setLayoutParams(ivparam);
                initImageView(holder.image1, item.imgs, item.imgs.get(0),0);
                initImageView(holder.image2, item.imgs, item.imgs.get(1),1);
                initImageView(holder.image3, item.imgs, item.imgs.get(2),2);
            } else if (item.imgs.size() == 4) {
                // image4 becomes visible through initImageView; image5 and image6 are hidden so
                // recycled rows don't show stale tiles.
                holder.imagesLayout2.setVisibility(View.VISIBLE);
                holder.image5.setVisibility(View.GONE);
                holder.image6.setVisibility(View.GONE);
                ivparam.width = img_view_width;
                ivparam.height = img_view_width;
                holder.image1.setLayoutParams(ivparam);
                initImageView(holder.image1, item.imgs, item.imgs.get(0),0);
                initImageView(holder.image2, item.imgs, item.imgs.get(1), 1);
                initImageView(holder.image3, item.imgs, item.imgs.get(2),2);
                initImageView(holder.image4, item.imgs, item.imgs.get(3),3);
            } else if (item.imgs.size() == 5) {
                holder.imagesLayout2.setVisibility(View.VISIBLE);
                holder.image6.setVisibility(View.GONE);
                ivparam.width = img_view_width;
                ivparam.height = img_view_width;
                holder.image1.setLayoutParams(ivparam);
                initImageView(holder.image1, item.imgs, item.imgs.get(0),0);
                initImageView(holder.image2, item.imgs, item.imgs.get(1), 1);
                initImageView(holder.image3, item.imgs, item.imgs.get(2),2);
                initImageView(holder.image4, item.imgs, item.imgs.get(3),3);
                initImageView(holder.image5, item.imgs, item.imgs.get(4), 4);
            } else {
                ivparam.width = img_view_width;
                ivparam.height = img_view_width;
                holder.image1.setLayoutParams(ivparam);
                holder.imagesLayout2.setVisibility(View.VISIBLE);
                initImageView(holder.image1, item.imgs, item.imgs.get(0),0);
                initImageView(holder.image2, item.imgs, item.imgs.get(1),1);
                initImageView(holder.image3, item.imgs, item.imgs.get(2),2);
                initImageView(holder.image4, item.imgs, item.imgs.get(3), 3);
                initImageView(holder.image5, item.imgs, item.imgs.get(4), 4);
                initImageView(holder.image6, item.imgs, item.imgs.get(5),5);
            }
        } else {
            holder.imagesLayout1.setVisibility(View.GONE);
            holder.imagesLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * A null item leaves the view's visibility, image and listener as they were. Otherwise it
     * shows the view, loads the img2 thumbnail and opens the full list at pos when tapped.
     */
    public void initImageView(ImageView imageView,List<ImgItem> imgList1,ImgItem item,int pos){
        if(item != null){
            imageView.setVisibility(View.VISIBLE);
            imageLoader.loadBitmap(imageView, item.img2, imageLoadListener, null);
            imageView.setOnClickListener(new ShowImagesClickListener(this,imgList1,pos));
        }
    }

    class ReplyViewHolder {
        LinearLayout userInfoLayout;
        ImageView avatarView;
        TextView nameView;
        ImageView typeIcon;
        TextView timeView;
        TextView contentView;

        LinearLayout imagesLayout1;
        ImageView image1;
        ImageView image2;
        ImageView image3;

        LinearLayout imagesLayout2;
        ImageView image4;
        ImageView image5;
        ImageView image6;

        LinearLayout repliesLayout;
        LinearLayout repliesContainer;
        TextView repliesTipView;
    }

}
