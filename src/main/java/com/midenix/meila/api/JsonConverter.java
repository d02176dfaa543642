package com.midenix.meila.api;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.bean.Article;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.CheckVersion;
import com.midenix.meila.bean.Club;
import com.midenix.meila.bean.Cosmetic;
import com.midenix.meila.bean.CosmeticbagSimpleItem;
import com.midenix.meila.bean.ExtendInfo;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.JSONArrayBaseBean;
import com.midenix.meila.bean.JSONObjectBaseBean;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.bean.Like;
import com.midenix.meila.bean.MerchantInfo;
import com.midenix.meila.bean.MerchantWareInfo;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.ProductIngredient;
import com.midenix.meila.bean.ProductParameter;
import com.midenix.meila.bean.ProductRecommendArticle;
import com.midenix.meila.bean.ProductRecommendTalent;
import com.midenix.meila.bean.ProductTopEntry;
import com.midenix.meila.bean.ProductTopInfo;
import com.midenix.meila.bean.ResultBaseBean;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.Statistics;
import com.midenix.meila.bean.Talent;
import com.midenix.meila.bean.TalentBrands;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicContent;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VtalkTag;
import com.midenix.meila.bean.WareInfo;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server responses into beans. Every response is an envelope with "ret", "msg" and "data",
 * and "ret" 0 means success. A few methods go through fastjson and the rest through org.json, so
 * the two parsers' handling of missing keys applies side by side.
 */
public class JsonConverter {
	/**
	 * Returns an empty list, never null, for empty input or a non-zero ret. Entries are sorted by
	 * KeyWords' natural ordering.
	 */
	public static List<KeyWords> getKeyWordsList(String paramString) {
		List<KeyWords> localList = new ArrayList<KeyWords>();
		if (!TextUtils.isEmpty(paramString)) {
			JSONArrayBaseBean localJSONArrayBaseBean = getBaseJSONArray(paramString);
			if ((localJSONArrayBaseBean != null) && (localJSONArrayBaseBean.getRet() == 0)) {
				JSONArray localJSONArray = localJSONArrayBaseBean.getData();
				for (int i = 0; (localJSONArray != null) && (i < localJSONArray.length()); i++) {
					// The cast assumes every array element is an object. A non-object element
					// throws ClassCastException, and a null element fails on the next line.
					JSONObject localJSONObject = (JSONObject) localJSONArray.opt(i);
					KeyWords localKeyWords = new KeyWords();
					localKeyWords.setName(localJSONObject.optString("name"));
					localKeyWords.setWeight(localJSONObject.optInt("weight"));
					Log.i("keyword信息", localKeyWords.toString());
					localList.add(localKeyWords);
				}
			}
			// The list is sorted even when ret is non-zero, which is harmless because the list is
			// then empty.
			Collections.sort(localList);
		}
		return localList;
	}

	/**
	 * Never returns null. If the parse fails, the bean keeps its default fields, so callers must
	 * look at ret and data.
	 */
	public static JSONArrayBaseBean getBaseJSONArray(String paramString) {
		JSONArrayBaseBean localJSONArrayBaseBean = new JSONArrayBaseBean();
		try {
			// A null or empty string throws JSONException here and is caught below.
			JSONObject localJSONObject = new JSONObject(paramString);
			localJSONArrayBaseBean.setMsg(localJSONObject.optString("msg"));
			localJSONArrayBaseBean.setRet(localJSONObject.optInt("ret"));
			localJSONArrayBaseBean.setData(localJSONObject.optJSONArray("data"));
		} catch (JSONException localJSONException) {
			System.out.println("Json parse getBaseJSONArray error");
			localJSONException.printStackTrace();
		}
		return localJSONArrayBaseBean;
	}

