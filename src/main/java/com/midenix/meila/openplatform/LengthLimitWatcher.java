/*
 * Watches the share input text and shows a toast on MainActivity.instance once the text reaches 50
 * characters. It never changes the text itself.
 */
package com.midenix.meila.openplatform;

import android.text.Editable;
import android.text.TextWatcher;

import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.ToastUtil;

class LengthLimitWatcher implements TextWatcher{

    final ShareInputDialog dialog;

    LengthLimitWatcher(ShareInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the dialog's EditText rather than s, so it sees the whole current text. At 50
        // characters or more, every further change shows the toast again.
        String inputString = dialog.inputView.getText().toString();
        if(inputString != null && inputString.length() >= 50){
            ToastUtil.displayToast(MainActivity.instance, "最多50个字哦~");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
    
}
