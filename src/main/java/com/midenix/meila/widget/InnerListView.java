/*
 * A ListView that stores a maximum height and a parent ScrollView. setParentScrollAble tells that
 * parent whether it may intercept touches, so the parent must be set before it runs.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.ScrollView;

public class InnerListView extends ListView {
    private int maxHeight;
    private ScrollView parentScrollView;


    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    /**
     * A true flag lets the parent intercept again; false asks it and its ancestors not to.
     */
    private void setParentScrollAble(boolean flag) {
        //允许将事件分发到上一层的父类进行处理
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

}