	/**
	 * Null input skips parsing and returns a default bean. Whether a default ret equals 0 depends
	 * on the bean, and a default bean has no data.
	 */
	public static JSONObjectBaseBean getBaseJSONObject(String paramString) {
		JSONObjectBaseBean localJSONObjectBaseBean = new JSONObjectBaseBean();
		if (paramString != null)
			try {
				JSONObject localJSONObject = new JSONObject(paramString);
				localJSONObjectBaseBean.setMsg(localJSONObject.optString("msg"));
				localJSONObjectBaseBean.setRet(localJSONObject.optInt("ret"));
				localJSONObjectBaseBean.setData(localJSONObject.optJSONObject("data"));
			} catch (JSONException localJSONException) {
				System.out.println("Json parse getBaseJSONObject error");
				localJSONException.printStackTrace();
			}
		return localJSONObjectBaseBean;
	}

	/**
	 * Returns 0 both for a failed response and for a missing key, so a caller cannot tell the two
	 * apart.
	 */
	public static int getInt(String paramString1, String paramString2) {
		JSONObjectBaseBean localJSONObjectBaseBean = getBaseJSONObject(paramString1);
		if (localJSONObjectBaseBean.getRet() == 0)
			return localJSONObjectBaseBean.getData().optInt(paramString2);
		return 0;
	}

	/**
	 * Returns "" on failure. The catch also absorbs a null data object.
	 */
	public static String getString(String paramString1, String paramString2) {
		String str = "";
		JSONObjectBaseBean localJSONObjectBaseBean = getBaseJSONObject(paramString1);
		if (localJSONObjectBaseBean.getRet() == 0)
			try {
				str = localJSONObjectBaseBean.getData().optString(paramString2);
			} catch (Exception localException) {
				LogUtil.e("ConvertJSON", localException);
			}
		return str;
	}

	/**
	 * Returns null unless ret is 0. A missing "data" object throws instead of returning null.
	 */
	public static CheckVersion getCheckVersion(String paramString) {
		JSONObjectBaseBean localJSONObjectBaseBean = getBaseJSONObject(paramString);
		CheckVersion localObject = null;
		if (localJSONObjectBaseBean.getRet() == 0) {
			CheckVersion localCheckVersion = new CheckVersion();
			localCheckVersion.setInfo(localJSONObjectBaseBean.getData().optString("info"));
			localCheckVersion.setVersion(localJSONObjectBaseBean.getData().optString("version"));
			// create_time is read as an int of seconds or whatever unit FormatDateString expects.
			// optInt gives 0 when the key is absent.
			localCheckVersion.setCreateTime(ToastUtil.FormatDateString(localJSONObjectBaseBean.getData().optInt("create_time")));
			localCheckVersion.setDownloadUrl(localJSONObjectBaseBean.getData().optString("download_url"));
			localObject = localCheckVersion;
		}
		return localObject;
	}

	/**
	 * Never returns null. On failure the Like keeps its default values.
	 */
	public static Like getLike(String paramString) {
		Like localLike = new Like();
		JSONObjectBaseBean localJSONObjectBaseBean = getBaseJSONObject(paramString);
		if (localJSONObjectBaseBean.getRet() == 0) {
			if (localJSONObjectBaseBean.getData().optBoolean("is_like"))
				localLike.setLike(true);
			else
				localLike.setLike(false);
			localLike.setLikeNum(localJSONObjectBaseBean.getData().optInt("like_num"));
		}
		return localLike;
	}

	public static boolean getServerJsonRet(String paramString) {
		return getBaseJSONObject(paramString).getRet() == 0;
	}

