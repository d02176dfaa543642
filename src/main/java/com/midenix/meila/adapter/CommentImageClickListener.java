/*
 * Opens the comment's full-size image viewer at the tapped photo's index when a thumbnail is
 * clicked.
 */
package com.midenix.meila.adapter;

import android.view.View;

import java.util.List;

class CommentImageClickListener implements View.OnClickListener{
        final BuyerCommentAdapter adapter;
        /**
         * The whole image list of the comment, not just the tapped photo.
         */
        final List imageList;
        final int position;
        CommentImageClickListener(BuyerCommentAdapter adapter,List imageList,int position){
                 this.adapter=adapter;
                 this.imageList=imageList;
                 this.position=position;
                }

        @Override
        public void onClick(View v) {  
                adapter.jumpToBigImages(imageList, position);
        }
}
