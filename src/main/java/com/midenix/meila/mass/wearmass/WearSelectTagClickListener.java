/*
 * Handles the tag-selection screen's header buttons. The left icon closes with RESULT_CANCELED,
 * and the right button checks selectedTags before returning them in an Intent with RESULT_OK.
 */
package com.midenix.meila.mass.wearmass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

import java.io.Serializable;

class WearSelectTagClickListener implements View.OnClickListener
{
    final WearSelectTagActivity activity;

    WearSelectTagClickListener(WearSelectTagActivity wearSelectTagActivity)
    {
        activity = wearSelectTagActivity;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.left_iv:
            activity.setResult(Activity.RESULT_CANCELED);
            activity.back();
            break;

        case R.id.right_btn:
            // If selectedTags is null, both size checks are skipped and null is returned as the
            // extra. An empty list shows a toast, and so does a list of more than 6 tags (for
            // example 7). In both of those cases the screen stays open.
            if(activity.selectedTags != null && activity.selectedTags.size() <= 0)
                ToastUtil.displayToast(activity.currentActivity, "\u6807\u7B7E\u6570\u91CF\u4E0D\u80FD\u4E3A0");
            else
            if(activity.selectedTags != null && activity.selectedTags.size() > 6)
            {
                ToastUtil.displayToast(activity.currentActivity, "\u6807\u7B7E\u6570\u91CF\u4E0D\u80FD\u591A\u4E8E6\u4E2A");
            } else
            {
                Intent intent = new Intent();
                // The caller gets the list under the key "bangdan slug". The cast throws
                // ClassCastException unless the list's runtime type is Serializable.
                intent.putExtra("bangdan slug", (Serializable) activity.selectedTags);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.back();
            }
            break;

        default:
            break;
        }
    }
}
