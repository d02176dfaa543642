/*
 * Displays the dafen_view layout with an OK button and a cancel button, each wired to its own
 * listener that receives this dialog. Each call to hasShow increments a show counter in
 * preferences and records the current time in milliseconds under "dafen timestamp".
 */
package com.midenix.meila.menu;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.midenix.meila.R;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;

public class DafenDialog extends MeilaBaseDialog {
	Context context;
	private final String simpleName = this.getClass().getSimpleName();

	public DafenDialog(Context context) {
		super(context);
		setContext(context);
	}

	public DafenDialog(Context context, int flags) {
		super(context, flags);
		setContext(context);
	}

	@Override
	public void hasShow() {
		// The counter is read as an int but written back as a string. A missing value starts at 0,
		// so the first show saves "1", and a stored 2 becomes "3".
		int key_dafen_show_count = PrefUtil.loadInt("key_dafen_show_count", 0);
		PrefUtil.save("key_dafen_show_count", String.valueOf(++key_dafen_show_count));
		PrefUtil.save("dafen timestamp", "" + System.currentTimeMillis());
	}

	void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dafen_view);
		((Button) findViewById(R.id.dafen_ok_btn)).setOnClickListener(new DafenOkListener(this));
		((Button) findViewById(R.id.dafen_cancel_btn)).setOnClickListener(new DafenCancelListener(this));
	}
}
