/*
 * Lists search history keywords, one text row per KeyWords entry, reusing recycled rows through a
 * holder kept in the view tag.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.KeyWords;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<KeyWords> items;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference; the rows change after the list view is refreshed.
     */
    public void setDataList(List<KeyWords> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list, as before setDataList is first called, counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the KeyWords entry at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_history_list_layout, null);
            holder = new SearchHistoryHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_keyword);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryHolder) convertView.getTag();
        }
        // The entry may be null; only a non-null entry with a non-empty name sets the text.
        KeyWords keyWords = items.get(position);
        if(keyWords != null){
        	if(!TextUtils.isEmpty(keyWords.name)){
        		holder.titleView.setText(keyWords.name);
        	}
        }

        return convertView;
    }

    class SearchHistoryHolder {
        private TextView titleView;
    }
}
