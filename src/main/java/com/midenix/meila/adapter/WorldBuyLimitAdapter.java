/*
 * Shows a module's products as rows. A row has a square picture, title, subtitle, price, up to two
 * text tags, a sold-out mark, and an optional tag image. The product list is taken from the module
 * once, in the constructor. The picture side is fixed at screen width times imageRatio. Images
 * load through the caller's BitmapManager, or a new one if none is given, and loadCallback shows
 * or hides each view depending on the result. Tapping a row hands that ware to a
 * WorldBuyWareClickListener.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.CustomTextView;
import com.midenix.meila.widget.FixGridLayout;

import java.util.List;

public class WorldBuyLimitAdapter extends BaseModuleAdapter {
    private List<WareItem> wares ;
    private BitmapManager imageLoader ;
    /**
     * Example: a screen width of 1080 gives imageSize (int) 504.36 = 504 px.
     */
    private float imageRatio = 0.467f;
    private int imageSize ;
    private LayoutInflater inflater ;
    public WorldBuyLimitAdapter(BaseFragmentActivityGroup activity,MbuyModule module,BitmapManager imageLoader, boolean canDataChange) {
        super(activity, module, canDataChange);
        // A null module leaves wares null, so getCount returns 0.
        if(this.module != null){
            wares = this.module.products;
        }else {
            wares = null ;
        }
        showBottomLine = false;
        inflater = this.activity.getLayoutInflater();
        // Sharing the caller's loader lets this adapter use the same image loading as other
        // modules; a new loader is made only when none is given.
        if(imageLoader  == null){
            this.imageLoader = new BitmapManager(this.activity);
        }else{
            this.imageLoader = imageLoader;
        }

        imageSize = (int) (MeilaApplication.screenWidth * imageRatio);
    }
    int type ;
    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public int getCount() {
        return (wares != null && wares.size() > 0)?wares.size():0;
    }

    @Override
    public Object getItem(int position) {
        return wares.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorldBuyLimitHolder holder ;

        // The id is checked as well as null, so a recycled view inflated from another layout is
        // not cast to this holder.
        if(convertView == null || convertView.getId() != R.id.rl_item_ware_limit_for_worldbuy){
            holder = new WorldBuyLimitHolder() ;

            convertView = inflater.inflate(R.layout.item_ware_item_limit_for_worldbuy, null);
            holder.imageLayout = (RelativeLayout)convertView.findViewById(R.id.rl_mbuy_popular_img);

            holder.image = (ImageView)convertView.findViewById(R.id.iv_mbuy_popular_img);
            holder.tagIcon = (ImageView)convertView.findViewById(R.id.iv_mbuy_popular_tag);
            holder.soldOutIcon = (ImageView)convertView.findViewById(R.id.iv_mbuy_popular_soldout);

            holder.titleView = (CustomTextView)convertView.findViewById(R.id.tv_mbuy_main_title);
            holder.subtitleView = (TextView)convertView.findViewById(R.id.tv_mbuy_second_title);
            holder.tagLayout = (FixGridLayout)convertView.findViewById(R.id.fgl_tag);
            holder.priceLayout = (LinearLayout)convertView.findViewById(R.id.ll_price);
            holder.priceView = (TextView)convertView.findViewById(R.id.tv_price_num);

            holder.divider = convertView.findViewById(R.id.item_line);

            convertView.setTag(holder);
        }else{
            holder = (WorldBuyLimitHolder)convertView.getTag();
        }
        // Dividers appear only when there is more than one ware; a single row has none.
        if (wares != null && wares.size() > 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        WareItem ware = wares.get(position);

        // New params on every bind force the picture frame to an imageSize square, whatever the
        // layout file declares.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize,imageSize);
        holder.imageLayout.setLayoutParams(layoutParams);
        if(ware != null){
            holder.image.setImageDrawable(null);
            // Only the ware's first image is loaded.
            if(ware.imgs!=null && ware.imgs.size()>0){
                ImgItem img = ware.imgs.get(0);
                if(img != null && !TextUtils.isEmpty(img.img)){
                    // The image view is cleared first, so a recycled row does not show the earlier
                    // picture while the load runs.
                    imageLoader.loadBitmap(holder.image,img.img,loadCallback,null);
                }
            }
            if(!TextUtils.isEmpty(ware.name)){
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setEllipsis("");
                holder.titleView.setCustomText(ware.name);
            }else{
                holder.titleView.setText("");
                holder.titleView.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(ware.sub_name)){
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setEllipsize(null);
                TextHelper.setText(holder.subtitleView,ware.sub_name,activity);
            }else{
                holder.subtitleView.setText("");
                holder.subtitleView.setVisibility(View.GONE);
            }
            // A price of zero or less hides the whole price block.
            if(ware.price > 0){
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.priceView.setText(StringUtils.getFloatString(ware.price));
            }else{
                holder.priceLayout.setVisibility(View.GONE);
            }
            if(ware.text_tags != null && ware.text_tags.size() > 0 ){
                holder.tagLayout.setVisibility(View.VISIBLE);
                addTextTags(ware.text_tags,holder.tagLayout);
            }else{
                holder.tagLayout.setVisibility(View.GONE);
            }

            // Only a left_count of exactly 0 shows the sold-out mark.
            if(ware.left_count ==0){
                holder.soldOutIcon.setVisibility(View.VISIBLE);
            }else {
                holder.soldOutIcon.setVisibility(View.GONE);
            }
            // ware.tag is passed to the loader as the image address for tagIcon.
            if(!TextUtils.isEmpty(ware.tag)){
                holder.tagIcon.setVisibility(View.VISIBLE);
                imageLoader.loadBitmap(holder.tagIcon,ware.tag,loadCallback,null);
            }else{
                holder.tagIcon.setVisibility(View.GONE);
            }
            // A new listener on every bind ties the click to this row's current ware.
            convertView.setOnClickListener(new WorldBuyWareClickListener(this,ware));

        }
        return convertView;
    }

    /**
     * Clears the tag grid and refills it with at most the first two tag strings, skipping null or
     * empty ones. Example: {"", "new", "gift"} adds only "new", because the loop stops at index 2.
     * If nothing is added, the grid is hidden, even though getView had just made it visible.
     */
    private void addTextTags(List<String> tags , FixGridLayout layout) {
        layout.removeAllViews();
        layout.setMarginRight((int) activity.getResources().getDimension(R.dimen.px_16_w750));
        layout.setmMarginBottom((int) activity.getResources().getDimension(R.dimen.px_14_w750));

        boolean hasText = false;
        // The index counts list positions, not added tags, so an empty first tag still uses up one
        // of the two slots.
        for (int i = 0; i <= tags.size() - 1; i++) {
            // show at most two tags
            if (i == 2) {
                break;
            }
            // A view is inflated before its text is checked; views for skipped tags are simply not
            // added.
            CustomTextView textView = (CustomTextView) inflater.inflate(R.layout.item_world_limit_tv_tag, null);

            if (tags.get(i) != null && !TextUtils.isEmpty(tags.get(i))) {
                String tagsName = tags.get(i);

                if (!TextUtils.isEmpty(tagsName)) {
                    textView.setEllipsis("");
                    textView.setCustomText(tagsName);
                    hasText = true;
                } else {
                    hasText = false;
                }
            } else {
                hasText = false;
            }
            if (hasText) {
                layout.addView(textView);
            }
        }
        if (layout.getChildCount() == 0) {
            layout.setVisibility(View.GONE);
        }
    }
    /**
     * Shared by every row. A failed load makes the view INVISIBLE, which keeps its space, and a
     * success makes it visible again. Views are reused, so each load must restore visibility.
     */
    public BitmapCoder.ImageCallback loadCallback = new BitmapCoder.ImageCallback() {

        @Override
        public void imageLoad(View view, Bitmap bitmap, String url) {
            ImageView imageView = (ImageView) view;
            if(bitmap != null) {
                if(imageView != null ) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                }
            }
            else {
                if(imageView != null )
                    imageView.setVisibility(View.INVISIBLE);
            }
        }
    } ;

    /**
     * Caches a row's child views; getView reads this holder back only from a view whose id matches
     * the row layout.
     */
    public class WorldBuyLimitHolder {
        RelativeLayout imageLayout;
        ImageView image;
        ImageView tagIcon ;
        ImageView soldOutIcon;

        CustomTextView titleView ;
        TextView subtitleView ;
        FixGridLayout tagLayout ;
        LinearLayout priceLayout ;
        TextView priceView ;

        View divider;
    }
}
