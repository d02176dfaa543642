/*
 * Handles clicks on the group home by view id. Three ids open the add-group list, the outfit
 * albums and the experts screens; the fourth scrolls back to the top.
 */
package com.midenix.meila.mass;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.beautymakeup.MakeupArtistActivity;
import com.midenix.meila.mass.wearmass.WearAlbumActivity;

/**
 * Clicks of the group home: add groups, the outfit albums, the experts, and back to the top.
 */
class MassClickListener implements View.OnClickListener {
    final MassHomeActivity activity;

    MassClickListener(MassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_iv_right:
            activity.startActivity(MassAddListActivity.getStartActIntent(activity));
            break;
        case R.id.catalog_fl_wear:
            activity.startActivity(WearAlbumActivity.getStartActIntent(activity));
            break;
        case R.id.catalog_fl_daren:
            activity.startActivity(MakeupArtistActivity.getStartActIntent(activity, null));
            break;
        case R.id.mass_to_top_btn:
            // The button is hidden before scrolling. MassScrollListener shows it again only when
            // the user later scrolls up past row 1.
            activity.toTopButton.setVisibility(View.GONE);
            activity.innerListView.setSelection(0);
            break;
        default:
            break;
        }
    }
}
