/*
 * Anchors the shared first-time hint at the tab bar view, so its text sits just under the bar,
 * with a key kept apart from the entrance hint's.
 */
package com.midenix.meila.util.newbieguide;

import android.app.Activity;
import android.view.View;

/**
 * The first-time hint at the shop's tab bar.
 */
public class MbuyTabGuide extends NewbieGuideDialog
{
    public MbuyTabGuide(Activity activity, View tabBar)
    {
        super(activity, tabBar);
    }

    @Override
    String hint()
    {
        return "左右滑动，查看更多分类";
    }

    @Override
    String shownKey()
    {
        // Written as "true" by hasShow after showing.
        return "mbuy tab guide shown";
    }
}
