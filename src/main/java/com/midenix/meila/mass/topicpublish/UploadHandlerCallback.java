package com.midenix.meila.mass.topicpublish;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.midenix.meila.bean.Purchase;

/**
 * Message 50 sends the outfit page's next purchase that has no slug yet; when every purchase has
 * one the page may post, and posts as soon as its images are up too.
 */
class UploadHandlerCallback implements Handler.Callback
{
    final WearPublishFragment fragment;

    UploadHandlerCallback(WearPublishFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        if (msg.what == 50)
        {
            Purchase next = null;
            if (fragment.purchases != null)
            {
                // Purchases go one at a time, in list order, and null entries are skipped. A null
                // or empty list counts as all sent.
                for (Purchase p : fragment.purchases)
                {
                    if (p != null && TextUtils.isEmpty(p.uploadSlug))
                    {
                        next = p;
                        break;
                    }
                }
            }
            if (next == null)
            {
                // Posting is enabled only after every purchase has a slug.
                fragment.uploadEnabled = true;
                fragment.publishWhenReady();
            }
            else
            {
                // Only one purchase is sent for each message; the next one is picked when 50 comes
                // again.
                fragment.currentPurchase = next;
                fragment.buyInfoUploader.upload(next);
            }
        }
        return false;
    }
}
