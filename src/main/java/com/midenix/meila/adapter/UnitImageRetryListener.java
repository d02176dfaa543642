/*
 * When clicked, reloads a homepage unit's image into the holder's views through the adapter's
 * loadUnitImage. It is set as the loading view's refresh listener on every bind.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.HomepageUnit;

class UnitImageRetryListener implements View.OnClickListener{
    final HomepageUnitAdapter adapter;
    final HomepageUnitAdapter.UnitViewHolder holder;
    final HomepageUnit unit;
    UnitImageRetryListener(HomepageUnitAdapter a, HomepageUnitAdapter.UnitViewHolder h, HomepageUnit u){
        adapter=a;
        holder=h;
        unit=u;
    }
    @Override
    public void onClick(View v) {
        adapter.loadUnitImage(holder.imageView, holder.loadingView, unit);
    }}