	//使用FastJson
	public static Product getProduct(String paramString) {
		JSONObjectBaseBean localJSONObjectBaseBean = getBaseJSONObject(paramString);
		Product localObject = null;
		if (localJSONObjectBaseBean.getRet() == 0) {
			Product localProduct = new Product();
			try {
				localProduct.is_collect = localJSONObjectBaseBean.getData().optBoolean("is_collect");
				// getString throws when "bag" is missing. The catch then also skips is_used, which
				// keeps its default.
				String gsonBag = localJSONObjectBaseBean.getData().getString("bag");

				if (!TextUtils.isEmpty(gsonBag)) {
					localProduct.bag = JSON.parseObject(gsonBag, CosmeticbagSimpleItem.class);
				}

				// A product counts as "used" only when the bag exists and has a slug.
				localProduct.is_used = (localProduct.bag != null) && (!TextUtils.isEmpty(localProduct.bag.slug));
			} catch (Exception localException26) {
				LogUtil.e("ConvertJSON", localException26);
			}
			try {
				// optJSONObject returns null when the key is missing. The NullPointerException
				// that follows is swallowed, so the whole "basic" group is left unset.
				JSONObject localJSONObject3 = localJSONObjectBaseBean.getData().optJSONObject("basic");
				localProduct.setIsLike(localJSONObject3.optBoolean("is_like"));
				localProduct.setShortName(localJSONObject3.optString("short_name"));
				localProduct.setCreateTime(ToastUtil.FormatDateString(localJSONObject3.optInt("create_time")));
				localProduct.share_url = localJSONObject3.optString("share_url");
				localProduct.setBanner(localJSONObject3.optString("banner"));
				localProduct.setSlug(localJSONObject3.optString("slug"));
			} catch (Exception localException1) {
			}
			try {
				// optString returns "" for a missing key. fastjson then parses "" to null, so
				// "comment" ends up null.
				String str1 = localJSONObjectBaseBean.getData().optString("comment");
				localProduct.comment = JSON.parseObject(str1, ProductComment.class);
			} catch (Exception localException2) {
			}
			try {
				String str = localJSONObjectBaseBean.getData().optString("freetry_vtalks");
				localProduct.freetry_vtalks = JSON.parseArray(str, Topic.class);
			} catch (Exception localException3) {
			}
			try {
				localProduct.freetry_vtalks_count = localJSONObjectBaseBean.getData().optInt("freetry_vtalks_count");
			} catch (Exception localException4) {
			}
			try {
				String str = localJSONObjectBaseBean.getData().optString("banners");
				localProduct.banners = JSON.parseArray(str, Banner.class);
			} catch (Exception localException) {
			}
			try {
				String str = localJSONObjectBaseBean.getData().optString("extra_comments");
				localProduct.extra_comments = JSON.parseArray(str, ProductComment.class);
			} catch (Exception localException5) {
			}
			// extra_comments is never null from here on, so code below and callers can add to it
			// directly.
			if (localProduct.extra_comments == null)
				localProduct.extra_comments = new ArrayList<ProductComment>();
			// The main comment is put first in extra_comments only when it has a slug. For
			// example, 2 extra comments plus a valid main comment gives a list of 3 with the main
			// one at index 0.
			if ((localProduct.comment != null) && (!StringUtils.isEmpty(localProduct.comment.slug)))
				localProduct.extra_comments.add(0, localProduct.comment);
			try {
				String str = localJSONObjectBaseBean.getData().optString("my_comment");
				localProduct.my_comment = JSON.parseObject(str, ProductComment.class);
			} catch (Exception localException6) {
			}
			try {
				JSONObject localJSONObject1 = localJSONObjectBaseBean.getData().optJSONObject("cosmetic");
				Cosmetic localCosmetic = new Cosmetic();
				localCosmetic.tips = localJSONObject1.optString("tips");
				localCosmetic.summary = localJSONObject1.optString("summary");
				localCosmetic.ingredients = parseIngredients(localJSONObject1.optJSONArray("ingredients"));
				localProduct.setCosmetic(localCosmetic);
			} catch (Exception localException7) {
			}
			try {
				JSONObject localJSONObject1 = localJSONObjectBaseBean.getData().optJSONObject("ext");
				localProduct.ext = new ExtendInfo();
				localProduct.ext.collected_count = localJSONObject1.optInt("collected_count");
				localProduct.ext.commented_count = localJSONObject1.optInt("commented_count");
				// The null check keeps the default star value when the server sends a JSON null.
				// Without it, optDouble would give NaN.
				if(!localJSONObject1.isNull("star"))
					localProduct.ext.star = localJSONObject1.optDouble("star");
				localProduct.ext.star_sum = localJSONObject1.optInt("star_sum");
				localProduct.ext.star_users_count = localJSONObject1.optInt("star_users_count");
				localProduct.ext.star_text = localJSONObject1.optString("star_text");
				// Product.star mirrors ext.star. It keeps its own default if "ext" is missing.
				localProduct.star = localProduct.ext.star;
			} catch (Exception localException8) {
			}
			try {
				JSONArray localJSONArray1 = localJSONObjectBaseBean.getData().optJSONArray("details");
				// Only the first detail entry is used. An empty or missing array throws here, and
				// the catch swallows it.
				localProduct.setContent(localJSONArray1.optJSONObject(0).optString("content"));
				localProduct.setType(localJSONArray1.optJSONObject(0).optInt("type"));
			} catch (Exception localException9) {
			}
			try {
				JSONArray localJSONArray = localJSONObjectBaseBean.getData().optJSONArray("realshot");
				localProduct.setRealshot(parseStringList(localJSONArray));
			} catch (Exception localException11) {
			}
			try {
				JSONObject localJSONObject1 = localJSONObjectBaseBean.getData().optJSONObject("recommend");
				localProduct.setTalents(parseRecommendTalents(localJSONObject1.optJSONArray("talents")));
				localProduct.setArticles(parseRecommendArticles(localJSONObject1.optJSONArray("articles")));
				localProduct.setRecommendNote(localJSONObject1.optString("recommend_note"));
			} catch (Exception localException12) {
			}
			try {
				JSONObject localJSONObject1 = localJSONObjectBaseBean.getData().optJSONObject("attr");
				localProduct.setAttr(parseProductParameter(localJSONObject1));
			} catch (Exception localException13) {
			}
			try {
				JSONArray localJSONArray = localJSONObjectBaseBean.getData().optJSONArray("similar_products");
				if (null != localJSONArray){
					localProduct.similar_products = JSON.parseArray(localJSONArray.toString(), SearchResultProduct.class);
				}
			} catch (Exception localException){}
			try {
				JSONObject localJSONObject1 = localJSONObjectBaseBean.getData().optJSONObject("purchase_info");
				if(null != localJSONObject1){
					localProduct.purchase_info = JSON.parseObject(localJSONObject1.toString(), MerchantInfo.class);
				}
			} catch (Exception localException){}
			try {
				String waresList = localJSONObjectBaseBean.getData().optString("wares");
				// optString never returns null, so this check and the similar ones below always
				// pass. A missing key instead reaches fastjson as "".
				if(null != waresList){
					localProduct.wares = JSON.parseArray(waresList, MerchantWareInfo.class);
				}
			} catch (Exception localException){}

			try {
				localProduct.wares_count = localJSONObjectBaseBean.getData().optInt("wares_count");
			} catch (Exception localException){}

			try {
				localProduct.similar_products_count = localJSONObjectBaseBean.getData().optInt("similar_products_count");
			} catch (Exception localException){}

			try {
				localProduct.wares_has_more = localJSONObjectBaseBean.getData().optBoolean("wares_has_more");
			} catch (Exception localException){}
			try {
				String topic_array_str = localJSONObjectBaseBean.getData().optString("instructions");
				if(null != topic_array_str){
					localProduct.instructions = JSON.parseArray(topic_array_str, Topic.class);
				}
			}catch (Exception localException){}

			try {
				String pic_str = localJSONObjectBaseBean.getData().optString("imgs");
				if(null != pic_str){
					localProduct.imgs = JSON.parseArray(pic_str, ImgItem.class);
				}
			}catch (Exception localException){}

			try {
				String topic_array_str = localJSONObjectBaseBean.getData().optString("related_vtalks");
				if(null != topic_array_str){
					localProduct.related_vtalks = JSON.parseArray(topic_array_str, Topic.class);
				}
			}catch (Exception localException){}

			try {
				localProduct.related_vtalks_count = localJSONObjectBaseBean.getData().optInt("related_vtalks_count");
			}catch (Exception localException){}

			try {
				String tag_array_str = localJSONObjectBaseBean.getData().optString("effect_tags");
				if(null != tag_array_str){
					localProduct.effect_tags = JSON.parseArray(tag_array_str, VtalkTag.class);
				}
			}catch (Exception localException){}

			try {
				localProduct.special = localJSONObjectBaseBean.getData().optString("special");
			}catch (Exception localException){}

			try {
				localProduct.storage_condition = localJSONObjectBaseBean.getData().optString("storage_condition");
			}catch (Exception localException){}

			try {
				localProduct.edible_method = localJSONObjectBaseBean.getData().optString("edible_method");
			}catch (Exception localException){}

			try {
				localProduct.product_type = localJSONObjectBaseBean.getData().optString("product_type");
			}catch (Exception localException){}

			try {
				localProduct.en_name = localJSONObjectBaseBean.getData().optString("en_name");
			}catch (Exception localException){}

			try {
				// A missing "top_entry" throws NullPointerException on toString and is swallowed,
				// leaving top_entry unset. The same applies to "statistics" and "club" below.
				String top_entry = localJSONObjectBaseBean.getData().optJSONObject("top_entry").toString();
				if(null != top_entry){
					localProduct.top_entry = JSON.parseObject(top_entry, ProductTopEntry.class);
				}
			}catch (Exception localException){}
			try {
				String top_info_str = localJSONObjectBaseBean.getData().optString("top_info");
				if(null != top_info_str){
					localProduct.top_info = JSON.parseArray(top_info_str, ProductTopInfo.class);
				}
			}catch (Exception localException){}

			try{
				String st = localJSONObjectBaseBean.getData().optJSONObject("statistics").toString();
				if(null != st){
					localProduct.statistics = JSON.parseObject(st, Statistics.class);
				}
			}catch (Exception localException){}

			try{
				String club = localJSONObjectBaseBean.getData().optJSONObject("club").toString();
				if(null != club){
					localProduct.club = JSON.parseObject(club, Club.class);
				}
			}catch (Exception localException){}

			try {
				localProduct.can_recomand = localJSONObjectBaseBean.getData().optBoolean("can_recomand");
			}catch (Exception localException){}

			try {
				localProduct.is_recomand = localJSONObjectBaseBean.getData().optBoolean("is_recomand");
			}catch (Exception localException){}

			try{
				JSONObject ware_info = localJSONObjectBaseBean.getData().optJSONObject("ware_info");
				if(null != ware_info){
					localProduct.ware_info = JSON.parseObject(ware_info.toString(), WareInfo.class);
				}
			}catch (Exception e){LogUtil.e("ConvertJSON",e.getMessage());}

			// A product is returned whenever ret is 0, however many of its sections failed to
			// parse.
			localObject = localProduct;
		}
		return localObject;
	}

