/*
 * Phone number and SMS code entry form for login. Construction inflates the layout into this view,
 * reads the loginType attribute, finds the views and then attaches listeners, in that order
 * because the listeners need the views. SmsCodeTask requests a code for the cellPhone field off
 * the main thread and, on success, starts a countdown timer held in smsTimer. The context must be
 * an Activity, because the result toasts cast it.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

public class UserLoginCoreView extends LinearLayout {
    Context context;
    
    EditText phoneEt;
    EditText smsEt;
    Button smsBtn;
    ImageView clearPhoneIv;
    Button okBtn;
    
    String cellPhone; //请求短信验证码的号码
    
    /**
     * Sent to the server as a decimal string with each code request; it is 0 when the attribute is
     * absent.
     */
    int loginType;
    
    private CountDownTimer smsTimer;
    
    View.OnClickListener clickHandler = new LoginViewClickListener(this);
    
    public UserLoginCoreView(Context context) {
        this(context, null);
    }
    
    public UserLoginCoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public UserLoginCoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        
        setOrientation(VERTICAL);
        
        // Attaches the inflated children directly to this LinearLayout, so findViewById on this
        // view finds them.
        LayoutInflater.from(this.context).inflate(R.layout.layout_login_core, this);
        
        readAttributes(attrs);
        findViews();
        bindListeners();
    }
    
    void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserLoginCoreView);
        loginType = a.getInt(R.styleable.UserLoginCoreView_loginType, 0);
        a.recycle();
    }
    
    void findViews() {
        okBtn = (Button) findViewById(R.id.btn_ok);
        smsBtn = (Button) findViewById(R.id.btn_getsms_code);
        phoneEt = (EditText) findViewById(R.id.et_phonenum);
        smsEt = (EditText) findViewById(R.id.et_sms_code);
        clearPhoneIv = (ImageView) findViewById(R.id.iv_phone_clear);
    }
    
    /**
     * The SMS and clear buttons share clickHandler, and each edit field gets its own watcher built
     * with this view.
     */
    void bindListeners() {
        smsBtn.setOnClickListener(clickHandler);
        clearPhoneIv.setOnClickListener(clickHandler);
        
        phoneEt.addTextChangedListener(new PhoneNumberTextWatcher(this));
        smsEt.addTextChangedListener(new SmsCodeTextWatcher(this));
    }
    
    /**
     * 需要通过该方法设置登录按钮的click listener
     * @param clickListener
     */
    public void setBtnOkClickListener(OnClickListener clickListener){
        if (null != okBtn) {
            okBtn.setOnClickListener(clickListener);
        }
    }
    
    public void setOkText(String okText) {
        if (null != okBtn) {
            okBtn.setText(okText);
        }
    }
    
    /**
     * Reads the current text of the phone field, which can differ from the cellPhone field used by
     * SmsCodeTask.
     */
    public String getCellPhone() {
        return phoneEt == null ? null : phoneEt.getText().toString();
    }
    
    public String getSmsCode() {
        return smsEt == null ? null : smsEt.getText().toString();
    }
    
    class SmsCodeTask extends AsyncTask<Void, Void, ServerResult> {
        final UserLoginCoreView outer = UserLoginCoreView.this;

        @Override
        protected ServerResult doInBackground(Void... params) {
            return doSendSms(params);
        }
        /**
         * Runs on the background thread and reads cellPhone at that moment, so it must be set
         * before the task is executed.
         */
        protected ServerResult doSendSms(Void... params) {
            return ServerApi.getSmsCode(cellPhone, String.valueOf(loginType));
        }
        @Override
        protected void onPostExecute(ServerResult result) {
            handleSmsResult(result);
        }
        
        /**
         * Runs on the main thread. ret 0 means success: any running timer is cancelled first so
         * only one countdown exists, then a new 60-second timer ticking every 1000 ms (60 ticks)
         * starts. On failure the server's msg is shown when present, otherwise a fixed fallback
         * text; a null result counts as failure.
         */
        protected void handleSmsResult(ServerResult result) {
            super.onPostExecute(result);
            if (result != null && result.ret == 0) {
                if (smsTimer != null) {
                    smsTimer.cancel();
                    smsTimer = null;
                }
                smsTimer = new SmsCodeCountDownTimer(this, 60000L, 1000L);
                smsTimer.start();
                ToastUtil.displayToast((Activity) context, "已成功发送短信验证码");
            } else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter((Activity) context, result.msg);
                } else {
                    ToastUtil.displayToastCenter((Activity) context, "网络君抽风，请稍后重试~");
                }
            }
        }
    }
}
