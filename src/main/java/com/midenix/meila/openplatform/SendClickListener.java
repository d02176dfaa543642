/*
 * Send button of the share input dialog: it closes the dialog and passes the title and the typed
 * text to the listener's onOk, both trimmed of outer whitespace.
 */
package com.midenix.meila.openplatform;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final ShareInputDialog dialog;

    SendClickListener(ShareInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {  
            // Nothing is read when no listener is set.
            String title= dialog.titleView.getText().toString().trim();
            String content = dialog.inputView.getText().toString().trim();
            dialog.listener.onOk(title, content);
        }   
    }   
    
}
