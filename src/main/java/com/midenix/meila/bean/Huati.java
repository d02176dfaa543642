/*
 * Serializable model of one topic: its display fields, counts, linked lists and the current user's
 * relation to it. The tag string drives the isGuan, isHot and isJing checks, and role_type maps to
 * both a label and a corner drawable. zhiding pins or unpins a comment in pinglunList by calling
 * each HuatiPinglun's own zhiding, so the pinned state lives in the comments' rank rather than in
 * this object.
 */
package com.midenix.meila.bean;

import com.midenix.meila.R;

import java.io.Serializable;
import java.util.List;

/**
 * 话题
 */
public class Huati extends BaseDataModel implements Serializable {

    private static final long serialVersionUID = -697453432514676452L;
    static final String TAG = "Huati";
    public static final String TAG_HOT = "hot";
    public static final String TAG_GUAN = "official";
    public static final String TAG_JING = "best";
    /**
     * No is* method compares tag with this value; isTop reads the is_top field instead.
     */
    public static final String TAG_TOP = "top";
    public String title;
    public String summary;
    public String slug;
    public String imgPath;
    public String imgHostUrl;
    public String jump_data;
    public String jump_label;
    public long update_time;
    public long create_time = 0;
    public int comment_count;
    public List<ImgItem> imgs;
    public List<String> tagList;
    public List<HuatiPinglun> pinglunList;
    public String trialSlug;
    public Trial freetry;
    public User user;
    /**
     * getCanyuString and getCanyuImgRes match only the exact values 1, 2 and 4, so a combined
     * value such as 3 gives an empty label and resource 0.
     */
    public int role_type;// 当前用户与话题的关系: 1参与的, 2关注的, 4发起的
    public int rank;// 是否是精华或者热门
    public int visit_count;// 访问量
    public int participate_count;// 参与人数
    public int sns_status;
    public boolean is_follow;
    public boolean is_top = false;
    public boolean is_gift_enabled;
    public boolean has_url_link;
    public String tag;
    public List<Brand> brands;
    public MassItem circle;// 关联的交流圈
    public WareItem ware = null;// 点评话题，关联的点评单品
    public boolean has_report;// 是否可以被举报
    public boolean can_top_comment; // 是否可以被置顶

    // video huati begin
    public long end_time;
    public List<VtalkTag> vtalk_tags;
    public List<TagResource> img_tags;
    // video huati end

    public UserLikeInfo like_info;
    public TopicExtraObj extra_obj;

    public int products_count;
    public List<SearchResultProduct> products;
    public List<SearchResultProduct> products2;

    public int vbooks_count;
    public List<VBookListItem> vbooks;

    public int imgs_count;
    public int votes_count;

    public HuatiVote vote;

    public List<Product> used_products;
    public List<VideoListItem> videos;
    public ImgItem obj_cover;

    public boolean isDoingAtten = false;

    public static final String ROLE_TYPE_CANYU_STR = "参与的";
    public static final String ROLE_TYPE_GUANZHU_STR = "关注的";
    public static final String ROLE_TYPE_FAQI_STR = "发起的";
    public static final int ROLE_TYPE_CANYU = 1;
    public static final int ROLE_TYPE_GUANZHU = 2;
    public static final int ROLE_TYPE_FAQI = 4;
    public static final int RANK_REMEN = 5;
    public static final int RANK_JINGHUA = 9;


    public Huati() {
    }

    public boolean isGuan() {
        // Lower-casing first makes "OFFICIAL" and "official" both match, and a null tag returns
        // false instead of throwing.
        return null != tag && tag.toLowerCase().equals(TAG_GUAN);
    }

    public boolean isHot() {
        return null != tag && tag.toLowerCase().equals(TAG_HOT);
    }

    public boolean isJing() {
        return null != tag && tag.toLowerCase().equals(TAG_JING);
    }

    public boolean isTop() {
        return is_top;
    }

    public void setTop(boolean is_top) {
        this.is_top = is_top;
    }

    public String getCanyuString() {
        // Stays empty for any role_type other than the three constants, including 0.
        String canyu = "";
        switch (role_type) {
            case ROLE_TYPE_CANYU:
                canyu = ROLE_TYPE_CANYU_STR;
                break;
            case ROLE_TYPE_GUANZHU:
                canyu = ROLE_TYPE_GUANZHU_STR;
                break;
            case ROLE_TYPE_FAQI:
                canyu = ROLE_TYPE_FAQI_STR;
                break;
        }
        return canyu;
    }

    public int getCanyuImgRes() {
        // 0 is returned when role_type matches no constant, meaning no drawable.
        int resId = 0;
        switch (role_type) {
            case ROLE_TYPE_CANYU:
                resId = R.drawable.huati_canyu_corner;
                break;
            case ROLE_TYPE_GUANZHU:
                resId = R.drawable.atten_corner;
                break;
            case ROLE_TYPE_FAQI:
                resId = R.drawable.huati_faqi_corner;
                break;
        }
        return resId;
    }

    public boolean isLocalHuati = false;

    public void zhiding(String pinglun_slug, boolean is_zhiding) {
        if (pinglunList == null || pinglun_slug == null) {
            return;
        }

        // Pinning is exclusive: each non-matching comment is unpinned in the same pass. For
        // example, with [a, b, c] and slug "C", c gets rank 9, a and b get 0, and the list becomes
        // [c, a, b]. If several comments share the slug, all of them are flagged but only the last
        // one found is moved.
        if (is_zhiding) {
            int index = -1;
            for (int i = 0; i < pinglunList.size(); i++) {
                if (pinglun_slug.equalsIgnoreCase(pinglunList.get(i).slug)) {
                    pinglunList.get(i).zhiding(true);
                    index = i;
                } else {
                    pinglunList.get(i).zhiding(false);
                }
            }

            // index stays -1 when no slug matches, so every comment has been unpinned and the
            // order is left unchanged.
            if (index >= 0) {
                pinglunList.add(0, pinglunList.remove(index));
            }
        } else {
            // Unpinning changes no order, so the comment keeps its place at the front.
            for (int i = 0; i < pinglunList.size(); i++) {
                if (pinglun_slug.equalsIgnoreCase(pinglunList.get(i).slug)) {
                    pinglunList.get(i).zhiding(false);//取消置顶
                }
            }
        }
    }
}
