/*
 * Forwards a background tap to the owning adapter's callback, and does nothing when no callback is
 * set.
 */
package com.midenix.meila.adapter;

import android.view.View;

class BgClickListener implements View.OnClickListener
{
    final BaseTopicDetailAdapter owner;

    BgClickListener(final BaseTopicDetailAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.callback != null)
            owner.callback.onBgClicked();
    }
}
