/*
 * Turns a label and a data string into an Android Intent and starts it from an Activity, so one
 * pair of strings can open any of the app's screens. The static jump overloads all reach
 * jump(Activity, String, String, boolean). That method asks jumpIntent to pick the target screen
 * from the label and to shape the data into that screen's arguments, then starts the intent with a
 * slide transition. The overload taking an Object first tries screens that can reuse a model the
 * caller already holds. jsJump first folds JSON parameters into the same pipe-separated data
 * string. The only state is the two public fields of a MeilaJump instance, which its instance jump
 * method passes on.
 */
package com.midenix.meila.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.alibaichuan.TaobaoNavigator;
import com.midenix.meila.alibaichuan.TaobaoShowActivity;
import com.midenix.meila.api.LoginCheckTask;
import com.midenix.meila.c2c.buyer.WareDetailActivity;
import com.midenix.meila.c2c.seller.SellerCenterActivity;
import com.midenix.meila.club.ClubDetailActivity;
import com.midenix.meila.club.ClubListActivity;
import com.midenix.meila.discover.expertUser.DiscoveryExpertUserActivity;
import com.midenix.meila.discover.hotTopic.DiscoverySpecialTopicActivity;
import com.midenix.meila.home.CourseHomeActivity;
import com.midenix.meila.home.MakeupCompilationActivity;
import com.midenix.meila.home.show.BeautyOneBigImageActivity;
import com.midenix.meila.home.show.BeautyShowActivity;
import com.midenix.meila.home.show.BeautyTopListWithTabActivity;
import com.midenix.meila.home.show.UserBeautyListActivity;
import com.midenix.meila.home.trial.TrialActivity;
import com.midenix.meila.home.trial.TrialDetailActivity;
import com.midenix.meila.home.trial.TrialInputAddrActivity;
import com.midenix.meila.home.vbook.VBookActivity;
import com.midenix.meila.home.vbook.VBookDetailActivity;
import com.midenix.meila.home.video.VideoActivity;
import com.midenix.meila.home.video.VideoCommentDetailActivity;
import com.midenix.meila.home.video.VideoDetailActivity;
import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.home.vtalk.appraise.AppraiseActivity;
import com.midenix.meila.home.vtalk.appraise.AppraiseDetailActivity;
import com.midenix.meila.home.vtalk.appraise.AppraiseOptionActivity;
import com.midenix.meila.mass.UserMassActivity;
import com.midenix.meila.mass.beautymakeup.BeautyMakeupStyleSelectActivity;
import com.midenix.meila.mass.beautymakeup.BeautyMakeupStyleSelectJumpActivity;
import com.midenix.meila.mass.beautymakeup.TagVTalkListActivity;
import com.midenix.meila.mass.beautymakeup.TagsLatestVtalkActivity;
import com.midenix.meila.mass.beautymakeup.TagsVideoActivity;
import com.midenix.meila.mass.commonmass.CommonExportsActivity;
import com.midenix.meila.mass.commonmass.CommonStyleSelectActivity;
import com.midenix.meila.mass.commonmass.CommonTagContentsActivity;
import com.midenix.meila.mass.nailmass.NailStyleSelectJumpActivity;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.mass.usermass.MassUserManageActivity;
import com.midenix.meila.mass.wearmass.WearAlbumActivity;
import com.midenix.meila.mass.wearmass.WearAlbumDetailActivity;
import com.midenix.meila.mass.wearmass.WearSelectedTagShowActivity;
import com.midenix.meila.mbuy.MProductListActivity;
import com.midenix.meila.mbuy.MWorldBuyHomeActivity;
import com.midenix.meila.mbuy.ShoppingCartActivity;
import com.midenix.meila.pay.order.PayOrderDetailActivity;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.product.BrandActivity;
import com.midenix.meila.product.ClassifyActivity;
import com.midenix.meila.product.CountryMoreActivity;
import com.midenix.meila.product.ProductCommentDetailActivity;
import com.midenix.meila.product.ProductDetailActivity;
import com.midenix.meila.product.ProductListActivity;
import com.midenix.meila.product.SearchResultActivity;
import com.midenix.meila.product.TopicSpecOrInfoListActivity;
import com.midenix.meila.product.classifylist.CategoryListActivity;
import com.midenix.meila.product.classifylist.MeilaMultipleListActivity;
import com.midenix.meila.product.classifylist.MeilaSingleListActivity;
import com.midenix.meila.product.shop.ProductShopDetailActivity;
import com.midenix.meila.search.SearchBuyFragmentActivity;
import com.midenix.meila.user.CheckActivity;
import com.midenix.meila.user.FreshHuatiActivity;
import com.midenix.meila.user.UserBindPhoneNumberActivity;
import com.midenix.meila.user.UserCollectsActivity;
import com.midenix.meila.user.UserFriendActivity;
import com.midenix.meila.user.UserHuatiActivity;
import com.midenix.meila.user.UserInfoCenterActivity;
import com.midenix.meila.user.UserInfoSettingActivity;
import com.midenix.meila.user.UserLoginActivity;
import com.midenix.meila.user.UserPrisesActivity;
import com.midenix.meila.user.UserRecommendActivity;
import com.midenix.meila.user.chat.ChatContentActivity;
import com.midenix.meila.user.chat.ChatHistoryActivity;
import com.midenix.meila.user.cosmeticbag.UserCosmeticbagActivity;
import com.midenix.meila.user.more.MoreAppActivity;
import com.midenix.meila.user.period.PeriodHomeActivity;
import com.midenix.meila.user.period.PeriodManager;
import com.midenix.meila.user.period.fitinfo.UserMenstruationActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.webView.WebViewActivity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable, so a jump target can be stored or passed as one object. An instance only carries
 * the two strings; all routing is static.
 */
