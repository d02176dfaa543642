/*
 * Seller hub screen: it reads a SellerInfo passed as an intent extra, wires the four entry rows
 * and the header back icon to one shared click listener, and shows a pending-shipment badge from
 * the application's cached counts. A reload through UserInfoLoadTask happens only when needReload
 * has been set before the screen resumes, and loadRequested stops a second task from starting
 * while it is true.
 */
package com.midenix.meila.c2c.seller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.SellerInfo;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;

public class SellerCenterActivity extends BaseActivityGroup {
    public View publishLayout;
    public View commodityManagerLayout;
    public View orderManagerLayout;
    public View myIncomeLayout;
    private TextView shipmentView;
    SellerInfo sellerInfo;
    MeilaApplication app;

    /**
     * One listener instance serves all four rows and the back icon; it is built with a reference
     * to this activity, which exposes the row layouts as public fields.
     */
    View.OnClickListener clickListener = new SellerCenterClickListener(this);

    /**
     * loadRequested is set when a UserInfoLoadTask is started; needReload is read and cleared in
     * onResume.
     */
    boolean loadRequested = false;
    boolean needReload = false;

    /**
     * onCreate reads the extra back under the same key, so both key strings must stay identical;
     * SellerInfo travels as a Serializable extra.
     */
    public static Intent getStartActIntent(Context context, SellerInfo info){
        Intent intent = new Intent(context, SellerCenterActivity.class);
        intent.putExtra("SellerCenterActivity.extra_info", info);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_center);
        app = (MeilaApplication)getApplication();

        // Without the extra, sellerInfo stays null.
        if(getIntent() != null) {
            sellerInfo =(SellerInfo) getIntent().getSerializableExtra("SellerCenterActivity.extra_info");
        }

        publishLayout = findViewById(R.id.publish_commodity_ll);
        publishLayout.setOnClickListener(clickListener);

        commodityManagerLayout = findViewById(R.id.commodity_manager_ll);
        commodityManagerLayout.setOnClickListener(clickListener);

        orderManagerLayout = findViewById(R.id.order_manager_ll);
        orderManagerLayout.setOnClickListener(clickListener);

        myIncomeLayout = findViewById(R.id.my_income_ll);
        myIncomeLayout.setOnClickListener(clickListener);

        shipmentView = (TextView) findViewById(R.id.shipment_tv);

        View header = findViewById(R.id.seller_center_header);
        View leftImageView = header.findViewById(R.id.left_iv);
        leftImageView.setOnClickListener(clickListener);
        TextView titleView  = (TextView)header.findViewById(R.id.title_tv);
        titleView.setText(getResources().getString(R.string.seller_center));
        initShipment();
    }

    public void initShipment() {
        // The badge is only changed for a valid local user with loaded counts; otherwise its
        // visibility stays as the layout set it. Counts above 99 are capped: 150 shows as 99+, 7
        // shows as 7, and 0 or less hides the badge.
        if (User.isUserValid(User.getLocalUser()) && app != null && app.userInfoNums != null) {
            if (app.userInfoNums.shipment > 0) {
                shipmentView.setVisibility(View.VISIBLE);
                if (app.userInfoNums.shipment > 99) {
                    shipmentView.setText("99+");
                } else {
                    shipmentView.setText(String.valueOf(app.userInfoNums.shipment));
                }
            } else {
                shipmentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before loading means each time needReload is set it causes one reload.
        if(needReload) {
            needReload = false;
            loadSellerInfo();
        }
    }

    void loadSellerInfo() {
        // Calls made while loadRequested is true start no task.
        if(!loadRequested) {
            loadRequested = true;
            new UserInfoLoadTask(SellerCenterActivity.this).execute(new Void[0]);
        }
    }
}
