/*
 * Popup callback on the trial submit screen. Confirming runs the report-trial task for the trial
 * id given at construction, and dismissing does nothing.
 */
package com.midenix.meila.home.trial;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class ReportTrialDialogListener implements UnifyPopupDialog.UnifyPopupCallback
{
    final TrialSubmitActivity activity;
    final int trialId;
    
    ReportTrialDialogListener(TrialSubmitActivity act, int trialId)
    {
        this.activity = act;
        this.trialId = trialId;
    }

    @Override
    public void positiveClick()
    {
        // Skipped when the activity has no task manager, in which case the confirmation has no
        // effect.
        if (activity.taskManager != null)
        {
            activity.taskManager.reportTrialTask(trialId);
        }
    }

    @Override
    public void negativeClick()
    {

    }

}
