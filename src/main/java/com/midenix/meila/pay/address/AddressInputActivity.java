/*
 * Edits one delivery address: receiver name, phone, district and detail line, saved through
 * AddressSaveTask when the title-bar save button is pressed. The two getStartActIntent overloads
 * open it in one of two ways. With an address slug, PayAddrLoadTask fetches the user's addresses
 * and fills the form with the matching one. With a slug plus a serialized address, the form is
 * filled at once. Tapping the district opens DistrictPickerActivity, whose result rewrites the
 * province, city and county of the shared address field before the district line is redrawn;
 * doComplete validates the form and reads region ids from that same field.
 */
package com.midenix.meila.pay.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.AddrCity;
import com.midenix.meila.bean.AddrCounty;
import com.midenix.meila.bean.AddrProvince;
import com.midenix.meila.bean.UserPostAddr;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

public class AddressInputActivity extends BaseActivityGroup {
    private ImageView leftIcon;
    private TextView titleView;
    private Button rightButton;
    private EditText receiverEdit, phoneEdit, detailEdit;
    private TextView districtView;
    /**
     * Slug of a saved address to look up on the server; PayAddrLoadTask compares each loaded
     * entry's slug against it.
     */
    String addressSlug;
    /**
     * Slug that comes with a serialized address; the passed address is used only when both are
     * present.
     */
    String dataSlug;
    private String titleText;
    /**
     * Set to true once the passed address has filled the form.
     */
    boolean dataLoaded = false;
    /**
     * Address being edited, written by onCreate, PayAddrLoadTask and the district picker result;
     * doComplete refuses to save while it is still null.
     */
    UserPostAddr address;
    private UserPostAddr passedAddress;
  /**
   * One listener instance serves the title bar and all four input views.
   */
  View.OnClickListener clickListener = new AddressInputClickListener(this);

    private void initTitleBar() {
        leftIcon = (ImageView) findViewById(R.id.left_iv);
        titleView = (TextView) findViewById(R.id.title_tv);
        // A title passed in the title_text extra wins; otherwise the default input title is shown.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        } else {
            titleView.setText(R.string.address_input_title);
        }
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setText(R.string.title_right_save);
        rightButton.setVisibility(View.VISIBLE);

