/*
 * A ScrollView that can report the summed height of its children and holds a reference to a
 * book-detail activity.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.midenix.meila.home.vbook.VBookDetailActivity;

public class ArticleScrollView extends ScrollView {
    VBookDetailActivity activity;
    public ArticleScrollView(Context context) {
        super(context);
    }
    
    public ArticleScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ArticleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds up each child's current laid-out height; before layout every height is 0, so the result
     * is 0.
     */
    public int computeHeight() {
        int height = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            height += child.getHeight();
        }
        return height;
    }

    public void SetActivity(VBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (activity != null) {
            if (getScrollY() < 10) {
            }
        }
        // Scroll changes reach ScrollView's own handling whether or not an activity is set.
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
