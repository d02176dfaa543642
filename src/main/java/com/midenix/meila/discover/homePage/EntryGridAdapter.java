/*
 * Lays out the discovery page's top entries three per row. getCount gives the number of rows, and
 * getItem slices the flat entry list into a row of up to three. getView fills three image cells
 * from that slice and hides the unused ones. Each visible cell loads the entry's background image
 * and opens the entry's target when tapped. The adapter asks for a footer, drawn as a divider
 * whose line is set to white.
 */
package com.midenix.meila.discover.homePage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MeilaBaseAdapter;
import com.midenix.meila.bean.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页顶部入口，每行三个
 * 
 */
public class EntryGridAdapter extends MeilaBaseAdapter {
    Activity context;
    private List<Entry> entries;

    public EntryGridAdapter(Activity context) {
        this.context = context;
    }

    public void setDataList(List<Entry> entries) {
        this.entries = entries;
    }

    public void clearData() {
        this.entries = null;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (entries != null) {
            count = entries.size();
            // Rounds up to whole rows: 7 entries give 7/3 = 2 with a remainder, so 3 rows; 6
            // entries give exactly 2.
            if (count % 3 == 0) {
                count = count / 3;
            } else {
                count = count / 3 + 1;
            }
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        List<Entry> list = null;
        if (entries != null && entries.size() > 0) {
            int count = entries.size();
            for (int i = 0; i < 3; i++) {
                // Row 2 of 7 entries asks for indexes 6, 7 and 8; only 6 exists, so the row holds
                // one entry and the loop stops at 7.
                int index = position * 3 + i;
                if (count > index) {
                    if (list == null) {
                        list = new ArrayList<Entry>(3);
                    }
                    list.add(entries.get(index));
                } else {
                    break;
                }
            }
        }

        // Null when there are no entries or the row lies past the end.
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntryHolder holder = null;
        // A recycled view is reused only if its id matches the entry layout's id; any other view
        // is replaced by a fresh inflation.
        if (convertView != null && convertView.getId() == R.id.item_discovery_home_entry) {
            holder = (EntryHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_discovery_home_entry, null);
            holder = new EntryHolder();
            holder.images = new ImageView[]{(ImageView) convertView.findViewById(R.id.iv_entry1), (ImageView) convertView.findViewById(R.id.iv_entry2), (ImageView) convertView.findViewById(R.id.iv_entry3)};
            convertView.setTag(holder);
        }

        List<Entry> list = (List<Entry>) getItem(position);
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < 3; i++) {
                if (size > i) {
                    Entry entry = list.get(i);
                    if (entry != null) {
                        holder.images[i].setVisibility(View.VISIBLE);
                        getImageLoader().loadBitmap(holder.images[i], entry.bg_img, getImageLoadListener(), null);
                        // A new listener per bind ties the cell to the entry it now shows,
                        // replacing the one from the view's previous row.
                        holder.images[i].setOnClickListener(new EntryClickListener(this,entry));
                    }else{
                        // INVISIBLE rather than GONE keeps the empty cell's space, so the other
                        // images keep their column positions.
                        holder.images[i].setVisibility(View.INVISIBLE);
                    }
                }else{
                    holder.images[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public boolean isNeedFooter() {
        return true;
    }

    @Override
    public View getHeaderView(View convertView) {
        return null;
    }

    @Override
    public View getFooterView(View convertView) {
        // Reuses the divider only when the recycled view is that layout.
        if(convertView==null||convertView.getId()!= R.id.divide_line_26_transparent){
            convertView=View.inflate(context, R.layout.divide_line_26_transparent, null);
        }
        
        convertView.findViewById(R.id.v_line).setBackgroundResource(R.color.white);
        return convertView;
    }

    class EntryHolder {
        private ImageView[] images;
    }
}