	private static ProductParameter parseProductParameter(JSONObject paramJSONObject) {
		ProductParameter localProductParameter = new ProductParameter();
		localProductParameter.setShelfLife(paramJSONObject.optString("shelf_life"));
		localProductParameter.setName(paramJSONObject.optString("name"));
		localProductParameter.setPrice(paramJSONObject.optDouble("price"));
		localProductParameter.setSkins(parseStringArray(paramJSONObject.optJSONArray("skins")));
		localProductParameter.setScheme(paramJSONObject.optString("scheme"));
		localProductParameter.setPerson(parseStringArray(paramJSONObject.optJSONArray("person")));
		localProductParameter.setMarketPrice(paramJSONObject.optDouble("market_price"));
		localProductParameter.setLocation(paramJSONObject.optString("location"));
		localProductParameter.setBrand(paramJSONObject.optString("brand"));

		localProductParameter.brand_slug = paramJSONObject.optString("brand_slug");
		localProductParameter.brand_iv = paramJSONObject.optString("brand_iv");

		localProductParameter.setEffects(parseStringArray(paramJSONObject.optJSONArray("effects")));
		return localProductParameter;
	}

	/**
	 * Returns null, not an empty array, for a null input. Non-string elements are converted to
	 * their string form.
	 */
	private static String[] parseStringArray(JSONArray paramJSONArray) {
		if (paramJSONArray != null) {
			String[] arrayOfString = new String[paramJSONArray.length()];
			for (int i = 0; i < paramJSONArray.length(); i++)
				arrayOfString[i] = paramJSONArray.optString(i);
			return arrayOfString;
		}
		return null;
	}

