/*
 * Decides whether a comment needs expand and collapse links, and applies the item's stored
 * isShowAll state. It has to run after the TextView is laid out, because getLineCount depends on
 * layout. It wires an ExpandClickListener and a CollapseClickListener, each reading this holder
 * and item.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.BuyerCommentItem;

class CommentExpandRunnable implements Runnable {
    final FoldingBuyerCommentAdapter adapter;
    final FoldingBuyerCommentAdapter.ViewHolder holder;
    final BuyerCommentItem item;
    
    CommentExpandRunnable(FoldingBuyerCommentAdapter adapter, FoldingBuyerCommentAdapter.ViewHolder holder, BuyerCommentItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    public void run() {
        int totalLine = holder.commentContent.getLineCount();
        // Only comments over five lines get links. For example, a 7-line comment with isShowAll
        // false shows five lines and the expand link.
        if (totalLine > 5) {
            holder.packUpContentText.setOnClickListener(new CollapseClickListener(this));
            holder.wholeContentText.setOnClickListener(new ExpandClickListener(this));

            if(item.isShowAll){
                holder.commentContent.setMaxLines(Integer.MAX_VALUE);
                holder.wholeContentText.setVisibility(View.GONE);
                holder.packUpContentText.setVisibility(View.VISIBLE);
            } else {
                holder.commentContent.setMaxLines(5);
                holder.wholeContentText.setVisibility(View.VISIBLE);
                holder.packUpContentText.setVisibility(View.GONE);
            }
        } else {
            // Short comments hide both links. The five-line cap is set again because a recycled
            // holder may still carry an unlimited cap.
            holder.commentContent.setMaxLines(5);
            holder.packUpContentText.setVisibility(View.GONE);
            holder.wholeContentText.setVisibility(View.GONE);
        }
    }
}
