package com.midenix.meila.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.bean.ResultBaseBean;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.HttpClientFactory;
import com.midenix.meila.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * The app's calls to its backend, at HostConfig.getHostUrl(). Every answer is an envelope of
 * "ret" (0: done), "msg" and "data"; each call puts what data holds into ServerResult.obj (and
 * obj2.. where it holds more than one thing). A call that gets no answer returns a result with
 * netBroken set and ret -1. Gets go through Volley (GzipStringRequest), posts through the
 * HttpClient of HttpClientFactory; both send the session ("Mud") that the sign-in handed out.
 */
public class ServerApi {
	private static final String TAG = "ServerApi";
	private static final String MUD_KEY = "meilaapi.mud";
	/** Longer than GzipStringRequest's retry policy (two tries of 2.5 s). */
	private static final long WAIT_MS = 10000;

	/** The session of this device with the backend, sent with every request; "" when there is none. */
	public static String mud = "";
	/** The session of the signed-in user, handed to web pages; "" when nobody is signed in. */
	public static String loginMud = "";

	private static RequestQueue requestQueue;
	/** Answers kept by connServerForResultFromCache, by ServerRequest.getCacheKey(). */
	private static final Map<String, String> cacheMap = new HashMap<String, String>();

	/** What a Volley request hands back to the thread that waits for it. */
	static final class ResponseLock {
		volatile String result;
	}

	/**
	 * The key of a request: "" for answers that are the same for everyone, the session when
	 * userScoped, so that cached answers of one user are not shown to another.
	 */
	public static String getKey(boolean userScoped) {
		return userScoped ? mud : "";
	}

	/** Adds name=value to a post's parameters; a null value is left out. */
	public static void addParam(List<NameValuePair> params, String name, String value) {
		if (value != null)
			params.add(new BasicNameValuePair(name, value));
	}

	protected static void addNameValuePair(List<NameValuePair> params, String name, String value) {
		addParam(params, name, value);
	}

	/** Loads the saved session into mud and returns it ("" when there is none). */
	public static String loadMUD() {
		mud = MeilaApplication.getAppPreferences().getString(MUD_KEY, "");
		loginMud = mud;
		return mud;
	}

	static void saveMUD(String newMud) {
		mud = newMud == null ? "" : newMud;
		loginMud = mud;
		MeilaApplication.getAppPreferences().edit().putString(MUD_KEY, mud).commit();
	}

	public static void clearMUD() {
		saveMUD("");
	}

