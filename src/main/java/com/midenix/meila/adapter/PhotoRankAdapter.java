/*
 * Shows a ranking of rated photos, one row per ShowPhoto, with the owner's avatar, type icon,
 * nickname, level, gender, age range, skin type, rank and rating count. Rows are recycled through
 * a holder kept in each view's tag. Taps on the avatar or the info column go through two small
 * listener classes to the optional OnUserClickListener given at construction, passing the photo's
 * user.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.util.List;

/**
 * 美照打分排行
 */
public class PhotoRankAdapter extends BaseAdapter {
    BaseActivityGroup activity;
    List<ShowPhoto> photos;
    BitmapManager imageLoader;
    /**
     * May be null; both click listeners check it before calling.
     */
    OnUserClickListener userClickListener;

    public PhotoRankAdapter(BaseActivityGroup activity, List<ShowPhoto> list, OnUserClickListener listener) {
        // Stored by reference; a null list gives zero rows through getCount.
        photos = list;
        this.activity = activity;
        userClickListener = listener;
        imageLoader = new BitmapManager();
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ShowPhoto.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getTopListItemView(position, convertView, null, photos.get(position));
    }

    /**
     * Reuses a recycled row through the holder stored in its tag; parent is not used.
     */
    public View getTopListItemView(int position, View convertView, ViewGroup parent, ShowPhoto photo) {
        PhotoRankAdapter.PhotoRankViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_toplist_pingwei, null);
            holder = new PhotoRankAdapter.PhotoRankViewHolder();
            holder.separator = convertView.findViewById(R.id.sep);
            holder.headIcon = ((UserHeadIconView) convertView.findViewById(R.id.img));
            holder.infoColumn = ((LinearLayout) convertView.findViewById(R.id.col2));
            holder.nameText = ((TextView) convertView.findViewById(R.id.name_tv));
            holder.levelLayout = ((LinearLayout) convertView.findViewById(R.id.ll_level));
            holder.levelTitleText = (TextView) convertView.findViewById(R.id.tv_level);
            holder.levelText = (TextView) convertView.findViewById(R.id.level_tv);
            holder.rankIcon = ((ImageView) convertView.findViewById(R.id.rank_iv));
            holder.rankLayout = convertView.findViewById(R.id.rl_rank_tv);
            holder.rankText = ((TextView) convertView.findViewById(R.id.rank_tv));
            holder.scoreText = ((TextView) convertView.findViewById(R.id.score_tv));
            convertView.setTag(holder);
        } else {
            holder = (PhotoRankAdapter.PhotoRankViewHolder) convertView.getTag();
        }

        if (photo != null) {
            // photo.user is read without a check, so each photo needs a user; an empty avatar
            // passes null so a recycled row's previous image is cleared.
            if (!TextUtils.isEmpty(photo.user.avatar)) {
                holder.headIcon.setVisibility(View.VISIBLE);
                holder.headIcon.setUserHeadIcon(photo.user.avatar);
            }else{
                holder.headIcon.setUserHeadIcon(null);
            }
            // Likewise, null clears any type icon left by a recycled row.
            if (!TextUtils.isEmpty(photo.user.new_type_icon)) {
                holder.headIcon.setTypeIcon(photo.user.new_type_icon);
            }else{
                holder.headIcon.setTypeIcon(null);
            }
            TextHelper.setText(holder.nameText, photo.user.nickname, activity);
            // A level of zero or more shows the level block, formatted through user_level_holder;
            // a negative level hides it.
            if (photo.user.level >= 0) {
                holder.levelLayout.setVisibility(View.VISIBLE);
                holder.levelTitleText.setText(activity.getString(R.string.user_level_holder, new Object[]{photo.user.level}));
            } else {
                holder.levelLayout.setVisibility(View.GONE);
            }
            // Shows gender, then age range and skin type each after a space; setText first
            // replaces text left by a recycled row.
            holder.levelText.setText(photo.user.getGenderString());
            holder.levelText.append(" " + photo.user.age_range);
            holder.levelText.append(" " + photo.user.getSkintypeString());

            // The avatar and the info column report the same user, so either tap has the same
            // effect.
            holder.headIcon.setOnClickListener(new PhotoRankHeadClickListener(this, photo));
            holder.infoColumn.setOnClickListener(new PhotoRankInfoClickListener(this, photo));
            // Ranks 1 to 3 show a medal drawable and hide the number box; any other rank,
            // including 0 or negative, shows the number, e.g. rank 4 shows "4" with the icon
            // hidden.
            if (photo.rank == 1) {
                holder.rankLayout.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.beauty_show_icon_no_1);
            } else if (photo.rank == 2) {
                holder.rankLayout.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.beauty_show_icon_no_2);
            } else if (photo.rank == 3) {
                holder.rankLayout.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.beauty_show_icon_no_3);
            } else {
                holder.rankLayout.setVisibility(View.VISIBLE);
                holder.rankIcon.setVisibility(View.GONE);
                holder.rankText.setText(String.valueOf(photo.rank));
            }
            // Appends the suffix 次打分 to the rating count, e.g. 12 gives "12次打分".
            holder.scoreText.setText(photo.score_count + "次打分");
        }
        return convertView;
    }


    /**
     * Holds the row's child views, found once at inflation and reused through the tag.
     */
    class PhotoRankViewHolder {
        View separator;//分隔栏
        UserHeadIconView headIcon;
        LinearLayout infoColumn;
        TextView nameText;//昵称
        LinearLayout levelLayout;
        TextView levelTitleText;
        TextView levelText;
        ImageView rankIcon;//美照排行图标，1-3名显示
        View rankLayout;//美照排行父容器
        TextView rankText;//第4以后名次
        TextView scoreText;//打分次数
    }

}
