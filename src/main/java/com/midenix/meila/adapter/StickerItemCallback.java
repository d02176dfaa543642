package com.midenix.meila.adapter;

import com.midenix.meila.bean.StickerItem;

/**
 * Told which sticker of a grid was tapped.
 */
public interface StickerItemCallback {
    /**
     * Called with the item of the tapped cell, as the grid holds it.
     */
    void onItemClick(StickerItem item);
}
