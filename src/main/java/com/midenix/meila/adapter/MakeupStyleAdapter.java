/*
 * Shows every makeup style as one list row that holds a grid, with an optional title header and no
 * footer. getCount is 1 whenever the style list is non-null. Each bind of that row gives the grid
 * a new StyleItemAdapter over the same list. Grid cells load their image through LoadingImageView
 * and send clicks to StyleItemClickListener, which uses this adapter's tag and activity.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MakeupShowItem;
import com.midenix.meila.image.BitmapDefaultLoader;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.widget.WrapContentHeightGridView;
import com.midenix.meila.widget.load.LoadingImageView;

import java.util.List;

/**
 * 单个专题:彩妆种类 列表
 * 
 */
public class MakeupStyleAdapter extends MeilaBaseAdapter {
    /**
     * StyleItemClickListener uses it as the log tag when statistics logging fails.
     */
    public final String tag = getClass().getSimpleName();

    /**
     * Set at construction and passed to each inner grid adapter; it is not replaced here.
     */
    private List<MakeupShowItem> styles;
    private String headerTitle;
    /**
     * Stays off until setIsNeedHeader(true) is called. Setting a title alone does not show a
     * header.
     */
    private boolean hasHeader = false;
    Activity activity;

    public MakeupStyleAdapter(Activity context, List<MakeupShowItem> items) {
        super();
        this.activity = context;
        this.styles = items;
    }

    public void setHeaderTitle(String title) {
        this.headerTitle = title;
    }

    public void setIsNeedHeader(boolean b) {
        hasHeader = b;
    }

    @Override
    public boolean isNeedHeader() {
        return hasHeader;
    }

    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public View getHeaderView(View convertView) {
        // layout
        if (convertView == null || convertView.getId() != R.id.common_list_header_layout) {
            convertView = View.inflate(activity, R.layout.common_list_header_layout, null);
        }

        // 标题
        LinearLayout llTitleLayout = (LinearLayout) convertView.findViewById(R.id.ll_title_layout);
        // The title row is hidden when the title is null or empty.
        TextView tvTitle1 = (TextView) convertView.findViewById(R.id.tv_title1);
        if (!TextUtils.isEmpty(headerTitle)) {
            llTitleLayout.setVisibility(View.VISIBLE);
            TextHelper.setText(tvTitle1, headerTitle, activity);
        }
        else {
            llTitleLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getFooterView(View convertView) {
        return null;
    }

    @Override
    public int getCount() {
        if (styles == null)
            return 0;
        // The single row holds the grid with every style, so an empty non-null list still gives
        // one row with an empty grid.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StyleGridViewHolder holder;
        if (convertView == null || convertView.getId() != R.id.item_makeup_style_list_layout) {
            convertView = View.inflate(activity, R.layout.item_makeup_style_list_layout, null);

            holder = new StyleGridViewHolder();
            holder.gridView = (WrapContentHeightGridView) convertView.findViewById(R.id.gv_category_list);
            // ColorDrawable(0) is fully transparent, so touching a grid cell shows no selector
            // highlight.
            holder.gridView.setSelector(new ColorDrawable(0));
            convertView.setTag(holder);
        }
        else {
            holder = (StyleGridViewHolder) convertView.getTag();
        }

        // A fresh adapter on each bind makes the grid show the current contents of styles.
        StyleItemAdapter adapter = new StyleItemAdapter(styles);
        holder.gridView.setAdapter(adapter);

        return convertView;
    }

    class StyleGridViewHolder {
        WrapContentHeightGridView gridView;

    }

    class StyleItemViewHolder {
        public LoadingImageView styleImage;

    }

    /**
     * Grid adapter with one cell per style entry.
     */
    class StyleItemAdapter extends BaseAdapter {

        // enclosing adapter, used by the item click listener
        final MakeupStyleAdapter outer = MakeupStyleAdapter.this;

        private List<MakeupShowItem> styles;

        public StyleItemAdapter(List<MakeupShowItem> items) {
            this.styles = items;
        }

        @Override
        public int getCount() {
            return styles == null ? 0 : styles.size();
        }

        @Override
        public Object getItem(int position) {
            return styles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            StyleItemViewHolder holder;
            // Only an item_makeup_style view is reused. Anything else is inflated again.
            if (view == null || view.getId() != R.id.item_makeup_style) {

                holder = new StyleItemViewHolder();
                view = View.inflate(MakeupStyleAdapter.this.activity, R.layout.item_makeup_style, null);
                holder.styleImage = (LoadingImageView) view.findViewById(R.id.iv_style);

                view.setTag(holder);
            }
            else {
                holder = (StyleItemViewHolder) view.getTag();
            }

            final MakeupShowItem item = styles.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.img)) {
                    holder.styleImage.loadImage(item.img);
                }
                else {
                    // With no image URL, the cell shows BitmapDefaultLoader's default bitmap for
                    // this view.
                    holder.styleImage.setImageBitmap(BitmapDefaultLoader.loadDefalutDrawable(holder.styleImage));
                }
                // The listener is rebuilt on each bind, so a recycled cell opens its current item.
                view.setOnClickListener(new StyleItemClickListener(this, item));
            }

            return view;
        }
    }

}
