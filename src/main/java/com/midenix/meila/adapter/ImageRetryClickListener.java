/*
 * Re-runs an image load when the user taps to retry. It keeps every argument the first load used
 * and replays them to the owner: fillImageOne with the stored position when hasPosition is true,
 * otherwise setupImageOne with no position.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.RabbitClipLoading;

class ImageRetryClickListener implements View.OnClickListener
{
    final BaseTopicDetailAdapter owner;
    final RelativeLayout layout;
    final ImageView view;
    final RabbitClipLoading loading;
    final BitmapCoder.ImageCallback callback;
    final ImgItem item;
    final boolean flag;
    final int position;
    /**
     * Chooses which owner method the retry calls; position is ignored when this is false.
     */
    final boolean hasPosition;

    ImageRetryClickListener(final BaseTopicDetailAdapter owner,
                            final boolean hasPosition,
                            final RelativeLayout layout,
                            final ImageView view,
                            final RabbitClipLoading loading,
                            final BitmapCoder.ImageCallback callback,
                            final ImgItem item,
                            final boolean flag,
                            final int position)
    {
        this.owner = owner;
        this.hasPosition = hasPosition;
        this.layout = layout;
        this.view = view;
        this.loading = loading;
        this.callback = callback;
        this.item = item;
        this.flag = flag;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // The same layout, image view, loading widget and callback are passed back, so the retry
        // draws into the row this listener was made for.
        if (hasPosition)
            owner.fillImageOne(layout, view, loading, callback, item, flag, position);
        else
            owner.setupImageOne(layout, view, loading, callback, item, flag);
    }
}