        leftIcon.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
    }

    private void initViews() {
        initTitleBar();
        receiverEdit = (EditText) findViewById(R.id.receiver_text);
        phoneEdit = (EditText) findViewById(R.id.phone_text);
        districtView = (TextView) findViewById(R.id.district_text);
        detailEdit = (EditText) findViewById(R.id.detail_text);
        // The edit boxes get the listener too, but it has no case for their ids, so their clicks
        // change nothing.
        receiverEdit.setOnClickListener(clickListener);
        phoneEdit.setOnClickListener(clickListener);
        districtView.setOnClickListener(clickListener);
        detailEdit.setOnClickListener(clickListener);
        districtView.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address_input);
        if (getIntent() != null) {
            // These keys must match the ones written by the getStartActIntent overloads, including
            // the space in "address slug".
            addressSlug = getIntent().getStringExtra("address slug");
            titleText = getIntent().getStringExtra("title_text");
            dataSlug = getIntent().getStringExtra("slug");
            passedAddress = (UserPostAddr)getIntent().getSerializableExtra("data");
        }
        // Must run after setContentView, since each findViewById looks in the inflated layout.
        initViews();
        // The server load is asynchronous, so when a slug and a passed address are both present,
        // the passed one fills the form now and the load result may replace it later.
        if (!TextUtils.isEmpty(addressSlug)) {
            getUserReceiveAddr();
        }
        if (!TextUtils.isEmpty(dataSlug) && passedAddress != null) {
            if (address == null) {
                address = new UserPostAddr();
            }
            address = passedAddress;
            fillDataToViews();
            dataLoaded = true;
        }
    }

    /**
     * Any OK result redraws the district whatever the request code; a cancelled picker leaves the
     * address untouched.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (address == null) {
                address = new UserPostAddr();
            }
            // Each level is either replaced or cleared, so a result without a city or county extra
            // drops the earlier choice; the county comes from the "addr country" key.
            if (data.getSerializableExtra("addr province") != null) {
                address.province = (AddrProvince)data.getSerializableExtra("addr province");
            } else {
                address.province = null;
            }
            if (data.getSerializableExtra("addr city") != null) {
                address.city = (AddrCity)data.getSerializableExtra("addr city");
            } else {
                address.city = null;
            }
            if (data.getSerializableExtra("addr country") != null) {
                address.county = (AddrCounty)data.getSerializableExtra("addr country");
            } else {
                address.county = null;
            }
            fillAddrData();
        }
    }

    /**
     * Rebuilds the district line as province, city and county names joined by single spaces, e.g.
     * province P, city C and county K give "P C K"; a null name skips that part.
     */
    public void fillAddrData() {
        if (address != null) {
            if (address.province != null && address.province.name != null) {
                districtView.setText(address.province.name);
            }
            if (address.city != null && address.city.name != null) {
                districtView.append(" " + address.city.name);
            }
            if (address.county != null && address.county.name != null) {
                districtView.append(" " + address.county.name);
            }
        }
    }

    public void getUserReceiveAddr() {
        new PayAddrLoadTask(this).execute();
    }

    /**
     * Copies the address into the form, skipping empty or null values, which therefore leave the
     * view's current text in place rather than clearing it.
     */
    public void fillDataToViews() {
        if (address != null) {
            if (!TextUtils.isEmpty(address.name)) {
                receiverEdit.setText(address.name);
            }
            if (!TextUtils.isEmpty(address.cellphone)) {
                phoneEdit.setText(address.cellphone);
            }
            if (address.province != null && address.province.name != null) {
                districtView.setText(address.province.name);
            }
            if (address.city != null && address.city.name != null) {
                districtView.append(" " + address.city.name);
            }
            if (address.county != null && address.county.name != null) {
                districtView.append(" " + address.county.name);
            }
            if (!TextUtils.isEmpty(address.ext_address)) {
                detailEdit.setText(address.ext_address);
            }
        }
    }

    /**
     * Guards doComplete against a second save; each validation failure clears it, but it is not
     * cleared here once the save task starts.
     */
    boolean submitting = false;
    public void doComplete() {
        if (submitting) {
            return;
        } else {
            submitting = true;
        }
        // No address object means no district was ever chosen or loaded, so the district hint is
        // shown.
        if (address == null) {
            submitting = false;
            ToastUtil.displayToast(currentActivity, R.string.trial_input_addr1_hint);
            return;
        }
        String userName = receiverEdit.getText().toString().trim();
        // A missing level is sent as an empty id.
        String provinceId = address.province == null ? "" : address.province.id;
        String cityId = address.city == null ? "" : address.city.id;
        String countyId = address.county == null ? "" : address.county.id;
        String detail = detailEdit.getText().toString().trim();
        String mobile = phoneEdit.getText().toString().trim();
        // Checks run in form order and stop at the first empty field, each with its own hint
        // toast; they test the raw text, while the values sent are the trimmed ones.
        if (TextUtils.isEmpty(receiverEdit.getText())) {
            submitting = false;
            ToastUtil.displayToast(currentActivity, R.string.trial_input_name_hint);
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            submitting = false;
            ToastUtil.displayToast(currentActivity, R.string.trial_input_phone_hint);
            return;
        }
        if (TextUtils.isEmpty(districtView.getText())) {
            submitting = false;
            ToastUtil.displayToast(currentActivity, R.string.trial_input_addr1_hint);
            return;
        }
        if (TextUtils.isEmpty(detailEdit.getText())) {
            submitting = false;
            ToastUtil.displayToast(currentActivity, R.string.trial_input_addr2_hint);
            return;
        }
        // Sends the trimmed fields and the three region ids in the background.
        new AddressSaveTask(this, userName, mobile, provinceId, cityId, countyId, detail).execute();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Intent for editing a saved address by slug; an empty slug is left out, so the form opens
     * blank and no server load starts.
     */
    public static Intent getStartActIntent(Context context, String addressSlug) {
        Intent t = new Intent(context, AddressInputActivity.class);
        if (!TextUtils.isEmpty(addressSlug)) {
            t.putExtra("address slug", addressSlug);
        }
        return t;
    }
    /**
     * Intent for editing an address already in hand; each extra is added only when present, and
     * onCreate uses the address only if the slug came with it.
     */
    public static Intent getStartActIntent(Context context, String slug, UserPostAddr address, String titleText) {
        Intent t = new Intent(context, AddressInputActivity.class);
        if (address != null) {
            t.putExtra("data", address);
        }
        if (!TextUtils.isEmpty(slug)) {
            t.putExtra("slug", slug);
        }
        if (!TextUtils.isEmpty(titleText)) {
            t.putExtra("title_text", titleText);
        }
        return t;
    }
}
