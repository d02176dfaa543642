/*
 * Activity shown as a dialog that lists a merchant's wares. getStartIntent packs the ware count
 * and list into the intent, and onCreate reads them back under the same keys. onCreate then sizes
 * the window, binds the list with its adapter and click listener, and sets the title and adapter
 * data. Touching outside or going back finishes it, the latter with a fade.
 */
package com.midenix.meila.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.MerchantWaresDialogAdapter;
import com.midenix.meila.bean.MerchantWareInfo;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.MaxHeightLinearLayout;

import java.io.Serializable;
import java.util.List;

public class MerchantWaresInfoDialog extends BaseActivityGroup {

    private TextView titleView;

    private ListView waresList;

    private MaxHeightLinearLayout contentLayout;

    private List<MerchantWareInfo> wareInfos;
    private int wareCount;

    private MerchantWaresDialogAdapter adapter;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFinishOnTouchOutside(true);
        setContentView(R.layout.dialog_ware_onsale);
        setupWindow();
        readIntent();
        bindViews();

        populateData();
    }

    void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 85% of the screen width, truncated; 1080 px gives 918 px, while height wraps the
        // content.
        params.width = (int) (MeilaApplication.screenWidth * 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    void readIntent() {
        // A missing count extra yields 0. Both keys must match the ones written in getStartIntent.
        wareCount = this.getIntent().getIntExtra("EXTRA_WARE_COUNT", 0);
        wareInfos = (List<MerchantWareInfo>) this.getIntent().getSerializableExtra("WAREINFO_LIST");
    }

    void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        waresList = (ListView) findViewById(R.id.lv_wares);
        contentLayout = (MaxHeightLinearLayout) findViewById(R.id.view_root);

        adapter = new MerchantWaresDialogAdapter(this);

        waresList.setAdapter(adapter);

        // Caps the content at 70% of screen height; a 1920 px tall screen gives 1344 px.
        contentLayout.setMaxHeight((int) (MeilaApplication.screenHeight * 0.7f));

        // bindListeners
        waresList.setOnItemClickListener(new MerchantWaresItemClickListener(this));
    }

    @Override
    public boolean back() {
        finish();
        // The fade transition replaces the default close animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        return true;
    }

    void populateData() {
        // The title string is formatted with the ware count as its argument.
        titleView.setText(getString(R.string.dialog_waresinfo_title, wareCount));

        adapter.setDataList(wareInfos);
        adapter.notifyDataSetChanged();
    }

    public static Intent getStartIntent(Context context, int wareCount, List<MerchantWareInfo> wareInfos) {
        Intent intent = new Intent(context, MerchantWaresInfoDialog.class);
        intent.putExtra("EXTRA_WARE_COUNT", wareCount);
        // The list implementation must be Serializable, because it is cast before being stored.
        intent.putExtra("WAREINFO_LIST", (Serializable) wareInfos);
        return intent;
    }
}
