/*
 * Click handler bound to one show photo; on click it asks the adapter's activity to start the
 * product detail screen, passing the slug of that photo's product.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.product.ProductDetailActivity;

/**
 * Opens the product page of the tapped show photo.
 */
class BeautyShowProductClickListener implements View.OnClickListener
{
    final BeautyShowAdapter adapter;
    final ShowPhoto photo;
    
    /**
     * Only references are stored, so onClick reads photo.product as it is at click time, not as it
     * was when the listener was made.
     */
    BeautyShowProductClickListener(BeautyShowAdapter showAdapter, ShowPhoto showPhoto)
    {
        super();
        adapter = showAdapter;
        photo = showPhoto;
    }

    public void onClick(View v)
    {
        // Needs photo.product to be non-null at click time.
        adapter.activity.startActivity(ProductDetailActivity.getStartActIntent(adapter.activity,photo.product.slug));
    }

}
