/*
 * Click handler that folds an expanded comment back to five lines. It marks the item collapsed and
 * swaps the collapse link for the expand link.
 */
package com.midenix.meila.adapter;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {

    final CommentExpandRunnable parent;
    
    CollapseClickListener(CommentExpandRunnable commentExpandRunnable) {
        this.parent = commentExpandRunnable;
    }

    public void onClick(View v) {
        // The flag lives on the item, not the holder, so the folded state survives row recycling
        // and CommentExpandRunnable reads it on rebind.
        parent.item.isShowAll = false;
        parent.holder.commentContent.setMaxLines(5);
        // The flag was just cleared, so only the else branch runs.
        if(parent.item.isShowAll){
            parent.holder.wholeContentText.setVisibility(View.GONE);
            parent.holder.packUpContentText.setVisibility(View.VISIBLE);
        }else{
            parent.holder.wholeContentText.setVisibility(View.VISIBLE);
            parent.holder.packUpContentText.setVisibility(View.GONE);
        }
    }
}
