/*
 * Dialog button handler that passes the slug captured at construction to
 * MassManageTopicsActivity.deleteTopic, so the topic is fixed when the dialog is built.
 */
package com.midenix.meila.mass.usermass;

import android.content.DialogInterface;

class MassTopicDeleteConfirmListener implements DialogInterface.OnClickListener {

    final MassManageTopicsActivity activity;
    final String slug;

    MassTopicDeleteConfirmListener(MassManageTopicsActivity activity, String slug) {
        this.activity = activity;
        this.slug = slug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteTopic(slug);
    }
}
