/*
 * Feeds a two-part list in which banner cells fill the first positions and vtalk cells follow, so
 * the count is the banner count plus the vtalk count. Both kinds share one row layout and
 * VtalkViewHolder: banners hide the like area, while vtalks show it with the like count and state.
 * Each picture is sized to half the screen width less a fixed margin, with its height scaled from
 * the item's stored image size. A love animation is loaded once here, and its listener sets
 * animating, so callers can hold off refreshes through canRefresh.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.os.Handler;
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

public class MassVtalkListAdapter extends BaseAdapter {
    Activity activity;
    List<MassVtalk> vtalks;
    Handler handler;
    int columnCount = 2;
    public List<Banner> banners;
    private int rankLimit = 10;
    public boolean refreshEnabled = true;
    public int startIndex = 0;
    /**
     * Set by LoveAnimationListener while the love animation runs.
     */
    public boolean animating = false;
    private BitmapCoder.ImageCallback imageLoadListener;
    Animation loveAnimation;
    private BitmapManager imageLoader;
    /**
     * Computed once from the default display width in pixels, for example 540 on a 1080-pixel-wide
     * screen.
     */
    int halfScreenWidth;

    class VtalkViewHolder {
        ImageView picView;
        ImageView likeIcon;
        TextView likeCount;
        RelativeLayout likeLayout;

        VtalkViewHolder() {
        }
    }

    public MassVtalkListAdapter(Activity activity, Handler handler) {
        this.imageLoadListener = new VitalkImageLoadListener(this);
        this.activity = activity;
        this.handler = handler;
        this.vtalks = new ArrayList();
        this.imageLoader = new BitmapManager(activity);
        this.loveAnimation = AnimationUtils.loadAnimation(activity, R.anim.love);
        this.loveAnimation.setAnimationListener(new LoveAnimationListener(this));
        this.halfScreenWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
    }

    public boolean canRefresh() {
        return !this.animating;
    }

    @Override
    public int getCount() {
        int length = this.vtalks.size();
        return (this.banners == null ? 0 : this.banners.size()) + length;
    }

    /**
     * Banners occupy the first positions, so the vtalk index is shifted by the banner count: with
     * 2 banners, position 3 maps to vtalks.get(1). getView calls this only for positions past the
     * banners.
     */
    @Override
    public MassVtalk getItem(int position) {
        MassVtalk one = null;
        if (this.banners != null) {
            if (this.vtalks != null) {
                one = this.vtalks.get(position - this.banners.size());
            }
        } else if (this.vtalks != null) {
            one = this.vtalks.get(position);
        }
        return one;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearData() {
        this.vtalks.clear();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen. Null or empty input leaves the list empty.
     */
    public void setDataList(List<MassVtalk> datas) {
        this.vtalks.clear();
        if (datas != null && datas.size() > 0) {
            this.vtalks.addAll(datas);
        }
    }

    public void setRankLimit(int limit) {
        this.rankLimit = limit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VtalkViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.activity, R.layout.item_beauty_nail_list, null);
            holder = new VtalkViewHolder();
            holder.picView = (ImageView) convertView.findViewById(R.id.beauty_pic_iv);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_like);
            holder.likeCount = (TextView) convertView.findViewById(R.id.tv_like_count);
            holder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_like);
            convertView.setTag(holder);
        } else {
            holder = (VtalkViewHolder) convertView.getTag();
        }
        // Rows at or past the banner count are vtalk cells. A null banner list makes every row a
        // vtalk.
        if (this.banners == null || position >= this.banners.size()) {
            int itemImageWidth;
            MassVtalk vtalk = getItem(position);
            // Stops any love animation still attached to a recycled icon before the icon is
            // rebound.
            holder.likeIcon.clearAnimation();
            if (vtalk != null) {
                holder.likeCount.setText(vtalk.like_count + "");
                if (vtalk.is_like) {
                    holder.likeIcon.setImageResource(R.drawable.love_a);
                } else {
                    holder.likeIcon.setImageResource(R.drawable.loveline_a);
                }
            }
            if (holder.likeLayout.getVisibility() == View.GONE) {
                holder.likeLayout.setVisibility(View.VISIBLE);
            }
            // Listeners are rebuilt on every bind, so a recycled row acts on its current vtalk.
            holder.likeLayout.setOnClickListener(new MassVtalkListLikeClickListener(this, vtalk, holder));
            this.imageLoader.loadBitmap(holder.picView, vtalk.img, this.imageLoadListener, null);
            holder.picView.setOnClickListener(new TopicOpenClickListener(this, vtalk));
            // The height keeps the image's aspect ratio at the cell width. With itemWidth 500 and
            // a stored image 800 wide and 1200 high, 1200 * 500 / 800 = 750, which is used as the
            // layout height. Integer division truncates, and a stored width of 0 gives height 0
            // rather than a division by zero.
            int itemWidth = this.halfScreenWidth - this.activity.getResources().getDimensionPixelSize(R.dimen.px_26);
            if (vtalk.img_width > 0) {
                itemImageWidth = vtalk.img_height * itemWidth / vtalk.img_width;
            } else {
                itemImageWidth = 0;
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemImageWidth);
            holder.picView.setLayoutParams(lp);
        } else {
            int itemWidth;
            int itemImageWidth;
            // Positions below the banner count index banners directly.
            Banner banner = this.banners.get(position);
            this.imageLoader.loadBitmap(holder.picView, banner.img, this.imageLoadListener, null);
            holder.picView.setOnClickListener(new BannerJumpListener(this, banner));
            // Banner cells hide the like area that a recycled vtalk cell may have shown.
            if (holder.likeLayout.getVisibility() == View.VISIBLE) {
                holder.likeLayout.setVisibility(View.GONE);
            }
            itemWidth = this.halfScreenWidth - this.activity.getResources().getDimensionPixelSize(R.dimen.px_26);
            if (banner.img_width > 0) {
                itemImageWidth = banner.img_height * itemWidth / banner.img_width;
            } else {
                itemImageWidth = 0;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemImageWidth);
            holder.picView.setLayoutParams(layoutParams);
        }
        // Removes any row-level click listener, so taps are handled by the picture and the like
        // area.
        convertView.setOnClickListener(null);
        return convertView;
    }
}
