package com.midenix.meila.adapter;

import android.content.Context;
import android.os.Handler;

import com.midenix.meila.bean.Purchase;

/**
 * Where-bought entries of a publish screen, one cell per Purchase showing its channel and mall.
 */
public class BuyInfoAdapter extends TagAdapter {
    public BuyInfoAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected String getTitle(Object item) {
        // Every item must be a Purchase. Any other type in the list throws ClassCastException at
        // bind.
        return ((Purchase) item).getBuyAddr();
    }
}
