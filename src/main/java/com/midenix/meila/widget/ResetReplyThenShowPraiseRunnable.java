/*
 * When run, resets the reply layout with relative off and the given animate flag, then shows the
 * praise button with animation.
 */
package com.midenix.meila.widget;

class ResetReplyThenShowPraiseRunnable implements Runnable {
    final MeilaKeyBoardLayout layout;
    final boolean animate;

    ResetReplyThenShowPraiseRunnable(MeilaKeyBoardLayout layout, boolean animate)
    {
        this.layout = layout;
        this.animate = animate;
    }

    @Override
    public void run()
    {
        layout.resetReplyLayout(false, animate);
        layout.showPraiseBtnWithAnimation(true);
    }
}
