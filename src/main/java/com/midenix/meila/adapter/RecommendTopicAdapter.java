/*
 * Shows recommended topics two per row under a titled header, with an optional "more" footer. The
 * type chosen at construction, 1 or 2, decides whether setData takes the unit's vtalks or features
 * list, which strings the header and footer show, and how item views are laid out and padded.
 * getCount turns the topic list into rows, and getView maps row p to indexes 2p and 2p+1. The
 * footer's MoreFooterClickListener reads recommendUnit and activity and calls logClick through
 * package access.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.RecommendUnit;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.HuatiRecommendItemView;

import java.util.List;

public class RecommendTopicAdapter extends MeilaBaseAdapter {
    BaseActivityGroup activity = null;

    private List<Topic> topics = null;

    private BitmapManager imageLoader = null;// 图片加载
    private boolean needFooter = false;

    /**
     * Static, so shared by all instances; every constructor overwrites them with the same
     * dimension resources.
     */
    private static int rowPadding;
    private static int lastRowPadding;
    /**
     * With a value other than 1 or 2, setData leaves topics null and the header and footer titles
     * are not set.
     */
    int type = 1; // 1=vtalks 2=features

    public static int itemSpacing = 0;
    boolean fromHuatiDetail = false;

    /**
     * Read by the footer for has_more and by MoreFooterClickListener for the jump label and data;
     * stays null until setData.
     */
    RecommendUnit recommendUnit = null;
    String huatiSlug;

    public RecommendTopicAdapter(BaseActivityGroup act, int _type) {
        super();
        this.activity = act;
        imageLoader = new BitmapManager(act);
        type = _type;
        // Spacing is 3.5% of the screen width, truncated: a 1080-pixel screen gives 37.8, stored
        // as 37. It is static, so the most recently constructed adapter sets it for all.
        itemSpacing = (int)(MeilaApplication.screenWidth * 0.035f);
        lastRowPadding=activity.getResources().getDimensionPixelOffset(R.dimen.px_20_w750);
        rowPadding=activity.getResources().getDimensionPixelOffset(R.dimen.px_40_w750);
    }

    public void setIsFromHuatiDetail() {
        fromHuatiDetail = true;
    }

    /**
     * recommend must not be null, since its lists are read directly.
     */
    public void setData(RecommendUnit recommend) {
        recommendUnit = recommend;
        if(type==1){
            topics = recommend.vtalks;
        }else if(type==2){
            topics = recommend.features;
        }
    }

    public void setHuatiSlug(String slug){
        huatiSlug = slug;
    }

    public void setIsNeedFooter(boolean need){
        needFooter = need;
    }

    /**
     * 列表是否需要 列表头 true 需要 false 不需要
     * 
     * @return
     */
    @Override
    public boolean isNeedHeader() {
        // The header appears only when there is at least one row of topics.
        return getCount()>0?true:false;
    }

    /**
     * 列表是否需要 列表尾 true 需要 false 不需要
     * 
     * @return
     */
    @Override
    public boolean isNeedFooter() {
        return needFooter;
    }

    /**
     * 列表头显示内容
     * 
     * @return
     */
    @Override
    public View getHeaderView(View convertView) {
        if ((null == convertView) || (convertView.getId() != R.id.common_list_header_layout)) {
            convertView = View.inflate(activity, R.layout.common_list_header_layout, null);
        }
        TextView tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
        View headerDev = convertView.findViewById(R.id.header_top_dev);

        headerDev.setVisibility(View.VISIBLE);

        if(type==1){
            tv_title1.setText(R.string.huati_recommend_to_u);
        }else if(type==2){
            tv_title1.setText(R.string.recommend_features);
        }

        return convertView;
    }

    /**
     * 列表尾显示内容
     * 
     * @return
     */
    @Override
    public View getFooterView(View convertView) {
        if ((null == convertView) || (convertView.getId() != R.id.common_list_bottom_jump_layout)) {
            convertView = View.inflate(activity, R.layout.common_list_bottom_jump_layout, null);
        }

        LinearLayout ll = (LinearLayout)convertView.findViewById(R.id.ll_jump);
        TextView tv_title = (TextView)convertView.findViewById(R.id.tv_title_bottom);

        (convertView.findViewById(R.id.footer_bottom_dev)).setVisibility(View.GONE);
        // The "more" link and its click listener are set only when a unit is present and reports
        // has_more; otherwise the link area is hidden.
        if(recommendUnit!=null&&recommendUnit.has_more){
            ll.setVisibility(View.VISIBLE);
            if(type==1){
                tv_title.setText(R.string.more_recommend_vtalks);
            }else if(type==2){
                tv_title.setText(R.string.more_recommend_features);
            }

            convertView.setOnClickListener(new MoreFooterClickListener(this));
        }else{
            ll.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        if (topics != null) {
            // Rounds up to whole rows of two: 5 topics give 5 / 2 = 2 plus one for the odd
            // remainder, so 3 rows.
            int count = topics.size() / 2;
            if (topics.size() % 2 != 0) {
                count = count + 1;
            }
            return count;
        } else {
            return 0;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Layout parameters, display mode and inner-jump blocking are set only when the layout is
        // inflated; a recycled view with this layout id keeps them.
        if ((convertView != null) && (convertView.getId() == R.id.item_recommend_vtalks_list_layout)) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.item_recommend_vtalks_list_layout, null);
            holder = new ViewHolder();
            holder.topicView1 = (HuatiRecommendItemView) convertView.findViewById(R.id.view_recommendhuati1);
            holder.topicView2 = (HuatiRecommendItemView) convertView.findViewById(R.id.view_recommendhuati2);
            holder.centerSpace = convertView.findViewById(R.id.view_center_space);

            // The center spacer between the two items is itemSpacing wide and fills the row's
            // height.
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(itemSpacing, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.centerSpace.setLayoutParams(lparams);
            if(type == 2){
                holder.topicView1.setIsOnlyShowImg(true);
                holder.topicView1.setPaddingBottom(itemSpacing);
                holder.topicView2.setIsOnlyShowImg(true);
                holder.topicView2.setPaddingBottom(itemSpacing);
            }else if(type == 1){
                holder.topicView1.setIsOnlyShowImg(false);
                holder.topicView2.setIsOnlyShowImg(false);
            }

            holder.topicView1.setIsBlockInnerJump(true);
            holder.topicView2.setIsBlockInnerJump(true);

            convertView.setTag(holder);
        }

        // A slot is shown only when its index is in range and the entry is non-null. For row 2 of
        // 5 topics, the left slot reads index 4, while the right slot needs size 6 and is made
        // INVISIBLE, which keeps its space in the row.
        if (topics.size() >= (position * 2 + 1) && (topics.get(position * 2) != null)) {
            holder.topicView1.setVisibility(View.VISIBLE);
            final Topic leftTopic = topics.get(position * 2);
            holder.topicView1.setHuatiInfo(leftTopic);
            holder.topicView1.setOnClickListener(new RecommendTopicClickListener(this, leftTopic));
        } else {
            holder.topicView1.setVisibility(View.INVISIBLE);
        }

        if (topics.size() >= (position * 2 + 2) && (topics.get(position * 2 + 1) != null)) {
            holder.topicView2.setVisibility(View.VISIBLE);
            final Topic rightTopic = topics.get(position * 2 + 1);
            holder.topicView2.setHuatiInfo(rightTopic);
            holder.topicView2.setOnClickListener(new RecommendTopicClickListener(this, rightTopic));
        } else {
            holder.topicView2.setVisibility(View.INVISIBLE);
        }

        // Bottom padding is reset on every bind because rows are recycled. Only the last row, and
        // only when a footer follows, gets the smaller value: 0 for features or lastRowPadding for
        // vtalks; other rows use itemSpacing or rowPadding.
        if(position==getCount()-1 && needFooter){
            if(type == 2){
                holder.topicView1.setPaddingBottom(0);
                holder.topicView2.setPaddingBottom(0);
            }else if(type == 1){
                holder.topicView1.setPaddingBottom(lastRowPadding);
                holder.topicView2.setPaddingBottom(lastRowPadding);
            }
        }else{
            if(type == 2){
                holder.topicView1.setPaddingBottom(itemSpacing);
                holder.topicView2.setPaddingBottom(itemSpacing);
            }else if(type == 1){
                holder.topicView1.setPaddingBottom(rowPadding);
                holder.topicView2.setPaddingBottom(rowPadding);
            }
        }
        return convertView;
    }

    /**
     * Logs under "bestvtalk" for type 1 and "recommand" otherwise; any exception from the stats
     * call is caught and logged, so a logging failure does not stop the click from continuing.
     */
    final void logClick(String elementId, String relatedtype, String relatedvalue) {
        try {
            if(type==1){
                StatFunctions.log_click_toplistdetail_recommand("bestvtalk", elementId, relatedtype, relatedvalue);
            }else{
                StatFunctions.log_click_toplistdetail_recommand("recommand", elementId, relatedtype, relatedvalue);
            }

        } catch (Exception ex) {
            LogUtil.e("MultiplicityBaseAdapter", ex.getMessage());
        }
    }

    class ViewHolder {
        HuatiRecommendItemView topicView1;
        HuatiRecommendItemView topicView2;
        View centerSpace;

    }
}
