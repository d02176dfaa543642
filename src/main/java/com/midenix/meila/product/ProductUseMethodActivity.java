/*
 * Shows a product's usage-method text inside a collapsible section. The product arrives in the
 * intent as a ProductParcelable. The content layout starts hidden, the arrow image toggles it
 * through UseMethodToggleListener, and a DelayedMessageThread posts back to a UseMethodHandler
 * built on this activity.
 */
package com.midenix.meila.product;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductParcelable;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

public class ProductUseMethodActivity extends BaseActivityGroup{
    Product product;
    Bundle extras;
    private TextView contentText;
    ImageView arrowImage;
    LinearLayout contentLayout;
    boolean isLongScreen;
    boolean expanded=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_use_method);
        // The long-screen flag is read once, before any views are set up.
        isLongScreen=ToastUtil.IsLongScreen(this);
        extras = getIntent().getExtras();
        if(extras!=null){
            ProductParcelable pp = (ProductParcelable) extras.getParcelable("productParcelable");
            product = pp.getProduct();
            if(product!=null){
                contentLayout=(LinearLayout)findViewById(R.id.layout_content);
                // The content starts collapsed, which matches expanded being false.
                contentLayout.setVisibility(View.GONE);
                contentText=(TextView)findViewById(R.id.product_use_method_text);
                contentText.setText(product.getContent());
                arrowImage=(ImageView)findViewById(R.id.iv_collapse_arrow);
                arrowImage.setOnClickListener(new UseMethodToggleListener(this));
                UseMethodHandler handler=new UseMethodHandler(this);
                // background thread that reports back through the handler
                DelayedMessageThread thread=new DelayedMessageThread(this, handler);
                thread.start();
            }
        }
    }
}
