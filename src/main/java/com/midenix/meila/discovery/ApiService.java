/*
 * Wraps four discovery endpoints as blocking static calls. Each one builds a request with the
 * client id, version code and paging values, fetches the JSON reply and unpacks it into a
 * ServerResult. Only the discovery home call uses the cache-aware fetch and reports cache and
 * network flags. The other three use connServerForResult without those flags. A null return means
 * the reply was empty.
 */
package com.midenix.meila.discovery;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.api.HostConfig;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.api.ServerRequest;
import com.midenix.meila.bean.DiscoveryInfo;
import com.midenix.meila.bean.DiscoveryUser;
import com.midenix.meila.bean.HotestTopic;
import com.midenix.meila.bean.ResultBaseBean;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.LogUtil;

public class ApiService extends ServerApi{
	/**
	 * fromMap is passed straight to the cache-aware fetch. That call fills the shared flag array,
	 * so the flags are read only after it returns.
	 */
	public static ServerResult getDiscoveryHome(int offset,int limit,boolean fromMap){
		ServerResult sr = new ServerResult();
		ServerRequest sRequest = new ServerRequest(getKey(false),"/discovery/index");
		sRequest.add("meila_client_id",AppUtils.getUniqueId());
		sRequest.add("meila_version", AppUtils.getApplicationVersionCode());
		// Paging values are sent as decimal text, so offset 20 and limit 10 become "20" and "10".
		sRequest.add("offset", String.valueOf(offset));
		sRequest.add("limit", String.valueOf(limit));
		// [0] = served from cache, [1] = network unavailable
		boolean[] remindNetBroken = new boolean[]{false, false};
		String jsonStr = connServerForResultFromCache(HostConfig.getHostUrl(), "/discovery/index", sRequest, fromMap, remindNetBroken);
		// An empty or null reply returns null instead of a result, so callers must null-check
		// before reading ret.
		if (TextUtils.isEmpty(jsonStr))
			sr = null;
		else
		try
		{
			// Parsing takes two steps: the envelope supplies ret and msg, then data is parsed into
			// the payload type only when ret is 0. On any server error obj stays unset.
			ResultBaseBean serverResult = JSON.parseObject(jsonStr, ResultBaseBean.class);
			sr.ret = serverResult.ret;
			sr.msg = serverResult.msg;
			sr.netBroken = remindNetBroken[1];
			sr.fromCache = remindNetBroken[0];
			if (serverResult.ret == 0)
				sr.obj = JSON.parseObject(serverResult.data, DiscoveryInfo.class);
		}
		catch (Exception e) {
			// A parse failure is only logged. The result is still returned with whatever fields
			// were copied before the exception, so a non-null result does not prove the reply was
			// well formed.
			LogUtil.e("SendRequest", e);
		}
		return sr;
	}
	public static ServerResult getHotestTopic(int offset,int limit) {
		ServerResult sr = new ServerResult();
		ServerRequest sRequest = new ServerRequest(getKey(false),"/vtalk_v4/hottest_vtalk");
		sRequest.add("meila_client_id",AppUtils.getUniqueId());
		sRequest.add("meila_version", AppUtils.getApplicationVersionCode());
		sRequest.add("offset", String.valueOf(offset));
		sRequest.add("limit", String.valueOf(limit));
		// No cache flags are passed here, so netBroken and fromCache are not set by this method.
		String jsonStr = connServerForResult(HostConfig.getHostUrl(), "/vtalk_v4/hottest_vtalk", sRequest);
		if (TextUtils.isEmpty(jsonStr))
			sr = null;
		else
		try
		{
			ResultBaseBean serverResult = JSON.parseObject(jsonStr, ResultBaseBean.class);
			sr.ret = serverResult.ret;
			sr.msg = serverResult.msg;
			if (serverResult.ret == 0)
				sr.obj = JSON.parseObject(serverResult.data, HotestTopic.class);
		}
		catch (Exception e) {
			LogUtil.e("SendRequest", e);
		}
		return sr;
	}
	public static ServerResult getTopUser(int offset,int limit) {
		ServerResult sr = new ServerResult();
		ServerRequest sRequest = new ServerRequest(getKey(false),"/talent/fetch_hot_talents");
		sRequest.add("meila_client_id",AppUtils.getUniqueId());
		sRequest.add("meila_version", AppUtils.getApplicationVersionCode());
		sRequest.add("offset", String.valueOf(offset));
		sRequest.add("limit", String.valueOf(limit));
		String jsonStr = connServerForResult(HostConfig.getHostUrl(), "/talent/fetch_hot_talents", sRequest);
		if (TextUtils.isEmpty(jsonStr))
			sr = null;
		else
		try
		{
			ResultBaseBean serverResult = JSON.parseObject(jsonStr, ResultBaseBean.class);
			sr.ret = serverResult.ret;
			sr.msg = serverResult.msg;
			if (serverResult.ret == 0)
				sr.obj = JSON.parseObject(serverResult.data, DiscoveryUser.class);
		}
		catch (Exception e) {
			LogUtil.e("SendRequest", e);
		}
		return sr;
	}
	
	public static ServerResult getExpertUser(int offset,int limit,String slug) {
		ServerResult sr = new ServerResult();
		ServerRequest sRequest = new ServerRequest(getKey(false),"/talent/recommended");
		sRequest.add("meila_client_id",AppUtils.getUniqueId());
		sRequest.add("meila_version", AppUtils.getApplicationVersionCode());
		sRequest.add("offset", String.valueOf(offset));
		sRequest.add("limit", String.valueOf(limit));
		// The slug is added as given and is the only parameter beyond the client, version and
		// paging values.
		sRequest.add("slug", slug);
		String jsonStr = connServerForResult(HostConfig.getHostUrl(), "/talent/recommended", sRequest);
		if (TextUtils.isEmpty(jsonStr))
			sr = null;
		else
		try
		{
			ResultBaseBean serverResult = JSON.parseObject(jsonStr, ResultBaseBean.class);
			sr.ret = serverResult.ret;
			sr.msg = serverResult.msg;
			if (serverResult.ret == 0)
				sr.obj = JSON.parseObject(serverResult.data, DiscoveryUser.class);
		}
		catch (Exception e) {
			LogUtil.e("SendRequest", e);
		}
		return sr;
	}
}
