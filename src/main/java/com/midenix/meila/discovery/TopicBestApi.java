/*
 * Posts a topic slug to add it to or remove it from the server's index, and reports only the
 * server's ret and msg. Both methods follow the same steps: build the slug parameter, attach it to
 * the request, post, then read the envelope. The data field is ignored.
 */
package com.midenix.meila.discovery;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.api.HostConfig;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.api.ServerRequest;
import com.midenix.meila.bean.ResultBaseBean;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class TopicBestApi extends ServerApi{
	public static ServerResult doTopicBest(String topicslug){

		ServerResult sr = new ServerResult();
		ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
		addNameValuePair(postParams, "slug", topicslug);	
		ServerRequest sRequest = new ServerRequest(getKey(false),"/vtalk_v4/add_is_index");
		sRequest.setPostParams(postParams);
		String jsonStr = connServerPostForResult(HostConfig.getHostUrl(), "/vtalk_v4/add_is_index", sRequest,postParams);
		try
		{
			ResultBaseBean serverResult = JSON.parseObject(jsonStr, ResultBaseBean.class);
			sr.ret = serverResult.ret;
			sr.msg = serverResult.msg;
		}
		catch (Exception e) {
			// Any failure while reading the reply makes the method return null. Unlike the
			// discovery fetches, the caller never gets a partly filled result.
			LogUtil.e("TopicRequest", e);
			sr = null;
		}
		return sr;
	}
	public static ServerResult deleteTopicBest(String topicslug){

		ServerResult sr = new ServerResult();
		ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
		addNameValuePair(postParams, "slug", topicslug);	
		ServerRequest sRequest = new ServerRequest(getKey(false),"/vtalk_v4/del_is_index");
		sRequest.setPostParams(postParams);
		String jsonStr = connServerPostForResult(HostConfig.getHostUrl(), "/vtalk_v4/del_is_index", sRequest,postParams);
		try
		{
			ResultBaseBean serverResult = JSON.parseObject(jsonStr, ResultBaseBean.class);
			sr.ret = serverResult.ret;
			sr.msg = serverResult.msg;
		}
		catch (Exception e) {
			LogUtil.e("TopicRequest", e);
			// Same rule as doTopicBest: null means the reply could not be read into a result.
			sr = null;
		}
		return sr;
	}
}
