/*
 * Tag-view delete handler bound directly to SelectTagActivity. The first selected tag matching the
 * name is removed from selectedTags and its view from the layout. The tag is then returned to
 * searchResults, and the adapter and the tag area's visibility are refreshed.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;

import com.midenix.meila.bean.CustomTagSearchResult;
import com.midenix.meila.widget.TagView;

class SelectTagDeleteListener
    implements TagView.OnTagDeleteListener
{
    final SelectTagActivity activity;

    SelectTagDeleteListener(SelectTagActivity activity)
    {
        this.activity = activity;
    }

    public void onDeleteClick(View view, String tagName)
    {
        for(int i = 0; i < activity.selectedTags.size(); i++)
        {
            CustomTagSearchResult tag = activity.selectedTags.get(i);
            if(!tag.title.equals(tagName))
                continue;
            activity.selectedTags.remove(tag);
            activity.existingTagLayout.removeView(view);
            activity.existingTagLayout.invalidate();
            // The returned tag is appended at the end of searchResults, not placed back at its old
            // row.
            activity.searchResults.add(tag);
            activity.adapter.setData(activity.searchResults);
            activity.adapter.notifyDataSetChanged();
            activity.updateExistingTagsVisibility();
            break;
        }
    }
}
