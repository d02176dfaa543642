/*
 * Stand-in for the maker's statistics SDK (com.meila.datastatistics): not the real SDK.
 * Each call records its event (the name after "log_" and its values) in memory through
 * DataStatistics.record; nothing is sent anywhere.
 */
package com.meila.datastatistics.biz;

/**
 * Each method records one event through DataStatistics.record, named as the method minus its
 * "log_" prefix, with its arguments as the values in the same order; int and long arguments are
 * boxed. Recording does not check whether dataStatisticStart was called, so events are kept even
 * outside a session. Each event is stamped with the current time in seconds plus the delta from
 * checkServerTime, and once the list holds more than maxRecords (at least one) the oldest are
 * dropped.
 */
public class StatFunctions {

    public static void log_click_addvtalkbiaoqian_biaoqian() {
        DataStatistics.record("click_addvtalkbiaoqian_biaoqian");
    }

    public static void log_click_addvtalkv5_cutimg_box_icon(String a0) {
        DataStatistics.record("click_addvtalkv5_cutimg_box_icon", a0);
    }

    public static void log_click_addvtalkv5_cutimg_icon(String a0) {
        DataStatistics.record("click_addvtalkv5_cutimg_icon", a0);
    }

    public static void log_click_adpop_button(long a0) {
        DataStatistics.record("click_adpop_button", a0);
    }

    public static void log_click_bindcellphone_skip() {
        DataStatistics.record("click_bindcellphone_skip");
    }

    public static void log_click_bindcellphone_submit() {
        DataStatistics.record("click_bindcellphone_submit");
    }

    public static void log_click_chanpinfenleiliebiao_bangdan(String a0, String a1) {
        DataStatistics.record("click_chanpinfenleiliebiao_bangdan", a0, a1);
    }

    public static void log_click_chat_warelink() {
        DataStatistics.record("click_chat_warelink");
    }

    public static void log_click_checkinhoroscope_checkinagain() {
        DataStatistics.record("click_checkinhoroscope_checkinagain");
    }

    public static void log_click_checkinhoroscopev4_entry(String a0) {
        DataStatistics.record("click_checkinhoroscopev4_entry", a0);
    }

    public static void log_click_checkinprizepop_button(String a0) {
        DataStatistics.record("click_checkinprizepop_button", a0);
    }

    public static void log_click_circleindex_circleicon(String a0, String a1) {
        DataStatistics.record("click_circleindex_circleicon", a0, a1);
    }

    public static void log_click_classificationofwares_labeldetail(String a0, String a1) {
        DataStatistics.record("click_classificationofwares_labeldetail", a0, a1);
    }

    public static void log_click_classificationofwares_lowlabel(String a0) {
        DataStatistics.record("click_classificationofwares_lowlabel", a0);
    }

    public static void log_click_classificationofwares_seemore(String a0) {
        DataStatistics.record("click_classificationofwares_seemore", a0);
    }

    public static void log_click_classificationofwares_toplaber(String a0) {
        DataStatistics.record("click_classificationofwares_toplaber", a0);
    }

    public static void log_click_completeuserinfo_skip() {
        DataStatistics.record("click_completeuserinfo_skip");
    }

    public static void log_click_completeuserinfo_submit() {
        DataStatistics.record("click_completeuserinfo_submit");
    }

    public static void log_click_comprehensivelist_btn(long a0) {
        DataStatistics.record("click_comprehensivelist_btn", a0);
    }

    public static void log_click_comprehensivelist_subclassification(String a0) {
        DataStatistics.record("click_comprehensivelist_subclassification", a0);
    }

    public static void log_click_editimg_icon(String a0) {
        DataStatistics.record("click_editimg_icon", a0);
    }

    public static void log_click_editimg_paster(String a0, String a1) {
        DataStatistics.record("click_editimg_paster", a0, a1);
    }

    public static void log_click_inclassificationofwares_tabfenlei(String a0) {
        DataStatistics.record("click_inclassificationofwares_tabfenlei", a0);
    }

    public static void log_click_index_banner(String a0, String a1, String a2, String a3) {
        DataStatistics.record("click_index_banner", a0, a1, a2, a3);
    }

    public static void log_click_index_feeditem(String a0, String a1, String a2) {
        DataStatistics.record("click_index_feeditem", a0, a1, a2);
    }

    public static void log_click_index_feeds_addcart(String a0, String a1, String a2, String a3, String a4) {
        DataStatistics.record("click_index_feeds_addcart", a0, a1, a2, a3, a4);
    }

    public static void log_click_index_feeds_allvideo(String a0, String a1, String a2) {
        DataStatistics.record("click_index_feeds_allvideo", a0, a1, a2);
    }

