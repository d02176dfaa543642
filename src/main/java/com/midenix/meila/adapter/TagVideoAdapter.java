/*
 * Shows a tag page's video module as at most one list row holding a horizontally scrolling strip
 * of thumbnails, with an optional section header and "more" footer. setData must run before the
 * row is built: it stores the module and takes its video list, and getCount returns 1 only when
 * that list has items. Each bind of the row creates a fresh inner adapter over the same list, and
 * thumbnails load through a BitmapManager supplied by the caller. Strip and footer clicks go to
 * listener classes handed this adapter, and clickReport logs a statistics event keyed by the tag
 * set through setTag.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.bean.TagVideoModule;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.CustomTextView;
import com.midenix.meila.widget.ViewPagerHorizontalListView;
import com.midenix.meila.widget.load.DrawViewMagic;
import com.midenix.meila.widget.load.LoadingImageView;
import com.midenix.meila.widget.header.MoreFooterView;
import com.midenix.meila.widget.header.SectionHeaderView;

import java.util.List;

/**
 * 专题中心内容适配器(视频部分)
 */
public class TagVideoAdapter extends MeilaBaseAdapter {
    Activity activity;

    TagVideoModule videoModule;

    List<VideoListItem> videos;

    private BitmapManager imageLoader;
    
    private TagResource tag;

    public TagVideoAdapter(Activity activity, BitmapManager imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    public void setData(TagVideoModule videoModule) {
        this.videoModule = videoModule;
        // The module must be non-null, since its list is read here; that list is held by
        // reference, so later changes to it show up on the next bind.
        this.videos = this.videoModule.videos;
    }

    @Override
    public boolean isNeedHeader() {
        // A header is shown only when the single row exists and the module has a non-empty title.
        return (getCount() > 0 && videoModule != null && !TextUtils.isEmpty(videoModule.title));
    }

    @Override
    public boolean isNeedFooter() {
        // The footer follows the same rule but keys on more_tip.
        return (getCount() > 0 && videoModule != null && !TextUtils.isEmpty(videoModule.more_tip));
    }

    @Override
    public View getHeaderView(View convertView) {
        // A new header view is built on every call; convertView is ignored.
        SectionHeaderView headView = new SectionHeaderView(activity);

        String sectionHeaderTitle = "";

        if (videoModule != null) {
            sectionHeaderTitle = videoModule.title;
        }

        headView.setTitle(sectionHeaderTitle);

        return headView.getView();
    }

    @Override
    public View getFooterView(View convertView) {
        MoreFooterView footView = new MoreFooterView(activity);

        String footViewTitle = "";

        if (videoModule != null) {
            footViewTitle = videoModule.more_tip;
        }

        footView.setTitle(footViewTitle);
        footView.setTopLineVisible(true);
        footView.setBottomSepVisible(true);

        View footViewContent = footView.getView();
        // The footer is the only view here whose click is routed through this adapter's footer
        // listener.
        footViewContent.setOnClickListener(new TagVideoFooterClickListener(this));
        return footViewContent;
    }

    @Override
    public int getCount() {
        // The whole strip counts as one row, so this is only ever 0 or 1, never the number of
        // videos.
        return ((videos != null) && (videos.size() > 0)) ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it came from this same layout.
        if (convertView == null || convertView.getId() != R.id.item_tags_content_view) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_tags_content_view, null);
        }
        ViewPagerHorizontalListView videoList = (ViewPagerHorizontalListView) convertView.findViewById(R.id.lv_content);
        // A new inner adapter is created on each bind, so the strip always reflects the current
        // videos list.
        VideoListAdapter vAdapter = new VideoListAdapter(videos);
        // The gap between thumbnails scales with screen width: 0.032 * 1080 = 34.56, truncated to
        // 34 px.
        videoList.setDividerWidth((int) (0.032 * MeilaApplication.screenWidth));
        videoList.setAdapter(vAdapter);
        videoList.setOnItemClickListener(new TagVideoItemClickListener(this));
        return convertView;
    }

    /**
     * Adapts the video list to single thumbnails inside the horizontal strip; it reads the outer
     * activity and imageLoader.
     */
    class VideoListAdapter extends BaseAdapter {

        public List<VideoListItem> items;

        public VideoListAdapter(List<VideoListItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Throws if items is null or the position is out of range; getCount returns 0 for a
            // null list, so the strip should not ask for one.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VideoThumbHolder holder;
            DrawViewMagic playIcon;
            // A new item view gets a play-icon overlay attached once; recycled views find it again
            // instead of adding another.
            if (convertView == null || convertView.getId() != R.id.item_tags_content_item_view) {
                holder = new VideoThumbHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_tags_content_item_view, parent, false);
                holder.thumb = (LoadingImageView) convertView.findViewById(R.id.iv_tags_img);
                playIcon = new DrawViewMagic(holder.thumb);
                holder.thumb.setSingleAddtionMagic(playIcon);
                playIcon.setLocationType(5);
                playIcon.setBitmap(R.drawable.feed_icon_play, 0.4f, 0.4f);
                playIcon.showView(true);
                holder.titleView = (CustomTextView)convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (VideoThumbHolder) convertView.getTag();
                // Assumes the first attached overlay is the play icon added when the view was
                // created.
                playIcon = (DrawViewMagic)holder.thumb.getAddtionMagics().get(0);
            }
            // The bounds and null checks leave the view unchanged for an invalid position or a
            // null entry.
            if (position >= 0 && items != null && position < items.size()) {
                VideoListItem item = items.get(position);
                if (item != null) {
                    if (item.img != null && !TextUtils.isEmpty(item.img.img4)) {
                        imageLoader.loadBitmap(holder.thumb, item.img.img4, null, null);
                    } else {
                        // The bitmap is cleared so a recycled thumbnail does not keep another
                        // video's image.
                        holder.thumb.setImageBitmap(null);
                    }
                    // Video list entries get no play icon
                    if ("tagvideolist".equals(item.jump_label))
                        playIcon.showView(false);
                    else
                        playIcon.showView(true);
                    // The ellipsis text is set to empty before the title is applied.
                    holder.titleView.setEllipsis("");
                    holder.titleView.setCustomText(item.title);
                }
            }
            return convertView;
        }
    }

    /**
     * Holds the thumbnail and title views of one strip item, stored as that item view's tag.
     */
    private class VideoThumbHolder {
        LoadingImageView thumb;
        CustomTextView titleView;
    }
    
    public void setTag(TagResource tag) {
        this.tag = tag;
    }
    
    
    /**
     * Nothing is logged until setTag has supplied a tag; the id is turned into a string by
     * concatenation, and any exception from the statistics call is caught and written to the log
     * instead of propagating.
     */
    public void clickReport(String contentId, String contentType) {
        try {
            if (this.tag != null) {
                StatFunctions.log_click_labelaggregation_video("" + this.tag.id, contentId, contentType);
            }
        } catch (Exception e) {
            LogUtil.e("MultiplicityBaseAdapter", e.getMessage());
        }
    }
}
