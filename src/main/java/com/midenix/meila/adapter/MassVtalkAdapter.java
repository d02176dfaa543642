/*
 * Shows a list where banners take the first positions and MassVtalk items follow, each row drawn
 * from the item_com_mass_list layout. getView binds either a banner or an item into a cached view
 * holder and loads its picture through BitmapManager, with ImageLoadedListener as the callback. It
 * sizes the picture to keep the image's aspect ratio at about half the screen width. Taps on
 * pictures and like areas go to listener objects that keep a reference back to this adapter.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.ArrayList;
import java.util.List;

public class MassVtalkAdapter extends BaseAdapter {
    /**
     * Created empty in the constructor; clearData and setDataList only change its contents.
     */
    List<MassVtalk> vtalks;
    /**
     * May be null, meaning there are no banner rows; when set, its entries come before all vtalks
     * in position order.
     */
    public List<Banner> banners;

    int columnCount = 2;
    private int rankLimit = 10;
    public boolean loadEnabled = true;
    public int extraOffset = 0;

    private BitmapManager imageLoader;
    Activity activity;
    Handler handler;

    Animation loveAnimation;
    public boolean animating = false;
    /**
     * Half the display width in pixels, read once in the constructor; each picture is this minus
     * the px_26 dimension wide.
     */
    int halfScreenWidth;

    private BitmapCoder.ImageCallback imageCallback;

    public boolean canRefresh() {
        return !animating;
    }

    public MassVtalkAdapter(Activity activity, Handler handler) {
    	this.imageCallback=new ImageLoadedListener(this);
        this.activity = activity;
        this.handler = handler;
        this.vtalks = new ArrayList<>();
        imageLoader = new BitmapManager(activity);
        loveAnimation = AnimationUtils.loadAnimation(activity, R.anim.love);

        loveAnimation.setAnimationListener(new MassVtalkGridLoveAnimationListener(this));
        halfScreenWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
    }

    @Override
    public int getCount() {
        int count = vtalks.size();
        if (banners != null) {
            count += banners.size();
        }
        return count;
    }

    @Override
    public MassVtalk getItem(int position) {
        // Positions are offset by the banner count: with 2 banners, position 3 maps to
        // vtalks.get(1). getView calls this only for positions past the banners.
        MassVtalk vtalk = null;
        if (banners != null) {
            if (vtalks != null) {
                vtalk = vtalks.get(position - banners.size());
            }
        } else {
            if (vtalks != null) {
                vtalk = vtalks.get(position);
            }
        }
        return vtalk;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearData() {
        vtalks.clear();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen; null or empty input leaves the adapter empty.
     */
    public void setDataList(List<MassVtalk> vtalks) {
        this.vtalks.clear();
        if (vtalks != null && vtalks.size() > 0) {
            this.vtalks.addAll(vtalks);
        }
    }

    public void setRankLimit(int limit) {
        this.rankLimit = limit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MassVtalkViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_com_mass_list, null);

            holder = new MassVtalkViewHolder();
            holder.picView = (ImageView) convertView.findViewById(R.id.beauty_pic_iv);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_like);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.tv_like_count);
            holder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_like);
            holder.tagFlagView = (TextView) convertView.findViewById(R.id.tv_tag_flag);
            convertView.setTag(holder);
        } else {
            holder = (MassVtalkViewHolder) convertView.getTag();
        }

        // Banners are checked first because they take positions 0 to banners.size() - 1.
        if (banners != null && position < banners.size()) {
            Banner banner = banners.get(position);        	
            imageLoader.loadBitmap(holder.picView, banner.img, imageCallback, null);
            holder.picView.setOnClickListener(new MassVtalkBannerClickListener(this, banner));

            // Rows are recycled between banner and item positions, so the like area hidden here is
            // shown again in the item branch.
            if (holder.likeLayout.getVisibility() == View.VISIBLE) {
                holder.likeLayout.setVisibility(View.GONE);
            }

            int padding = activity.getResources().getDimensionPixelSize(R.dimen.px_26);
            int viewWidth = halfScreenWidth - padding;
            int viewHeight = 0;
            if (banner.img_width > 0) {
                // Height keeps the image's aspect ratio in integer pixels: with viewWidth 500 and
                // an 800 by 1200 image, height is 1200 * 500 / 800 = 750; a zero or negative width
                // leaves height at 0.
                viewHeight = banner.img_height * viewWidth / banner.img_width;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            holder.picView.setLayoutParams(layoutParams);
        } else {
            final MassVtalk info = getItem(position);
            // Stops any like animation still running on a recycled row before new data is bound.
            holder.likeIcon.clearAnimation();

            if (info != null) {
                holder.likeCountView.setText("" + info.like_count);

                if (info.is_like) {
                	holder.likeIcon.setImageResource(R.drawable.love_a);
                } else {
                	holder.likeIcon.setImageResource(R.drawable.loveline_a);
                }

                if (!TextUtils.isEmpty(info.special_words)) {
                    holder.tagFlagView.setVisibility(View.VISIBLE);
                    holder.tagFlagView.setText(info.special_words);
                } else {
                    holder.tagFlagView.setVisibility(View.GONE);
                }
            }

            if (holder.likeLayout.getVisibility() == View.GONE) {
                holder.likeLayout.setVisibility(View.VISIBLE);
            }

            // New listeners are set on every bind so a recycled row acts on its current item, not
            // the one it showed before.
            holder.likeLayout.setOnClickListener(new MassVtalkGridLikeClickListener(this, info, holder));
            imageLoader.loadBitmap(holder.picView, info.img, imageCallback, null);
            holder.picView.setOnClickListener(new MassVtalkClickListener(this, info));

            int padding = activity.getResources().getDimensionPixelSize(R.dimen.px_26);
            int viewWidth = halfScreenWidth - padding;
            int viewHeight = 0;
            if (info.img_width > 0) {
                viewHeight = info.img_height * viewWidth / info.img_width;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            holder.picView.setLayoutParams(layoutParams);
        }

        // Removes any row-level click listener; taps are taken only by the picture and the like
        // area.
        convertView.setOnClickListener(null);
        return convertView;
    }

    /**
     * Caches the row's child views on the row's tag so recycled rows skip findViewById.
     */
    class MassVtalkViewHolder {
        RelativeLayout likeLayout;
        ImageView likeIcon;
        TextView likeCountView;
        ImageView picView;
        TextView tagFlagView;
    }
}
