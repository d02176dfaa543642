/*
 * Supplies tag titles to the TagAdapter base, showing the entry "add" as a plus sign and every
 * other entry as its own string.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * Tag titles of the nail publish screen; its last entry "add" is the cell that adds tags.
 */
public class NailPublishTagTitleAdapter extends TagAdapter {
    public NailPublishTagTitleAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected String getTitle(Object item) {
        return "add".equals(item) ? "+" : (String) item;
    }
}
