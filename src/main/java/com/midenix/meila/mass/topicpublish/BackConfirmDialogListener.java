/*
 * Handles the back-confirmation popup. Confirming wipes the stored topic data through
 * PublishTopicSaveData.clear() and then leaves through back(). Cancelling does nothing, so the
 * user stays on the page.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.bean.PublishTopicSaveData;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class BackConfirmDialogListener
    implements UnifyPopupDialog.UnifyPopupCallback
{
    final TopicpublishFragmentActivity activity;

    BackConfirmDialogListener(TopicpublishFragmentActivity activity)
    {
        this.activity = activity;
    }

    public void positiveClick()
    {
        PublishTopicSaveData.clear();
        activity.back();
    }

    public void negativeClick()
    {
    }
}
