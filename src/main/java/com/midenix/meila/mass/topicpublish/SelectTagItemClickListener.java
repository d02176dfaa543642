/*
 * Adds a tapped search result to SelectTagActivity's selected tags, up to six. It stores a new
 * CustomTagSearchResult holding only the title and adds a TagView chip wired to a
 * SelectTagChipDeleteListener to the tag layout. The row then leaves searchResults, the adapter is
 * refreshed and the search field is cleared.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.CustomTagSearchResult;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.TagView;

class SelectTagItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final SelectTagActivity activity;

    SelectTagItemClickListener(SelectTagActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Header rows sit below the header count and map to no result, so taps on them are
        // ignored.
        if(position < activity.listView.getHeaderViewsCount())
            return;
        final CustomTagSearchResult result = activity.searchResults.get(position - activity.listView.getHeaderViewsCount());
        TagView tagV = new TagView(activity.currentActivity, result.title, new SelectTagChipDeleteListener(this));
        // A count of 5 still allows an add, bringing the total to six. At six, the limit toast is
        // shown instead.
        if(activity.selectedTags.size() < 6)
            if(activity.containsTag(result.title))
            {
                ToastUtil.displayToast(activity.currentActivity, "您已经打过该标签了哦~");
            } else
            {
                CustomTagSearchResult addedResult = new CustomTagSearchResult();
                addedResult.title = result.title;
                activity.selectedTags.add(addedResult);
                activity.existingTagLayout.addView(tagV);
                activity.searchResults.remove(position - activity.listView.getHeaderViewsCount());
                // removeAll also drops any remaining searchResults entries that equal a selected
                // tag, as judged by CustomTagSearchResult.equals.
                activity.searchResults.removeAll(activity.selectedTags);
                activity.adapter.setData(activity.searchResults);
                activity.adapter.notifyDataSetChanged();
                activity.updateExistingTagsVisibility();
                activity.searchEditText.setText(null);
            }
        else
            ToastUtil.displayToast(activity.currentActivity, "标签最多添加6个哦~");
    }

}
