/*
 * Posted runnable that smoothly scrolls the comment fragment's parent scroll view down by 200
 * pixels.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

class CommentScrollByRunnable implements Runnable {

    final CommentToolbarClickListener owner;

    CommentScrollByRunnable(CommentToolbarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.sv_parrent.smoothScrollBy(0, 200);
    }
}
