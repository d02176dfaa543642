/*
 * Binds a list of MassExportItem rows. Each row shows a user's avatar, nickname, type icon, level
 * and address, plus a follow button and up to three recent images. getView reuses rows through
 * ExportItemHolder, loads every image with one BitmapManager, and attaches new click listeners
 * that carry the row's item. Each listener only posts a message to the handler passed in, so the
 * owner of that handler carries out the action. Recent images go through MassExportImageCallback,
 * which applies a bitmap only to a view whose tag equals its URL.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassExportItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class MassExportAdapter extends BaseAdapter{
	
	BaseActivityGroup activity;
	BitmapManager imageLoader;
	Handler handler;
	private List<MassExportItem> exportItems;
	/**
	 * A single callback instance serves the recent-image views of every row.
	 */
	BitmapCoder.ImageCallback imageCallback = new MassExportImageCallback(this);
	
	public MassExportAdapter(BaseActivityGroup activity, List<MassExportItem> list, Handler mHandler) {
		this.activity = activity;
 		setDataList(list);
 		handler = mHandler;
 		imageLoader = new BitmapManager(activity);
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it appear after
	 * notifyDataSetChanged. A null list becomes an empty one.
	 */
	public void setDataList(List<MassExportItem> list) {
		if(list!=null) this.exportItems = list;
		else this.exportItems = new ArrayList<MassExportItem>();
	}
	
	@Override
	public int getCount() {
		return exportItems == null?0:exportItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExportItemHolder h;
		// Recycled rows are reused without a type check, since this adapter inflates only
		// item_mass_export.
		if (convertView == null) {
			h = new ExportItemHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_mass_export, null);
			h.avatarIv = (ImageView) convertView.findViewById(R.id.img);
			h.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			h.typeIv = (ImageView) convertView.findViewById(R.id.type_iv);
			h.levelTv = (TextView) convertView.findViewById(R.id.level_tv);
			h.addressTv = (TextView) convertView.findViewById(R.id.userinfo_tv);
			h.followTv = (TextView) convertView.findViewById(R.id.add_tv);
			h.image1Iv = (ImageView) convertView.findViewById(R.id.img1);
			h.image2Iv = (ImageView) convertView.findViewById(R.id.img2);
			h.image3Iv = (ImageView) convertView.findViewById(R.id.img3);
			h.moreIv = (ImageView) convertView.findViewById(R.id.iv_more);
			h.nailLayout = (LinearLayout) convertView.findViewById(R.id.ll_nail);
			h.cardLayout = (LinearLayout) convertView.findViewById(R.id.col2);
			convertView.setTag(h);
		} else {
			h = (ExportItemHolder) convertView.getTag();
		}

		// item.user is dereferenced by every field read below, so each item needs a non-null user.
		MassExportItem item = exportItems.get(position);
		// 显示头像
		h.avatarIv.setVisibility(View.VISIBLE);
		imageLoader.loadBitmap(h.avatarIv, item.user.avatar, activity.eventListener, null);
		// 将点击事件赋予相对应的头像view
		h.avatarIv.setOnClickListener(new ExportAvatarClickListener(this, item));
		// The card area posts the same message as the avatar.
		h.cardLayout.setOnClickListener(new ExportCardClickListener(this, item));
		// 昵称
		TextHelper.setText(h.nameTv, item.user.nickname, activity);
		// 用户标识
		imageLoader.loadBitmap(h.typeIv, item.user.new_type_icon, activity.eventListener, null);
		// 用户等级标识
		TextHelper.setText(h.levelTv, "L" + item.user.level, activity);
		// 地址信息
		TextHelper.setText(h.addressTv, item.address, activity);
		// 关注
		if (item.user.sns_status == 10 || item.user.sns_status == 11) {
			// sns_status 10 or 11 shows the followed label; any other value shows "+ 关注".
			h.followTv.setText("已关注");
		} else {
			h.followTv.setText("+ 关注");
		}
		h.followTv.setOnClickListener(new ExportFollowClickListener(this, item));
		//晒单图片
		if (item.latest_imgs != null) {
			// Shows as many image slots as there are images, up to three. With 5 images, img1 to
			// img3 show indexes 0 to 2. With 2 images, img1 and img2 show and img3 is hidden. With
			// 1 image, only img1 shows. moreIv is shown in every non-empty case.
			if (item.latest_imgs.size() >= 3) {
				h.image1Iv.setVisibility(View.VISIBLE);
				h.image2Iv.setVisibility(View.VISIBLE);
				h.image3Iv.setVisibility(View.VISIBLE);
				h.moreIv.setVisibility(View.VISIBLE);

				imageLoader.loadBitmap(h.image1Iv, item.latest_imgs.get(0), imageCallback, null);
				imageLoader.loadBitmap(h.image2Iv, item.latest_imgs.get(1), imageCallback, null);
				imageLoader.loadBitmap(h.image3Iv, item.latest_imgs.get(2), imageCallback, null);

			} else if (item.latest_imgs.size() >= 2) {
				h.image1Iv.setVisibility(View.VISIBLE);
				h.image2Iv.setVisibility(View.VISIBLE);
				h.image3Iv.setVisibility(View.GONE);
				h.moreIv.setVisibility(View.VISIBLE);

				imageLoader.loadBitmap(h.image1Iv, item.latest_imgs.get(0), imageCallback, null);
				imageLoader.loadBitmap(h.image2Iv, item.latest_imgs.get(1), imageCallback, null);

			} else if (item.latest_imgs.size() >= 1) {
				h.image1Iv.setVisibility(View.VISIBLE);
				h.image2Iv.setVisibility(View.GONE);
				h.image3Iv.setVisibility(View.GONE);
				h.moreIv.setVisibility(View.VISIBLE);

				imageLoader.loadBitmap(h.image1Iv, item.latest_imgs.get(0), imageCallback, null);
			} else {
				// With an empty image list the whole strip is hidden, not the single slots.
				h.nailLayout.setVisibility(View.GONE);
			}

		} else {
			h.nailLayout.setVisibility(View.GONE);
		}
		// Bound on every row whatever the strip's visibility.
		h.nailLayout.setOnClickListener(new ExportNailClickListener(this, item));
		return convertView;
	}

	/**
	 * Per-row view cache, stored as the row view's tag.
	 */
	class ExportItemHolder {
		ImageView avatarIv;
		TextView nameTv;
		ImageView typeIv;
		TextView levelTv;
		TextView addressTv;
		TextView followTv;
		ImageView image1Iv;
		ImageView image2Iv;
		ImageView image3Iv;
		ImageView moreIv;
		LinearLayout nailLayout;
		LinearLayout cardLayout;
	}
}
