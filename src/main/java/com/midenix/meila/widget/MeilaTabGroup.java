/*
 * A horizontal tab bar built from MeilaTabHostItem data, with an optional sliding indicator and an
 * optional bottom divider. Changes to single tabs add their index to pendingUpdates, and
 * updateLayout(false) then binds only those child views, or appends one when the index is past the
 * last child. setDataList rebuilds every tab. switchTab keeps at most one tab selected and moves
 * the indicator to a left margin of indicator width × index, where the width is the screen width
 * divided by the tab count. Each bound tab view gets a TabGroupClickListener for its position.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaTabHostItem;

import java.util.ArrayList;
import java.util.List;

public class MeilaTabGroup extends LinearLayout {

    class TabViewHolder {
        TextView titleView;
        ImageView iconView;
    }

    private Context context;
    private LinearLayout tabHost;
    private View iteratorBg;
    private View bottomDivider;
    private boolean showIterator = true;
    private boolean showDivider = true;
    private List<MeilaTabHostItem> tabItems = new ArrayList<MeilaTabHostItem>();
    /**
     * Indices still waiting to be bound; updateLayout(false) drains it, and a duplicate index is
     * simply bound twice.
     */
    private ArrayList<Integer> pendingUpdates = new ArrayList<Integer>();
    /**
     * One weighted params instance is shared by every tab, so the tabs split the row width
     * equally.
     */
    private LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
    private int screenWidth;
    private int iteratorWidth;
    TabClickListener tabClickListener;

    public MeilaTabGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public MeilaTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public MeilaTabGroup(Context context) {
        super(context);
        initAttrs(context, null);
    }

    /**
     * The flags must be read before bindViews, which shows or hides the indicator and divider
     * based on them.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MeilaTabGroup);
            // Both flags default to shown.
            showIterator = ta.getBoolean(R.styleable.MeilaTabGroup_showIterator, true);
            showDivider = ta.getBoolean(R.styleable.MeilaTabGroup_showDivider, true);
        }
        View v = LayoutInflater.from(this.context).inflate(R.layout.custom_view_tab_group, null);
        bindViews(v);
        this.removeAllViews();
        this.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        addView(v, params);

        // The indicator width is based on the full screen width, not this view's measured width.
        screenWidth = this.context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    private void bindViews(View v) {
        tabHost = (LinearLayout) v.findViewById(R.id.ll_tab_host);
        iteratorBg = v.findViewById(R.id.tab_iterator_bg);
        bottomDivider = v.findViewById(R.id.v_bottom_divide);
        if (showIterator) {
            iteratorBg.setVisibility(View.VISIBLE);
        } else {
            iteratorBg.setVisibility(View.GONE);
        }
        if (showDivider) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Indices at or past getCount are ignored; otherwise the tab is rebound right away.
     * setTabImgRes and setTabState follow the same pattern.
     */
    public void setTabTitle(String title, int tabID) {
        if (getCount() > tabID)
            tabItems.get(tabID).title = title;
        else
            return;
        pendingUpdates.add(tabID);
        updateLayout(false);
    }

    public void setTabImgRes(int resId, int tabID) {
        if (getCount() > tabID)
            tabItems.get(tabID).resId = resId;
        else
            return;
        pendingUpdates.add(tabID);
        updateLayout(false);
    }

    public void setTabState(boolean selected, int tabID) {
        if (getCount() > tabID)
            tabItems.get(tabID).isSelected = selected;
        else
            return;
        pendingUpdates.add(tabID);
        updateLayout(false);
    }

    /**
     * Only the first selected tab found is cleared, and then the indicator is hidden by
     * moveIterator(-1).
     */
    public void clearAllFocus() {
        int itemID = 0;
        int count = getCount();
        if (count > 0) {
            for (itemID = 0; itemID < count; itemID++) {
                MeilaTabHostItem item = tabItems.get(itemID);
                if (item == null) continue;
                if (item.isSelected) {

                    item.isSelected = false;
                    pendingUpdates.add(itemID);
                    break;
                }
            }
        }
        updateLayout(false);
        moveIterator(-1);
    }

    public int getCount() {
        return tabItems == null ? 0 : tabItems.size();
    }

    /**
     * Out-of-range indices are ignored. The old selection is cleared before the new one is set, so
     * when the same tab is chosen again it ends up selected, after being queued twice.
     */
    public void switchTab(int tabID) {
        if (getCount() == 0)
            return;

        if (tabID < 0 || tabID >= getCount()) {
            return;
        }
        int itemID = 0;
        int count = getCount();
        if (count > 0) {
            for (itemID = 0; itemID < count; itemID++) {
                MeilaTabHostItem item = tabItems.get(itemID);
                if (item == null) continue;
                if (item.isSelected) {
                    item.isSelected = false;
                    pendingUpdates.add(itemID);
                    break;
                }
            }
        }
        tabItems.get(tabID).isSelected = true;
        pendingUpdates.add(tabID);
        updateLayout(false);
        moveIterator(tabID);
    }

    /**
     * Example: a 1080-pixel-wide screen with 4 tabs gives 270 per tab. A count of 0 leaves the
     * width unchanged.
     */
    private void setIteratorWidth(int tabCount) {
        if (showIterator && tabCount > 0) {
            iteratorWidth = screenWidth / tabCount;
            ViewGroup.LayoutParams params = iteratorBg.getLayoutParams();
            params.width = iteratorWidth;
            iteratorBg.setLayoutParams(params);
        }
    }

    /**
     * The cast requires the indicator's parent in custom_view_tab_group to be a RelativeLayout.
     * For −1 the margin becomes negative, but the indicator is hidden at the same time.
     */
    private void moveIterator(int tabID) {
        if (showIterator) {
            if (tabID == -1) {
                iteratorBg.setVisibility(GONE);
            } else {
                iteratorBg.setVisibility(VISIBLE);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iteratorBg.getLayoutParams();
            // Example: with a width of 270, tab 2 sits at a left margin of 540.
            params.leftMargin = iteratorWidth * tabID;
            iteratorBg.setLayoutParams(params);
        }
    }

    /**
     * The new index is the last one, so updateLayout appends its view instead of rebinding an
     * existing child.
     */
    public void addData(MeilaTabHostItem dataItem) {
        if (tabItems == null) {
            tabItems = new ArrayList<MeilaTabHostItem>();
        }
        tabItems.add(dataItem);
        pendingUpdates.add(tabItems.size() - 1);
        updateLayout(false);
        setIteratorWidth(getCount());
    }

    /**
     * The caller's list is kept by reference, so later changes to it affect getCount and binding
     * before any re-layout.
     */
    public void setDataList(List dataList) {
        tabItems = dataList;
        updateLayout(true);
        setIteratorWidth(getCount());
    }

    /**
     * The full mode leaves pendingUpdates untouched, so indices queued earlier stay until the next
     * partial update.
     */
    public void updateLayout(boolean all) {

        if (all) {// refresh all;
            tabHost.removeAllViews();
            for (int id = 0; id < tabItems.size(); id++) {
                View v = getView(id, null, null);
                tabHost.addView(v, tabParams);
            }
        } else {
            for (Integer pendingID : pendingUpdates) {
                // refresh some ids;
                if (pendingID < tabHost.getChildCount()) {
                    // Rebinds the existing child in place; the returned view is the same one and
                    // needs no re-adding.
                    getView(pendingID, tabHost.getChildAt(pendingID), null);
                } else
                    tabHost.addView(getView(pendingID, null, null), tabParams);
            }
            pendingUpdates.clear();
        }
    }

    /**
     * Adapter-style binding: a null convertView inflates a new tab and stores a TabViewHolder in
     * its tag, and an existing one reuses that holder. A null data item leaves the old text and
     * icon in place.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        TabViewHolder holder;
        // 单元项View
        if (convertView == null) {
            holder = new TabViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.meila_tab_host_item_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_tab);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_tab);
            convertView.setTag(holder);
        } else {
            holder = (TabViewHolder) convertView.getTag();
        }

        MeilaTabHostItem dataItem = tabItems.get(position);
        if (dataItem != null) {
            holder.titleView.setText(dataItem.title);
            holder.titleView.setSelected(dataItem.isSelected);
            // A resId of 0 means no icon, so the icon view is hidden.
            if (dataItem.resId != 0) {
                holder.iconView.setBackgroundResource(dataItem.resId);
                holder.iconView.setVisibility(VISIBLE);
            } else {
                holder.iconView.setVisibility(GONE);
            }
        }
        convertView.setOnClickListener(new TabGroupClickListener(this, position));
        return convertView;
    }

    public void setTabGroupClickListener(TabClickListener callback) {
        tabClickListener = callback;
    }

    public interface TabClickListener {
        void onItemClick(View view, View contentView, int position);
    }
}
