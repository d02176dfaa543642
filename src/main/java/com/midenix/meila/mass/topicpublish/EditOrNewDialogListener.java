/*
 * Handles the choice between resuming stored topic data and starting fresh. Item 0 loads the
 * captured saveData into the activity through fillSaveData, and item 1 clears the stored data.
 * Each then reports "edit" or "new".
 */
package com.midenix.meila.mass.topicpublish;

import android.content.DialogInterface;

import com.midenix.meila.bean.PublishTopicSaveData;

class EditOrNewDialogListener
    implements DialogInterface.OnClickListener
{
    final TopicpublishFragmentActivity activity;
    final PublishTopicSaveData saveData;

    EditOrNewDialogListener(TopicpublishFragmentActivity activity, PublishTopicSaveData saveData)
    {
        this.activity = activity;
        this.saveData = saveData;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Any other index falls through with no action.
        switch (which)
        {
        case 0:
            activity.fillSaveData(saveData);
            activity.onClickReport("edit");
            break;

        case 1:
            PublishTopicSaveData.clear();
            activity.onClickReport("new");
            break;
        }
    }
}
