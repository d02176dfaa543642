/*
 * Forwards an item click to the fragment's selectOrder with the raw adapter position, without
 * subtracting header rows.
 */
package com.midenix.meila.mass.usermass;

import android.view.View;
import android.widget.AdapterView;

class UserMassDetailItemClickListener implements AdapterView.OnItemClickListener {
    final UserMassDetailFragment fragment;

    UserMassDetailItemClickListener(UserMassDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        fragment.selectOrder(pos);
    }

}
