/*
 * Applies a like toggle to a comment and its row: the count moves by one, the flag is set, and the
 * icon, text color, label and reply list visibility are redrawn from the new state.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.TopicComment;

class PraiseUpdateRunnable implements Runnable
{
    final CommentPraiseClickListener owner;
    final boolean isLiked;

    PraiseUpdateRunnable(final CommentPraiseClickListener owner, final boolean isLiked)
    {
        this.owner = owner;
        this.isLiked = isLiked;
    }

    @Override
    public void run()
    {
        // With like_count 3, liking gives 4 and unliking gives 2.
        owner.comment.like_count += isLiked ? 1 : -1;
        owner.comment.is_like = isLiked;

        owner.holder.praiseIv.setImageResource(owner.comment.is_like ? R.drawable.icon_praiseed : R.drawable.icon_praise);
        int color = owner.comment.is_like ? 0xffff7da7 : 0xff888888;
        owner.holder.praiseTv.setTextColor(color);
        // A count of zero or below shows the fixed label instead of a number.
        if(owner.comment.like_count > 0)
        {
            owner.holder.praiseTv.setText(String.valueOf(owner.comment.like_count));
        }
        else
        {
            owner.holder.praiseTv.setText("赞");
        }
        owner.holder.huifuListOuter.setVisibility(owner.comment.replies!=null && owner.comment.replies.size()>0 ? View.VISIBLE : View.GONE);
    }
}
