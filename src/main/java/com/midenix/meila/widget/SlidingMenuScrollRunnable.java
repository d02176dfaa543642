/*
 * Runnable that scrolls the menu view horizontally to its first child's width, a value known only
 * after layout.
 */
package com.midenix.meila.widget;

class SlidingMenuScrollRunnable implements Runnable {

    final SlidingMenuView menuView;

    SlidingMenuScrollRunnable(SlidingMenuView menuView) {

        this.menuView = menuView;
    }

    public void run() {
        menuView.scrollTo(menuView.getChildAt(0).getWidth(), 0);

    }
}
