package com.midenix.meila.widget;

import com.midenix.meila.bean.StickerItem;

/**
 * Keeps a StickerItem in step with its StickerView: deleting removes both, and moving or scaling
 * writes the new state back into the item.
 */
class ExtendedStickerListener implements StickerView.OnStickerListener {
    final MeilaExtendedRelativeLayout layout;
    final StickerView view;
    final StickerItem item;

    ExtendedStickerListener(MeilaExtendedRelativeLayout layout, StickerView view, StickerItem item)
    {
        this.layout = layout;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onDelete()
    {
        // The view is detached first and then dropped from the layout's lists; a null or empty
        // list is skipped, not treated as an error.
        this.layout.removeView(view);
        if ((this.layout.stickerItems != null) && (this.layout.stickerItems.size() > 0)) {
            this.layout.stickerItems.remove(item);
        }
        if ((this.layout.stickerViews != null) && (this.layout.stickerViews.size() > 0)) {
            this.layout.stickerViews.remove(view);
        }
        // The delete listener is optional and is told only after the removal has finished.
        if (this.layout.deleteListener != null) {
            this.layout.deleteListener.deleteSticker();
        }
    }

    @Override
    public void onScale(float lastX, float lastY, float[] values)
    {
        // Scale and move store the same three values, so the item always holds the sticker's last
        // reported state. The array reference is stored as is, so the item shares it with the caller.
        item.dx = lastX;
        item.dy = lastY;
        item.values = values;
    }

    @Override
    public void stickerLoseFocus()
    {
    }

    @Override
    public void onMove(float lastX, float lastY, float[] values)
    {
        item.dx = lastX;
        item.dy = lastY;
        item.values = values;
    }
}
