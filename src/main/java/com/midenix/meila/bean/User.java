/*
 * Models a user profile parsed from JSON, and also manages the logged-in user. The logged-in user
 * lives in one static field. save serialises an object to JSON under the preference key userinfo
 * and makes it current, getLocalUser and getLocalUserSlug rebuild it from that key on first use,
 * and clearUser removes it along with related login state. Instance helpers turn gender and skin
 * codes into labels, judge whether profile data is incomplete and format the phone number. Static
 * helpers read and write device-level flags and the last login platform in preferences.
 */
package com.midenix.meila.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.annotation.SkipSerialize;
import com.midenix.meila.openplatform.OpenPlatformHelper;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.util.CrashReportInit;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable
{
	private static final long serialVersionUID = 178230767183611605L;
	public static final String TAG = "User";

	public static final int NO_GENDER = -1; // 性別未知
	public static final int GENDER_M = 1; // 性別男
	public static final int GENDER_F = 2; // 性別女
	
	public String slug;
	public String nickname;
	public String avatar;
	public String avatar_large;
	/**
	 * imgUrls keeps the same URLs joined with URL_SEPARATOR, built by urlListToString.
	 */
	@SkipSerialize
	public List<String> avatar_list;
	/**
	 * Boxed, so it can be null; the gender helpers below check for null before switching.
	 */
	public Integer gender = NO_GENDER;
	public Integer skin_type = 0;
	public int coin;
	public String coin_status;
	public String age_range;
	public int level = -1;
	public String level_img;
	public String intro;
	public String rater_intro;
	public int vtalk_count;
	
	public String cellphone;
	public String birthday;
	
	public String imgUrls;
	public static final String URL_SEPARATOR = "|";
	
	/**
	 * Cached current user shared by every static accessor; null means not loaded yet or no one
	 * logged in. log and both isLocalUser methods also overwrite it.
	 */
	private static User user;
	
	/**
	 * Indexed by skin_type - 1, so codes 1 to 5 map to these labels in SKIN_TYPE_ order.
	 */
	private static final String[] SKIN_STR = {"混合性肌肤","中性肌肤","油性肌肤","干性肌肤","敏感性肌肤"}; 
	private static final String[] SKIN_STR_NEW = {"混合性","中性","油性","干性","敏感性"}; 

	public static String COIN_STATUS_exchange = "exchange";
	public static String COIN_STATUS_receipt = "receipt";
	
	// skin type begin
	public static final int SKIN_TYPE_MIXED = 1; // 混合性肌肤
	public static final int SKIN_TYPE_NEUTRAL = 2; // 中性肌肤
	public static final int SKIN_TYPE_OILINESS = 3; // 油性肌肤
	public static final int SKIN_TYPE_DRYNESS = 4; // 干性肌肤
	public static final int SKIN_TYPE_SENSITIVE = 5; // 敏感性肌肤
	
	public static final int SKIN_MIN = 1;
	public static final int SKIN_MAX = 5;
	public static final String DEFAULT_BIRTHDAY = "";
	// skin type end
	
	// 社交状态begin----------------------------------------
	public static final int SNS_NONE = 0; // 不是检测的粉丝
	public static final int SNS_FAN = 1; // 被检测用户是检测粉丝
	public static final int SNS_ATT = 10; // 被检测用户是检测用户的好友
	public static final int SNS_FAN_ATT = 11; // 互相关注
	
	public static final int SNS_STATUS_NONE = 0; // 不是检测的粉丝
	public static final int SNS_STATUS_ONLY_FANS = 1; // 被检测用户是检测粉丝
	public static final int SNS_STATUS_ONLY_ATTEN = 10; // 被检测用户是检测用户的好友
	public static final int SNS_STATUS_ATTEN_TOGETHER = 11; // 互相关注
	
	public int sns_status = SNS_STATUS_NONE; // 社交状态标记
	// 社交状态end------------------------------------------------
	
	// 会员标识图片begin------------------------------------------------
	public String type_img;
	public String type_icon;
	// 会员标识图片end------------------------------------------------
	
	// 新会员标识图片begin------------------------------------------------
	public String new_type_img;
	public String new_type_icon;
	// 新会员标识图片end------------------------------------------------
	
	public String relation_icon;
	
	public String recommend_from; // from_hot, from_open
	
	public String new_user_award;
	
	public ClubForUser club; // 俱乐部
	
	public int bag_count; // 彩妆包产品数
	
	public static final String OPEN_TYPE_WEIXIN_STR = "微信";
	public static final String OPEN_TYPE_QQ_STR = "QQ";
	public static final String OPEN_TYPE_RENREN_STR = "人人";
	public static final String OPEN_TYPE_WEIBO_STR = "微博";
	//用于持有是哪种平台的验证结果
	public static final String SP_KEY_OPENTYPE = "SP_KEY_OPENTYPE";
	
	public List<AuthInfo> oauth_info;//第三方登录信息
	
	public String interest; // 兴趣
	
	public int score; // 积分
	public int rank; // 等级
	public boolean alter_cellphone; // 是否允许改绑手机号
	public boolean alter_info; // 是否允许改头像、昵称、地址等信息
	public List<UserTag> tags; // 个人信息tags
	public List<UserTag> badges; // 等级tags
	
	public UserCheck check_in; // 签到
	
	public UserGuide ugc_info; // ugc引导任务
	
	public Master hair_master; // 发掌门人
	public Master nail_master; // 美甲掌门人
	
	public int follows_count;
	public int fans_count;
	public int shows_count;
	
	public VItem video;
	public VItem vbook;
	public boolean miss_info;      //是否缺失信息
	public List<Topic> vtalks; //原创照片
	public int huati_count; // 话题数
	public List<UserContent> contents; // 用户更多内容
	
	public long create_time; // 用户创建时间
	public long end_time; // 用户会员到期时间

	public int collect_count; // 收藏数
	public int comment_count; // 评论数
	
	public MineConfig my_data; // 我的个人中心数据
	
	public String info_url; // 详细资料地址
	
	public String bg; // 背景图
	public int bg_width;
	public int bg_height;
	
	public SellerInfo seller_info; // 卖家信息
	
	// 本地添加
	public boolean choosed = false;
	public boolean isFollow = false;
	public boolean can_chat = false;
	public boolean isNeedAnimation = false; // 是否需要动画
	public boolean isDoingAtten = false; // 是否正在关注
	
	/**
	 * Users are equal when their slugs match ignoring case; any exception, such as a null slug on
	 * this side, gives false.
	 */
	@Override
	public boolean equals(Object o)
	{
		try
		{
			if (o == null || !(o instanceof User))
				return false;
			User item = (User)o;
			return this.slug.equalsIgnoreCase(item.slug);
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Goes through getLocalUser, so it may load and cache the user before logging its slug and
	 * nickname.
	 */
	public static void log()
	{
		user = getLocalUser();
		if (user == null)
		{
			LogUtil.d(TAG, "log user: null");
		}
		else
		{
			LogUtil.d(TAG, "log user: " + user.slug + ", " + user.nickname);
		}
	}
	
	/**
	 * Copies only six profile fields (skin type, nickname, gender, birthday, avatar, age range); a
	 * null source leaves this object unchanged.
	 */
	public void copyValue(User aUser)
	{
		if (aUser != null)
		{
			this.skin_type = aUser.skin_type;
			this.nickname = aUser.nickname;
			this.gender = aUser.gender;
			this.birthday = aUser.birthday;
			this.avatar = aUser.avatar;
			this.age_range = aUser.age_range;
		}
	}
	
	public void setUrlList(List<String> aImgUrls)
	{
		avatar_list = aImgUrls;
		urlListToString();
	}
	
	/**
	 * Joins avatar_list with URL_SEPARATOR with no trailing separator, so [a, b, c] becomes a|b|c;
	 * a null or empty list leaves imgUrls null.
	 */
	public void urlListToString()
	{
		imgUrls = null;
		if (avatar_list != null)
		{
			for (int i=0; i<avatar_list.size(); i++)
			{
				imgUrls = (imgUrls == null ? "" : imgUrls) + avatar_list.get(i);
				if (i != avatar_list.size()-1)
					imgUrls += URL_SEPARATOR;
			}
		}
	}
	
	public String getGenderString()
	{
		if (gender != null)
		{
			switch (gender)
			{
				case GENDER_M:
					return "男";
				case GENDER_F:
					return "女";
			}
		}
		return "";
	}
	
	public String getGenderAlias()
	{
		if (gender != null)
		{
			switch (gender)
			{
				case GENDER_M:
					return "他";
				case GENDER_F:
					return "她";
			}
		}
		return "";
	}
	
	/**
	 * Codes 1 to 5 pick a label, so skin_type 3 gives SKIN_STR[2], the oily label; null, zero or
	 * larger codes give an empty string.
	 */
	public String getSkintypeString()
	{
		if ((skin_type != null) && (skin_type > 0) && (skin_type <= SKIN_STR.length))
		{
			return SKIN_STR[skin_type - 1];
		}
		return "";
	}
	
	/**
	 * Same mapping as getSkintypeString, using the shorter labels.
	 */
	public String getSkintypeNewString()
	{
		if ((skin_type != null) && (skin_type > 0) && (skin_type <= SKIN_STR_NEW.length))
		{
			return SKIN_STR_NEW[skin_type - 1];
		}
		return "";
	}

	/**
	 * 获取用户所有图片数量
	 */
	public int getUserImgCount()
	{
		return 1; // 只有头像
	}
	
	/**
	 * 获取指定位置的图片URL
	 */
	public String getUserImgUrl(int aIdx)
	{
		// Ignores aIdx and returns the avatar, matching the single image counted above.
		return avatar;
	}
	
	/**
	 * 获取用户当前默认头像的索引
	 */
	public int getUserCurImgIdx()
	{
		return 0;
	}
	
	/**
	 * 保存数据
	 * 
	 * @return 是否保存成功
	 */
	public boolean save() 
	{
		try
		{
			// Stores this object as JSON under userinfo, the key getLocalUser reads, then caches
			// it as the current user and passes its slug to crash reporting. An exception is
			// logged and gives false.
			String userinfo = JSON.toJSONString(this);
			PrefUtil.save("userinfo", userinfo);
			
			user = this;
			if (user != null)
			{
				CrashReportInit.setUserId(user.slug);
			}
			return true;
		}
		catch (Exception e)
		{
			LogUtil.e(TAG, e);
			return false;
		}
	}

	/**
	 * 删除数据
	 * 
	 * @return 是否删除成功
	 */
	public static boolean clearUser()
	{
		try
		{
			// Clears the crash-report id, the stored userinfo, the cache, ServerApi.clearMUD state
			// and the open platform auth list, in that order; if a step throws, the later steps
			// are skipped and the result is false.
			CrashReportInit.clearUserId();
			PrefUtil.clear("userinfo");
			user = null;
			ServerApi.clearMUD();
			OpenPlatformHelper.getHelper().authList = null;
			return true;
		}
		catch (Exception e)
		{
			LogUtil.e(TAG, e);
			return false;
		}
	}
	
	/**
	 * 本地获取当前登录用户
	 * @return 用户
	 */
	public static User getLocalUser()
	{
		// Reads preferences only while the cache is empty; a stored record with an empty slug
		// counts as no user, and a parse error is logged and leaves null.
		if (user == null)
		{
			try
			{
				String objstr = PrefUtil.load("userinfo"); 
				if (TextUtils.isEmpty(objstr) == false)
				{
					user = JSON.parseObject(objstr, User.class);
					if (TextUtils.isEmpty(user.slug))
						user = null;
				}
				else
					user = null;
			}
			catch (Exception e)
			{
				LogUtil.e(TAG, e);
			}
		}
		return user;
	}
	
	/**
	 * 本地获取用户uid
	 * @return 用户uid
	 */
	public static String getLocalUserSlug()
	{
		// Repeats getLocalUser's loading, then returns the slug or an empty string, never null.
		if (user == null)
		{
			try
			{
				String objstr = PrefUtil.load("userinfo"); 
				if (TextUtils.isEmpty(objstr) == false)
				{
					user = JSON.parseObject(objstr, User.class);
					if (TextUtils.isEmpty(user.slug))
						user = null;
				}
				else
					user = null;
			}
			catch (Exception e)
			{
				LogUtil.e(TAG, e);
			}
		}
		return (user != null && !TextUtils.isEmpty(user.slug)) ? user.slug : "";
	}
	
	/** 检测是否是 有效的User 对象 **/
	public static boolean isUserValid()
	{
		User user = getLocalUser();
		return isUserValid(user);
	}
	
	/**
	 * A user is valid when it exists and has a non-empty slug.
	 */
	public static boolean isUserValid(User u)
	{
		return !( u == null || TextUtils.isEmpty(u.slug));
	}
	
	/**
	 * 该用户的基本资料是否需要补全<br>
	 * 条件：<br>
	 * gender 在枚举值内。<br>
	 * skin_type 在枚举值内。<br>
	 * age_range 不为空。<br>
	 * 
	 * @return 返回true表示基本资料需要补全，否则无需。
	 */
	public boolean isUserInfoNeedToAdd()
	{
		// True when gender is not 1 or 2, skin_type is outside 1 to 5, or age_range is null or
		// blank after trimming. Example: gender 2, skin_type 3 and age_range 18-25岁 give false.
		if (gender == null || ((gender != GENDER_M) && 
			(gender != GENDER_F)) || (skin_type <= 0 || skin_type > SKIN_STR.length) ||
			age_range == null || age_range.trim().equals(DEFAULT_BIRTHDAY))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * 检测自己是否是当前登录用户
	 * @return 是否是当前登录用户
	 */
	public boolean isLocalUser()
	{
		// Compares this slug with the current user's case-sensitively, unlike equals. It returns
		// false when no one is logged in or on any exception.
		boolean b = false;
		try
		{
			user = getLocalUser();
			if (user != null)
			{
				b = user.slug.equals(this.slug);
			}
		}
		catch (Exception e)
		{
			LogUtil.e(TAG, e);
		}
		return b;
	}
	
	/**
	 * 检测传入用户slug是否是当前登录用户
	 * @return 是否是当前登录用户
	 */
	public static boolean isLocalUser(String slug)
	{
		// Same check for a bare slug; a null slug gives false.
		boolean b = false;
		try
		{
			user = getLocalUser();
			if (user != null)
			{
				b = user.slug.equals(slug);
			}
		}
		catch (Exception e)
		{
			LogUtil.e(TAG, e);
		}
		return b;
	}
	
	/**
	 * 解析用户信息
	 */
	public static User getUserFromJson(String aJstr)
	{
		// Returns the parsed user only when the input is non-empty and yields a non-empty slug,
		// otherwise null. Unlike getLocalUser, it leaves the cache alone.
		try
		{
			//解析数据
			if (TextUtils.isEmpty(aJstr) )
			{
				LogUtil.e(TAG, "getUserFromJson is null jsonobject!");
			}
			else{
				User client_user = JSON.parseObject(aJstr, User.class); //客户端用户个人信息
				if(client_user != null && TextUtils.isEmpty(client_user.slug) == false)
					return client_user;
			}
		}
		catch (Exception e)
		{
			LogUtil.e(TAG, e.getMessage());
		}
		
		return null;
	}
	
	public static String getAgeRange(int aAge)
	{
		// Buckets an age: 17 or less, 18 to 25, 26 to 35, 36 to 45, 46 to 55, above 55. Example:
		// 30 gives 26-35岁; zero or negative ages land in the first bucket.
		String age_range = "";
		if (aAge <= 17)
		{
			age_range = "18岁以下";
		}
		else if (aAge > 17 && aAge <= 25)
		{
			age_range = "18-25岁";
		}
		else if (aAge > 25 && aAge <= 35)
		{
			age_range = "26-35岁";
		}
		else if (aAge > 35 && aAge <= 45)
		{
			age_range = "36-45岁";
		}
		else if (aAge > 45 && aAge <= 55)
		{
			age_range = "46-55岁";
		}
		else if (aAge > 55)
		{
			age_range = "55岁以上";
		}
		return age_range;
	}
	
	public int getRecommendIconRes()
	{
		// For from_open, the icon comes from comparing OpenTypes.qq and OpenTypes.sina_weibo with
		// the device's saved login platform, not this user's data; every other case returns 0.
		int iconRes = 0;
		if ("from_hot".equalsIgnoreCase(recommend_from))
		{
			// 热门用户不加图标
		}
		else if ("from_open".equalsIgnoreCase(recommend_from))
		{
			if (OpenTypes.qq.equals(User.getOpenTypeStr())){
				iconRes = R.drawable.friend_qq;
			}
			else if (OpenTypes.sina_weibo.equals(User.getOpenTypeStr())){
				iconRes = R.drawable.sina_1;
			}
		}
			
		return iconRes;
	}
	
	public boolean isClubUser(){
		return (club != null && !TextUtils.isEmpty(club.slug));
	}
	
	public boolean isMassCreader()
	{
		return false;
	}
	
	public static void saveDivceLogin(){
		// Device-wide flag that hasLogin reads as a boolean; clearUser does not reset it.
		PrefUtil.save("divce has login", "true");
	}
	
	// 设备曾今登录过
	public static boolean hasLogin()
	{
		return PrefUtil.loadBoolean("divce has login", false);
	}
	
	// 设备当天签到状态
	public static void saveDeviceCheckinStatus(int status)
	{
		// Stored as text and read back by getDeviceCheckinStatus as an int, default 0.
		PrefUtil.save("divce has checkin", String.valueOf(status));
	}
	
	public static int getDeviceCheckinStatus()
	{
		return PrefUtil.loadInt("divce has checkin", 0);
	}
	
	public boolean isGirl(){
		boolean ret = false;
		if(gender == null){
			ret = false;
		}
		else{
			switch(gender){
			case GENDER_F:
				ret = true;
				break;
			default:
				ret = false;
				break;
			}
		}
		return ret;
	}
	
	public boolean canChatWith(){
		// Chat is allowed when can_chat is set or both follow each other (status 11).
		if(can_chat == true || sns_status == SNS_FAN_ATT){
			return true;
		}
		
		return false;
	}
	
	public boolean isCellPhoneBind()
	{
		if(StringUtils.isEmpty(this.cellphone)){
			return false;
		}
		
		return true;
	}
	
	public boolean isOtherAccountBind()
	{
		if(this.oauth_info == null || this.oauth_info.size() == 0){
			return false;
		}
		
		return true;
	}

	public boolean isCellPhoneLogin()
	{
		if(getOpenTypeStr() == null){
			return false;
		}
		
		return getOpenTypeStr().equals(OpenTypes.cellphone.toString());
	}
	
	public String getCellPhoneSimple()
	{
		if(StringUtils.isEmpty(this.cellphone)){
			return "";
		}
		// Masks characters 3 to 6, so 12345678901 becomes 123****8901.
		StringBuilder sb = new StringBuilder(this.cellphone);
		sb.replace(3, 7, "****");
		return sb.toString();
	}
	
	public String getSpaceCellPhoneStr()
	{
		if(StringUtils.isEmpty(this.cellphone)){
			return "";
		}
		
		// Splits into 3, 4 and the rest, so 12345678901 becomes 123 4567 8901.
		return this.cellphone.substring(0, 3) + " " + this.cellphone.substring(3, 7) + " " + this.cellphone.substring(7, this.cellphone.length());
		
	}
	
	public String getBindAccountStr()
	{
		if(this.oauth_info == null || this.oauth_info.size() == 0){
			return "";
		}
		// Only the first bound account is used; its open_type maps to QQ, Weibo, WeChat or Renren
		// labels, and anything else gives an empty string.
		AuthInfo oauth_info = this.oauth_info.get(0);
		if(oauth_info == null){
			return "";
		}
		if(OpenTypes.qq.toString().equals(oauth_info.open_type)){
			return OPEN_TYPE_QQ_STR;
		}
		
		if(OpenTypes.sina_weibo.toString().equals(oauth_info.open_type)){
			return OPEN_TYPE_WEIBO_STR;
		}
		
		if(OpenTypes.weixin.toString().equals(oauth_info.open_type)){
			return OPEN_TYPE_WEIXIN_STR;
		}
		
		if(OpenTypes.renren.toString().equals(oauth_info.open_type)){
			return OPEN_TYPE_RENREN_STR;
		}
		
		return "";
	}

	public List<AuthInfo> getOauth_infoList() {
		return oauth_info;
	}
	
	public static String getOpenTypeStr(){
		return PrefUtil.load(SP_KEY_OPENTYPE);
	}
	
	public static void saveOpenType(OpenTypes openType){
		PrefUtil.save(SP_KEY_OPENTYPE, openType.toString());
	}
}
