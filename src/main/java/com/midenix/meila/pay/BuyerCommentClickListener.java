/*
 * Routes clicks on the buyer-comment screen. The left icon closes the screen. The right button
 * opens the topic's detail screen, unless fromOrigin is set, in which case it closes the screen
 * instead.
 */
package com.midenix.meila.pay;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class BuyerCommentClickListener implements View.OnClickListener{
    final BuyerCommentActivity in;
    BuyerCommentClickListener(BuyerCommentActivity context){
        in=context;
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.left_iv:
            in.back();
            break;
        case R.id.right_btn:
            // With no topic the right-button click does nothing.
            if(in.topic!=null){
            	if(!in.fromOrigin){
                in.startActivity(TopicDetailActivity.getStartActIntent(in.currentActivity, in.topic.slug, in.topic ));
            	}else{
            		in.back();
            	}
                break;
            }
        }
    }}
