/*
 * Shows a whole section of the home list as at most one row that hosts a horizontally scrolling
 * list, with an optional title header and a grey spacer footer. The row data set by the caller
 * only decides whether the section appears. A separate inner adapter, supplied through
 * setHlistAdapter, fills the horizontal list. The layout type chooses the row's minimum height and
 * side padding. notifyDataSetChanged refreshes both the outer row and that inner adapter.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.widget.ViewPagerHorizontalListView;

import java.util.List;

public class HorizontalListSectionAdapter extends MeilaBaseAdapter {

    Activity activity;

    /**
     * Only checked for emptiness in getCount; the items themselves are shown by hlistAdapter and
     * are never read here.
     */
    private List<?> dataList;

    /**
     * 布局类型：1、2、3
     */
    private int layoutType;

    // 两边 间距
    private static int itemPadding;

    private boolean needHeader;
    private boolean needFooter;
    private String title;
    /**
     * Provides the content of the horizontal list; when it is null the list view is hidden even
     * though the row is still counted.
     */
    private BaseAdapter hlistAdapter;
    private AdapterView.OnItemClickListener itemClickListener;

    // 需要分割线
    private boolean needTopDivider = false;
    private boolean needBottomDivider = false;

    public HorizontalListSectionAdapter(Activity activity, int type) {
        this.activity = activity;
        this.layoutType = type;
        // Written to a static field, so every instance shares the value from the most recent
        // constructor call.
        itemPadding = activity.getResources()
                .getDimensionPixelOffset(R.dimen.px_20_w750);
    }

    public void setData(List<?> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public boolean isNeedHeader() {
        return needHeader;
    }

    @Override
    public boolean isNeedFooter() {
        return needFooter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsNeedHeader(boolean header) {
        this.needHeader = header;
    }

    public void setIsNeedFooter(boolean footer) {
        this.needFooter = footer;
    }

    public void setHlistAdapter(BaseAdapter hlistAdapter) {
        this.hlistAdapter = hlistAdapter;
    }

    @Override
    public View getHeaderView(View itemView) {
        // A recycled view is reused only if its root id shows it came from the header layout; any
        // other view is replaced by a fresh inflation.
        if(itemView == null || itemView.getId() != R.id.common_list_header_layout) {
            itemView = View.inflate(activity, R.layout.common_list_header_layout, null);
        }
        LinearLayout mRlTitle = (LinearLayout)itemView.findViewById(R.id.ll_title_layout);
        TextView mTvTitle = (TextView)itemView.findViewById(R.id.tv_title1);
        View mTopDivider = itemView.findViewById(R.id.header_top_dev);
        View mBottomDivider = itemView.findViewById(R.id.view_divider);
        // Both divider visibilities are set on every call because a recycled header may still
        // carry an earlier state.
        if (needTopDivider) {
            mTopDivider.setVisibility(View.VISIBLE);
        } else {
            mTopDivider.setVisibility(View.GONE);
        }
        if (needBottomDivider) {
            mBottomDivider.setVisibility(View.VISIBLE);
        } else {
            mBottomDivider.setVisibility(View.GONE);
        }
        // A null or empty title hides the whole title row instead of showing a blank bar.
        if(!TextUtils.isEmpty(title)) {
            mRlTitle.setVisibility(View.VISIBLE);
            TextHelper.setText(mTvTitle, title, activity);
        } else {
            mRlTitle.setVisibility(View.GONE);
        }
        return itemView;
    }

    @Override
    public View getFooterView(View view) {
        // Same recycling check as the header, based on the spacer layout's root id.
        if (view == null || view.getId() != R.id.part_sp_line) {
            view = View.inflate(activity, R.layout.part_sp_line, null);
        }
        View spTop = view.findViewById(R.id.sp_top);
        View spMid = view.findViewById(R.id.sp_mid);
        View spBottom = view.findViewById(R.id.sp_bottom);
        // Only the middle strip of the spacer layout is shown, given a minimum height and a light
        // grey background.
        spTop.setVisibility(View.GONE);
        spBottom.setVisibility(View.GONE);
        spMid.setMinimumHeight(activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750));
        spMid.setBackgroundColor(activity.getResources().getColor(R.color.color_f5f5f5));
        return view;
    }

    @Override
    public int getCount() {
        // Returns 1 when there is any data, so the section adds one row that holds the whole
        // horizontal list, or 0 to hide it. For example, a list of 8 items still gives a count of
        // 1.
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
        HorizontalListHolder holder;
        // The parent list may pass in rows of other section types, so a recycled row is reused
        // only if its id matches this layout. When inflating, the holder is stored as the row's
        // tag.
        if(itemView != null && itemView.getId() == R.id.item_homepage_horizonlist) {
            holder = (HorizontalListHolder)itemView.getTag();
        } else {
            itemView = View.inflate(activity, R.layout.item_homepage_horizonlist, null);
            holder = new HorizontalListHolder();
            holder.listView = (ViewPagerHorizontalListView)itemView.findViewById(R.id.lv_horizontal);
            itemView.setTag(holder);
        }

        if(hlistAdapter != null) {
            // Types 1 and 2 set a minimum height plus equal left and right padding; type 3 sets
            // only a height. Any other value leaves the height and padding as they already were on
            // the row.
            switch (layoutType) {
                case 1:
                    holder.listView.setMinimumHeight(activity.getResources().getDimensionPixelOffset(R.dimen.px_308_w750));
                    holder.listView.setPadding(itemPadding, 0, itemPadding, 0);
                    break;

                case 2:
                    holder.listView.setMinimumHeight(activity.getResources().getDimensionPixelOffset(R.dimen.px_212_w750));
                    holder.listView.setPadding(itemPadding, 0, itemPadding, 0);
                    break;
                case 3:
                    holder.listView.setMinimumHeight(activity.getResources().getDimensionPixelOffset(R.dimen.px_244_w750));
                    break;
            }

            holder.listView.setVisibility(View.VISIBLE);
            // A null click listener leaves in place whatever listener the recycled list view
            // already had.
            if(itemClickListener != null) {
                holder.listView.setOnItemClickListener(itemClickListener);
            }
            // The adapter is attached again on every bind, so a recycled row shows the current
            // hlistAdapter.
            holder.listView.setAdapter(hlistAdapter);
        } else {
            holder.listView.setVisibility(View.GONE);
        }
        return itemView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Also refreshes the inner adapter, so the items inside the horizontal list redraw and not
        // just the outer row.
        super.notifyDataSetChanged();
        if (hlistAdapter != null) {
            hlistAdapter.notifyDataSetChanged();
        }
    }

    class HorizontalListHolder {
        ViewPagerHorizontalListView listView;
    }

    /**
     * 是否需要header分割线
     */
    public void isNeedDivider(boolean topDivider, boolean bottomDivider) {
        // These flags are read on the next getHeaderView call; setting them does not redraw an
        // existing header by itself.
        this.needTopDivider = topDivider;
        this.needBottomDivider = bottomDivider;
    }

}
