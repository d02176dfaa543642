/*
 * Shows filter choices as thumbnails. Each thumbnail is made by FilterImageHelper applying that
 * filter's type to a shared preview bitmap, and shows the filter's title. The filter whose type
 * equals currentType gets a red stroke. The list comes either from FilterImageHelper's default
 * data or from the caller. setBmpChanged and setCurrentType refresh every row, while
 * setIsShowTitle takes effect only on the next redraw.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.FilterImgItem;
import com.midenix.meila.mass.topicpublish.filter.FilterImageHelper;

import java.util.List;

public class FilterImgAdapter extends BaseAdapter{


    Activity activity ;
    List<FilterImgItem> filterData ;
    /**
     * Compared with each item's type, not its position, so the highlight follows a filter type
     * wherever it sits in the list.
     */
    private int currentType = 0 ;
    private boolean showTitle = true;
    private Bitmap filterBitmap;

    /**
     * Uses the default filter list; filterBitmap stays null until setBmpChanged is called.
     */
    public FilterImgAdapter(Activity activity){

        this.activity = activity ;

        filterData = FilterImageHelper.getFilterData();
    }

    /**
     * Shows the given filters over the given preview bitmap.
     */
    public FilterImgAdapter(Activity activity, List<FilterImgItem> filterData, Bitmap bitmap){
        this.activity = activity ;
        this.filterData = filterData ;
        this.filterBitmap = bitmap ;
    }

    /**
     * Every thumbnail is derived from this bitmap, so the whole list is redrawn.
     */
    public void setBmpChanged(Bitmap bitmap){
        filterBitmap = bitmap;
        notifyDataSetChanged();
    }

    /**
     * 设置是否显示标题
     */
    public void setIsShowTitle(boolean isShow){
        showTitle = isShow ;
    }
    @Override
    public int getCount() {
        return (filterData == null)?0:filterData.size();
    }

    /**
     * 设置当前使用的滤镜类型
     */
    public void setCurrentType(int type){
        this.currentType = type;
        notifyDataSetChanged();
    }


    @Override
    public FilterImgItem getItem(int position) {
        // Returns null for a position out of range or a missing list, instead of throwing.
        return (filterData != null && filterData.size()> position && position >= 0)?filterData.get(position):null;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FilterImgHolder holder ;

        if(convertView == null){
            holder = new FilterImgHolder();
            convertView =  View.inflate(activity, R.layout.item_img_filter ,null);

            holder.imageView = (ImageView)convertView.findViewById(R.id.iv_img);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_name);
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.rl_img_layout);

            convertView.setTag(holder);
        }else{
            holder = (FilterImgHolder)convertView.getTag();
        }

        // Only the last row gets right padding, which leaves space after the final thumbnail;
        // every other row has its padding reset to zero because rows are recycled.
        if(position == filterData.size() -1){
            convertView.setPadding(0, 0 ,
                    activity.getResources().getDimensionPixelSize(R.dimen.px_28_w750), 0);
        }else{
            convertView.setPadding(0, 0 ,0, 0);
        }

        if(filterData != null && filterData.size()> position && position >= 0){
            FilterImgItem item = filterData.get(position);

            if(item != null){

                // The filtered thumbnail is computed synchronously on every bind.
                Bitmap fBitmap = FilterImageHelper.getFilterImage(filterBitmap, item.type);
                holder.imageView.setImageBitmap(fBitmap);
                holder.titleView.setText(item.title);
                if(showTitle){
                    holder.titleView.setVisibility(View.VISIBLE);
                }else {
                    holder.titleView.setVisibility(View.GONE);
                }

                // Example: with currentType 2, the item whose type is 2 gets the red stroke and
                // every other item gets the white background.
                if(currentType == item.type){
                    holder.layout.setBackgroundResource(R.drawable.stroke_red_stroke10);
                }else{
                    holder.layout.setBackgroundResource(R.drawable.bg_white);
                }
            }
        }

        return convertView;
    }


    class FilterImgHolder {
        ImageView  imageView ;
        TextView titleView ;
        RelativeLayout layout ;
    }
}
