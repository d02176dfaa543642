/*
 * New-version prompt dialog with an optional icon, title and message given at construction, and
 * two buttons labeled through setPositiveButton and setNeutralButton. onCreate inflates the
 * layout. refreshViews then binds the views, hides the icon, title or message when it is absent,
 * and applies the button labels. Both buttons share one click listener object, built with this
 * dialog, which can reach the stored positive and neutral callbacks.
 */
package com.midenix.meila.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;

/**
 * 自定义新版本提示对话框
 *
 */
public class NewVersionDialog extends Dialog {
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private Button okButton;
    private Button cancelButton;
    private Bitmap icon;
    private String title;
    private String content;


    private CharSequence positiveText;
    private CharSequence neutralText;

    /**
     * Package-private, so the shared click listener class in this package can reach them; null
     * until a setter supplies one.
     */
    ButtonClickListener positiveListener;
    ButtonClickListener neutralListener;

    private View.OnClickListener buttonClickListener = new NewVersionClickListener(this);

    /**
     * No-argument callback, stored per button by the setters below.
     */
    public interface ButtonClickListener {
        public void onClick();
    }

    /**
     * Must be called before the first show, because labels are applied only in refreshViews during
     * onCreate.
     */
    public void setPositiveButton(CharSequence positiveText, ButtonClickListener positiveListener) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
    }

    public void setNeutralButton(CharSequence neutralText, ButtonClickListener neutralListener) {
        this.neutralText = neutralText;
        this.neutralListener = neutralListener;
    }

    public NewVersionDialog(Context context, int theme, Bitmap icon, String title, String content) {
        super(context, theme);
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_version);
        refreshViews();
    }

    private void refreshViews() {
        bindViews();


        // An empty or null message hides the text view with GONE, so it takes no space in the
        // layout.
        if (!TextUtils.isEmpty(this.content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (icon !=null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageBitmap(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // An empty label keeps the button text from the layout.
        if (!TextUtils.isEmpty(neutralText)) {
            cancelButton.setText(neutralText);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            okButton.setText(positiveText);
        }
    }

    private void bindViews() {
        iconView = ((ImageView) findViewById(R.id.dialog_icon));
        titleView = ((TextView) findViewById(R.id.dialog_title));
        contentView = ((TextView) findViewById(R.id.dialog_content));

        cancelButton = ((Button) findViewById(R.id.dialog_cancel));
        okButton = ((Button) findViewById(R.id.dialog_ok));

        cancelButton.setOnClickListener(buttonClickListener);
        okButton.setOnClickListener(buttonClickListener);
    }

}
