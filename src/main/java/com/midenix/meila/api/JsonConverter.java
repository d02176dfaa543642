/*
 * Turns server JSON responses into app beans. Most parsers first call getBaseJSONObject or
 * getBaseJSONArray to split the envelope into ret, msg and data, and build a bean only when ret is
 * 0; getTopic and parseUser do the same split with fastjson's ResultBaseBean instead. getProduct
 * fills each Product section in its own try block, so a missing or malformed section leaves that
 * field unset while the rest still parse. The private helpers convert nested arrays and objects
 * for these parsers. Missing keys become the org.json opt defaults: empty string, 0, false, or NaN
 * for optDouble.
 */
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

public class JsonConverter {
	/**
	 * Returns an empty list for a null or empty response or a nonzero ret; otherwise one KeyWords
	 * per data element, sorted.
	 */
	public static List<KeyWords> getKeyWordsList(String response) {
		List<KeyWords> list = new ArrayList<KeyWords>();
		if (!TextUtils.isEmpty(response)) {
			JSONArrayBaseBean envelope = getBaseJSONArray(response);
			if ((envelope != null) && (envelope.getRet() == 0)) {
				JSONArray data = envelope.getData();
				for (int i = 0; (data != null) && (i < data.length()); i++) {
					// Each data element must be a JSON object; any other kind throws
					// ClassCastException out of this method.
					JSONObject item = (JSONObject) data.opt(i);
					KeyWords keyWord = new KeyWords();
					keyWord.setName(item.optString("name"));
					keyWord.setWeight(item.optInt("weight"));
					Log.i("keyword信息", keyWord.toString());
					list.add(keyWord);
				}
			}
			// Sorting relies on KeyWords being Comparable; the order itself comes from its
			// compareTo.
			Collections.sort(list);
		}
		return list;
	}

	/**
	 * Always returns a bean; when the text is not valid JSON the exception is printed and the bean
	 * keeps the values it was created with.
	 */
	public static JSONArrayBaseBean getBaseJSONArray(String response) {
		JSONArrayBaseBean envelope = new JSONArrayBaseBean();
		try {
			JSONObject json = new JSONObject(response);
			envelope.setMsg(json.optString("msg"));
			envelope.setRet(json.optInt("ret"));
			// optJSONArray gives null when data is absent or is not an array, which is why callers
			// check data for null before looping.
			envelope.setData(json.optJSONArray("data"));
		} catch (JSONException e) {
			System.out.println("Json parse getBaseJSONArray error");
			e.printStackTrace();
		}
		return envelope;
	}

	/**
	 * A null response skips parsing entirely, so callers always get a non-null bean and can read
	 * getRet without a null check.
	 */
	public static JSONObjectBaseBean getBaseJSONObject(String response) {
		JSONObjectBaseBean envelope = new JSONObjectBaseBean();
		if (response != null)
			try {
				JSONObject json = new JSONObject(response);
				envelope.setMsg(json.optString("msg"));
				envelope.setRet(json.optInt("ret"));
				envelope.setData(json.optJSONObject("data"));
			} catch (JSONException e) {
				System.out.println("Json parse getBaseJSONObject error");
				e.printStackTrace();
			}
		return envelope;
	}

	/**
	 * optInt yields 0 for a missing or non-numeric key, so a 0 result cannot be told apart from a
	 * nonzero ret.
	 */
	public static int getInt(String response, String key) {
		JSONObjectBaseBean envelope = getBaseJSONObject(response);
		if (envelope.getRet() == 0)
			return envelope.getData().optInt(key);
		return 0;
	}

	/**
	 * Returns "" when ret is nonzero, when the key is absent, or when reading data throws; the
	 * exception is logged.
	 */
	public static String getString(String response, String key) {
		String str = "";
		JSONObjectBaseBean envelope = getBaseJSONObject(response);
		if (envelope.getRet() == 0)
			try {
				str = envelope.getData().optString(key);
			} catch (Exception e) {
				LogUtil.e("ConvertJSON", e);
			}
		return str;
	}

	/**
	 * Returns null unless ret is 0; create_time is read as an int and formatted by
	 * ToastUtil.FormatDateString.
	 */
	public static CheckVersion getCheckVersion(String response) {
		JSONObjectBaseBean envelope = getBaseJSONObject(response);
		CheckVersion result = null;
		if (envelope.getRet() == 0) {
			CheckVersion checkVersion = new CheckVersion();
			checkVersion.setInfo(envelope.getData().optString("info"));
			checkVersion.setVersion(envelope.getData().optString("version"));
			checkVersion.setCreateTime(ToastUtil.FormatDateString(envelope.getData().optInt("create_time")));
			checkVersion.setDownloadUrl(envelope.getData().optString("download_url"));
			result = checkVersion;
		}
		return result;
	}

