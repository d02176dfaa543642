/*
 * Points the comment screen at the product named in a broadcast. It stores the banner URL and
 * name, clears the inputs and the previous comment when the slug is new, and then refreshes the
 * comment data.
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProductSlugReceiver extends BroadcastReceiver {
    final ProductWriteCommentActivity activity;

    ProductSlugReceiver(ProductWriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.barcodeBanner = intent.getStringExtra("url");
        activity.barcodeName = intent.getStringExtra("name");

        String slug = intent.getStringExtra("slug");
        // A repeated slug keeps typed input and myComment; a null current slug always counts as
        // new.
        if (activity.slug == null || !activity.slug.equals(slug)) {
            activity.clearInputs();
            activity.slug = slug;
            activity.myComment = null;
        }
        activity.refreshCommentData();
        // loadUserComment() runs only when a user is set.
        if ( activity.user !=null )
            activity.loadUserComment();
    }
};
