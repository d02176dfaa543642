/*
 * Lays out video classification items as a grid of four per row inside a list adapter, optionally
 * collapsed to two rows whose last cell becomes a "more" control. getCount derives the row count
 * and sets needMore when more than eight items exist and the list is not expanded. getView then
 * fills cells position*4 to position*4+3 of each row. Listeners in the same package read callback,
 * needMore and showMore directly: UnfoldClickListener flips the flags and reports onChange, and
 * the item listeners report selection. The footer appears only when expanded and carries a fold
 * click listener.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.VideoClassifyItem;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

/**
 * 课程分解 分类
 */
public class SubclassificationAdapter extends MeilaBaseAdapter{
    private BaseActivityGroup activity;
    
    private List<VideoClassifyItem> dataList; //数据集合
    
    /**
     * Set to true by getCount whenever the list is collapsed with more than eight items;
     * UnfoldClickListener sets it back to false.
     */
    boolean needMore = false;  //是否需要展开
    
    /**
     * When true, every row is shown and the footer appears beneath them.
     */
    boolean showMore = false;  //是否显示展开
    
    /**
     * Package-private so the click listeners can reach it; it may be null, and every caller checks
     * before use.
     */
    SelectCallback callback;  //选中的回调
    
    public SubclassificationAdapter(BaseActivityGroup activity){
        this.activity = activity;
    }
    
    /**
     * Sets both flags together. Even so, the next getCount call sets needMore to true again if
     * showMore is false and the list holds more than eight items.
     */
    public void setNeedMoreAndShowMore(boolean need, boolean show){
        this.needMore = need;
        this.showMore = show;
    }
    
    public void setDataList(List<VideoClassifyItem> dataList){
        this.dataList = dataList;
    }
    
    public void setCallback(SelectCallback callback){
        this.callback = callback;
    }
    
    @Override
    public boolean isNeedHeader() {
        return false;
    }
    
    @Override
    public boolean isNeedFooter() {
        //如果显示展开，显示footer
        if(showMore)
            return true;
        else
            return false;
    }

    @Override
    public View getHeaderView(View convertView) {
        return null;
    }

    @Override
    public View getFooterView(View convertView) {
        
        ClassifyHolder holder = null;
        // A recycled view with another id, such as a grid row, is inflated anew rather than having
        // its tag cast to a holder it does not carry.
        if(convertView == null || convertView.getId() != R.id.item_subclassification_list_footer){
            convertView = View.inflate(activity, R.layout.item_subclassification_list_footer, null);
            holder = new ClassifyHolder();
            holder.foldGroup = (LinearLayout)convertView.findViewById(R.id.ll_fold_group);
            convertView.setTag(holder);
        }else{
            holder = (ClassifyHolder)convertView.getTag();
        }
        
        // A fresh listener is attached on every bind, so a recycled footer is never left without
        // one.
        holder.foldGroup.setOnClickListener(new SubclassificationFoldClickListener(this));
        
        return convertView;
    }
    
