/*
 * Posted runnable that acts only if the activity is still on page 0 when it runs, so a delayed
 * post does nothing after a switch to another page.
 */
package com.midenix.meila.product;

import com.midenix.meila.util.ToastUtil;

/**
 * 在未输入页时聚焦搜索框并弹出软键盘
 */
class ShowInputRunnable implements Runnable {

    final ProductSearchNoInputFragment fragment;

    ShowInputRunnable(ProductSearchNoInputFragment noInputFragment) {
        fragment = noInputFragment;
    }

    @Override
    public void run() {
        if (fragment.activity.getCurrentFragmentNo() == 0) {
            fragment.activity.searchLayout.searchEdit.setCursorVisible(true);
            fragment.activity.searchLayout.searchEdit.requestFocus();
            // Moves the cursor to the end of any existing text before the keyboard opens.
            fragment.activity.searchLayout.searchEdit.setSelection(fragment.activity.searchLayout.searchEdit.length());
            ToastUtil.showSoftInput(fragment.activity);
        }
    }
}
