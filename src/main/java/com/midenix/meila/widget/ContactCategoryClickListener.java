/*
 * A tap on a category item moves the contact view to that position, passing true to setCategory,
 * whereas the scroll-driven path passes false.
 */
package com.midenix.meila.widget;

import android.view.View;

class ContactCategoryClickListener implements ContactView.ContactSelectListener {
    final ContactView view;

    ContactCategoryClickListener(ContactView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v, ContactView.ContactItem category, int position) {
        view.setCategory(position, true);
    }
}
