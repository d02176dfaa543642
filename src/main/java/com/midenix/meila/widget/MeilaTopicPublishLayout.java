/*
 * A RelativeLayout that, after its normal layout, moves its first child down by that child's
 * absolute on-screen Y position. onMeasure saves the first two children on its first call, so at
 * least one child must exist by then, and onLayout then depends on contentView having been set.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.midenix.meila.util.LogUtil;

public class MeilaTopicPublishLayout extends RelativeLayout {

    private View contentView, secondView;
    private boolean initialized;

    public MeilaTopicPublishLayout(Context context) {
        super(context);
    }

    public MeilaTopicPublishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MeilaTopicPublishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.d("", "===================l:" + l + "   t:" + t + "   r:" + r + "  b:" + b);
        LogUtil.d("", "===================getMeasuredHeight:" + getMeasuredHeight());
        int loc[] = new int[2];
        // The position is read after super.onLayout, so it reflects the layout just applied.
        // Example: a screen Y of 150 places the child from 150 to 150 plus its measured height.
        contentView.getLocationOnScreen(loc);
        int len = Math.abs(loc[1]);

        LogUtil.d("", "===================loc:" + loc[1]);

        contentView.layout(0, len, contentView.getMeasuredWidth(), contentView.getMeasuredHeight() + len);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children are looked up only once, so views added or reordered later are not picked
        // up.
        if (!initialized) {
            initialized = true;
            contentView = this.getChildAt(0);
            secondView = this.getChildAt(1);
        }

        LogUtil.d("", "===================widthMeasureSpec:" + widthMeasureSpec + "   heightMeasureSpec:" + heightMeasureSpec);
    }

}