	/**
	 * Always returns a Like; with a nonzero ret its fields keep their initial values.
	 */
	public static Like getLike(String response) {
		Like like = new Like();
		JSONObjectBaseBean envelope = getBaseJSONObject(response);
		if (envelope.getRet() == 0) {
			// optBoolean is true only for the JSON value true or the string "true"; anything else
			// gives false.
			if (envelope.getData().optBoolean("is_like"))
				like.setLike(true);
			else
				like.setLike(false);
			like.setLikeNum(envelope.getData().optInt("like_num"));
		}
		return like;
	}

	/**
	 * True only when the parsed envelope's ret equals 0.
	 */
	public static boolean getServerJsonRet(String response) {
		return getBaseJSONObject(response).getRet() == 0;
	}

	//使用FastJson
	public static Product getProduct(String response) {
		JSONObjectBaseBean envelope = getBaseJSONObject(response);
		Product result = null;
		if (envelope.getRet() == 0) {
			Product product = new Product();
			try {
				product.is_collect = envelope.getData().optBoolean("is_collect");
				// getString, unlike the opt calls, throws when "bag" is missing, which skips the
				// bag parse and the is_used line; is_collect is already set because it comes
				// first.
				String gsonBag = envelope.getData().getString("bag");

				if (!TextUtils.isEmpty(gsonBag)) {
					product.bag = JSON.parseObject(gsonBag, CosmeticbagSimpleItem.class);
				}

				// is_used is true only when a bag was parsed and its slug is non-empty.
				product.is_used = (product.bag != null) && (!TextUtils.isEmpty(product.bag.slug));
			} catch (Exception e) {
				LogUtil.e("ConvertJSON", e);
			}
			try {
				// With no "basic" object, the first call on basic throws and every field in this
				// block stays unset.
				JSONObject basic = envelope.getData().optJSONObject("basic");
				product.setIsLike(basic.optBoolean("is_like"));
				product.setShortName(basic.optString("short_name"));
				product.setCreateTime(ToastUtil.FormatDateString(basic.optInt("create_time")));
				product.share_url = basic.optString("share_url");
				product.setBanner(basic.optString("banner"));
				product.setSlug(basic.optString("slug"));
			} catch (Exception e) {
			}
			try {
				product.comment = JSON.parseObject(envelope.getData().optString("comment"), ProductComment.class);
			} catch (Exception e) {
			}
			try {
				product.freetry_vtalks = JSON.parseArray(envelope.getData().optString("freetry_vtalks"), Topic.class);
			} catch (Exception e) {
			}
			try {
				product.freetry_vtalks_count = envelope.getData().optInt("freetry_vtalks_count");
			} catch (Exception e) {
			}
			try {
				product.banners = JSON.parseArray(envelope.getData().optString("banners"), Banner.class);
			} catch (Exception e) {
			}
			try {
				product.extra_comments = JSON.parseArray(envelope.getData().optString("extra_comments"), ProductComment.class);
			} catch (Exception e) {
			}
			// extra_comments is always non-null after this point, even when the key was absent or
			// failed to parse.
			if (product.extra_comments == null)
				product.extra_comments = new ArrayList<ProductComment>();
			// The main comment, if it has a slug, goes to the front: main slug "a" with extras [b,
			// c] gives [a, b, c].
			if ((product.comment != null) && (!StringUtils.isEmpty(product.comment.slug)))
				product.extra_comments.add(0, product.comment);
			try {
				product.my_comment = JSON.parseObject(envelope.getData().optString("my_comment"), ProductComment.class);
			} catch (Exception e) {
			}
			try {
				JSONObject cosmeticJson = envelope.getData().optJSONObject("cosmetic");
				Cosmetic cosmetic = new Cosmetic();
				cosmetic.tips = cosmeticJson.optString("tips");
				cosmetic.summary = cosmeticJson.optString("summary");
				// parseIngredients needs a non-null array; when "ingredients" is absent it throws,
				// so setCosmetic is never reached and cosmetic stays unset.
				cosmetic.ingredients = parseIngredients(cosmeticJson.optJSONArray("ingredients"));
				product.setCosmetic(cosmetic);
			} catch (Exception e) {
			}
			try {
				JSONObject extJson = envelope.getData().optJSONObject("ext");
				// ext is created before extJson is read, so a missing "ext" leaves an ExtendInfo
				// holding only its initial values, not a null field.
				product.ext = new ExtendInfo();
				product.ext.collected_count = extJson.optInt("collected_count");
				product.ext.commented_count = extJson.optInt("commented_count");
				// The isNull check keeps star at its initial value when the key is null or absent;
				// optDouble alone would store NaN.
				if(!extJson.isNull("star"))
					product.ext.star = extJson.optDouble("star");
				product.ext.star_sum = extJson.optInt("star_sum");
				product.ext.star_users_count = extJson.optInt("star_users_count");
				product.ext.star_text = extJson.optString("star_text");
				// star mirrors ext.star, including when star was left at its initial value.
				product.star = product.ext.star;
			} catch (Exception e) {
			}
			try {
				JSONArray details = envelope.getData().optJSONArray("details");
				// Only the first details entry supplies content and type; later entries are
				// ignored.
				product.setContent(details.optJSONObject(0).optString("content"));
				product.setType(details.optJSONObject(0).optInt("type"));
			} catch (Exception e) {
			}
			try {
				JSONArray realshot = envelope.getData().optJSONArray("realshot");
				// parseStringList returns null rather than an empty list when realshot is absent
				// or holds only empty strings.
				product.setRealshot(parseStringList(realshot));
			} catch (Exception e) {
			}
			try {
				JSONObject recommend = envelope.getData().optJSONObject("recommend");
				// A missing talents array throws inside parseRecommendTalents, which also skips
				// the articles and recommend_note that follow.
				product.setTalents(parseRecommendTalents(recommend.optJSONArray("talents")));
				product.setArticles(parseRecommendArticles(recommend.optJSONArray("articles")));
				product.setRecommendNote(recommend.optString("recommend_note"));
			} catch (Exception e) {
			}
			try {
				JSONObject attr = envelope.getData().optJSONObject("attr");
				// parseProductParameter calls methods on attr directly, so a missing "attr" throws
				// and attr stays unset.
				product.setAttr(parseProductParameter(attr));
			} catch (Exception e) {
			}
			try {
				JSONArray similarProducts = envelope.getData().optJSONArray("similar_products");
				if (null != similarProducts){
					product.similar_products = JSON.parseArray(similarProducts.toString(), SearchResultProduct.class);
				}
			} catch (Exception e){}
			try {
				JSONObject purchaseInfo = envelope.getData().optJSONObject("purchase_info");
				if(null != purchaseInfo){
					product.purchase_info = JSON.parseObject(purchaseInfo.toString(), MerchantInfo.class);
				}
			} catch (Exception e){}
			try {
				String waresList = envelope.getData().optString("wares");
				if(null != waresList){
					product.wares = JSON.parseArray(waresList, MerchantWareInfo.class);
				}
			} catch (Exception e){}

			try {
				product.wares_count = envelope.getData().optInt("wares_count");
			} catch (Exception e){}

			try {
				product.similar_products_count = envelope.getData().optInt("similar_products_count");
			} catch (Exception e){}

			try {
				product.wares_has_more = envelope.getData().optBoolean("wares_has_more");
			} catch (Exception e){}
			try {
				String topic_array_str = envelope.getData().optString("instructions");
				if(null != topic_array_str){
					product.instructions = JSON.parseArray(topic_array_str, Topic.class);
				}
			}catch (Exception e){}

			try {
				String pic_str = envelope.getData().optString("imgs");
				if(null != pic_str){
					product.imgs = JSON.parseArray(pic_str, ImgItem.class);
				}
			}catch (Exception e){}

			try {
				String topic_array_str = envelope.getData().optString("related_vtalks");
				if(null != topic_array_str){
					product.related_vtalks = JSON.parseArray(topic_array_str, Topic.class);
				}
			}catch (Exception e){}

			try {
				product.related_vtalks_count = envelope.getData().optInt("related_vtalks_count");
			}catch (Exception e){}

			try {
				String tag_array_str = envelope.getData().optString("effect_tags");
				if(null != tag_array_str){
					product.effect_tags = JSON.parseArray(tag_array_str, VtalkTag.class);
				}
			}catch (Exception e){}

			try {
				product.special = envelope.getData().optString("special");
			}catch (Exception e){}

			try {
				product.storage_condition = envelope.getData().optString("storage_condition");
			}catch (Exception e){}

			try {
				product.edible_method = envelope.getData().optString("edible_method");
			}catch (Exception e){}

			try {
				product.product_type = envelope.getData().optString("product_type");
			}catch (Exception e){}

			try {
				product.en_name = envelope.getData().optString("en_name");
			}catch (Exception e){}

			try {
				// optJSONObject returns null for a missing key, so toString throws and the catch
				// leaves top_entry unset; statistics and club below behave the same way.
				String top_entry = envelope.getData().optJSONObject("top_entry").toString();
				if(null != top_entry){
					product.top_entry = JSON.parseObject(top_entry, ProductTopEntry.class);
				}
			}catch (Exception e){}
			try {
				String top_info_str = envelope.getData().optString("top_info");
				if(null != top_info_str){
					product.top_info = JSON.parseArray(top_info_str, ProductTopInfo.class);
				}
			}catch (Exception e){}

			try{
				String st = envelope.getData().optJSONObject("statistics").toString();
				if(null != st){
					product.statistics = JSON.parseObject(st, Statistics.class);
				}
			}catch (Exception e){}

			try{
				String club = envelope.getData().optJSONObject("club").toString();
				if(null != club){
					product.club = JSON.parseObject(club, Club.class);
				}
			}catch (Exception e){}

			try {
				product.can_recomand = envelope.getData().optBoolean("can_recomand");
			}catch (Exception e){}

			try {
				product.is_recomand = envelope.getData().optBoolean("is_recomand");
			}catch (Exception e){}

			try{
				JSONObject ware_info = envelope.getData().optJSONObject("ware_info");
				if(null != ware_info){
					product.ware_info = JSON.parseObject(ware_info.toString(), WareInfo.class);
				}
			}catch (Exception e){LogUtil.e("ConvertJSON",e.getMessage());}

			// product is returned only after every section has been attempted, each failure
			// already contained in its own block.
			result = product;
		}
		return result;
	}

