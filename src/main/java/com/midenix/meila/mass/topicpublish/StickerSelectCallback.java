package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.content.Intent;

import com.midenix.meila.adapter.StickerItemCallback;
import com.midenix.meila.bean.StickerItem;

/**
 * A sticker tapped on the sticker page is handed back to the screen that opened it (under "data"),
 * and the page slides away and closes.
 */
class StickerSelectCallback implements StickerItemCallback
{
    final StickerSelectActivity activity;

    StickerSelectCallback(StickerSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(StickerItem item)
    {
        Intent data = new Intent();
        data.putExtra("data", item);
        // The result is set before the slide, so it is in place when the page closes at the
        // animation's end.
        activity.setResult(Activity.RESULT_OK, data);
        activity.contentLayout.startAnimation(activity.hideAnimation);
    }
}
