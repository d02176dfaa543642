/*
 * Handles the cancel button of the share input dialog: it closes the dialog, then tells the
 * listener that the user cancelled, if a listener is set.
 */
package com.midenix.meila.openplatform;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

    final ShareInputDialog dialog;

    CancelClickListener(ShareInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {  
            dialog.listener.onCancel(); 
        }   
    }
    
}
