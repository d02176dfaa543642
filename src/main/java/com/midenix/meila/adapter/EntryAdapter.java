/*
 * Lays out a flat list of Entry objects two per row, with a transparent divider view as header and
 * an optional footer. getCount and getItem fold the list into pairs. getView binds the left and
 * right cells of each row, starts icon loads with one shared callback, and tags each cell with its
 * index in the flat list. One shared click listener reads that tag to open the entry's jump
 * target, so the tag must stay a flat index. Until setDataList is called, the adapter reports no
 * rows.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Entry;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.ArrayList;
import java.util.List;

public class EntryAdapter extends MeilaBaseAdapter {

    /**
     * Used to inflate rows; EntryClickListener also reads it as the context for jumps.
     */
    Activity activity;
    private BitmapManager imageLoader;
    /**
     * Holds the caller's list itself rather than a copy. It is null until setDataList runs, and
     * getCount treats null as empty.
     */
    List<Entry> entries;
    private boolean showFooter=true;

    /**
     * Caches the lookups for both cells of a row, so a recycled row is not searched again.
     */
    class EntryViewHolder{
        View leftCell;
        View leftRightDivider;
        View leftBottomDivider;
        ImageView leftIcon;
        TextView leftTitle;
        TextView leftDesc;

        View rightCell;
        View rightRightDivider;
        View rightBottomDivider;
        ImageView rightIcon;
        TextView rightTitle;
        TextView rightDesc;
    }

    public EntryAdapter(Activity a, BitmapManager bitmapManager){
        activity=a;
        imageLoader=bitmapManager;
    }

    /**
     * Stores the reference as given, so later edits the caller makes to that list show on the next
     * redraw.
     */
    public void setDataList(List<Entry> data){
        entries=data;
    }

    @Override
    public int getCount() {
        // Rounds up so an odd last entry still gets a row: 5 entries give 5/2+1 = 3 rows, and 4
        // entries give 2.
        if(entries!=null){
            int count=entries.size();
            if(count>0){
                if(count%2==0){
                    return count/2;
                }else{
                    return count/2+1;
                }
            }else{
                return 0;
            }
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {  //一项中的元素都是Entry类型
        int count=entries.size();
        if(entries!=null&&count>0){
            ArrayList<Entry> entryPair=new ArrayList<Entry>(2);
            // Row 2 with 5 entries has index 4 but not index 5, so the returned pair holds only
            // the left entry.
            if(count>position*2) entryPair.add(entries.get(position*2));  //左边元素
            if(count>position*2+1) entryPair.add(entries.get(position*2+1)); //右边元素
            return entryPair;
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntryViewHolder holder;
        // A recycled view is reused only if it carries the row layout's id, so a header or footer
        // view, which has another id, is never bound as a row.
        if(convertView==null||convertView.getId()!= R.id.item_home_entry){
            convertView=View.inflate(activity,R.layout.item_home_entry,null);
            holder=new EntryViewHolder();
            holder.leftCell=convertView.findViewById(R.id.cell_1);
            // Both cells share one layout, so the child ids are looked up inside each cell; a
            // lookup on the whole row would return the left cell's views both times.
            holder.leftRightDivider=holder.leftCell.findViewById(R.id.v_line_right);
            holder.leftBottomDivider=holder.leftCell.findViewById(R.id.v_line_bottom);
            holder.leftIcon=(ImageView)holder.leftCell.findViewById(R.id.iv_icon);
            holder.leftTitle=(TextView)holder.leftCell.findViewById(R.id.tv_title);
            holder.leftDesc=(TextView)holder.leftCell.findViewById(R.id.tv_desc);

            holder.rightCell=convertView.findViewById(R.id.cell_2);
            holder.rightRightDivider=holder.rightCell.findViewById(R.id.v_line_right);
            holder.rightBottomDivider=holder.rightCell.findViewById(R.id.v_line_bottom);
            holder.rightIcon=(ImageView)holder.rightCell.findViewById(R.id.iv_icon);
            holder.rightTitle=(TextView)holder.rightCell.findViewById(R.id.tv_title);
            holder.rightDesc=(TextView)holder.rightCell.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        }else{
            holder= (EntryViewHolder) convertView.getTag();
        }

        ArrayList<Entry> entryPair=(ArrayList<Entry>) getItem(position);
        int count=entryPair.size();

        if(count>0){
            Entry entry=entryPair.get(0);
            // The shared callback sets the bitmap only while the icon's tag still equals the
            // loaded url, so a recycled icon never gets another row's image.
            imageLoader.loadBitmap(holder.leftIcon,entry.img,imageLoadListener,null);
            holder.leftTitle.setText(entry.title);
            holder.leftDesc.setText(entry.desc);
            // The last row hides its bottom dividers, so no line sits under the final pair.
            if(position==getCount()-1){
                holder.leftBottomDivider.setVisibility(View.GONE);
            }else{
                holder.leftBottomDivider.setVisibility(View.VISIBLE);
            }
            // The left cell always shows its right divider to split it from the right cell; the
            // right cell hides its own at the row's edge.
            holder.leftRightDivider.setVisibility(View.VISIBLE);
            // The tag is an index into the flat list, not the row: row 1 tags its left cell 2 and
            // its right cell 3.
            holder.leftCell.setTag(position*2);
            holder.leftCell.setOnClickListener(clickListener);
            holder.leftCell.setVisibility(View.VISIBLE);
        }else{
            holder.leftCell.setVisibility(View.INVISIBLE);
        }

        if(count>1){
            Entry entry=entryPair.get(1);
            imageLoader.loadBitmap(holder.rightIcon,entry.img,imageLoadListener,null);
            holder.rightTitle.setText(entry.title);
            holder.rightDesc.setText(entry.desc);
            if(position==getCount()-1){
                holder.rightBottomDivider.setVisibility(View.GONE);
            }else{
                holder.rightBottomDivider.setVisibility(View.VISIBLE);
            }
            holder.rightRightDivider.setVisibility(View.GONE);
            holder.rightCell.setTag(position*2+1);
            holder.rightCell.setOnClickListener(clickListener);
            holder.rightCell.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the empty right cell's space in the layout, so a lone last entry
            // keeps its position.
            holder.rightCell.setVisibility(View.INVISIBLE);
        }

        // Removes any click listener from the row view itself, leaving only the two cells to react
        // to taps.
        convertView.setOnClickListener(null);
        return convertView;
    }

    @Override
    public boolean isNeedHeader() {
        return true;
    }

    @Override
    public boolean isNeedFooter() {
        return showFooter;
    }

    public void setNeedFooter(boolean show){
        showFooter=show;
    }

    @Override
    public View getHeaderView(View view) {
        // Reuses the recycled view only if it already is the divider layout; otherwise it inflates
        // a new one.
        if(view==null||view.getId()!= R.id.divide_line_26_transparent){
            view=View.inflate(activity, R.layout.divide_line_26_transparent,null);
        }
        return view;
    }

    @Override
    public View getFooterView(View view) {
        // The footer uses the same transparent divider layout as the header.
        if(view==null||view.getId()!= R.id.divide_line_26_transparent){
            view=View.inflate(activity, R.layout.divide_line_26_transparent,null);
        }
        return view;
    }

    /**
     * A single callback instance serves the icon loads of every row.
     */
    public BitmapCoder.ImageCallback imageLoadListener = new EntryImageLoadListener(this);

    /**
     * A single listener serves every cell and tells the cells apart by their tags.
     */
    View.OnClickListener clickListener = new EntryClickListener(this);
}
