/*
 * Navigation click handler for the option screen; only the left icon is handled, and it calls
 * back().
 */
package com.midenix.meila.home.vtalk.appraise;

import android.view.View;

import com.midenix.meila.R;

class AppraiseOptionNavClickListener implements View.OnClickListener{
    AppraiseOptionActivity activity;

    AppraiseOptionNavClickListener(AppraiseOptionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                activity.back();
                break;
        }
    }
}
