/*
 * Shows a user's beauty videos two per row on top of TwoColumnListAdapter: getView fills the left
 * and right cells from getItem(position, 0) and getItem(position, 1), and each filled cell opens
 * that video's detail screen. The header shows the module title with the total count and takes no
 * taps, while the footer opens the full video screen.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VideoItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.load.LoadingImageView;

import java.util.List;

public class UserBeautyVideoAdapter extends TwoColumnListAdapter {
    /**
     * totalCount feeds the header title, e.g. 12 gives 美妆视频(12).
     */
    public UserBeautyVideoAdapter(BaseActivityGroup activity, List<VideoItem> data, User _user, int _totalcount) {
        super(activity, data, _user);

        totalCount = _totalcount;
    }

    @Override
    public void decorateHeaderView(View v) {
        View div = v.findViewById(R.id.header_top_dev);
        div.setVisibility(View.VISIBLE);
        v.setBackgroundResource(R.color.white);
        setHeaderRightHide(false);

        String sTitle = "美妆视频";
        sTitle += "(" + totalCount + ")";
        headerTitle.setText(sTitle);
        // Removes any click listener from the header, so taps on it do nothing.
        v.setOnClickListener(null);
    }

    @Override
    public void decorateFooterView(View v) {
        v.setOnClickListener(new BeautyVideoHeaderClickListener(this));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderFooterViews views;
        // Reuses convertView only when its root id matches this row layout, so a view of any other
        // layout is inflated fresh instead of being cast to this holder.
        if (convertView == null || convertView.getId() != R.id.item_userinfo_beautyvideo) {
            views = new HeaderFooterViews();
            convertView = View.inflate(activity, R.layout.item_userinfo_beautyvideo, null);
            views.headerView = convertView.findViewById(R.id.item1);
            views.footerView = convertView.findViewById(R.id.item2);
            convertView.setTag(views);
        } else {
            views = (HeaderFooterViews) convertView.getTag();
        }

        // Index 0 and 1 pick this row's left and right video; a null result leaves that cell
        // invisible in fillItem.
        VideoItem video = (VideoItem) getItem(position, 0);
        fillItem(views.headerView, video);

        video = (VideoItem) getItem(position, 1);
        fillItem(views.footerView, video);

        setLineSpanHeight(convertView, position);

        handleBottomLine(convertView, position);
        // The row itself gets no listener; only the filled cells respond to taps.
        convertView.setOnClickListener(null);

        return convertView;
    }

    public void fillItem(View v, VideoItem video) {
        LoadingImageView iv = (LoadingImageView) v.findViewById(R.id.iv_img);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvCount = (TextView) v.findViewById(R.id.tv_video_play_count);
        // A null video makes the cell INVISIBLE rather than GONE, so a lone left cell's partner
        // keeps its space in the layout.
        if (video != null) {
            v.setVisibility(View.VISIBLE);
            if (video.img != null) {
                iv.loadImage(video.img.img3);
            }
            tvTitle.setText(video.title);

            // A zero or negative play count hides the count text while keeping its space.
            if (video.played_count > 0) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(RecommendVideoAdapter.getCountString(video.played_count));
            } else
                tvCount.setVisibility(View.INVISIBLE);

            v.setOnClickListener(new BeautyVideoItemClickListener(this, video));
        } else
            v.setVisibility(View.INVISIBLE);
    }
}
