package com.midenix.meila.mass.topicpublish;

import android.view.View;

import com.midenix.meila.R;

/**
 * The attachment rows of the makeup group's page: a product, a vote, a vbook or a video; tapping
 * the shown attachment drops it.
 */
class MakeupClickListener implements View.OnClickListener
{
    final MakeupPublishFragment fragment;

    MakeupClickListener(MakeupPublishFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layout_product:
                // Picking a product goes through the page's image capture.
                fragment.imageCapture.getProduct();
                break;
            case R.id.layout_vote:
                fragment.launchVoteActivity();
                break;
            case R.id.layout_vbook:
                fragment.activity.jumpToVbookChoose();
                break;
            case R.id.layout_video:
                // goPickVideo is static and takes the activity, not the fragment.
                MakeupPublishFragment.goPickVideo(fragment.activity);
                break;
            case R.id.ll_attachment_container:
                // Tapping the shown attachment clears it and shows the empty rows again, so
                // another kind can be chosen.
                fragment.resetState();
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
