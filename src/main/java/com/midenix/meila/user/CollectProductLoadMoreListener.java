/*
 * Requests the next page of collected products by sending message 0 to the activity's handler when
 * the list auto-loads.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class CollectProductLoadMoreListener implements AutoLoadListView.OnAutoLoadListener{
    final UserCollectProductActivity activity;
    CollectProductLoadMoreListener(UserCollectProductActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onload() {
        activity.handler.sendEmptyMessage(0);
    }
}
