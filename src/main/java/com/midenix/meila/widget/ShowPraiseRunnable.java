/*
 * When run, shows or hides the layout's praise button, with animation, based on the flag it was
 * built with.
 */
package com.midenix.meila.widget;

class ShowPraiseRunnable implements Runnable {
    final MeilaKeyBoardLayout layout;
    final boolean visible;

    ShowPraiseRunnable(MeilaKeyBoardLayout layout, boolean visible)
    {
        this.layout = layout;
        this.visible = visible;
    }

    @Override
    public void run()
    {
        layout.showPraiseBtnWithAnimation(visible);
    }
}
