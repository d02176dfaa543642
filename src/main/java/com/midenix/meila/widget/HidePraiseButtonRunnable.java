/*
 * When run, hides the layout's praise button with its animation.
 */
package com.midenix.meila.widget;

class HidePraiseButtonRunnable implements Runnable {
    final MeilaKeyBoardLayout layout;

    HidePraiseButtonRunnable(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void run()
    {
        layout.showPraiseBtnWithAnimation(false);
    }
}
