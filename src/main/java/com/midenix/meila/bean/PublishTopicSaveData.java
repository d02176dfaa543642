/*
 * Draft state for publishing a topic (stickers, filter type, title, tags and image path), stored
 * as one fastjson string under the preference key save_topic_data. save writes the draft, getData
 * reads it back, and clear removes both the key and the image folder that TopicPublisher saves
 * into. Each method catches Exception and logs it, so a failure never reaches the caller. getData
 * then returns null, as it also does when nothing is stored.
 */
package com.midenix.meila.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishTopicSaveData implements Serializable
{
    public static final String TAG = "PublishTopicSaveData";
    public List<StickerItem> stickerList;
    public int filterType;
    public String topicTitlet;
    public ArrayList<String> tagList;
    public String imgPath;
    
    public void save(){
        String str = null;
        try{
            // The whole object, including every public field, is serialized into one JSON string,
            // so a later save replaces the earlier draft.
            str = JSON.toJSONString(this);
           
            LogUtil.debug(TAG,"=============================str:"+str);
            PrefUtil.save("save_topic_data",str);
        }catch(Exception e){
            LogUtil.debug(TAG,"=============================e:"+e.getMessage());
            LogUtil.error(TAG, e.getMessage());
        }
    }
    public static void clear(){
        try{
            // The folder is deleted before the key is cleared; if deletion throws, PrefUtil.clear
            // is skipped and the stored draft remains.
            TopicPublisher.deleteIamgeSaveFolder();
            PrefUtil.clear("save_topic_data");
        }catch(Exception e){
            LogUtil.error(TAG, e.getMessage());
        }
    }
    public static PublishTopicSaveData getData(){
        PublishTopicSaveData data = null;
        try{
            String s = PrefUtil.load("save_topic_data");
            if(!TextUtils.isEmpty(s)){
                // A stored string that does not parse into this class is caught below, and null is
                // returned.
                data = JSON.parseObject(s,PublishTopicSaveData.class);
            }
        }catch(Exception e){
            LogUtil.error(TAG, e);
        }
        return data;
    }
}
