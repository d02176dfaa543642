/*
 * Sends the app's requests to its backend and turns each answer into a ServerResult. A public call
 * builds a ServerRequest with request(), which loads the stored session first. It then hands the
 * request to get, getList, post, postList or their cached forms, which go through send or
 * sendCached to call or callCached; these pick the transport, fill ret and msg through
 * readEnvelope, and pass the data text on to parse, parseList or field. A get blocks its thread on
 * a lock until Volley answers or WAIT_MS passes, and a post blocks on an HttpClient call, so a
 * call that returns a ServerResult blocks its caller, and some calls chain several requests in a
 * row. The state shared by all calls is the session in mud and loginMud, the lazily built request
 * queue, and a disk cache of get answers keyed per request.
 */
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
import com.midenix.meila.bean.AdApp;
import com.midenix.meila.bean.AdInfo;
import com.midenix.meila.bean.AddrCity;
import com.midenix.meila.bean.AddrCounty;
import com.midenix.meila.bean.AddrProvince;
import com.midenix.meila.bean.AdvertisingMessage;
import com.midenix.meila.bean.ApplyUser;
import com.midenix.meila.bean.AppraiseDetail;
import com.midenix.meila.bean.AppraiseItem;
import com.midenix.meila.bean.AppraiseOption;
import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.bean.AuthList;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.Entry;
import com.midenix.meila.bean.BarcodeResult;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.BeautyMakeupList;
import com.midenix.meila.bean.BeautyNail;
import com.midenix.meila.bean.BeautyShowComments;
import com.midenix.meila.bean.Brand;
import com.midenix.meila.bean.BuyInfoSlug;
import com.midenix.meila.bean.BuyerComments;
import com.midenix.meila.bean.BuyerDiscuss;
import com.midenix.meila.bean.BuyerDiscussItem;
import com.midenix.meila.bean.ChatHistoryItem;
import com.midenix.meila.bean.ChatMsgItem;
import com.midenix.meila.bean.ChatTopBar;
import com.midenix.meila.bean.CheckResult;
import com.midenix.meila.bean.ClassifyHomeData;
import com.midenix.meila.bean.Club;
import com.midenix.meila.bean.ClubChannel;
import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.bean.ComMass;
import com.midenix.meila.bean.ComMassTagLabel;
import com.midenix.meila.bean.ComMassTags;
import com.midenix.meila.bean.ComfirmRetObject;
import com.midenix.meila.bean.Cosmeticbag;
import com.midenix.meila.bean.CountryTopList;
import com.midenix.meila.bean.CourseTag;
import com.midenix.meila.bean.CustomTagRecomend;
import com.midenix.meila.bean.CustomTagSearchResult;
import com.midenix.meila.bean.DynamicInfo;
import com.midenix.meila.bean.ExpressCompany;
import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.FeedInHomepage;
import com.midenix.meila.bean.GainScore;
import com.midenix.meila.bean.GiftInfo;
import com.midenix.meila.bean.HomepageUnit;
import com.midenix.meila.bean.HotTagsUnit;
import com.midenix.meila.bean.HotestTopic;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.bean.Identifications;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.IsMassMember;
import com.midenix.meila.bean.KeywordFilter;
import com.midenix.meila.bean.MBuyHome;
import com.midenix.meila.bean.MBuySearchResult;
import com.midenix.meila.bean.MakeupArtistList;
import com.midenix.meila.bean.MakeupShowItem;
import com.midenix.meila.bean.MakeupShowItemUnit;
import com.midenix.meila.bean.MakeupStyleList;
import com.midenix.meila.bean.Mall;
import com.midenix.meila.bean.MallSite;
import com.midenix.meila.bean.Manicurist;
import com.midenix.meila.bean.ManicuristBeautyNail;
import com.midenix.meila.bean.MassAll;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassExport;
import com.midenix.meila.bean.MassExportItemDetail;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MassList;
import com.midenix.meila.bean.MassMember;
import com.midenix.meila.bean.MassPopuUsers;
import com.midenix.meila.bean.MassSearchList;
import com.midenix.meila.bean.MassSort;
import com.midenix.meila.bean.MassTopics;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.MbuyClassifyListHomeData;
import com.midenix.meila.bean.MbuyMoreWare;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaRedirect;
import com.midenix.meila.bean.MemberCount;
import com.midenix.meila.bean.MerchantWareInfo;
import com.midenix.meila.bean.MessageGroup;
import com.midenix.meila.bean.MoreApp;
import com.midenix.meila.bean.MsgListItem;
import com.midenix.meila.bean.MultipleListDataUnit;
import com.midenix.meila.bean.NailStyle;
import com.midenix.meila.bean.NailStyleSelect;
import com.midenix.meila.bean.NeedMcode;
import com.midenix.meila.bean.NoLoginStatus;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.OtherUserShow;
import com.midenix.meila.bean.Period;
import com.midenix.meila.bean.PeriodFeeds;
import com.midenix.meila.bean.PeriodInfo;
import com.midenix.meila.bean.PersonalInterst;
import com.midenix.meila.bean.RecomendUser;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.PriceRange;
import com.midenix.meila.bean.PriseList;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.ProductInfo;
import com.midenix.meila.bean.ProductList;
import com.midenix.meila.bean.ProductTagHomeData;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.QiNiuToken;
import com.midenix.meila.bean.RecommendFollowItem;
import com.midenix.meila.bean.RecommendMass;
import com.midenix.meila.bean.RecommendUnit;
import com.midenix.meila.bean.RecommendUsersUnit;
import com.midenix.meila.bean.RecommendVideo;
import com.midenix.meila.bean.RefreshTipsEntity;
import com.midenix.meila.bean.ResponseCacheItemModel;
import com.midenix.meila.bean.ResultBaseBean;
import com.midenix.meila.bean.SearchResult;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.SearchResultTree;
import com.midenix.meila.bean.SearchResultUnit;
import com.midenix.meila.bean.SearchResultWare;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.SearchType;
import com.midenix.meila.bean.SellerWare;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShareItem;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.bean.ShowGroup;
import com.midenix.meila.bean.ShowHomePageInfo;
import com.midenix.meila.bean.ShowInfo;
import com.midenix.meila.bean.ShowItem;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.bean.Statistics;
import com.midenix.meila.bean.StickersCover;
import com.midenix.meila.bean.SubListItem;
import com.midenix.meila.bean.TagVTalkListEntity;
import com.midenix.meila.bean.TagVTalkModule;
import com.midenix.meila.bean.TagVideoModule;
import com.midenix.meila.bean.TestReportList;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.bean.Trial;
import com.midenix.meila.bean.TrialApplyAnswer;
import com.midenix.meila.bean.TrialApplyFreetry;
import com.midenix.meila.bean.TrialApplyQuestion;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserBg;
import com.midenix.meila.bean.UserCollectType;
import com.midenix.meila.bean.UserHomepageInfo;
import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.bean.UserMassMenbers;
import com.midenix.meila.bean.UserPostAddr;
import com.midenix.meila.bean.VBook;
import com.midenix.meila.bean.VBookContent;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoDetail;
import com.midenix.meila.bean.VideoListData;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.bean.VideoSite;
import com.midenix.meila.bean.VideoTaolunItem;
import com.midenix.meila.bean.WareDescription;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.bean.WareWithExtInfo;
import com.midenix.meila.bean.WearAlbumDetail;
import com.midenix.meila.bean.WearAlbumItem;
import com.midenix.meila.bean.WearAlbums;
import com.midenix.meila.bean.WearMassItem;
import com.midenix.meila.bean.WearShow;
import com.midenix.meila.bean.WearSort;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.util.HttpClientFactory;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import rx.Observable;

/**
 * The app's calls to its backend, at HostConfig.getHostUrl(). Every answer is an envelope of
 * "ret" (0: done), "msg" and "data"; each call puts what data holds into ServerResult.obj (and
 * obj2.. where it holds more than one thing). A call that gets no answer returns a result with
 * netBroken set and ret -1. Gets go through Volley (GzipStringRequest), posts through the
 * HttpClient of HttpClientFactory; both send the session ("Mud") that the sign-in handed out.
 */
public class ServerApi {
	private static final String TAG = "ServerApi";
	/**
	 * Preference key that saveMUD writes the session under and loadMUD reads it back from, so a
	 * session survives a restart of the process.
	 */
	private static final String MUD_KEY = "meilaapi.mud";
	/** Longer than GzipStringRequest's retry policy (two tries of 2.5 s). */
	private static final long WAIT_MS = 10000;

	/** The session of this device with the backend, sent with every request; "" when there is none. */
	public static String mud = "";
	/** The session of the signed-in user, handed to web pages; "" when nobody is signed in. */
	public static String loginMud = "";

	/**
	 * Built on first use by getRequestQueue and never stopped anywhere in this class; every get
	 * from connServerForResult goes through this one queue.
	 */
	private static RequestQueue requestQueue;
	/**
	 * Set by the first call to loadMUDOnce, so the preferences are read at most once per process,
	 * even when that read finds no session.
	 */
	private static boolean mudLoaded;

	/** What a Volley request hands back to the thread that waits for it. */
	static final class ResponseLock {
		/**
		 * Written by the request's listeners on Volley's thread and read by the thread that
		 * waited; volatile makes the written value visible to that thread. It stays null when no
		 * answer arrives before the wait ends.
		 */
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

	/**
	 * Delegates to addParam, so a null value is left out here too; the name itself is not checked.
	 */
	protected static void addNameValuePair(List<NameValuePair> params, String name, String value) {
		addParam(params, name, value);
	}

	/** Loads the saved session into mud and returns it ("" when there is none). */
	public static String loadMUD() {
		// A missing key yields "", so after a fresh install mud is "" rather than null.
		mud = MeilaApplication.getAppPreferences().getString(MUD_KEY, "");
		// loginMud is set equal to mud here and in saveMUD; no code in this class gives the two
		// fields different values.
		loginMud = mud;
		return mud;
	}

	static void saveMUD(String newMud) {
		// A null session is stored as "", so saveMUD never leaves mud null and the Mud header and
		// cache keys always get a string.
		mud = newMud == null ? "" : newMud;
		loginMud = mud;
		// commit writes synchronously, so the session is on disk before this method returns and a
		// later loadMUD in a new process finds it.
		MeilaApplication.getAppPreferences().edit().putString(MUD_KEY, mud).commit();
	}

	public static void clearMUD() {
		// Empties both session fields and stores "", so the next start loads no session and later
		// user-scoped cache keys become "".
		saveMUD("");
	}

	/** The session kept by an earlier run is sent from the first request on. */
	private static synchronized void loadMUDOnce() {
		// mudLoaded is set before the read, so a failure inside loadMUD is not retried on the next
		// request.
		if (!mudLoaded) {
			mudLoaded = true;
			// A session already present in mud, for example one set by saveMUD before the first
			// request, is kept rather than overwritten by the stored value.
			if (TextUtils.isEmpty(mud))
				loadMUD();
		}
	}

	private static synchronized RequestQueue getRequestQueue() {
		// Created under the class lock, so two threads making their first get at the same time
		// still share one queue; the argument 2 is Volley's network thread count, so at most two
		// gets are in flight and further ones wait in the queue.
		if (requestQueue == null) {
			// Answers are handed over on Volley's own thread: the caller waits on a background
			// thread, and the main thread may be the one that waits.
			requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
					new ExecutorDelivery(new Executor() {
						// Runs each delivery inline on the thread that finished the request
						// instead of posting it to a Handler on the main looper.
						public void execute(Runnable command) {
							command.run();
						}
					}));
			// start launches Volley's dispatcher threads; without it requests added to the queue
			// would never be sent and every get would wait out WAIT_MS and return null.
			requestQueue.start();
		}
		return requestQueue;
	}

	/** Gets host + path with the request's parameters; null when no answer came. */
	public static String connServerForResult(String host, String path, ServerRequest request) {
		// Loads the stored session before the request is built, so even the first request after a
		// start goes out with it.
		loadMUDOnce();
		// Host, path and query are joined as they are, with no separator added here.
		String url = host + path + request.getQuery();
		ResponseLock lock = new ResponseLock();
		try {
			// The request is added while this thread holds the lock's monitor, and wait releases
			// the monitor; a listener that notifies under the same monitor can only do so once the
			// wait has begun, so its notify cannot be missed.
			synchronized (lock) {
				getRequestQueue().add(new GzipStringRequest(Request.Method.GET, url, new ResponseListener(lock), new GzipErrorListener(lock)));
				// Returns when notified or after WAIT_MS (10 s); after a timeout result is still
				// null unless an answer was written in the meantime.
				lock.wait(WAIT_MS);
			}
		} catch (InterruptedException e) {
			// An interrupted wait is logged, and whatever result holds at that moment is returned.
			LogUtil.e(TAG, e);
		}
		// An answer that arrives after the timeout is written into this lock, which nobody reads
		// anymore, so it is dropped.
		return lock.result;
	}

