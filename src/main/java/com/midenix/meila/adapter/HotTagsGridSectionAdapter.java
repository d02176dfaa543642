/*
 * Presents the hot tag list as one section of the home list: a single row containing a grid of
 * tags, an optional title header and a grey spacer footer that is always requested. setData stores
 * the tags and creates a fresh HotTagsAdapter. Each getView then passes the current list to that
 * inner adapter and attaches it to the grid.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.widget.WrapContentHeightGridView;

import java.util.List;

public class HotTagsGridSectionAdapter extends MeilaBaseAdapter {

    Activity activity;

    /**
     * Passed to the inner HotTagsAdapter on each bind; here only its emptiness decides whether the
     * section has a row.
     */
    private List<KeyWords> dataList;

    private boolean needHeader;
    private String title;

    private HotTagsAdapter hotTagsAdapter;

    public HotTagsGridSectionAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<KeyWords> dataList) {
        this.dataList = dataList;
        // A new inner adapter is made on every setData call; before the first call it is null and
        // the grid is hidden.
        hotTagsAdapter = new HotTagsAdapter(activity);
    }

    @Override
    public boolean isNeedHeader() {
        return needHeader;
    }

    @Override
    public boolean isNeedFooter() {
        // The footer is requested whenever the section is shown, whatever the data.
        return true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsNeedHeader(boolean header) {
        this.needHeader = header;
    }

    @Override
    public View getHeaderView(View itemView) {
        // Reused only if the recycled view's root id is the header layout's; otherwise it is
        // inflated again.
        if (itemView == null || itemView.getId() != R.id.common_list_header_layout) {
            itemView = View.inflate(activity, R.layout.common_list_header_layout, null);
        }
        LinearLayout mRlTitle = (LinearLayout) itemView.findViewById(R.id.ll_title_layout);
        TextView mTvTitle = (TextView) itemView.findViewById(R.id.tv_title1);
        // A null or empty title hides the title row.
        if (!TextUtils.isEmpty(title)) {
            mRlTitle.setVisibility(View.VISIBLE);
            TextHelper.setText(mTvTitle, title, activity);
        } else {
            mRlTitle.setVisibility(View.GONE);
        }
        return itemView;
    }

    @Override
    public View getFooterView(View view) {
        if (view == null || view.getId() != R.id.part_sp_line) {
            view = View.inflate(activity, R.layout.part_sp_line, null);
        }
        View spTop = view.findViewById(R.id.sp_top);
        View spMid = view.findViewById(R.id.sp_mid);
        View spBottom = view.findViewById(R.id.sp_bottom);
        // Only the middle strip is shown, with a minimum height and a light grey fill.
        spTop.setVisibility(View.GONE);
        spBottom.setVisibility(View.GONE);
        spMid.setMinimumHeight(activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750));
        spMid.setBackgroundColor(activity.getResources().getColor(R.color.f5f5f5));
        return view;
    }

    @Override
    public int getCount() {
        // At most one row. For example, twelve tags give a count of 1, while an empty or null list
        // gives 0 and removes the section.
        return (dataList != null && dataList.size() > 0) ? 1 : 0;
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
    public View getView(int position, View itemView, ViewGroup parent) {
        HotTagsGridHolder holder;
        if (itemView != null
                && itemView.getId() == R.id.homepage_hot_tags_gridview_layout) {
            holder = (HotTagsGridHolder) itemView.getTag();
        } else {
            itemView = View.inflate(activity,
                    R.layout.homepage_hot_tags_gridview_layout, null);
            holder = new HotTagsGridHolder();
            holder.gridView = (WrapContentHeightGridView) itemView.findViewById(R.id.gv_hot_tags);
            // A fully transparent selector, so pressed grid cells show no highlight.
            holder.gridView.setSelector(new ColorDrawable(0));
            itemView.setTag(holder);
        }

        if (hotTagsAdapter != null) {
            holder.gridView.setVisibility(View.VISIBLE);
            // The list is passed to the inner adapter on every bind, so changes to dataList appear
            // once the row is bound again.
            hotTagsAdapter.setDataList(dataList);
            holder.gridView.setAdapter(hotTagsAdapter);
        } else {
            holder.gridView.setVisibility(View.GONE);
        }

        return itemView;
    }

    class HotTagsGridHolder {
        WrapContentHeightGridView gridView;
    }

}
