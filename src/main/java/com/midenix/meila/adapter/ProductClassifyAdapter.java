/*
 * Renders one product classification block (a ProductTags) as a single row: a full-width category
 * image above a grid of keyword tags. getCount is 1 when a block is present, otherwise 0. The
 * image click goes to ClassifySeeMoreListener and keyword clicks go to a shared
 * KeywordClickListener. Both read this adapter's activity and tagData fields, so those stay
 * package-visible. Header and footer support is switched off.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.bean.ProductTagItem;
import com.midenix.meila.bean.ProductTags;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.MeilaHotSearchLayout;

import java.util.ArrayList;

public class ProductClassifyAdapter extends MeilaBaseAdapter {
	private final String TAG = "MProductClassifyAdapter";
	Activity activity;
	ProductTags tagData;
	/**
	 * One listener instance is created per adapter and reused for every bind.
	 */
	private MeilaHotSearchLayout.OnKeywordClickListener keywordCallback = new KeywordClickListener(this);
	
	private class ClassifyViewHolder {
		ImageView icon;
		MeilaHotSearchLayout keywordLayout;
	}

	private LayoutInflater inflater;

	private BitmapManager imageLoader;

	public ProductClassifyAdapter(Activity activity, ProductTags tags, BitmapManager imageLoader) {
		this.activity = activity;
		this.tagData = tags;
		this.inflater = LayoutInflater.from(activity);
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return (tagData != null) ? 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return tagData;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyViewHolder holder;
		// The holder is reused only when the recycled view's id matches; any other view is
		// inflated anew so the cast to ClassifyViewHolder below cannot hit a foreign tag.
		if ((convertView != null) && (convertView.getId() == R.id.item_mbuy_classify_with_img)) {
			holder = (ClassifyViewHolder) convertView.getTag();
		} else {
			holder = new ClassifyViewHolder();
			convertView = this.inflater.inflate(R.layout.item_mbuy_classfiy_with_img, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_tag);
			holder.keywordLayout = (MeilaHotSearchLayout) convertView.findViewById(R.id.fgl_tag);
			convertView.setTag(holder);
		}
		if (tagData != null) {
			ImgItem classifyImg = tagData.classify_img;
			if (classifyImg != null && !TextUtils.isEmpty(classifyImg.img)) {
				// The image spans the screen width and its height follows the image's aspect
				// ratio: on a 1080 px screen a 750×300 image gets height 300/750 × 1080 = 432 px.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
				if (lp != null) {
					// Existing layout params keep their width; only the height is replaced.
					lp.height = (int) ((float) classifyImg.img_height / classifyImg.img_width * MeilaApplication.screenWidth);
				} else {
					lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							(int) ((float) classifyImg.img_height / classifyImg.img2_width * MeilaApplication.screenWidth));
				}
				holder.icon.setLayoutParams(lp);
				imageLoader.loadBitmap(holder.icon, classifyImg.img, null, null);
				// The header image becomes clickable only when there is an image to show.
				holder.icon.setOnClickListener(new ClassifySeeMoreListener(this));
			} else {
				// With no image the click listener and bitmap are cleared, so a recycled row does
				// not carry over the previous block's image or click target.
				holder.icon.setOnClickListener(null);
				holder.icon.setImageBitmap(null);
			}

			ArrayList<ProductTagItem> tagItemList = tagData.tags;
			// A null or empty tag list hides the keyword grid instead of showing an empty one.
			if (tagItemList != null && tagItemList.size() != 0) {
				holder.keywordLayout.setVisibility(View.VISIBLE);
				bindKeywords(holder.keywordLayout,tagItemList,tagData.type,tagData.id);
			} else {
				holder.keywordLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	/**
	 * Each tag is turned into a KeyWords stamped with the block's type and id.
	 * KeywordClickListener uses those two values to choose which statistics event to log.
	 */
	private void bindKeywords(MeilaHotSearchLayout keywordLayout,ArrayList<ProductTagItem> tags,int type,int id){
		ArrayList<KeyWords> keyWordList = new ArrayList<KeyWords>();
		for (int i = 0; i < tags.size(); i++) {
			KeyWords key = tags.get(i).toKeyWords();
			key.type = type;
			key.tagsId = id;
			keyWordList.add(key);
		}
		// Hides the grid's text view and sets its padding before the keyword list and callback are
		// set on every bind.
		keywordLayout.hideTextView();
		keywordLayout.setGradViewPadding();
		keywordLayout.setKeywordList(keyWordList);
		keywordLayout.setItemCallback(this.keywordCallback);
	}
	
	@Override
	public boolean isNeedHeader() {
		return false;
	}

	@Override
	public boolean isNeedFooter() {
		return false;
	}

	@Override
	public View getHeaderView(View convertView) {
		return null;
	}

	@Override
	public View getFooterView(View convertView) {
		return null;
	}
}
