/*
 * Records where a search or page visit came from, using string and integer source codes. It also
 * keeps parallel lists of source codes and slugs, and the newest entry of each is read from its
 * end. getLastCode and getLastSlug return that last element, or null when the list is null or
 * empty.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchSource implements Serializable {
    public static final String FROM_HOME_PAGE_BEST = "show_home";
    public static final String FROM_HOME_PAGE_LEARN = "learn_home";
    public static final String FROM_HOME_PAGE_FAVOR = "fo_home";
    public static final String FROM_MBUY_HOME_PAGE = "app_meigou";
    public static final String FROM_HUATI_DETAIL = "topic_detail";
    public static final String FROM_PRODUCT_DETAIL = "pro_detail";
    public static final String FROM_ORIGINAL_IMG_BROWSER = "photo_browser";

    /**
     * Integer source codes are grouped by hundreds: ranks in the 300s, user pages in the 500s,
     * searches in the 100s.
     */
    public static final int FROM_MAKEUP_RANK_HOME_PAGE = 300;
    public static final int FROM_COUNTRY_RANK = 302;
    public static final int FROM_MULTIPLE_RANK = 301;
    public static final int FROM_FREE_TRIAL = 700;
    public static final int FROM_MINE_COLLECTION = 501;
    public static final int FROM_MINE_HUATI = 502;
    public static final int FROM_USER_CENTRE_HOME = 500;

	// 所有
    public static final int FROM_MULTIPLY_SEARCH = 101;
    // 产品
	public static final int FROM_GOODS_SEARCH = 102;
    // 达人
	public static final int FROM_MAKEUP_SEARCH = 103;
    // 话题
	public static final int FROM_HUATI_SEARCH = 104;
    // 用户
	public static final int FROM_USER_SEARCH = 105;

    public static final int FROM_HUATI_TAGLIST = 601;

    /**
     * Both lists start empty, and the last element of each counts as the latest entry.
     */
    public List<String> sourceCodeList = new ArrayList<String>();
    public List<String> slugList = new ArrayList<String>();
    public String keyword;

    /**
     * Example: with sourceCodeList [show_home, topic_detail] this returns topic_detail; with an
     * empty list it returns null.
     */
    public String getLastCode(){
        if(sourceCodeList!=null&&sourceCodeList.size()>0)
            return sourceCodeList.get(sourceCodeList.size()-1);
        else
            return null;
    }

    public String getLastSlug(){
        if(slugList!=null&&slugList.size()>0)
            return slugList.get(slugList.size()-1);
        else
            return null;
    }
}
