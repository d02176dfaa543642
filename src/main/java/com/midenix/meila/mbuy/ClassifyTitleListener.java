/*
 * Title bar callbacks for the classify screen: only the first left icon acts, sending the user
 * back through the activity's onBackPressed. Every other button, icon and the title itself have
 * empty handlers, so taps on them do nothing.
 */
package com.midenix.meila.mbuy;

import com.midenix.meila.widget.TitleActionBar;

class ClassifyTitleListener implements TitleActionBar.ActionListener {

    final MProductClassifyActivity activity;

    ClassifyTitleListener(MProductClassifyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClickLeftIvFir() {
        activity.onBackPressed();
    }

    @Override
    public void onClickLeftIvSec() {

    }

    @Override
    public void onClickLeftBtn() {

    }

    @Override
    public void onClickRightIvfir() {

    }

    @Override
    public void onClickRightIvSec() {

    }

    @Override
    public void onClickRightBtnfir() {

    }

    @Override
    public void onClickRightIvThr() {

    }

    @Override
    public void onClickTitle() {

    }

    @Override
    public void onClickRightBtnSec() {

    }

}
