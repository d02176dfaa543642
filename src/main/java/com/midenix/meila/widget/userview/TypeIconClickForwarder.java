/*
 * Relays clicks on the type badge to the listener stored on the owning view, and does nothing
 * while none is set.
 */
package com.midenix.meila.widget.userview;

import android.view.View;

class TypeIconClickForwarder implements View.OnClickListener {
    final UserHeadIconView view;

    TypeIconClickForwarder(UserHeadIconView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if(view.typeOnClickListener != null)
            view.typeOnClickListener.onClick(v);
    }

}
