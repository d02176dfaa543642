package com.midenix.meila.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.WearTag;

import java.util.List;

/**
 * Grid of the tags picked on a publish screen, one title cell each. The cells have no click of
 * their own: the screen's grid or container handles taps.
 */
public class TagAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<?> items;

    public TagAdapter(Context context, Handler handler) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept as given, not copied.
     */
    public void setDataList(List<?> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cells show before setDataList.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tagText;
        if (convertView == null) {
            // Inflated against parent but not attached, so the grid's layout params apply to the
            // cell.
            convertView = inflater.inflate(R.layout.item_nail_publish_tag_list, parent, false);
            tagText = (TextView) convertView.findViewById(R.id.tv_tag1);
            // The text view is kept as the tag, so recycled cells skip findViewById.
            convertView.setTag(tagText);
        } else {
            tagText = (TextView) convertView.getTag();
        }
        // Subclasses change only getTitle. The list's element type must match the cast in the
        // getTitle in use.
        tagText.setText(getTitle(items.get(position)));
        return convertView;
    }

    /**
     * The text of one cell.
     */
    protected String getTitle(Object item) {
        // The base class expects WearTag items.
        return ((WearTag) item).title;
    }
}
