/*
 * Sizes six pictures of an identification row as equal squares once the picture area has a width,
 * and stores that width in the adapter's availableWidth. Each side is (width minus 16 dp) / 3.
 * Example: a width of 1080 px at a density of 3 gives 16 dp = 48 px, so each side is (1080 - 48) /
 * 3 = 344 px.
 */
package com.midenix.meila.adapter;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.midenix.meila.util.ToastUtil;

class SizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IdentificationListAdapter owner;
    final IdentificationListAdapter.ViewHolder holder;

    SizeLayoutListener(IdentificationListAdapter owner, IdentificationListAdapter.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before the width is checked, so it runs at most once; a zero
        // width returns early and is not retried.
        holder.picShowLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        int listWidth = holder.picShowLayout.getWidth();
        if (listWidth <= 0) return;

        owner.availableWidth = listWidth;

        int size = owner.availableWidth;
        int padding = ToastUtil.dip2px(owner.activity, 16.0F);
        int newSize = (size - padding) / 3;

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) holder.picView1.getLayoutParams();
        lp1.width = newSize;
        lp1.height = newSize;

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) holder.picView2.getLayoutParams();
        lp2.width = newSize;
        lp2.height = newSize;

        holder.picView1.setLayoutParams(lp1);
        holder.picView2.setLayoutParams(lp2);

        // Views 1 and 4 share the lp1 object, and views 2, 3, 5 and 6 share lp2. Both objects hold
        // the same size.
        holder.picView3.setLayoutParams(lp2);
        holder.picView4.setLayoutParams(lp1);
        holder.picView5.setLayoutParams(lp2);
        holder.picView6.setLayoutParams(lp2);
    }
}
