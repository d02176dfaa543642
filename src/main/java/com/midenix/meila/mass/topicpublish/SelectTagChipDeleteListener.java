/*
 * Removes a tag chip created by SelectTagItemClickListener. It finds the first selected tag whose
 * title equals the deleted text and removes it from selectedTags and its view from the chip
 * layout. It then appends the tag back to searchResults and refreshes the adapter and the tag
 * area's visibility.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;

import com.midenix.meila.bean.CustomTagSearchResult;
import com.midenix.meila.widget.TagView;

class SelectTagChipDeleteListener
    implements TagView.OnTagDeleteListener
{
    final SelectTagItemClickListener owner;

    SelectTagChipDeleteListener(SelectTagItemClickListener owner)
    {
        this.owner = owner;
    }

    public void onDeleteClick(View v, String tag)
    {
        for(int i = 0; i < owner.activity.selectedTags.size(); i++)
        {
            CustomTagSearchResult customTag = owner.activity.selectedTags.get(i);
            if(!customTag.title.equals(tag))
                continue;
            owner.activity.selectedTags.remove(customTag);
            owner.activity.existingTagLayout.removeView(v);
            owner.activity.existingTagLayout.invalidate();
            owner.activity.searchResults.add(customTag);
            owner.activity.adapter.setData(owner.activity.searchResults);
            owner.activity.adapter.notifyDataSetChanged();
            owner.activity.updateExistingTagsVisibility();
            // Breaking at the first match removes only one entry even if several share the title,
            // and no further iteration runs after the list has shrunk.
            break;
        }
    }
}
