/*
 * Collects a name, brand and contact email for a scanned barcode and sends them to the server on a
 * background thread. onCreate reads the barcode, an optional barcode image and a source tag from
 * the intent extras, and picks one of two prompts depending on whether an image was decoded.
 * startAddProduct creates a fresh Handler around ScanResultHandler, then starts AddProductThread,
 * which posts message 1 on success and 0 on a failed result or any exception. onResume calls
 * startAddProduct once whenever resumeRefresh has been set, then clears the flag.
 */
package com.midenix.meila.product;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;

import java.util.regex.Pattern;

public class ScanAddProductActivity extends BaseActivityGroup {
    private String whereFrom = "";

    private String barcode;
    private String productName;
    private String productBrand;
    private String productEmail;

    private TextView nameTv;
    private TextView brandTv;
    private TextView emailTv;

    private TextView barcodeMsgTv;

    private Handler resultHandler;

    Button submitBtn;
    View backBtn;
    TextView titleTv;

    /**
     * When set, the next onResume submits the product again.
     */
    boolean resumeRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_add_product);

        Bitmap bitmap = null;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            whereFrom = bundle.getString("where_from");
            barcode = bundle.getString("barcode");
            // The bitmap only chooses the prompt text and is not kept.
            bitmap = ImageUtils.Bytes2Bimap(bundle.getByteArray("barcodeBitmap"));
        } else {
            // With no extras, the barcode becomes an empty string so the prompt format still has a
            // value.
            barcode = "";
        }
        barcodeMsgTv = (TextView) findViewById(R.id.add_product_barcode_msg);

        if (bitmap == null) {
            barcodeMsgTv.setText(String.format(getString(R.string.add_product_input_msg), barcode));// 没有条码图片时的提示
        } else {
            barcodeMsgTv.setText(String.format(getString(R.string.add_product_code_msg), barcode));// 有条码图片时的提示
        }

        RelativeLayout headerRl = (RelativeLayout) findViewById(R.id.header);
        submitBtn = (Button) headerRl.findViewById(R.id.right_btn);
        submitBtn.setVisibility(View.VISIBLE);
        submitBtn.setText(R.string.add_product_submit_text);

        submitBtn.setOnClickListener(new SubmitClickListener(this));

        backBtn = headerRl.findViewById(R.id.left_iv);
        backBtn.setOnClickListener(new BackClickListener(this));

        titleTv = (TextView) headerRl.findViewById(R.id.title_tv);
        titleTv.setText(R.string.add_product_title);

        nameTv = (TextView) findViewById(R.id.add_product_name_input);
        brandTv = (TextView) findViewById(R.id.add_product_brand_input);
        emailTv = (TextView) findViewById(R.id.add_product_email_input);

        ToastUtil.displayToast(this, "登录后提交产品有惊喜哦！");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the start, so each time it is set triggers exactly one
        // submission.
        if (resumeRefresh) {
            startAddProduct();
            resumeRefresh = false;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 异步上传工作
     */
    private class AddProductThread extends Thread {
        /**
         * Runs on the worker thread and reports back only through resultHandler, which
         * startAddProduct creates before starting the thread.
         */
        public void setAddProduct() {
            try {
                ServerResult result = ServerApi.setAddProduct(barcode, productName, productBrand, productEmail, null); // 上传信息
                boolean ok = false;
                // Success requires a non-null result with ret == 0; anything else sends 0.
                if (result != null && result.ret == 0)
                    ok = true;
                if (ok)
                    resultHandler.sendEmptyMessage(1);// 上传成功
                else
                    resultHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                Log.e("sendAddProductRequest", String.valueOf(e.getMessage()));
                e.printStackTrace();
                resultHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public void run() {
            setAddProduct();// 提交产品信息
        }
    }

    /**
     * 检测输入合法性
     */
    boolean validateInput() {
        // Stores the field values in the members that AddProductThread sends, so the thread uses
        // the values last read here.
        productName = nameTv.getText().toString();
        productBrand = brandTv.getText().toString();
        productEmail = emailTv.getText().toString();

        // Checks run in order and only the first problem is shown, so an empty name hides a bad
        // email.
        if (productName.equals(""))// 产品名字为空
        {
            ToastUtil.displayToast(this, R.string.toast_input_product);
        } else if (productBrand.equals(""))// 尚未填写品牌
        {
            ToastUtil.displayToast(this, R.string.toast_input_brand);
        } else if (productEmail.equals(""))// 尚未输入邮箱
        {
            ToastUtil.displayToast(this, R.string.toast_input_email);
        } else if (!Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+", Pattern.CASE_INSENSITIVE)
                .matcher(productEmail).matches())// 邮箱格式错误
        {
            ToastUtil.displayToast(this, "请正确输入Email。");
        } else {
            return true;
        }
        return false;

    }

    final void startAddProduct() {
        // A new Handler is built for each submission on the calling thread, so results are
        // delivered to that thread's looper.
        resultHandler = new Handler(new ScanResultHandler(this));
        showProgressDlg();
        new AddProductThread().start();
    }
}
