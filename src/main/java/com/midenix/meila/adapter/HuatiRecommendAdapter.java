/*
 * Lays out recommended topics two per row, so getCount counts rows while getItem takes a topic
 * index. getView fills the left slot with topic 2·row and the right slot with topic 2·row + 1,
 * hiding any slot that has no topic. A cached header with a fixed title is offered only when
 * showHeader is set and there is at least one row; no footer is ever used.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.HuatiRecommendItemView;

import java.util.List;

public class HuatiRecommendAdapter extends MeilaBaseAdapter {
    protected Activity activity;
    /**
     * Defaults to true in every constructor; the two- and three-argument forms then override it.
     */
    protected boolean showHeader;
    public List<Topic> topics;
    protected View headerView;
    /**
     * Controls the spacer above the first row only; every other row always hides it.
     */
    private boolean needTopSpace;
    /**
     * Set as the tag on each item view that gets a topic.
     */
    protected TagResource tagResource;

    class HuatiRecommendHolder {
        HuatiRecommendItemView leftItem;
        HuatiRecommendItemView rightItem;
        View centerSpace;
        View topSpace;
    }

    public HuatiRecommendAdapter(Activity act) {
        this.showHeader = true;
        this.activity = act;
    }

    public HuatiRecommendAdapter(Activity act, boolean showHeader) {
        this.showHeader = true;
        this.activity = act;
        this.showHeader = showHeader;
    }

    public HuatiRecommendAdapter(Activity act, boolean showHeader, boolean needTopSpace) {
        this.showHeader = true;
        this.activity = act;
        this.showHeader = showHeader;
        this.needTopSpace = needTopSpace;
    }

    public void setNeedTopSpace(boolean needTopSpace) {
        this.needTopSpace = needTopSpace;
    }

    public void setData(List<Topic> topics) {
        this.topics = topics;
    }

    @Override
    public boolean isNeedHeader() {
        return this.showHeader && getCount() != 0;
    }

    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public View getHeaderView(View convertView) {
        // The header is inflated once and then reused; convertView is ignored.
        if (this.headerView == null) {
            this.headerView = LayoutInflater.from(this.activity).inflate(R.layout.header_huati_recommend, null);
        }
        ((TextView) this.headerView.findViewById(R.id.tv_title1)).setText(R.string.huati_recommend_to_u);
        return this.headerView;
    }

    @Override
    public View getFooterView(View convertView) {
        return null;
    }

    @Override
    public int getCount() {
        // Rounds up: 5 topics give (5 + 1) / 2 = 3 rows, and an empty or null list gives 0.
        return this.topics == null ? 0 : (this.topics.size() + 1) / 2;
    }

    @Override
    public Topic getItem(int position) {
        // Out-of-range indexes return null, which getView uses to detect an empty slot in the last
        // row.
        if (this.topics == null || this.topics.size() <= position) {
            return null;
        }
        return this.topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HuatiRecommendHolder holder;
        if (convertView == null || convertView.getId() != R.id.item_huati_recommend) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_huati_recommend, null);
            holder = new HuatiRecommendHolder();
            holder.leftItem = (HuatiRecommendItemView) convertView.findViewById(R.id.view_recommendhuati1);
            holder.rightItem = (HuatiRecommendItemView) convertView.findViewById(R.id.view_recommendhuati2);
            holder.centerSpace = convertView.findViewById(R.id.view_center_space);
            holder.topSpace = convertView.findViewById(R.id.top_space);
            // The gap between the two items is 3.5 percent of the screen width; -1 is MATCH_PARENT
            // for its height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (MeilaApplication.screenWidth * 0.035f), -1);
            holder.centerSpace.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (HuatiRecommendHolder) convertView.getTag();
        }
        // Row n reads topic 2n on the left, so row 1 shows topics 2 and 3.
        if (getItem(position * 2) != null) {
            holder.leftItem.setVisibility(View.VISIBLE);
            holder.leftItem.setHuatiInfo(getItem(position * 2));
            holder.leftItem.setTag(this.tagResource);
        } else {
            holder.leftItem.setVisibility(View.GONE);
        }
        LogUtil.d("MultiplicityBaseAdapter", "===============================session" + position + "   vtalks.size():" + this.topics.size());
        if (position == 0) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            holder.topSpace.setVisibility(this.needTopSpace ? 0 : 8);
        } else {
            holder.topSpace.setVisibility(View.GONE);
        }
        if (getItem((position * 2) + 1) != null) {
            holder.rightItem.setVisibility(View.VISIBLE);
            holder.rightItem.setHuatiInfo(getItem((position * 2) + 1));
            holder.rightItem.setTag(this.tagResource);
        } else {
            // INVISIBLE, unlike the GONE used for the left slot, keeps the right slot's space in
            // the layout; with 5 topics, row 2 shows topic 4 on the left and an empty right slot.
            holder.rightItem.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setTagResource(TagResource t) {
        this.tagResource = t;
    }
}
