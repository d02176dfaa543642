package com.midenix.meila.mass.topicpublish;

import android.view.View;

import com.midenix.meila.R;

/**
 * The attachment rows of the public group's page: a product, a vote, a vbook or a video; tapping
 * the shown attachment drops it and offers the rows again.
 */
class PublicClickListener implements View.OnClickListener
{
    final PublicPublishFragment fragment;

    PublicClickListener(PublicPublishFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.product_entry:
                // Picking a product goes through the page's image capture.
                fragment.imageCapture.getProduct();
                break;
            case R.id.vote_entry:
                fragment.launchVoteActivity();
                break;
            case R.id.vbook_entry:
                fragment.activity.jumpToVbookChoose();
                break;
            case R.id.video_entry:
                // The public page uses the makeup page's static video picker.
                MakeupPublishFragment.goPickVideo(fragment.activity);
                break;
            case R.id.selected_container:
                // Clears the chosen attachment and shows the picker rows again, so another kind
                // can be chosen.
                fragment.clearSelection();
                fragment.pickerContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
}
