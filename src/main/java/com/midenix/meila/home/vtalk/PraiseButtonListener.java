package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.MeilaKeyBoardLayout;

/**
 * The keyboard's like button likes the topic, or takes the like back.
 */
class PraiseButtonListener implements MeilaKeyBoardLayout.PraiseListener {
    final HuatiDetailActivity activity;

    PraiseButtonListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doPraise() {
        // Whether this likes or takes the like back is left to doPraiseHuati.
        activity.doPraiseHuati();
    }
}
