package com.midenix.meila.adapter;

import android.content.Context;
import android.os.Handler;

import com.midenix.meila.bean.CourseTag;

/**
 * Course tags of the home filter; getItem gives the CourseTag of a cell.
 */
public class TagGridAdapter extends TagAdapter {
    public TagGridAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected String getTitle(Object item) {
        // Items must be CourseTag. Any other type throws ClassCastException at bind.
        return ((CourseTag) item).title;
    }
}
