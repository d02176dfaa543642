/*
 * Toggles a comment's like state on tap, but only when the login check passes and a callback
 * exists. It passes the new state to the callback together with a PraiseUpdateRunnable that later
 * updates the comment and its row.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.TopicComment;

class CommentPraiseClickListener implements View.OnClickListener
{
    final BaseTopicDetailAdapter owner;
    final TopicComment comment;
    final BaseTopicDetailAdapter.CommentViewHolder holder;

    CommentPraiseClickListener(final BaseTopicDetailAdapter owner,
                               final TopicComment comment, final
                               BaseTopicDetailAdapter.CommentViewHolder holder)
    {
        this.owner = owner;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.activity.checkUserLogin(null))
        {
            if (owner.callback != null)
            {
                // The comment itself stays unchanged until that runnable runs.
                boolean isPraise = !comment.is_like;
                owner.callback.onPraise(comment.slug, isPraise, new PraiseUpdateRunnable(this, isPraise));
            }
        }
    }
}
