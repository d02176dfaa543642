/*
 * Lets the signed-in user attach a new cellphone number by requesting an SMS code and then
 * submitting that code. Clicks and text edits are handled by listener objects; submitVerify and
 * requestSmsCode only post a message to a Handler, and VerifyMessageHandler passes it to
 * TaskManager. TaskManager starts at most one SMS task and one verify task at a time, using its
 * running flags. On a successful SMS request a 60-second countdown starts; on a successful verify
 * the local user record is updated, a broadcast is sent and the screen closes. onDestroy cancels
 * both tasks and the timer.
 */
package com.midenix.meila.user;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

public class CellPhoneVerifyActivity extends BaseActivityGroup {

    private Handler handler;
    private ImageView leftIv;
    private TextView titleTv;
    Button rightBtn;
    EditText telEt;
    Button getVerifyCodeBtn;
    String phone;
    EditText codeEt;
    String verifyCode;
    private CountDownTimer countDownTimer;
    private User user;
    private TextWatcher phoneWatcher = new CellPhoneTextWatcher(this);
    private TextWatcher codeWatcher = new VerifyCodeTextWatcher(this);
    private View.OnClickListener clickListener = new CellPhoneVerifyClickListener(this);
    private TaskManager taskManager;

    /**
     * Needs no extras: the screen fills the phone field from the locally stored user instead.
     */
    public static Intent getStartActIntent(Context context) {
        Intent intent = new Intent(context, CellPhoneVerifyActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellphone_verify);
        initListeners();
    }

    /**
     * initViews runs first, so the listeners are attached before taskManager and handler exist;
     * the message handler's null checks on taskManager cover that gap.
     */
    private void initListeners() {
        initViews();
        taskManager = new TaskManager();
        // The Handler is built on the UI thread in onCreate, so VerifyMessageHandler and the tasks
        // it starts always run there.
        handler = new Handler(new VerifyMessageHandler());
    }

    private void initViews() {
        View header = findViewById(R.id.phone_verify_header);
        leftIv = (ImageView) header.findViewById(R.id.left_iv);
        titleTv = (TextView) header.findViewById(R.id.title_tv);
        rightBtn = (Button) header.findViewById(R.id.right_btn);

        leftIv.setOnClickListener(clickListener);

        titleTv.setText("手机验证");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("提交");
        rightBtn.setTextColor(getResources().getColor(R.color.white_50));
        rightBtn.setOnClickListener(clickListener);

        getVerifyCodeBtn = (Button) findViewById(R.id.get_verify_code);
        getVerifyCodeBtn.setOnClickListener(clickListener);

        telEt = (EditText) findViewById(R.id.verify_tel_et);
        // Watchers are attached before the stored number is written into telEt, so that prefill
        // also goes through phoneWatcher.
        telEt.addTextChangedListener(phoneWatcher);
        codeEt = (EditText) findViewById(R.id.verify_code_et);
        codeEt.addTextChangedListener(codeWatcher);

        getVerifyCodeBtn = (Button) findViewById(R.id.get_verify_code);
        getVerifyCodeBtn.setOnClickListener(clickListener);

        user = User.getLocalUser();
        if (user != null && !TextUtils.isEmpty(user.cellphone)) {
            telEt.setText(user.cellphone);
        }
    }

