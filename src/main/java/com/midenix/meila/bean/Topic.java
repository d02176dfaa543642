/*
 * Model of one topic with author, counts, images, products, videos, votes and a list of
 * TopicComment entries in pinglunList. The tag string drives the isGuan, isHot, isJing and
 * isActive checks, and role_type selects a label and a drawable. zhiding updates the matching
 * comments in pinglunList and may reorder that list.
 */
package com.midenix.meila.bean;

import com.midenix.meila.R;

import java.io.Serializable;
import java.util.List;

public class Topic extends BaseDataModel implements Serializable
{
    static final String TAG = Topic.class.getSimpleName();
    /**
     * role_type values that getCanyuString and getCanyuImgRes recognise: 1, 2 and 4. Any other
     * value, including 3 or 0, falls to their defaults.
     */
    public static final int ROLE_TYPE_CANYU = 1;
    public static final String ROLE_TYPE_CANYU_STR = "参与的";
    public static final int ROLE_TYPE_GUANZHU = 2;
    public static final String ROLE_TYPE_GUANZHU_STR = "关注的";
    public static final int ROLE_TYPE_FAQI = 4;
    public static final String ROLE_TYPE_FAQI_STR = "发起的";
    
    /**
     * Lowercase values compared with the lowercased tag, so "HOT" and "hot" both match TAG_HOT;
     * TAG_TOP has no check here, and isTop reads is_top instead.
     */
    public static final String TAG_GUAN = "official";
    public static final String TAG_HOT = "hot";
    public static final String TAG_JING = "best";
    public static final String TAG_ACTIVE = "activity";//活动话题
    public static final String TAG_TOP = "top";
    
    public static final int RANK_REMEN = 5;
    public static final int RANK_JINGHUA = 9;
    
    private static final long serialVersionUID = -697453432514676452L;
    public String slug;
    public String title;
    public String tag;
    public boolean is_best; // 精华
    public String summary;
    public User user;
    public long create_time = 0;
    
    public int rank;
    public int comment_count;
    public boolean is_follow;
    public long update_time;
    public int visit_count;
    public long end_time;
    public int sns_status;
    public int votes_count;
    public int imgs_count;
    public int products_count;
    public List<Product> used_products;
    public List<WareItem> used_wares;
    
    /**
     * Backing field for isTop and setTop.
     */
    public boolean is_top = false;
    public WareItem ware = null;
    public MassItem circle;
    public boolean isDoingAtten = false;
    public int participate_count;
    public List<TopicComment> pinglunList;
    public List<String> tagList;
    public HuatiVote vote;
    public List<ImgItem> imgs;
    public List<Brand> brands;
    public List<VtalkTag> vtalk_tags;
    public boolean is_gift_enabled;
    
    public List<SearchResultProduct> products;
    public List<SearchResultProduct> products2;
    public List<VideoListItem> videos;
    public List<VBookListItem> vbooks;
    public int vbooks_count;
    
    public String jump_label;
    public String jump_data;
    public int role_type;
    
    public String share_url;
    public String snapshot_url;
    public boolean can_top_comment;
    
    public UserLikeInfo like_info; // 帖子的状态信息
    public Trial freetry;
    public String trialSlug;
    public String trial_money;
    public String action_label;
    public boolean is_top_vtalk_user;
    
    public List<TagResource> img_tags;
    
    public boolean has_report; //true说明有测试报告 
    
    public String imgPath;
    public String imgHostUrl;
    public TopicExtraObj extra_obj;
    public boolean has_url_link;
    public ImgItem obj_cover;
    
    public boolean isLocalHuati = false;
    public boolean isShareToSina = false;
    public boolean isShareToWeixin = false;

    /**
     * Each tag check returns false for a null tag.
     */
    public boolean isGuan()
    {
        return tag != null && tag.toLowerCase().equals(TAG_GUAN);
    }

    public boolean isHot()
    {
        return tag != null && tag.toLowerCase().equals(TAG_HOT);
    }

    public boolean isJing()
    {
        return tag != null && tag.toLowerCase().equals(TAG_JING);
    }
    
    public boolean isActive(){
        return tag != null && tag.toLowerCase().equals(TAG_ACTIVE);
    }

    public boolean isTop(){
        return is_top;
    }

    public void setTop(boolean isTop){
        is_top = isTop;
    }
    
    /**
     * Any other role_type, including the default 0, returns an empty string.
     */
    public String getCanyuString(){
        switch(role_type){
        case ROLE_TYPE_CANYU:
            return ROLE_TYPE_CANYU_STR;
        case ROLE_TYPE_FAQI:
            return ROLE_TYPE_FAQI_STR;
        case ROLE_TYPE_GUANZHU:
            return ROLE_TYPE_GUANZHU_STR;
        }
        return "";
    }
    
    /**
     * Returns 0 for role types other than 1, 2 and 4; 0 is never a valid resource id, so a caller
     * must check it before loading the drawable.
     */
    public int getCanyuImgRes(){
        switch(role_type){
        case ROLE_TYPE_CANYU:
            return R.drawable.me_participate;
        case ROLE_TYPE_FAQI:
            return R.drawable.me_write;
        case ROLE_TYPE_GUANZHU:
            return R.drawable.me_attention;
        }
        return 0;
    }
    
    /**
     * Returns at once when pinglunList or slug is null. Slugs are compared ignoring case.
     */
    public void zhiding(String slug,boolean is_zhiding){
        if(pinglunList == null || slug == null){
            return;
        }
        // Calls zhiding(true) on each comment whose slug matches and zhiding(false) on every other
        // one. If several match, all of them get true, but only the last match is moved.
        if(is_zhiding){
            int targetIndex = -1;
            for(int i=0;i<pinglunList.size();i++){
                if(slug.equalsIgnoreCase(pinglunList.get(i).slug)){
                    pinglunList.get(i).zhiding(true);
                    targetIndex = i;
                }else{
                    pinglunList.get(i).zhiding(false);
                }
            }
            if(targetIndex >= 0){
                // Removing and reinserting at 0 keeps the others in order, so "c" in [a, b, c]
                // gives [c, a, b]. With no match the order is unchanged, but every comment still
                // got zhiding(false).
                pinglunList.add(0, pinglunList.remove(targetIndex));
            }
        }else{
            for(int i=0;i<pinglunList.size();i++){
                if(slug.equalsIgnoreCase(pinglunList.get(i).slug)){
                    pinglunList.get(i).zhiding(false);
                }
            }
        }
    }
}