	/**
	 * json must be non-null. price and market_price use optDouble, so a missing value becomes NaN,
	 * not 0.
	 */
	private static ProductParameter parseProductParameter(JSONObject json) {
		ProductParameter parameter = new ProductParameter();
		parameter.setShelfLife(json.optString("shelf_life"));
		parameter.setName(json.optString("name"));
		parameter.setPrice(json.optDouble("price"));
		parameter.setSkins(parseStringArray(json.optJSONArray("skins")));
		parameter.setScheme(json.optString("scheme"));
		parameter.setPerson(parseStringArray(json.optJSONArray("person")));
		parameter.setMarketPrice(json.optDouble("market_price"));
		parameter.setLocation(json.optString("location"));
		parameter.setBrand(json.optString("brand"));

		parameter.brand_slug = json.optString("brand_slug");
		parameter.brand_iv = json.optString("brand_iv");

		parameter.setEffects(parseStringArray(json.optJSONArray("effects")));
		return parameter;
	}

	/**
	 * Returns null for a null array; otherwise an array of the same length, each element read
	 * through optString.
	 */
	private static String[] parseStringArray(JSONArray array) {
		if (array != null) {
			String[] values = new String[array.length()];
			for (int i = 0; i < array.length(); i++)
				values[i] = array.optString(i);
			return values;
		}
		return null;
	}

