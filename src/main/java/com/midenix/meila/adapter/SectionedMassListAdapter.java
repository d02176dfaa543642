/*
 * Presents two groups of MassItem objects as one flat list with sticky section headers.
 * setDataList copies the offical and normal lists into sections, in that order, and skips empty
 * ones. It records each section's first flat position and title in parallel arrays. getItem and
 * the SectionIndexer methods use those arrays to map a flat position back to a section and an
 * offset within it. Rows are bound the same way as in MassItemListAdapter; taps on the row post
 * message 24 and taps on the add button post message 17 to the shared Handler. Each header's
 * layout is chosen by whether its section title is the offical-section title.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SectionedMassListAdapter extends BaseAdapter
        implements SectionIndexer, StickyListHeadersAdapter {
    private final String adapterName = "MassSortItemListAdapter";
    private final Context context;
    private BitmapManager imageLoader;
    private LayoutInflater inflater;
    private int placeholderRes = R.drawable.add_photo;
    Handler handler;
    /**
     * Keyed by section index 0 to n-1 in display order; each value is the copy made in
     * setDataList.
     */
    private LinkedHashMap<Integer, ArrayList<MassItem>> sectionMap;
    /**
     * sectionPositions[i] is the flat position of section i's first item. The values are
     * ascending, and the array is always the same length as sectionTitles.
     */
    private int[] sectionPositions;
    private String[] sectionTitles;
    /**
     * The sum of all section sizes, returned as the row count.
     */
    private int totalCount = 0;

    public SectionedMassListAdapter(Context context, Handler handler) {
        this.context = context;
        this.imageLoader = new BitmapManager(context);
        this.inflater = LayoutInflater.from(context);
        this.sectionMap = new LinkedHashMap<>();
        this.sectionPositions = new int[0];
        this.sectionTitles = new String[0];
        this.handler = handler;
    }

    /**
     * Returns to the empty state the constructor builds. getItem reads sectionPositions[0] even
     * when there are no sections, so it must not be called while the adapter is empty.
     */
    public void clear() {
        this.sectionMap.clear();
        this.sectionPositions = new int[0];
        this.sectionTitles = new String[0];
        this.totalCount = 0;
    }

    /**
     * Rebuilds everything from the two lists, and a null or empty list produces no section. For
     * example, 2 offical and 3 normal items give positions {0, 2}, titles in that order, and a
     * total of 5. Observers are not notified here.
     */
    public void setDataList(List<MassItem> officalMassItems, List<MassItem> normalMassItems) {
        LinkedHashMap<String,ArrayList<MassItem>> sectionMaps = new LinkedHashMap<>();
        if ((officalMassItems != null) && (officalMassItems.size() > 0)) {
            ArrayList<MassItem> officalItems = new ArrayList<>();
            officalItems.addAll(officalMassItems);
            sectionMaps.put("官方圈子", officalItems);
        }

        if ((normalMassItems != null) && (normalMassItems.size() > 0)) {
            ArrayList<MassItem> normalMassItemCopy = new ArrayList<>();
            normalMassItemCopy.addAll(normalMassItems);
            sectionMaps.put("用户自创", normalMassItemCopy);
        }

        this.sectionMap.clear();
        this.sectionPositions = new int[0];
        this.sectionTitles = new String[0];
        this.totalCount = 0;
        int size = sectionMaps.size();
        if ((sectionMaps != null) && (sectionMaps.size() > 0)) {
            ArrayList<Integer> tempPositions = new ArrayList<>(size);
            ArrayList<String> tempTitles = new ArrayList<>(size);

            // LinkedHashMap keeps insertion order, so the offical section, when present, is always
            // index 0, and each start position is the running total before that section is added.
            for (String key : sectionMaps.keySet()) {
                tempPositions.add(this.totalCount);
                tempTitles.add(key);
                ArrayList<MassItem> items = sectionMaps.get(key);
                if (items != null) {
                    this.totalCount += items.size();
                } else {
                    this.totalCount += 0;
                }
            }

            this.sectionPositions = new int[size];
            this.sectionTitles = new String[size];
            for (int i = 0; i < size; ++i) {
                this.sectionPositions[i] = tempPositions.get(i).intValue();
                this.sectionTitles[i] = tempTitles.get(i);
                // The section map is rekeyed by index so that lookups need only the number
                // returned by getSectionForPosition.
                this.sectionMap.put(i, sectionMaps.get(tempTitles.get(i)));
            }

        }
    }

    public BitmapCoder.ImageCallback imageLoadCallback = new SectionedImageCallback(this);

    public int getCount() {
        return this.totalCount;
    }

    /**
     * Finds the section holding the position, subtracts that section's start to get the offset,
     * and reads that entry. With starts {0, 2}, position 3 is section 1 at offset 1, which is the
     * second normal item. The result is null when the offset is past the section's end.
     */
    public MassItem getItem(int position) {
        MassItem massItem = null;
        int sectionIndex = getSectionForPosition(position);
        int itemPosition = getPositionForSection(sectionIndex);
        ArrayList<MassItem> sectionItems = this.sectionMap.get(sectionIndex);

        int pIndex = position - itemPosition;
        if ((sectionItems != null) && (sectionItems.size() > pIndex)) {
            massItem = sectionItems.get(pIndex);
        }
        return massItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SectionItemHolder holder;
        if (convertView == null) {
            holder = new SectionItemHolder();
            convertView = View.inflate(this.context, R.layout.item_mass_sort_item, null);
            holder.bgView = convertView.findViewById(R.id.v_item_bg);
            holder.iconView = ((ImageView) convertView.findViewById(R.id.iv_item_mass_icon));
            holder.titleView = ((TextView) convertView.findViewById(R.id.tv_item_mass_title));
            holder.subtitleView = ((TextView) convertView.findViewById(R.id.tv_item_mass_subtitle));
            holder.addView = ((ImageView) convertView.findViewById(R.id.iv_item_mass_add));
            holder.dividerView = convertView.findViewById(R.id.v_divide_line);
            convertView.setTag(holder);
        } else {
            holder = (SectionItemHolder) convertView.getTag();
        }

        // May be null; in that case the text and image keep the recycled row's content, but the
        // listeners still receive the null item.
        final MassItem item = getItem(position);
        int count = getCount();

        // The background follows the flat position across the whole list, not within a section, so
        // only the very first and very last rows get the top and bottom shapes.
        if (count == 1) {
            holder.bgView.setBackgroundResource(R.drawable.bg_list_single);
            holder.dividerView.setVisibility(View.GONE);
        } else if (position == 0) {
            holder.bgView.setBackgroundResource(R.drawable.bg_list_top);
            holder.dividerView.setVisibility(View.VISIBLE);
        } else if (position == count - 1) {
            holder.bgView.setBackgroundResource(R.drawable.bg_list_bottom);
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.bgView.setBackgroundResource(R.drawable.bg_list_mid);
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        if (item != null) {
            imageLoader.loadBitmap(holder.iconView, item.img, imageLoadCallback, null);
             holder.titleView.setText(item.title);
             holder.subtitleView.setText(item.subtitle);
            // Visibility and the drawable are reset on every bind because rows are recycled.
            if (item.is_admin) {
                if (holder.addView.getVisibility() == View.VISIBLE) {
                    holder.addView.setVisibility(View.GONE);
                }
            } else {
                if (holder.addView.getVisibility() == View.GONE) {
                    holder.addView.setVisibility(View.VISIBLE);
                }
                if (item.is_follow) {
                    holder.addView.setBackgroundResource(R.drawable.ic_mass_add_cancel);
                } else {
                    holder.addView.setBackgroundResource(R.drawable.ic_mass_add);
                }
            }

        }

        holder.addView.setOnClickListener(new SectionedAddClickListener(this, item));
        // A tap anywhere on the row, not just on the icon, sends message 24.
        convertView.setOnClickListener(new SectionedIconClickListener(this, item));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The offical section's header is inflated from item_mass_list_null_header with no child
        // views looked up. Every other section uses item_mass_list_no_pic_header and records its
        // tv_sort_name view in the holder.
        int sectionIndex = getSectionForPosition(position);

        if ("官方圈子".equals(this.sectionTitles[sectionIndex])) {
            if ((convertView != null) && (convertView.getId() == R.layout.item_mass_list_null_header)) {
                SectionHeaderHolder holder = (SectionHeaderHolder) convertView.getTag();
            } else {
                SectionHeaderHolder holder = new SectionHeaderHolder();
                convertView = inflater.inflate(R.layout.item_mass_list_null_header, parent, false);
                convertView.setTag(holder);
            }

        } else if ((convertView != null) && (convertView.getId() == R.layout.item_mass_list_no_pic_header)) {
            SectionHeaderHolder holder = (SectionHeaderHolder) convertView.getTag();
        } else {
            SectionHeaderHolder holder = new SectionHeaderHolder();
            convertView = this.inflater.inflate(R.layout.item_mass_list_no_pic_header, parent, false);
            holder.titleView = ((TextView) convertView.findViewById(R.id.tv_sort_name));
            convertView.setTag(holder);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Headers are grouped by section index, so all rows of one section share one sticky
        // header.
        return getSectionForPosition(position);
    }

    /**
     * Clamps the index into range: an index that is too large gives the last section's start, and
     * a negative one gives the first section's start. At least one section must exist, because an
     * empty array has no entry to return.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        int targetIndex;
        if (sectionIndex >= this.sectionPositions.length) {
            targetIndex = this.sectionPositions.length - 1;
        } else if (sectionIndex < 0) {
            targetIndex = 0;
        } else {
            targetIndex = sectionIndex;
        }

        return this.sectionPositions[targetIndex];
    }

    /**
     * Scans for the first section that starts after the position; the section before it holds the
     * position. With starts {0, 2}, position 1 stops at i = 1 and returns 0, while position 4
     * passes the end and returns 1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < this.sectionPositions.length; ++i) {

            if (position < this.sectionPositions[i]) {
                return i - 1;
            }
        }

        return this.sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Returns the title array itself rather than a copy.
        return this.sectionTitles;
    }

    /**
     * titleView is filled only for headers built from the no-pic layout.
     */
    class SectionHeaderHolder {
        TextView titleView;

        SectionHeaderHolder() {
        }
    }

    class SectionItemHolder
    {

        public View bgView;

        public ImageView iconView;

        public TextView titleView;

        public TextView subtitleView;

        public ImageView addView;

        public View dividerView;

    }

}
