/*
 * Callback for the report confirmation popup. The report is sent from negativeClick, not
 * positiveClick, which is empty: it shows a progress dialog and then starts a ReportTask that
 * reads this listener's comment type and content.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.R;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class ReportConfirmListener implements UnifyPopupDialog.UnifyPopupCallback {
    final VideoTaolunAdapter adapter;
    final VideoTaolunAdapter.CommentType commentType;
    final String content;

    ReportConfirmListener(VideoTaolunAdapter adapter, VideoTaolunAdapter.CommentType commentType, String content) {
        this.adapter = adapter;
        this.commentType = commentType;
        this.content = content;
    }

    @Override
    public void positiveClick() {

    }

    @Override
    public void negativeClick() {
        // The progress dialog opened here is closed by ReportTask once the result arrives,
        // whatever the outcome.
        adapter.activity.showProgressDlg(adapter.activity.getResources().getString(R.string.jubao_ing), false);
        (new ReportTask(this)).execute();
    }
}
