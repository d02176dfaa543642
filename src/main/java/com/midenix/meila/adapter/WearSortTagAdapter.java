/*
 * Lists wear sorts as rows, each with a title, a background picked by row position and a nested
 * grid of that sort's tags. The outer adapter owns a private copy of the selected tags. Every
 * nested TagListAdapter reads that copy to style tags as checked or plain, and
 * TagItemClickListener edits it and posts each change to the handler. A new TagListAdapter is set
 * on the row's grid at each bind, so the grid reflects the current sort and selection.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.WearSort;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.mass.wearmass.WearSelectTagActivity;

import java.util.ArrayList;
import java.util.List;

public class WearSortTagAdapter extends BaseAdapter {
    Activity activity;
    private LayoutInflater inflater;
    Handler handler;
    /**
     * Selection shared by every nested tag grid. TagItemClickListener adds and removes entries
     * here.
     */
    List<WearTag> selectedTags;
    private List<WearSort> sorts;
    /**
     * Twelve row backgrounds, cycled by getDrawable.
     */
    public int[] tagDrawables = new int[]{
            R.drawable.corner_d8_wear_tag_1,
            R.drawable.corner_d8_wear_tag_2,
            R.drawable.corner_d8_wear_tag_3,
            R.drawable.corner_d8_wear_tag_4,
            R.drawable.corner_d8_wear_tag_5,
            R.drawable.corner_d8_wear_tag_6,
            R.drawable.corner_d8_wear_tag_7,
            R.drawable.corner_d8_wear_tag_8,
            R.drawable.corner_d8_wear_tag_9,
            R.drawable.corner_d8_wear_tag_10,
            R.drawable.corner_d8_wear_tag_11,
            R.drawable.corner_d8_wear_tag_12};

    class SortItemHolder {
        TextView nameText;
        RelativeLayout styleLayout;
        GridView tagGrid;
        ImageView picView;

        SortItemHolder() {
        }
    }

    /**
     * Adapter for one sort's tags. It reads the enclosing adapter's selectedTags, so a tag looks
     * checked in whichever grid it appears.
     */
    class TagListAdapter extends BaseAdapter {
        // lets click listeners outside this class reach the enclosing adapter
        final WearSortTagAdapter outer = WearSortTagAdapter.this;
        private List<WearTag> tags;

        class TagItemHolder {
            TextView tagText;

            TagItemHolder() {
            }
        }

        public TagListAdapter(List<WearTag> tags) {
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return this.tags == null ? 0 : this.tags.size();
        }

        @Override
        public Object getItem(int position) {
            return this.tags == null ? null : this.tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TagItemHolder holder;
            if (convertView == null) {
                holder = new TagItemHolder();
                convertView = WearSortTagAdapter.this.inflater.inflate(R.layout.item_nail_publish_tag_list, parent, false);
                holder.tagText = (TextView) convertView.findViewById(R.id.tv_tag1);
                convertView.setTag(holder);
            } else {
                holder = (TagItemHolder) convertView.getTag();
            }
            WearTag tag = this.tags.get(position);
            if (tag != null) {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(tag.title);
                // Checked tags get the check background and white text (-1 as an ARGB colour is
                // opaque white); others get the plain background and grey text. Both branches set
                // the style because recycled views keep the last one.
                if (WearSelectTagActivity.isSelectedTag(WearSortTagAdapter.this.selectedTags, tag) != -1) {
                    holder.tagText.setBackgroundResource(R.drawable.corner_d8_bgcheck);
                    holder.tagText.setTextColor(-1);
                } else {
                    holder.tagText.setBackgroundResource(R.drawable.corner_d8_bgtag);
                    holder.tagText.setTextColor(Color.parseColor("#666666"));
                }
                // The listener holds this holder, so the click can restyle the same view without
                // rebinding the grid.
                holder.tagText.setOnClickListener(new TagItemClickListener(this, tag, holder));
            }
            return convertView;
        }
    }

    /**
     * Copies the caller's selected tags into a new list, so selections made here do not change the
     * caller's list.
     */
    public WearSortTagAdapter(Activity context, Handler handler, List<WearTag> selectedTags) {
        this.selectedTags = new ArrayList();
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.selectedTags.addAll(selectedTags);
    }

    /**
     * A null list is replaced by an empty one, so getCount returns 0 and getView never sees a null
     * list.
     */
    public void setDataList(List<WearSort> sorts) {
        if (sorts != null) {
            this.sorts = sorts;
        } else {
            this.sorts = new ArrayList();
        }
    }

    @Override
    public int getCount() {
        return this.sorts != null ? this.sorts.size() : 0;
    }

    /**
     * Returns the position, not the sort.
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
        SortItemHolder holder;
        if (convertView == null) {
            holder = new SortItemHolder();
            convertView = this.inflater.inflate(R.layout.item_wear_publish_tag_list, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tagGrid = (GridView) convertView.findViewById(R.id.gv_tags);
            holder.styleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_style);
            holder.picView = (ImageView) convertView.findViewById(R.id.wear_pic_iv);
            convertView.setTag(holder);
        } else {
            holder = (SortItemHolder) convertView.getTag();
        }
        WearSort sort = this.sorts.get(position);
        if (sort != null) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(sort.title);
            // The background comes from the position, so rows cycle through the twelve drawables.
            holder.styleLayout.setBackgroundResource(getDrawable(position));
            holder.tagGrid.setAdapter(new TagListAdapter(sort.tags));
        }
        return convertView;
    }

    /**
     * Wraps the position into the drawable array: with 12 entries, position 13 gives index 1 and
     * position 24 gives index 0. The first drawable is the fallback if the wrapped index falls
     * outside the array.
     */
    public int getDrawable(int position) {
        if(tagDrawables.length>0){
        position %= tagDrawables.length;
        }else {
            position %= 10;
        }
        if(position < tagDrawables.length){
            return tagDrawables[position];
        } else {
            return R.drawable.corner_d8_wear_tag_1;
        }
    }
}
