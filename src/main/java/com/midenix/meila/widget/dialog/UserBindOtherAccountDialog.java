/*
 * Dialog offering three account choices plus a sync checkbox. Tapping a choice closes the dialog
 * and passes the matching OpenTypes name (weixin, qq or sina_weibo) to the BindAuthListener. The
 * layout and click wiring are set up in onCreate, after which isChecked reports the checkbox
 * state.
 */
package com.midenix.meila.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;

import com.midenix.meila.R;
import com.midenix.meila.openplatform.bean.OpenTypes;

/**
 * 绑定第三方账号的弹出对话框
 */
public class UserBindOtherAccountDialog extends BaseAlertDialog implements View.OnClickListener{

    private CheckBox syncCheckBox;
    private View weixinLayout;
    private View qqLayout;
    private View weiboLayout;
    /**
     * Set through setOnBindAuthListener; while null, a choice only closes the dialog.
     */
    private BindAuthListener listener;

    public UserBindOtherAccountDialog(Context context) {
        super(context, R.style.style_list_alertdialog);
    }
    
    public UserBindOtherAccountDialog(Context context, boolean cancelLabel,
                                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelLabel, cancelListener);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_other_account);
        
        findViews();
        // Runs after findViews because it writes into syncCheckBox.
        setupSyncText();
    }
    
    void findViews(){
        syncCheckBox = (CheckBox) findViewById(R.id.cb_sync_user_info);
        weixinLayout = findViewById(R.id.user_login_weixin_ll);
        qqLayout = findViewById(R.id.user_login_qq_ll);
        weiboLayout = findViewById(R.id.user_login_weibo_ll);
        weixinLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
    }
    
    /**
     * 设置同步选项的文本
     */
    void setupSyncText(){
        String s = "同步头像、用户名、性别";
        //“同步”两个字之后的文字着色
        SpannableString ss = new SpannableString(s);
        ForegroundColorSpan span = new ForegroundColorSpan(
                context.getResources().getColor(R.color.f15b82));
        // The 11-character string gets colored from index 2 through 10. INCLUSIVE_EXCLUSIVE makes
        // text inserted at the span's start take the color, but not text appended at its end.
        ss.setSpan(span, 2, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        syncCheckBox.setText(ss);
    }
    
    public static Intent getStartActIntent(Context c){
        Intent i = new Intent(c, UserBindOtherAccountDialog.class);
        return i;
    }
    
    public boolean isChecked(){
        // Returns false before onCreate has found the checkbox, as well as when it is unchecked.
        return syncCheckBox != null && syncCheckBox.isChecked();
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        switch (v.getId()) {
            case R.id.user_login_weixin_ll:
                notifyAuth(OpenTypes.weixin.toString());
                break;
            case R.id.user_login_qq_ll:
                notifyAuth(OpenTypes.qq.toString());
                break;
            case R.id.user_login_weibo_ll:
                notifyAuth(OpenTypes.sina_weibo.toString());
                break;
            default:
                break;
        }
    }
    
    private void notifyAuth(String openType){
        // Dismisses before notifying, and dismisses even when no listener is set.
        dismiss();
        if(listener != null){
            listener.onAuth(openType);
        }
    }

    public void setOnBindAuthListener(BindAuthListener l){
        listener = l;
    }

    public interface BindAuthListener{
        void onAuth(String openType);
    }
}
