/*
 * Shows a product's realshot image URLs in a list, reading the product from the intent extras.
 * initViews runs only once a product exists; it sets the URL list on the adapter and attaches
 * RealshotItemClickListener. onCreate also turns each URL into an ImageTask and collects them in
 * imageTasks.
 */
package com.midenix.meila.product;

import android.os.Bundle;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageUrlAdapter;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductParcelable;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品实拍
 *
 */
public class ProductRealshotActivity extends BaseActivityGroup {
    private ListView listView;
    private ImageUrlAdapter adapter;
    private Bundle bundle;
    private Product product;

    List<ImageTask> imageTasks = new ArrayList<ImageTask>();

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_shipai);
		bundle = getIntent().getExtras();
        // Without extras or without a product, initViews never runs and the list view gets no
        // adapter.
        if (null != bundle) {
            product = ((ProductParcelable) bundle.getParcelable("productParcelable")).getProduct();
            if (null != product) {
                // initViews needs product already set, since it reads product.getRealshot().
                initViews();
                if (null != product.getRealshot() && product.getRealshot().size() > 0) {
                    int imageTaskCount = product.getRealshot().size();
                    List<String> realshots = product.getRealshot();
                    // Tasks are added in URL order, so index i in imageTasks matches index i of
                    // getRealshot().
                    for (int i = 0; i < imageTaskCount; i++) {
                        ImageTask image = ImageTask.makeFromUrl(realshots.get(i));
                        imageTasks.add(image);
                    }
                }
            }
        }
	}

    private void initViews() {
        adapter = new ImageUrlAdapter(this);
        listView = (ListView) findViewById(R.id.list_lv);
        listView.setAdapter(adapter);
        // Sets the adapter data only when the product has a non-empty realshot list.
        if (null != product.getRealshot() && product.getRealshot().size() > 0) {
            adapter.setDataList(product.getRealshot());
            adapter.notifyDataSetChanged();
        }
        listView.setOnItemClickListener(new RealshotItemClickListener(this));
    }

}
