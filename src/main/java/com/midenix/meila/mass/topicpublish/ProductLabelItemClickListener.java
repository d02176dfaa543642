/*
 * Turns a tapped search-result row into a tag by passing the row's title to addTag.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.CustomTagSearchResult;

class ProductLabelItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final ProductLabelActivity activity;

    ProductLabelItemClickListener(ProductLabelActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // List positions count header rows, so subtracting getHeaderViewsCount maps a row to
        // searchResults. With one header, position 3 reads index 2.
        CustomTagSearchResult newTag = activity.searchResults.get(position - activity.innerListView.getHeaderViewsCount());
        if(newTag != null)
            activity.addTag(newTag.title);
    }
}