    public static void log_click_index_feeds_follow(String a0, String a1, String a2, String a3) {
        DataStatistics.record("click_index_feeds_follow", a0, a1, a2, a3);
    }

    public static void log_click_index_feeds_object(String a0, String a1, String a2) {
        DataStatistics.record("click_index_feeds_object", a0, a1, a2);
    }

    public static void log_click_index_feeds_product(String a0, String a1, String a2, String a3) {
        DataStatistics.record("click_index_feeds_product", a0, a1, a2, a3);
    }

    public static void log_click_index_feeds_product_expand(String a0, String a1, String a2) {
        DataStatistics.record("click_index_feeds_product_expand", a0, a1, a2);
    }

    public static void log_click_index_feeds_tag(String a0, String a1, String a2, String a3) {
        DataStatistics.record("click_index_feeds_tag", a0, a1, a2, a3);
    }

    public static void log_click_index_feeds_user(String a0, String a1, String a2, String a3) {
        DataStatistics.record("click_index_feeds_user", a0, a1, a2, a3);
    }

    public static void log_click_index_follow_expert(String a0, String a1) {
        DataStatistics.record("click_index_follow_expert", a0, a1);
    }

    public static void log_click_index_learnmakeup_hottag(String a0) {
        DataStatistics.record("click_index_learnmakeup_hottag", a0);
    }

    public static void log_click_index_search_icon() {
        DataStatistics.record("click_index_search_icon");
    }

    public static void log_click_index_searchinput() {
        DataStatistics.record("click_index_searchinput");
    }

    public static void log_click_index_totopbutton() {
        DataStatistics.record("click_index_totopbutton");
    }

    public static void log_click_index_userinfo(String a0, String a1) {
        DataStatistics.record("click_index_userinfo", a0, a1);
    }

    public static void log_click_indexfeeds_addcart(String a0, String a1, String a2, String a3) {
        DataStatistics.record("click_indexfeeds_addcart", a0, a1, a2, a3);
    }

    public static void log_click_indexfeeds_ware(String a0, String a1, String a2, String a3) {
        DataStatistics.record("click_indexfeeds_ware", a0, a1, a2, a3);
    }

    public static void log_click_indexlearnmakeup_in(String a0, String a1, String a2) {
        DataStatistics.record("click_indexlearnmakeup_in", a0, a1, a2);
    }

    public static void log_click_indexlearnmakeup_inmakeupclassification(String a0, String a1) {
        DataStatistics.record("click_indexlearnmakeup_inmakeupclassification", a0, a1);
    }

    public static void log_click_indexv4_addvtalkicon() {
        DataStatistics.record("click_indexv4_addvtalkicon");
    }

    public static void log_click_indexv4_nav(int a0, String a1) {
        DataStatistics.record("click_indexv4_nav", a0, a1);
    }

    public static void log_click_indexv4_toptab(String a0) {
        DataStatistics.record("click_indexv4_toptab", a0);
    }

    public static void log_click_indexv5_itemtag() {
        DataStatistics.record("click_indexv5_itemtag");
    }

    public static void log_click_labelaggregation_newvtalk(String a0) {
        DataStatistics.record("click_labelaggregation_newvtalk", a0);
    }

    public static void log_click_labelaggregation_products(String a0, String a1, String a2) {
        DataStatistics.record("click_labelaggregation_products", a0, a1, a2);
    }

    public static void log_click_labelaggregation_talk(String a0, String a1) {
        DataStatistics.record("click_labelaggregation_talk", a0, a1);
    }

    public static void log_click_labelaggregation_video(String a0, String a1, String a2) {
        DataStatistics.record("click_labelaggregation_video", a0, a1, a2);
    }

    public static void log_click_labelaggregation_wares(String a0, String a1, String a2) {
        DataStatistics.record("click_labelaggregation_wares", a0, a1, a2);
    }

    public static void log_click_loginlotterypop_btn(String a0) {
        DataStatistics.record("click_loginlotterypop_btn", a0);
    }

    public static void log_click_makeupclassification_detail(String a0, String a1) {
        DataStatistics.record("click_makeupclassification_detail", a0, a1);
    }

    public static void log_click_meigou_popbox_addcart(String a0, String a1, String a2) {
        DataStatistics.record("click_meigou_popbox_addcart", a0, a1, a2);
    }

    public static void log_click_meigou_popbox_buynow(String a0, String a1, String a2) {
        DataStatistics.record("click_meigou_popbox_buynow", a0, a1, a2);
    }

