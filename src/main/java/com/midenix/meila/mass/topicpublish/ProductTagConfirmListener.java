/*
 * Confirms a typed product tag. When the keyword is not blank, it is wrapped in a TagResource of
 * type 1 and returned as the "data" extra with RESULT_OK, and the screen closes through back().
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.TagResource;

class ProductTagConfirmListener
    implements android.view.View.OnClickListener
{
    /**
     * Created once per listener and reused on every confirm, so repeated clicks overwrite the same
     * TagResource and Intent.
     */
    TagResource tagResource;
    Intent resultIntent;
    final ProductTagActivity activity;

    ProductTagConfirmListener(ProductTagActivity activity)
    {
        this.activity = activity;
        tagResource = new TagResource();
        resultIntent = new Intent();
    }

    public void onClick(View v)
    {
        if(!TextUtils.isEmpty(activity.keyword.trim()))
        {
            // The trimmed text is only tested; the title keeps the keyword as typed, surrounding
            // spaces included.
            tagResource.title = activity.keyword;
            tagResource.type = 1;
            resultIntent.putExtra("data", tagResource);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.back();
        }
    }
}
