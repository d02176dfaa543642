package com.midenix.meila.widget;

import com.midenix.meila.bean.StickerItem;

/**
 * Behaves the same as ExtendedStickerListener: deleting drops the view and item, and move or scale
 * updates the item.
 */
class ExtendedStickerListenerAlt implements StickerView.OnStickerListener {
    final MeilaExtendedRelativeLayout layout;
    final StickerView view;
    final StickerItem item;

    ExtendedStickerListenerAlt(MeilaExtendedRelativeLayout v, StickerView sv, StickerItem si)
    {
        this.layout = v;
        this.view = sv;
        this.item = si;
    }

    @Override
    public void onDelete()
    {
        // The view is removed before the list entries, and a null or empty list is skipped.
        this.layout.removeView(view);
        if ((this.layout.stickerItems != null) && (this.layout.stickerItems.size() > 0)) {
            this.layout.stickerItems.remove(item);
        }
        if ((this.layout.stickerViews != null) && (this.layout.stickerViews.size() > 0)) {
            this.layout.stickerViews.remove(view);
        }
        // The delete listener is optional and is called only after both lists have been updated.
        if (this.layout.deleteListener != null) {
            this.layout.deleteListener.deleteSticker();
        }
    }

    @Override
    public void onScale(float a, float b, float[] c)
    {
        // The array reference is stored as is, so the item shares it with the caller.
        item.dx = a;
        item.dy = b;
        item.values = c;
    }

    @Override
    public void stickerLoseFocus()
    {
    }

    @Override
    public void onMove(float a, float b, float[] c)
    {
        item.dx = a;
        item.dy = b;
        item.values = c;
    }
}
