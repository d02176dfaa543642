/*
 * Pop-up shown after a check-in: it fills its title, intro and button from a PopupInfo and picks
 * one of two looks depending on whether the info carries a jump target. Only in the jump case does
 * the button get an action listener; the close area always gets one.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.PopupInfo;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;

public class CheckRewardDialog extends MeilaBaseDialog
{
    private RelativeLayout closeLayout;
    private ImageView imageBg;
    private TextView titleTv;
    private TextView introTv;
    private Button lotteryBtn;
    Activity activity;
    PopupInfo info;

    /**
     * Both constructors store the activity and the info; the second passes a theme to the base
     * dialog.
     */
    public CheckRewardDialog(Activity context, PopupInfo info) {
        super(context);
        bindArgs(context, info);
    }

    public CheckRewardDialog(Activity context, int theme, PopupInfo info) {
        super(context, theme);
        bindArgs(context, info);
    }

    private void bindArgs(Activity context, PopupInfo info)
    {
        this.activity = context;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_check_dialog);

        imageBg = (ImageView) findViewById(R.id.iv_img_bg);
        titleTv = (TextView) findViewById(R.id.tv_title);
        introTv = (TextView) findViewById(R.id.tv_intro);
        lotteryBtn = (Button) findViewById(R.id.btn_lottery);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_close);

        refreshContent();
    }

    /**
     * Runs once from onCreate, after the views are bound.
     */
    private void refreshContent()
    {
        // With no info, the dialog keeps its layout defaults and no click listeners are attached,
        // not even the close one.
        if (info == null)
        {
            return;
        }

        TextHelper.setText(titleTv, info.title, activity);
        TextHelper.setText(introTv, info.intro, activity);
        lotteryBtn.setText(info.button);

        // Both jump_data and jump_label must be non-empty for the lottery look; if either is
        // missing, the plain look is used and the button has no click listener.
        if (TextUtils.isEmpty(info.jump_data) || TextUtils.isEmpty(info.jump_label))
        {
            imageBg.setBackgroundResource(R.drawable.registration_window);
            lotteryBtn.setBackgroundResource(R.drawable.shape_bg_btn_black_25_corner_10);
        }
        else
        {
            imageBg.setBackgroundResource(R.drawable.registration_window_lottery);
            lotteryBtn.setBackgroundResource(R.drawable.shape_bg_btn_f15b82_corner_10);
            lotteryBtn.setOnClickListener(new CheckRewardActionListener(this));
        }

        // Set in every case where info is present, so the dialog can always be closed.
        closeLayout.setOnClickListener(new CheckRewardCloseListener(this));
    }

    /**
     * Left empty, so being shown triggers nothing extra.
     */
    @Override
    public void hasShow() {
    }
}