    public static void log_click_meigou_popbox_ware_thumbnail(String a0) {
        DataStatistics.record("click_meigou_popbox_ware_thumbnail", a0);
    }

    public static void log_click_meigou_popbox_ware_title(String a0) {
        DataStatistics.record("click_meigou_popbox_ware_title", a0);
    }

    public static void log_click_meigou_tab(String a0) {
        DataStatistics.record("click_meigou_tab", a0);
    }

    public static void log_click_meigouindex_module(String a0) {
        DataStatistics.record("click_meigouindex_module", a0);
    }

    public static void log_click_newversionpop_btn(String a0) {
        DataStatistics.record("click_newversionpop_btn", a0);
    }

    public static void log_click_paihangbang_chanpinfenlei(String a0, String a1) {
        DataStatistics.record("click_paihangbang_chanpinfenlei", a0, a1);
    }

    public static void log_click_peoplerecommend_close_button() {
        DataStatistics.record("click_peoplerecommend_close_button");
    }

    public static void log_click_picmodepop_close() {
        DataStatistics.record("click_picmodepop_close");
    }

    public static void log_click_pinpaijieshao_jieshao(String a0) {
        DataStatistics.record("click_pinpaijieshao_jieshao", a0);
    }

    public static void log_click_productdetailv4_ingredient() {
        DataStatistics.record("click_productdetailv4_ingredient");
    }

    public static void log_click_productdetailv4_moredetail() {
        DataStatistics.record("click_productdetailv4_moredetail");
    }

    public static void log_click_productdetailv4_morerelatedvtalk() {
        DataStatistics.record("click_productdetailv4_morerelatedvtalk");
    }

    public static void log_click_productdetailv4_moreware() {
        DataStatistics.record("click_productdetailv4_moreware");
    }

    public static void log_click_productdetailv4_ranklist(String a0) {
        DataStatistics.record("click_productdetailv4_ranklist", a0);
    }

    public static void log_click_productdetailv4_recommendproduct() {
        DataStatistics.record("click_productdetailv4_recommendproduct");
    }

    public static void log_click_productdetailv4_relatedvtalk() {
        DataStatistics.record("click_productdetailv4_relatedvtalk");
    }

    public static void log_click_productdetailv4_usagevtalk() {
        DataStatistics.record("click_productdetailv4_usagevtalk");
    }

    public static void log_click_productdetailv4_ware() {
        DataStatistics.record("click_productdetailv4_ware");
    }

    public static void log_click_productdetailv5_addcart(String a0, String a1) {
        DataStatistics.record("click_productdetailv5_addcart", a0, a1);
    }

    public static void log_click_productdetailv5_img(String a0) {
        DataStatistics.record("click_productdetailv5_img", a0);
    }

    public static void log_click_productindex_category(long a0, String a1, String a2, String a3) {
        DataStatistics.record("click_productindex_category", a0, a1, a2, a3);
    }

    public static void log_click_productindex_searchinput() {
        DataStatistics.record("click_productindex_searchinput");
    }

    public static void log_click_productindexv4_category(String a0) {
        DataStatistics.record("click_productindexv4_category", a0);
    }

    public static void log_click_productindexv4_searchbox(long a0) {
        DataStatistics.record("click_productindexv4_searchbox", a0);
    }

    public static void log_click_productindexv4_toplist(String a0) {
        DataStatistics.record("click_productindexv4_toplist", a0);
    }

    public static void log_click_productlistsearch_mall(String a0, String a1) {
        DataStatistics.record("click_productlistsearch_mall", a0, a1);
    }

    public static void log_click_productlistsearch_product(String a0) {
        DataStatistics.record("click_productlistsearch_product", a0);
    }

    public static void log_click_productsearchresult_tab(String a0) {
        DataStatistics.record("click_productsearchresult_tab", a0);
    }

    public static void log_click_ranklistv5_judger(String a0) {
        DataStatistics.record("click_ranklistv5_judger", a0);
    }

    public static void log_click_ranklistv5_rank_entry(String a0, String a1, String a2, String a3) {
        DataStatistics.record("click_ranklistv5_rank_entry", a0, a1, a2, a3);
    }

    public static void log_click_searchindex0407_clean() {
        DataStatistics.record("click_searchindex0407_clean");
    }

    public static void log_click_searchindex_historykeyword(String a0, String a1, String a2) {
        DataStatistics.record("click_searchindex_historykeyword", a0, a1, a2);
    }

    public static void log_click_searchindex_hotkeyword(String a0, String a1, String a2) {
        DataStatistics.record("click_searchindex_hotkeyword", a0, a1, a2);
    }

