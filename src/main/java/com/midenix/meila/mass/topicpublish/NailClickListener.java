package com.midenix.meila.mass.topicpublish;

import android.content.DialogInterface;
import android.view.View;

import com.midenix.meila.mass.nailmass.NailSelectTagActivity;

/**
 * Opens the nail group's tag picker (request 2017) from the add-tag row, or from "OK" of the
 * dialog that asks for tags before publishing.
 */
class NailClickListener implements View.OnClickListener, DialogInterface.OnClickListener
{
    final NailPublishFragment fragment;

    NailClickListener(NailPublishFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Current slugs and the group go to the picker; the answer reaches the fragment under
        // request 2017.
        fragment.startActivityForResult(NailSelectTagActivity.getStartActIntent(fragment.activity, fragment.tagSlugs, fragment.massItem), 2017);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog's OK takes the row's path; the view is not read, so null is fine.
        onClick(null);
    }
}
