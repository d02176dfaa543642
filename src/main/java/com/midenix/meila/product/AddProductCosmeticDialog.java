/*
 * A Dialog shown over a BaseActivityGroup host, kept in hostActivity for its listeners. It
 * inflates dialog_add_product_used, sends the OK button to CosmeticBagClickListener and the close
 * icon to DismissClickListener.
 */
package com.midenix.meila.product;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.menu.BaseActivityGroup;

public class AddProductCosmeticDialog extends Dialog {
	private final String tag=getClass().getSimpleName();
	BaseActivityGroup hostActivity;
	/**
	 * Set only by the three-argument constructor; the other two constructors leave it at 0.
	 */
	int extraInt;
	void setHostActivity(BaseActivityGroup ac)
	{
		hostActivity=ac;
	}

	public AddProductCosmeticDialog(BaseActivityGroup context) {
		super(context);
		setHostActivity(context);
	}

	public AddProductCosmeticDialog(BaseActivityGroup context, int theme) {
		super(context, theme);
		setHostActivity(context);
	}
	
	public AddProductCosmeticDialog(BaseActivityGroup context, int theme,int extra) {
		super(context, theme);
		setHostActivity(context);
		extraInt=extra;
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_product_used);
		Button addButton = (Button)findViewById(R.id.ok_btn);
		ImageView closeButton = (ImageView)findViewById(R.id.close_iv);
		addButton.setOnClickListener(new CosmeticBagClickListener(this));
		closeButton.setOnClickListener(new DismissClickListener(this));
	}

}
