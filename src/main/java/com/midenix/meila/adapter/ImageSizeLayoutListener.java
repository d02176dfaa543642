/*
 * Sizes the six square image slots of a comment row once the first image row has a measured width,
 * and stores that width on the adapter as containerWidth. Each slot gets a third of the width left
 * after a 16dp margin.
 */
package com.midenix.meila.adapter;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.midenix.meila.util.ToastUtil;

class ImageSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FoldingBuyerCommentAdapter adapter;
    final FoldingBuyerCommentAdapter.ViewHolder holder;
    
    ImageSizeLayoutListener(FoldingBuyerCommentAdapter adapter, FoldingBuyerCommentAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onGlobalLayout() {
        // Removed first so the sizing runs once per registration, not on every later layout pass.
        holder.imageLayout1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = holder.imageLayout1.getWidth();
        // A width of zero means no measurement yet, and the slots keep their size. Example: 1080
        // px wide with a 48 px margin at 3x density gives (1080 - 48) / 3 = 344 px squares.
        if (width > 0) {
            adapter.containerWidth = width;
            int margin = ToastUtil.dip2px(adapter.activity, 16);
            int imageWidth = (adapter.containerWidth - margin) / 3;
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.imageView1
                    .getLayoutParams();
            params1.width = imageWidth;
            params1.height = imageWidth;
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.imageView2
                    .getLayoutParams();
            params2.width = imageWidth;
            params2.height = imageWidth;
            // Slots 1 and 4 use params1 and the rest use params2; both hold the same width and
            // height.
            holder.imageView1.setLayoutParams(params1);
            holder.imageView2.setLayoutParams(params2);
            holder.imageView3.setLayoutParams(params2);
            holder.imageView4.setLayoutParams(params1);
            holder.imageView5.setLayoutParams(params2);
            holder.imageView6.setLayoutParams(params2);
        }
    }
}
