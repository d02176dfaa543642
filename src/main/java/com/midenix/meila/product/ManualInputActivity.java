/*
 * Looks up a barcode typed by hand. submitBarcode checks the barcode field, shows a progress
 * dialog and starts BarcodeQueryThread. That thread calls ServerApi off the UI thread and posts
 * message 1 or 0 to a Handler built on ManualInputMessageHandler. onBarcodeResult reads what the
 * thread left in barcodeResult and opens product details, NotCosmeticActivity or
 * ScanAddProductActivity. The barcode, barcodeInput and serverResult fields are package-visible
 * and shared with the listener classes.
 */
package com.midenix.meila.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.BarcodeResult;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.ToastUtil;

public class ManualInputActivity extends BaseActivityGroup {
    private Button queryButton;
    EditText barcodeInput;
    private View backView;
    private Handler handler;
    private BarcodeResult barcodeResult;
    ServerResult serverResult;
    String barcode;

    private Intent navIntent;




    /**
     * Built during field initialization, before onCreate, and attached to the input field there.
     */
    private TextView.OnEditorActionListener editorActionListener = new ManualInputEditorActionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_input);
        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        backView = header.findViewById(R.id.left_iv);
        backView.setOnClickListener(new ManualInputBackListener(this));
        TextView title = (TextView) header.findViewById(R.id.title_tv);
        title.setText(R.string.capture_manual_txt);
        queryButton = (Button) header.findViewById(R.id.right_btn);
        queryButton.setVisibility(View.VISIBLE);
        queryButton.setText(R.string.add_product_query_text);
        queryButton.setOnClickListener(new ManualInputSearchClickListener(this));
        barcodeInput = (EditText) findViewById(R.id.manual_input_text);
        barcodeInput.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Reads the barcode field, not the EditText, so barcode must already be set when this runs.
     * Each submit makes a new Handler on the calling thread's looper, which the worker thread uses
     * to post its outcome.
     */
    final void submitBarcode()
    {
        if(checkBarcodeInput(barcode))
        {
            showProgressDlg();
            handler = new Handler(new ManualInputMessageHandler(this));
            new BarcodeQueryThread().start();
        }
    }

    /**
     * 扫描条形码的结果
     */
    protected void onBarcodeResult() {
        dismissProgressDlg();
        // A null barcodeResult sends the user to add the product. A result whose name is null does
        // nothing beyond closing the progress dialog.
        if (barcodeResult != null) {
            if (barcodeResult.name != null) {
                if (barcodeResult.hasProduct) {//接口返回存在该产品
                    startActivity(ProductDetailActivity.getStartActIntent(currentActivity, barcodeResult.slug) );
                }
                else {//存在此条形码返回
                    // The extras use the keys NotCosmeticActivity reads. This screen then
                    // finishes, while the add-product path below leaves it on the back stack.
                    navIntent = new Intent(this, NotCosmeticActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("NotProductActivity.KEY_PRODUCT_NAME", barcodeResult.name);
                    bundle.putString("NotProductActivity.KEY_BARCODE", barcode);
                    bundle.putString("NotProductActivity.KEY_TIPS", barcodeResult.msg);//返回barcode中的信息
                    bundle.putByteArray("barcodeBitmap",null);
                    navIntent.putExtras(bundle);
                    startActivity(navIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }  //如果没有产品的话就添加产品
        }
        else {
            // barcode not found, goto add product activity
            navIntent = new Intent(this, ScanAddProductActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("barcode", barcode);
            bundle.putByteArray("barcodeBitmap",null);
            navIntent.putExtras(bundle);
            startActivity(navIntent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    private boolean checkBarcodeInput(String barcode) {
        boolean matchBarcode = false;
        if (TextUtils.isEmpty(barcode)) {
            ToastUtil.displayToast(this, "请输入产品的条形码");
        } else {
            // Accepts only 1 to 20 digits: a 13-digit code passes, while 21 digits or any
            // non-digit fails and shows the same toast.
            matchBarcode = barcode.matches("[0-9]{1,20}");
            if(!matchBarcode){
                ToastUtil.displayToast(this, "输入的条形码过长");
            }
        }
        return matchBarcode;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    //查询扫描的产品barcode结果
    private class BarcodeQueryThread extends Thread {

        public Object GetBarcodeResult() {
            // drop the result of an earlier query
            barcodeResult = null;
            try {
                serverResult = ServerApi.GetBarcodeResult(barcode);
                // Only a zero ret with a non-null obj counts as found. Any other reply still sends
                // message 1, with barcodeResult left null.
                if (serverResult != null && serverResult.ret == 0 && serverResult.obj != null) {
                    barcodeResult=(BarcodeResult) serverResult.obj;
                }
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception sends message 0 instead, and barcodeResult also stays null.
                handler.sendEmptyMessage(0);
            }
            return barcodeResult;
        }

        @Override
        public void run() {
            GetBarcodeResult();
        }
    }




}
