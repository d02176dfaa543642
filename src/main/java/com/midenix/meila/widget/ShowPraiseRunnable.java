package com.midenix.meila.widget;

/**
 * Deferred call that shows or hides the praise button.
 */
class ShowPraiseRunnable implements Runnable {
    final MeilaKeyBoardLayout layout;
    final boolean visible;

    ShowPraiseRunnable(MeilaKeyBoardLayout v, boolean b)
    {
        this.layout = v;
        this.visible = b;
    }

    @Override
    public void run()
    {
        layout.showPraiseBtnWithAnimation(visible);
    }
}
