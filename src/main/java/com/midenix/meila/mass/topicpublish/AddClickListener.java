package com.midenix.meila.mass.topicpublish;

import android.content.DialogInterface;
import android.view.View;

import com.midenix.meila.mass.commonmass.CommonTaggingActivity;

/**
 * Opens the group's tag picker (request 2017) from the empty tag row, or from "OK" of the dialog
 * that asks for tags before publishing.
 */
class AddClickListener implements View.OnClickListener, DialogInterface.OnClickListener
{
    final CommonPublishFragment fragment;

    AddClickListener(CommonPublishFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Started from the fragment, so its onActivityResult receives request 2017.
        fragment.startActivityForResult(CommonTaggingActivity.getStartActIntent(fragment.activity, fragment.wearTags, fragment.massItem), 2017);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog's OK reuses the view path; the null view is never read there.
        onClick(null);
    }
}