	/**
	 * Posts postParams (the request's own when null) as a form to host + path with the request's
	 * query parameters; null when no answer came.
	 */
	public static String connServerPostForResult(String host, String path, ServerRequest request, List<NameValuePair> postParams) {
		// Loads the stored session first, since its value goes into the Mud header below.
		loadMUDOnce();
		// When postParams is null, the request's own form is used; when that is null too, an empty
		// list is sent, which gives a form body with no fields.
		if (postParams == null)
			postParams = request.postParams != null ? request.postParams : new ArrayList<NameValuePair>();
		try {
			HttpParams params = new BasicHttpParams();
			// Connect timeout is 5 s and read timeout 15 s; an answer slower than that throws, and
			// the method returns null.
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			HttpPost post = new HttpPost(host + path + request.getQuery());
			// On posts the session is sent as a Mud header; with no session the header is still
			// sent, with an empty value.
			post.setHeader("Mud", mud);
			// Parameters are url-encoded as UTF-8, so non-ASCII text reaches the server as the
			// user typed it.
			post.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
			// Each post gets a new client from HttpClientFactory, set up with the timeouts above.
			HttpResponse response = HttpClientFactory.getNewHttpClient(params).execute(post);
			// The body is returned whatever the HTTP status is, so a non-2xx answer still comes
			// back as text and is judged by readEnvelope.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			// Any failure, whether a timeout, an I/O error or an encoding error, ends as null,
			// which the callers treat as no answer.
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
		// The cache key comes from the request, so different parameters, or a different session
		// for user-scoped requests, give different kept answers.
		String cacheKey = request.getCacheKey();
		// With fromMap the network is never touched and flags[1] keeps whatever the caller put in
		// it; flags must have room for two entries.
		if (fromMap) {
			String kept = readCache(cacheKey);
			flags[0] = kept != null;
			return kept;
		}
		// Only network answers that are not null are written to disk, even when their ret is not
		// 0, so the kept copy is always the last text received for this key.
		String answer = connServerForResult(host, path, request);
		if (answer != null) {
			writeCache(cacheKey, answer);
			return answer;
		}
		// Reached only when no answer came, so the kept copy, if any, is returned instead. Worked
		// cases: success gives flags {false,false}; no network with a kept copy gives {true,true};
		// no network and nothing kept gives {false,true} and a null result.
		flags[1] = true;
		String kept = readCache(cacheKey);
		flags[0] = kept != null;
		return kept;
	}

	private static File cacheFile(String cacheKey) {
		// Answers are kept under the app's internal cache directory, which the system may clear,
		// so callers must cope with a kept answer being absent.
		Context context = MeilaApplication.getContext();
		File dir = new File(context.getCacheDir(), ResponseCacheItemModel.CACHE_DIR);
		// mkdirs runs on every lookup, so a cleared directory is made again; its result is
		// ignored, and a failure to create it shows up as an error when writing.
		dir.mkdirs();
		// File name is the key's hash in hex, then "_", then the key's length; for example a
		// 12-character key whose hashCode is 255 maps to "ff_12". Keys that match in both hash and
		// length share one file.
		return new File(dir, Integer.toHexString(cacheKey.hashCode()) + "_" + cacheKey.length());
	}

	/**
	 * Synchronized on the class, as writeCache is, so within this process a read never sees a file
	 * that is half written; the same monitor also guards loadMUDOnce and getRequestQueue.
	 */
	private static synchronized String readCache(String cacheKey) {
		File f = cacheFile(cacheKey);
		// A missing file means nothing is kept for this key, and callers read null that way.
		if (!f.exists())
			return null;
		try {
			// The whole file is read into one string; a read error is logged and treated like a
			// missing file.
			return FileUtils.readFileToString(f, "UTF-8");
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return null;
		}
	}

	private static synchronized void writeCache(String cacheKey, String answer) {
		try {
			// writeStringToFile replaces any earlier content, so each key keeps only its latest
			// answer; a write error is logged and the answer is still returned to the caller.
			FileUtils.writeStringToFile(cacheFile(cacheKey), answer, "UTF-8");
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	// ---- the calls' common steps ----

	/** A request for path with name, value pairs (a null value is left out). */
	static ServerRequest request(String path, Object... nameValues) {
		// Must run before getKey(true), so the key is built from the stored session rather than
		// the "" that mud starts with.
		loadMUDOnce();
		// Every request made here is keyed by the session, so the answers kept by the cached calls
		// are per user even for data that is the same for everyone.
		ServerRequest r = new ServerRequest(getKey(true), path);
		// Arguments are read as name, value pairs; the loop test i + 1 < length drops a trailing
		// name that has no value, so ("a", 1, "b") sends only a=1.
		for (int i = 0; i + 1 < nameValues.length; i += 2)
			r.add((String) nameValues[i], nameValues[i + 1] == null ? null : String.valueOf(nameValues[i + 1]));
		return r;
	}

	/**
	 * Sends r (a post when post is set, with r's parameters as the form), fills ret and msg of sr
	 * (netBroken when no answer came) and returns the whole answer.
	 */
	static String call(ServerRequest r, boolean post, ServerResult sr) {
		String json;
		if (post) {
			// A request without its own postParams posts its query parameters as the form instead;
			// copying them into a new list keeps the form separate from r's own list.
			List<NameValuePair> form = r.postParams != null ? r.postParams : new ArrayList<NameValuePair>(r.params);
			// A fresh ServerRequest built from r's key and path alone is passed, with r's
			// parameters handed over as the form instead.
			json = connServerPostForResult(HostConfig.getHostUrl(), r.path, new ServerRequest(r.key, r.path), form);
		} else {
			// On a get, r itself is passed, so its parameters go into the url query.
			json = connServerForResult(HostConfig.getHostUrl(), r.path, r);
		}
		// ret and msg are filled from the whole answer, and the text is handed back for the caller
		// to read data from.
		readEnvelope(json, sr);
		return json;
	}

	/** As call for a get, through connServerForResultFromCache; sets fromCache and netBroken. */
	static String callCached(ServerRequest r, boolean fromMap, ServerResult sr) {
		// flags[0] is set when the text comes from the disk copy and flags[1] when the network
		// gave nothing; both start false.
		boolean[] flags = new boolean[] { false, false };
		String json = connServerForResultFromCache(HostConfig.getHostUrl(), r.path, r, fromMap, flags);
		readEnvelope(json, sr);
		// These two lines overwrite what readEnvelope set: a fromMap read that finds nothing has a
		// null text, which readEnvelope marks netBroken, yet netBroken ends up false because
		// flags[1] was not set.
		sr.fromCache = flags[0];
		sr.netBroken = flags[1];
		return json;
	}

	/** As call, returning the data text when ret is 0, else null. */
	static String send(ServerRequest r, boolean post, ServerResult sr) {
		return data(call(r, post, sr));
	}

	/** As callCached, returning the data text when ret is 0, else null. */
	static String sendCached(ServerRequest r, boolean fromMap, ServerResult sr) {
		return data(callCached(r, fromMap, sr));
	}

	private static void readEnvelope(String json, ServerResult sr) {
		// An empty or null answer only sets netBroken; ret keeps the value ServerResult starts
		// with.
		if (TextUtils.isEmpty(json)) {
			sr.netBroken = true;
			return;
		}
		try {
			// Only ret and msg are taken here; data reads the same text again to pick out data.
			// Text that is not JSON is logged and leaves ret and msg as they were.
			ResultBaseBean envelope = JSON.parseObject(json, ResultBaseBean.class);
			sr.ret = envelope.ret;
			sr.msg = envelope.msg;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	/** The data text of an answer whose ret is 0 ("" when it has none), else null. */
	static String data(String json) {
		// No answer means no data, so every caller skips filling obj.
		if (TextUtils.isEmpty(json))
			return null;
		try {
			// The envelope is parsed again here instead of reusing readEnvelope's result, so data
			// can be called on any answer text on its own.
			ResultBaseBean envelope = JSON.parseObject(json, ResultBaseBean.class);
			// Any ret other than 0 yields null even when data is present, so obj stays unset; ret
			// 0 with no data yields "", which the callers can tell apart from failure.
			if (envelope.ret == 0)
				return envelope.data == null ? "" : envelope.data;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		return null;
	}

	/** data as an object of type c; null when data is empty. */
	static <T> T parse(String data, Class<T> c) {
		// The "" that data returns for an answer without data lands here, so such a call succeeds
		// with obj null.
		if (TextUtils.isEmpty(data))
			return null;
		try {
			// A data text that does not fit c is logged and gives null, while ret still says 0.
			return JSON.parseObject(data, c);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return null;
		}
	}

	/** data as a list of c; an empty list when data is empty. */
	static <T> List<T> parseList(String data, Class<T> c) {
		// An empty data text becomes an empty list rather than null, so getList sets obj to an
		// empty list on a successful empty answer.
		if (TextUtils.isEmpty(data))
			return new ArrayList<T>();
		try {
			List<T> list = JSON.parseArray(data, c);
			// A null parse result is also turned into an empty list, so callers can iterate obj
			// without a null check once data was present.
			return list == null ? new ArrayList<T>() : list;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return new ArrayList<T>();
		}
	}

	/** The field name of the object in data, as c (as a list of c when list is set). */
	static Object field(String data, String name, Class<?> c, boolean list) {
		// Empty data gives null, the same as a missing field.
		if (TextUtils.isEmpty(data))
			return null;
		try {
			JSONObject o = JSON.parseObject(data);
			// A data text that is not an object throws and ends in the catch below, so a missing
			// field and an unreadable text look the same to the caller: null.
			if (o == null || !o.containsKey(name))
				return null;
			// For a list, the field's value is taken as text and parsed again as an array of c;
			// otherwise fastjson converts the value to c directly. For example, name "count" with
			// c Integer gives the number under "count".
			return list ? JSON.parseArray(o.getString(name), c) : o.getObject(name, c);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return null;
		}
	}

	/** Gets r; obj is data as c (left unset when c is null). */
	static ServerResult get(ServerRequest r, Class<?> c) {
		// A fresh result for each call, so one call's ret, msg and flags never carry over into
		// another.
		ServerResult sr = new ServerResult();
		String data = send(r, false, sr);
		// obj is left unset when the call failed or when c is null, as the calls that only need
		// ret do.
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
			// hasMore is true only for a full page; with limit 20, 20 items give true and 19 give
			// false, and limit 0 always gives false. A last page that happens to be exactly full
			// still gives true, and the next request then returns an empty list.
			sr.hasMore = limit > 0 && list.size() >= limit;
		}
		return sr;
	}

	/** Posts r; obj is data as c (left unset when c is null). */
	static ServerResult post(ServerRequest r, Class<?> c) {
		// Same as get, but the parameters go as a form through HttpClient, with a 15 s read
		// timeout instead of Volley's wait.
		ServerResult sr = new ServerResult();
		String data = send(r, true, sr);
		if (data != null && c != null)
			sr.obj = parse(data, c);
		return sr;
	}

	/** Posts r; obj is data as a list of c. */
	static ServerResult postList(ServerRequest r, Class<?> c) {
		ServerResult sr = new ServerResult();
		String data = send(r, true, sr);
		// Unlike getList, hasMore is never set here.
		if (data != null)
			sr.obj = parseList(data, c);
		return sr;
	}

	/** Gets r through the cache (only from it when fromMap); obj is data as c. */
	static ServerResult getCached(ServerRequest r, Class<?> c, boolean fromMap) {
		ServerResult sr = new ServerResult();
		// fromCache and netBroken come from the disk cache path, so the caller can tell a kept
		// answer from a fresh one.
		String data = sendCached(r, fromMap, sr);
		if (data != null && c != null)
			sr.obj = parse(data, c);
		return sr;
	}

	/** Gets r through the cache (only from it when fromMap); obj is data as a list of c. */
	static ServerResult getListCached(ServerRequest r, Class<?> c, int limit, boolean fromMap) {
		ServerResult sr = new ServerResult();
		// Kept answers are parsed the same way as fresh ones, so a list read from disk also gives
		// hasMore when it is a full page.
		String data = sendCached(r, fromMap, sr);
		if (data != null) {
			List<?> list = parseList(data, c);
			sr.obj = list;
			sr.hasMore = limit > 0 && list.size() >= limit;
		}
		return sr;
	}

	// ---- products, search, cart ----

	/** A product search source: the code of where the search started. */
	private static String source(SearchSource searchSource) {
		// A null SearchSource gives null, so the search_source parameter is left out entirely
		// rather than sent empty.
		return searchSource == null ? null : searchSource.getLastCode();
	}

	public static ServerResult AddToShoppingCar(String slug, int count, String action, SearchSource searchSource) {
		// count goes as text such as "2"; action and search_source are left out when null.
		return post(request("/cart/add", "ware_slug", slug, "count", count, "action", action, "search_source", source(searchSource)), ComfirmRetObject.class);
	}

	public static ServerResult GetProductInfoforShoppingCar(String productSlug) {
		return get(request("/cart/product", "slug", productSlug), ProductInfo.class);
	}

	public static ServerResult BrandSearchResult(String brandSlug, String sort, int offset, int limit) {
		// The limit is passed twice: to the server as a parameter and to getList, which reports
		// hasMore when a full page comes back.
		return getList(request("/product/list", "brand_slug", brandSlug, "sort", sort, "offset", offset, "limit", limit), SearchResultProduct.class, limit);
	}

	public static ServerResult getMallClubProductList(String clubSlug, String sort, int offset, int limit) {
		return getList(request("/club/product/list", "club_slug", clubSlug, "sort", sort, "offset", offset, "limit", limit), SearchResultProduct.class, limit);
	}

	public static ServerResult CategorySearchResult(String category, String brand, String style, Integer priceRange, String keyword, int offset, int limit) {
		// priceRange is a boxed Integer, so null leaves price_range out, while offset and limit
		// are always sent.
		return get(request("/product/search", "category", category, "brand", brand, "style", style, "price_range", priceRange,
				"keyword", keyword, "offset", offset, "limit", limit), SearchResult.class);
	}

	public static ServerResult CategorySearchResult(String keyword, String category, String brand, PriceRange priceRange, String searchText, String orderType,
			int tagId, String sortKey, int offset, int limit, SearchSource searchSource) {
		// A null PriceRange leaves out both price bounds, and a tagId of 0 means no tag, so tag_id
		// is left out.
		ServerResult sr = get(request("/product/search", "keyword", keyword, "category", category, "brand", brand,
				"price_first", priceRange == null ? null : priceRange.first, "price_second", priceRange == null ? null : priceRange.second,
				"text", searchText, "order", orderType, "tag_id", tagId == 0 ? null : tagId, "sort", sortKey, "offset", offset, "limit", limit, "search_source", source(searchSource)), SearchResult.class);
		// hasMore comes from the server's has_more flag rather than from counting results; it is
		// false whenever the call failed or SearchResult could not be parsed.
		sr.hasMore = sr.obj != null && ((SearchResult) sr.obj).has_more;
		return sr;
	}

	public static ServerResult DiscoverSearchResult(int offset, int limit) {
		// Paging is decided by the server's has_more, as in CategorySearchResult.
		ServerResult sr = get(request("/product/discover", "offset", offset, "limit", limit), SearchResult.class);
		sr.hasMore = sr.obj != null && ((SearchResult) sr.obj).has_more;
		return sr;
	}

	public static ServerResult FilterSearchResult(String keyword, int offset, int limit) {
		return getList(request("/product/filter/list", "keyword", keyword, "offset", offset, "limit", limit), SearchResultProduct.class, limit);
	}

	public static ServerResult CustomSearchResult(String keyword) {
		// Limit 0 makes hasMore always false; the whole list comes in one answer.
		return getList(request("/tag/custom/list", "keyword", keyword), CustomTagSearchResult.class, 0);
	}

	public static ServerResult CustomRecomendResult() {
		return getList(request("/tag/recommend/list"), CustomTagRecomend.class, 0);
	}

	/** obj: a KeywordFilter of text and the words suggested for it, of the search type searchType. */
	@SuppressWarnings("unchecked")
	public static ServerResult FilterKeyword(String text, String searchType) {
		// The suggested words are fetched as a plain list and then wrapped together with the text
		// they belong to.
		ServerResult sr = getList(request("/keyword/filter/list", "text", text, "search_type", searchType), AssociationalWord.class, 0);
		// On failure obj stays null and no KeywordFilter is built, so callers must check obj
		// before casting.
		if (sr.obj != null) {
			KeywordFilter filter = new KeywordFilter();
			filter.keyword = text;
			filter.associationalWords = (List<AssociationalWord>) sr.obj;
			sr.obj = filter;
		}
		return sr;
	}

	public static ServerResult GetBarcodeResult(String barcode) {
		return get(request("/barcode/detail", "slug", barcode), BarcodeResult.class);
	}

	/** obj: the product, through JsonConverter.getProduct. */
	public static ServerResult GetProduct(String slug) {
		// Same as the two-argument form with no search source, so search_source is left out.
		return GetProduct(slug, null);
	}

	public static ServerResult GetProduct(String slug, SearchSource searchSource) {
		ServerResult sr = new ServerResult();
		// Network first, with the kept copy used when no answer comes; JsonConverter gets the
		// whole answer text, not just data.
		String json = callCached(request("/product/detail", "slug", slug, "search_source", source(searchSource)), false, sr);
		// Checks ret rather than data, because getProduct reads the whole answer; a kept copy's
		// ret is read the same way, so an offline success also fills obj.
		if (sr.ret == 0)
			sr.obj = JsonConverter.getProduct(json);
		return sr;
	}

	/** obj: the comments, obj2: the product's Statistics. */
	public static ServerResult GetProductCommentListWithStatistics(String productSlug, int offset, int limit) {
		// Comments come first; statistics are fetched only when that call succeeded.
		ServerResult sr = getList(request("/product/comment/list", "product_slug", productSlug, "offset", offset, "limit", limit), ProductComment.class, limit);
		if (sr.ret == 0)
			sr.obj2 = get(request("/product/statistics", "product_slug", productSlug), Statistics.class).obj;
		return sr;
	}

	public static ServerResult getAllProductRelatedVtalks(String productSlug, int offset, int limit) {
		return getList(request("/vtalk/list", "product_slug", productSlug, "offset", offset, "limit", limit), Topic.class, limit);
	}

	public static ServerResult getAllTestReport(String productSlug, int offset, int limit) {
		return get(request("/product/test_report", "product_slug", productSlug, "offset", offset, "limit", limit), TestReportList.class);
	}

	public static ServerResult getSimilarProduct(String productSlug, int offset, int limit) {
		return getList(request("/product/similar/list", "product_slug", productSlug, "offset", offset, "limit", limit), SearchResultProduct.class, limit);
	}

	public static ServerResult addCollectProduct(String productSlug) {
		// obj is not filled; only ret and msg tell whether the product was collected.
		return post(request("/collect/add", "type", "product", "obj_slug", productSlug), null);
	}

	public static ServerResult delCollectProduct(String productSlug) {
		return post(request("/collect/del", "type", "product", "obj_slug", productSlug), null);
	}

	/** Collects (or, in delCollectVbook, stops collecting) the thing slug of the kind type. */
	public static ServerResult addCollectVbook(String slug, String type) {
		// Same path as addCollectProduct, but with the kind passed by the caller instead of
		// "product".
		return post(request("/collect/add", "type", type, "obj_slug", slug), null);
	}

	public static ServerResult delCollectVbook(String slug, String type) {
		return post(request("/collect/del", "type", type, "obj_slug", slug), null);
	}

	/** productParam: the products' slugs as JSON text. obj: the products added. */
	public static ServerResult addProductsToHuati(String huatiSlug, String productParam) {
		// Sent to the product path with only products; the four-argument form below posts to the
		// ware path and reads back wares.
		return postList(request("/vtalk/product/add", "vtalk_slug", huatiSlug, "products", productParam), Product.class);
	}

	/** obj: the wares added. */
	public static ServerResult addProductsToHuati(String huatiSlug, String productParam, String wareParam) {
		// Same name as the method above but a different path and element class; which one runs
		// depends only on whether wareParam is passed.
		return postList(request("/vtalk/ware/add", "vtalk_slug", huatiSlug, "products", productParam, "wares", wareParam), SearchResultWare.class);
	}

	/** obj: the tags of the topic after adding. */
	public static ServerResult addTagToHuati(String slug, String title) {
		return postList(request("/vtalk/tag/add", "vtalk_slug", slug, "title", title), CustomTagRecomend.class);
	}

	// ---- topics (vtalk), comments, replies ----

	/** obj: the topic; through the cache, only from it when fromMap. */
	public static ServerResult getHuati(String slug, SearchSource searchSource, int position, boolean fromMap) {
		// position is always sent, since int has no null; through the disk cache, network first
		// unless fromMap.
		return getCached(request("/vtalk/detail", "slug", slug, "search_source", source(searchSource), "position", position), Topic.class, fromMap);
	}

	public static ServerResult getHuati(String slug, SearchSource searchSource, int position) {
		// Always asks the network first and falls back on the kept copy only when no answer comes.
		return getHuati(slug, searchSource, position, false);
	}

	/**
	 * obj: the topic's TopicHomepageData: of its first comments, each with its replies, the
	 * author's (list1) and the others' (list2), whether more follow, and how many it has.
	 */
	@SuppressWarnings("unchecked")
	public static ServerResult getHuatiPinglunList(String huatiSlug) {
		// A fixed page of 15, so hasMore is true when exactly 15 or more comments come back.
		ServerResult sr = getList(request("/vtalk/comment/list", "vtalk_slug", huatiSlug, "limit", 15), TopicComment.class, 15);
		if (sr.obj != null) {
			// A second request just for the author; if it fails, author stays null and every
			// comment goes to list2.
			Topic topic = (Topic) get(request("/vtalk/detail", "slug", huatiSlug), Topic.class).obj;
			String author = topic == null || topic.user == null ? null : topic.user.slug;
			TopicHomepageData home = new TopicHomepageData();
			home.list1 = new ArrayList<TopicComment>();
			home.list2 = new BaseArrayList<TopicComment>();
			for (TopicComment c : (List<TopicComment>) sr.obj) {
				// One more request per comment, so a full page of 15 can add 15 round trips, each
				// waiting up to WAIT_MS (10 s) when the network is gone.
				c.replies = (List<HuatiPinglunHuifu>) getList(request("/vtalk/reply/list", "comment_slug", c.slug), HuatiPinglunHuifu.class, 0).obj;
				// reply_count is set to the size of what was fetched, 0 when that request failed.
				c.reply_count = c.replies == null ? 0 : c.replies.size();
				// A comment goes to list1 only when both slugs are present and equal; any missing
				// slug sends it to list2.
				if (author != null && c.user != null && author.equals(c.user.slug))
					home.list1.add(c);
				else
					home.list2.add(c);
			}
			// Taken from the whole page of 15, the author's comments included.
			home.list2_has_more = sr.hasMore;
			// The count comes from a separate request with its own ServerResult, so a failure
			// there does not change sr.ret.
			Integer count = (Integer) field(send(request("/vtalk/comment/count", "vtalk_slug", huatiSlug), false, new ServerResult()), "count", Integer.class, false);
			// Without a count the size of list2 is used; for example 15 comments of which 2 are
			// the author's give 13.
			home.comment_count = count == null ? home.list2.size() : count;
			// obj is replaced by the assembled data, so callers read a TopicHomepageData rather
			// than the raw list.
			sr.obj = home;
		}
		return sr;
	}

	/** obj: the comments of a topic older than endTime, newest first. */
	public static ServerResult getOtherUserHuatiPinglunList(String huatiSlug, long endTime, int limit) {
		// Pages by time instead of offset: the caller passes the time of the oldest comment it
		// holds as endTime.
		return getList(request("/vtalk/comment/list", "vtalk_slug", huatiSlug, "end_time", endTime, "limit", limit), TopicComment.class, limit);
	}

	/** obj: the topic of a comment, obj2: the comment. */
	public static ServerResult getHuatiAndPinglun(String commentSlug) {
		ServerResult sr = new ServerResult();
		// The comment's own data text is read twice: once as the comment and once for its
		// vtalk_slug.
		String data = send(request("/vtalk/comment/detail", "slug", commentSlug), false, sr);
		if (data != null) {
			sr.obj2 = parse(data, TopicComment.class);
			// When the comment has no vtalk_slug the request goes out without slug; a failed topic
			// call only leaves obj null, and ret stays that of the comment call.
			sr.obj = get(request("/vtalk/detail", "slug", field(data, "vtalk_slug", String.class, false)), Topic.class).obj;
		}
		return sr;
	}

	public static ServerResult getRelatedVtalks(String huatiSlug) {
		return get(request("/vtalk/related", "vtalk_slug", huatiSlug), RecommendUnit.class);
	}

	/** Adds a comment to a topic; the lists are sent as JSON text. obj: the comment. */
	public static ServerResult addPinglun(String huatiSlug, String content, List<String> imgs, List<String> products, List<String> vtalks, List<String> vbooks,
			List<String> atUsers, String jumpLabel, String jumpUrl, String title, String summary, String banner, String recipeSlug) {
		// Each list is sent as JSON text, and a null list leaves its parameter out; imgs is the
		// one list always sent, as "[]" when there are no images, because imgItems never returns
		// null.
		return post(request("/vtalk/comment/add", "vtalk_slug", huatiSlug, "content", content, "imgs", json(imgItems(imgs)), "product_slugs", json(products),
				"vtalk_slugs", json(vtalks), "vbook_slugs", json(vbooks), "at_user_slugs", json(atUsers), "jump_label", jumpLabel, "jump_url", jumpUrl,
				"title", title, "summary", summary, "banner", banner, "recipe_slug", recipeSlug), TopicComment.class);
	}

	/** The comment's images as it reads them back (TopicComment.imgs). */
	static List<JSONObject> imgItems(List<String> urls) {
		// Each url becomes an object {"img": url}, so ["a.jpg"] is sent as [{"img":"a.jpg"}]; null
		// gives an empty list.
		List<JSONObject> items = new ArrayList<JSONObject>();
		if (urls != null)
			for (String url : urls) {
				JSONObject item = new JSONObject();
				item.put("img", url);
				items.add(item);
			}
		return items;
	}

	/** As addPinglun with one image and the comment's object type. */
	public static ServerResult addTopicComment(String huatiSlug, String content, String imgUrl, String objType) {
		// Carries a single img_url instead of the JSON image list that addPinglun sends.
		return post(request("/vtalk/comment/add", "vtalk_slug", huatiSlug, "content", content, "img_url", imgUrl, "obj_type", objType), TopicComment.class);
	}

	public static ServerResult huatiPinglunDel(String commentSlug) {
		return post(request("/vtalk/comment/del", "slug", commentSlug), null);
	}

	/** Puts a comment on top of its topic (or takes it off). obj: the comment. */
	public static ServerResult setTopComments(String commentSlug, boolean top) {
		// top goes as "true" or "false"; obj is the comment as the server returns it.
		return post(request("/vtalk/comment/set", "slug", commentSlug, "is_top", top), TopicComment.class);
	}

	public static ServerResult zhiding(String commentSlug, boolean top) {
		// Same as setTopComments.
		return setTopComments(commentSlug, top);
	}

	/** Replies to a comment (replyToSlug: the reply answered, or null). obj: the reply. */
	public static ServerResult addHuifu(String commentSlug, String content, String replyToSlug) {
		// A null replyToSlug leaves reply_to_slug out, which makes this a reply to the comment
		// itself.
		return post(request("/vtalk/reply/add", "comment_slug", commentSlug, "content", content, "reply_to_slug", replyToSlug), HuatiPinglunHuifu.class);
	}

	public static ServerResult huatiPinglunHuifuDel(String replySlug) {
		return post(request("/vtalk/reply/del", "slug", replySlug), null);
	}

	public static ServerResult huatiDel(String huatiSlug) {
		return post(request("/vtalk/del", "slug", huatiSlug), null);
	}

	public static ServerResult huatiFollow(String huatiSlug, boolean follow) {
		// The path alone says follow or unfollow; the parameters are the same for both.
		return post(request(follow ? "/vtalk/follow/add" : "/vtalk/follow/del", "vtalk_slug", huatiSlug), null);
	}

	/** Takes a vbook, product or ware out of a topic (the one given). */
	public static ServerResult delete_addOnToHuati(String huatiSlug, String vbookSlug, String productSlug, String wareSlug) {
		// Only the non-null slugs are sent, so the caller names the single thing to remove by
		// passing null for the rest.
		return post(request("/vtalk/addon/del", "vtalk_slug", huatiSlug, "vbook_slug", vbookSlug, "product_slug", productSlug, "ware_slug", wareSlug), null);
	}

	/**
	 * Praises (or stops praising) the thing id of the kind type. obj: a Praise with is_like and
	 * like_count as the server holds them afterwards.
	 */
	public static ServerResult praise(String type, String id, boolean praised) {
		// The add or del path is chosen by praised; obj is built only after that post succeeded.
		ServerResult sr = post(request(praised ? "/praise/add" : "/praise/del", "type", type, "obj_slug", id), null);
		if (sr.ret == 0) {
			Praise praise = new Praise();
			// is_like is copied from the praised argument; only like_count is read back from the
			// server.
			praise.is_like = praised;
			// A failed count reads as 0.
			praise.like_count = count(request("/praise/count", "type", type, "obj_slug", id));
			sr.obj = praise;
		}
		return sr;
	}

	/**
	 * Likes (or stops liking) the thing slug of the kind type. obj: a MassVtalk with the thing's
	 * slug, is_like and like_count as the server holds them afterwards.
	 */
	public static ServerResult like(String type, String slug, boolean like) {
		// Mirrors praise with the like paths, and the result goes into a MassVtalk rather than a
		// Praise.
		ServerResult sr = post(request(like ? "/like/add" : "/like/del", "type", type, "obj_slug", slug), null);
		if (sr.ret == 0) {
			MassVtalk liked = new MassVtalk();
			liked.slug = slug;
			liked.is_like = like;
			// A failed count request gives like_count 0, as in praise.
			liked.like_count = count(request("/like/count", "type", type, "obj_slug", slug));
			sr.obj = liked;
		}
		return sr;
	}

	/** The "count" of an answer to a count path; 0 when there is none. */
	static int count(ServerRequest r) {
		// Uses its own ServerResult, so a failed count never changes the ret of the call that
		// asked for it.
		Integer n = (Integer) field(send(r, false, new ServerResult()), "count", Integer.class, false);
		return n == null ? 0 : n;
	}

	/** obj: the topic's vote as it stands after voting for options (the chosen options' slugs). */
	public static ServerResult vote(String voteSlug, List<?> options) {
		// is_vote is always "true"; the chosen options go as one JSON array, and a null list
		// leaves option_slugs out.
		return post(request("/vtalk/vote/set", "slug", voteSlug, "option_slugs", json(options), "is_vote", true), HuatiVote.class);
	}

	public static ServerResult TopicDoGift(String huatiSlug, String giftSlug) {
		return post(request("/vtalk/gift/add", "vtalk_slug", huatiSlug, "gift_slug", giftSlug), null);
	}

	public static ServerResult getDoGiftUser(String huatiSlug) {
		return get(request("/vtalk/gift/info", "vtalk_slug", huatiSlug), GiftInfo.class);
	}

	/** Publishes a topic. obj: the topic as a MassVtalk. */
	public static ServerResult publishTopic(String title, String content, String tags, String imgUrl, String vbookSlug, String tagSlug) {
		// Posts to the same path as addHuati, but with title, tags and a single image instead of
		// lists.
		return post(request("/vtalk/add", "title", title, "content", content, "tags", tags, "img_url", imgUrl, "vbook_slug", vbookSlug, "tag_slug", tagSlug), MassVtalk.class);
	}

	/** Publishes a topic in the group groupSlug; the lists and the vote are sent as JSON text. obj: the topic. */
	public static ServerResult addHuati(String groupSlug, String content, String subContent, List<String> imgs, List<String> products,
			List<String> vbooks, List<String> atUsers, HuatiVote vote, String videoSlug) {
		// The vote object is sent as JSON text; a null vote leaves the parameter out.
		return post(request("/vtalk/add", "circle_slug", groupSlug, "content", content, "sub_content", subContent, "img_urls", json(imgs),
				"product_slugs", json(products), "vbook_slugs", json(vbooks), "at_user_slugs", json(atUsers), "vote", json(vote),
				"video_slug", videoSlug), Topic.class);
	}

	/** obj2: the topics found. */
	public static ServerResult searchHuatiList(String massSlug, String keyword, String from, int offset, int limit) {
		// Searches with the topic list path, with keyword and from as filters.
		ServerResult sr = getList(request("/vtalk/list", "circle_slug", massSlug, "keyword", keyword, "from", from, "offset", offset, "limit", limit), Topic.class, limit);
		// obj2 is the same list object as obj, not a copy; both are null on failure.
		sr.obj2 = sr.obj;
		return sr;
	}

	/** obj: the topics of a special list, obj2: its title. */
	public static ServerResult getTopicSepcOrInfoList(String slug, int page) {
		ServerResult sr = new ServerResult();
		String data = send(request("/vtalk/special", "slug", slug, "page", page), false, sr);
		if (data != null) {
			// The list and its title come out of one answer through field.
			List<?> topics = (List<?>) field(data, "vtalks", Topic.class, true);
			sr.obj = topics;
			sr.obj2 = field(data, "title", String.class, false);
			Boolean more = (Boolean) field(data, "has_more", Boolean.class, false);
			// has_more decides paging here; a missing flag gives false.
			sr.hasMore = more != null && more;
		}
		return sr;
	}

	public static ServerResult getTagVTalkList(int limit, int creamOffset, int notCreamOffset, int tagId, boolean withTopics) {
		// withTopics goes as "true" or "false", and the two offsets page the cream and the other
		// topics separately.
		return get(request("/tag/vtalk", "limit", limit, "cream", creamOffset, "not_cream", notCreamOffset, "tag_id", tagId, "with_topics", withTopics), TagVTalkListEntity.class);
	}

	/** With a jump label the answer is the topic subject's HotestTopic. */
	public static ServerResult getTagVTalkList(int limit, int creamOffset, int notCreamOffset, int tagId, boolean withTopics, String jumpLabel) {
		// Same as the form above, plus jump_label, which is left out when null.
		return get(request("/tag/vtalk", "limit", limit, "cream", creamOffset, "not_cream", notCreamOffset, "tag_id", tagId, "with_topics", withTopics,
				"jump_label", jumpLabel), TagVTalkListEntity.class);
	}

	public static ServerResult getTagLatestVtalk(int limit, int tagId, int offset) {
		return get(request("/tag/latest_vtalk", "limit", limit, "tag_id", tagId, "offset", offset), TagVTalkModule.class);
	}

	public static ServerResult getTagVideo(int tagId, int offset) {
		return get(request("/tag/video", "tag_id", tagId, "offset", offset), TagVideoModule.class);
	}

	/** Reports the thing content (its slug, or the text) of the kind type. */
	public static ServerResult jubao(String type, String content) {
		// Reports go to one path for every kind; type tells the server what content names.
		return post(request("/report/add", "type", type, "content", content), null);
	}

	/** The JSON text of a list; null for null. */
	static String json(Object value) {
		// Any object is written as JSON, not only lists; null gives null, so the parameter is left
		// out rather than sent as "null".
		return value == null ? null : JSON.toJSONString(value);
	}

	// ---- home, discovery ----

	/** obj: the feeds, obj4: the banners, obj5: the message to show; through the cache. */
	public static ServerResult getHomePageFeedsData(int offset, int limit, boolean fromMap, int refresh, String adSource, String deviceId) {
		ServerResult sr = new ServerResult();
		// Through the disk cache, so offline the first page can still be shown from the kept
		// answer.
		String data = sendCached(request("/home/feed", "offset", offset, "limit", limit, "refresh", refresh, "ad_source", adSource, "device_id", deviceId), fromMap, sr);
		if (data != null) {
			List<?> feeds = (List<?>) field(data, "feeds", FeedDataInHomepage.class, true);
			sr.obj = feeds;
			sr.obj4 = field(data, "entries", Entry.class, true);
			sr.obj5 = field(data, "msg", String.class, false);
			// With limit 0 any feeds list gives hasMore true, since size() >= 0 always holds.
			sr.hasMore = feeds != null && feeds.size() >= limit;
		}
		return sr;
	}

	public static ServerResult getHomePageFeedsData(int offset, int limit, int refresh, String adSource, String deviceId) {
		// Always asks the network first.
		return getHomePageFeedsData(offset, limit, false, refresh, adSource, deviceId);
	}

	/** obj: the feeds, obj2 and obj3: the users recommended, obj4: their title; through the cache. */
	public static ServerResult getHomePageFavorData(int offset, String queryParam, String feedType, boolean fromMap) {
		ServerResult sr = new ServerResult();
		// No hasMore is set here; the caller pages by offset alone.
		String data = sendCached(request("/home/favor", "offset", offset, "query", queryParam, "feed_type", feedType), fromMap, sr);
		if (data != null) {
			sr.obj = field(data, "feeds", FeedDataInHomepage.class, true);
			sr.obj2 = field(data, "recommend_users", RecommendUsersUnit.class, false);
			sr.obj3 = field(data, "recommend_users2", RecommendUsersUnit.class, false);
			sr.obj4 = field(data, "recommend_title", String.class, false);
		}
		return sr;
	}

	public static ServerResult getHomePageFavorData(int offset, String queryParam, String feedType) {
		return getHomePageFavorData(offset, queryParam, feedType, false);
	}

	/**
	 * obj3: the makeup shows, obj4: the cards, obj5: the feeds on top, obj6: the feeds; through the
	 * cache.
	 */
	public static ServerResult getHomePageLearnFeed(int offset, int limit, boolean fromMap) {
		ServerResult sr = new ServerResult();
		// Four lists come out of one cached answer; a missing field gives null for that one only.
		String data = sendCached(request("/home/learn", "offset", offset, "limit", limit), fromMap, sr);
		if (data != null) {
			sr.obj3 = field(data, "shows", MakeupShowItem.class, true);
			sr.obj4 = field(data, "cards", MakeupShowItem.class, true);
			sr.obj5 = field(data, "top_feeds", FeedDataInHomepage.class, true);
			List<?> feeds = (List<?>) field(data, "feeds", FeedDataInHomepage.class, true);
			sr.obj6 = feeds;
			// Paging follows the feeds list only; shows, cards and top feeds do not count.
			sr.hasMore = feeds != null && feeds.size() >= limit;
		}
		return sr;
	}

	public static ServerResult getHomePageLearnFeed(int offset, int limit) {
		return getHomePageLearnFeed(offset, limit, false);
	}

	/** obj: the hot tags, obj2: the makeup shows. */
	public static ServerResult getMakeupCompilationData() {
		ServerResult sr = new ServerResult();
		// A single answer with no paging parameters.
		String data = send(request("/home/makeup_compilation"), false, sr);
		if (data != null) {
			sr.obj = field(data, "hot_tags", HotTagsUnit.class, false);
			sr.obj2 = field(data, "shows", MakeupShowItemUnit.class, true);
		}
		return sr;
	}

	/** obj: the courses; obj2: the banners, obj3: the banner interval, obj4..obj6: the course tags. */
	public static ServerResult getCourseList(String courseTag, int page, int limit) {
		ServerResult sr = new ServerResult();
		// courseTag null sends no tag.
		String data = send(request("/course/page", "tag", courseTag, "page", page, "limit", limit), false, sr);
		if (data != null) {
			List<?> courses = (List<?>) field(data, "courses", HomepageUnit.class, true);
			sr.obj = courses;
			sr.obj2 = field(data, "banners", Banner.class, true);
			sr.obj3 = field(data, "banner_interval", Integer.class, false);
			sr.obj4 = field(data, "tags", CourseTag.class, true);
			sr.obj5 = field(data, "tags2", CourseTag.class, true);
			sr.obj6 = field(data, "tags3", CourseTag.class, true);
			// Paging follows the courses list; banners and tags come with every page.
			sr.hasMore = courses != null && courses.size() >= limit;
		}
		return sr;
	}

	/**
	 * The topic units of the home list (of one group, or of all for a null group). obj: the units;
	 * obj2: the banners, obj3: the banner interval in seconds, obj4: the groups.
	 */
	public static ServerResult getHomeUnitList(String groupSlug, int offset, int limit) {
		ServerResult sr = new ServerResult();
		// A null groupSlug leaves circle_slug out.
		String data = send(request("/home/units", "circle_slug", groupSlug, "offset", offset, "limit", limit), false, sr);
		if (data != null) {
			List<?> units = (List<?>) field(data, "units", HomepageUnit.class, true);
			sr.obj = units;
			sr.obj2 = field(data, "banners", Banner.class, true);
			sr.obj3 = field(data, "banner_interval", Integer.class, false);
			sr.obj4 = field(data, "circles", MassItem.class, true);
			// As above, a full page of units sets hasMore.
			sr.hasMore = units != null && units.size() >= limit;
		}
		return sr;
	}

	public static ServerResult getDynamicList(int page, int limit) {
		return get(request("/user/dynamic", "page", page, "limit", limit), DynamicInfo.class);
	}

	public static ServerResult getRefreshTips() {
		// Limit 0, so hasMore stays false.
		return getList(request("/home/refresh_tip/list"), RefreshTipsEntity.class, 0);
	}

	public static ServerResult getWorldBuyRefreshTips() {
		return getList(request("/mbuy/refresh_tip/list"), RefreshTipsEntity.class, 0);
	}

	/** The ads of a place: an Observable that hands on the AdInfo once it has come. */
	public static Observable<AdInfo> getMeilaAds(String deviceId, String adSource, int count) {
		// Observable.create defers the work until something subscribes; nothing is sent when this
		// method returns, and the request runs on whatever thread the subscriber uses.
		return Observable.create(new AdInfoOnSubscribe(deviceId, adSource, count));
	}

	public static ServerResult getAds(String deviceId, String adSource, int count) {
		// The synchronous form of getMeilaAds, returning the AdInfo in obj.
		return get(request("/ad/info", "device_id", deviceId, "ad_source", adSource, "count", count), AdInfo.class);
	}

	/** Tells that the user does not care for an ad or feed item: an Observable of whether it was taken. */
	public static Observable<Boolean> cancelInterest(String interestId) {
		// Deferred like getMeilaAds; the request runs only once subscribed.
		return Observable.create(new AdNoCareOnSubscribe(interestId));
	}

	public static ServerResult getAdApp() {
		return get(request("/ad/app"), AdApp.class);
	}

	public static ServerResult getAdvertisingMessage() {
		return get(request("/ad/message"), AdvertisingMessage.class);
	}

	/** Reports an ad shown to a monitoring url (a full address); nothing is read back. */
	public static void reportAdShowMonitor(String url, boolean show) {
		// url goes to the server as a form field; this app's server is the one that calls the
		// monitoring address.
		ServerRequest r = request("/ad/monitor/add", "url", url, "show", show);
		// The answer is read into a throwaway ServerResult, so a failure shows only in the log;
		// the caller still blocks until the post ends.
		call(r, true, new ServerResult());
	}

	public static ServerResult reportBanner(String bannerId) {
		// banner_id is posted; obj is not filled.
		return post(request("/banner/report/add", "banner_id", bannerId), null);
	}

	public static void eventReportClick(String eventName, Map<String, String> params) {
		// The parameter map goes as one JSON object text; a null map leaves params out.
		call(request("/event/add", "event", eventName, "params", json(params)), true, new ServerResult());
	}

	public static void clickPushMsg(String msg) {
		// Like the two reports above, the result is discarded.
		call(request("/push/click/add", "msg", msg), true, new ServerResult());
	}

	// ---- groups (mass, circles) ----

	public static ServerResult addMass(String massSlug) {
		// Joins the group; obj is not filled, only ret and msg.
		return post(request("/circle/member/add", "circle_slug", massSlug), null);
	}

	public static ServerResult cancelMass(String massSlug) {
		return post(request("/circle/member/del", "circle_slug", massSlug), null);
	}

	public static ServerResult IsMassMember(String massSlug) {
		// Asks whether the signed-in user belongs to the group.
		return get(request("/circle/is_member", "circle_slug", massSlug), IsMassMember.class);
	}

	/** operation 1 lets in; 0 refuses the request or removes the member. Its answer is read back, which the screen checks. */
	public static ServerResult checkApplyUser(String massSlug, String userSlug, int operation) {
		// operation goes as "1" or "0"; obj is the user as the server returns it.
		return post(request("/circle/apply/del", "circle_slug", massSlug, "user_slug", userSlug, "operation", operation), User.class);
	}

	public static ServerResult getApplyUser(String massSlug, int limit, int offset) {
		return get(request("/circle/apply", "circle_slug", massSlug, "limit", limit, "offset", offset), ApplyUser.class);
	}

	public static ServerResult commitMassInfo(String intro, String rule, String massSlug) {
		// The intro goes as summary and the rule as rule_text.
		return post(request("/circle/set", "slug", massSlug, "summary", intro, "rule_text", rule), null);
	}

	public static ServerResult createMass(String name, String imgUrl, String authority) {
		// authority is passed as the privacy setting; obj is the new group.
		return post(request("/circle/add", "title", name, "img", imgUrl, "privacy", authority), MassItem.class);
	}

	public static ServerResult getMassDetail(String massSlug) {
		// The group's page, as opposed to getMassInfo just below, which reads its detail.
		return get(request("/circle/page", "slug", massSlug), MassDetail.class);
	}

	public static ServerResult getMassInfo(String massSlug) {
		return get(request("/circle/detail", "slug", massSlug), MassItem.class);
	}

	public static ServerResult getMasses() {
		return get(request("/circle/mine"), MassList.class);
	}

	public static ServerResult getMassSort() {
		// The whole sort list in one answer, since limit 0 means hasMore stays false.
		return getList(request("/circle/sort/list"), MassSort.class, 0);
	}

	public static ServerResult getSortList(String sortSlug, int limit, int offset) {
		return get(request("/circle/sort/page", "sort_slug", sortSlug, "limit", limit, "offset", offset), MassAll.class);
	}

	public static ServerResult getRecommendMasses() {
		return get(request("/circle/recommend"), RecommendMass.class);
	}

	public static ServerResult searchMassList(String keyword, int offset, int limit) {
		return get(request("/circle/search", "keyword", keyword, "offset", offset, "limit", limit), MassSearchList.class);
	}

	public static ServerResult getMemberCount(String massSlug) {
		return get(request("/circle/member/counts", "circle_slug", massSlug), MemberCount.class);
	}

	/** type 1: the members shown in the group, 0: those the manager sees. */
	public static ServerResult getMassMenber(String massSlug, int limit, int offset, int type) {
		// type goes as "1" or "0", as its doc says.
		return get(request("/circle/members", "circle_slug", massSlug, "limit", limit, "offset", offset, "type", type), UserMassMenbers.class);
	}

	public static ServerResult getMassPopuPerson(String massSlug, int limit, int offset) {
		return get(request("/circle/popular_users", "circle_slug", massSlug, "limit", limit, "offset", offset), MassPopuUsers.class);
	}

	public static ServerResult getBlackList(String massSlug, int limit, int offset) {
		return get(request("/circle/black", "circle_slug", massSlug, "limit", limit, "offset", offset), MassMember.class);
	}

	/** Takes a user off (type 0) or puts it on (type 1) the group's black list. */
	public static ServerResult removeBlack(String massSlug, String userSlug, int type) {
		// Only 0 means removal; any other value, say 2, adds to the black list.
		return post(request(type == 0 ? "/circle/black/del" : "/circle/black/add", "circle_slug", massSlug, "user_slug", userSlug), User.class);
	}

	public static ServerResult getMassAllTopic(String massSlug, int limit, int offset, String order) {
		return get(request("/circle/vtalks", "circle_slug", massSlug, "limit", limit, "offset", offset, "order", order), MassTopics.class);
	}

	public static ServerResult getMassTopTopic(String massSlug, int limit, int offset, String order) {
		return get(request("/circle/top_vtalks", "circle_slug", massSlug, "limit", limit, "offset", offset, "order", order), MassTopics.class);
	}

	public static ServerResult getMyMassTopic(int offset, int limit) {
		return get(request("/circle/my_vtalks", "offset", offset, "limit", limit), MassTopics.class);
	}

	public static ServerResult massDeleteTopic(String topicSlug) {
		// Same path and parameters as huatiDel.
		return post(request("/vtalk/del", "slug", topicSlug), null);
	}

	public static ServerResult massTopTopic(String topicSlug, boolean top) {
		// top goes as "true" or "false"; obj is the topic.
		return post(request("/vtalk/set", "slug", topicSlug, "is_top", top), Topic.class);
	}

	public static ServerResult getAllBeautyMakeupTopicList(int limit, int offset, String order, String styleSlug) {
		// A null order or styleSlug leaves that filter out.
		return get(request("/circle/makeup/vtalks", "limit", limit, "offset", offset, "order", order, "style_slug", styleSlug), BeautyMakeupList.class);
	}

	public static ServerResult getMakeupStyleList(int limit, int offset, String filter) {
		return get(request("/circle/makeup/styles", "limit", limit, "offset", offset, "filter", filter), MakeupStyleList.class);
	}

	public static ServerResult getMakeupArtistList(int limit, int page) {
		return get(request("/circle/makeup/artists", "limit", limit, "page", page), MakeupArtistList.class);
	}

	public static ServerResult getAllBeautyNailList(int limit, int offset, String order, String tagSlug, String jumpLabel) {
		// jumpLabel is passed through to the server unchanged, null leaving it out.
		return get(request("/circle/nail/vtalks", "limit", limit, "offset", offset, "order", order, "tag_slug", tagSlug, "jump_label", jumpLabel), BeautyNail.class);
	}

	public static ServerResult getAllNailStyle(String filter, int limit, int offset, String jumpLabel) {
		return get(request("/circle/nail/styles", "filter", filter, "limit", limit, "offset", offset, "jump_label", jumpLabel), NailStyle.class);
	}

	public static ServerResult getAllNailTag(String jumpLabel) {
		return get(request("/circle/nail/tags", "jump_label", jumpLabel), NailStyleSelect.class);
	}

	public static ServerResult getManicuristList(int limit, int offset, String jumpLabel) {
		return get(request("/circle/nail/manicurists", "limit", limit, "offset", offset, "jump_label", jumpLabel), Manicurist.class);
	}

	public static ServerResult getManicuristNailList(int limit, int offset, String userSlug, String jumpLabel) {
		return get(request("/circle/nail/manicurist_vtalks", "limit", limit, "offset", offset, "user_slug", userSlug, "jump_label", jumpLabel), ManicuristBeautyNail.class);
	}

	public static ServerResult getAllDresses(int offset, int limit) {
		return get(request("/circle/wear/home", "offset", offset, "limit", limit), WearMassItem.class);
	}

	public static ServerResult getAllWearAlbum(int page, int limit) {
		return get(request("/circle/wear/albums", "page", page, "limit", limit), WearAlbums.class);
	}

	public static ServerResult getAllWearAlbumDetail(String albumSlug, int offset, int limit) {
		return get(request("/circle/wear/album", "slug", albumSlug, "offset", offset, "limit", limit), WearAlbumDetail.class);
	}

	public static ServerResult getAllWearShowList(int offset, int limit, String tagSlugs) {
		return get(request("/circle/wear/shows", "offset", offset, "limit", limit, "tag_slugs", tagSlugs), WearShow.class);
	}

	public static ServerResult searchWearList(String keyword, int offset, int limit) {
		return get(request("/circle/wear/search", "keyword", keyword, "offset", offset, "limit", limit), WearShow.class);
	}

	public static ServerResult getAllWearSortList() {
		// Same result class as the style list, which uses another path.
		return getList(request("/circle/wear/sort/list"), WearSort.class, 0);
	}

	public static ServerResult getAllWearStyleList() {
		return getList(request("/circle/wear/style/list"), WearSort.class, 0);
	}

	public static ServerResult getAllWearStyleList(String sortSlug, int offset, int limit) {
		// The paged form of getAllWearStyleList with a sort; hasMore follows limit.
		return getList(request("/circle/wear/style/list", "sort_slug", sortSlug, "offset", offset, "limit", limit), WearSort.class, limit);
	}

	public static ServerResult getComMassPublichTags(String massSlug) {
		// Publish tags are read as WearSort items.
		return getList(request("/circle/common/publish_tag/list", "circle_slug", massSlug), WearSort.class, 0);
	}

	public static ServerResult getComMassTagLabels(String massSlug) {
		return get(request("/circle/common/tag_labels", "circle_slug", massSlug), ComMassTagLabel.class);
	}

	public static ServerResult getComMassTags(int offset, int limit, String filter, String massSlug) {
		return get(request("/circle/common/tags", "offset", offset, "limit", limit, "filter", filter, "circle_slug", massSlug), ComMassTags.class);
	}

	public static ServerResult getCommonMassVtalkList(int limit, int offset, String labelFilter, String tagSlug, String massSlug) {
		// labelFilter goes under the name label.
		return get(request("/circle/common/vtalks", "limit", limit, "offset", offset, "label", labelFilter, "tag_slug", tagSlug, "circle_slug", massSlug), ComMass.class);
	}

	public static ServerResult getMassExports(int limit, int offset, String massSlug) {
		return get(request("/circle/common/experts", "limit", limit, "offset", offset, "circle_slug", massSlug), MassExport.class);
	}

	public static ServerResult getMassExportWorkList(int offset, int limit, String userSlug, String massSlug) {
		return get(request("/circle/common/expert_works", "offset", offset, "limit", limit, "user_slug", userSlug, "circle_slug", massSlug), MassExportItemDetail.class);
	}

	/** Keeps where a thing was bought, for a topic to carry. obj: its slug. */
	public static ServerResult addBuyInfo(Purchase p) {
		// p must not be null, since its fields are read directly; null fields are left out.
		return post(request("/mall/buy_info/add", "channel", p.channel, "mall_title", p.mall_title, "mall_url", p.mall_url,
				"product_title", p.product_title, "product_img", p.product_img, "url", p.url, "price", p.price), BuyInfoSlug.class);
	}

	/** Publishes an outfit topic in the group, with its tags and where its things were bought. obj: the topic as a MassVtalk. */
	public static ServerResult publishWear(String title, String tags, String imgUrl, List<String> buyInfoSlugs, String massSlug) {
		// The group slug is sent under the name tag_slug, and the buy-info slugs go as one JSON
		// array.
		return post(request("/vtalk/add", "title", title, "tags", tags, "img_url", imgUrl, "buy_info_slugs", json(buyInfoSlugs),
				"tag_slug", massSlug), MassVtalk.class);
	}

	// ---- sign-in, the user, friends, messages ----

	/**
	 * A sign-in's answer: {"mud": the session, "user": the user}. Keeps the session; obj: the user.
	 */
	static ServerResult login(ServerRequest r) {
		ServerResult sr = new ServerResult();
		// Sign-in is always a post.
		String data = send(r, true, sr);
		if (data != null) {
			// The session is read out of the data before the user.
			String newMud = (String) field(data, "mud", String.class, false);
			// Only a non-empty session is saved, so a failed sign-in or an answer without mud
			// keeps the current session.
			if (!TextUtils.isEmpty(newMud))
				saveMUD(newMud);
			// The user comes from the same data; obj is null when the field is missing even if the
			// session was saved.
			sr.obj = field(data, "user", User.class, false);
		}
		return sr;
	}

	public static ServerResult oauthLogin(String token, String uid, String expiresIn, String sence, OpenTypes type) {
		// The open platform is sent by its enum name; a null type leaves open_type out.
		return login(request("/user/login", "open_type", type == null ? null : type.name(), "open_uid", uid, "token", token, "expires_in", expiresIn, "sence", sence));
	}

	public static ServerResult loginBySms(String phone, String code, String nickname) {
		// Same path as oauthLogin, with phone and code instead of a platform token.
		return login(request("/user/login", "cellphone", phone, "code", code, "nickname", nickname));
	}

	/** Sends a code to phone for the use type (the server keeps it). */
	public static ServerResult getSmsCode(String phone, String type) {
		// obj is not filled; the code is checked later by the call that uses it.
		return post(request("/sms/code/add", "cellphone", phone, "type", type), null);
	}

	public static ServerResult userAlterPhone(String phone, String code) {
		// Goes to the same path as setServerUserinfo, with phone and code only.
		return post(request("/user/me/set", "cellphone", phone, "code", code), User.class);
	}

	/** Keeps user's fields on the server. obj: the user as the server holds it. */
	public static ServerResult setServerUserinfo(User user) {
		// With null followUsers, share is left out as well.
		return setServerUserinfo(user, null, null, false);
	}

	public static ServerResult setServerUserinfo(User user, List<String> followUsers, List<String> followCircles, boolean share) {
		// user must not be null; share is sent only when a follow list is given, otherwise it is
		// left out whatever its value.
		ServerRequest r = request("/user/me/set", "nickname", user.nickname, "avatar", user.avatar, "gender", user.gender, "skin_type", user.skin_type,
				"age_range", user.age_range, "intro", user.intro, "birthday", user.birthday, "imgUrls", user.imgUrls,
				"follow_user_slugs", json(followUsers), "follow_circle_slugs", json(followCircles), "share", followUsers == null ? null : share);
		return post(r, User.class);
	}

	/** The signed-in user as the server holds it; null when that cannot be had. */
	public static User getUserinfo() {
		// Null both when the call fails and when data is empty.
		return (User) get(request("/user/me"), User.class).obj;
	}

	/** The server's settings, made the ones in use (MeilaConst.setConst). */
	public static MeilaConst getServerConst() {
		// Made current only when it was parsed; on failure the settings in use stay as they were
		// and null is returned.
		MeilaConst c = (MeilaConst) get(request("/const"), MeilaConst.class).obj;
		if (c != null)
			MeilaConst.setConst(c);
		return c;
	}

	public static ServerResult checkinForDevice() {
		// The path comes from AppConfig rather than a literal here.
		return post(request(AppConfig.getDeviceCheckinUrl()), null);
	}

	public static ServerResult uploadPushToken() {
		// The push token is read from the stored preferences at call time.
		return post(request("/push/token/set", "token", PrefUtil.load("push_params.regId")), null);
	}

	public static ServerResult getAuthList() {
		return get(request("/user/auth_list"), AuthList.class);
	}

	/** Turns sharing to a bound platform on or off. */
	public static ServerResult setOauthEnable(String platform, boolean enable) {
		// enable goes as "true" or "false".
		return post(request("/user/oauth/set", "open_type", platform, "enable", enable), null);
	}

	public static ServerResult addOauth(String token, String openId, long expireTime, String platform) {
		// expireTime is a long sent as its decimal text.
		return post(request("/user/oauth/add", "token", token, "open_uid", openId, "expires_in", expireTime, "open_type", platform), null);
	}

	public static ServerResult bindOtherAccount(OpenTypes platform, String token, String openId, long expireTime, boolean share) {
		// Binds through the user-update path with the platform's enum name.
		return post(request("/user/me/set", "open_type", platform == null ? null : platform.name(), "token", token, "open_uid", openId,
				"expires_in", expireTime, "share", share), User.class);
	}

	/** obj: the counts of what the signed-in user has not read yet; through the cache. */
	public static ServerResult getUserInfoCounter() {
		// Always asks the network first, falling back on the kept copy.
		return getCached(request("/user/counter"), UserInfoNums.class, false);
	}

	/** What a visitor who has not signed in sees; through the cache, only from it when fromMap. */
	public static ServerResult getStatusNoLogin(boolean fromMap) {
		return getCached(request("/user/no_login"), NoLoginStatus.class, fromMap);
	}

	/** The user who invited the signed-in one; through the cache, only from it when fromMap. */
	public static ServerResult getInviteUser(boolean fromMap) {
		return getCached(request("/user/inviter"), User.class, fromMap);
	}

	public static ServerResult setInviteUser(String userSlug) {
		// Sets the inviter by slug; obj is that user.
		return post(request("/user/inviter", "slug", userSlug), User.class);
	}

	/** obj: the home page of the user slug (of the signed-in user when null). */
	public static ServerResult getUserHomePageinfo(String userSlug) {
		// A null slug leaves slug out of the request.
		return getUserHomePageinfo(userSlug, null);
	}

	public static ServerResult getUserHomePageinfo(String userSlug, SearchSource searchSource) {
		return get(request("/user/homepage", "slug", userSlug, "search_source", source(searchSource)), UserHomepageInfo.class);
	}

	/** The feed of what the user slug did (of the signed-in user when null). */
	public static ServerResult getUserFeedList(String userSlug, int offset, int limit) {
		return getList(request("/user/feed/list", "user_slug", userSlug, "offset", offset, "limit", limit), FeedInHomepage.class, limit);
	}

	public static ServerResult getUserTopicList(String userSlug, int offset, int limit) {
		return getList(request("/vtalk/list", "user_slug", userSlug, "offset", offset, "limit", limit), Topic.class, limit);
	}

	/** roleType 1: the topics the user wrote, 2: those collected. */
	public static ServerResult getUserHuatiList(String userSlug, int roleType, int offset, int limit) {
		// Only 2 selects collected topics; 1 or any other value lists the authored ones.
		return getList(request(roleType == 2 ? "/collect/vtalk/list" : "/vtalk/list", "user_slug", userSlug, "offset", offset, "limit", limit), Topic.class, limit);
	}

	public static ServerResult getShowAndCosmeticbag(String userSlug) {
		// Both show and bag come back in one OtherUserShow.
		return get(request("/user/show", "slug", userSlug), OtherUserShow.class);
	}

	/** Follows the user slug. obj: that user, with its sns_status as it stands after. */
	public static ServerResult addFollow(String userSlug) {
		return follow(true, userSlug);
	}

	public static ServerResult delFollow(String userSlug) {
		return follow(false, userSlug);
	}

	private static ServerResult follow(boolean follow, String userSlug) {
		// Up to four requests: the follow itself, the user's detail and two counts in snsStatus.
		ServerResult sr = post(request(follow ? "/follow/add" : "/follow/del", "followee_slug", userSlug), null);
		if (sr.ret == 0) {
			User user = (User) get(request("/user/detail", "slug", userSlug), User.class).obj;
			// A failed detail call leaves obj null although the follow itself succeeded.
			if (user != null)
				user.sns_status = snsStatus(userSlug);
			sr.obj = user;
		}
		return sr;
	}

	/** How the signed-in user and the user slug follow each other (User.SNS_*), as the server holds it. */
	static int snsStatus(String userSlug) {
		// Reads the signed-in user's slug to ask in both directions.
		String me = User.getLocalUserSlug();
		// SNS_ATT when the signed-in user follows userSlug, SNS_NONE otherwise; a failed count
		// gives 0 and so reads as not following.
		int status = count(request("/follow/count", "followee_slug", userSlug, "user_slug", me)) > 0 ? User.SNS_ATT : User.SNS_NONE;
		// SNS_FAN is added when userSlug follows the signed-in user, so following in both
		// directions gives SNS_ATT + SNS_FAN.
		if (count(request("/follow/count", "followee_slug", me, "user_slug", userSlug)) > 0)
			status += User.SNS_FAN;
		return status;
	}

	/** userSlugs: JSON text of the slugs. */
	public static ServerResult batchAddFollow(String userSlugs) {
		// The slugs arrive as JSON text and are parsed here; unreadable text gives an empty list.
		List<String> slugs = parseList(userSlugs, String.class);
		ServerResult sr = new ServerResult();
		// Follows one user per post. With ["a","b","c"] where b fails, c is not sent and the
		// result is b's; an empty list returns a fresh ServerResult.
		for (String slug : slugs) {
			sr = post(request("/follow/add", "followee_slug", slug), null);
			if (sr.ret != 0)
				break;
		}
		return sr;
	}

	/**
	 * Follows the thing slug of the kind type (FollowManager). obj: the follow status that results
	 * (User.SNS_* for a user), obj2: users recommended to follow next.
	 */
	public static ServerResult addObjectFollow(String type, String slug) {
		return objectFollow(true, type, slug);
	}

	public static ServerResult delObjectFollow(String type, String slug) {
		return objectFollow(false, type, slug);
	}

	private static ServerResult objectFollow(boolean follow, String type, String slug) {
		// The type goes with the request, so the same paths follow users and other kinds of
		// things.
		ServerResult sr = post(request(follow ? "/follow/add" : "/follow/del", "type", type, "followee_slug", slug), null);
		if (sr.ret == 0) {
			// The status is always computed with snsStatus, which asks about slug as a user
			// whatever type is.
			sr.obj = snsStatus(slug);
			if (follow) {
				// Recommendations are fetched only after a follow, not after an unfollow.
				Object users = getList(request("/follow/recommend/list", "type", type, "followee_slug", slug), RecomendUser.class, 0).obj;
				// Copied into a new list of Object; null when that request failed.
				sr.obj2 = users == null ? null : new ArrayList<Object>((List<?>) users);
			}
		}
		return sr;
	}

	/**
	 * A list of users: obj the users, obj2 the users recommended beside them, obj3 the tip to
	 * show, obj4 the keyword searched.
	 */
	static ServerResult users(ServerRequest r, int limit) {
		// One answer carries the users plus the recommendation, tip and keyword fields.
		ServerResult sr = new ServerResult();
		String data = send(r, false, sr);
		if (data != null) {
			List<?> users = (List<?>) field(data, "users", User.class, true);
			sr.obj = users;
			sr.obj2 = field(data, "recommend_users", User.class, true);
			sr.obj3 = field(data, "tip", String.class, false);
			sr.obj4 = field(data, "keyword", String.class, false);
			// limit 0, as in searchFansList, means hasMore stays false.
			sr.hasMore = users != null && limit > 0 && users.size() >= limit;
		}
		return sr;
	}

	public static ServerResult getUserAttensList(String userSlug, long cursor, int limit) {
		// Paged by cursor instead of offset; cursor is a long.
		return users(request("/user/followees", "slug", userSlug, "cursor", cursor, "limit", limit), limit);
	}

	public static ServerResult getUserFansList(String userSlug, long cursor, int limit) {
		return users(request("/user/fans", "slug", userSlug, "cursor", cursor, "limit", limit), limit);
	}

	public static ServerResult searchFansList(String keyword) {
		// A keyword search with no paging, so hasMore stays false.
		return users(request("/user/fans", "keyword", keyword), 0);
	}

	public static ServerResult getUserRecommendList(int offset, int limit) {
		return users(request("/user/recommend", "offset", offset, "limit", limit), limit);
	}

	public static ServerResult getUserScoredList(String photoSlug, int offset, int limit) {
		// The users who scored one photo, read by users like the fan lists.
		return users(request("/show/scorers", "photo_slug", photoSlug, "offset", offset, "limit", limit), limit);
	}

	public static ServerResult getUserList(String keyword, int offset, int limit) {
		return getList(request("/user/list", "keyword", keyword, "offset", offset, "limit", limit), User.class, limit);
	}

	public static ServerResult getAllFriendList(int offset, int limit) {
		return getList(request("/user/friend/list", "offset", offset, "limit", limit), User.class, limit);
	}

	public static ServerResult searchFriendList(String keyword) {
		// With limit 0 the whole search result is one page.
		return getList(request("/user/friend/list", "keyword", keyword), User.class, 0);
	}

	public static ServerResult getRecommendListForRegister() {
		return getList(request("/user/register_recommend/list"), RecommendFollowItem.class, 0);
	}

	/** obj: the interests, obj2: whether the user is to be asked for them (Boolean). */
	public static ServerResult getInterestTask(boolean all) {
		ServerResult sr = new ServerResult();
		// all goes as "true" or "false".
		String data = send(request("/user/interest/info", "all", all), false, sr);
		if (data != null) {
			sr.obj = field(data, "interests", PersonalInterst.class, true);
			// need_pop is read as a Boolean and is null when missing.
			sr.obj2 = field(data, "need_pop", Boolean.class, false);
		}
		return sr;
	}

	public static ServerResult setInterestTask(List<PersonalInterst> interests) {
		// The interests are posted as one JSON array.
		return post(request("/user/interest/mine", "interests", json(interests)), null);
	}

	public static ServerResult getUserBgList(int page, int limit) {
		return getList(request("/user/bg/list", "page", page, "limit", limit), UserBg.class, limit);
	}

	/** Uploads the image at path (to the upload path the image uploader uses). obj: its url. */
	public static ServerResult addUserImage(String path) {
		// Does not use call: the file body is not a form, so the post is built here and only the
		// envelope reading is shared.
		ServerResult sr = new ServerResult();
		String json = null;
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			// 30 s read timeout, twice the form posts', since the whole file has to go up.
			HttpConnectionParams.setSoTimeout(params, 30000);
			// The session goes both in the query as token and in the Mud header.
			HttpPost post = new HttpPost(HostConfig.getHostUrl() + "/upload/image?token=" + mud);
			post.setHeader("Mud", mud);
			// The file is sent raw as application/octet-stream; a missing file throws and is
			// logged, leaving json null.
			post.setEntity(new FileEntity(new File(path), "application/octet-stream"));
			json = EntityUtils.toString(HttpClientFactory.getNewHttpClient(params).execute(post).getEntity(), "UTF-8");
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		// A null json marks netBroken, as for any other call.
		readEnvelope(json, sr);
		String data = data(json);
		// The url is read only when ret is 0.
		if (data != null)
			sr.obj = field(data, "url", String.class, false);
		return sr;
	}

	public static ServerResult getPrise(int offset, int limit) {
		return get(request("/user/prise", "offset", offset, "limit", limit), PriseList.class);
	}

	public static ServerResult qiandao(String date) {
		// date is passed as given, with no format check here.
		return post(request("/user/checkin/add", "date", date), CheckResult.class);
	}

	public static ServerResult getMsgList(int page, int limit, String type) {
		return getList(request("/msg/list", "type", type, "page", page, "limit", limit), MsgListItem.class, limit);
	}

	public static ServerResult getMsgTypeList(boolean onlyNotification) {
		// onlyNotification goes as "true" or "false".
		return getList(request("/msg/type/list", "only_notification", onlyNotification), MessageGroup.class, 0);
	}

	/** Sends text or an image (one of them) to the user target. obj: the message. */
	public static ServerResult talkTo(String target, String content, String imgUrl) {
		// content or imgUrl may be null, leaving that parameter out.
		return post(request("/chat/add", "to_slug", target, "content", content, "img", imgUrl), ChatMsgItem.class);
	}

	/** A chat's messages: obj the messages, obj2 the other user, obj3 the top bar. */
	static ServerResult chat(ServerRequest r, int limit) {
		// Shared by the history and unread calls; both read the same answer layout.
		ServerResult sr = new ServerResult();
		String data = send(r, false, sr);
		if (data != null) {
			List<?> msgs = (List<?>) field(data, "msgs", ChatMsgItem.class, true);
			sr.obj = msgs;
			sr.obj2 = field(data, "user", User.class, false);
			sr.obj3 = field(data, "top_bar", ChatTopBar.class, false);
			// limit 0, used by getChatUnreadList, means hasMore stays false.
			sr.hasMore = msgs != null && limit > 0 && msgs.size() >= limit;
		}
		return sr;
	}

	public static ServerResult getChatContentHistoryList(String userSlug, String beforeMsgId, int limit) {
		// Pages backwards from beforeMsgId; a null id leaves before out.
		return chat(request("/chat/history", "slug", userSlug, "before", beforeMsgId, "limit", limit), limit);
	}

	public static ServerResult getChatUnreadList(String userSlug, String afterMsgId) {
		// Everything after afterMsgId in one answer.
		return chat(request("/chat/unread", "slug", userSlug, "after", afterMsgId), 0);
	}

	public static ServerResult getChatHistoryList(int offset, int limit) {
		return getList(request("/chat/session/list", "offset", offset, "limit", limit), ChatHistoryItem.class, limit);
	}

	public static ServerResult getChatHistoryListByUserName(String keyword) {
		// Filters the sessions by keyword with no paging.
		return getList(request("/chat/session/list", "keyword", keyword), ChatHistoryItem.class, 0);
	}

	// ---- period diary ----

	/** obj: the diary's settings, obj2: the banners, obj3: the tip to show (one document). */
	public static ServerResult getPeriodInfo() {
		// A get with no parameters; periodInfo reads the same layout for both calls.
		return periodInfo(request("/period/info"), false);
	}

	public static ServerResult postPeriodFitInfo(String lastPeriod, String periodDays, String cycleDays, String periodWarning, String periodWarningTime,
			String ovulationWarning, String ovulationWarningTime, String mass) {
		// Every value is passed as the caller's text; the answer carries the settings as saved.
		return periodInfo(request("/period/info/set", "last_period", lastPeriod, "period_days", periodDays, "cycle_days", cycleDays,
				"is_period_warning", periodWarning, "period_warning_time", periodWarningTime, "is_ovulation_warning", ovulationWarning,
				"ovulation_warning_time", ovulationWarningTime, "mass", mass), true);
	}

	private static ServerResult periodInfo(ServerRequest r, boolean post) {
		ServerResult sr = new ServerResult();
		String data = send(r, post, sr);
		if (data != null) {
			// The settings are parsed from the whole data text, while banners and tip are fields
			// of that same text.
			sr.obj = parse(data, PeriodInfo.class);
			sr.obj2 = field(data, "banners", Banner.class, true);
			sr.obj3 = field(data, "tip", String.class, false);
		}
		return sr;
	}

	public static ServerResult getPeriodDataList() {
		// The whole list in one answer.
		return getList(request("/period/data/list"), Period.class, 0);
	}

	/**
	 * data: the changed periods, "first day,last day,id,change" entries joined by ";" (change: add,
	 * alter or del; id 0 for a new one), made one by one. obj: the diary's periods afterwards.
	 */
	public static ServerResult uploadBulkPeriodData(String data) {
		// data must not be null. Entries are split on ";" and fields on ","; an empty entry splits
		// to one field and is skipped.
		for (String entry : data.split(";")) {
			String[] f = entry.split(",");
			// Entries with fewer than four fields are skipped silently.
			if (f.length < 4)
				continue;
			ServerResult sr;
			// "del" deletes by id, "alter" changes the dates of that id, and any other word, "add"
			// included, creates a period.
			if ("del".equals(f[3])) {
				sr = post(request("/period/data/del", "id", f[2]), null);
			} else if ("alter".equals(f[3])) {
				sr = post(request("/period/data/set", "id", f[2], "first_day", f[0], "last_day", f[1]), null);
			} else {
				// The new period is read as a raw JSONObject so its slug can be taken out.
				sr = post(request("/period/data/add", "first_day", f[0], "last_day", f[1]), JSONObject.class);
				// the new period is then given its slug as its id, by which later changes name it
				if (sr.obj != null) {
					// With "d1,d2,0,add" a period is created and then set so that its id equals
					// its slug; when obj is null the second post is skipped and the add's result
					// is kept.
					String slug = ((JSONObject) sr.obj).getString("slug");
					sr = post(request("/period/data/set", "slug", slug, "id", slug), null);
				}
			}
			// Stops at the first failure and returns that result; entries before it have already
			// been applied on the server.
			if (sr.ret != 0)
				return sr;
		}
		// After all entries succeed, the result is a fresh fetch of the whole list rather than the
		// last post's result.
		return getPeriodDataList();
	}

	public static ServerResult getDynamicDataList(int offset, int limit, int tipsState) {
		// tipsState goes as its decimal text.
		return get(request("/period/feeds", "offset", offset, "limit", limit, "tips_state", tipsState), PeriodFeeds.class);
	}

	// ---- vbooks, videos, beauty shows ----

	public static ServerResult GetVbookContent(String slug) {
		return get(request("/vbook/detail", "slug", slug), VBookContent.class);
	}

	/** The vbooks older than beforeTime (0: the newest). */
	public static ServerResult GetVbookList(long beforeTime, int limit) {
		return get(request("/vbook/page", "before", beforeTime, "limit", limit), VBook.class);
	}

	public static ServerResult GetVbookListForInsert(long beforeTime, int limit) {
		// Same as GetVbookList, plus for_insert=true.
		return get(request("/vbook/page", "before", beforeTime, "limit", limit, "for_insert", true), VBook.class);
	}

	public static ServerResult GetVbookListFromCategory(String categorySlug, int page, int limit) {
		// Pages by page number here instead of by time.
		return get(request("/vbook/page", "category_slug", categorySlug, "page", page, "limit", limit), VBook.class);
	}

	public static ServerResult GetVbookListFromTag(String tagSlug, int page, int limit) {
		return get(request("/vbook/page", "tag_slug", tagSlug, "page", page, "limit", limit), VBook.class);
	}

	public static ServerResult getVbookListForClub(String userSlug, int page, int limit) {
		// A list of a user's vbooks; hasMore follows limit.
		return getList(request("/vbook/list", "user_slug", userSlug, "page", page, "limit", limit), VBookListItem.class, limit);
	}

	public static ServerResult getVideoList(int page, int limit, int type) {
		// type is always sent, since int has no null.
		return get(request("/video/page", "page", page, "limit", limit, "type", type), VideoListData.class);
	}

	public static ServerResult getMyVideoList(int page, int limit, String userSlug) {
		// The same path filtered by user instead of type.
		return get(request("/video/page", "page", page, "limit", limit, "user_slug", userSlug), VideoListData.class);
	}

	public static ServerResult getVideoListForInsert(int offset, int limit) {
		// Offset paging with the list path, unlike the page-numbered page path above.
		return getList(request("/video/list", "offset", offset, "limit", limit), VideoListItem.class, limit);
	}

	/** obj: the video, obj2: how to share it, obj3: the videos recommended with it. */
	public static ServerResult getVideoDetail(String videoSlug) {
		ServerResult sr = new ServerResult();
		// The video and its share and recommend fields come from one answer.
		String data = send(request("/video/detail", "slug", videoSlug), false, sr);
		if (data != null) {
			sr.obj = parse(data, VideoDetail.class);
			sr.obj2 = field(data, "share", ShareParams.class, false);
			sr.obj3 = field(data, "recommend", RecommendVideo.class, false);
		}
		return sr;
	}

	public static ServerResult getVideoCommentList(String videoSlug, long offset, int limit) {
		// offset is a long here.
		return getList(request("/video/comment/list", "video_slug", videoSlug, "offset", offset, "limit", limit), VideoTaolunItem.class, limit);
	}

	/** obj: the comment, obj2: its video. */
	public static ServerResult getVideoCommentDetail(String commentSlug) {
		ServerResult sr = new ServerResult();
		// A second request fetches the video named by the comment's video_slug.
		String data = send(request("/video/comment/detail", "slug", commentSlug), false, sr);
		if (data != null) {
			sr.obj = parse(data, VideoTaolunItem.class);
			// A failed video call only leaves obj2 null.
			sr.obj2 = get(request("/video/detail", "slug", field(data, "video_slug", String.class, false)), VideoDetail.class).obj;
		}
		return sr;
	}

	/** obj: the comment, obj2: the message of the score it gained. */
	public static ServerResult addVideoComment(String videoSlug, String content) {
		ServerResult sr = new ServerResult();
		// Posted; the score message comes back in the same data.
		String data = send(request("/video/comment/add", "video_slug", videoSlug, "content", content), true, sr);
		if (data != null) {
			sr.obj = parse(data, VideoTaolunItem.class);
			sr.obj2 = field(data, "gain_score_msg", String.class, false);
		}
		return sr;
	}

	public static ServerResult addVideoReply(String commentSlug, String content, String replyToSlug) {
		// Replies to video comments reuse the topic reply class.
		return post(request("/video/reply/add", "comment_slug", commentSlug, "content", content, "reply_to_slug", replyToSlug), HuatiPinglunHuifu.class);
	}

	/** type names what slug is: a comment or a reply. */
	public static ServerResult deleteVideoComment(String slug, String type) {
		// Only "comment" picks the comment path; "reply" or any other word picks the reply path.
		return post(request("comment".equals(type) ? "/video/comment/del" : "/video/reply/del", "slug", slug), null);
	}

	public static ServerResult reportVideoAction(String videoSlug, String action) {
		// action is passed through as given.
		return post(request("/video/action/add", "video_slug", videoSlug, "action", action), null);
	}

	public static ServerResult getVideoSiteForInsert() {
		return getList(request("/video/site/list"), VideoSite.class, 0);
	}

	public static ServerResult getVideoUrlInfo(String url) {
		return get(request("/video/url_info", "url", url), VideoListItem.class);
	}

	public static ServerResult checkVideoUrl(String url) {
		// Same result class as getVideoUrlInfo, with the check path.
		return get(request("/video/url_check", "url", url), VideoListItem.class);
	}

	public static ServerResult getShowGroupList() {
		return getList(request("/show/group/list"), ShowGroup.class, 0);
	}

	public static ServerResult getBeautyShowList(int offset, int limit, String slug) {
		// slug names the show group; null leaves it out.
		return get(request("/show/home", "offset", offset, "limit", limit, "slug", slug), ShowHomePageInfo.class);
	}

	public static ServerResult searchBeautyShowList(String slug, String keyword, int offset, int limit) {
		return get(request("/show/search", "slug", slug, "keyword", keyword, "offset", offset, "limit", limit), ShowHomePageInfo.class);
	}

	/** obj: the photos of a group's top list, obj2: the group's ShowInfo. */
	public static ServerResult getBeautyTopList(String groupSlug, String order, int offset, int limit) {
		ServerResult sr = new ServerResult();
		// Photos and group info come from one answer.
		String data = send(request("/show/top", "group_slug", groupSlug, "order", order, "offset", offset, "limit", limit), false, sr);
		if (data != null) {
			sr.obj = field(data, "photos", ShowPhoto.class, true);
			sr.obj2 = field(data, "info", ShowInfo.class, false);
		}
		return sr;
	}

	public static ServerResult getBeautyPhoto(String photoSlug) {
		return get(request("/show/photo/detail", "slug", photoSlug), ShowPhoto.class);
	}

	public static ServerResult addShowPic(String topListSlug, String imgUrl, String productSlug, String location, String description) {
		// The description is sent under the name intro.
		return post(request("/show/photo/add", "top_list_slug", topListSlug, "img", imgUrl, "product_slug", productSlug, "location", location,
				"intro", description), ShowPhoto.class);
	}

	public static ServerResult addShowPicScore(String photoSlug, int score) {
		// score goes as my_score; obj is the photo after scoring.
		return post(request("/show/photo/set", "slug", photoSlug, "my_score", score), ShowPhoto.class);
	}

	public static ServerResult reportBeautyShow(String photoSlug, int level) {
		// Uses the general report path with type "show" and a level.
		return post(request("/report/add", "type", "show", "content", photoSlug, "level", level), null);
	}

	public static ServerResult getBeautyShowCommentList(String photoSlug, long cursor, int limit, String order) {
		// Paged by cursor; order is passed through.
		return get(request("/show/comments", "photo_slug", photoSlug, "cursor", cursor, "limit", limit, "order", order), BeautyShowComments.class);
	}

	public static ServerResult addBeautyShowComment(String photoSlug, String content) {
		// Show comments come back as TopicComment.
		return post(request("/show/comment/add", "photo_slug", photoSlug, "content", content), TopicComment.class);
	}

	/** obj: the user's own entry, obj2: the user's shows. */
	public static ServerResult getUserShowList(String userSlug, int offset, int limit) {
		ServerResult sr = new ServerResult();
		// The user's own entry and list come from one answer.
		String data = send(request("/show/user", "user_slug", userSlug, "offset", offset, "limit", limit), false, sr);
		if (data != null) {
			sr.obj = field(data, "mine", ShowItem.class, false);
			sr.obj2 = field(data, "shows", ShowItem.class, true);
		}
		return sr;
	}

	// ---- trials, appraisals ----

	public static ServerResult getTrialList(String clubSlug, int offset, int limit, String status) {
		// status null leaves it out; hasMore follows limit.
		return getList(request("/trial/list", "club_slug", clubSlug, "offset", offset, "limit", limit, "status", status), Trial.class, limit);
	}

	/** obj: the trial, obj2: how to share it. */
	public static ServerResult getTrialDetail(String trialSlug) {
		ServerResult sr = new ServerResult();
		// Trial and share come from one answer.
		String data = send(request("/trial/detail", "slug", trialSlug), false, sr);
		if (data != null) {
			sr.obj = parse(data, Trial.class);
			sr.obj2 = field(data, "share", ShareParams.class, false);
		}
		return sr;
	}

	/** obj: the questions to answer, obj2: the trial. */
	public static ServerResult getTrialApplyData(String trialSlug) {
		ServerResult sr = new ServerResult();
		// Questions and trial data come from one answer.
		String data = send(request("/trial/apply_data", "slug", trialSlug), false, sr);
		if (data != null) {
			sr.obj = field(data, "questions", TrialApplyQuestion.class, true);
			sr.obj2 = field(data, "trial", TrialApplyFreetry.class, false);
		}
		return sr;
	}

	public static ServerResult applyTrial(String trialSlug, List<TrialApplyAnswer> answers, boolean passportCheck, String addrSlug) {
		// The answers go as one JSON array, and passportCheck as "true" or "false".
		return post(request("/trial/apply/add", "trial_slug", trialSlug, "answers", json(answers), "passport_check", passportCheck, "addr_slug", addrSlug), null);
	}

	public static ServerResult getTrialAppliedUserList(String trialSlug, int page, int limit) {
		return getList(request("/trial/applied_user/list", "trial_slug", trialSlug, "page", page, "limit", limit), User.class, limit);
	}

	public static ServerResult getTrialReportList(String trialSlug, int page, int limit) {
		// Trial reports are topics, listed through the topic list path by trial_slug.
		return getList(request("/vtalk/list", "trial_slug", trialSlug, "page", page, "limit", limit), Topic.class, limit);
	}

	/** obj: the signed-in user's reports to choose from, obj2: the group they go to. */
	public static ServerResult getReportList(int page, int limit) {
		ServerResult sr = new ServerResult();
		// Reports and the target group come from one answer.
		String data = send(request("/trial/my_reports", "page", page, "limit", limit), false, sr);
		if (data != null) {
			sr.obj = field(data, "vtalks", Topic.class, true);
			sr.obj2 = field(data, "circle", MassItem.class, false);
		}
		return sr;
	}

	public static ServerResult reportTrial(String topicSlug, String trialSlug) {
		return post(request("/trial/report/add", "vtalk_slug", topicSlug, "trial_slug", trialSlug), null);
	}

	public static ServerResult reportTrial(String topicSlug, String trialMoney, String srcType, String publishSlug) {
		// The same path as the two-argument form, but with money, source type and publish slug
		// instead of the trial slug.
		return post(request("/trial/report/add", "vtalk_slug", topicSlug, "trial_money", trialMoney, "src_type", srcType, "publish_slug", publishSlug), null);
	}

	public static ServerResult getUserPostAddr(String trialSlug) {
		return get(request("/trial/post_addr", "trial_slug", trialSlug), UserPostAddr.class);
	}

	public static ServerResult setUserPostAddr(String trialSlug, String name, String phone, String province, String city, String country, String address) {
		// All address fields are sent as given; obj is the address as stored.
		return post(request("/trial/post_addr/set", "trial_slug", trialSlug, "name", name, "phone", phone, "province", province, "city", city,
				"country", country, "address", address), UserPostAddr.class);
	}

	/** obj: the appraisals, obj2: the banners, obj3: how many banners. */
	public static ServerResult getAppraiseList(int offset, int limit) {
		ServerResult sr = new ServerResult();
		// Items, banners and count come from one answer.
		String data = send(request("/appraise/page", "offset", offset, "limit", limit), false, sr);
		if (data != null) {
			List<?> items = (List<?>) field(data, "items", AppraiseItem.class, true);
			sr.obj = items;
			sr.obj2 = field(data, "banners", Banner.class, true);
			sr.obj3 = field(data, "banner_count", Integer.class, false);
			// Paging follows the items list only.
			sr.hasMore = items != null && items.size() >= limit;
		}
		return sr;
	}

	/** obj: the appraisal, obj2: how to share it. */
	public static ServerResult getAppraiseDetail(String slug) {
		ServerResult sr = new ServerResult();
		// Appraisal and share come from one answer.
		String data = send(request("/appraise/detail", "slug", slug), false, sr);
		if (data != null) {
			sr.obj = parse(data, AppraiseDetail.class);
			sr.obj2 = field(data, "share", ShareParams.class, false);
		}
		return sr;
	}

	public static ServerResult getAppraiseOption(String optionSlug) {
		return get(request("/appraise/option/detail", "slug", optionSlug), AppraiseOption.class);
	}

	// ---- sharing, links, settings ----

	public static ServerResult addShare(String label, String slug, String openType, String token, String uid, String expiresIn, String text) {
		// expiresIn is already text here, unlike addOauth's long.
		return post(request("/share/add", "label", label, "obj_slug", slug, "open_type", openType, "token", token, "open_uid", uid,
				"expires_in", expiresIn, "text", text), null);
	}

	public static ServerResult doAfterShareWinxinOk(String platform, String label, String slug) {
		// obj is the score gained for sharing.
		return post(request("/share/score/add", "platform", platform, "label", label, "obj_slug", slug), GainScore.class);
	}

	public static ServerResult getHtmlRedirect(String url) {
		return get(request("/html/redirect", "url", url), MeilaRedirect.class);
	}

	public static ServerResult getAllCanJumpList() {
		// A list of strings, parsed with String as the element class.
		return getList(request("/html/jump/list"), String.class, 0);
	}

	public static ServerResult getAllStickers() {
		return getList(request("/sticker/list"), StickersCover.class, 0);
	}

	public static ServerResult getMoreAppList(int page, int limit) {
		// hasMore follows limit.
		return getList(request("/more_app/list", "page", page, "limit", limit), MoreApp.class, limit);
	}

	/** obj: the newest version (through JsonConverter.getCheckVersion). */
	public static ServerResult getNewVersion(boolean auto) {
		ServerResult sr = new ServerResult();
		// Uses call rather than send, because JsonConverter reads the whole answer text; obj is
		// filled only when ret is 0.
		String json = call(request("/version/check", "auto", auto), false, sr);
		if (sr.ret == 0)
			sr.obj = JsonConverter.getCheckVersion(json);
		return sr;
	}

	/** obj: the words most searched (through JsonConverter.getKeyWordsList). */
	public static ServerResult getSearchHotWords(SearchType type, int count) {
		ServerResult sr = new ServerResult();
		// The search type goes by its enum name; a null type leaves it out.
		String json = call(request("/search/hot_word/list", "type", type == null ? null : type.name(), "limit", count), false, sr);
		if (sr.ret == 0)
			sr.obj = JsonConverter.getKeyWordsList(json);
		return sr;
	}

	public static ServerResult getSearchResultUnit(String keyword, String category, SearchSource searchSource) {
		// category and searchSource are left out when null.
		return get(request("/search/all", "keyword", keyword, "category", category, "search_source", source(searchSource)), SearchResultUnit.class);
	}

	public static ServerResult getQnUpToken() {
		// Asks for an upload token.
		return get(request("/upload/token"), QiNiuToken.class);
	}

	// ---- the shop (mbuy), classified lists, clubs ----

	/** obj: a tab of the shop's home; through the cache, only from it when fromMap. */
	public static ServerResult getMbuyList(String tabSlug, boolean fromMap) {
		// A null tabSlug leaves tab out.
		return getCached(request("/mbuy/home", "tab", tabSlug), MBuyHome.class, fromMap);
	}

	public static ServerResult getMbuyLoadMore(String tabSlug, String moduleSlug, int limit, int offset) {
		return get(request("/mbuy/more", "tab", tabSlug, "module_slug", moduleSlug, "limit", limit, "offset", offset), MbuyMoreWare.class);
	}

	public static ServerResult getProductClassify() {
		return get(request("/mbuy/classify"), ProductTagHomeData.class);
	}

	public static ServerResult getProductList(int offset, int tagId, int categoryId, int brandId, String sort, int limit) {
		// A negative tagId or brandId leaves that filter out, while 0 is sent; categoryId is
		// always sent.
		return get(request("/mbuy/classify_list", "offset", offset, "tag_id", tagId < 0 ? null : tagId, "category_id", categoryId, "brand_id", brandId < 0 ? null : brandId,
				"sort", sort, "limit", limit), MbuyClassifyListHomeData.class);
	}

	public static ServerResult getSearchBuyResult(String keyword, int limit, int offset, String sort, SearchSource searchSource, String from, boolean silent) {
		// silent goes as "true" or "false", and from is passed through.
		return get(request("/mbuy/search", "keyword", keyword, "limit", limit, "offset", offset, "sort", sort, "search_source", source(searchSource),
				"from", from, "silent", silent), MBuySearchResult.class);
	}

	public static ServerResult getWareSelectResult(String huatiSlug, int offset, int limit, SearchSource searchSource) {
		// The wares offered for a topic, paged by offset.
		return get(request("/mbuy/ware_select", "vtalk_slug", huatiSlug, "offset", offset, "limit", limit, "search_source", source(searchSource)), SearchResultWare.class);
	}

	/** obj: the classified home; through the cache, only from it when fromMap. */
	public static ServerResult getClassifyHomeData(boolean fromMap, boolean withBack) {
		// withBack goes as "true" or "false".
		return getCached(request("/classify/home", "with_back", withBack), ClassifyHomeData.class, fromMap);
	}

	public static ServerResult getClassifyHomeData(boolean withBack) {
		// Always asks the network first.
		return getClassifyHomeData(false, withBack);
	}

	/** The tree of categories and brands, kept in the database (SearchResultTree.save). */
	public static ServerResult getAllTree() {
		ServerResult sr = new ServerResult();
		String data = send(request("/classify/tree"), false, sr);
		// On failure data is null and parse returns null, so nothing is saved and obj stays unset.
		SearchResultTree tree = parse(data, SearchResultTree.class);
		if (tree != null) {
			// The raw data text is stored with the tree before save, so what is saved includes the
			// answer as received.
			tree.jsonString = data;
			tree.save();
			sr.obj = tree;
		}
		return sr;
	}

	/** obj: the list, obj2: how to share it; through the cache. */
	public static ServerResult getMeilaMultipleList(String slug, int jumpType) {
		ServerResult sr = new ServerResult();
		// Through the disk cache, always asking the network first.
		String data = sendCached(request("/classify/multiple", "slug", slug, "jump_type", jumpType), false, sr);
		if (data != null) {
			sr.obj = parse(data, MultipleListDataUnit.class);
			sr.obj2 = field(data, "share", ShareItem.class, false);
		}
		return sr;
	}

	/** obj: a page of the list, obj2: the list's head (and how to share it). */
	public static ServerResult getSingleList(String slug, int offset, int limit) {
		ServerResult sr = new ServerResult();
		String data = send(request("/classify/single", "slug", slug, "offset", offset, "limit", limit), false, sr);
		if (data != null) {
			// The page and head come from one answer.
			SubListItem page = (SubListItem) field(data, "list", SubListItem.class, false);
			sr.obj = page;
			sr.obj2 = field(data, "head", MultipleListDataUnit.class, false);
			// Paging follows the list's own has_more, false when the list is missing.
			sr.hasMore = page != null && page.has_more;
		}
		return sr;
	}

	public static ServerResult getCountryList(int page, String type) {
		// The whole page in one list, so hasMore stays false.
		return getList(request("/classify/country/list", "page", page, "type", type), CountryTopList.class, 0);
	}

	public static ServerResult searchProductById(String searchId, int page, int limit) {
		return get(request("/product/by_search", "search_id", searchId, "page", page, "limit", limit), ProductList.class);
	}

	public static ServerResult getBrand(String brandSlug) {
		return get(request("/brand/detail", "slug", brandSlug), Brand.class);
	}

	public static ServerResult getMerchants(String productSlug, int offset, int limit) {
		// hasMore follows limit.
		return getList(request("/mall/list", "product_slug", productSlug, "offset", offset, "limit", limit), Mall.class, limit);
	}

	public static ServerResult getWareOnSaleList(String slug, int offset, int limit) {
		return getList(request("/ware/on_sale/list", "product_slug", slug, "offset", offset, "limit", limit), MerchantWareInfo.class, limit);
	}

	public static ServerResult getMallSiteForInsert() {
		return getList(request("/mall/site/list"), MallSite.class, 0);
	}

	public static ServerResult getMallUrlInfo(String url) {
		return get(request("/mall/url_info", "url", url), Purchase.class);
	}

	public static ServerResult checkMallUrl(String url) {
		return get(request("/mall/url_check", "url", url), Purchase.class);
	}

	public static ServerResult getIdentifyInfo(String shopSlug, int offset, int limit, int type) {
		return get(request("/shop/detail", "slug", shopSlug, "offset", offset, "limit", limit, "type", type), Identifications.class);
	}

	/** The urls of the images that are uploaded, as JSON text. */
	static String imageUrls(List<ImageTask> tasks) {
		// Null tasks and tasks without a url are skipped, so only finished uploads are listed.
		List<String> urls = new ArrayList<String>();
		if (tasks != null)
			for (ImageTask t : tasks)
				if (t != null && !TextUtils.isEmpty(t.url))
					urls.add(t.url);
		// Always returns JSON text, "[]" when nothing qualifies, so img_urls is always sent.
		return JSON.toJSONString(urls);
	}

	public static ServerResult identyfyShop(String shopSlug, String reason, List<ImageTask> images, int recommend, int publishToMass) {
		// recommend and publishToMass go as their decimal text.
		return post(request("/shop/identify/add", "shop_slug", shopSlug, "reason", reason, "img_urls", imageUrls(images), "recommend", recommend,
				"publish_to_circle", publishToMass), null);
	}

	public static ServerResult recommendShop(String productSlug, String reason, List<ImageTask> images, Purchase purchase, int publishToMass) {
		// A null purchase leaves url out.
		return post(request("/shop/recommend/add", "product_slug", productSlug, "reason", reason, "img_urls", imageUrls(images),
				"url", purchase == null ? null : purchase.url, "publish_to_circle", publishToMass), null);
	}

	public static ServerResult getClubList(int page, int limit, List<String> typeFilters) {
		ServerResult sr = new ServerResult();
		// The type filters go as one JSON array; null leaves types out.
		String data = send(request("/club/page", "page", page, "limit", limit, "types", json(typeFilters)), false, sr);
		if (data != null) {
			List<?> clubs = (List<?>) field(data, "clubs", Club.class, true);
			sr.obj = clubs;
			sr.obj2 = field(data, "banners", Banner.class, true);
			sr.obj3 = field(data, "title", String.class, false);
			sr.obj4 = field(data, "banner_interval", Integer.class, false);
			// Paging follows the clubs list.
			sr.hasMore = clubs != null && clubs.size() >= limit;
		}
		return sr;
	}

	/** obj: the club, obj2: its products, obj3: its wares. */
	public static ServerResult getClubHomePageinfo(String clubSlug) {
		ServerResult sr = new ServerResult();
		// The club and its lists come from one answer.
		String data = send(request("/club/detail", "slug", clubSlug), false, sr);
		if (data != null) {
			sr.obj = parse(data, Club.class);
			sr.obj2 = field(data, "products", SearchResultProduct.class, true);
			sr.obj3 = field(data, "wares", WareItem.class, true);
		}
		return sr;
	}

	public static ServerResult getClubHuatiList(String clubSlug, int offset, int limit) {
		// A club's topics through the topic list path.
		return getList(request("/vtalk/list", "club_slug", clubSlug, "offset", offset, "limit", limit), Topic.class, limit);
	}

	public static ServerResult getClubChannelList(String clubSlug, int page, int limit) {
		return getList(request("/club/channel/list", "club_slug", clubSlug, "page", page, "limit", limit), ClubChannel.class, limit);
	}

	// ---- the cosmetic bag, product comments ----

	/** obj: the user's products, obj2..obj4: the counts of the bag's three tabs. */
	public static ServerResult getProductListForClub(String userSlug, int page, int limit) {
		ServerResult sr = new ServerResult();
		// Products and the three counts come from one answer; a missing count gives null.
		String data = send(request("/bag/product/page", "user_slug", userSlug, "page", page, "limit", limit), false, sr);
		if (data != null) {
			sr.obj = field(data, "products", ClubProduct.class, true);
			sr.obj2 = field(data, "used_count", Integer.class, false);
			sr.obj3 = field(data, "want_count", Integer.class, false);
			sr.obj4 = field(data, "comment_count", Integer.class, false);
		}
		return sr;
	}

	public static ServerResult getProductListForClub(String userSlug, String productSlug, int position, int limit) {
		// The list form, starting at a product and position.
		return getList(request("/bag/product/list", "user_slug", userSlug, "product_slug", productSlug, "position", position, "limit", limit), ClubProduct.class, limit);
	}

	/** obj: the products in the bag, obj2: how many there are, obj3: how many are used up. */
	public static ServerResult getProductListInBag(String userSlug, int page, int limit) {
		ServerResult sr = new ServerResult();
		// Bag entries and counts come from one answer.
		String data = send(request("/bag/page", "user_slug", userSlug, "page", page, "limit", limit), false, sr);
		if (data != null) {
			sr.obj = field(data, "bags", Cosmeticbag.class, true);
			sr.obj2 = field(data, "total", Integer.class, false);
			sr.obj3 = field(data, "used_count", Integer.class, false);
		}
		return sr;
	}

	public static ServerResult getCosbugProList(int offset, int limit) {
		// hasMore follows limit.
		return getList(request("/bag/product/search/list", "offset", offset, "limit", limit), SearchResultProduct.class, limit);
	}

	public static ServerResult getUserCosmeticbagDetail(String bagSlug) {
		return get(request("/bag/detail", "slug", bagSlug), Cosmeticbag.class);
	}

	/** Puts a product (with where it was bought) in the signed-in user's bag. obj: the bag entry. */
	public static ServerResult setCosmeticBag(String url, String mallTitle, Double price, String productTitle, String channel, String productSlug) {
		// price is a boxed Double, so null leaves it out and 9.9 goes as "9.9".
		return post(request("/bag/add", "url", url, "mall_title", mallTitle, "price", price, "product_title", productTitle, "channel", channel,
				"product_slug", productSlug), Cosmeticbag.class);
	}

	/** Takes a product out of the signed-in user's bag. */
	public static ServerResult setCosmeticBagDel(String productSlug) {
		// Removes by product slug; obj is not filled.
		return post(request("/bag/del", "product_slug", productSlug), null);
	}

	/**
	 * obj: the list of a kind of things the user collected: a VBook for vbooks, else a list of
	 * products, wares, videos or albums; obj2 and obj3 for products: the counts of the bag's tabs.
	 */
	public static ServerResult getUserCollectList(String userSlug, int offset, int limit, UserCollectType type) {
		// type must not be null, since its enum name is read right away.
		ServerRequest r = request("/collect/page", "user_slug", userSlug, "type", type.name(), "offset", offset, "limit", limit);
		ServerResult sr = new ServerResult();
		String data = send(r, false, sr);
		if (data == null)
			return sr;
		// vbook answers are parsed as a whole VBook, and no counts or paging are read.
		if (type == UserCollectType.vbook) {
			sr.obj = parse(data, VBook.class);
			return sr;
		}
		// product, ware and video each pick their class; any other type reads the items as
		// WearAlbumItem.
		Class<?> c = type == UserCollectType.product ? SearchResultProduct.class : type == UserCollectType.ware ? WareItem.class
				: type == UserCollectType.video ? VideoListItem.class : WearAlbumItem.class;
		List<?> items = (List<?>) field(data, "items", c, true);
		sr.obj = items;
		// The two counts are read for every type that is not vbook, and are null when the answer
		// lacks them.
		sr.obj2 = field(data, "used_count", Integer.class, false);
		sr.obj3 = field(data, "want_count", Integer.class, false);
		// Paging follows the items list.
		sr.hasMore = items != null && items.size() >= limit;
		return sr;
	}

	public static ServerResult getUserComment(String slug) {
		return get(request("/product/comment/mine", "product_slug", slug), ProductComment.class);
	}

	public static ServerResult getUserCommentList(String userSlug, long cursor, int limit) {
		// Paged by cursor.
		return getList(request("/product/comment/list", "user_slug", userSlug, "cursor", cursor, "limit", limit), ProductComment.class, limit);
	}

	/** Comments on a product with a score. obj: the user's bag entry for it. */
	public static ServerResult setCommentProduct(String productSlug, int score, String content) {
		// With null images, imgs is still sent, as "[]", because imgItems returns an empty list
		// for null.
		return setCommentProduct(productSlug, score, content, null);
	}

	/** Sent as the comment is read back (ProductComment.star and imgs). */
	@SuppressWarnings("unchecked")
	public static ServerResult setCommentProduct(String productSlug, int score, String content, List<?> images) {
		// images must hold strings, as imgItems reads each element as a url; star carries the
		// score.
		return post(request("/product/comment/add", "product_slug", productSlug, "star", score, "content", content, "imgs", json(imgItems((List<String>) images))), Cosmeticbag.class);
	}

	public static ServerResult setAddProduct(String barcode, String name, String brand, String email, List<?> images) {
		// images go as JSON text, and null leaves img_urls out.
		return post(request("/product/add", "barcode", barcode, "name", name, "brand", brand, "email", email, "img_urls", json(images)), null);
	}

	// ---- cart, orders, addresses, payment ----

	/** The user's addresses: through the cache when cached, only from it when fromMap. */
	public static ServerResult getPayAddr(boolean cached, boolean fromMap) {
		ServerRequest r = request("/address/list");
		// The cached path treats the address list as a whole page, so hasMore stays false either
		// way.
		return cached ? getListCached(r, UserPostAddr.class, 0, fromMap) : getList(r, UserPostAddr.class, 0);
	}

	public static ServerResult setUserReceiveAddr(String addrSlug, String name, String provinceId, String cityId, String countyId, String address, String mobile) {
		// A null or empty addrSlug creates an address, otherwise that address is updated; a null
		// slug is left out of the request.
		return post(request(TextUtils.isEmpty(addrSlug) ? "/address/add" : "/address/set", "slug", addrSlug, "name", name, "province_id", provinceId,
				"city_id", cityId, "county_id", countyId, "ext_address", address, "cellphone", mobile), UserPostAddr.class);
	}

	public static ServerResult delUserReceiveAddr(String addrSlug) {
		// obj is not filled.
		return post(request("/address/del", "slug", addrSlug), null);
	}

	public static ServerResult setDafaultReceiveAddr(String addrSlug) {
		// Sets is_default on that address through the update path.
		return post(request("/address/set", "slug", addrSlug, "is_default", true), null);
	}

	public static ServerResult getProvinces() {
		return getList(request("/region/province/list"), AddrProvince.class, 0);
	}

	public static ServerResult getCities(String provinceId) {
		// One level of the region tree per call: provinces, then cities of a province, then the
		// areas of a city.
		return getList(request("/region/city/list", "province_id", provinceId), AddrCity.class, 0);
	}

	public static ServerResult getCountries(String cityId) {
		return getList(request("/region/country/list", "city_id", cityId), AddrCounty.class, 0);
	}

	public static ServerResult orderCreate(String wareSlug, String addrSlug, int count, String msg, String mcode, boolean useCoin) {
		// count goes as buy_count, and useCoin as "true" or "false".
		return post(request("/order/add", "ware_slug", wareSlug, "addr_slug", addrSlug, "buy_count", count, "msg", msg, "m_code", mcode, "use_coin", useCoin), OrderDetail.class);
	}

	public static ServerResult getOrderDetail(String tradeNo) {
		return get(request("/order/detail", "trade_no", tradeNo), OrderDetail.class);
	}

	public static ServerResult getOrderList(int status, int limit, int offset) {
		// A negative status leaves the status filter out; the signed-in user's slug is sent as
		// user_slug.
		return getList(request("/order/list", "user_slug", User.getLocalUserSlug(), "status", status < 0 ? null : status, "limit", limit, "offset", offset), OrderDetail.class, limit);
	}

	public static ServerResult orderClose(String tradeNo) {
		// Closing an order is a status change through the order update path.
		return post(request("/order/set", "trade_no", tradeNo, "status", OrderDetail.STATUS_HAD_CANCEL), OrderDetail.class);
	}

	public static ServerResult confirmReceip(String tradeNo) {
		// Confirming receipt sets the order to the status constant
		// OrderDetail.STATUS_WAIT_COMMENT.
		return post(request("/order/set", "trade_no", tradeNo, "status", OrderDetail.STATUS_WAIT_COMMENT), OrderDetail.class);
	}

	public static ServerResult deliveryRemind(String tradeNo) {
		// remind is always "true".
		return post(request("/order/set", "trade_no", tradeNo, "remind", true), OrderDetail.class);
	}

	/**
	 * Tells the server what the payment service answered (sign); the server checks it. obj: the
	 * order as the server holds it.
	 */
	public static ServerResult payCallback(String tradeNo, String payType, String sign) {
		// The sign goes as given, and the server's answer is read back as the order.
		return post(request("/order/pay_callback", "trade_no", tradeNo, "pay_type", payType, "sign", sign), OrderDetail.class);
	}

	/** obj: what WeChat Pay needs for the order (org.json). */
	public static ServerResult GetWeixinPrepayId(String tradeNo) {
		ServerResult sr = new ServerResult();
		String data = send(request("/order/weixin_prepay", "trade_no", tradeNo), false, sr);
		// Checks for empty rather than null, so a successful answer with no data leaves obj null.
		if (!TextUtils.isEmpty(data)) {
			try {
				// Parsed as an org.json object, not fastjson; a parse error is logged and leaves
				// obj null while ret stays 0.
				sr.obj = new org.json.JSONObject(data);
			} catch (Exception e) {
				LogUtil.e(TAG, e);
			}
		}
		return sr;
	}

	public static ServerResult getWareAndCommentList(String tradeNo) {
		// Limit 0, so the whole order comes in one list.
		return getList(request("/order/ware/list", "trade_no", tradeNo), WareItem.class, 0);
	}

	public static ServerResult setBuyerCommentProduct(String tradeNo, String wareSlug, int score, String content, List<?> images) {
		// images go as JSON text; obj is the order afterwards.
		return post(request("/order/comment/add", "trade_no", tradeNo, "ware_slug", wareSlug, "score", score, "content", content, "img_urls", json(images)), OrderDetail.class);
	}

	public static ServerResult isNeedMcode(String wareSlug) {
		return get(request("/ware/need_mcode", "slug", wareSlug), NeedMcode.class);
	}

	public static ServerResult submitMcode(String wareSlug, String mcode) {
		// Posts the code; obj is not filled.
		return post(request("/ware/mcode/add", "ware_slug", wareSlug, "m_code", mcode), null);
	}

	// ---- second hand (c2c) ----

	/** obj: the ware; through the cache, only from it when fromMap. */
	public static ServerResult getWareDetail(String wareSlug, boolean fromMap) {
		// Through the disk cache, network first unless fromMap.
		return getCached(request("/ware/detail", "slug", wareSlug), WareItem.class, fromMap);
	}

	/** Puts a ware up for sale in the group massSlug: title, text, pictures, price, stock, postage. obj: the ware. */
	public static ServerResult publishWare(String title, String content, List<String> imgs, String price, String stock, String postage, String massSlug) {
		// imgs go as one JSON array.
		return post(request("/ware/add", "title", title, "content", content, "img_urls", json(imgs), "price", price, "stock", stock, "postage", postage,
				"circle_slug", massSlug), WareItem.class);
	}

	public static ServerResult getWareWithExtInfo(String wareSlug) {
		return get(request("/ware/ext_info", "slug", wareSlug), WareWithExtInfo.class);
	}

	/** obj: the ware's descriptions, obj2: the seller's other wares. */
	public static ServerResult getWareDescription(String wareSlug) {
		ServerResult sr = new ServerResult();
		// Descriptions and seller wares come from one answer.
		String data = send(request("/ware/description", "slug", wareSlug), false, sr);
		if (data != null) {
			sr.obj = field(data, "descriptions", WareDescription.class, true);
			sr.obj2 = field(data, "seller_wares", SellerWare.class, true);
		}
		return sr;
	}

	/** imgs: the images' urls, descriptions: the ware's descriptions, both as JSON text. */
	public static ServerResult setComodityPublish(String title, String description, String price, String originPrice, String inventory, String postFee,
			String imgs, String descriptions) {
		// title is sent as name; imgs and descriptions are already JSON text, so they go as given.
		return post(request("/ware/add", "name", title, "description", description, "price", price, "origin_price", originPrice,
				"inventory", inventory, "post_fee", postFee, "img_urls", imgs, "descriptions", descriptions), WareItem.class);
	}

	public static ServerResult setComodityEdit(String wareSlug, String title, String description, String price, String originPrice, String inventory,
			String postFee, String imgs, String descriptions) {
		// Same fields as setComodityPublish plus slug, through the update path.
		return post(request("/ware/set", "slug", wareSlug, "name", title, "description", description, "price", price, "origin_price", originPrice,
				"inventory", inventory, "post_fee", postFee, "img_urls", imgs, "descriptions", descriptions), WareItem.class);
	}

	public static ServerResult doWareOnline(String wareSlug, boolean onsale) {
		// The flag is sent inverted: doWareOnline(slug, true) sends onsale_status=false.
		return post(request("/ware/set", "slug", wareSlug, "onsale_status", !onsale), WareItem.class);
	}

	public static ServerResult deleteWare(String wareSlug) {
		// obj is not filled.
		return post(request("/ware/del", "slug", wareSlug), null);
	}

	/** slugs: JSON text of the wares' slugs. */
	public static ServerResult bulkDeleteWare(String slugs) {
		ServerResult sr = new ServerResult();
		// Deletes one ware per post, stopping at the first failure; an empty or unreadable slug
		// list returns a fresh ServerResult.
		for (String slug : parseList(slugs, String.class)) {
			sr = post(request("/ware/del", "slug", slug), null);
			if (sr.ret != 0)
				break;
		}
		return sr;
	}

	public static ServerResult bulkUpdateWareSaleStatus(String slugs, int status) {
		ServerResult sr = new ServerResult();
		for (String slug : parseList(slugs, String.class)) {
			// Like bulkDeleteWare, one post per ware; status goes as its decimal text.
			sr = post(request("/ware/set", "slug", slug, "onsale_status", status), null);
			if (sr.ret != 0)
				break;
		}
		return sr;
	}

	public static ServerResult getSellerWareList(int status, int offset, int limit) {
		// status is always sent, even when negative.
		return getList(request("/ware/list", "user_slug", User.getLocalUserSlug(), "status", status, "offset", offset, "limit", limit), SellerWare.class, limit);
	}

	public static ServerResult getSellerOrderList(int status, int limit, int offset) {
		// Lists orders by seller_slug; a negative status leaves the filter out.
		return getList(request("/order/list", "seller_slug", User.getLocalUserSlug(), "status", status < 0 ? null : status, "limit", limit, "offset", offset), OrderDetail.class, limit);
	}

	public static ServerResult sellerOrderDeliver(String tradeNo, String companyNo, String expressNo) {
		// Marks the order shipped with the express data and the waiting-for-receipt status.
		return post(request("/order/set", "trade_no", tradeNo, "express_company_no", companyNo, "express_no", expressNo, "status", OrderDetail.STATUS_WAIT_RECEIP), OrderDetail.class);
	}

	public static ServerResult sellerOrderEdit(String tradeNo, String postage, String price) {
		// Changes postage and price only; the longer form also changes the address.
		return post(request("/order/set", "trade_no", tradeNo, "postage", postage, "price", price), OrderDetail.class);
	}

	public static ServerResult sellerOrderEdit(String tradeNo, String postage, String price, String receiver, String mobile, String postCode,
			String province, String city, String address) {
		return post(request("/order/set", "trade_no", tradeNo, "postage", postage, "price", price, "receiver", receiver, "mobile", mobile,
				"post_code", postCode, "province", province, "city", city, "address", address), OrderDetail.class);
	}

	public static ServerResult getCompanyList() {
		// The whole list in one answer.
		return getList(request("/express/company/list"), ExpressCompany.class, 0);
	}

	/** obj: the wares of a tab, obj2..obj4: how many sold, bought and collected. */
	public static ServerResult geChooseWaresListMerge(String userSlug, int page, Enum<?> tab) {
		ServerResult sr = new ServerResult();
		// The tab goes by its enum name, whatever enum is passed.
		String data = send(request("/ware/choose", "user_slug", userSlug, "page", page, "tab", tab == null ? null : tab.name()), false, sr);
		if (data != null) {
			List<?> wares = (List<?>) field(data, "wares", WareItem.class, true);
			sr.obj = wares;
			sr.obj2 = field(data, "sell_count", Integer.class, false);
			sr.obj3 = field(data, "bought_count", Integer.class, false);
			sr.obj4 = field(data, "collect_count", Integer.class, false);
			Boolean more = (Boolean) field(data, "has_more", Boolean.class, false);
			// Paging follows has_more, false when missing.
			sr.hasMore = more != null && more;
		}
		return sr;
	}

	public static ServerResult getBuyerCommentList(String wareSlug, int limit, int offset) {
		// Paged by limit and offset.
		return get(request("/ware/comments", "ware_slug", wareSlug, "limit", limit, "offset", offset), BuyerComments.class);
	}

	public static ServerResult doSellerReplyComment(String commentSlug, String content) {
		// seller_reply carries the content.
		return post(request("/ware/comment/set", "slug", commentSlug, "seller_reply", content), null);
	}

	public static ServerResult getBuyerDiscussList(String wareSlug, int limit, int offset) {
		return get(request("/ware/discusses", "ware_slug", wareSlug, "limit", limit, "offset", offset), BuyerDiscuss.class);
	}

	public static ServerResult setWareDiscuss(String wareSlug, String content, String circles) {
		// circles is passed as given under circle_slugs.
		return post(request("/ware/discuss/add", "ware_slug", wareSlug, "content", content, "circle_slugs", circles), BuyerDiscussItem.class);
	}

	public static ServerResult getDiscussReplyList(String discussSlug, int limit, int offset) {
		// Discussion replies reuse the topic reply class; hasMore follows limit.
		return getList(request("/ware/discuss/reply/list", "discuss_slug", discussSlug, "limit", limit, "offset", offset), HuatiPinglunHuifu.class, limit);
	}

	public static ServerResult addDiscussReply(String discussSlug, String content, String replyToSlug) {
		// A null replyToSlug leaves reply_to_slug out.
		return post(request("/ware/discuss/reply/add", "discuss_slug", discussSlug, "content", content, "reply_to_slug", replyToSlug), HuatiPinglunHuifu.class);
	}
}
