/*
 * Dialog showing a hint line, one action button and a close icon. Text and callback are set
 * through setters before the dialog is first shown, because onCreate reads hintText and btnText
 * once when the view is built. Button and close clicks go to PopViewButtonListener and
 * PopViewDismissListener, each handed this dialog. The callback is held in a package-visible field
 * so classes in this package can read it.
 */
package com.midenix.meila.pay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;

/**
 * 带提示文字和按钮的弹出对话框
 */


public class PopViewDialog extends Dialog {

    private Activity activity;
    private String hintText; // 提示框显示的内容
    private String btnText;  // 按钮显示的内容

    private final String tag = this.getClass().getSimpleName();
    BtnClickCallback callBack;

    public PopViewDialog(Activity activity) {
        // Without an explicit theme the ShareDialog style is used.
        super(activity, R.style.ShareDialog);
        setActivity(activity);
    }

    public PopViewDialog(Activity activity, int theme) {
        super(activity, theme);
        setActivity(activity);
    }

    public PopViewDialog(Activity activity, int theme, int extra) {
        super(activity, theme);
        setActivity(activity);
    }

    private void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Has effect only before onCreate runs, which happens on the first show; later changes are not
     * pushed to the TextView.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCallBack(BtnClickCallback callback) {
        callBack = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pop_view);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(hintText);

        Button ok_btn = (Button) findViewById(R.id.ok_btn);
        ok_btn.setText(btnText);

        ImageView image_iv = (ImageView) findViewById(R.id.close_iv);


        ok_btn.setOnClickListener(new PopViewButtonListener(this));

        image_iv.setOnClickListener(new PopViewDismissListener(this));

    }

    /**
     * 按钮点击回调
     */
    public interface BtnClickCallback {
        /**
         * Receives the view that was clicked.
         */
        void onBtnClick(View view);
    }

}
