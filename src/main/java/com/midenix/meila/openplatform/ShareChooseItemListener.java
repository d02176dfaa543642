/*
 * Handles a tap on a row of the plain share chooser's list.
 */
package com.midenix.meila.openplatform;

import android.view.View;
import android.widget.AdapterView;

class ShareChooseItemListener implements AdapterView.OnItemClickListener {
    final ShareChooseDialog dialog;
    ShareChooseItemListener(ShareChooseDialog dialog){
        this.dialog=dialog;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        dialog.dismiss();
        // The index is stored even with no listener. The position also indexes shareTypes, so row
        // n reports shareTypes[n]; the rows must line up with that array.
        dialog.selectedIndex=position;
        if(dialog.listener!=null){
            dialog.listener.onChoose(position, dialog.shareTypes[position]);
        }
    }
}
