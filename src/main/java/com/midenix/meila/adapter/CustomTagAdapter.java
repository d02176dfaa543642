/*
 * Supplies list rows that each show one tag title from a list of CustomTagSearchResult, reusing
 * recycled rows through a holder kept in the view tag. The list can be swapped with setData, and
 * every count and lookup reads whichever list is current.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.CustomTagSearchResult;

import java.util.List;

public class CustomTagAdapter extends BaseAdapter {

    private Activity activity;
    private List<CustomTagSearchResult> tags;
    private LayoutInflater inflater;

    public CustomTagAdapter(Activity activity, List<CustomTagSearchResult> tags) {
        this.activity = activity;
        this.tags = tags;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return (tags == null || tags.size() <= 0) ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// The title is read before the view is set up. A null title throws here, and an empty
    	// title clears the text of a recycled view.
    	String tagTitle = tags.get(position).title;
        CustomTagHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tag_custom, null);
            holder = new CustomTagHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_tag_custom);
            // The holder saved in the tag lets a recycled row skip the findViewById lookup on
            // later calls.
            convertView.setTag(holder);
        } else {
            holder = (CustomTagHolder) convertView.getTag();
        }
        if (!tagTitle.isEmpty()) {
        	holder.titleView.setText(tagTitle);
        } else {
        	holder.titleView.setText("");
        }

        return convertView;
    }

    public void setData(List<CustomTagSearchResult> tags) {
        // Only the reference changes; nothing here calls notifyDataSetChanged, so rows show the
        // new data once that is called.
        this.tags = tags;
    }

    private class CustomTagHolder {
        private TextView titleView;
    }
}
