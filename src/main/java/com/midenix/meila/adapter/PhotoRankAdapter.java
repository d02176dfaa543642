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
    OnUserClickListener userClickListener;

    public PhotoRankAdapter(BaseActivityGroup p, List<ShowPhoto> list, OnUserClickListener listener) {
        photos = list;
        activity = p;
        userClickListener = listener;
        imageLoader = new BitmapManager();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int paramInt) {
        // Returns the position itself, not the ShowPhoto; callers needing the photo must index the
        // list.
        return paramInt;
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // getView never checks the list for null; getCount returns 0 then, so it is not called for
        // a null list.
        return getTopListItemView(paramInt, paramView, null, photos.get(paramInt));
    }

    /**
     * Reuses a recycled row through the holder stored in its tag; paramViewGroup is not used.
     */
    public View getTopListItemView(int paramInt, View paramView, ViewGroup paramViewGroup, ShowPhoto photo) {
        PhotoRankAdapter.PhotoRankViewHolder localMyHolder;
        if (paramView == null) {
            paramView = View.inflate(activity, R.layout.item_toplist_pingwei, null);
            localMyHolder = new PhotoRankAdapter.PhotoRankViewHolder();
            localMyHolder.separator = paramView.findViewById(R.id.sep);
            localMyHolder.headIcon = ((UserHeadIconView) paramView.findViewById(R.id.img));
            localMyHolder.infoColumn = ((LinearLayout) paramView.findViewById(R.id.col2));
            localMyHolder.nameText = ((TextView) paramView.findViewById(R.id.name_tv));
            localMyHolder.levelLayout = ((LinearLayout) paramView.findViewById(R.id.ll_level));
            localMyHolder.levelTitleText = (TextView) paramView.findViewById(R.id.tv_level);
            localMyHolder.levelText = (TextView) paramView.findViewById(R.id.level_tv);
            localMyHolder.rankIcon = ((ImageView) paramView.findViewById(R.id.rank_iv));
            localMyHolder.rankLayout = paramView.findViewById(R.id.rl_rank_tv);
            localMyHolder.rankText = ((TextView) paramView.findViewById(R.id.rank_tv));
            localMyHolder.scoreText = ((TextView) paramView.findViewById(R.id.score_tv));
            paramView.setTag(localMyHolder);
        } else {
            localMyHolder = (PhotoRankAdapter.PhotoRankViewHolder) paramView.getTag();
        }

        // A null photo leaves a recycled row showing the previous row's data.
        if (photo != null) {
            // Once a row has shown a null avatar, the icon view is only made visible again here,
            // on the non-empty branch.
            if (!TextUtils.isEmpty(photo.user.avatar)) {
                localMyHolder.headIcon.setVisibility(View.VISIBLE);
                localMyHolder.headIcon.setUserHeadIcon(photo.user.avatar);
            }else{
                localMyHolder.headIcon.setUserHeadIcon(null);
            }
            if (!TextUtils.isEmpty(photo.user.new_type_icon)) {
                localMyHolder.headIcon.setTypeIcon(photo.user.new_type_icon);
            }else{
                localMyHolder.headIcon.setTypeIcon(null);
            }
            TextHelper.setText(localMyHolder.nameText, photo.user.nickname, activity);
            // Level 0 still shows; only a negative level hides the level row.
            if (photo.user.level >= 0) {
                localMyHolder.levelLayout.setVisibility(View.VISIBLE);
                localMyHolder.levelTitleText.setText(activity.getString(R.string.user_level_holder, new Object[]{photo.user.level}));
            } else {
                localMyHolder.levelLayout.setVisibility(View.GONE);
            }
            localMyHolder.levelText.setText(photo.user.getGenderString());
            // age_range is appended as-is, so a null value shows as the text "null".
            localMyHolder.levelText.append(" " + photo.user.age_range);
            localMyHolder.levelText.append(" " + photo.user.getSkintypeString());

            // New listeners are bound on every bind, so a recycled row always reports the photo it
            // currently shows.
            localMyHolder.headIcon.setOnClickListener(new PhotoRankHeadClickListener(this, photo));
            localMyHolder.infoColumn.setOnClickListener(new PhotoRankInfoClickListener(this, photo));
            // Ranks 1 to 3 use a medal image in place of the number; every other value, including
            // 0 or negative, shows as text.
            if (photo.rank == 1) {
                localMyHolder.rankLayout.setVisibility(View.GONE);
                localMyHolder.rankIcon.setVisibility(View.VISIBLE);
                localMyHolder.rankIcon.setImageResource(R.drawable.beauty_show_icon_no_1);
            } else if (photo.rank == 2) {
                localMyHolder.rankLayout.setVisibility(View.GONE);
                localMyHolder.rankIcon.setVisibility(View.VISIBLE);
                localMyHolder.rankIcon.setImageResource(R.drawable.beauty_show_icon_no_2);
            } else if (photo.rank == 3) {
                localMyHolder.rankLayout.setVisibility(View.GONE);
                localMyHolder.rankIcon.setVisibility(View.VISIBLE);
                localMyHolder.rankIcon.setImageResource(R.drawable.beauty_show_icon_no_3);
            } else {
                localMyHolder.rankLayout.setVisibility(View.VISIBLE);
                localMyHolder.rankIcon.setVisibility(View.GONE);
                localMyHolder.rankText.setText(String.valueOf(photo.rank));
            }
            localMyHolder.scoreText.setText(photo.score_count + "次打分");
        }
        return paramView;
    }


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
