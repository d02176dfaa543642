/*
 * Collects a mailing address for a trial: a name, a region of province, city and county, a street
 * line and a phone number. onCreate reads the trial slug from the start intent, wires all four
 * inputs to one shared click listener and starts a load task. The addr field holds the region
 * objects. A successful activity result replaces them through onActivityResult, and updateAddrText
 * then redraws the region line. submit checks the inputs in a fixed order and, once all are
 * filled, starts a save task with the trimmed texts and the region ids.
 */
package com.midenix.meila.home.trial;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.AddrCity;
import com.midenix.meila.bean.AddrCounty;
import com.midenix.meila.bean.AddrProvince;
import com.midenix.meila.bean.UserPostAddr;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

public class TrialInputAddrActivity extends BaseActivityGroup
{
    String trialSlug;
    EditText nameEdit;
    EditText addrEdit;
    EditText extAddrEdit;
    EditText phoneEdit;
    /**
     * Holds the chosen province, city and county plus any name, street and phone to show. It stays
     * null until it is set or until a successful activity result creates it, and submit refuses to
     * send while it is null.
     */
    UserPostAddr addr;

    /**
     * The extra key "trial slug" must match the one onCreate reads; a missing or empty slug makes
     * the activity leave at once.
     */
    public static Intent getStartActIntent(Context context, String slug) {
        Intent i = new Intent(context, TrialInputAddrActivity.class);
        i.putExtra("trial slug", slug);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trial_input);

        this.trialSlug = this.getIntent().getStringExtra("trial slug");
        // Without a slug, back() is called and onCreate returns before any view is looked up, so
        // initViews and loadUserAddr never run.
        if(TextUtils.isEmpty(this.trialSlug)) {
            back();
            return;
        }

        initViews();

        loadUserAddr();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result whatever resultCode is, so the right arrow is restored on the
        // address field even when the returning screen was cancelled.
        Drawable right = this.getResources().getDrawable(R.drawable.arrow_right);
        // setCompoundDrawables only draws a drawable whose bounds are already set, so they are set
        // to its intrinsic size first.
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        this.addrEdit.setCompoundDrawables(null, null, right, null);

