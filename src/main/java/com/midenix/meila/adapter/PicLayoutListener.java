/*
 * Measures a row's picture area once it is laid out and sizes the six comment thumbnails from that
 * width. The width is also stored in the adapter's containerWidth, which getView reads on every
 * later bind. Rows bound afterwards therefore get the same square size without waiting for their
 * own layout.
 */
package com.midenix.meila.adapter;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.midenix.meila.util.ToastUtil;

class PicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CosmeticbagProductAdapter adapter;
    final CosmeticbagProductAdapter.CosmeticbagViewHolder holder;

    PicLayoutListener(CosmeticbagProductAdapter adapter, CosmeticbagProductAdapter.CosmeticbagViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onGlobalLayout() {
        // Removed on its first call, so it runs once per inflated row and not on every layout
        // pass.
        holder.picShowLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = holder.picShowLayout.getWidth();
        // A zero width leaves containerWidth and the thumbnail sizes unchanged.
        if (width > 0) {
            adapter.containerWidth = width;
            int dividerWidth = ToastUtil.dip2px(adapter.activity, 16);
            // This uses the same formula as getView: the width minus the dip2px(16) divider
            // allowance, split into three squares.
            int w = (adapter.containerWidth - dividerWidth) / 3;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.pic1.getLayoutParams();
            lp.width = w;
            lp.height = w;
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) holder.pic2.getLayoutParams();
            lp1.width = w;
            lp1.height = w;
            holder.pic1.setLayoutParams(lp);
            holder.pic2.setLayoutParams(lp1);
            holder.pic3.setLayoutParams(lp1);

            holder.pic4.setLayoutParams(lp);
            holder.pic5.setLayoutParams(lp1);
            holder.pic6.setLayoutParams(lp1);
        }
    }
}
