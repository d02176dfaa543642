/*
 * Click handler that shows a folded comment at full length. It sets the item's isShowAll flag and
 * shows the collapse link in place of the expand link.
 */
package com.midenix.meila.adapter;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    final CommentExpandRunnable parent;
    
    ExpandClickListener(CommentExpandRunnable parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        parent.item.isShowAll = true;
        // Integer.MAX_VALUE lifts the line cap; with the flag just set true, only the first branch
        // runs.
        parent.holder.commentContent.setMaxLines(Integer.MAX_VALUE);
        if(parent.item.isShowAll){
            parent.holder.wholeContentText.setVisibility(View.GONE);
            parent.holder.packUpContentText.setVisibility(View.VISIBLE);
        }else{
            parent.holder.wholeContentText.setVisibility(View.VISIBLE);
            parent.holder.packUpContentText.setVisibility(View.GONE);
        }
    }
    
}