    public static void log_click_setup_interest() {
        DataStatistics.record("click_setup_interest");
    }

    public static void log_click_starpop_button(long a0) {
        DataStatistics.record("click_starpop_button", a0);
    }

    public static void log_click_startupbanner_skip() {
        DataStatistics.record("click_startupbanner_skip");
    }

    public static void log_click_tagdetail_addvtalk() {
        DataStatistics.record("click_tagdetail_addvtalk");
    }

    public static void log_click_toplistdetail_recommand(String a0, String a1, String a2, String a3) {
        DataStatistics.record("click_toplistdetail_recommand", a0, a1, a2, a3);
    }

    public static void log_click_turnpushpop_btn(String a0, String a1) {
        DataStatistics.record("click_turnpushpop_btn", a0, a1);
    }

    public static void log_click_unloginhome_loginicon(String a0) {
        DataStatistics.record("click_unloginhome_loginicon", a0);
    }

    public static void log_click_userhome_avatar() {
        DataStatistics.record("click_userhome_avatar");
    }

    public static void log_click_userhome_coinicon() {
        DataStatistics.record("click_userhome_coinicon");
    }

    public static void log_click_userhome_messageicon() {
        DataStatistics.record("click_userhome_messageicon");
    }

    public static void log_click_userhome_scoreicon() {
        DataStatistics.record("click_userhome_scoreicon");
    }

    public static void log_click_userhome_settingsbutton() {
        DataStatistics.record("click_userhome_settingsbutton");
    }

    public static void log_click_userhomev47_tasktip(String a0) {
        DataStatistics.record("click_userhomev47_tasktip", a0);
    }

    public static void log_click_userhomev4_badages() {
        DataStatistics.record("click_userhomev4_badages");
    }

    public static void log_click_userhomev4_checkinbutton(int a0) {
        DataStatistics.record("click_userhomev4_checkinbutton", a0);
    }

    public static void log_click_userhomev4_entrybutton(String a0) {
        DataStatistics.record("click_userhomev4_entrybutton", a0);
    }

    public static void log_click_userpage_addfollow() {
        DataStatistics.record("click_userpage_addfollow");
    }

    public static void log_click_userpage_chat() {
        DataStatistics.record("click_userpage_chat");
    }

    public static void log_click_userpage_ugcbanner(String a0) {
        DataStatistics.record("click_userpage_ugcbanner", a0);
    }

    public static void log_click_userpage_ugcmodule(String a0, String a1) {
        DataStatistics.record("click_userpage_ugcmodule", a0, a1);
    }

    public static void log_click_userpreference_close_button() {
        DataStatistics.record("click_userpreference_close_button");
    }

    public static void log_click_vbookdetail_showproduct(String a0) {
        DataStatistics.record("click_vbookdetail_showproduct", a0);
    }

    public static void log_click_videodetail_productmore(String a0, String a1) {
        DataStatistics.record("click_videodetail_productmore", a0, a1);
    }

    public static void log_click_videodetail_recommend(String a0, String a1) {
        DataStatistics.record("click_videodetail_recommend", a0, a1);
    }

    public static void log_click_videodetails_videolabel(String a0, String a1) {
        DataStatistics.record("click_videodetails_videolabel", a0, a1);
    }

    public static void log_click_videodetailv5_allcomment(String a0) {
        DataStatistics.record("click_videodetailv5_allcomment", a0);
    }

    public static void log_click_videodetailv5_product(String a0, String a1, String a2) {
        DataStatistics.record("click_videodetailv5_product", a0, a1, a2);
    }

    public static void log_click_videodetailv5_title_avatar(String a0, String a1) {
        DataStatistics.record("click_videodetailv5_title_avatar", a0, a1);
    }

    public static void log_click_videodetailv5_title_more(String a0) {
        DataStatistics.record("click_videodetailv5_title_more", a0);
    }

    public static void log_click_videodetailv5_user_detail(String a0, String a1, String a2) {
        DataStatistics.record("click_videodetailv5_user_detail", a0, a1, a2);
    }

    public static void log_click_videodetailv5_ware(long a0, String a1, String a2) {
        DataStatistics.record("click_videodetailv5_ware", a0, a1, a2);
    }

    public static void log_click_vtalkdetail_productcreator(String a0, String a1) {
        DataStatistics.record("click_vtalkdetail_productcreator", a0, a1);
    }

    public static void log_click_vtalkdetail_productmentioned(String a0, String a1) {
        DataStatistics.record("click_vtalkdetail_productmentioned", a0, a1);
    }

    public static void log_click_vtalkdetail_productuser(String a0, String a1) {
        DataStatistics.record("click_vtalkdetail_productuser", a0, a1);
    }

