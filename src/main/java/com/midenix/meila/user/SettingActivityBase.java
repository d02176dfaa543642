/*
 * A settings screen that keeps every row of its list as a SettingCellInfo in one map keyed by tag
 * and passes that map to a SettingCellAdapter. onCreate reads the user and setting type from the
 * intent, and getShareBar then builds every cell, all hidden at first. The refresh and show
 * methods later switch cells to visible and fill their right-hand text from the local User,
 * preferences and version info, calling notifyDataSetChanged after each change. Cache clearing,
 * profile saving, account binding and version checks run as AsyncTasks, and onAuthOk picks what
 * follows a login from shareAction. Cells must exist before any refresh or show method runs,
 * because they call cellInfos.get on literal tags without null checks.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.adapter.SettingCellAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.api.AppVersionUpdater;
import com.midenix.meila.bean.CheckVersion;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ResponseCacheItemModel;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.SettingCellInfo;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.menu.pushgudie.PushGuideManager;
import com.midenix.meila.openplatform.OpenPlatformHelper;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.openplatform.bean.UserOpenplatformQzone;
import com.midenix.meila.push.PushMessageHelper;
import com.midenix.meila.user.more.AboutActivity;
import com.midenix.meila.user.more.MoreAppActivity;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.dialog.ListAlertDialog;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;
import com.midenix.meila.widget.dialog.UserBindOtherAccountDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

public class SettingActivityBase extends ShareActivity implements View.OnClickListener{

    /**
     * Request codes for startActivityForResult. The onActivityResult shown below handles only
     * requestAvatarList and requestInterest; openGallery and openCamera launch with
     * requestChoosePhoto and requestTakePhoto.
     */
    private final int requestChoosePhoto = 9;
    private final int requestTakePhoto   = 10;
    final int         requestAvatarList = 11;
    final int         requestSkinType = 12;
    public final int     requestBirthday = 13;
    public final int     requestNickname = 14;
    public final int     requestInterest = 15;
    
    private final float pageRatio = 0.069565214f;
    private final int stateView = 1;
    private final int stateEdit = 2;
    private final int stateBind = 3;
    
    /**
     * Taken from the "setting type" intent extra, with 0 when it is absent. In refreshUserCells a
     * value of 1 hides the bind-phone/account cell whatever the user's state.
     */
    public int         settingType = 0;

    private AutoLoadListView pullListView;
    private ListView    listView;
    TextView            titleView;
    SettingCellAdapter  adapter;
    ClearCacheManager   cacheManager;
    User                user;
    /**
     * A LinkedHashMap keeps insertion order, so iterating it follows the order in which
     * initUserCellInfo and initSystemCellInfo put their cells. Every other method reaches a cell
     * through the same literal tag, so renaming a tag means changing every get call that uses it,
     * or get returns null and the caller throws.
     */
    LinkedHashMap<String, SettingCellInfo> cellInfos;
    /**
     * Birth date parts handed to the DatePickerDialog. birthMonth follows Calendar.MONTH, which
     * counts from 0, not 1.
     */
    int                 birthYear;
    int                 birthMonth;
    int                 birthDay;
    public String interest;
    User cachedUser;
    UserBindOtherAccountDialog bindDialog;
    /**
     * Gets cell taps from the adapter. It is built at field initialisation, before onCreate,
     * because onCreate passes it to the adapter constructor.
     */
    private SettingCellAdapter.OnCellSelectedListener bindListener = new SettingItemClickListener(this);
    /**
     * Lets the first onResume skip refreshUserInfoCells, since getShareBar already filled those
     * cells during onCreate.
     */
    boolean firstResume = true;
    AppVersionUpdater   downloader;
    CheckVersion        versionInfo;
    /**
     * Set when a CheckVersionTask starts, so a second checkVersion call does not start another
     * task while versionInfo is still null.
     */
    boolean             versionChecking = false;
    /**
     * Set only in onCreate, and only when the intent carried a user. It decides which cells
     * getShareBar builds, and whether refreshUserInfoCells and showSystemImfo touch the
     * account-only cells.
     */
    boolean             loggedIn=false;
    ClipboardManager    clipboard;
    /**
     * Holds the MediaStore row created by openCamera, where the camera app is asked to write its
     * picture.
     */
    private Uri         photoUri;
    PushMessageHelper pushHelper;

    @Override
    public void onClick(View v) {
    	
    }
    
    /**
     * Any exception from the news refresh is swallowed so that logout still goes ahead. The result
     * of User.clearUser decides the rest. On success the activity finishes with a slide-right
     * animation, the main screen switches to tab index 3, and a "user logout" broadcast goes out.
     * On failure only an error toast is shown and the screen stays open.
     */
    public void logOut() {
        try{
            MainActivity.instance.refreshNews();
        }
        catch(Exception ex)
        {
            
        }
        boolean res = User.clearUser();
        if (res) {
            this.finish();
            this.overridePendingTransition(
                    R.anim.slide_right_in, R.anim.slide_right_out);
            MainActivity.instance.switchTab(3);
            sendBroadcast(new Intent("user logout"));
        }
        else {
            ToastUtil.displayToastCenter(this, R.string.user_login_out_error);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_infosetting2);
        
        user = (User) getIntent().getSerializableExtra("user");
        settingType = getIntent().getIntExtra("setting type", 0);
        cacheManager = new ClearCacheManager();
        pushHelper = new PushMessageHelper(this);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cellInfos = new LinkedHashMap<String, SettingCellInfo>();
        adapter = new SettingCellAdapter(currentActivity, bindListener);
        if (user != null)
            loggedIn=true;
        
        getShareBar();
        checkVersion(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        OpenPlatformHelper.getHelper().onResume();
        if (loadLocalUser() && !firstResume)
            refreshUserInfoCells();
        else
            firstResume = false;
        
        refreshUserCells();
    }

    

    @Override
    protected void onDestroy() {
        if (cacheManager != null)
            cacheManager.cancelAllTask();
        if (downloader != null) {
            downloader.unregisterDownloadBroadcast();
        }
        super.onDestroy();
    }

    @Override
    public void onAuthCanceled() {
        //登录取消。不提示
        super.onAuthCanceled();
    }

    @Override
    public void onAuthFailed(String errorInfo) {
        super.onAuthFailed(errorInfo);
        //登录失败。提示
        ToastUtil.displayToast(currentActivity, errorInfo);
        this.finish();
    }

    /**
     * Returns true only when a locally stored user has a non-empty slug, and in that case replaces
     * the user field. Any exception while loading is swallowed and treated as no user, leaving the
     * field unchanged.
     */
    private boolean loadLocalUser() {
        boolean ret = false;
        try {
            User localUser = User.getLocalUser();
            if (localUser != null && !TextUtils.isEmpty(localUser.slug)) {
                user = localUser;
                logUserInfo();
                ret = true;
            }
        } catch (Exception ex) {
        }
        return ret;
    }

    /**
     * Wires the back arrow to SettingBackClickListener and sets the fixed system-settings title.
     */
    private void initTitleBar() {
        ImageView back_btn = (ImageView) findViewById(R.id.left_iv);
        back_btn.setOnClickListener(new SettingBackClickListener(this));

        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(R.string.system_setting_title);
    }

    /**
     * Starts from today's date and uses the stored birthday only when DateUtils returns exactly
     * three parts. Example: parts {1990, 5, 20} give c.set(1990, 4, 20), so birthMonth is 4, the
     * zero-based form DatePickerDialog expects for May. A missing or malformed birthday leaves the
     * picker on today.
     */
    private void initBirthdayDate() {
        final Calendar c = Calendar.getInstance();
        Integer birthDate[] = DateUtils.getDateList(user.birthday);
        if (birthDate != null && birthDate.length == 3)
            c.set(birthDate[0], birthDate[1]-1, birthDate[2]);
        birthYear = c.get(Calendar.YEAR);
        birthMonth = c.get(Calendar.MONTH);
        birthDay = c.get(Calendar.DAY_OF_MONTH);
    }

    protected void getShareBar() {
        // Builds the title bar, list and cells. The list content is made locally, so the auto-load
        // list is marked as fully loaded and its footer is hidden.
        initTitleBar();

        pullListView = (AutoLoadListView) findViewById(R.id.pull_listview);
        listView = pullListView.getRefreshableView();

        pullListView.isLoadedAllItems = true;
        pullListView.onAutoLoadComplete(false);
        pullListView.setFooterVisible(false);
        
        listView.setAdapter(adapter);

        // Logged in: the user cells are put first, then the system cells, into the same map, and
        // the profile text is filled. No cell is made visible in this branch; all stay GONE until
        // showUserCellImfo or showSystemImfo runs. Logged out: only the system cells exist and
        // they are shown at once.
        if (loggedIn) {
            initUserCellInfo();
            initSystemCellInfo();
            initBirthdayDate();
            refreshUserInfoCells();
        }
        else
        {
            initSystemCellInfo();
            showSystemImfo(true);
        }

        // 刷新系统管理的pushSwitch按钮
        refreshSystemInfo();
        // The bind dialog is made here because onAuthOk reads bindDialog.isChecked() for the
        // otherbind action.
        bindDialog = new UserBindOtherAccountDialog(this);
        bindDialog.setOnBindAuthListener(new OtherAccountAuthListener(SettingActivityBase.this));
    }

    

    /**
     * Reads switch states from preferences. "msgpushstate" defaults to true.
     * "is_open_small_img_mode" defaults to false and drives the cell tagged
     * "3g_load_high_quality_img". It also sets the version name and starts an asynchronous
     * cache-size count. Both branches of getShareBar create these cells, so this is safe to call
     * after it.
     */
    public void refreshSystemInfo() {
        cellInfos.get("msg_push").isSwitchOn = PrefUtil.loadBoolean("msgpushstate", true);
        cellInfos.get("3g_load_high_quality_img").isSwitchOn = PrefUtil.loadBoolean("is_open_small_img_mode", false);
        cellInfos.get("vesion").rightTex = AppUtils.getApplicationVersionName();
        refreshCacheSize();
        
        adapter.notifyDataSetChanged();
    }

    void refreshUserCells() {
        // Rereads the local user on every call, which can set the field to null after a logout.
        // The personal-data hint changes only when User.isUserValid() is true; otherwise its text
        // is left as it was.
        user = User.getLocalUser();
        SettingCellInfo personalInfo = cellInfos.get("personal_data");
        if (User.isUserValid()) {
            if (!isUserInfoComplete()) {
                personalInfo.rightTex = getString(R.string.userinfo_complete_info_income);
            } else {
                personalInfo.rightTex = "";
            }
        }
        
        // The bind cell is hidden when there is no user or settingType is 1. Otherwise a
        // phone-login user sees the bind-account title with the account string. Everyone else sees
        // the bind-phone title with the short phone number, or empty text if no phone is bound.
        SettingCellInfo bindDataInfo = cellInfos.get("bind_phonenum or account");
        if (user!=null) {
            if(settingType == 1) {
                bindDataInfo.cell_visiable = View.GONE;
            }else {
            	bindDataInfo.cell_visiable = View.VISIBLE;
                if (user.isCellPhoneLogin()) {
                    bindDataInfo.cell_title = getString(R.string.userinfo_bind_account);
                    bindDataInfo.rightTex = user.getBindAccountStr();
                } else {
                    bindDataInfo.cell_title = getString(R.string.userinfo_bind_phonenum);
                    if (user.isCellPhoneBind()) {
                        bindDataInfo.rightTex = user.getCellPhoneSimple();
                    } else {
                        bindDataInfo.rightTex = "";
                    }
                }
            }
        } 
        else
        {
        	bindDataInfo.cell_visiable = View.GONE;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Creates the nine profile cells, all GONE. cell_location sets where each cell sits in its
     * visual group, for example the header at the top with no divider and the register time at the
     * bottom. Each of the two init methods hands the same map to the adapter again.
     */
    void initUserCellInfo() {
        SettingCellInfo infomationText = new SettingCellInfo(SettingCellInfo.TYPE_ONLY_INFOMATION);
        infomationText.cell_tag = "infomation_text";
        infomationText.cell_title = getString(R.string.setting_user_infomation_text);
        infomationText.cell_location = SettingCellInfo.LOC_TOP_NO_DIVIDE;
        infomationText.cell_visiable = View.GONE;
        cellInfos.put(infomationText.cell_tag, infomationText);

        SettingCellInfo userHead = new SettingCellInfo(SettingCellInfo.TYPE_HEADER_ICON);
        userHead.cell_tag = "user_header";
        userHead.cell_title = getString(R.string.setting_user_header);
        userHead.cell_location = SettingCellInfo.LOC_TOP_NO_DIVIDE;
        userHead.cell_visiable = View.GONE;
        cellInfos.put(userHead.cell_tag, userHead);

        SettingCellInfo nickName = new SettingCellInfo(SettingCellInfo.TYPE_TEXT_AND_IMG);
        nickName.cell_tag = "user_name";
        nickName.cell_title = getString(R.string.setting_user_name);
        nickName.cell_location = SettingCellInfo.LOC_BOTTOM;
        nickName.cell_visiable = View.GONE;
        cellInfos.put(nickName.cell_tag, nickName);

        SettingCellInfo sex = new SettingCellInfo(SettingCellInfo.TYPE_TEXT_AND_IMG);
        sex.cell_tag = "user_sex";
        sex.cell_title = getString(R.string.setting_user_sex);
        sex.cell_location = SettingCellInfo.LOC_TOP;
        sex.cell_visiable = View.GONE;
        cellInfos.put(sex.cell_tag, sex);
        
        SettingCellInfo birthday = new SettingCellInfo(SettingCellInfo.TYPE_TEXT_AND_IMG);
        birthday.cell_tag = "user_birthday";
        birthday.cell_title = getString(R.string.setting_user_birthday);
        birthday.cell_location = SettingCellInfo.LOC_MID;
        birthday.cell_visiable = View.GONE;
        cellInfos.put(birthday.cell_tag, birthday);

        SettingCellInfo skinType = new SettingCellInfo(SettingCellInfo.TYPE_TEXT_AND_IMG);
        skinType.cell_tag = "user_sking_type";
        skinType.cell_title = getString(R.string.setting_user_sking_type);
        skinType.cell_location = SettingCellInfo.LOC_MID;
        skinType.cell_visiable = View.GONE;
        cellInfos.put(skinType.cell_tag, skinType);
        
        SettingCellInfo interest = new SettingCellInfo(SettingCellInfo.TYPE_TEXT_AND_IMG);
        interest.cell_tag = "personal_interest";
        interest.cell_title = getString(R.string.interest_setting_title);
        interest.cell_location = SettingCellInfo.LOC_MID;
        interest.cell_visiable = View.GONE;
        cellInfos.put(interest.cell_tag, interest);
        
        SettingCellInfo mlCode = new SettingCellInfo(SettingCellInfo.TYPE_TEXT_AND_IMG);
        mlCode.cell_tag = "meila_code";
        mlCode.cell_title = getString(R.string.setting_meila_code);
        mlCode.cell_location = SettingCellInfo.LOC_TOP;
        mlCode.cell_visiable = View.GONE;
        cellInfos.put(mlCode.cell_tag, mlCode);
        
        SettingCellInfo registTime = new SettingCellInfo(SettingCellInfo.TYPE_ONLY_TEXT);
        registTime.cell_tag = "regist_time";
        registTime.cell_title = getString(R.string.setting_register_time);
        registTime.cell_location = SettingCellInfo.LOC_BOTTOM;
        registTime.cell_visiable = View.GONE;
        cellInfos.put(registTime.cell_tag, registTime);

        adapter.setDataMap(cellInfos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates the fourteen system and account cells, all GONE. The personal-data cell starts with
     * the "complete your info" hint whenever isUserInfoComplete is false, which includes the case
     * where user is still null.
     */
    public void initSystemCellInfo() {
        SettingCellInfo personalInfo = new SettingCellInfo(SettingCellInfo.TYPE_SPECIALTEXT_AND_IMG);
        personalInfo.cell_tag = "personal_data";
        personalInfo.cell_title = getString(R.string.userinfo_persional_data);
        personalInfo.cell_location = SettingCellInfo.LOC_TOP_NO_DIVIDE;
        if (!isUserInfoComplete())
            personalInfo.rightTex = getString(R.string.userinfo_complete_info_income);
        personalInfo.cell_visiable = View.GONE;
        cellInfos.put(personalInfo.cell_tag, personalInfo);

        SettingCellInfo bindPhone = new SettingCellInfo(SettingCellInfo.TYPE_SHOW_PR);
        bindPhone.cell_tag = "bind_phonenum or account";
        bindPhone.cell_title = getString(R.string.userinfo_bind_phonenum);
        bindPhone.cell_location = SettingCellInfo.LOC_MID;
        bindPhone.cell_visiable = View.GONE;
        cellInfos.put(bindPhone.cell_tag, bindPhone);
        
        SettingCellInfo shippingAddress = new SettingCellInfo(SettingCellInfo.TYPE_ONLY_IMG);
        shippingAddress.cell_tag = "shipping_address";
        shippingAddress.cell_title = getString(R.string.shipping_address);
        shippingAddress.cell_location = SettingCellInfo.LOC_BOTTOM;
        shippingAddress.cell_visiable = View.GONE;
        cellInfos.put(shippingAddress.cell_tag, shippingAddress);

        SettingCellInfo version = new SettingCellInfo(SettingCellInfo.TYPE_ONLY_TEXT);
        version.cell_tag = "vesion";
        version.cell_title = getString(R.string.setting_version);
        version.cell_location = SettingCellInfo.LOC_TOP;
        version.cell_visiable = View.GONE;
        cellInfos.put(version.cell_tag, version);
        
        SettingCellInfo clearCache = new SettingCellInfo(SettingCellInfo.TYPE_SHOW_PR);
        clearCache.cell_tag = "clear_cache";
        clearCache.cell_title = getString(R.string.setting_clear_cache);
        clearCache.cell_location = SettingCellInfo.LOC_BOTTOM;
        clearCache.cell_visiable = View.GONE;
        cellInfos.put(clearCache.cell_tag, clearCache);
        
        // The tag mentions 3G but the switch shows the small-image-mode preference.
        // onClick3GSettingPush toggles it, and refreshSystemInfo reloads it.
        SettingCellInfo loadSmallImg = new SettingCellInfo(SettingCellInfo.TYPE_ONLYSWITCH);
        loadSmallImg.cell_tag = "3g_load_high_quality_img";
        loadSmallImg.cell_title = getString(R.string.setting_open_small_img_mode);
        loadSmallImg.cell_location = SettingCellInfo.LOC_TOP;
        loadSmallImg.isSwitchOn = false;
        loadSmallImg.cell_visiable = View.GONE;
        cellInfos.put(loadSmallImg.cell_tag, loadSmallImg);

        SettingCellInfo msgPush = new SettingCellInfo(SettingCellInfo.TYPE_ONLYSWITCH);
        msgPush.cell_tag = "msg_push";
        msgPush.cell_title = getString(R.string.setting_msg_push);
        msgPush.cell_location = SettingCellInfo.LOC_BOTTOM;
        msgPush.cell_visiable = View.GONE;
        cellInfos.put(msgPush.cell_tag, msgPush);

        SettingCellInfo about = new SettingCellInfo(SettingCellInfo.TYPE_ONLY_IMG);
        about.cell_tag = "about";
        about.cell_title = getString(R.string.setting_about);
        about.cell_location = SettingCellInfo.LOC_TOP;
        about.cell_visiable = View.GONE;
        cellInfos.put(about.cell_tag, about);
        
        SettingCellInfo dafen = new SettingCellInfo(SettingCellInfo.TYPE_ONLY_IMG);
        dafen.cell_tag = "dafen";
        dafen.cell_title = getString(R.string.setting_dafen);
        dafen.cell_location = SettingCellInfo.LOC_MID;
        dafen.cell_visiable = View.GONE;
        cellInfos.put(dafen.cell_tag, dafen);

        SettingCellInfo help = new SettingCellInfo(SettingCellInfo.TYPE_ONLY_IMG);
        help.cell_tag = "help";
        help.cell_title = getString(R.string.setting_help);
        help.cell_location = SettingCellInfo.LOC_MID;
        help.cell_visiable = View.GONE;
        cellInfos.put(help.cell_tag, help);

        SettingCellInfo feedback = new SettingCellInfo(SettingCellInfo.TYPE_ONLY_IMG);
        feedback.cell_tag = "feed_back";
        feedback.cell_title = getString(R.string.setting_feed_back);
        feedback.cell_location = SettingCellInfo.LOC_BOTTOM;
        feedback.cell_visiable = View.GONE;
        cellInfos.put(feedback.cell_tag, feedback);

        SettingCellInfo invite = new SettingCellInfo(SettingCellInfo.TYPE_ONLY_IMG);
        invite.cell_tag = "invite";
        invite.cell_title = getString(R.string.setting_inviite);
        invite.cell_location = SettingCellInfo.LOC_TOP;
        invite.cell_visiable = View.GONE;
        cellInfos.put(invite.cell_tag, invite);

        SettingCellInfo invitedUser = new SettingCellInfo(SettingCellInfo.TYPE_HEADER_ICON);
        invitedUser.cell_tag = "invited_user";
        invitedUser.cell_title = getString(R.string.setting_invite_user);
        invitedUser.cell_location = SettingCellInfo.LOC_BOTTOM;
        invitedUser.cell_visiable = View.GONE;
        cellInfos.put(invitedUser.cell_tag, invitedUser);

        SettingCellInfo logOut = new SettingCellInfo(SettingCellInfo.TYPE_ONLY_BTN);
        logOut.cell_tag = "logout_btn";
        logOut.cell_title = getString(R.string.setting_user_login_out);
        logOut.cell_location = SettingCellInfo.LOC_SINGLE;
        logOut.cell_visiable = View.GONE;
        cellInfos.put(logOut.cell_tag, logOut);

        adapter.setDataMap(cellInfos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing unless user is set and loggedIn was true, because only then do the profile
     * cells exist. Empty fields get placeholder text in the dim black_20 colour. The colour is set
     * only in those branches.
     */
    protected void refreshUserInfoCells() {
        if (user != null && loggedIn) {
            SettingCellInfo header = cellInfos.get("user_header");
            header.headerUrl = user.avatar;
            SettingCellInfo nickName = cellInfos.get("user_name");
            nickName.rightTex = user.nickname;
            // A null gender is written back into the user object as -1. Values other than 1 (male)
            // and 2 (female) then fall through to the placeholder branch.
            if(user.gender == null){
                user.gender = -1;
            }
            SettingCellInfo gender = cellInfos.get("user_sex");
            if (user.gender == 1)
                gender.rightTex = "男";
            else if (user.gender == 2)
                gender.rightTex = "女";
            else{
                gender.rightTex = "性别特权即刻有";
                gender.rightTextColor = this.getResources().getColor(R.color.black_20);        	
            }
            SettingCellInfo skinType = cellInfos.get("user_sking_type");
            if(!TextUtils.isEmpty(user.getSkintypeString())){
                skinType.rightTex = user.getSkintypeString();
            }
            else{
                skinType.rightTex = "贴心内容推荐多";
                skinType.rightTextColor = this.getResources().getColor(R.color.black_20);
            }
            
            SettingCellInfo interest = cellInfos.get("personal_interest");
            if (!TextUtils.isEmpty(user.interest))
                interest.rightTex = user.interest;
            else {
                interest.rightTex = getResources().getString(R.string.interest_setting_default_text);
                interest.rightTextColor = this.getResources().getColor(R.color.black_20);
            }
            
            SettingCellInfo birthday = cellInfos.get("user_birthday");
            if (!TextUtils.isEmpty(user.birthday))
                birthday.rightTex = user.birthday;
            else {
                birthday.rightTex = "生日惊喜年年有";
                birthday.rightTextColor = this.getResources().getColor(R.color.black_20);
            }

            SettingCellInfo mlCode = cellInfos.get("meila_code");
            if (!TextUtils.isEmpty(user.slug))
                mlCode.rightTex = user.slug;
            else
                mlCode.rightTex = "";
            
            SettingCellInfo registTime = cellInfos.get("regist_time");
            // A create_time of 0 is treated as unknown and shown as empty text rather than
            // formatted.
            if(user.create_time == 0)
                registTime.rightTex = "";
            else
                registTime.rightTex = DateUtils.getSimple(user.create_time);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog alertDlg = null;
        switch (id) {
            case 1:
                alertDlg = new DatePickerDialog(this, birthDateListener, birthYear, birthMonth,
                        birthDay);
                break;
                
            case 2:
                final String[] itemGender = { "男", "女" };
                ListAlertDialog dialog = new ListAlertDialog(currentActivity);
                alertDlg = dialog;
                dialog.setTitleHidden(true);
                dialog.setItems(itemGender, new GenderDialogClickListener(SettingActivityBase.this));
                break;
            case 3:
                alertDlg = new AlertDialog.Builder(this)
                .setTitle(R.string.user_choose_photo_title)
                .setItems(R.array.choose_photo_items, new AvatarSourceDialogListener(SettingActivityBase.this))
                .create();
            default:
                break;
        }
        return alertDlg;
    }

    /**
     * Inserts a new image row into external MediaStore and asks the camera app to write its photo
     * there through EXTRA_OUTPUT. The filename uses the current millis, so a clock value of 12345
     * gives "meila12345.jpg". Without an SD card only a toast is shown and no camera is launched.
     */
    final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        
        if (ToastUtil.isSDcardAvaliable()) {
            long date = System.currentTimeMillis();
            String filename = "meila"+String.valueOf(date)+".jpg";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, filename);
            values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,date);  
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg"); 
            Uri photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            this.photoUri = photoUri;
            startActivityForResult(intent, requestTakePhoto);
        } else {
            ToastUtil.displayToastCenter(
                    this, R.string.error_nosd_card);
        }
    }

    /**
     * Opens a picker for openable images. The result comes back under requestChoosePhoto.
     */
    final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", 0);
        startActivityForResult(intent, requestChoosePhoto);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The user is saved locally before the upload starts. The local copy keeps the edits even if
     * the server rejects them.
     */
    final void saveUserInfo() {
        logUserInfo();
        user.save();
        new SaveUserInfoTask().execute();
    }

    /**
     * Uploads the current user object off the main thread. A server ret of 0 sends the "user info
     * changed" broadcast. Any other code shows the server message as a toast. A null result is
     * ignored without feedback.
     */
    class SaveUserInfoTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult result = ServerApi.setServerUserinfo(user);
            return result;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result != null) {
                try {
                    if (result.ret == 0) {
                        Intent intent = new Intent("user info changed");
                        sendBroadcast(intent);
                    } else {
                        ToastUtil.displayToastCenter(currentActivity, result.msg);
                    }
                } catch (Exception ex) {
                    LogUtil.e(logTag, ex, true);
                }
            }
        }
    }

    private void logUserInfo() {
        if (user != null) {
            LogUtil.d(logTag, "birth: " + user.birthday);
            LogUtil.d(logTag, "gender: " + user.gender);
            LogUtil.d(logTag, "nickname: " + user.nickname);
            LogUtil.d(logTag, "age_range: " + user.age_range);
            LogUtil.d(logTag, "avatar: " + user.avatar);
            LogUtil.d(logTag, "skin_type: " + user.skin_type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == requestAvatarList) {
            int idx = data.getIntExtra("user_image_url_idx", 0);
            ArrayList<String> urlList = data.getStringArrayListExtra("user_image_url_list");
            if (urlList != null && urlList.size() > 0 && urlList.size() > idx) {
                user.avatar = urlList.get(idx);
                user.setUrlList(urlList);
                this.refreshUserInfoCells();
            }
        }
        
        if (resultCode == RESULT_OK && requestCode == requestInterest) {
            this.interest = data.getStringExtra("user_interest");
            user.interest = this.interest;
        }
    }

    /**
     * Counts as complete only with a gender string, birthday, skin-type string and avatar all
     * non-empty. Nickname and interest are not checked. A null user counts as incomplete.
     */
    private boolean isUserInfoComplete() {
        return  user != null && !TextUtils.isEmpty(user.getGenderString()) && !TextUtils.isEmpty(user.birthday) &&
                !TextUtils.isEmpty(user.getSkintypeString()) && !TextUtils.isEmpty(user.avatar);
    }

    /**
     * onAuthOk posts message 1 here for the follow action.
     */
    protected Handler followHandler = new Handler(new SettingFollowHandler(this));

    /**
     * Turning push off goes through PushGuideManager's confirmation dialog, whose listener does
     * the actual change. Turning it on happens at once: the preference is saved as the string
     * "true", the switch cell is redrawn, and the change is broadcast.
     */
    public void onClickMsgPush() {
        Boolean isOn = false;
        isOn = PrefUtil.loadBoolean("msgpushstate", true);
        if (isOn) {
            Dialog dialog = PushGuideManager.getInstance().getPushGuideOffDialog(currentActivity,
                    new SettingPushSwitchListener(SettingActivityBase.this));
            dialog.show();
        } else {
            PrefUtil.save("msgpushstate", Boolean.TRUE.toString());
            refreshSystemInfo();
            toldMsgPushSwitchChanged(currentActivity, true);
        }
    }

    /**
     * The first toggle also records "is_seted_small_img_mode" as true. Then
     * "is_open_small_img_mode" is flipped and the new state is logged to StatFunctions: 1 when
     * turning on, 0 when turning off. Example: stored false becomes "true", logs 1, and the switch
     * cell shows on after refreshSystemInfo.
     */
    public void onClick3GSettingPush() {
        Boolean isOn = false;
        
        isOn = PrefUtil.loadBoolean("is_seted_small_img_mode", false);
        if(!isOn) {
            PrefUtil.save("is_seted_small_img_mode", "true");
        }
        
        isOn = PrefUtil.loadBoolean("is_open_small_img_mode", false);
        LogUtil.d("=========", "======>isOn:"+isOn);
        if (isOn) {
            isOn = false;
            StatFunctions.log_usage_index_changepicmode(0L);
        } else {
            isOn = true;
            StatFunctions.log_usage_index_changepicmode(1L);
        }
        LogUtil.d("=========", "======>isOn1:"+isOn);
        PrefUtil.save("is_open_small_img_mode", isOn.toString());
        
        sendSmallImgModeBroadcast();
        refreshSystemInfo();
    }
    /**
     * Broadcasts a small-image-mode change with no extras, so listeners must read the preference
     * themselves.
     */
    void sendSmallImgModeBroadcast() {
        Intent intent = new Intent("UserInfoSettingActivity.ACTION_SMALL_IMG_MODE_SWITCH");
        sendBroadcast(intent);
    }
    
    /**
     * Static so other screens can announce push changes. A null context is ignored. The new state
     * travels as a boolean extra.
     */
    public static void toldMsgPushSwitchChanged(Activity context, boolean on) {
        if (context != null) {
            Intent intent = new Intent("UserInfoSettingActivity.ACTION_MSG_PUSH_SWITCH");
            intent.putExtra("UserInfoSettingActivity.EXTRA_MSG_PUSH_SWITCH", on);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Opens the help page at the relative path "/html/help" in the in-app WebViewActivity.
     */
    void openHelp() {
        Intent browserIntent = WebViewActivity.getStartActIntent(currentActivity, "/html/help",
                getString(R.string.more_help_feedback));
        startActivity(browserIntent);
    }

    
    /**
     * Created at field initialisation, so it already exists when onCreateDialog builds the
     * birthday picker.
     */
    DatePickerDialog.OnDateSetListener birthDateListener = new BirthdayDateSetListener(this);
    final String defaultTitle = "";
    final String defaultContent = "";
    /**
     * Chooses what onAuthOk does after a successful platform login. The default is share.
     */
    public enum ShareAction { share, follow, invite, otherbind }
    public ShareAction shareAction = ShareAction.share;
    
    /**
     * Without a valid qzone token it sets shareAction to invite and starts auth. onAuthOk then
     * calls doInvite again, and the invite goes through the qzone open-platform user. A null
     * open-platform user makes the call do nothing.
     */
    public void doInvite() {
        if (!OpenPlatformHelper.getHelper().isTokenValid(OpenTypes.qzone)) {
            shareAction = ShareAction.invite;
            forceAuth = false;
            auth(OpenTypes.qzone.toString());
        } else {
            UserOpenplatformQzone t = (UserOpenplatformQzone) OpenPlatformHelper.getHelper().getUserOpenplatform(OpenTypes.qzone);
            if (t != null)
                t.invite(currentActivity);
        }
    }
    
    /**
     * Only asks for confirmation here. ClearCacheDialogCallback decides what happens after the
     * user answers.
     */
    public void onClickClearCache() {
        UnifyDialogData data=new UnifyDialogData();
        data.isHighLight=false;
        data.content="确定清除缓存吗?";
        data.okString="确定";
        data.cancelString="取消";
        UnifyPopupDialog dlg = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
        dlg.setCallBack(new ClearCacheDialogCallback(this));
        dlg.show();
    }
    

    /**
     * Allows one cache clear at a time through clearRunning. Starting a clear puts the clear-cache
     * cell into its progress state with empty text. ClearCacheTask clears the flag when it
     * finishes.
     */
    class ClearCacheManager {
        private ClearCacheTask clearTask;
        private boolean clearRunning;

        private void setClearRunning(boolean running) {
            clearRunning = running;
        }

        public void cancelAllTask() {
            cancelClearCacheTask();
        }

        public void startClearCacheTask() {
            if (!clearRunning) {
                clearRunning = true;
                clearTask = new ClearCacheTask();
                clearTask.execute();

                SettingCellInfo clearCellInfo = cellInfos.get("clear_cache");
                clearCellInfo.showPr = true;
                clearCellInfo.rightTex = "";
                adapter.notifyDataSetChanged();
            }
        }

        public void cancelClearCacheTask() {
            // Clears the flag and cancels the task only if it has not finished. A finished task
            // reference is left in place, and the next start replaces it.
            if (clearRunning || clearTask != null) {
                clearRunning = false;
                if (clearTask != null && clearTask.getStatus() != AsyncTask.Status.FINISHED) {
                    clearTask.cancel(true);
                    clearTask = null;
                }
            }
        }
    }
    
    private class ClearCacheTask extends AsyncTask<Void, Void, Void> {
        /**
         * Deletes files under the external-storage path "/meila/cache/image" and clears
         * ResponseCacheItemModel on the background thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            ToastUtil.delAllFile(Environment.getExternalStorageDirectory().getPath() + "/meila/cache/image");
            ResponseCacheItemModel.clear();
            ResponseCacheItemModel.clear();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ToastUtil.displayToast(SettingActivityBase.this, "清除完成！");
            SettingActivityBase.this.cacheManager.setClearRunning(false);
            refreshCacheSize();
        }
    }

    @Override
    public void setShareParams() {
        shareParams.share_label = "meila";
        shareParams.title = getResources().getString(R.string.more_share_text);
        shareParams.content = null;
        shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, "");
        shareParams.shareObjSlug = "";
    }
    
    @Override
    public void onAuthOk(final String accessToken, final String openId, final long expireTs, final String platform) {
        // authList may be null, for example after BindOtherAccountTask has cleared it on a
        // failed bind.
        if (openPlatformHelper.authList != null) {
            openPlatformHelper.authList.setAuthEnable(platform, true);
            openPlatformHelper.authList.setAuthExpire(platform, false);
        }
        // The token is sent to the server only for a valid logged-in user. The shareAction switch
        // below runs either way.
        if (User.isUserValid()) {
            addAuth(accessToken, openId, expireTs, platform);
        }
        switch (shareAction) {
        case share:
            showShareInputDialog(openPlatformHelper.getOauthParams(OpenTypes.toType(platform)), shareParams);
            break;
        case follow:
        	followHandler.sendEmptyMessage(1);
            break;
        case invite:
            doInvite();
            break;
        case otherbind:
            // Binding needs bindDialog, which getShareBar creates, and passes the dialog's
            // checkbox state to the server.
            new BindOtherAccountTask(OpenTypes.toType(platform), accessToken, openId, expireTs, bindDialog.isChecked()).execute();
            break;
        }
    }
    
    @Override  
    public void addAuth(final String token, final String openId, final long expireTs, final String platform) {
        new AddOauthTask(this, token, openId, expireTs, platform).execute();
    }

    /**
     * Binds a third-party account to the current user while a progress dialog is shown. A User in
     * ret.obj means success: it is saved locally, and refreshUserCells then reads it back to
     * update the bind cell. Without one, the cached auth list is dropped and the server message is
     * shown. A null result only closes the dialog.
     */
    private class BindOtherAccountTask extends AsyncTask<Void, Void, ServerResult> {
        OpenTypes platform;
        String accessToken;
        String openId;
        long expireTime;
        boolean bindChecked;

        public BindOtherAccountTask(OpenTypes platform, String accessToken, String openId, long expireTime, boolean bindChecked) {
            this.platform = platform;
            this.accessToken = accessToken;
            this.openId = openId;
            this.expireTime = expireTime;
            this.bindChecked = bindChecked;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDlg("正在绑定中...");
        }

        @Override
        protected ServerResult doInBackground(Void... args) {
            return ServerApi.bindOtherAccount(platform, accessToken, openId, expireTime, bindChecked);
        }

        @Override
        protected void onPostExecute(ServerResult ret) {
            super.onPostExecute(ret);
            dismissProgressDlg();
            if (ret != null) {
                User user = (User)ret.obj;
                if (user != null) {
                    user.save();
                    refreshUserCells();
                } else {
                    OpenPlatformHelper.getHelper().authList = null;
                    ToastUtil.displayToast(currentActivity, ret.msg);
                }
            }
        }
    }
    
    public void onClickAbout() {
        // Opens a secondary screen with the slide-left transition; onClickMoreApp does the same
        // for the more-apps page.
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void onClickMoreApp() {
        Intent intent = new Intent(this, MoreAppActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * The first call starts CheckVersionTask and returns false. Calls made while versionInfo is
     * still null and a check is running also return false and do nothing. Once versionInfo is set,
     * the cell is updated and the result is true only for a newer version.
     */
    public boolean checkVersion(boolean checkIfLatest) {
        boolean ret = false;
        //no version info and check never start
        if (versionInfo == null && !versionChecking) {
            versionChecking = true;
            new CheckVersionTask(this, checkIfLatest).execute();
        } else
            ret = updateVersionCell(checkIfLatest);
        return ret;
    }
    
    /**
     * Shows the new-version badge only when versionInfo reports a newer version. Otherwise it
     * clears the badge and, if checkIfLatest is set, tells the user the app is up to date.
     */
    boolean updateVersionCell(boolean checkIfLatest) {
        boolean ret;
        if (versionInfo != null && versionInfo.isVersionNew()) {
            cellInfos.get("vesion").showNewVersionIcon = true;
            adapter.notifyDataSetChanged();
            ret = true;
        }
        else {
            cellInfos.get("vesion").showNewVersionIcon = false;
            adapter.notifyDataSetChanged();
            if (checkIfLatest)
                ToastUtil.displayToast(currentActivity, R.string.is_latest_version);
            ret = false;
        }
        return ret;
    }

    /**
     * Missing info or an empty version string counts as already latest. The downloader is kept in
     * a field so onDestroy can unregister its download broadcast.
     */
    public void checkNewVersion() {
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getVersion())) {
            ToastUtil.displayToast(currentActivity, "已是最新版本");
        } else {
            // A download starts only when the server's version code is above the installed one.
            if (versionInfo.isVersionNew()) {
                downloader = new AppVersionUpdater(this);
                downloader.getNewVersion(versionInfo);
            } else {
                ToastUtil.displayToast(currentActivity, "已是最新版本");
            }
        }
    }

    /**
     * Each call starts a new CacheSizeTask without cancelling an earlier one.
     */
    void refreshCacheSize() {
        new CacheSizeTask(this).execute();
    }

    /**
     * Needs initUserCellInfo to have run, which only happens when loggedIn was true in
     * getShareBar. Otherwise these tags are missing from the map and get returns null.
     */
    public void showUserCellImfo() {
        cellInfos.get("infomation_text").cell_visiable = View.VISIBLE;
        cellInfos.get("user_header").cell_visiable = View.VISIBLE;
        cellInfos.get("user_birthday").cell_visiable = View.VISIBLE;
        cellInfos.get("user_name").cell_visiable = View.VISIBLE;
        cellInfos.get("user_sex").cell_visiable = View.VISIBLE;
        cellInfos.get("user_sking_type").cell_visiable = View.VISIBLE;
        cellInfos.get("personal_interest").cell_visiable = View.VISIBLE;
        cellInfos.get("meila_code").cell_visiable = View.VISIBLE;
        cellInfos.get("regist_time").cell_visiable = View.VISIBLE;
        adapter.notifyDataSetChanged();
    }

    /**
     * The shared system cells follow isSystem. The account cells are touched only when logged in.
     * Logged out, they stay GONE and version, dafen and invite get new positions in their groups.
     * For example, about (LOC_TOP) stays hidden, so dafen takes LOC_TOP.
     */
    public void showSystemImfo(boolean isSystem) {
        int type = View.VISIBLE;
        if(isSystem == false) {
            type = View.GONE;
        }
        cellInfos.get("clear_cache").cell_visiable = type;
        cellInfos.get("dafen").cell_visiable = type;
        cellInfos.get("feed_back").cell_visiable = type;
        cellInfos.get("help").cell_visiable = type;
        cellInfos.get("invite").cell_visiable = type;
        cellInfos.get("msg_push").cell_visiable = type;
        cellInfos.get("3g_load_high_quality_img").cell_visiable = type;
        cellInfos.get("vesion").cell_visiable = type;
        if(loggedIn) {
            cellInfos.get("logout_btn").cell_visiable = type;
            cellInfos.get("invited_user").cell_visiable = type;
            cellInfos.get("about").cell_visiable = type;
            cellInfos.get("personal_data").cell_visiable = type;
            cellInfos.get("bind_phonenum or account").cell_visiable = type;
            cellInfos.get("shipping_address").cell_visiable = type;
        }
        else {
            cellInfos.get("vesion").cell_location = SettingCellInfo.LOC_MID;
            cellInfos.get("dafen").cell_location = SettingCellInfo.LOC_TOP;
            cellInfos.get("invite").cell_location = SettingCellInfo.LOC_DEFAULT;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initShareActionBar() {
        showAllShareButton();
        showCopyButton(new ShareCopyLinkCallback(this));
    }
}