    @Override
    public int getCount() {
        int count = 0;
        if(dataList!=null){
            //如果列表中大于8个，   不显示更多时，超过2行显示
            if(dataList.size() > 8 && !showMore){
                this.needMore = true;
                count = 2;
            }else{
                count = dataList.size()/4;
                if(dataList.size()%4!=0){
                    count++;
                }
            }
        }
        return count;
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
        ClassifyHolder holder = null;
        // The id check keeps a footer view from being reused as a grid row.
        if(convertView ==null || convertView.getId() != R.id.item_subclassification_list){
            holder = new ClassifyHolder();
            convertView = View.inflate(activity, R.layout.item_subclassification_list, null);
            holder.titleTv1 = (TextView)convertView.findViewById(R.id.tv1);
            holder.titleTv2 = (TextView)convertView.findViewById(R.id.tv2);
            holder.titleTv3 = (TextView)convertView.findViewById(R.id.tv3);
            holder.titleTv4 = (TextView)convertView.findViewById(R.id.tv4);
            holder.arrowIv = (ImageView)convertView.findViewById(R.id.iv_arrow_down);
            holder.lastGroup = (LinearLayout)convertView.findViewById(R.id.ll_last_group);
            holder.divider = convertView.findViewById(R.id.last_divider);
            convertView.setTag(holder);
        }else{
            holder = (ClassifyHolder)convertView.getTag();
        }
        
        // Each cell checks that its index exists in the list. For row 2 of 10 items, indices 8 and
        // 9 fill cells one and two, while cells three and four turn INVISIBLE, which keeps the
        // row's spacing.
        if(dataList.size() >= position*4+1 && dataList.get(position*4)!=null){
            holder.titleTv1.setVisibility(View.VISIBLE);
            VideoClassifyItem item = dataList.get(position*4);
            bindClassifyItem(holder.titleTv1,item);
        }else{
            holder.titleTv1.setVisibility(View.INVISIBLE);
        }
        
        if(dataList.size() >= position*4+2 && dataList.get(position*4+1)!=null){
            holder.titleTv2.setVisibility(View.VISIBLE);
            VideoClassifyItem item = dataList.get(position*4+1);
            bindClassifyItem(holder.titleTv2,item);
        }else{
            holder.titleTv2.setVisibility(View.INVISIBLE);
        }
        
        if(dataList.size() >= position*4+3 && dataList.get(position*4+2)!=null){
            holder.titleTv3.setVisibility(View.VISIBLE);
            VideoClassifyItem item = dataList.get(position*4+2);
            bindClassifyItem(holder.titleTv3,item);
        }else{
            holder.titleTv3.setVisibility(View.INVISIBLE);
        }
        
        if(dataList.size() >= position*4+4 && dataList.get(position*4+3)!=null){
            holder.lastGroup.setVisibility(View.VISIBLE);
            //当需要展开时，这一个就需要显示展开
            if(needMore && position==getCount()-1){
                holder.titleTv4.setTextColor(activity.getResources().getColor(R.color.black_90));
                holder.titleTv4.setText(activity.getResources().getString(R.string.more_more));
                holder.arrowIv.setVisibility(View.VISIBLE);
                holder.lastGroup.setOnClickListener(new UnfoldClickListener(this));
            }else{
                VideoClassifyItem item = dataList.get(position*4+3);
                holder.arrowIv.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(item.title))
                    holder.titleTv4.setText(item.title);
                if(item.isSelected){
                    holder.titleTv4.setTextColor(activity.getResources().getColor(R.color.color_f15b82));
                }else{
                    holder.titleTv4.setTextColor(activity.getResources().getColor(R.color.black_90));    
                }
                // Replaces the unfold listener a recycled row may still carry from an earlier
                // collapsed bind.
                holder.lastGroup.setOnClickListener(new ClassifyItemClickListener(this,item));
            }
        }else{
            holder.lastGroup.setVisibility(View.INVISIBLE);
        }
        
        
        
        //1行不显示展开就显示分割线  只有一行时显示更多不显示分割线
        if(getCount()==1 && !showMore){
            holder.divider.setVisibility(View.VISIBLE);
        }else if(position==this.getCount()-1 && !showMore){
            holder.divider.setVisibility(View.VISIBLE);
        }else{
            holder.divider.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    //绑定分类item与view
    private void bindClassifyItem(TextView textView,VideoClassifyItem item){
        if(!TextUtils.isEmpty(item.title))
            textView.setText(item.title);
        if(item.isSelected){
            textView.setTextColor(activity.getResources().getColor(R.color.color_f15b82));    
        }else{
            textView.setTextColor(activity.getResources().getColor(R.color.black_90));
        }
        textView.setOnClickListener(new ClassifyTextClickListener(this,item));
    }
    
    /**
     * 选中接口回调
     */
    public interface SelectCallback{
        /**
         * Called by UnfoldClickListener with the flags after expanding, here needMore false and
         * showMore true.
         */
        public void onChange(boolean need,boolean show);
        //选中分类
        public void onItemClick(VideoClassifyItem item);
        //重复选中当前分类
        public void onRepeatItemClick();
    }
    
    /**
     * Row views fill the four titles, arrow, last group and divider; footer views fill only
     * foldGroup.
     */
    class ClassifyHolder{
        TextView titleTv1;
        TextView titleTv2;
        TextView titleTv3;
        TextView titleTv4;
        ImageView arrowIv;
        LinearLayout lastGroup;
        View divider;
        
        LinearLayout foldGroup;
    }
}