	/**
	 * Drops empty strings and returns null instead of an empty list: ["a", "", "b"] gives [a, b],
	 * and ["", ""] gives null.
	 */
	private static List<String> parseStringList(JSONArray array) {
		if ((array != null) && (array.length() > 0)) {
			int count = array.length();
			ArrayList list = new ArrayList(count);
			for (int i = 0; i < count; i++) {
				String str = array.optString(i);
				if ((str != null) && (!TextUtils.isEmpty(str)))
					list.add(str);
			}
			if (list.size() > 0)
				return list;
		}
		return null;
	}

	/**
	 * The exit check at the top of the loop ends it when i reaches the length; array must be
	 * non-null, and each element must be an object or the setter calls throw.
	 */
	private static List<ProductIngredient> parseIngredients(JSONArray array) {
		List<ProductIngredient> list = new ArrayList<ProductIngredient>();
		for (int i = 0; ; i++) {
			if (i >= array.length())
				return list;
			ProductIngredient ingredient = new ProductIngredient();
			JSONObject item = array.optJSONObject(i);
			ingredient.setName(item.optString("name"));
			ingredient.setSource(item.optString("source"));
			ingredient.setDetail(item.optString("detail"));
			ingredient.setChars(parseStringArray(item.optJSONArray("chars")));
			ingredient.setUv(item.optString("uv"));
			// mind is read as an int, so a missing value becomes 0.
			ingredient.setMind(item.optInt("mind"));
			ingredient.setLrritating(item.optString("lrritating"));
			ingredient.setTbAcne(item.optString("tb_acne"));
			ingredient.setAlias(item.optString("alias"));
			ingredient.setChsName(item.optString("chs_name"));
			ingredient.setSlug(item.optString("slug"));
			list.add(ingredient);
		}
	}

