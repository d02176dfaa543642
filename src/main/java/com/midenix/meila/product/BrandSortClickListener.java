/*
 * Applies a choice from the brand picker to the search fragment. It updates the brand label and
 * brand parameter, closes the picker and the filter panel, and starts a new search.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.widget.ContactView;

class BrandSortClickListener implements ContactView.ContactSelectListener
{
    final ProductSearchResultShowFragment fragment;
    BrandSortClickListener(ProductSearchResultShowFragment fragment){
            this.fragment = fragment;
    }
    @Override
    public void onClick(View v, ContactView.ContactItem data, int col) {
        if (data != null) {
            String dateTag = data.getData();
            fragment.selectedTagName = dateTag;
            String slug = data.getSlug();
            // The slug all clears the brand filter and shows the default brand label instead of
            // the item's text.
            if ("all".equalsIgnoreCase(slug)) {
                fragment.brandText.setCustomText(fragment.activityGroup.getResources().getString(R.string.brand_sort));
                fragment.searchParams.brand ="";
            } else {
                fragment.brandText.setCustomText(dateTag);
                fragment.searchParams.brand = slug;
            }
            // The offset is reset so the new brand search starts from the first result, and
            // brandChanged lets the result handler react to this change.
            fragment.searchParams.startOffset = 0;
            fragment.contactView.setRightData(null);
            fragment.contactView.setVisibility(View.GONE);
            fragment.filterLayout.setVisibility(View.GONE);
            fragment.updateBrandArrow();
            fragment.brandChanged = true;
            fragment.doSearchCategory();
        }
    }
}