        if(resultCode == RESULT_OK) {
            // A result can arrive before any address exists, so an empty UserPostAddr is created
            // to hold the picked region.
            if(this.addr == null) this.addr = new UserPostAddr();

            // Each level is replaced outright and a missing extra clears it, so a result carrying
            // only a province drops any earlier city and county; the county is read from the key
            // "addr country".
            if (data.getSerializableExtra("addr province") != null)
                this.addr.province = (AddrProvince) data.getSerializableExtra("addr province");
            else
                this.addr.province = null;

            if (data.getSerializableExtra("addr city") != null)
                this.addr.city = (AddrCity) data.getSerializableExtra("addr city");
            else
                this.addr.city = null;

            if (data.getSerializableExtra("addr country") != null)
                this.addr.county = (AddrCounty) data.getSerializableExtra("addr country");
            else
                this.addr.county = null;

            // Example: province "P", city "C" and no county give the region text "P C".
            updateAddrText();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    void initViews()
    {
        // header
        RelativeLayout headerLayout = (RelativeLayout) this.findViewById(R.id.header);
        headerLayout.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        TextView mTitleTv = (TextView) headerLayout.findViewById(R.id.title_tv);
        mTitleTv.setText("填写资料");
        Button mFuncBtn = (Button)headerLayout.findViewById(R.id.right_btn);
        mFuncBtn.setVisibility(View.VISIBLE);
        mFuncBtn.setText(R.string.complete);
        mFuncBtn.setOnClickListener(clickListener);

        // input views
        this.nameEdit = (EditText)this.findViewById(R.id.et1);
        this.addrEdit = (EditText)this.findViewById(R.id.et2);
        this.extAddrEdit = (EditText)this.findViewById(R.id.et3);
        this.phoneEdit = (EditText)this.findViewById(R.id.et4);

        // clickListener is a field initializer and so already exists when onCreate calls this; all
        // four inputs send their taps to that one listener.
        nameEdit.setOnClickListener(clickListener);
        addrEdit.setOnClickListener(clickListener);
        extAddrEdit.setOnClickListener(clickListener);
        phoneEdit.setOnClickListener(clickListener);

        // set focus
        this.addrEdit.requestFocus();
    }

    // ==========================================================
    // user logic function
    // ==========================================================
    void loadUserAddr() {
        new UserPostAddrLoadTask(this).execute();
    }

    /**
     * Copies addr into the inputs and skips blank values, so text already in a field stays. The
     * region line is built as the province, then " city", then " county", the same way
     * updateAddrText builds it.
     */
    void fillFields() {
        if(this.addr == null)
            return;

        if(!TextUtils.isEmpty(this.addr.name))
            this.nameEdit.setText(this.addr.name);
        if(this.addr.province != null && this.addr.province.name != null)
            this.addrEdit.setText(this.addr.province.name);
        if(this.addr.city != null && this.addr.city.name != null)
            this.addrEdit.append(" " + this.addr.city.name);
        if(this.addr.county != null && this.addr.county.name != null)
            this.addrEdit.append(" " + this.addr.county.name);
        if(!TextUtils.isEmpty(this.addr.ext_address))
            this.extAddrEdit.setText(this.addr.ext_address);
        if(!TextUtils.isEmpty(this.addr.cellphone))
            this.phoneEdit.setText(this.addr.cellphone);
    }

    /**
     * Rebuilds only the region line. setText runs only when a province name exists; without one,
     * the city and county names are appended to whatever the field already holds.
     */
    void updateAddrText() {
        if(this.addr == null)
            return;
        if(this.addr.province != null && this.addr.province.name != null)
            this.addrEdit.setText(this.addr.province.name);
        if(this.addr.city != null && this.addr.city.name != null)
            this.addrEdit.append(" " + this.addr.city.name);
        if(this.addr.county != null && this.addr.county.name != null)
            this.addrEdit.append(" " + this.addr.county.name);
    }

    /**
     * The check order decides which hint appears: a null addr first, then the first empty field
     * among name, region, street and phone.
     */
    void submit() {
        if(this.addr == null) {
            ToastUtil.displayToast(currentActivity, R.string.trial_input_addr1_hint);
        } else {
            String name = nameEdit.getText().toString().trim();
            // A missing region level is sent as an empty string rather than null, so a
            // province-only address sends city_id and county_id empty.
            String province_id = (this.addr.province == null ? "" : this.addr.province.id);
            String city_id = (this.addr.city == null ? "" : this.addr.city.id);
            String county_id = (this.addr.county == null ? "" : this.addr.county.id);
            String address_detail = this.extAddrEdit.getText().toString().trim();
            String cellphone = this.phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(this.nameEdit.getText())) {
                ToastUtil.displayToast(currentActivity, R.string.trial_input_name_hint);
            } else if (TextUtils.isEmpty(this.addrEdit.getText())) {
                ToastUtil.displayToast(currentActivity, R.string.trial_input_addr1_hint);
            } else if (TextUtils.isEmpty(this.extAddrEdit.getText())) {
                ToastUtil.displayToast(currentActivity, R.string.trial_input_addr2_hint);
            } else if (TextUtils.isEmpty(this.phoneEdit.getText())) {
                ToastUtil.displayToast(currentActivity, R.string.trial_input_phone_hint);
            } else {
                // Reached only when every input has text; the trimmed values go to the save task
                // in the order name, phone, the three region ids, street.
                new UserPostAddrSaveTask(this, name, cellphone, province_id, city_id, county_id, address_detail).execute();
            }
        }
    }

    // ==========================================================
    // ui event handler
    // ==========================================================
    View.OnClickListener clickListener = new TrialInputAddrClickListener(this);

}
