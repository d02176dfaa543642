/*
 * Edits menstrual-cycle settings: onCreate builds an empty UserMenstruationItem and shows its
 * last-period date and its period and cycle lengths, in days, each only when nonzero. A warning
 * icon gets the normal background when its warning flag is off. Clicks go to one shared listener,
 * dates come from a picker dialog created through onCreateDialog, and back() finishes the screen,
 * first jumping to MainActivity when returnToMain is set.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.UserMenstruationItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.ToastUtil;

import java.util.Calendar;

public class UserMenstruation extends Activity{

    /**
     * The returned intent carries only the target class; no item data is put into it.
     */
    public static Intent getStartActIntent(Activity activity, UserMenstruationItem menstruationItem) {
        Intent intent = new Intent(activity, UserMenstruation.class);
        return intent;
    }

    //提交
    Button submitButton;
    //最近一次经期
    TextView lastPeriodText;
    //经期持续天数
    TextView periodDaysText;
    //周期持续天数
    TextView cycleDaysText;
    //经期警告标志
    ImageView periodWarningIcon;
    //排卵警告标志
    ImageView ovulationWarningIcon;

    UserMenstruationItem menstruationItem;

    //返回主界面
    public boolean returnToMain = false;
    //parent object
    public BaseActivityGroup parentActivity;

    final Calendar calendar = Calendar.getInstance();

    int pickerYear;
    int pickerMonth;
    int pickerDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acc_edit_user_menstruation);

        //初始化
        menstruationItem = new UserMenstruationItem();
        lastPeriodText = (TextView)findViewById(R.id.user_menstrual_last_perid_time);
        periodDaysText = (TextView)findViewById(R.id.user_menstrual_continue_time);
        cycleDaysText = (TextView)findViewById(R.id.user_menstrual_period_time);
        periodWarningIcon = (ImageView)findViewById(R.id.ov_man);
        ovulationWarningIcon = (ImageView)findViewById(R.id.mess_man);

        //按钮
        View titleLayout = findViewById(R.id.user_layout_title);
        submitButton = (Button) titleLayout.findViewById(R.id.btn_commit);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交");
        submitButton.setOnClickListener(clickListener);

        //返回按钮
        ImageView backImg = (ImageView) titleLayout.findViewById(R.id.img_back);
        backImg.setOnClickListener(clickListener);

        //数据
        if (null != menstruationItem && menstruationItem.getLast_period() != 0){
            // The last-period value is shown as its raw long number, without date formatting.
            String lastPeriodStr = Long.toString(menstruationItem.getLast_period());
            lastPeriodText.setText(lastPeriodStr);
            lastPeriodText.setOnClickListener(clickListener);
        }
        if (null != menstruationItem && menstruationItem.getPeriod_days() != 0){
            // Lengths are shown with a days suffix, for example 5 becomes "5天"; only shown values
            // get a click listener.
            String periodDaysStr = "" + menstruationItem.getPeriod_days();
            periodDaysStr += "天";
            periodDaysText.setText(periodDaysStr);
            periodDaysText.setOnClickListener(clickListener);
        }
        if (null != menstruationItem && menstruationItem.getCycle_days() != 0){
            String cycleDaysStr = "" + menstruationItem.getCycle_days();
            cycleDaysStr += "天";
            cycleDaysText.setText(cycleDaysStr);
            cycleDaysText.setOnClickListener(clickListener);
        }

        //初始化警告标志
        if (!menstruationItem.isIs_peroid_warning()){
            periodWarningIcon.setBackgroundResource(R.drawable.button_img_bg_normal);
        }

        //初始化警告标志
        if (!menstruationItem.isIs_ovulation_warning()){
            ovulationWarningIcon.setBackgroundResource(R.drawable.button_img_bg_normal);
        }
    }

    //初始化日期选择器
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dialog = null;
        // Dialog id 1 is the only one built here; any other id returns null. DatePickerDialog
        // months are zero-based, so the month value 5 opens the picker on June 15, 1992.
        switch (id) {
            case 1:
                dialog = new DatePickerDialog(this, dateSetListener, 1992, 5, 15);
                break;
        }
        return dialog;
    }

    //点击事件
    private View.OnClickListener clickListener = new MenstruationClickListener(this);

    //选择日期
    android.app.DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    /**
     * Always returns true, closing the keyboard and finishing with a slide-right and zoom-exit
     * animation.
     */
    public boolean back() {
        if (returnToMain) {
            returnToMain = false;
            jumpToMainActivity();
        }
        ToastUtil.hideSoftInput(parentActivity);
        finish();
        overridePendingTransition(R.anim.slide_to_right, R.anim.zoom_exit);
        return true;
    }

    /**
     * jump to main activity
     */
    public void jumpToMainActivity() {
        Intent intent = new Intent(parentActivity, MainActivity.class);
        // NEW_TASK with CLEAR_TOP brings an existing MainActivity to the top, clearing the
        // activities above it in its task, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parentActivity.startActivity(intent);
    }
}
