/*
 * Lets a seller either change an order's postage and unit price (title type 101) or enter shipping
 * details (102). The type comes from an int extra set by getStartActIntent. The header button
 * validates the visible form, copies its values into fields and posts message 103. The handler
 * callback then asks EditOrderTaskHolder to start one background request to ServerApi, with a
 * progress dialog showing while it runs. On success it returns a result and/or broadcasts the
 * returned OrderDetail, then goes back; pending work is cancelled in onDestroy.
 */
package com.midenix.meila.c2c.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ExpressCompany;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

public class OrderInfoModifyActivity extends BaseActivityGroup implements View.OnClickListener {
    public EditOrderTaskHolder taskHolder;
    private OrderDetail orderDetail;
    private String postage;
    private String price;
    /**
     * Any value other than 101 is handled as shipping by onClick and requestEdit. It is 0 when the
     * extra is missing.
     */
    private int titleType;
    public Handler messageHandler;
    /**
     * Holds the result of the most recent checkPrice or checkExpress call.
     */
    private boolean inputValid = false;
    private LinearLayout priceLayout;
    private EditText postageEdit;
    private EditText totalEdit;
    private LinearLayout shippingLayout;
    private TextView companyText;
    private ImageView arrowIcon;
    private EditText orderNoEdit;
    /**
     * Set only by onActivityResult from the company picker; requestEdit reads its
     * express_company_no.
     */
    private ExpressCompany expressCompany;
    private String expressOrderNo;
    /**
     * Both watchers are attached only in price mode, by showPriceModify.
     */
    public TextWatcher totalWatcher = new PriceInputWatcher(this);
    public TextWatcher postageWatcher = new PostageInputWatcher(this);

    /**
     * Owns the single AsyncTask and a running flag. editOrder ignores calls while a request is in
     * flight. The flag is cleared once the result is handled or the task is cancelled.
     */
    private class EditOrderTaskHolder {
        private EditOrderTask editTask;
        private boolean running;

        /**
         * Raw AsyncTask: Void parameters in, ServerResult out. doInBackground and onPostExecute
         * only cast and delegate.
         */
        class EditOrderTask extends AsyncTask {
            @Override
            protected void onPostExecute(Object result) {
                onEditResult((ServerResult) result);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // The cast holds because editOrder passes a Void[] to execute, and that array
                // arrives here as params.
                return requestEdit((Void[]) params);
            }

            /**
             * The progress dialog is dismissed at the end of handleResult, on both success and
             * failure.
             */
            protected void onPreExecute() {
                OrderInfoModifyActivity.this.currentActivity.showProgressDlg();
                super.onPreExecute();
            }

            protected ServerResult requestEdit(Void... param) {
                ServerResult ret;
                try {
                    // Price mode sends the postage and price strings. Shipping mode sends the
                    // company number and tracking number. onClick copied these into fields before
                    // posting 103.
                    if (OrderInfoModifyActivity.this.titleType == 101) {
                        ret = ServerApi.sellerOrderEdit(OrderInfoModifyActivity.this.orderDetail.trade_no, OrderInfoModifyActivity.this.postage, OrderInfoModifyActivity.this.price);
                    } else {
                        ret = ServerApi.sellerOrderDeliver(OrderInfoModifyActivity.this.orderDetail.trade_no, OrderInfoModifyActivity.this.expressCompany.express_company_no, OrderInfoModifyActivity.this.expressOrderNo);
                    }
                } catch (Exception e) {
                    // Any exception is swallowed, including one from a null orderDetail or
                    // expressCompany, and a new ServerResult is returned in place of a server
                    // reply.
                    ret = new ServerResult();
                }
                return ret;
            }

            protected void onEditResult(ServerResult ret) {
                handleResult(ret);
                // Clearing the flag after handling lets the user press the button again after a
                // failed request.
                OrderInfoModifyActivity.this.taskHolder.setEditOrderRunning(false);
            }

            private void handleResult(ServerResult ret) {
                // Success needs a non-null result, ret equal to 0 and a non-null obj. Otherwise
                // the server's msg is shown when present and the screen stays open.
                if (ret == null || ret.ret != 0 || ret.obj == null) {
                    if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                        ToastUtil.displayToastCenter(OrderInfoModifyActivity.this.currentActivity, ret.msg);
                    }
                } else {
                    Intent intent;
                    OrderDetail detail = (OrderDetail) ret.obj;
                    if (OrderInfoModifyActivity.this.titleType == 101) {
                        // Reusing the launch intent as result data hands the caller its original
                        // extras plus the new postage and price strings.
                        intent = OrderInfoModifyActivity.this.getIntent();
                        intent.putExtra("extra_postage", OrderInfoModifyActivity.this.postage);
                        intent.putExtra("extra_price", OrderInfoModifyActivity.this.price);
                        OrderInfoModifyActivity.this.setResult(Activity.RESULT_OK, intent);
                        ToastUtil.displayToast(OrderInfoModifyActivity.this.currentActivity, "修改成功");
                        // Both branches broadcast the server's OrderDetail under key data, with an
                        // action name that depends on the mode.
                        intent = new Intent("action_price_modify");
                        intent.putExtra("data", detail);
                        OrderInfoModifyActivity.this.sendBroadcast(intent);
                        OrderInfoModifyActivity.this.back();
                    } else {
                        ToastUtil.displayToast(OrderInfoModifyActivity.this.currentActivity, "发货信息录入成功");
                        intent = new Intent("action_express_modify");
                        intent.putExtra("data", detail);
                        OrderInfoModifyActivity.this.sendBroadcast(intent);
                        OrderInfoModifyActivity.this.back();
                    }
                }
                OrderInfoModifyActivity.this.currentActivity.dismissProgressDlg();
            }
        }