public class MeilaJump implements Serializable {

    /**
     * Log tag for every LogUtil call in this class.
     */
    static final String TAG = "MeilaJump";
    /**
     * Fixed serial version, so a stored MeilaJump keeps deserializing while the two fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Matched case-insensitively against JumpLabel names by jumpIntent. A null or empty label
     * builds no intent, so the jump returns false.
     */
    public String jump_label;
    /**
     * Label-specific payload: an id or slug, a URL, an integer for tag screens, or two values
     * joined by "|" for labels such as chat, vcircletagfilter and taobaodetailmeila.
     */
    public String jump_data;

    /**
     * The static overloads take data before label, the reverse of the field order above. The
     * boolean result is dropped here.
     */
    public void jump(Activity act) {
        jump(act, jump_data, jump_label);
    }

    /**
     * Handles labels whose screen can reuse a model object instead of loading it again from
     * jump_data. It returns true when one of those screens was started; any other label, or an obj
     * of the wrong type, falls through to the plain jump. Example: "vcirclemasterlist" with a
     * MassDetail opens CommonExportsActivity. The same label without a MassDetail reaches
     * jumpIntent, which has no branch for it and opens MainActivity.
     */
    public static boolean jump(Activity act, String jump_data, String jump_label, Object obj) {
        // Unlike every other check in this class, vtalk is compared case-sensitively here. So
        // "VTALK" with a Topic skips this branch and ends at a TopicDetailActivity built only from
        // jump_data.
        if (JumpLabel.vtalk.name().equals(jump_label) && obj != null && obj instanceof Topic) {
            act.startActivity(TopicDetailActivity.getStartActIntent(act, jump_data, (com.midenix.meila.bean.Topic) obj));
            act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            return true;
        } else if (JumpLabel.vcirclemasterlist.name().equalsIgnoreCase(jump_label)) {
            if (obj instanceof MassDetail) {
                act.startActivity(CommonExportsActivity.getStartActIntent(act, (MassDetail) obj));
                act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                return true;
            }
        } else if (JumpLabel.vcircletaglist.name().equalsIgnoreCase(jump_label)) {
            if (obj instanceof MassDetail) {
                act.startActivity(CommonStyleSelectActivity.getStartActIntent(act, (MassDetail) obj));
                act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                return true;
            }
        }
        // Also reached when a matched label's obj fails its instanceof check.
        return jump(act, jump_data, jump_label);
    }

