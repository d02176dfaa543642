/*
 * Binds makeup-artist entries to rows showing avatar, fan count, nickname, type icon, level,
 * summary, a follow button and up to four preview images. Rows are recycled through a ViewHolder
 * stored as the row's tag. Remote images go through BitmapManager with one shared callback, which
 * applies a bitmap only when the target view's tag equals the loaded URL. The follow button is
 * handled by UserMessageClickListener, which posts to the Handler given to the constructor. A
 * click on the whole row goes to MakeupArtistUserClickListener. Until setDataList is called,
 * getCount is zero.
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
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MakeupArtistItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.emoji.TextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 美容师列表
 */
public class MakeupArtistAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference as set in setDataList; it is not copied.
     */
    private List<MakeupArtistItem> items;
    private BaseActivityGroup activity;
    /**
     * Receives the follow-button messages that UserMessageClickListener posts.
     */
    Handler handler;
    BitmapManager imageLoader;
    UserNavigator userJumper;

    /**
     * A single instance serves every image load in this adapter, so each result is checked against
     * the target view's tag rather than against a row position.
     */
    BitmapCoder.ImageCallback imageCallback = new ImageTagCallback(this);

    /**
     * The context is used for inflating rows, for BitmapManager and for UserNavigator.
     */
    public MakeupArtistAdapter(BaseActivityGroup context, Handler handler) {
        this.activity = context;
        this.handler = handler;
        this.imageLoader = new BitmapManager(context);
        this.userJumper = new UserNavigator(activity);
    }

    /**
     * A null list becomes an empty list, so getCount and getView never see null. No
     * notifyDataSetChanged is issued here.
     */
    public void setDataList(List<MakeupArtistItem> list) {
        if (list != null) {
            items = list;
        }
        else {
            items = new ArrayList<MakeupArtistItem>();
        }
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the position boxed as an Integer, not the MakeupArtistItem at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row's first use inflates the layout and caches every child lookup in a ViewHolder.
        // Reused rows take the holder from the tag and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_makeup_artist, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_iv);
            holder.levelView = (TextView) convertView.findViewById(R.id.level_tv);
            holder.summaryView = (TextView) convertView.findViewById(R.id.tv_summery);
            holder.followButton = (TextView) convertView.findViewById(R.id.add_tv);
            holder.image1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.img2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.img3);
            holder.image4 = (ImageView) convertView.findViewById(R.id.img4);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.ll_img);
            holder.col2Layout = (LinearLayout) convertView.findViewById(R.id.col2);
            holder.fansCountView = (TextView) convertView.findViewById(R.id.fans_count_tv);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 加入数据。
        MakeupArtistItem item = items.get(position);
        // A null item returns the recycled row unchanged, still showing its earlier content and
        // click listener.
        if (item != null) {
            if (item.user != null) {
                holder.avatarView.setVisibility(View.VISIBLE);
                imageLoader.loadBitmap(holder.avatarView, item.user.avatar, imageCallback, null);
                // Counts of 10000 or more are shown in units of 万, cut down by integer division:
                // 25300 gives 2 and shows "粉丝:2万+". A count of 9999 is shown as is.
                if (item.user.fans_count >= 10000) {
                    int w = item.user.fans_count / 10000;
                    holder.fansCountView.setText("粉丝:" + w + "万+");
                }
                else {
                    holder.fansCountView.setText("粉丝:" + item.user.fans_count);
                }
                TextHelper.setText(holder.nameView, item.user.nickname, activity);// 昵称

                // The type icon is hidden when the URL is empty, so a recycled row does not keep
                // the previous artist's icon.
                if (!TextUtils.isEmpty(item.user.type_img)) {
                    holder.typeIcon.setVisibility(View.VISIBLE);
                    imageLoader.loadBitmap(holder.typeIcon, item.user.type_img, imageCallback, null);
                }
                else {
                    holder.typeIcon.setVisibility(View.GONE);
                }
                // The level gets an "L" prefix, so level 5 shows "L5".
                TextHelper.setText(holder.levelView, "L" + item.user.level, activity);// 等级

                TextHelper.setText(holder.summaryView, item.summary, activity);// 介绍

                // A status of 10 or 11 shows the followed label. Any other value shows "+ 关注".
                if (item.user.sns_status == 10 || item.user.sns_status == 11) {
                    holder.followButton.setText("已关注");
                }
                else {
                    holder.followButton.setText("+ 关注");
                }
                // A new listener on each bind ties the click to this position's item, not to the
                // item the recycled row showed before.
                holder.followButton.setOnClickListener(new UserMessageClickListener(this, item));// 关注按钮
            }

            // 图片
            if (item.imgs != null) {
                // The strip is shown first; the size chain below hides it again when the list is
                // empty.
                holder.imageLayout.setVisibility(View.VISIBLE);
                // With four or more URLs only the first four are used. Each slot is hidden when
                // its URL is null.
                if (item.imgs.size() >= 4) {
                    String imgUrl = item.imgs.get(0);
                    if (imgUrl != null) {
                        holder.image1.setVisibility(View.VISIBLE);
                        imageLoader.loadBitmap(holder.image1, imgUrl, imageCallback, null);
                    }
                    else {
                        holder.image1.setVisibility(View.GONE);
                    }

                    imgUrl = item.imgs.get(1);
                    if (imgUrl != null) {
                        holder.image2.setVisibility(View.VISIBLE);
                        imageLoader.loadBitmap(holder.image2, imgUrl, imageCallback, null);
                    }
                    else {
                        holder.image2.setVisibility(View.GONE);
                    }

                    imgUrl = item.imgs.get(2);
                    if (imgUrl != null) {
                        holder.image3.setVisibility(View.VISIBLE);
                        imageLoader.loadBitmap(holder.image3, imgUrl, imageCallback, null);
                    }
                    else {
                        holder.image3.setVisibility(View.GONE);
                    }

                    imgUrl = item.imgs.get(3);
                    if (imgUrl != null) {
                        holder.image4.setVisibility(View.VISIBLE);
                        imageLoader.loadBitmap(holder.image4, imgUrl, imageCallback, null);
                    }
                    else {
                        holder.image4.setVisibility(View.GONE);
                    }
                }
                else if (item.imgs.size() >= 3) {
                    holder.image1.setVisibility(View.VISIBLE);
                    holder.image2.setVisibility(View.VISIBLE);
                    holder.image3.setVisibility(View.VISIBLE);
                    holder.image4.setVisibility(View.GONE);

                    String imgUrl = item.imgs.get(0);
                    if (imgUrl != null) {
                        holder.image1.setVisibility(View.VISIBLE);
                        imageLoader.loadBitmap(holder.image1, imgUrl, imageCallback, null);
                    }
                    else {
                        holder.image1.setVisibility(View.GONE);
                    }

                    imgUrl = item.imgs.get(1);
                    if (imgUrl != null) {
                        holder.image2.setVisibility(View.VISIBLE);
                        imageLoader.loadBitmap(holder.image2, imgUrl, imageCallback, null);
                    }
                    else {
                        holder.image2.setVisibility(View.GONE);
                    }
                    imgUrl = item.imgs.get(2);
                    if (imgUrl != null) {
                        holder.image3.setVisibility(View.VISIBLE);
                        imageLoader.loadBitmap(holder.image3, imgUrl, imageCallback, null);
                    }
                    else {
                        holder.image3.setVisibility(View.GONE);
                    }
                }
                else if (item.imgs.size() >= 2) {
                    holder.image1.setVisibility(View.VISIBLE);
                    holder.image2.setVisibility(View.VISIBLE);

                    String imgUrl = item.imgs.get(0);
                    if (imgUrl != null) {
                        holder.image1.setVisibility(View.VISIBLE);
                        imageLoader.loadBitmap(holder.image1, imgUrl, imageCallback, null);
                    }
                    else {
                        holder.image1.setVisibility(View.GONE);
                    }

                    imgUrl = item.imgs.get(1);
                    if (imgUrl != null) {
                        holder.image2.setVisibility(View.VISIBLE);
                        imageLoader.loadBitmap(holder.image2, imgUrl, imageCallback, null);
                    }
                    else {
                        holder.image2.setVisibility(View.GONE);
                    }
                    holder.image3.setVisibility(View.GONE);
                    holder.image4.setVisibility(View.GONE);
                }
                else if (item.imgs.size() >= 1) {
                    holder.image1.setVisibility(View.VISIBLE);
                    String imgUrl = item.imgs.get(0);
                    if (imgUrl != null) {
                        holder.image1.setVisibility(View.VISIBLE);
                        imageLoader.loadBitmap(holder.image1, imgUrl, imageCallback, null);
                    }
                    else {
                        holder.image1.setVisibility(View.GONE);
                    }

                    holder.image2.setVisibility(View.GONE);
                    holder.image3.setVisibility(View.GONE);
                    holder.image4.setVisibility(View.GONE);
                }
                else {
                    // An empty list hides the whole strip, the same as a null list.
                    holder.imageLayout.setVisibility(View.GONE);
                }
            }
            else {
                holder.imageLayout.setVisibility(View.GONE);
            }

            // A click on the row outside the follow button goes to MakeupArtistUserClickListener
            // with this item.
            convertView.setOnClickListener(new MakeupArtistUserClickListener(this, item));
        }

        return convertView;
    }

    /**
     * Child views of one inflated row, found once and kept as the row's tag.
     */
    class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView typeIcon;
        TextView levelView;
        TextView summaryView;
        TextView followButton;
        TextView fansCountView;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image4;
        LinearLayout imageLayout;
        LinearLayout col2Layout;
    }
}
