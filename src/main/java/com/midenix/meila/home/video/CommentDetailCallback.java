/*
 * Relays reply and delete actions from the comment adapter into a VideoCommentDetailActivity. A
 * reply stores its target and refreshes the input hint. A delete records what to remove and then
 * leaves the work to the activity's message handler.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.adapter.VideoTaolunAdapter;

class CommentDetailCallback implements VideoTaolunAdapter.ReplyActionListener {
    final VideoCommentDetailActivity activity;

    CommentDetailCallback(VideoCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(String commentSlug, String replyToSlug, String replyToNickname) {
        // Only the reply target is kept; the commentSlug argument is not used.
        activity.replyToSlug = replyToSlug;
        activity.replyToNickname = replyToNickname;
        activity.updateReplyHint();
    }

    @Override
    public void onDelete(String videoSlug, String commentSlug, String type) {
        // type must not be null here; a "videocomment" delete (in any case) targets the video
        // slug, and every other type targets the comment slug, before message 3 is posted.
        if (type.equalsIgnoreCase("videocomment")) {
            activity.deleteSlug = videoSlug;
        } else {
            activity.deleteSlug = commentSlug;
        }
        activity.deleteType = type;
        activity.messageHandler.sendEmptyMessage(3);
    }
}