    /**
     * Core launcher. It returns true when the jump was handled: a started intent, the login prompt
     * for horoscope, or any addvtalk call even when no intent was built. It returns false when
     * jumpIntent gave null or anything threw. isFromPush is forwarded so the target gets the
     * is_from_push extra.
     */
    public static boolean jump(Activity act, String jump_data, String jump_label, boolean isFromPush) {
        try {
            // Horoscope needs a signed-in user. With no local user, or one whose slug isLocalUser
            // rejects, the login check runs instead of the screen, and the call still counts as
            // handled.
            if (JumpLabel.horoscope.name().equalsIgnoreCase(jump_label)
                    && (User.getLocalUser() == null || !User.isLocalUser(User.getLocalUser().slug))) {
                LoginCheckTask.doNotLoginCheck(act);
                return true;
            }
            // Writing a post slides up from the bottom instead of in from the right.
            if (JumpLabel.addvtalk.name().equalsIgnoreCase(jump_label)) {
                Intent intent = jumpIntent(act, jump_data, jump_label, isFromPush);
                if (intent != null && act != null) {
                    act.startActivity(intent);
                    // Inside a tab host the transition is set on the parent activity rather than
                    // on the embedded tab.
                    if (act.getParent() != null)// 底部栏Tab页切换动画
                        act.getParent().overridePendingTransition(R.anim.slide_up_in, android.R.anim.fade_out);
                    else
                        act.overridePendingTransition(R.anim.slide_up_in, android.R.anim.fade_out);
                }
                // Reached whether or not an intent was started, so callers cannot tell a skipped
                // addvtalk jump from a started one.
                return true;
            } else {
                Intent intent = jumpIntent(act, jump_data, jump_label, isFromPush);
                // A null intent makes the method return false. This happens for an empty label,
                // waremore, a missing local user or seller info, or a failed parse.
                if (intent != null) {
                    act.startActivity(intent);
                    act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null act or no activity able to handle the intent, is only
            // logged, and the method returns false.
            LogUtil.e(TAG, e);
        }

        return false;
    }

    /**
     * Default entry point; the jump is marked as not coming from a push.
     */
    public static boolean jump(Activity act, String jump_data, String jump_label) {
        return jump(act, jump_data, jump_label, false);
    }

    /**
     * Used as a regular expression by String.split. A bare "|" would be an empty alternation and
     * split between every character, so the pipe is escaped.
     */
    public static final String DATA_SPLIT = "\\|";

    /**
     * Same as the four-argument form with isFromPush false.
     */
    public static Intent jumpIntent(Context context, String jump_data, String jump_label) {
        return jumpIntent(context, jump_data, jump_label, false);
    }

    /**
     * Builds the Intent for a label without starting it. Any Context works here except for
     * taobaodetailmeila, which casts the context to Activity. Branches are tested in order and the
     * first name match wins. The result is null for an empty label, for waremore, when a needed
     * local user or seller info is missing, or when building throws. Any other non-empty label
     * that is not listed falls back to MainActivity.
     */
    public static Intent jumpIntent(Context context, String jump_data, String jump_label, boolean isFromPush) {
        Intent intent = null;
        LogUtil.d(TAG, "jumpIntent --> jump_label = " + jump_label + ";jump_data = " + jump_data + ";isFromPush = "
                + isFromPush);
        try {
            // A null or empty label skips every branch and leaves intent null, so no is_from_push
            // extra is added either.
            if (!TextUtils.isEmpty(jump_label)) {

                if (JumpLabel.subject.name().equalsIgnoreCase(jump_label)) {//专题
                    intent = TopicSpecOrInfoListActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.countrymore.name().equalsIgnoreCase(jump_label)) {//产品 分类
                    intent = CountryMoreActivity.getStartActIntent(context);
                } else if (JumpLabel.vbook.name().equalsIgnoreCase(jump_label)) {//微美刊
                    intent = VBookDetailActivity.getStartActIntent(context, jump_data, null, null);
                } else if (JumpLabel.vtalk.name().equalsIgnoreCase(jump_label)) {//话题
                    intent = TopicDetailActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.vtalkcomment.name().equalsIgnoreCase(jump_label)) {//评论
                    intent = HuatiPinglunDetailActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.product.name().equalsIgnoreCase(jump_label)) {//产品
                    intent = ProductDetailActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.productcomment.name().equalsIgnoreCase(jump_label)) {//评论
                    intent = ProductCommentDetailActivity.getStartActIntent(context, jump_data, null, 0, false);
                } else if (JumpLabel.productlist.name().equalsIgnoreCase(jump_label)) {//产品List
                    intent = ProductListActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.url.name().equalsIgnoreCase(jump_label)) {//URL
                    intent = WebViewActivity.getStartActIntent(context, jump_data, null);
                } else if (JumpLabel.user.name().equalsIgnoreCase(jump_label)) {//用户
                    intent = UserInfoCenterActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.useropenfriends.name().equalsIgnoreCase(jump_label)) {//公开好友
                    intent = UserRecommendActivity.getStartActIntent(context);
                } else if (JumpLabel.club.name().equalsIgnoreCase(jump_label)) {//微美集
                    intent = ClubDetailActivity.getStartActivityIntent(context, jump_data, null);
                } else if (JumpLabel.chat.name().equalsIgnoreCase(jump_label)) {//聊天记录
                    // jump_data is a plain user id or "uid|tag". "u88|grp" gives uid "u88" and
                    // otherTag "grp", so the five-argument overload is used. "u88|" gives only
                    // ["u88"] because split drops trailing empty strings, so otherTag stays null
                    // and the four-argument overload is used.
                    String uid = null;
                    String otherTag = null;
                    if (!TextUtils.isEmpty(jump_data) && jump_data.contains("|")) {
                        try {
                            String[] array = jump_data.split(DATA_SPLIT);
                            if (array != null) {
                                int length = array.length;
                                if (length >= 1)
                                    uid = array[0];
                                if (length >= 2)
                                    otherTag = array[1];
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage());
                        }
                    } else {
                        // Without a separator the whole string is the uid, even when it is null or
                        // empty.
                        uid = jump_data;
                    }
                    if (!TextUtils.isEmpty(otherTag))
                        intent = ChatContentActivity.getStartActIntent(context, uid, null, false, otherTag);
                    else
                        intent = ChatContentActivity.getStartActIntent(context, uid, null, false);
                } else if (JumpLabel.showindex.name().equalsIgnoreCase(jump_label)) {//美色榜首页
                    intent = BeautyShowActivity.getStartActIntent(context, null);
                } else if (JumpLabel.showresult.name().equalsIgnoreCase(jump_label)) {//美色榜结果
                    intent = BeautyTopListWithTabActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.showphoto.name().equalsIgnoreCase(jump_label)) {//用户照片
                    intent = BeautyOneBigImageActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.tagwarelist.name().equalsIgnoreCase(jump_label)) {//产品tag筛选列表
                    intent = MProductListActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.appraisalindex.name().equalsIgnoreCase(jump_label)) {//肌肤检测马赛克
                    intent = AppraiseActivity.getStartActIntent(context);
                } else if (JumpLabel.appraisalcontent.name().equalsIgnoreCase(jump_label)) {//肌肤检测详情
                    intent = AppraiseDetailActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.appraisalitem.name().equalsIgnoreCase(jump_label)) {//肌肤检测选项
                    intent = AppraiseOptionActivity.getStartActIntent(context, jump_data, null);
                } else if (JumpLabel.freetryindex.name().equalsIgnoreCase(jump_label)) {//试用首页
                    intent = TrialActivity.getStartActIntent(context, jump_data, true);
                } else if (JumpLabel.freetry.name().equalsIgnoreCase(jump_label)) {//试用产品
                    intent = TrialDetailActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.freetryaddress.name().equalsIgnoreCase(jump_label)) {//试用地址
                    intent = TrialInputAddrActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.videoindex.name().equalsIgnoreCase(jump_label)) {//视频首页
                    intent = VideoActivity.getStartActIntent(context, null);
                } else if (JumpLabel.video.name().equalsIgnoreCase(jump_label)) {//视频详情
                    intent = VideoDetailActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.bag.name().equalsIgnoreCase(jump_label)) {//化妆包
                    intent = UserCosmeticbagActivity.getStartActIntent(context, jump_data, null);
                } else if (JumpLabel.course.name().equalsIgnoreCase(jump_label)) {//微美课首页
                    intent = CourseHomeActivity.getStartActIntent(context);
                } else if (JumpLabel.circle.name().equalsIgnoreCase(jump_label)
                        || JumpLabel.ucircle.name().equalsIgnoreCase(jump_label)
                        || JumpLabel.beautyhair.name().equalsIgnoreCase(jump_label)
                        || JumpLabel.beautynail.name().equalsIgnoreCase(jump_label)
                        || JumpLabel.dress.name().equalsIgnoreCase(jump_label)
                        || JumpLabel.makeup.name().equalsIgnoreCase(jump_label)
                        || JumpLabel.vcircle.name().equalsIgnoreCase(jump_label)
                        || JumpLabel.ware.name().equalsIgnoreCase(jump_label)) {//秀场
                    // All eight labels share one target, and only jump_data is passed. So
                    // MassItem.getMassIntent picks the screen from the data alone; the label does
                    // not affect it.
                    intent = MassItem.getMassIntent(context, jump_data);
                } else if (JumpLabel.horoscope.name().equalsIgnoreCase(jump_label)) {//星象
                    intent = CheckActivity.getStartActIntent(context, null);
                } else if (JumpLabel.circleadmin.name().equalsIgnoreCase(jump_label)) {//秀场 管理
                    // A MassDetail holding nothing but the circle slug is the only input the
                    // management screen gets here.
                    MassDetail massDetail = new MassDetail();
                    massDetail.circle = new MassItem();
                    massDetail.circle.slug = jump_data;
                    intent = MassUserManageActivity.getStartActIntent(context, massDetail);
                } else if (JumpLabel.beautynailtagfilter.name().equalsIgnoreCase(jump_label)) {//美甲tag搜索
                    // Nail and hair tag filters open the same activity. They differ only in the
                    // label name passed as the third argument.
                    intent = NailStyleSelectJumpActivity.getStartActIntent(context, jump_data,
                            JumpLabel.beautynail.name());
                } else if (JumpLabel.beautyhairtagfilter.name().equalsIgnoreCase(jump_label)) {//美发tag搜索
                    intent = NailStyleSelectJumpActivity.getStartActIntent(context, jump_data,
                            JumpLabel.beautyhair.name());
                } else if (JumpLabel.dressalbum.name().equalsIgnoreCase(jump_label)) {//穿美tab
                    intent = WearAlbumActivity.getStartActIntent(context);
                } else if (JumpLabel.dressalbumcontent.name().equalsIgnoreCase(jump_label)) {//穿美一级
                    intent = WearAlbumDetailActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.dresstagfilter.name().equalsIgnoreCase(jump_label)) {//穿美tab
                    // Only the tag's slug comes from the jump data; the other WearTag fields keep
                    // their defaults.
                    WearTag wearTag = new WearTag();
                    wearTag.slug = jump_data;
                    intent = WearSelectedTagShowActivity.getStartActIntent(context, wearTag);
                } else if (JumpLabel.purchasegood.name().equalsIgnoreCase(jump_label)) {//购买
                    // Both purchase labels open ProductShopDetailActivity and differ only in the
                    // final int: 0 here, 1 for purchasebad.
                    intent = ProductShopDetailActivity.getStartActIntent(context, jump_data, 0);
                } else if (JumpLabel.purchasebad.name().equalsIgnoreCase(jump_label)) {//不推荐
                    intent = ProductShopDetailActivity.getStartActIntent(context, jump_data, 1);
                } else if (JumpLabel.makeuptagfilter.name().equalsIgnoreCase(jump_label)) {//彩妆 tag
                    intent = BeautyMakeupStyleSelectJumpActivity.getStartActIntent(context, jump_data, null);
                } else if (JumpLabel.login.name().equalsIgnoreCase(jump_label)) {//登陆注册
                    intent = UserLoginActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.periodcalendar.name().equalsIgnoreCase(jump_label)) {//经期日历
                    // Users with stored period info go straight to the calendar; others first go
                    // to the screen opened with true.
                    if (PeriodManager.getUserPeriodInfo() != null) {
                        intent = PeriodHomeActivity.getStartActIntent(context);
                    } else {
                        intent = UserMenstruationActivity.getStartActIntent(context, true);
                    }
                } else if (JumpLabel.vcircletagfilter.name().equalsIgnoreCase(jump_label)) {//一级 tag 列表
                    // Both parts default to empty strings, not null. "15|Lips" gives id "15" and
                    // name "Lips"; "15" gives id "15" and name ""; null or empty data gives "" for
                    // both. Unlike chat, the data is split even when it has no "|".
                    String id = "";
                    String name = "";
                    try {
                        if (!TextUtils.isEmpty(jump_data)) {
                            String[] array = jump_data.split(DATA_SPLIT);
                            if (array != null) {
                                if (array.length >= 1)
                                    id = array[0];
                                if (array.length >= 2)
                                    name = array[1];
                            }
                        }
                        intent = CommonTagContentsActivity.getStartActIntent(context, id, name);
                    } catch (Exception e) {
                        // This local catch only logs. intent stays null, so the jump returns
                        // false.
                        LogUtil.e(TAG, e.getMessage());
                    }
                } else if (JumpLabel.clubindex.name().equalsIgnoreCase(jump_label)) {//俱乐部首页
                    intent = ClubListActivity.getStartActIntent(context);
                } else if (JumpLabel.famehall.name().equalsIgnoreCase(jump_label)) {//名人堂首页
                    // Same list activity as clubindex, started through the overload that takes an
                    // extra int.
                    intent = ClubListActivity.getStartActIntent(context, 1001);
                } else if (JumpLabel.vbookindex.name().equalsIgnoreCase(jump_label)) {//美刊首页
                    // Passes 1, null and a fixed title string.
                    intent = VBookActivity.getStartActIntent(context, 1, null, "微美刊");
                } else if (JumpLabel.productindex.name().equalsIgnoreCase(jump_label)) {//产品首页
                    intent = ClassifyActivity.getStartActIntent(context, true);
                } else if (JumpLabel.makeuptaglist.name().equalsIgnoreCase(jump_label)) {//彩妆首页
                    intent = BeautyMakeupStyleSelectActivity.getStartActIntent(context, null);
                } else if (JumpLabel.brand.name().equalsIgnoreCase(jump_label)) {//品牌
                    intent = BrandActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.tagfilter.name().equalsIgnoreCase(jump_label)) {//标签
                    // jump_data must be a decimal integer, optionally padded with spaces: " 42 "
                    // opens tag 42 and "" opens tag 0. Non-numeric data throws
                    // NumberFormatException and null data throws on trim. Both reach the outer
                    // catch, and the method returns null.
                    if (!TextUtils.isEmpty(jump_data.trim()))
                        intent = TagVTalkListActivity.getStartActIntent(context, Integer.parseInt(jump_data.trim()));
                    else
                        intent = TagVTalkListActivity.getStartActIntent(context, 0);
                } else if (JumpLabel.videocomment.name().equalsIgnoreCase(jump_label)) {//视频评论详情
                    intent = VideoCommentDetailActivity.getStartActIntent(context, jump_data, true);
                } else if (JumpLabel.waredetail.name().equalsIgnoreCase(jump_label)) {//c2c
                    intent = WareDetailActivity.getStartActIntent(context, jump_data, false);
                } else if (JumpLabel.top.name().equalsIgnoreCase(jump_label)
                        || JumpLabel.countrytop.name().equalsIgnoreCase(jump_label)) {//产品多级列表
                    // The label itself is forwarded, so the one list activity can tell top from
                    // countrytop.
                    intent = MeilaMultipleListActivity.getStartActIntent(context, jump_data, jump_label);
                } else if (JumpLabel.childtop.name().equalsIgnoreCase(jump_label)) {//产品单级列表
                    intent = MeilaSingleListActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.main.name().equalsIgnoreCase(jump_label)) {//MainActivity
                    LogUtil.d(TAG, "=============jump_data:" + jump_data);
                    // jump_data travels as the "home tab" extra.
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("home tab", jump_data);
                    // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP finishes any
                    // activities above an existing MainActivity instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if (JumpLabel.toplist.name().equalsIgnoreCase(jump_label)) {//热荐排行
                    // toplist opens the same screen as countrymore.
                    intent = CountryMoreActivity.getStartActIntent(context);
                } else if (JumpLabel.waremore.name().equalsIgnoreCase(jump_label)) {//保留
                } else if (JumpLabel.mysalercen.name().equalsIgnoreCase(jump_label)) {//商家中心
                    // Only a signed-in user with seller info gets an intent here; otherwise intent
                    // stays null and jump returns false.
                    User user = User.getLocalUser();
                    if (user != null && user.seller_info != null)
                        intent = SellerCenterActivity.getStartActIntent(context, user.seller_info);
                } else if (JumpLabel.mypersonalinfo.name().equalsIgnoreCase(jump_label)) {//个人设置
                    User user = User.getLocalUser();
                    // The settings screen has the same seller_info condition, so a signed-in user
                    // without seller info gets a null intent.
                    if (user != null && user.seller_info != null)
                        intent = UserInfoSettingActivity.getStartActIntent(context, user, 1);
                } else if (JumpLabel.myfriend.name().equalsIgnoreCase(jump_label)) {//我的好友
                    User user = User.getLocalUser();
                    if (user != null) {
                        intent = new Intent(context, UserFriendActivity.class);
                        intent.putExtra("user", user);
                        // "has follows" carries the cached friend count, or 0 when userInfoNums is
                        // null.
                        intent.putExtra(
                                "has follows",
                                MeilaApplication.instance.userInfoNums != null ? MeilaApplication.instance.userInfoNums.friends
                                        : 0);
                    }
                } else if (JumpLabel.mychat.name().equalsIgnoreCase(jump_label)) {//我的消息
                    intent = new Intent(context, ChatHistoryActivity.class);
                } else if (JumpLabel.myvtalk.name().equalsIgnoreCase(jump_label)) {//我的微图说
                    User user = User.getLocalUser();
                    if (user != null) {
                        // Built directly, with "for search" false; mycollect sets it to true.
                        intent = new Intent(context, UserHuatiActivity.class);
                        intent.putExtra("user", user);
                        intent.putExtra("for search", false);
                    }
                } else if (JumpLabel.myshow.name().equalsIgnoreCase(jump_label)) {//美色榜
                    User user = User.getLocalUser();
                    if (user != null)
                        intent = UserBeautyListActivity.getStartActIntent(context, user.slug, user.nickname);
                } else if (JumpLabel.mycollect.name().equalsIgnoreCase(jump_label)) {//我的收藏
                    User user = User.getLocalUser();
                    if (user != null) {
                        intent = UserCollectsActivity.getStartActIntent(context, user);
                        // These extras are put after the factory built the intent. putExtra
                        // replaces any value already stored under the same key.
                        intent.putExtra("user", user);
                        intent.putExtra("for search", true);
                    }
                } else if (JumpLabel.myawardconvent.name().equalsIgnoreCase(jump_label)) {//奖品兑换
                    intent = UserPrisesActivity.getStartActIntent(context);
                } else if (JumpLabel.mygirlnecessary.name().equalsIgnoreCase(jump_label)) {//美女必备
                    intent = new Intent(context, MoreAppActivity.class);
                } else if (JumpLabel.mycellphone.name().equalsIgnoreCase(jump_label)) {//手机绑定
                    intent = UserBindPhoneNumberActivity.getStartActIntent(context);
                } else if (JumpLabel.addvtalk.name().equalsIgnoreCase(jump_label)) {//写微图说
                    intent = TopicpublishFragmentActivity.getStartActIntent(context,
                            TopicpublishFragmentActivity.SelectImageType.publish_topic, 1);
                } else if (JumpLabel.myaddcircle.name().equalsIgnoreCase(jump_label)) {//加入的秀场
                    intent = UserMassActivity.getStartActIntent(context);
                } else if (JumpLabel.latestvtalk.name().equalsIgnoreCase(jump_label)) {//最新话题
                    intent = FreshHuatiActivity.getStartActIntent(context);
                } else if (JumpLabel.shoppingcart.name().equalsIgnoreCase(jump_label)) {//购物车
                    intent = ShoppingCartActivity.getStartActIntent(context, jump_data);
                } else if (JumpLabel.searchwareresult.name().equalsIgnoreCase(jump_label)) {//C2C搜索结果
                    intent = SearchBuyFragmentActivity.getStartActIntent(context, false, jump_data);
                } else if (JumpLabel.productcategory.name().equalsIgnoreCase(jump_label)) {//产品 品类
                    intent = CategoryListActivity.getStartActIntent(context);
                } else if (JumpLabel.tagvideolist.name().equalsIgnoreCase(jump_label)) {//新tag 视频列表
                    // tagvideolist, tagnewestvtalk and tagproductlist need jump_data to be an
                    // integer. Unlike tagfilter it is not trimmed, so " 7" throws
                    // NumberFormatException and the method returns null.
                    intent = TagsVideoActivity.getStartActIntent(context, Integer.parseInt(jump_data));
                } else if (JumpLabel.tagnewestvtalk.name().equalsIgnoreCase(jump_label)) {//新tag 最新贴
                    intent = TagsLatestVtalkActivity.getStartActIntent(context, Integer.parseInt(jump_data));
                } else if (JumpLabel.tagproductlist.name().equalsIgnoreCase(jump_label)) {//新tag 产品列表
                    intent = SearchResultActivity.getStartActIntent(context, Integer.parseInt(jump_data));
                } else if (JumpLabel.allmakeups.name().equalsIgnoreCase(jump_label)) {//全部彩妆
                    intent = MakeupCompilationActivity.getStartActIntent(context);
                } else if (JumpLabel.taobaodetail.name().equalsIgnoreCase(jump_label)) {//淘宝详情页
                    // The label is passed along with the data, so the Taobao screen also receives
                    // "taobaodetail".
                    intent = TaobaoShowActivity.getTaobaoPageIntent(context, jump_label, jump_data);
                } else if (JumpLabel.taobaodetailmeila.name().equalsIgnoreCase(jump_label)) {//淘宝详情页精选
                    // Same "a|b" parsing as chat: "12345|lips" gives item_id "12345" and
                    // meila_slug "lips". Data without "|" is all item_id.
                    String item_id = null;
                    String meila_slug = null;
                    if (!TextUtils.isEmpty(jump_data) && jump_data.contains("|")) {
                        try {
                            String[] array = jump_data.split(DATA_SPLIT);
                            if (array != null) {
                                int length = array.length;
                                if (length >= 1)
                                    item_id = array[0];
                                if (length >= 2)
                                    meila_slug = array[1];
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage());
                        }
                    } else {
                        item_id = jump_data;
                    }
                    // The cast to Activity throws ClassCastException for a non-Activity context.
                    // The outer catch turns that into a null result.
                    if (!TextUtils.isEmpty(meila_slug))
                        intent = TaobaoNavigator.getItemWithWebviewIntent((Activity) context, item_id, meila_slug);
                    else
                        intent = TaobaoNavigator.getItemWithWebviewIntent((Activity) context, item_id, null);
                } else if (JumpLabel.topicsubject.name().equalsIgnoreCase(jump_label)) {//精选话题
                    // A trimmed integer id, 0 when the data is blank. Null data throws on trim and
                    // the method returns null.
                    int id = 0;
                    if (!TextUtils.isEmpty(jump_data.trim()))
                        id = Integer.parseInt(jump_data.trim());
                    intent = DiscoverySpecialTopicActivity.getStartActIntent(context, JumpLabel.topicsubject.name(), id);
                } else if (JumpLabel.hottestvtalk.name().equalsIgnoreCase(jump_label)) {//热门话题
                    // The hottest list needs no id, so 0 is passed with its own label name.
                    intent = DiscoverySpecialTopicActivity.getStartActIntent(context, JumpLabel.hottestvtalk.name(), 0);
                } else if (JumpLabel.talentsubject.name().equalsIgnoreCase(jump_label)) {//精选达人
                    intent = DiscoveryExpertUserActivity.getStartActIntent(context, JumpLabel.talentsubject.name(),
                            jump_data);
                } else if (JumpLabel.hottesttalent.name().equalsIgnoreCase(jump_label)) {//热门达人
                    // Same pattern for talents: the hottest list gets an empty string instead of
                    // jump_data.
                    intent = DiscoveryExpertUserActivity.getStartActIntent(context, JumpLabel.hottesttalent.name(), "");
                } else if (JumpLabel.globalsale.name().equalsIgnoreCase(jump_label)) {//全球购首页
                    intent = MWorldBuyHomeActivity.getStartActIntent(context);
                } else if (JumpLabel.orderdetail.name().equalsIgnoreCase(jump_label)) {//订单详情
                    intent = PayOrderDetailActivity.getStartActIntent(context, jump_data, null);
                } else {// 未知的 jump_label 一律跳转至 MainActivity
                    // Any non-empty label not matched above ends here. That includes
                    // vcircletaglist and vcirclemasterlist, which only the Object overload
                    // handles. Unlike main, no "home tab" extra is set.
                    intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
            // Every built intent, the fallback included, carries is_from_push so the target can
            // tell a push-started launch.
            if (intent != null)
                intent.putExtra("is_from_push", isFromPush);
        } catch (Exception e) {
            // Failures in any branch are logged and the current intent is returned. That is
            // usually null, because the failing call is what would have assigned it; such an
            // intent also lacks the is_from_push extra.
            LogUtil.e(TAG, e);
        }
        return intent;
    }

    /**
     * Takes the data as a JSON object instead of a ready string, then returns the result of jump.
     * Its "data1" and "data2" strings are joined as "data1|data2", the format the two-value labels
     * split. Example: {"data1":"u88","data2":"grp"} with label chat becomes "u88|grp".
     */
    public static boolean jsJump(Activity act, String jump_params, String jump_label) {
        String jump_data = null;
        try {
            JSONObject object = new JSONObject(jump_params);
            // An absent or empty data1 leaves jump_data null.
            if (object.has("data1")) {
                String data1 = object.optString("data1");
                if (!TextUtils.isEmpty(data1))
                    jump_data = data1;
            }
            if (object.has("data2")) {
                String data2 = object.optString("data2");
                if (!TextUtils.isEmpty(data2))
                    jump_data += "|" + data2;
            }
        } catch (JSONException e) {
            // Malformed JSON fails in the constructor and is only logged. The jump still runs,
            // with jump_data null.
            LogUtil.e(TAG, e.getMessage());
        }
        return jump(act, jump_data, jump_label);
    }

    /**
     * jumpIntent matches these names case-insensitively. Renaming a constant changes which server
     * labels are recognised.
     */
    public enum JumpLabel {
        vbook, // 微美刊
        /**
         * The only label the Object overload of jump compares case-sensitively.
         */
        vtalk, // 话题
        vtalkcomment, // 话题
        product, // 产品
        productcomment, // 产品评论
        productlist, // 产品list
        url, // 网址
        user, // 個人主頁
        useropenfriends, // 公開好友
        club, // 微美集
        chat, // 聊天
        showindex, // 美色榜首页
        showresult, // 美色榜 結果頁
        showphoto, // 用戶照片
        appraisalindex, // 皮膚診斷首頁
        appraisalcontent, // 診斷結果
        appraisalitem, // 診斷問題
        freetryindex, // 試用首頁
        freetry, // 試用詳情
        freetryaddress, // 試用地址
        videoindex, // 視頻首頁
        video, // 視頻詳情
        bag, // 化妝包
        course, // 美妝课首页
        /**
         * One of eight labels, with ucircle, beautyhair, beautynail, dress, makeup, vcircle and
         * ware, routed through MassItem.getMassIntent.
         */
        circle, // 社群秀场
        /**
         * Needs a signed-in user; jump shows the login check instead when there is none.
         */
        horoscope, // 用戶星象
        ucircle, // 用戶秀场
        circleadmin, // 秀場管理
        beautyhair, // 美发秀场
        beautynail, // 美甲秀场
        beautynailtagfilter,// 美甲 tag
        beautyhairtagfilter,// 美发 tag
        dress, // 穿美
        dressalbum,// 穿美集
        dressalbumcontent,// 穿美 一级
        dresstagfilter,// 穿美 tag
        purchasegood, // 推荐购买
        purchasebad, // 不推荐购买
        makeuptagfilter, // 彩妆 tag
        makeup, // 彩妆 秀场
        login,// 登陆注册
        vcircle, // 女神验证秀场
        /**
         * Handled only by the Object overload with a MassDetail. jumpIntent has no branch for it,
         * so without one the main screen opens.
         */
        vcircletaglist, // 女神验证 标签 一级
        /**
         * Data is "id|name"; both parts default to empty strings.
         */
        vcircletagfilter, // 女神验证 标签 二级 秀场
        /**
         * Like vcircletaglist: only the Object overload opens its screen, and otherwise the main
         * screen opens.
         */
        vcirclemasterlist,// 女神验证 大师名录

        periodcalendar, // 经期日历
        orderdetail, // C2C order detail
        ware, // 单品

        vbookindex,  // 微美刊首页
        clubindex,  // 微美集首页
        productindex,  //产品首页
        makeuptaglist,  //彩妆首页
        waredetail,   //c2c
        brand,  //品牌
        /**
         * Data is an integer tag id, trimmed, and 0 when blank.
         */
        tagfilter,  //标签
        /**
         * jump_data names the home tab to open.
         */
        main,  //MainActivity
        videocomment,  //视频评论详情

        top, //产品多级列表
        countrytop,//产品品牌多级列表
        childtop,//产品单级列表
        subject,//专题
        countrymore, //产品 分类more
        toplist, //热荐排行
        /**
         * jumpIntent matches this label with an empty branch. So it yields a null intent and jump
         * returns false, instead of falling back to the main screen.
         */
        waremore,  //保留

        mysalercen, //商家中心
        mypersonalinfo, //个人设置
        myfriend,//我的好友
        mychat, //我的消息
        myvtalk, //我的微图说
        myshow, //美色榜
        mycollect, //我的收藏
        myawardconvent, //奖品兑换
        mygirlnecessary, //美女必备
        mycellphone, //手机绑定
        myaddcircle, //加入的秀场

        latestvtalk, //最新话题
        /**
         * Started with a slide-up transition, and jump returns true for it even when no intent was
         * built.
         */
        addvtalk, //新增话题

        shoppingcart, //购物车
        famehall,  //名人堂首页
        searchwareresult, //c2c  搜索结果

        productcategory, //产品 品类
        tagnewestvtalk, //tag 最新话题
        tagvideolist,//tag 视频列表
        tagproductlist,//tag 产品列表
        tagwarelist,//产品tag筛选列表
        allmakeups, // 全部彩妆

        taobaodetail, // 淘宝详情
        taobaodetailmeila, // 淘宝详精选情（WebView）
        topicsubject,// 精选话题
        hottestvtalk,// 热门话题
        talentsubject,// 精选达人
        hottesttalent,// 热门达人
        globalsale; // 全球购首页
    }
}
