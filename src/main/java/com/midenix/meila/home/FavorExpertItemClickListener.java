/*
 * Handles taps in the favor feed's recommended-experts list. The tapped user is looked up in the
 * fragment's recommendation unit, the click is logged with that user's jump label and data, and
 * the app navigates using the same pair.
 */
package com.midenix.meila.home;

import android.view.View;
import android.widget.AdapterView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.FeedUser;
import com.midenix.meila.bean.MeilaJump;

class FavorExpertItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFavorFeedFragment fragment;

    FavorExpertItemClickListener(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Needs a non-empty recommends list; the position is used directly as its index.
        if(fragment.userRecommendsUnit!=null
                &&fragment.userRecommendsUnit.recommends!=null
                &&fragment.userRecommendsUnit.recommends.size()>0){
            FeedUser user = fragment.userRecommendsUnit.recommends.get(position);
            // A null entry is skipped silently, with no log and no navigation.
            if(user!=null){
                StatFunctions.log_click_index_follow_expert(user.jump_label, user.jump_data);
                MeilaJump.jump(fragment.activity, user.jump_data, user.jump_label);
            }
        }
    }
}
