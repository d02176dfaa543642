package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.app.Activity;

import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.openplatform.ShareActivity;

/**
 * Shares a comment that was just published, when its writer asked for it.
 */
class SharePopup {

    /**
     * Shares to the WeChat moments only when share is set and the screen can share; the text is
     * what the writer typed, the id is the server's copy of the comment.
     */
    static void cmtShareTo(boolean share, String content, Activity activity, TopicComment published) {
        // Any one of these ends without sharing: share off, no published comment for the slug, or
        // a screen that cannot share.
        if (!share || published == null || !(activity instanceof ShareActivity)) {
            return;
        }
        ShareParams params = new ShareParams();
        params.share_label = "vtalk_comment";
        // Title and content both take the typed text.
        params.title = content;
        params.content = content;
        params.shareObjSlug = published.slug;
        ((ShareActivity) activity).shareToPyq(params);
    }
}
