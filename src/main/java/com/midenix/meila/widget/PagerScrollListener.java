/*
 * Relays pager callbacks to the keyboard: when a scroll finishes, the guide point for the current
 * page is selected, so the indicator matches the page shown.
 */
package com.midenix.meila.widget;

class PagerScrollListener implements Pager.PagerCallback {
    final MeilaCommonKeyBoard keyBoard;

    PagerScrollListener(MeilaCommonKeyBoard keyBoard) {
        this.keyBoard = keyBoard;
    }

    public void onViewScrollFinished(int currentPage) {
        this.keyBoard.selectGuidePoint(currentPage);
    }

    public void onScroll(int newX) {
        this.keyBoard.emojiPager.getPageWidth();
    }
}