        public EditOrderTaskHolder() {
            this.running = false;
        }

        /**
         * Only the edit task exists, so cancelling everything means cancelling that one task.
         */
        public void cancelAllTask() {
            cancelEditOrderTask();
        }

        public void setEditOrderRunning(boolean running) {
            this.running = running;
        }

        /**
         * running is set before execute, so a second tap is ignored until onEditResult or
         * cancelEditOrderTask clears it.
         */
        public void editOrder() {
            if (!this.running) {
                this.running = true;
                this.editTask = new EditOrderTask();
                this.editTask.execute(new Void[0]);
            }
        }

        public void cancelEditOrderTask() {
            // Only an unfinished task is cancelled, with interruption allowed. A cancelled
            // AsyncTask skips onPostExecute, so onEditResult does not run for it.
            if (this.running || this.editTask != null) {
                this.running = false;
                if (this.editTask != null && this.editTask.getStatus() != AsyncTask.Status.FINISHED) {
                    this.editTask.cancel(true);
                    this.editTask = null;
                }
            }
        }
    }

    private class MessageCallback implements Handler.Callback {
        private MessageCallback() {
        }

        /**
         * Only what 103 is handled. Returning false lets the Handler's own handleMessage run as
         * well.
         */
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    editOrder();
                    break;
            }
            return false;
        }

        public void editOrder() {
            if (OrderInfoModifyActivity.this.taskHolder != null) {
                OrderInfoModifyActivity.this.taskHolder.editOrder();
            }
        }
    }

    /**
     * Builds the launch intent. onCreate reads the order back with getSerializableExtra and the
     * type with getIntExtra under these same keys.
     */
    public static Intent getStartActIntent(Activity act, OrderDetail order, int titleType) {
        Intent i = new Intent(act, OrderInfoModifyActivity.class);
        i.putExtra("seller order detail", order);
        i.putExtra("title type", titleType);
        return i;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_order_info_modify);
        LogUtil.d(this.tag, "onCreate");
        // Without the order extra, orderDetail stays null. The price form then starts blank, and
        // requestEdit ends in its exception path.
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("seller order detail") != null) {
                this.orderDetail = (OrderDetail) getIntent().getSerializableExtra("seller order detail");
            }
            this.titleType = getIntent().getIntExtra("title type", 0);
        }
        // The holder and handler are created before initViews, because the click listeners set up
        // there post message 103 to them.
        this.taskHolder = new EditOrderTaskHolder();
        this.messageHandler = new Handler(new MessageCallback());
        initViews();
    }

    private void initViews() {
        initHeader();
        this.priceLayout = (LinearLayout) findViewById(R.id.ll_price_modify);
        this.postageEdit = (EditText) findViewById(R.id.et_postage);
        this.totalEdit = (EditText) findViewById(R.id.et_total);
        this.shippingLayout = (LinearLayout) findViewById(R.id.ll_shipping_info_modify);
        this.companyText = (TextView) findViewById(R.id.tv_express_company);
        this.companyText.setOnClickListener(this);
        this.arrowIcon = (ImageView) findViewById(R.id.iv_arrow_down);
        this.arrowIcon.setOnClickListener(this);
        this.orderNoEdit = (EditText) findViewById(R.id.et_express_order);
        if (this.titleType == 101) {
            showPriceModify();
        } else if (this.titleType == 102) {
            showShippingInfo();
        }
    }

    private void showPriceModify() {
        this.priceLayout.setVisibility(View.VISIBLE);
        if (this.orderDetail != null) {
            this.postageEdit.setText(String.valueOf(this.orderDetail.postage));
            // The unit price comes from the first ware's subware only; a null or empty list along
            // that path leaves the field blank.
            if (!(this.orderDetail.wares == null || this.orderDetail.wares.size() <= 0 || this.orderDetail.wares.get(0) == null || this.orderDetail.wares.get(0).subware == null)) {
                this.totalEdit.setText(String.valueOf(this.orderDetail.wares.get(0).subware.price));
            }
        }
        // The watchers are added after setText, so the prefilled values do not pass through them.
        this.postageEdit.addTextChangedListener(this.postageWatcher);
        this.totalEdit.addTextChangedListener(this.totalWatcher);
    }

    private void showShippingInfo() {
        this.shippingLayout.setVisibility(View.VISIBLE);
    }

    private void initHeader() {
        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        View backBtn = header.findViewById(R.id.left_iv);
        Button btn = (Button) header.findViewById(R.id.right_btn);
        btn.setVisibility(View.VISIBLE);
        if (this.titleType == 101) {
            ((TextView) header.findViewById(R.id.title_tv)).setText("修改价格");
            btn.setText("确定");
        } else if (this.titleType == 102) {
            ((TextView) header.findViewById(R.id.title_tv)).setText("发货信息");
            btn.setText("发货");
        }
        backBtn.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    public String formatNum(String str) {
        // Strips every leading zero, for example 007.5 becomes 7.5, 0.5 becomes .5 and 000 becomes
        // an empty string.
        return str.replaceAll("^(0+)", "");
    }

    public boolean checkPrice() {
        boolean valid = false;
        // Valid when both fields are filled and the unit price is not exactly 0. (with a trailing
        // dot). Otherwise one toast is shown, checked in the order: empty unit price, 0., empty
        // postage.
        if (!TextUtils.isEmpty(this.postageEdit.getText().toString()) && !TextUtils.isEmpty(this.totalEdit.getText().toString()) && !this.totalEdit.getText().toString().equalsIgnoreCase("0.")) {
            valid = true;
        } else if (TextUtils.isEmpty(this.totalEdit.getText().toString())) {
            ToastUtil.displayToast(this.currentActivity, "单价不能为空哦~");
        } else if (this.totalEdit.getText().toString().equalsIgnoreCase("0.")) {
            ToastUtil.displayToast(this.currentActivity, "单价不能为0哦~");
        } else if (TextUtils.isEmpty(this.postageEdit.getText().toString())) {
            ToastUtil.displayToast(this.currentActivity, "邮费不能为空哦~");
        }
        return valid;
    }

    public boolean checkExpress() {
        boolean valid = false;
        // A company label that is empty or reads 请选择 counts as no company chosen. An empty
        // tracking number is reported only after the company passes.
        if (!TextUtils.isEmpty(this.companyText.getText().toString()) && !this.companyText.getText().toString().equalsIgnoreCase("请选择") && !TextUtils.isEmpty(this.orderNoEdit.getText().toString())) {
            valid = true;
        } else if (TextUtils.isEmpty(this.companyText.getText().toString()) || this.companyText.getText().toString().equalsIgnoreCase("请选择")) {
            ToastUtil.displayToast(this.currentActivity, "快递公司不能为空哦~");
        } else if (TextUtils.isEmpty(this.orderNoEdit.getText().toString())) {
            ToastUtil.displayToast(this.currentActivity, "快递单号不能为空哦~");
        }
        return valid;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                back();
                break;
            case R.id.tv_express_company:
            case R.id.iv_arrow_down:
                // Opens the company picker with request code 1003, passing the current label; the
                // choice comes back through onActivityResult.
                startActivityForResult(WheelViewExpressCompanyActivity.getStartActIntent(this.currentActivity, this.companyText.getText().toString()), 1003);
                break;
            case R.id.right_btn:
                if (this.titleType == 101) {
                    this.inputValid = checkPrice();
                    if (this.inputValid) {
                        // Values are copied into fields only after validation passes, and the
                        // background task reads them from there.
                        this.postage = this.postageEdit.getText().toString();
                        this.price = this.totalEdit.getText().toString();
                        // The request goes through the handler as message 103 instead of a direct
                        // call.
                        this.messageHandler.sendEmptyMessage(103);
                    }
                } else {
                    this.inputValid = checkExpress();
                    if (this.inputValid) {
                        this.expressOrderNo = this.orderNoEdit.getText().toString();
                        this.messageHandler.sendEmptyMessage(103);
                    }
                }
                break;
            default:
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1003) {
            return;
        }
        // Only result code 1002 with data carries a company; any other result keeps the earlier
        // choice.
        if (resultCode == 1002 && data != null) {
            this.expressCompany = (ExpressCompany) data.getSerializableExtra("data");
            // A company with an empty name is still stored for the request, but the label keeps
            // its old text, so checkExpress judges that old text.
            if (this.expressCompany != null && !TextUtils.isEmpty(this.expressCompany.express_company_name)) {
                this.companyText.setText(this.expressCompany.express_company_name);
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.taskHolder != null) {
            // Cancels a request still running so its result is not delivered after the activity is
            // gone.
            this.taskHolder.cancelAllTask();
        }
    }
}