    /**
     * Does nothing unless both phone and verifyCode are already non-empty; the verify task then
     * reads both again from the edit texts.
     */
    final void submitVerify() {
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode)) {
            handler.sendEmptyMessage(MSG_SUBMIT_VERIFY);
        }
    }

    /**
     * Only an exactly 11-character number is accepted here; the digit pattern in isMobileNO is not
     * applied.
     */
    final void requestSmsCode() {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            handler.sendEmptyMessage(MSG_REQUEST_SMS_CODE);
        }
    }

    /**
     * Accepts exactly 11 digits where the first is 1 and the second is 3, 5 or 8: "13800000000"
     * matches, "12800000000" and "1380000000" do not. A null argument throws.
     */
    public static boolean isMobileNO(String mobileNums) {
        return mobileNums.matches("[1][358]\\d{9}");
    }

    /**
     * Raw AsyncTask: doInBackground returns the ServerResult as an Object, and onPostExecute casts
     * it back.
     */
    private class VerifyPhoneTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return doVerify();
        }

        @Override
        protected void onPostExecute(Object o) {
            onVerifyResult((ServerResult) o);
        }

        protected ServerResult doVerify(Void... voids) {
            verifyCode = codeEt.getText().toString();
            phone = telEt.getText().toString();
            return ServerApi.userAlterPhone(phone, verifyCode);
        }

        /**
         * The running flag is cleared before the result is checked, so a failed submit can be
         * retried at once.
         */
        protected void onVerifyResult(ServerResult result) {
            super.onPostExecute(result);
            taskManager.setCellPhoneVerifyRunning(false);
            // Only ret == 0 counts as success; a null result is treated the same as a rejected
            // code.
            if (result != null && result.ret == 0) {
                User myUser = User.getLocalUser();
                myUser.cellphone = phone;
                myUser.save();
                // Other screens can learn from this broadcast action that the user's data has
                // changed.
                Intent intent = new Intent("user info changed");
                sendBroadcast(intent);
                back();
            } else {
                // A message from the server is preferred; otherwise a fixed wrong-code message is
                // shown.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, "你的验证码有误,请核对后提交");
                }
            }
        }
    }

    class SmsCodeTask extends AsyncTask {
        final CellPhoneVerifyActivity activity = CellPhoneVerifyActivity.this;

        private SmsCodeTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchSmsCode();
        }

        @Override
        protected void onPostExecute(Object o) {
            onSmsCodeResult((ServerResult) o);
        }

        protected ServerResult fetchSmsCode(Void... voids) {
            phone = telEt.getText().toString();
            // The phone is re-read from telEt, so the phone field always holds the number the code
            // was actually sent to.
            return ServerApi.getSmsCode(phone, "2");
        }

        protected void onSmsCodeResult(ServerResult result) {
            super.onPostExecute(result);
            taskManager.setGetSmsCodeRunning(false);
            if (result != null && result.ret == 0) {
                // Any earlier countdown is cancelled first, so only one timer ever drives the
                // resend button.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Runs for 60 000 ms with a tick every 1 000 ms, which gives about 60 ticks before
                // onFinish.
                countDownTimer = new VerifyCodeTimer(this, 60 * 1000, 1000);
                countDownTimer.start();

                ToastUtil.displayToast(currentActivity, "已成功发送短信验证码");

            } else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, "网络君抽风，请稍后重试~");
                }
            }
        }
    }

    /**
     * Guards against duplicate requests: each flag is set when a task starts and cleared by that
     * task's result callback or by a cancel.
     */
    private class TaskManager {
        private boolean smsCodeRunning = false;
        private SmsCodeTask smsCodeTask;
        private boolean verifyRunning = false;
        private VerifyPhoneTask verifyTask;

        public void cancelAllTask() {
            cancelGetSmsCodeTask();
            cancelCellPhoneVerifyTask();
        }

        public void setGetSmsCodeRunning(boolean smsCodeRunning) {
            this.smsCodeRunning = smsCodeRunning;
        }

        /**
         * A second request while one is still running is silently dropped.
         */
        public void getSmsCodeTask() {
            if (!smsCodeRunning) {
                smsCodeRunning = true;
                smsCodeTask = new SmsCodeTask();
                smsCodeTask.execute();
            }
        }

        /**
         * Also clears the flag, because a cancelled AsyncTask skips onPostExecute and so would
         * never reset it.
         */
        public void cancelGetSmsCodeTask() {
            if (smsCodeRunning || smsCodeTask != null) {
                smsCodeRunning = false;
                // A task that has already finished keeps its reference, since only unfinished
                // tasks are cancelled and nulled.
                if (smsCodeTask != null && smsCodeTask.getStatus() != AsyncTask.Status.FINISHED) {
                    smsCodeTask.cancel(true);
                    smsCodeTask = null;
                }
            }
        }

        public void setCellPhoneVerifyRunning(boolean verifyRunning) {
            this.verifyRunning = verifyRunning;
        }

        public void getCellPhoneVerifyTask() {
            if (!verifyRunning) {
                verifyRunning = true;
                verifyTask = new VerifyPhoneTask();
                verifyTask.execute();
            }
        }

        public void cancelCellPhoneVerifyTask() {
            if (verifyRunning || verifyTask != null) {
                verifyRunning = false;
                if (verifyTask != null && verifyTask.getStatus() != AsyncTask.Status.FINISHED) {
                    verifyTask.cancel(true);
                    verifyTask = null;
                }
            }
        }
    }

    /**
     * These values only need to be distinct within this Handler.
     */
    private static final int MSG_REQUEST_SMS_CODE = 78;
    private static final int MSG_SUBMIT_VERIFY = 79;

    private class VerifyMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_SMS_CODE:
                    dispatchSmsCode();
                    break;
                case MSG_SUBMIT_VERIFY:
                    getCellPhoneVerifyTask();
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing more here.
            return false;
        }

        private void dispatchSmsCode() {
            if (taskManager != null) {
                taskManager.getSmsCodeTask();
            }
        }

        public void getCellPhoneVerifyTask() {
            if (taskManager != null) {
                taskManager.getCellPhoneVerifyTask();
            }
        }
    }

    /**
     * Tasks and the timer are stopped before super.onDestroy so that no result or tick reaches a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (taskManager != null) {
            taskManager.cancelAllTask();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
