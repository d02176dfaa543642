package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;

import java.util.List;

/**
 * Live search suggestions, one word a row. The list is the screen's own, so the rows follow it
 * after notifyDataSetChanged.
 */
public class SearchSuggestAdapter extends BaseAdapter {
    Activity activity;
    List<String> suggestions;

    public SearchSuggestAdapter(Activity activity, List<String> suggestions) {
        this.activity = activity;
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are built only when none is recycled. Every row here comes from this branch, so the
        // tag icon stays hidden on reused rows too.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_textview, null);
            // The row's tag icon is for tag suggestions only; these are plain words.
            convertView.findViewById(R.id.iv_tag).setVisibility(View.GONE);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.tv_title);
        // The text is replaced on every bind, so a recycled row never shows an old word.
        titleView.setText(suggestions.get(position));
        return convertView;
    }
}
