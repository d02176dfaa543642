/*
 * Lets the user pick an express company from a wheel list, starting from a default name passed in
 * the intent. onCreate stores that default and builds the views. loadCompanies starts
 * ExpressCompanyLoadTask when no companies are held. CompanyWheelAdapter reads the companies field
 * on every call, so it shows whatever the list holds at that moment. The cancel and OK buttons are
 * both handled by ExpressCompanyClickListener.
 */
package com.midenix.meila.c2c.seller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ExpressCompany;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

import kankan.wheel.widget.WheelAdapter;
import kankan.wheel.widget.WheelViewWithBackGround;

/***
 * 快递公司选择ActivityView
 */

public class WheelViewExpressCompanyActivity extends BaseActivityGroup {
    WheelViewWithBackGround wheelView;
    /**
     * 标题显示
     */
    private TextView titleView;
    /**
     * 取消
     */
    private Button cancelButton;
    /**
     * 确定
     */
    private Button okButton;

    /**
     * Null until loaded, and the adapter treats null as an empty list.
     */
    List<ExpressCompany> companies;//快递公司
    /**
     * Null when the intent has no "default" extra, in which case getCurPos gives 0.
     */
    String defaultCompany;//默认快递公司
    CompanyWheelAdapter adapter;

    View.OnClickListener clickListener = new ExpressCompanyClickListener(this);


    /***
     * 获取跳转本Activity的intent
     */
    public static Intent getStartActIntent(Activity act, String company) {
        Intent intent = new Intent(act, WheelViewExpressCompanyActivity.class);
        intent.putExtra("default", company);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_set_day);
        //获取默认值
        Intent intent = getIntent();
        if (intent != null) {
            defaultCompany = intent.getStringExtra("default");
        }

        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_show_tv);
        titleView.setText("选择公司");
        cancelButton = (Button) findViewById(R.id.day_set_cancel_btn);
        okButton = (Button) findViewById(R.id.day_set_ok_btn);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        wheelView = (WheelViewWithBackGround) findViewById(R.id.wheel_day_select);
        wheelView.setTextColor(Color.GRAY);
        wheelView.setSelectedColor(0xFFFF7DA8);
        wheelView.setVisibleItems(5);

        loadCompanies();
    }

    /***
     * 加载快递公司
     * @return 已经加载返回true
     */
    boolean loadCompanies() {
        // Returns true only when a non-empty list is already held. Otherwise it starts the load
        // task and returns false immediately, before any data arrives.
        boolean isLoad = false;
        if (companies != null && companies.size() > 0) {// 已经加载
            LogUtil.d(tag, "CompanyList, has");
            isLoad = true;
        } else {// 新加载
            LogUtil.d(tag, "CompanyList, not has");
            new ExpressCompanyLoadTask(this).execute();
        }
        return isLoad;
    }


    @Override
    public boolean back() {
        // A screen opened from a push jumps to the main activity first. The flag is cleared so
        // this happens only once.
        if (isFromPush) {
            isFromPush = false;
            jumpToMainActivity();
        }
        ToastUtil.hideSoftInput(currentActivity);
        // Always finishes and reports the back press as handled.
        finish();
        return true;
    }

    /***
     * 快递公司适配器
     */
    class CompanyWheelAdapter implements WheelAdapter {

        @Override
        public int getItemsCount() {
            return companies == null ? 0 : companies.size();
        }

        @Override
        public String getItem(int index) {
            // Out-of-range indexes and entries with a null or empty name return null instead of
            // throwing.
            if (index >= 0 && index < getItemsCount()) {
                if (companies != null && companies.size() > index && companies.get(index) != null
                        && !TextUtils.isEmpty(companies.get(index).express_company_name)) {
                    return companies.get(index).express_company_name;
                } else {
                    return null;
                }
            }
            return null;
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }

        /**
         * Finds the first name matching case-insensitively; for example, with names [A, B, C], "b"
         * gives 1. An empty name, no list or no match gives 0, the first row.
         */
        public int getCurPos(String company) {
            int size = 0;
            if (companies != null && companies.size() > 0 && !TextUtils.isEmpty(company)) {
                size = companies.size();
                for (int i = 0; i < size; i++) {
                    ExpressCompany item = companies.get(i);
                    if (item.express_company_name.equalsIgnoreCase(company)) {
                        return i;
                    }
                }
            }
            return 0;
        }
    }
}
