package com.midenix.meila.widget;

/**
 * Keeps the page indicator in step with the emoji pager.
 */
class PagerScrollListener implements Pager.PagerCallback {
    final MeilaCommonKeyBoard keyBoard;

    PagerScrollListener(MeilaCommonKeyBoard meilaCommonKeyBoard) {
        this.keyBoard = meilaCommonKeyBoard;
    }

    public void onViewScrollFinished(int i) {
        this.keyBoard.selectGuidePoint(i);
    }

    public void onScroll(int i) {
        // The returned width is not used.
        this.keyBoard.emojiPager.getPageWidth();
    }
}