	/**
	 * Returns null both when nothing is given and when every entry is empty. A non-empty result
	 * holds only non-empty strings.
	 */
	private static List<String> parseStringList(JSONArray paramJSONArray) {
		if ((paramJSONArray != null) && (paramJSONArray.length() > 0)) {
			int i = paramJSONArray.length();
			ArrayList localArrayList = new ArrayList(i);
			for (int k = 0; k < i; k++) {
				String str = paramJSONArray.optString(k);
				if ((str != null) && (!TextUtils.isEmpty(str)))
					localArrayList.add(str);
			}
			if (localArrayList.size() > 0)
				return localArrayList;
		}
		return null;
	}

	/**
	 * A null array throws here. getProduct catches that inside its cosmetic block, so the whole
	 * Cosmetic is skipped.
	 */
	private static List<ProductIngredient> parseIngredients(JSONArray paramJSONArray) {
		List<ProductIngredient> localList = new ArrayList<ProductIngredient>();
		for (int i = 0; ; i++) {
			if (i >= paramJSONArray.length())
				return localList;
			ProductIngredient localProductIngredient = new ProductIngredient();
			JSONObject localJSONObject = paramJSONArray.optJSONObject(i);
			localProductIngredient.setName(localJSONObject.optString("name"));
			localProductIngredient.setSource(localJSONObject.optString("source"));
			localProductIngredient.setDetail(localJSONObject.optString("detail"));
			localProductIngredient.setChars(parseStringArray(localJSONObject.optJSONArray("chars")));
			localProductIngredient.setUv(localJSONObject.optString("uv"));
			localProductIngredient.setMind(localJSONObject.optInt("mind"));
			localProductIngredient.setLrritating(localJSONObject.optString("lrritating"));
			localProductIngredient.setTbAcne(localJSONObject.optString("tb_acne"));
			localProductIngredient.setAlias(localJSONObject.optString("alias"));
			localProductIngredient.setChsName(localJSONObject.optString("chs_name"));
			localProductIngredient.setSlug(localJSONObject.optString("slug"));
			localList.add(localProductIngredient);
		}
	}