	/**
	 * Same loop shape as parseIngredients; array must be non-null. Each field looks up element i
	 * again through optJSONObject.
	 */
	private static List<ProductRecommendTalent> parseRecommendTalents(JSONArray array) {
		ArrayList<ProductRecommendTalent> list = new ArrayList<ProductRecommendTalent>();
		for (int i = 0; ; i++) {
			if (i >= array.length())
				return list;
			ProductRecommendTalent talent = new ProductRecommendTalent();
			talent.setName(array.optJSONObject(i).optString("name"));
			talent.setLikeNum(array.optJSONObject(i).optInt("like_num"));
			talent.setHeadImg(array.optJSONObject(i).optString("head_img"));
			talent.setSlug(array.optJSONObject(i).optString("slug"));
			list.add(talent);
		}
	}

	/**
	 * array must be non-null; create_time is read as an int and formatted like the other
	 * timestamps.
	 */
	private static List<ProductRecommendArticle> parseRecommendArticles(JSONArray array) {
		List<ProductRecommendArticle> list = new ArrayList<ProductRecommendArticle>();
		for (int i = 0; ; i++) {
			if (i >= array.length())
				return list;
			ProductRecommendArticle article = new ProductRecommendArticle();
			JSONObject item = array.optJSONObject(i);
			article.setAuthor(item.optString("author"));
			article.setTitle(item.optString("title"));
			article.setCreateTime(ToastUtil.FormatDateString(item.optInt("create_time")));
			article.setLikeNum(item.optInt("like_num"));
			article.setSlug(item.optString("slug"));
			article.setHtmlUrl(item.optString("html_url"));
			list.add(article);
		}
	}

	/**
	 * A null array gives an empty list, so a brand without "products" in getTalent, which has
	 * no try block, does not break the parse.
	 */
	private static List<SearchResultProduct> parseSearchResultProducts(JSONArray array) {
		List<SearchResultProduct> list = new java.util.ArrayList<SearchResultProduct>();
		for (int i = 0; ; i++) {
			if ((array == null) || (i >= array.length()))
				return list;
			SearchResultProduct product = new com.midenix.meila.bean.SearchResultProduct();
			product.setName(array.optJSONObject(i).optString("name"));
			// Prices are read with optInt, which truncates fractions: 12.9 becomes 12.
			// parseProductParameter reads its prices as doubles instead.
			product.setPrice(array.optJSONObject(i).optInt("price"));
			product.setMarketPrice(array.optJSONObject(i).optInt("market_price"));
			product.setCreateTime(ToastUtil.FormatDateString(array.optJSONObject(i).optInt("create_time")));
			product.setLikeNum(array.optJSONObject(i).optInt("like_num"));
			product.setEffects(parseStringArray(array.optJSONObject(i).optJSONArray("effects")));
			product.setIngredients(parseStringArray(array.optJSONObject(i).optJSONArray("ingredients")));
			product.setBanner(array.optJSONObject(i).optString("banner"));
			product.setSlug(array.optJSONObject(i).optString("slug"));
			product.setLocation(array.optJSONObject(i).optString("location"));

			product.banner_thumb = array.optJSONObject(i).optString("banner_thumb");
			// end_time is read as a long, so a missing value becomes 0.
			product.end_time = array.optJSONObject(i).optLong("end_time");

			list.add(product);
		}
	}

	/**
	 * The envelope is parsed with fastjson, and its data text is parsed again into a
	 * VBookListItem. Returns null when ret is nonzero or any step throws; the exception is logged.
	 */
	public static VBookListItem getTopic(String response) {

		try{
			ResultBaseBean result = JSON.parseObject(response, ResultBaseBean.class);
			if(result.ret == 0)
				return JSON.parseObject(result.data, VBookListItem.class);
		}catch (Exception e){
			LogUtil.e("ConvertJSON",e);
		}

		return null;
	}

