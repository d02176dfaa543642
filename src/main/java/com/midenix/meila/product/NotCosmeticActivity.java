/*
 * Shows the outcome for a barcode that matched something other than a listed product. It reads the
 * barcode, product name and tips that ManualInputActivity puts under the NotProductActivity keys,
 * and fills the matching views. A missing barcode or name leaves its view as laid out, and empty
 * tips keep the layout's own text. The header shows a title and a back button, with the right
 * button hidden.
 */
package com.midenix.meila.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.menu.BaseActivityGroup;

public class NotCosmeticActivity extends BaseActivityGroup {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_cosmetic);
        Intent intent = getIntent();
        String barcode = intent.getStringExtra("NotProductActivity.KEY_BARCODE");
        String pname = intent.getStringExtra("NotProductActivity.KEY_PRODUCT_NAME");
        String tips = intent.getStringExtra("NotProductActivity.KEY_TIPS");
        if(barcode != null)
            ((TextView)findViewById(R.id.add_product_barcode_msg)).setText(String.format(getString(R.string.add_product_code_msg), barcode));
        if(pname != null){
            ((TextView)findViewById(R.id.add_product_name_input)).setText(pname);
        }
        RelativeLayout headerView = (RelativeLayout)findViewById(R.id.header);
        TextView title = (TextView)headerView.findViewById(R.id.title_tv);
        title.setText(R.string.add_product_code_result_text);
        View backView = headerView.findViewById(R.id.left_iv);
        backView.setOnClickListener(new NotCosmeticBackListener(this));
        Button rightBtn = (Button)headerView.findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.GONE);
        TextView tipsView = (TextView)findViewById(R.id.tips_tv);
        if(!TextUtils.isEmpty(tips)){
            tipsView.setText(tips);
        }
    }



    @Override
    protected void onDestroy(){
        super.onDestroy();
        Log.d("NotProductActivity", "onDestroy");
    }

    @Override
    public void onBackPressed() {
        // The back key is routed to back(), the same way ManualInputActivity handles it.
        back();
    }

}
