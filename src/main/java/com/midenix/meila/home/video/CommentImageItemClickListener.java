/*
 * Forwards a tap in one emoji grid page to the activity, which it reaches through the owning pager
 * adapter. It passes that page's emoji list, the tapped position and the page number, so the emoji
 * can be found.
 */
package com.midenix.meila.home.video;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class CommentImageItemClickListener implements AdapterView.OnItemClickListener {
    final List emojiFormats;
    final int page;
    final VideoCommentDetailActivity.EmojiPagerAdapter owner;

    CommentImageItemClickListener(VideoCommentDetailActivity.EmojiPagerAdapter owner, List emojiFormats, int page) {
        this.owner = owner;
        this.emojiFormats = emojiFormats;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        owner.activity.onEmojiClicked(emojiFormats, position, page);
    }
}
