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
            // Tapping outside closes the dialog only when j is not 0.
            case R.id.margin_out_layout:
                if (this.dialog.j != 0) {
                    this.dialog.dismiss();
                }
                break;
            case R.id.publish_operate_btn_ll:
            case R.id.publish_operate_btn:
                // With no k, the operate button just dismisses.
                if (this.dialog.k == null) {
                    this.dialog.dismiss();
                    break;
                }

                switch (this.dialog.j) {
                    // Each j value picks one callback on k, followed by dismiss.
                    case 0:
                        this.dialog.k.onCancle();
                        this.dialog.dismiss();
                        return;
                    case 1:
                        this.dialog.k.onPublishCommodityMore();
                        this.dialog.dismiss();
                        return;
                    case 2:
                        this.dialog.k.onRedoPublishCommodity();
                        this.dialog.dismiss();
                }

                this.dialog.k.onCancle();
                this.dialog.dismiss();
        }

    }
}
