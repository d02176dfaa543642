/*
 * Posted by TopicScrollListener after scrolling stops; it calls the activity's fixScrollListener
 * when one is set and otherwise does nothing.
 */
package com.midenix.meila.home.vtalk;

class TopicFixScrollRunnable implements Runnable {
    private final TopicScrollListener outer;

    TopicFixScrollRunnable(TopicScrollListener topicScrollListener) {
        this.outer = topicScrollListener;
    }

    @Override
    public void run() {
        if (outer.activity.fixScrollListener != null) {
            outer.activity.fixScrollListener.onFixScroll();
        }
    }
}