	/**
	 * A null array or a non-object element throws, and the caller's try block catches it.
	 */
	private static List<ProductRecommendTalent> parseRecommendTalents(JSONArray paramJSONArray) {
		ArrayList<ProductRecommendTalent> localArrayList = new ArrayList<ProductRecommendTalent>();
		for (int i = 0; ; i++) {
			if (i >= paramJSONArray.length())
				return localArrayList;
			ProductRecommendTalent localRecommendTalent = new ProductRecommendTalent();
			localRecommendTalent.setName(paramJSONArray.optJSONObject(i).optString("name"));
			localRecommendTalent.setLikeNum(paramJSONArray.optJSONObject(i).optInt("like_num"));
			localRecommendTalent.setHeadImg(paramJSONArray.optJSONObject(i).optString("head_img"));
			localRecommendTalent.setSlug(paramJSONArray.optJSONObject(i).optString("slug"));
			localArrayList.add(localRecommendTalent);
		}
	}

	private static List<ProductRecommendArticle> parseRecommendArticles(JSONArray paramJSONArray) {
		List<ProductRecommendArticle> localList = new ArrayList<ProductRecommendArticle>();
		for (int i = 0; ; i++) {
			if (i >= paramJSONArray.length())
				return localList;
			ProductRecommendArticle localProductRecommendArticle = new ProductRecommendArticle();
			JSONObject localJSONObject = paramJSONArray.optJSONObject(i);
			localProductRecommendArticle.setAuthor(localJSONObject.optString("author"));
			localProductRecommendArticle.setTitle(localJSONObject.optString("title"));
			localProductRecommendArticle.setCreateTime(ToastUtil.FormatDateString(localJSONObject.optInt("create_time")));
			localProductRecommendArticle.setLikeNum(localJSONObject.optInt("like_num"));
			localProductRecommendArticle.setSlug(localJSONObject.optString("slug"));
			localProductRecommendArticle.setHtmlUrl(localJSONObject.optString("html_url"));
			localList.add(localProductRecommendArticle);
		}
	}

