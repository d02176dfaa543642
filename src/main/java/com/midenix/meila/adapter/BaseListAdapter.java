/*
 * Abstract row source that gives a count, an item for each index and a view for each index.
 */
package com.midenix.meila.adapter;

import android.view.View;

public abstract class BaseListAdapter {
    public abstract int getCount();

    public abstract Object getItem(int i);

    public abstract View getView(int i);
}
