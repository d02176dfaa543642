/*
 * Item click handler for one page of the sticker pager. It turns a grid tap into a call to the
 * pager's item listener, passing the page index, the grid index, the page's cover and the tapped
 * sticker item.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.adapter.StickerGridAdapter;
import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.bean.StickersCover;

class StickerGridItemClickListener implements AdapterView.OnItemClickListener {

    final PublishFragment.StickerPagerAdapter holder;
    final StickerGridAdapter adapter;
    /**
     * Position is the page index fixed when the handler is made; the grid index arrives with each
     * click as pos.
     */
    final int position;
    final StickersCover cover;

    StickerGridItemClickListener(PublishFragment.StickerPagerAdapter holder, StickerGridAdapter adapter, int position, StickersCover cover) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
        this.cover = cover;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // If the pager has no item listener, the tap is dropped and no item is looked up.
        if (holder.itemClickListener != null) {
            StickerItem item = adapter.getItem(pos);
            holder.itemClickListener.onItemClickListener(position, pos, cover, item);
        }
    }
}