	private static synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			// Answers are handed over on Volley's own thread: the caller waits on a background
			// thread, and the main thread may be the one that waits.
			requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
					new ExecutorDelivery(new Executor() {
						public void execute(Runnable command) {
							command.run();
						}
					}));
			requestQueue.start();
		}
		return requestQueue;
	}

	/** Gets host + path with the request's parameters; null when no answer came. */
	public static String connServerForResult(String host, String path, ServerRequest request) {
		String url = host + path + request.getQuery();
		ResponseLock lock = new ResponseLock();
		try {
			synchronized (lock) {
				getRequestQueue().add(new GzipStringRequest(Request.Method.GET, url, new ResponseListener(lock), new GzipErrorListener(lock)));
				lock.wait(WAIT_MS);
			}
		} catch (InterruptedException e) {
			LogUtil.e(TAG, e);
		}
		return lock.result;
	}

	/**
	 * Posts postParams (the request's own when null) as a form to host + path with the request's
	 * query parameters; null when no answer came.
	 */
	public static String connServerPostForResult(String host, String path, ServerRequest request, List<NameValuePair> postParams) {
		if (postParams == null)
			postParams = request.postParams != null ? request.postParams : new ArrayList<NameValuePair>();
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			HttpPost post = new HttpPost(host + path + request.getQuery());
			post.setHeader("Mud", mud);
			post.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
			HttpResponse response = HttpClientFactory.getNewHttpClient(params).execute(post);
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return null;
		}
	}

	/**
	 * With fromMap, answers only from the kept answers (null when there is none). Otherwise gets
	 * the answer and keeps it; when no answer comes, hands back the kept one. flags[0] is set when
	 * the answer is a kept one, flags[1] when the network gave none.
	 */
	public static String connServerForResultFromCache(String host, String path, ServerRequest request, boolean fromMap, boolean[] flags) {
		String cacheKey = request.getCacheKey();
		if (fromMap) {
			String kept = readCache(cacheKey);
			flags[0] = kept != null;
			return kept;
		}
		String answer = connServerForResult(host, path, request);
		if (answer != null) {
			writeCache(cacheKey, answer);
			return answer;
		}
		flags[1] = true;
		String kept = readCache(cacheKey);
		flags[0] = kept != null;
		return kept;
	}

	private static File cacheFile(String cacheKey) {
		Context context = MeilaApplication.getContext();
		File dir = new File(context.getCacheDir(), "server_cache");
		dir.mkdirs();
		return new File(dir, Integer.toHexString(cacheKey.hashCode()) + "_" + cacheKey.length());
	}

	private static String readCache(String cacheKey) {
		synchronized (cacheMap) {
			String kept = cacheMap.get(cacheKey);
			if (kept != null)
				return kept;
			File f = cacheFile(cacheKey);
			if (!f.exists())
				return null;
			FileInputStream in = null;
			try {
				in = new FileInputStream(f);
				kept = IOUtils.toString(in, "UTF-8");
				cacheMap.put(cacheKey, kept);
				return kept;
			} catch (Exception e) {
				LogUtil.e(TAG, e);
				return null;
			} finally {
				IOUtils.closeQuietly(in);
			}
		}
	}

	private static void writeCache(String cacheKey, String answer) {
		synchronized (cacheMap) {
			cacheMap.put(cacheKey, answer);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(cacheFile(cacheKey));
				out.write(answer.getBytes("UTF-8"));
			} catch (Exception e) {
				LogUtil.e(TAG, e);
			} finally {
				IOUtils.closeQuietly(out);
			}
		}
	}

	// ---- the calls' common steps ----

	/** A request for path with name, value pairs (a null value is left out). */
	static ServerRequest request(String path, Object... nameValues) {
		ServerRequest r = new ServerRequest(getKey(false), path);
		for (int i = 0; i + 1 < nameValues.length; i += 2)
			r.add((String) nameValues[i], nameValues[i + 1] == null ? null : String.valueOf(nameValues[i + 1]));
		return r;
	}

	/**
	 * Sends r (a post when post is set, with r's parameters as the form), fills ret and msg of sr
	 * (netBroken when no answer came) and returns the data text when ret is 0, else null.
	 */
	static String send(ServerRequest r, boolean post, ServerResult sr) {
		String json;
		if (post) {
			List<NameValuePair> form = r.postParams != null ? r.postParams : new ArrayList<NameValuePair>(r.params);
			ServerRequest bare = new ServerRequest(r.key, r.path);
			json = connServerPostForResult(HostConfig.getHostUrl(), r.path, bare, form);
		} else {
			json = connServerForResult(HostConfig.getHostUrl(), r.path, r);
		}
		return parseEnvelope(json, sr);
	}

	/** As send, through connServerForResultFromCache. */
	static String sendCached(ServerRequest r, boolean fromMap, ServerResult sr) {
		boolean[] flags = new boolean[] { false, false };
		String json = connServerForResultFromCache(HostConfig.getHostUrl(), r.path, r, fromMap, flags);
		String data = parseEnvelope(json, sr);
		sr.fromCache = flags[0];
		sr.netBroken = flags[1];
		return data;
	}

	private static String parseEnvelope(String json, ServerResult sr) {
		if (TextUtils.isEmpty(json)) {
			sr.netBroken = true;
			return null;
		}
		try {
			ResultBaseBean envelope = JSON.parseObject(json, ResultBaseBean.class);
			sr.ret = envelope.ret;
			sr.msg = envelope.msg;
			if (envelope.ret == 0)
				return envelope.data == null ? "" : envelope.data;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		return null;
	}

	/** data as an object of type c; null when data is empty. */
	static <T> T parse(String data, Class<T> c) {
		if (TextUtils.isEmpty(data))
			return null;
		try {
			return JSON.parseObject(data, c);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return null;
		}
	}

	/** data as a list of c; an empty list when data is empty. */
	static <T> List<T> parseList(String data, Class<T> c) {
		if (TextUtils.isEmpty(data))
			return new ArrayList<T>();
		try {
			List<T> list = JSON.parseArray(data, c);
			return list == null ? new ArrayList<T>() : list;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return new ArrayList<T>();
		}
	}

	/** The field name of the object in data, as c (as a list of c when list is set). */
	static Object field(String data, String name, Class<?> c, boolean list) {
		if (TextUtils.isEmpty(data))
			return null;
		try {
			JSONObject o = JSON.parseObject(data);
			if (o == null || !o.containsKey(name))
				return null;
			return list ? JSON.parseArray(o.getString(name), c) : JSON.parseObject(o.getString(name), c);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return null;
		}
	}

	/** Gets r; obj is data as c (left unset when c is null). */
	static ServerResult get(ServerRequest r, Class<?> c) {
		ServerResult sr = new ServerResult();
		String data = send(r, false, sr);
		if (data != null && c != null)
			sr.obj = parse(data, c);
		return sr;
	}

	/** Gets r; obj is data as a list of c, hasMore when the page is full. */
	static ServerResult getList(ServerRequest r, Class<?> c, int limit) {
		ServerResult sr = new ServerResult();
		String data = send(r, false, sr);
		if (data != null) {
			List<?> list = parseList(data, c);
			sr.obj = list;
			sr.hasMore = limit > 0 && list.size() >= limit;
		}
		return sr;
	}

	/** Posts r; obj is data as c (left unset when c is null). */
	static ServerResult post(ServerRequest r, Class<?> c) {
		ServerResult sr = new ServerResult();
		String data = send(r, true, sr);
		if (data != null && c != null)
			sr.obj = parse(data, c);
		return sr;
	}
}
