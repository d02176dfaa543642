/*
 * Lists the user's delivery addresses in two modes, switched by the title-bar button. In mode 0
 * the list uses AddressListAdapter with a Handler, and a message 62 carrying a UserPostAddr hands
 * that address back to the caller with result code 101 and closes the screen. In mode 1 it uses
 * AddressManageAdapter, whose item listener drives delete and set-default, and it shows the add
 * bar. Both adapters hold the same addresses list, so whichever one is attached sees the loaded
 * data. Loading runs through AddressListLoadTask and AddressListReloadTask, each guarded by its
 * own busy flag.
 */
package com.midenix.meila.pay.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.AddressListAdapter;
import com.midenix.meila.adapter.AddressManageAdapter;
import com.midenix.meila.bean.UserPostAddr;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>收货地址管理</p>
 */
public class AddressManageActivity extends BaseActivityGroup {
    class AddressResultCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 62:
                    if (msg.obj != null && msg.obj instanceof UserPostAddr) {
                        UserPostAddr address = (UserPostAddr) msg.obj;
                        Intent intent = new Intent();
                        intent.putExtra("data", address);
                        currentActivity.setResult(101, intent);
                        currentActivity.finish();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler built from a callback.
            return false;

        }
    }
    private ImageView leftIcon;
    private TextView titleView;
    private Button rightButton;
    private ListView listView;
    AutoLoadListView refreshList;
    AddressListAdapter manageAdapter;
    AddressManageAdapter selectAdapter;
    private RelativeLayout bottomBar;
    private LinearLayout addBar;
    List<UserPostAddr> addresses;
    private Handler handler;
    /**
     * 0 attaches manageAdapter with no bottom bar, 1 attaches selectAdapter with the bar shown;
     * refreshView applies the value.
     */
    int editMode = 0;
    /**
     * When true, both load methods skip the progress dialog.
     */
    boolean silentLoad = false;
    View.OnClickListener clickListener = new AddressManageClickListener(this);
    AddressManageAdapter.AddressActionListener adapterListener = new AddressItemListener(this);
    private void initViews() {
        leftIcon = (ImageView) findViewById(R.id.left_iv);
        titleView = (TextView) findViewById(R.id.title_tv);
        rightButton = (Button) findViewById(R.id.right_btn);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom);
        addBar = (LinearLayout) findViewById(R.id.address_add);

        refreshList = (AutoLoadListView) findViewById(R.id.address_list);
        listView = refreshList.getRefreshableView();
        refreshList.setFooterVisible(false);
        refreshList.setOnRefreshListener(new AddressRefreshListener(this));
    }

    boolean loadingAddrs = false;
    final void refreshView() {
        // Mode 1 shows the manage title and a done button; mode 0 shows the normal title and a
        // manage button.
        titleView.setText(editMode == 1 ? R.string.address_manage_title : R.string.address_nomal_title);
        rightButton.setText(editMode == 1 ? R.string.title_right_done : R.string.title_right_manage);
        rightButton.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
        if (editMode == 0) {
            listView.setAdapter(manageAdapter);
        } else {
            listView.setAdapter(selectAdapter);
        }
    }

    /**
     * <p>绑定点击事件</p>
     */
    private void bindListeners() {
        leftIcon.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        addBar.setOnClickListener(clickListener);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes, for any request code; other result codes are ignored.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK) {
            loadAddresses();
            reloadAddrList();
        }
    }

    /**
     * The slug is read first, so a bad position throws before the progress dialog shows or any
     * task starts; the exception is only logged.
     */
    public void doDelAddr(int position) {
        try {
            String slug = addresses.get(position).slug;
            showProgressDlg();
            new DeleteAddressTask(this, slug, position).execute();
        } catch (Exception e) {
            LogUtil.e(tag, e);
        }
    }

    public void setDefaultAddr(int position) {
        // The local default flag is cleared before the request and outside the try, so it is
        // cleared even when the position is invalid.
        clearDefaultFlag();
        try {
            String slug = addresses.get(position).slug;
            showProgressDlg();
            new SetDefaultAddressTask(this, slug, position).execute();
        } catch (Exception e) {
            LogUtil.e(tag, e);
        }
    }
    /**
     * Stops at the first default found, so only one entry's flag is cleared per call.
     */
    private void clearDefaultFlag() {
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).is_default) {
                addresses.get(i).is_default = false;
                break;
            }
        }
    }
    boolean loadingDefault = false;
    /**
     * While loadingAddrs is set, further calls do nothing; this method sets it but never clears
     * it.
     */
    final void loadAddresses() {
        if (!loadingAddrs) {
            loadingAddrs = true;
            if (!silentLoad) {
                showProgressDlg();
            }
            new AddressListLoadTask(this).execute();
        }
    }
    /**
     * Same guard as loadAddresses with its own flag, so a load and a reload can run at the same
     * time.
     */
    final void reloadAddrList() {
        if (!loadingDefault) {
            loadingDefault = true;
            if (!silentLoad) {
                showProgressDlg();
            }
            new AddressListReloadTask(this).execute();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address_manage);
        // The handler, the list and both adapters are made before the views, so refreshView can
        // attach an adapter straight away.
        handler = new Handler(new AddressResultCallback());
        addresses = new ArrayList<UserPostAddr>();
        manageAdapter = new AddressListAdapter(currentActivity, handler);
        manageAdapter.setDataList(addresses);
        selectAdapter = new AddressManageAdapter(currentActivity, adapterListener);
        selectAdapter.setDataList(addresses);

        loadAddresses();

        initViews();
        // Needs the views found by initViews, so it must come after it.
        refreshView();
        bindListeners();
    }

    /**
     * Only flips the mode; the screen changes only when refreshView runs afterwards.
     */
    final void toggleEditMode() {
        if (editMode == 0) {
            editMode = 1;
        } else {
            editMode = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static Intent getStartActIntent(Context context) {
        return new Intent(context, AddressManageActivity.class);
    }
}
