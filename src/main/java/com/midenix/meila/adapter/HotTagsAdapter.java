/*
 * Fills a grid with hot tag labels, one cell per KeyWords entry. Each cell shows the tag title in
 * the tag's own color and gets a HotTagClickListener. The list is set from outside through
 * setDataList and read directly by position, while getItem and getItemId return fixed
 * placeholders.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.emoji.TextHelper;

import java.util.List;

public class HotTagsAdapter extends BaseAdapter {

    Activity activity;

    private List<KeyWords> dataList;

    public HotTagsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setDataList(List<KeyWords> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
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
        HotTagHolder holder;
        // A recycled view is used only if it comes from the tag layout, which is identified by its
        // root id.
        if (convertView != null
                && convertView.getId() == R.id.item_homepage_hot_tags_layout) {
            holder = (HotTagHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity,
                    R.layout.item_homepage_hot_tags_layout, null);
            holder = new HotTagHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_title);
            convertView.setTag(holder);
        }

        // A null entry keeps whatever text, color and listener the recycled view already had.
        final KeyWords keyWords = dataList.get(position);
        if (keyWords != null) {
            if (!TextUtils.isEmpty(keyWords.title)) {
                TextHelper.setText(holder.titleView, keyWords.title, activity);
            } else {
                // Cleared explicitly so a recycled cell does not keep an earlier title.
                holder.titleView.setText("");
            }
            // A color string that Color.parseColor rejects falls back to the same default black as
            // an empty one.
            if (!TextUtils.isEmpty(keyWords.text_color)) {
                try {
                    holder.titleView.setTextColor(Color.parseColor(keyWords.text_color));
                } catch (Exception e) {
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.black_90));
                }
            } else {
                holder.titleView.setTextColor(activity.getResources().getColor(R.color.black_90));
            }
            holder.titleView.setOnClickListener(new HotTagClickListener(this, keyWords));
        }
        return convertView;
    }


    public class HotTagHolder {
        TextView titleView;
    }
}
