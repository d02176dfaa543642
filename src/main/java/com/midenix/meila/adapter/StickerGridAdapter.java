/*
 * Grid adapter that shows the stickers of one cover, chosen from a list of sticker covers. The
 * constructor starts on the first cover, and changeSubSticker switches to another cover by index
 * and refreshes the grid. getView loads each sticker's img4 image through the activity's callback.
 * It also shows a tag image when the sticker is new.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.bean.StickersCover;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;

import java.util.List;

public class StickerGridAdapter extends BaseAdapter{
	
	private BaseFragmentActivityGroup activity;
	private BitmapManager imageLoader;
	private List<StickersCover> covers;
	private List<StickerItem> stickers;
	
	public StickerGridAdapter(BaseFragmentActivityGroup a,List<StickersCover> c){
		activity = a;
		covers = c;
		// A null or empty cover list, or a null first cover, leaves stickers null, so the grid has
		// zero cells.
		if (covers != null && covers.size() > 0) {
			StickersCover sc = covers.get(0);
			if (sc != null) {
				stickers = sc.stickers;
			}
		}
		imageLoader = new BitmapManager(a);
	}
	public void changeSubSticker(int position) {
		// An out-of-range position or a null cover keeps the current stickers and skips the
		// refresh.
		if (covers != null && covers.size() > position && position >= 0) {
			StickersCover sc = covers.get(position);
			if (sc != null) {
				stickers = sc.stickers;
				notifyDataSetChanged();
			}
		}
	}
	
	public String getStickersCoverTitle(int position){
		if (covers != null && covers.size() > position && position >= 0) {
			StickersCover sc = covers.get(position);
			if (sc != null) {
				return sc.title;
			}
		}
		// Returns an empty string, never null, for a bad index or a null cover.
		return "";
	}
	@Override
	public int getCount() {
		return stickers == null ? 0 : stickers.size();
	}

	@Override
	public StickerItem getItem(int position) {
		if (stickers != null && stickers.size() > position && position >= 0) {
			return stickers.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StickerHolder holder = null;
		
		// A new cell is inflated and its two image views cached in a StickerHolder on the tag. A
		// recycled cell reads them back.
		if(convertView == null){
			holder = new StickerHolder();
			
			convertView = View.inflate(activity, R.layout.item_stickers_grid_view, null);
			holder.stickerImage = (ImageView)convertView.findViewById(R.id.iv_sticker);
			holder.tagImage = (ImageView)convertView.findViewById(R.id.iv_tag);
			

			convertView.setTag(holder);
		}else{
			holder = (StickerHolder)convertView.getTag();
		}
		
		if (stickers != null && stickers.size() > position && position >= 0) {
			StickerItem si = stickers.get(position);
			if (si != null) {
				if(si.img != null){
					ImgItem img = si.img;
					if(!TextUtils.isEmpty(img.img4)){
						imageLoader.loadBitmap(holder.stickerImage, img.img4,activity.callback, null);
					}
				}
				else{
					holder.stickerImage.setImageBitmap(null);
					holder.stickerImage.setImageResource(R.drawable.stickers_basemap);
				}
				// Only isnew equal to 1 shows the tag image; any other value hides it.
				if(si.isnew == 1){
					holder.tagImage.setVisibility(View.VISIBLE);
				}else{
					holder.tagImage.setVisibility(View.GONE);
				}
			}
		}
		
		
		return convertView;
	}
	
	/**
	 * Holds a grid cell's sticker image and its "new" tag image.
	 */
	public class StickerHolder{
		ImageView stickerImage;
        ImageView tagImage;
	}
	
}
