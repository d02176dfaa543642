/*
 * Handles a tap on a ware item linked from a topic detail. It logs the item and topic slugs for
 * statistics, then starts WareDetailActivity for the item's slug with the flag false. The owner
 * adapter supplies both the topic and the activity, and both are read at tap time rather than at
 * bind time.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.c2c.buyer.WareDetailActivity;

/**
 * Opens a linked ware item, and logs the click for statistics when the topic is known.
 */
class TopicDetailWareClickListener implements View.OnClickListener
{
    final BaseTopicDetailAdapter owner;
    final WareItem item;

    TopicDetailWareClickListener(final BaseTopicDetailAdapter owner, final WareItem item)
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // With a null item the tap does nothing, including no logging.
        if (item != null)
        {
            // The stat log needs the topic slug, so it is skipped without a topic; navigation
            // still happens.
            if(owner.topic!=null){
                StatFunctions.log_click_vtalkdetailv4_commentware(item.slug,owner.topic.slug);
            }
            // The screen is started from owner.activity, so the adapter must have its activity set
            // before any tap reaches here.
            owner.activity.startActivity(WareDetailActivity.getStartActIntent(owner.activity, item.slug, false));
        }
    }
}
