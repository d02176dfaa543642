/*
 * Shows a list of wear sorts, one row each, with a name and an icon whose selected state mirrors
 * the sort's isSelected flag. Taps post the row position to the handler through SortClickListener.
 * This adapter never changes isSelected itself.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.WearSort;

import java.util.List;

public class WearSortAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private List<WearSort> sorts;
    Handler handler;

    public WearSortAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Stores the given list as is. A null list shows zero rows.
     */
    public void setDataList(List<WearSort> sorts) {
        this.sorts = sorts;
    }

    @Override
    public int getCount() {
        return this.sorts != null ? this.sorts.size() : 0;
    }

    /**
     * Returns the position itself, not the sort object.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortViewHolder holder;
        if (convertView == null) {
            holder = new SortViewHolder();
            convertView = View.inflate(this.context, R.layout.item_mass_sort, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.ic_sharp_left);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_sort_name);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }
        WearSort one = this.sorts.get(position);
        // A null entry keeps whatever text and selected state the recycled view already had.
        if (one != null) {
            holder.nameText.setText(one.title);
            holder.nameText.setSelected(one.isSelected);
            holder.icon.setSelected(one.isSelected);
        }
        // A new listener per bind keeps a recycled row from posting an old position.
        convertView.setOnClickListener(new SortClickListener(this, position));
        return convertView;
    }

    class SortViewHolder {
        public ImageView icon;
        public TextView nameText;

        SortViewHolder() {
        }
    }
}
