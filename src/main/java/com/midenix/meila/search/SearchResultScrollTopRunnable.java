/*
 * Posted task that jumps the result list to item 0 with no offset; any exception from the call is
 * ignored.
 */
package com.midenix.meila.search;

class SearchResultScrollTopRunnable implements Runnable {
    final SearchBuyResultFragment fragment;

    SearchResultScrollTopRunnable(SearchBuyResultFragment searchBuyResultFragment) {
        this.fragment = searchBuyResultFragment;
    }

    @Override
    public void run() {
        try {
            this.fragment.refreshableList.setSelectionFromTop(0, 0);
        } catch (Exception e) {
        }
    }
}