	/**
	 * Returns null unless ret is 0. is_like is read as a number, and any nonzero value means
	 * liked. There is no try block here, so exceptions propagate to the caller.
	 */
	public static Talent getTalent(String response) {
		JSONObjectBaseBean envelope = getBaseJSONObject(response);
		Talent result = null;
		if (envelope.getRet() == 0) {
			Talent talent = new Talent();
			talent.setIsLike(envelope.getData().optInt("is_like") != 0);
			talent.setHeadImg(envelope.getData().optString("head_img"));
			talent.setLikeNum(envelope.getData().optInt("like_num"));
			talent.setName(envelope.getData().optString("name"));
			talent.setSlug(envelope.getData().optString("slug"));
			talent.setIntro(envelope.getData().optString("intro"));
			JSONArray brands = envelope.getData().optJSONArray("brands");

			// When "brands" is absent, setBrands is never called and brands keeps its initial
			// value.
			if (brands != null) {
				ArrayList<TalentBrands> brandList = new ArrayList<TalentBrands>();
				for (int i = 0; ; i++) {
					if (i >= brands.length()) {
						talent.setBrands(brandList);
						break;
					}
					TalentBrands brand = new com.midenix.meila.bean.TalentBrands();
					brand.setImg(brands.optJSONObject(i).optString("img"));
					brand.setName(brands.optJSONObject(i).optString("name"));
					brand.setSlug(brands.optJSONObject(i).optString("slug"));
					brand.setProducts(parseSearchResultProducts(brands.optJSONObject(i).optJSONArray("products")));
					brandList.add(brand);
				}
			}
			result = talent;

		}

		return result;
	}

	/**
	 * Returns null unless ret is 0. Content entries are kept in server order, and only type
	 * decides which fields are copied into each entry.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Article getArticle(String response) {
		JSONObjectBaseBean envelope = getBaseJSONObject(response);
		Article result = null;
		if (envelope.getRet() == 0) {
			Article article = new Article();
			article.setIsLike(envelope.getData().optInt("is_like") != 0);
			article.setTitle(envelope.getData().optString("title"));
			article.setAuthor(envelope.getData().optString("author"));
			article.setCreateTime(ToastUtil.FormatDateString(envelope.getData().optInt("create_time")));
			article.setBgImg(envelope.getData().optString("bg_img"));
			article.setLikeNum(envelope.getData().optInt("like_num"));
			article.setSlug(envelope.getData().optString("slug"));
			article.setHtmlUrl(envelope.getData().optString("html_url"));
			JSONArray contents = envelope.getData().optJSONArray("contents");
			if (contents != null) {
				ArrayList<TopicContent> contentList = new ArrayList<TopicContent>();
				for (int i = 0; ; i++) {
					if (i >= contents.length()) {
						article.setContents(contentList);
						break;
					}
					int type = contents.optJSONObject(i).optInt("type");
					TopicContent content = new com.midenix.meila.bean.TopicContent();
					content.setType(type);
					// Type 1 carries img, title and link, and type 2 carries text; for any other
					// type, such as 3, the entry is added with only its type set.
					if (type == 1) {
						content.setImg(contents.optJSONObject(i).optString("img"));
						content.setTitle(contents.optJSONObject(i).optString("title"));
						content.setLink(contents.optJSONObject(i).optString("link"));
					} else if (type == 2) {
						content.setText(contents.optJSONObject(i).optString("text"));
					}
					contentList.add(content);
				}

			}

			result = article;

		}
		return result;
	}

	/**
	 * Unlike getTopic, this method has no try block, so fastjson parse errors propagate to the
	 * caller. Returns null when ret is nonzero or the data text parses to null.
	 */
	static User parseUser(String resultstr){
		ResultBaseBean result = JSON.parseObject(resultstr, ResultBaseBean.class);
		User user = null;
		if(result.ret == 0){
			user = JSON.parseObject(result.data, User.class);
			if(user != null)
			{
				// A null birthday becomes "", so later code can call string methods on it.
				if(user.birthday == null || user.birthday.equals("")){
					user.birthday = "";
				}

				// Called only for a non-null user, and only after birthday has been set.
				user.urlListToString();
			}
		}
		return user;
	}


}
