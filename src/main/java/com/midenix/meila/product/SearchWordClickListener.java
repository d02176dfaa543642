/*
 * Starts a search from a tapped suggestion word. Only items of type normal with a non-empty title
 * are used, and that title becomes the search text before the activity runs its default search.
 */
package com.midenix.meila.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.AssociationalWord;

class SearchWordClickListener implements AdapterView.OnItemClickListener
{
    final ProductSearchWordsFragment fragment;
    SearchWordClickListener(ProductSearchWordsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item comes from the adapter at the tapped position and may be null.
        AssociationalWord word = (AssociationalWord)parent.getItemAtPosition(position);
        if (word != null && word.type.equalsIgnoreCase("normal") && !TextUtils.isEmpty(word.title)) {
            // The fragment's params are the activity's own, which the search reads.
            fragment.searchParams.searchText = word.title;
            fragment.activity.searchDefault();
        }
    }
}
