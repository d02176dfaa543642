/*
 * Handles clicks inside the publish dialog by view id. A tap on the outer margin may close the
 * dialog. The operate button calls one operateListener callback, chosen by dialog.state, and then
 * dismisses the dialog. Clicks on any other id do nothing.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.R;

class PublishDialogClickListener implements View.OnClickListener {

    final MyPublishDialog dialog;

    PublishDialogClickListener(MyPublishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            // Tapping outside closes the dialog only when the state is not 0.
            case R.id.margin_out_layout:
                if (this.dialog.state != 0) {
                    this.dialog.dismiss();
                }
                break;
            case R.id.publish_operate_btn_ll:
            case R.id.publish_operate_btn:
                // With no listener, the operate button just dismisses.
                if (this.dialog.operateListener == null) {
                    this.dialog.dismiss();
                    break;
                }

                switch (this.dialog.state) {
                    // Each state picks one callback on the listener, followed by dismiss.
                    case 0:
                        this.dialog.operateListener.onCancle();
                        this.dialog.dismiss();
                        // Each case returns instead of breaking. A break would leave only this
                        // inner switch and run the fallback below, which would call a second
                        // callback and dismiss twice.
                        return;
                    case 1:
                        this.dialog.operateListener.onPublishCommodityMore();
                        this.dialog.dismiss();
                        return;
                    case 2:
                        this.dialog.operateListener.onRedoPublishCommodity();
                        this.dialog.dismiss();
                        return;
                }

                // States other than 0, 1 and 2 reach this fallback, which acts the same as state
                // 0.
                this.dialog.operateListener.onCancle();
                this.dialog.dismiss();
        }

    }
}