	/**
	 * A null array gives an empty list, so a brand without "products" in getTalent, which has
	 * no try block, does not break the parse.
	 */
	private static List<SearchResultProduct> parseSearchResultProducts(JSONArray paramJSONArray) {
		List<SearchResultProduct> localList = new java.util.ArrayList<SearchResultProduct>();
		for (int i = 0; ; i++) {
			if ((paramJSONArray == null) || (i >= paramJSONArray.length()))
				return localList;
			SearchResultProduct localSearchResultProduct = new com.midenix.meila.bean.SearchResultProduct();
			localSearchResultProduct.setName(paramJSONArray.optJSONObject(i).optString("name"));
			localSearchResultProduct.setPrice(paramJSONArray.optJSONObject(i).optInt("price"));
			localSearchResultProduct.setMarketPrice(paramJSONArray.optJSONObject(i).optInt("market_price"));
			localSearchResultProduct.setCreateTime(ToastUtil.FormatDateString(paramJSONArray.optJSONObject(i).optInt("create_time")));
			localSearchResultProduct.setLikeNum(paramJSONArray.optJSONObject(i).optInt("like_num"));
			localSearchResultProduct.setEffects(parseStringArray(paramJSONArray.optJSONObject(i).optJSONArray("effects")));
			localSearchResultProduct.setIngredients(parseStringArray(paramJSONArray.optJSONObject(i).optJSONArray("ingredients")));
			localSearchResultProduct.setBanner(paramJSONArray.optJSONObject(i).optString("banner"));
			localSearchResultProduct.setSlug(paramJSONArray.optJSONObject(i).optString("slug"));
			localSearchResultProduct.setLocation(paramJSONArray.optJSONObject(i).optString("location"));

			localSearchResultProduct.banner_thumb = paramJSONArray.optJSONObject(i).optString("banner_thumb");
			// end_time is read as a long, unlike the int-based create_time.
			localSearchResultProduct.end_time = paramJSONArray.optJSONObject(i).optLong("end_time");

			localList.add(localSearchResultProduct);
		}
	}

	/**
	 * The envelope is parsed directly with fastjson, so a failure at any step returns null instead
	 * of a default bean.
	 */
	public static VBookListItem getTopic(String paramString) {

		try{
			ResultBaseBean result = JSON.parseObject(paramString, ResultBaseBean.class);
			if(result.ret == 0)
				return JSON.parseObject(result.data, VBookListItem.class);
		}catch (Exception e){
			LogUtil.e("ConvertJSON",e);
		}

		return null;
	}

