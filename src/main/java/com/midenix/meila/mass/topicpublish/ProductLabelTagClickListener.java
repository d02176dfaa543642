/*
 * Click handler bound to one tag name at construction. Every click passes that fixed name to the
 * activity's addTag, whatever view fired it.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;

class ProductLabelTagClickListener
    implements android.view.View.OnClickListener
{
    final ProductLabelActivity activity;
    final String tagName;

    ProductLabelTagClickListener(ProductLabelActivity activity, String tagName)
    {
        this.activity = activity;
        this.tagName = tagName;
    }

    public void onClick(View v)
    {
        activity.addTag(tagName);
    }
}
