/*
 * Closes the tagging screen with a result: left_iv sets RESULT_CANCELED, and right_btn checks how
 * many tags are selected before returning them with RESULT_OK.
 */
package com.midenix.meila.mass.commonmass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

import java.io.Serializable;

class CommonTaggingClickListener implements View.OnClickListener
{
    final CommonTaggingActivity activity;

    CommonTaggingClickListener(CommonTaggingActivity pActivity)
    {
        activity = pActivity;
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.left_iv:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.back();
                break;

            case R.id.right_btn:
                // A count of 0 or more than 6 shows a toast and keeps the screen open, so 7 tags
                // are rejected and 6 accepted. A null selectedTags passes both checks and is put
                // into the intent as is.
                if(activity.selectedTags != null && activity.selectedTags.size() <= 0)
                    ToastUtil.displayToast(activity.currentActivity, "\u6807\u7b7e\u6570\u91cf\u4e0d\u80fd\u4e3a0");
                else if(activity.selectedTags != null && activity.selectedTags.size() > 6)
                    ToastUtil.displayToast(activity.currentActivity, "\u6807\u7b7e\u6570\u91cf\u4e0d\u80fd\u591a\u4e8e6\u4e2a");
                else
                {
                    Intent intent = new Intent();
                    // The caller must read the list under the exact key "bangdan slug". The cast
                    // throws ClassCastException if the list's runtime type is not Serializable.
                    intent.putExtra("bangdan slug", (Serializable) activity.selectedTags);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.back();
                }
                break;
        }
    }
}
