/*
 * The mode is chosen by the constructor. The one-argument form shows covers supplied through
 * setDataList; the form taking items shows those stickers. getCount and getView check items first.
 * A tab shows its cover's title, a highlight when it is at currentPosition, and a new badge when
 * isnew is 1. A grid cell loads the sticker's img4 through a BitmapManager that is created on
 * first need.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.bean.StickersCover;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.CustomTextView;

import java.util.List;

/**
 * Sticker category tabs; the tab at currentPosition is tinted and shaded. Made with a cover's
 * stickers instead, it is the grid of those stickers, each tap told to the item callback.
 */
public class StickerAdapter extends BaseAdapter {

    private Activity activity;
    private List<StickersCover> stickers;
    private List<Integer> tagIds;
    private int currentPosition = 0;
    private List<StickerItem> items;
    private StickerItemCallback itemCallback;
    private BitmapManager imageLoader;
    public StickerAdapter(Activity activity){
        this.activity = activity;
    }

    public StickerAdapter(Activity activity, List<StickerItem> items){
        this.activity = activity;
        this.items = items;
    }

    public void setItemCallback(StickerItemCallback itemCallback){
        this.itemCallback = itemCallback;
    }

    /**
     * Only stores the lists; the caller must refresh the list afterwards, for example through
     * setCurrentPosition.
     */
    public void setDataList(List<StickersCover> stickers, List<Integer> tagIds){
        this.stickers = stickers;
        this.tagIds = tagIds;
    }

    public void setCurrentPosition(int position){
        this.currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A non-null items list takes priority, so the covers are ignored in items mode.
        if(items != null)
            return items.size();
        return (stickers == null)?0:stickers.size();
    }

    @Override
    public StickersCover getItem(int position) {
        // Reads covers only; this method has no items-mode branch.
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items mode bypasses the holder and looks up its child views on every bind.
        if(items != null)
            return getStickerView(items.get(position), convertView);
        StickerHolder holder ;
        if(convertView == null){
            holder = new StickerHolder();
            convertView = View.inflate(activity, R.layout.item_img_sticker, null);

            holder.tagView = (ImageView)convertView.findViewById(R.id.iv_tag);
            holder.nameView = (CustomTextView)convertView.findViewById(R.id.tv_name);
            holder.nameView.setEllipsis("");
            convertView.setTag(holder);
        }else{
            holder = (StickerHolder) convertView.getTag();
        }


        if(stickers != null && stickers.size()> position && position >= 0 ) {
            StickersCover cover = stickers.get(position);
            if(cover != null ){
                // An empty title is set explicitly as "" so a recycled tab does not keep the title
                // from its previous position.
                if(TextUtils.isEmpty(cover.title)){
                    holder.nameView.setCustomText("");
                }else{
                    holder.nameView.setCustomText(cover.title);
                }

                // Example: after setCurrentPosition(2), tab 2 gets the highlight text color and
                // the shaded background, while every other tab gets black_80 text on white.
                if(position == currentPosition){
                    holder.nameView.setTextColor(activity.getResources().getColor(R.color.f94972));
                    convertView.setBackgroundColor(activity.getResources().getColor(R.color.f2));
                }else{
                    holder.nameView.setTextColor(activity.getResources().getColor(R.color.black_80));
                    convertView.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }

                if(cover.isnew ==1 )
                {
                    holder.tagView.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.tagView.setVisibility(View.GONE);
                }

            }
        }


        return convertView;
    }

    class StickerHolder {
        ImageView tagView;
        CustomTextView nameView ;
    }

    private View getStickerView(final StickerItem item, View convertView) {
        if(convertView == null){
            convertView = View.inflate(activity, R.layout.item_stickers_grid_view, null);
        }
        ImageView stickerImage = (ImageView)convertView.findViewById(R.id.iv_sticker);
        // Cleared first so a reused cell does not show its previous sticker while the new one
        // loads.
        stickerImage.setImageBitmap(null);
        if(item.img != null && !TextUtils.isEmpty(item.img.img4)){
            if(imageLoader == null)
                imageLoader = new BitmapManager(activity);
            imageLoader.loadBitmap(stickerImage, item.img.img4, new BitmapCoder.ImageCallback() {
                @Override
                public void imageLoad(View v, Bitmap bitmap, String url) {
                    // The bitmap is applied only if the view's tag still equals the loaded URL. A
                    // late result for a view now tagged with another URL is dropped.
                    if(v != null && bitmap != null && url != null && url.equals(v.getTag()))
                        ((ImageView)v).setImageBitmap(bitmap);
                }
            }, null);
        }else{
            // Without an img4 URL the cell shows the basemap drawable.
            stickerImage.setImageResource(R.drawable.stickers_basemap);
        }
        convertView.findViewById(R.id.iv_tag).setVisibility(item.isnew == 1 ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind and captures the current item, so a reused cell
        // reports its current sticker. itemCallback is read at click time, so it may be set after
        // binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemCallback != null)
                    itemCallback.onItemClick(item);
            }
        });
        return convertView;
    }
}
