/*
 * Reacts to a pick in the cancel-follow dialog by sending a cancel-interest request, whose Boolean
 * reply goes to a CancelFollowSubscriber.
 */
package com.midenix.meila.home;

import android.content.DialogInterface;

import com.midenix.meila.api.ServerApi;

class CancelFollowDialogListener implements DialogInterface.OnClickListener {

    final HomeFeedItemListener owner;
    final String interestId;
    final int position;

    CancelFollowDialogListener(final HomeFeedItemListener owner, final String interestId, final int position) {
        this.owner = owner;
        this.interestId = interestId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Index 0 is the dialog's single confirm item, so any other index does nothing.
        if (which == 0) {
            ServerApi.cancelInterest(interestId).subscribe(new CancelFollowSubscriber(this));
        }
    }
}