    public static void log_click_vtalkdetail_ware(long a0, String a1, String a2) {
        DataStatistics.record("click_vtalkdetail_ware", a0, a1, a2);
    }

    public static void log_click_vtalkdetailcomment_ware(long a0, String a1, String a2) {
        DataStatistics.record("click_vtalkdetailcomment_ware", a0, a1, a2);
    }

    public static void log_click_vtalkdetailv4_commentware(String a0, String a1) {
        DataStatistics.record("click_vtalkdetailv4_commentware", a0, a1);
    }

    public static void log_click_vtalkdetailv4_commentwarepop(String a0, String a1) {
        DataStatistics.record("click_vtalkdetailv4_commentwarepop", a0, a1);
    }

    public static void log_click_vtalkdetailv4_productware(String a0, String a1) {
        DataStatistics.record("click_vtalkdetailv4_productware", a0, a1);
    }

    public static void log_click_vtalkdetailv4_productwaremore(String a0, String a1) {
        DataStatistics.record("click_vtalkdetailv4_productwaremore", a0, a1);
    }

    public static void log_click_vtalkdetailv4_relatedvtalks(String a0, String a1) {
        DataStatistics.record("click_vtalkdetailv4_relatedvtalks", a0, a1);
    }

    public static void log_click_vtalkdetailv4_tag(long a0, int a1, String a2) {
        DataStatistics.record("click_vtalkdetailv4_tag", a0, a1, a2);
    }

    public static void log_click_vtalkdetailv5_allcomment(String a0) {
        DataStatistics.record("click_vtalkdetailv5_allcomment", a0);
    }

    public static void log_click_vtalkdetailv5_flow_product(String a0) {
        DataStatistics.record("click_vtalkdetailv5_flow_product", a0);
    }

    public static void log_click_vtalkdetailv5_product(String a0, String a1, String a2, String a3) {
        DataStatistics.record("click_vtalkdetailv5_product", a0, a1, a2, a3);
    }

    public static void log_click_vtalkdetailv5_title_avatar(String a0, String a1) {
        DataStatistics.record("click_vtalkdetailv5_title_avatar", a0, a1);
    }

    public static void log_click_vtalkdetailv5_title_edit(String a0) {
        DataStatistics.record("click_vtalkdetailv5_title_edit", a0);
    }

    public static void log_click_vtalkdetailv5_title_more(String a0) {
        DataStatistics.record("click_vtalkdetailv5_title_more", a0);
    }

    public static void log_click_vtalkdetailv5_user(long a0, String a1, String a2) {
        DataStatistics.record("click_vtalkdetailv5_user", a0, a1, a2);
    }

    public static void log_click_waresearchresult_tab(String a0) {
        DataStatistics.record("click_waresearchresult_tab", a0);
    }

    public static void log_crash_index_all(String a0) {
        DataStatistics.record("crash_index_all", a0);
    }

    public static void log_show_addvtalkv5_cutimg_box() {
        DataStatistics.record("show_addvtalkv5_cutimg_box");
    }

    public static void log_show_adpop_index() {
        DataStatistics.record("show_adpop_index");
    }

    public static void log_show_bindcellphone_index() {
        DataStatistics.record("show_bindcellphone_index");
    }

    public static void log_show_completeuserinfo_index() {
        DataStatistics.record("show_completeuserinfo_index");
    }

    public static void log_show_loginpage_index(String a0) {
        DataStatistics.record("show_loginpage_index", a0);
    }

    public static void log_show_peoplerecommend() {
        DataStatistics.record("show_peoplerecommend");
    }

    public static void log_show_splash_index(String a0, String a1) {
        DataStatistics.record("show_splash_index", a0, a1);
    }

    public static void log_show_userpreference() {
        DataStatistics.record("show_userpreference");
    }

    public static void log_usage_addvtalk_filter(String a0) {
        DataStatistics.record("usage_addvtalk_filter", a0);
    }

    public static void log_usage_addvtalk_photos(long a0) {
        DataStatistics.record("usage_addvtalk_photos", a0);
    }

    public static void log_usage_addvtalk_sticker(String a0, String a1) {
        DataStatistics.record("usage_addvtalk_sticker", a0, a1);
    }

    public static void log_usage_index_changepicmode(long a0) {
        DataStatistics.record("usage_index_changepicmode", a0);
    }

    public static void log_usage_vtalkdetail_time(long a0, long a1, String a2, String a3, String a4, String a5) {
        DataStatistics.record("usage_vtalkdetail_time", a0, a1, a2, a3, a4, a5);
    }
}
