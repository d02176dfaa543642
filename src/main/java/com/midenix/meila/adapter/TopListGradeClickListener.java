/*
 * On click, calls checkUserLogin with null on the owning adapter's activity. Only when it returns
 * true does it call jumpToGradeActivity with the captured photo's slug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;

class TopListGradeClickListener implements View.OnClickListener {
    final TopListAdapter owner;
    final ShowPhoto photo;

    TopListGradeClickListener(TopListAdapter p_owner, ShowPhoto photo) {
        this.photo = photo;
        this.owner = p_owner;
    }

    public void onClick(View view) {
        boolean i = owner.activity.checkUserLogin(null);
        if (i)
            owner.activity.jumpToGradeActivity(this.photo.slug);
    }
}
