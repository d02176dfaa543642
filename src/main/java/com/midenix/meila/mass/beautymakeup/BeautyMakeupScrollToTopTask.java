/*
 * Scrolls the fragment's listView so the item at position 1 is placed with a negative top offset
 * of ToastUtil.dip2px(detailActivity, 52), partly above the top edge; an exception is caught and
 * its message logged.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

/**
 * 回滚到顶部
 */
class BeautyMakeupScrollToTopTask implements Runnable {
    final BeautyMakeupFragment fragment;

    BeautyMakeupScrollToTopTask(BeautyMakeupFragment beautyMakeupFragment) {
        fragment = beautyMakeupFragment;
    }

    @Override
    public void run() {
        try {
            fragment.listView.setSelectionFromTop(1, -ToastUtil.dip2px(fragment.detailActivity, 52.0F));
        } catch (Exception e) {
            LogUtil.e("BeautyMakeupFragment", e.getMessage());
        }
    }
}
