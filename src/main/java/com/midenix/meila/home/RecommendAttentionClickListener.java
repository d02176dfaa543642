/*
 * Handles the recommend-attention dialog's confirm button: it stores a fresh snapshot of the
 * selected slugs on the dialog, then starts a BatchFollowTask.
 */
package com.midenix.meila.home;

import android.view.View;

import com.midenix.meila.R;

class RecommendAttentionClickListener implements View.OnClickListener {

    final RecommendAttentionDialog dialog;

    RecommendAttentionClickListener(final RecommendAttentionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recommend_attention_btn:
                dialog.selectedSlugs = dialog.getSelectedSlugs();
                dialog.new BatchFollowTask().execute();
                break;
        }
    }
}