	public static Talent getTalent(String paramString) {
		JSONObjectBaseBean localJSONObjectBaseBean = getBaseJSONObject(paramString);
		Talent localObject = null;
		if (localJSONObjectBaseBean.getRet() == 0) {
			Talent localTalent = new Talent();
			// is_like arrives as a number here, and any non-zero value counts as liked.
			localTalent.setIsLike(localJSONObjectBaseBean.getData().optInt("is_like") != 0);
			localTalent.setHeadImg(localJSONObjectBaseBean.getData().optString("head_img"));
			localTalent.setLikeNum(localJSONObjectBaseBean.getData().optInt("like_num"));
			localTalent.setName(localJSONObjectBaseBean.getData().optString("name"));
			localTalent.setSlug(localJSONObjectBaseBean.getData().optString("slug"));
			localTalent.setIntro(localJSONObjectBaseBean.getData().optString("intro"));
			JSONArray localJSONArray = localJSONObjectBaseBean.getData().optJSONArray("brands");

			if (localJSONArray != null) {
				ArrayList<TalentBrands> localArrayList = new ArrayList<TalentBrands>();
				// The brands list is set only once every entry has been parsed. If "brands" is
				// absent, setBrands is never called.
				for (int i = 0; ; i++) {
					if (i >= localJSONArray.length()) {
						localTalent.setBrands(localArrayList);
						break;
					}
					TalentBrands localTalentBrands = new com.midenix.meila.bean.TalentBrands();
					localTalentBrands.setImg(localJSONArray.optJSONObject(i).optString("img"));
					localTalentBrands.setName(localJSONArray.optJSONObject(i).optString("name"));
					localTalentBrands.setSlug(localJSONArray.optJSONObject(i).optString("slug"));
					localTalentBrands.setProducts(parseSearchResultProducts(localJSONArray.optJSONObject(i).optJSONArray("products")));
					localArrayList.add(localTalentBrands);
				}
			}
			localObject = localTalent;

		}

		return localObject;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Article getArticle(String paramString) {
		JSONObjectBaseBean localJSONObjectBaseBean = getBaseJSONObject(paramString);
		Article localObject = null;
		if (localJSONObjectBaseBean.getRet() == 0) {
			Article localArticle = new Article();
			localArticle.setIsLike(localJSONObjectBaseBean.getData().optInt("is_like") != 0);
			localArticle.setTitle(localJSONObjectBaseBean.getData().optString("title"));
			localArticle.setAuthor(localJSONObjectBaseBean.getData().optString("author"));
			localArticle.setCreateTime(ToastUtil.FormatDateString(localJSONObjectBaseBean.getData().optInt("create_time")));
			localArticle.setBgImg(localJSONObjectBaseBean.getData().optString("bg_img"));
			localArticle.setLikeNum(localJSONObjectBaseBean.getData().optInt("like_num"));
			localArticle.setSlug(localJSONObjectBaseBean.getData().optString("slug"));
			localArticle.setHtmlUrl(localJSONObjectBaseBean.getData().optString("html_url"));
			JSONArray localJSONArray = localJSONObjectBaseBean.getData().optJSONArray("contents");
			if (localJSONArray != null) {
				ArrayList<TopicContent> localArrayList = new ArrayList<TopicContent>();
				for (int i = 0; ; i++) {
					if (i >= localJSONArray.length()) {
						localArticle.setContents(localArrayList);
						break;
					}
					// Content type 1 carries an image, title and link, and type 2 carries text.
					// Any other type keeps only the type number.
					int j = localJSONArray.optJSONObject(i).optInt("type");
					TopicContent localTopicContent = new com.midenix.meila.bean.TopicContent();
					localTopicContent.setType(j);
					if (j == 1) {
						localTopicContent.setImg(localJSONArray.optJSONObject(i).optString("img"));
						localTopicContent.setTitle(localJSONArray.optJSONObject(i).optString("title"));
						localTopicContent.setLink(localJSONArray.optJSONObject(i).optString("link"));
					} else if (j == 2) {
						localTopicContent.setText(localJSONArray.optJSONObject(i).optString("text"));
					}
					localArrayList.add(localTopicContent);
				}

			}

			localObject = localArticle;

		}
		return localObject;
	}

	/**
	 * Returns null when ret is non-zero or data is empty. Unlike the other methods, a parse
	 * failure here propagates to the caller.
	 */
	static User parseUser(String resultstr){
		ResultBaseBean result = JSON.parseObject(resultstr, ResultBaseBean.class);
		User user = null;
		if(result.ret == 0){
			user = JSON.parseObject(result.data, User.class);
			if(user != null)
			{
				// A null birthday becomes "", so later code can treat it as a non-null string.
				if(user.birthday == null || user.birthday.equals("")){
					user.birthday = "";
				}

				user.urlListToString();
			}
		}
		return user;
	}


}
