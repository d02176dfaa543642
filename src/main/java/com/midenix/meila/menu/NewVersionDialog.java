/*
 * Builds an update dialog from a bitmap, title and message given at construction, plus optional
 * neutral and positive button labels and listeners set afterwards. onCreate inflates the layout,
 * and fillViews then finds the views and shows or hides each part depending on whether its value
 * is present. Both buttons share one click listener that receives this dialog, and the two
 * listeners are kept in package-visible fields. The button setters only take effect if called
 * before the dialog is first created, because labels are copied into the buttons only during
 * onCreate.
 */
package com.midenix.meila.menu;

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

public class NewVersionDialog extends Dialog {
	private TextView titleView;
	private Button neutralButton;
	private Button positiveButton;
	private ImageView imageView;
	private Bitmap image;
	private CharSequence positiveText;
	private CharSequence neutralText;
	/**
	 * Package-visible fields. Either one stays null if its setter is never called.
	 */
	NewVersionButtonListener positiveListener, neutralListener;
	private View.OnClickListener buttonClickListener = new NewVersionButtonClickListener(this);
	private String title;
	private TextView messageView;
	private String message;

	public NewVersionDialog(Context context, int theme, Bitmap image, String title, String message) {
		super(context, theme);
		this.image = image;
		this.title = title;
		this.message = message;
	}

	public void setPositiveButton(CharSequence text, NewVersionButtonListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
	}

	public void setNeutralButton(CharSequence text, NewVersionButtonListener listener) {
		this.neutralText = text;
		this.neutralListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_version_dialog);
		// fillViews has to run after setContentView, because initViews looks up its views in that
		// layout.
		fillViews();
	}

	private void fillViews() {
		initViews();
		// Message, image and title are each shown only when present and set to GONE otherwise, so
		// a missing part takes no space.
		if (!TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		} else {
			messageView.setVisibility(View.GONE);
		}
		if (image != null) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(image);
		} else {
			imageView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
		// An empty label keeps the button's text from the layout; both buttons stay visible either
		// way.
		if (!TextUtils.isEmpty(neutralText)) {
			neutralButton.setText(neutralText);
		}
		if (!TextUtils.isEmpty(positiveText)) {
			positiveButton.setText(positiveText);
		}
	}

	private void initViews() {
		imageView = (ImageView) findViewById(R.id.imgNewVer);
		titleView = (TextView) findViewById(R.id.newver_title);
		messageView = (TextView) findViewById(R.id.newver_message);
		neutralButton = (Button) findViewById(R.id.update_version_cancel_btn);
		positiveButton = (Button) findViewById(R.id.update_version_btn);
		// One listener instance serves both buttons.
		neutralButton.setOnClickListener(buttonClickListener);
		positiveButton.setOnClickListener(buttonClickListener);
	}

}
