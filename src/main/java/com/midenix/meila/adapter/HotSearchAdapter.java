/*
 * Shows hot search keywords, one per row, from a list the caller sets. Each row reuses a recycled
 * view through a holder kept in its tag, shows the keyword's name or else its key, and colors the
 * text from the keyword's own color string or a default.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midenix.meila.R;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.widget.CustomTextView;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {
    private Context context;
    private List<KeyWords> keywords;

    class KeywordViewHolder {
        private CustomTextView keywordView;
    }

    public HotSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored by reference, not copied; a null list gives zero rows.
     */
    public void setDataList(List<KeyWords> words) {
        keywords = words;
    }

    @Override
    public int getCount() {
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the row index itself, not the keyword.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        KeywordViewHolder holder = null;
        // The holder is built only when no view is recycled; later calls read it back from the tag
        // instead of repeating the findViewById lookup.
        if (view == null) {
            view = View.inflate(context, R.layout.hot_search_keyword_layout, null);
            holder = new KeywordViewHolder();
            holder.keywordView = (CustomTextView) view.findViewById(R.id.tv_keyword);
            holder.keywordView.setEllipsis("");

            view.setTag(holder);
        } else {
            holder = (KeywordViewHolder) view.getTag();
        }

        // A null element, or one whose name and key are both empty, leaves the text from the
        // view's previous use in place; a null element also keeps the old color.
        KeyWords item = keywords.get(position);
        if (item != null) {
            if (!TextUtils.isEmpty(item.name)) // 优先显示名字
                holder.keywordView.setCustomText(item.name);
            else if (!TextUtils.isEmpty(item.key))
                holder.keywordView.setCustomText(item.key);

            // text_color goes to Color.parseColor, which throws IllegalArgumentException on a
            // string it cannot parse; empty or unparsable falls back to black_90.
            if (!TextUtils.isEmpty(item.text_color)) {
                try {
                    holder.keywordView.setTextColor(Color.parseColor(item.text_color));
                } catch (IllegalArgumentException e) {
                    holder.keywordView.setTextColor(context.getResources().getColor(R.color.black_90));
                }
            } else
                holder.keywordView.setTextColor(context.getResources().getColor(R.color.black_90));
        }

        return view;
    }
}
