/*
 * Lays out a unit's entry buttons as a grid, four per list row, with one header row carrying the
 * unit's title. setDataList supplies the items, getCount turns the item count into a row count,
 * and getView fills the four cells of a row from consecutive items, hiding cells past the end. The
 * header and footer hooks come from MeilaBaseAdapter, so a MultiplicityAdapter can place this grid
 * as one section of a larger list and ask for the header at the section's first position.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.EntryButtonsUnit;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

public class EntryButtonsAdapter extends MeilaBaseAdapter {
    /**
     * Used both to inflate rows and headers and as the source of the event listener passed with
     * every icon load.
     */
    BaseActivityGroup context;
    private List<MassItem> massItems;
    private EntryButtonsUnit unit;
    private BitmapManager imageLoader;
    /**
     * Read only when a header view is first inflated, so setIsNeedSep must be called before the
     * header is built to have any effect.
     */
    private boolean needSeparator = true;

    public EntryButtonsAdapter(BaseActivityGroup context, EntryButtonsUnit unit) {
        this.context = context;
        imageLoader = new BitmapManager(context);
        setDataList(unit);
    }

    /**
     * A null unit is ignored, and a unit with a null button list keeps the previous items, so a
     * later call can replace the data but never empty it.
     */
    public void setDataList(EntryButtonsUnit unit) {
        if (unit != null) {
            this.unit = unit;
            if (unit.button != null) {
                massItems = unit.button;
            }
        }
    }

    public void setIsNeedSep(boolean needSep) {
        needSeparator = needSep;
    }

    @Override
    public int getCount() {
        // Rows are the item count divided by four, rounded up: 10 items give 10 / 4 = 2 with
        // remainder 2, so 3 rows, while 8 items give exactly 2 rows. A null list gives 0, which
        // makes MultiplicityAdapter leave this section out.
        if (massItems != null) {
            int count = massItems.size();
            // 一行4个
            int result = count / 4;
            if (count % 4 != 0) {
                result += 1;
            }
            return result;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return massItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntryButtonsViewHolder holder = null;
        // A recycled view is reused only when its root is this row layout, because the merged list
        // can hand over a header or another section's row, whose tag would not be this holder.
        if (convertView != null && convertView.getId() == R.id.item_more_entry_list) {
            holder = (EntryButtonsViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_more_entry_list, null);
            holder = new EntryButtonsViewHolder();

            holder.parentLayout1 = (RelativeLayout) convertView.findViewById(R.id.mass_item_parent_1);
            holder.iconView1 = (ImageView) convertView.findViewById(R.id.mass_item_icon_1);
            holder.nameView1 = (TextView) convertView.findViewById(R.id.mass_item_sort_name_1);

            holder.parentLayout2 = (RelativeLayout) convertView.findViewById(R.id.mass_item_parent_2);
            holder.iconView2 = (ImageView) convertView.findViewById(R.id.mass_item_icon_2);
            holder.nameView2 = (TextView) convertView.findViewById(R.id.mass_item_sort_name_2);

            holder.parentLayout3 = (RelativeLayout) convertView.findViewById(R.id.mass_item_parent_3);
            holder.iconView3 = (ImageView) convertView.findViewById(R.id.mass_item_icon_3);
            holder.nameView3 = (TextView) convertView.findViewById(R.id.mass_item_sort_name_3);

            holder.parentLayout4 = (RelativeLayout) convertView.findViewById(R.id.mass_item_parent_4);
            holder.iconView4 = (ImageView) convertView.findViewById(R.id.mass_item_icon_4);
            holder.nameView4 = (TextView) convertView.findViewById(R.id.mass_item_sort_name_4);

            holder.divideLine = convertView.findViewById(R.id.v_divide_line);
            convertView.setTag(holder);
        }
        // Row position covers items position*4 through position*4+3, and each cell is shown only
        // if the list reaches that index and the item is non-null. With 10 items, row 2 shows
        // items 8 and 9 and hides cells 3 and 4.
        if (massItems.size() >= position * 4 + 1 && massItems.get(position * 4) != null) {
            holder.parentLayout1.setVisibility(View.VISIBLE);
            MassItem item = massItems.get(position * 4);
            // An empty img or title skips that update and leaves the view's current content in
            // place.
            if (!TextUtils.isEmpty(item.img)) {
                imageLoader.loadBitmap(holder.iconView1, item.img, context.eventListener, null);
            }
            if (!TextUtils.isEmpty(item.title)) {
                holder.nameView1.setText(item.title);
            }
            // A new listener is attached on every bind, so a recycled cell opens the item it now
            // shows.
            holder.parentLayout1.setOnClickListener(new EntryButtonClickListener(this, item));
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the filled cells of a
            // short last row stay in their columns.
            holder.parentLayout1.setVisibility(View.INVISIBLE);
        }

        if (massItems.size() >= position * 4 + 2 && massItems.get(position * 4 + 1) != null) {
            holder.parentLayout2.setVisibility(View.VISIBLE);
            MassItem item = massItems.get(position * 4 + 1);
            if (!TextUtils.isEmpty(item.img)) {
                imageLoader.loadBitmap(holder.iconView2, item.img, context.eventListener, null);
            }
            if (!TextUtils.isEmpty(item.title)) {
                holder.nameView2.setText(item.title);
            }
            holder.parentLayout2.setOnClickListener(new EntryButtonClickListener(this, item));
        } else {
            holder.parentLayout2.setVisibility(View.INVISIBLE);
        }

        if (massItems.size() >= position * 4 + 3 && massItems.get(position * 4 + 2) != null) {
            holder.parentLayout3.setVisibility(View.VISIBLE);
            MassItem item = massItems.get(position * 4 + 2);
            if (!TextUtils.isEmpty(item.img)) {
                imageLoader.loadBitmap(holder.iconView3, item.img, context.eventListener, null);
            }
            if (!TextUtils.isEmpty(item.title)) {
                holder.nameView3.setText(item.title);
            }
            holder.parentLayout3.setOnClickListener(new EntryButtonClickListener(this, item));
        } else {
            holder.parentLayout3.setVisibility(View.INVISIBLE);
        }

        if (massItems.size() >= position * 4 + 4 && massItems.get(position * 4 + 3) != null) {
            holder.parentLayout4.setVisibility(View.VISIBLE);
            MassItem item = massItems.get(position * 4 + 3);
            if (!TextUtils.isEmpty(item.img)) {
                imageLoader.loadBitmap(holder.iconView4, item.img, context.eventListener, null);
            }
            if (!TextUtils.isEmpty(item.title)) {
                holder.nameView4.setText(item.title);
            }
            holder.parentLayout4.setOnClickListener(new EntryButtonClickListener(this, item));
        } else {
            holder.parentLayout4.setVisibility(View.INVISIBLE);
        }
        // The divider shows only under the last row; with a single row, row 0 is also the last
        // one.
        if (getCount() == 1) {
            holder.divideLine.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            holder.divideLine.setVisibility(View.VISIBLE);
        } else {
            holder.divideLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * One holder class serves both the row (twelve cell views plus the divider) and the header
     * (separator and title); each use fills only its own fields.
     */
    class EntryButtonsViewHolder {
        RelativeLayout parentLayout1;
        ImageView iconView1;
        TextView nameView1;

        RelativeLayout parentLayout2;
        ImageView iconView2;
        TextView nameView2;

        RelativeLayout parentLayout3;
        ImageView iconView3;
        TextView nameView3;

        RelativeLayout parentLayout4;
        ImageView iconView4;
        TextView nameView4;

        View divideLine;

        LinearLayout headerSeparator;
        TextView headerTitle;
    }

    @Override
    public boolean isNeedHeader() {
        return true;
    }

    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public View getHeaderView(View convertView) {
        // Title and separator visibility are set only when a new header is inflated; a recycled
        // header with the matching id is returned as it is.
        if (convertView == null || convertView.getId() != R.id.more_entry_buttons_header_layout) {
            convertView = View.inflate(context, R.layout.more_entry_buttons_header_layout, null);
            EntryButtonsViewHolder header = new EntryButtonsViewHolder();
            header.headerSeparator = (LinearLayout) convertView.findViewById(R.id.ll_header_sep);
            header.headerTitle = (TextView) convertView.findViewById(R.id.tv_title);
            if (unit != null && !TextUtils.isEmpty(unit.title)) {
                header.headerTitle.setText(unit.title);
            }
            if (needSeparator) {
                header.headerSeparator.setVisibility(View.VISIBLE);
            } else {
                header.headerSeparator.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public View getFooterView(View convertView) {
        return null;
    }
}
