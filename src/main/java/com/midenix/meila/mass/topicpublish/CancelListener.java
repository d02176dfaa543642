package com.midenix.meila.mass.topicpublish;

import android.content.DialogInterface;

/**
 * "Cancel" in a group page's dialog: the dialog closes and the page stays as it is.
 */
class CancelListener implements DialogInterface.OnClickListener
{
    final TopicPublishBaseFragment fragment;

    CancelListener(TopicPublishBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only the dialog closes; the fragment is left untouched, so the page keeps its input.
        dialog.dismiss();
    }
}
