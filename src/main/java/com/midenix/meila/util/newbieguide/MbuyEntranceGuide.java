/*
 * Anchors the shared first-time hint at the view passed in, with a saved key of its own so this
 * hint's shown flag is kept apart from the tab bar hint's.
 */
package com.midenix.meila.util.newbieguide;

import android.app.Activity;
import android.view.View;

/**
 * The first-time hint at the shop's entrance icon.
 */
public class MbuyEntranceGuide extends NewbieGuideDialog
{
    public MbuyEntranceGuide(Activity activity, View entranceIcon)
    {
        super(activity, entranceIcon);
    }

    @Override
    String hint()
    {
        return "点这里，进入美购";
    }

    @Override
    String shownKey()
    {
        // Saved as "true" by hasShow once the dialog has shown.
        return "mbuy entrance guide shown";
    }
}
