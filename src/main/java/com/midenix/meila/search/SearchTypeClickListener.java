/*
 * Click handler shared by the tabbed search activity's back button and four type buttons: back
 * closes the activity, and each type button switches to its tab.
 */
package com.midenix.meila.search;

import android.view.View;

import com.midenix.meila.R;

class SearchTypeClickListener implements View.OnClickListener{
    final SearchActivity activity;
    SearchTypeClickListener(SearchActivity act){
        activity = act;
    }
    @Override
    public void onClick(View v)
    {
        // The tab numbers do not follow the button order: btn_type3 and btn_type4 map to tabs 4
        // and 5, and any other view id is ignored.
        switch(v.getId()){
            case R.id.left_iv:
                activity.back();
                break;
            case R.id.btn_type1:
                activity.switchTab(1);
                break;
            case R.id.btn_type2:
                activity.switchTab(2);
                break;
            case R.id.btn_type3:
                activity.switchTab(4);
                break;
            case R.id.btn_type4:
                activity.switchTab(5);
                break;
        }
    }
}
