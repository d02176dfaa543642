/*
 * Describes one row of a settings list. A TAG_ string in cell_tag identifies which setting the row
 * is, a TYPE_ constant in cell_type selects its layout, and a LOC_ constant in cell_location gives
 * its position within a group. Further fields hold the title, icon, right-hand text and colour,
 * switch state and header URL. The constructor sets only the type, so callers fill in the other
 * fields afterwards.
 */
package com.midenix.meila.bean;

import android.view.View;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;

import java.io.Serializable;

public class SettingCellInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Tag strings stored in cell_tag to tell rows apart; every value here differs from the others,
     * so a new tag must not reuse an existing string.
     */
    public static final String TAG_USER_HEADER = "user_header";
    public static final String TAG_USER_NAME = "user_name";
    public static final String TAG_INFOMATION_TEXT = "infomation_text";
    public static final String TAG_USER_SEX = "user_sex";
    public static final String TAG_USER_BIRTHDAY = "user_birthday";
    public static final String TAG_USER_SKING_TYPE = "user_sking_type";
    public static final String TAG_PERSONAL_INTEREST = "personal_interest";
    public static final String TAG_REGIST_TIME = "regist_time";
    public static final String TAG_INVITE = "invite";
    public static final String TAG_INVITED_USER = "invited_user";
    public static final String TAG_PERSONAL_DATA = "personal_data";
    public static final String TAG_MEILA_CODE = "meila_code";
    public static final String TAG_MSG_PUSH = "msg_push";
    public static final String TAG_SHARE = "share";
    public static final String TAG_DAFEN = "dafen";
    public static final String TAG_FEED_BACK = "feed_back";
    public static final String TAG_3G_LOAD_HIGHT_QUALITY_IMG = "3g_load_high_quality_img";
    public static final String TAG_CLEAR_CACHE = "clear_cache";
    public static final String TAG_ABOUT = "about";
    public static final String TAG_VERSION = "vesion";
    public static final String TAG_ADDRESS_SHIPPING = "shipping_address";
    public static final String TAG_LOG_OUT_BTN = "logout_btn";
    public static final String TAG_APP = "app_download";
    public static final String TAG_HELP = "help";
    public static final String TAG_WEIBO = "weibo";
    public static final String TAG_BIND_PHONENUM_OR_ACCOUNT = "bind_phonenum or account";
    /**
     * Layout kinds for cell_type, numbered consecutively from 1000 to 1010; a new kind needs a
     * value not already taken.
     */
    public static final int TYPE_DEFAULT = 1000;
    public static final int TYPE_ONLY_BTN = 1001;
    public static final int TYPE_TEXT_AND_IMG = 1002;
    public static final int TYPE_ONLY_TEXT = 1003;
    public static final int TYPE_ONLY_IMG = 1004;
    public static final int TYPE_ONLYSWITCH = 1005;
    public static final int TYPE_HEADER_ICON = 1006;
    public static final int TYPE_SHOW_PR = 1007;
    public static final int TYPE_LEFT_IMG = 1008;
    public static final int TYPE_SPECIALTEXT_AND_IMG = 1009;
    public static final int TYPE_ONLY_INFOMATION = 1010;
    
    /**
     * Position values for cell_location, from 0 to 5; the constructor starts every row at
     * LOC_SINGLE.
     */
    public static final int LOC_SINGLE = 0;
    public static final int LOC_TOP = 1;
    public static final int LOC_MID = 2;
    public static final int LOC_BOTTOM = 3;
    public static final int LOC_DEFAULT = 4;
    public static final int LOC_TOP_NO_DIVIDE = 5;
    
    public int cell_img_id;
    public int cell_location;
    /**
     * Holds an android View visibility constant such as View.GONE, not a boolean; rows start as
     * GONE until a caller changes this.
     */
    public int cell_visiable;
    public String cell_title;
    public String cell_tag;
    public int cell_type;
    /**
     * Resolved through the application context when each instance is created, so MeilaApplication
     * must already have a context; the value is a packed colour int, not a resource id.
     */
    public int rightTextColor = MeilaApplication.getContext().getResources().getColor(R.color.black_65);
    public String rightTex;
    /**
     * Switch rows start switched on unless a caller clears this.
     */
    public boolean isSwitchOn = true;
    public String headerUrl;
    public boolean showPr = false;
    public boolean showNewVersionIcon = false;
    
    public SettingCellInfo(int type){
        this.cell_location = LOC_SINGLE;
        this.cell_visiable = View.GONE;
        this.cell_type = type;
    }
}
