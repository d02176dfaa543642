package com.midenix.meila.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.bean.MassItem;

import java.util.List;

/**
 * Circles to publish a topic in. Rows look like the circle list's, but a row is chosen as a whole:
 * there is no follow button, and the icon leaves taps to the list's item click.
 */
public class MassChooseAdapter extends MassItemListAdapter {
    public MassChooseAdapter(Context context, List<MassItem> massItems) {
        super(context, null);
        setDataList(massItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        MassItemViewHolder holder = (MassItemViewHolder) view.getTag();
        // This runs after every super bind, because super may show the button again on a recycled
        // row.
        holder.addView.setVisibility(View.GONE);
        holder.iconView.setOnClickListener(null);
        // setOnClickListener, even with null, makes a view clickable. This turns that off, so the
        // tap falls through to the list's item click.
        holder.iconView.setClickable(false);
        return view;
    }
}
