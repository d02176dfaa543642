/*
 * Activity shown like a dialog that prompts the user to turn push on for a scene.
 * getStartActIntent packs the title, subtitle and icon resource into extras. onCreate sizes the
 * window, then finds the views, fills them from the extras and binds the close and open listeners.
 * That order is needed because filling and binding dereference the views. dismiss finishes the
 * activity so listeners can close it like a dialog.
 */
package com.midenix.meila.menu.pushgudie;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.menu.BaseActivityGroup;

/**
 * 这个dialog只是为了让你可以在弹出显示
 */
public class PushSenceOpenDialog extends BaseActivityGroup
{
	TextView titleView;
	private TextView secondaryTitleView;
	Button openButton;
	private ImageView closeButton;
	private ImageView iconView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pushsence_open);
		
		Window window=getWindow();
		Resources res=getResources();
		// Side padding on the decor view, with a MATCH_PARENT width, leaves a px_50 margin on each
		// side; the height wraps the content.
		window.getDecorView().setPadding(res.getDimensionPixelOffset(R.dimen.px_50), 0,res.getDimensionPixelOffset(R.dimen.px_50), 0);
		WindowManager.LayoutParams params=window.getAttributes();
		params.width=WindowManager.LayoutParams.MATCH_PARENT;
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);

		initViews();
		fillData();
		bindListeners();
	}
	
	/**
	 * These extra keys must match the ones fillData reads.
	 */
	public static Intent getStartActIntent(Context c,String title,String secondaryTitle,int iconRes)
	{
		Intent it=new Intent(c, PushSenceOpenDialog.class);
		it.putExtra("key title",title);
		it.putExtra("key secondary title",secondaryTitle);
		it.putExtra("key icon res",iconRes);
		return it;
	}

	void initViews()
	{
		titleView = (TextView) findViewById(R.id.tv_title);
		secondaryTitleView=(TextView)findViewById(R.id.tv_secondary_title);
		openButton = (Button) findViewById(R.id.btn_push_open);
		closeButton=(ImageView)findViewById(R.id.iv_close);
		iconView=(ImageView)findViewById(R.id.iv_icon);
	}
	
	void fillData()
	{
		setTitle(getIntent().getStringExtra("key title"));
		setSecondaryTitle(getIntent().getStringExtra("key secondary title"));
		// The icon resource defaults to 0 when the extra is missing.
		setIconImageResource(getIntent().getIntExtra("key icon res", 0));
	}
	
	void bindListeners()
	{
		closeButton.setOnClickListener(new PushSenceCloseListener(this));
		openButton.setOnClickListener(new PushSenceOpenListener(this));
	}
	
	/**
	 * This overloads Activity.setTitle with a String parameter, so String arguments set the
	 * layout's title view rather than the window title.
	 */
	public void setTitle(String title)
	{
		titleView.setText(title);
	}
	
	public void setSecondaryTitle(String titile)
	{
		secondaryTitleView.setText(titile);
	}
	
	public void setIconImageResource(int resId)
	{
		iconView.setImageResource(resId);
	}

	/**
	 * Lets the close and open listeners end the prompt as if it were a dialog.
	 */
	public void dismiss()
	{
		finish();
	}
}
