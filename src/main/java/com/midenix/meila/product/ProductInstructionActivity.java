/*
 * Displays the first instruction topic of a product passed in the launching intent: its title,
 * plus visit and participation counts that appear only when positive. getStartActIntent wraps the
 * product in a ProductParcelable, and onCreate binds the views before loadProduct reads the parcel
 * back under the same "productParcelable" key, so that key must match in both places. Tapping the
 * content area hands the topic to ProductInstructionUsageClick.
 */
package com.midenix.meila.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductParcelable;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.BaseActivityGroup;

/**
 * 产品使用说明
 *
 */
public class ProductInstructionActivity extends BaseActivityGroup {
    /**
     * Set from the intent extras in loadProduct; it stays null when the intent carries no extras.
     */
    private Product product;

    LinearLayout otherInfoLayout;
    RelativeLayout visitInfoLayout;
    TextView visitCountText;
    RelativeLayout participateInfoLayout;
    TextView participateCountText;
    RelativeLayout createTimeLayout;
    TextView createTimeText;

    private View contentLayout;
    private ImageView wareIcon;
    private TextView nameText;
    ImageView visitIcon;
    ImageView participateIcon;
    ImageView createTimeIcon;

    /**
     * Opens this screen for the given product, under the key that loadProduct reads.
     */
    public static Intent getStartActIntent(Context context, Product product) {
        Intent intent = new Intent(context, ProductInstructionActivity.class);
        intent.putExtra("productParcelable", new ProductParcelable(product));
        return intent;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_instruction);
        bindViews();
        // bindViews must run first, because loadProduct writes into the views it finds.
        loadProduct();
	}

    private void bindViews() {
        contentLayout = findViewById(R.id.layout_content);
        wareIcon = (ImageView) findViewById(R.id.iv_instruction_ware_icon);
        nameText = (TextView) findViewById(R.id.tv_instruction_name);

        otherInfoLayout = (LinearLayout) findViewById(R.id.ll_other_info);

        visitInfoLayout = (RelativeLayout) findViewById(R.id.rl_visit_info);
        visitCountText = (TextView)findViewById(R.id.tv_visit_count);
        visitIcon = (ImageView)findViewById(R.id.iv_visit);

        participateInfoLayout = (RelativeLayout) findViewById(R.id.rl_participate_info);
        participateCountText = (TextView)findViewById(R.id.tv_participate_count);
        participateIcon = (ImageView)findViewById(R.id.iv_participate);
        
        createTimeLayout = (RelativeLayout)findViewById(R.id.rl_create_time_info);
        // The creation-time row is hidden here and loadProduct never shows it, so it stays hidden
        // for every product.
        createTimeLayout.setVisibility(View.GONE);
        createTimeText = (TextView)findViewById(R.id.tv_create_time);
        createTimeIcon = (ImageView)findViewById(R.id.iv_create_time);
    }

    private void loadProduct() {
        // With no extras, the screen keeps its layout defaults and no click listener is attached.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            product = ((ProductParcelable)bundle.getParcelable("productParcelable")).getProduct();
            // Only the first topic is used; a null product or a null or empty instructions list
            // leaves every view untouched.
            if (null != product && product.instructions != null && product.instructions.size() > 0) {
                Topic topic = product.instructions.get(0);
                nameText.setText(topic.title);
                // A count of zero or less hides the row; for example, visit_count 0 gives GONE,
                // while 12 shows the row with the text "12".
                if (topic.visit_count > 0) {
                    visitInfoLayout.setVisibility(View.VISIBLE);
                    visitCountText.setText(String.valueOf(topic.visit_count));
                } else {
                    visitInfoLayout.setVisibility(View.GONE);
                }
                if (topic.participate_count > 0) {
                    participateInfoLayout.setVisibility(View.VISIBLE);
                    participateCountText.setText(String.valueOf(topic.participate_count));
                } else {
                    participateInfoLayout.setVisibility(View.GONE);
                }

                // The listener is attached only when a topic exists, so taps on the content area
                // do nothing otherwise.
                contentLayout.setOnClickListener(new ProductInstructionUsageClick(this, topic));

            }
        }
    }

}
