/*
 * Picks the header class: null for a null topic, TrialTopicView when the topic has a free trial
 * with a non-empty slug, and PlainTopicView otherwise, so callers must handle a null result.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.text.TextUtils;

import com.midenix.meila.adapter.BaseTopicDetailAdapter;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.openplatform.MyOauthActivity;

public class TopicViewFactory {
	public static BaseTopicView createHeaderView(MyOauthActivity act, Topic topic, TopicHomepageData homepageData, BaseTopicDetailAdapter.TopicDetailCallback onTopicDetailCallback){
		BaseTopicView ret = null;
		
		if(topic == null){
			ret = null;
		}else if(topic.freetry != null && !TextUtils.isEmpty(topic.freetry.slug)){
			ret = new TrialTopicView(act, topic, homepageData, onTopicDetailCallback);
		}else{
			ret = new PlainTopicView(act, topic, homepageData, onTopicDetailCallback);
		}
		
		return ret;
	}
}
