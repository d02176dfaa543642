/*
 * Shows an activity feed from a DynamicInfo. Each row shows the acting user plus either a product
 * review (thumbnail, name, rating and text) or a new topic (its title). Data enters through the
 * constructor or through notifyDataSetChanged(DynamicInfo), which swaps the info and refreshes.
 * Images load through BitmapManager with DynamicImageLoadCallback. Taps are handled by listener
 * objects that hold this adapter and the user, product or feed they refer to.
 */
package com.midenix.meila.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.DynamicInfo;
import com.midenix.meila.bean.Feed;
import com.midenix.meila.bean.FeedProduct;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;

public class DynamicFeedAdapter extends BaseAdapter{

    /**
     * Package-private, so listeners such as FeedUserClickListener can call its navigation methods.
     */
    BaseActivityGroup activity;
    BitmapManager imageLoader;
    BitmapCoder.ImageCallback imageLoadListener = new DynamicImageLoadCallback(this);
    DynamicInfo info;

    public DynamicFeedAdapter(BaseActivityGroup activity,DynamicInfo dinfo){
        this.activity = activity;
        this.info = dinfo;
        imageLoader = new BitmapManager(activity);
    }

    @Override
    public int getCount() {
        return getFeedCount();
    }

    int getFeedCount(){
        // A null info or a null feed list gives zero rows.
        return info == null || info.feeds == null ? 0 : info.feeds.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Feed.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        DynamicViewHolder holder;
        // A recycled view is reused only when its id is item_dynamic; any other view is replaced
        // by a fresh inflate.
        if(view != null && view.getId() == R.id.item_dynamic){
            holder = (DynamicViewHolder) view.getTag();
        } else {

            holder = new DynamicViewHolder();
            view = View.inflate(activity, R.layout.item_dynamic, null);
            holder.userIcon = (ImageView)view.findViewById(R.id.user_icon);
            holder.nameView = (TextView)view.findViewById(R.id.name_tv);
            holder.genderView = (TextView)view.findViewById(R.id.gender_tv);
            holder.ageView = (TextView)view.findViewById(R.id.age_tv);
            holder.skinView = (TextView)view.findViewById(R.id.skin_tv);
            holder.reasonView = (TextView)view.findViewById(R.id.user_reason_tv);

            holder.productImage = (ImageView)view.findViewById(R.id.product_image_iv);
            holder.tipsView = (TextView)view.findViewById(R.id.tips_tv);
            holder.contentLayout = view.findViewById(R.id.content_layout);
            holder.starLayout = view.findViewById(R.id.star_layout);
            holder.starTipsView = (TextView)view.findViewById(R.id.star_tips_tv);
            holder.ratingBar = (RatingBar)view.findViewById(R.id.star_rb);
            holder.starView = (TextView)view.findViewById(R.id.star_tv);
            holder.contentView = (TextView)view.findViewById(R.id.content_tv);
            holder.timeView = (TextView)view.findViewById(R.id.time_tv);

            view.setTag(holder);
        }

        // The feed, its content_object and its user are used without null checks.
        Feed feed = info.feeds.get(pos);
        User user = feed.content_object.user;
        imageLoader.loadBitmap(holder.userIcon, user.avatar, imageLoadListener, null);
        holder.nameView.setText(user.nickname);
        holder.genderView.setText(user.getGenderString());
        holder.ageView.setText(user.age_range);
        holder.skinView.setText(user.getSkintypeString());
        // The reason text depends on the feed type and the user's gender alias.
        holder.reasonView.setText(feed.getFeedTypeString(user.getGenderAlias()));
        holder.userIcon.setOnClickListener(new FeedUserClickListener(this,user));

        if(feed.isAboutProductComment()){
            FeedProduct product = feed.content_object.product;
            String url = feed.content_object.product.banner_thumb;
            holder.productImage.setVisibility(View.VISIBLE);
            imageLoader.loadBitmap(holder.productImage, url, imageLoadListener, null);
            holder.productImage.setOnClickListener(new FeedProductClickListener(this,product));

            String productName;
            // short_name is preferred; when it is empty, the full name is used.
            if(!TextUtils.isEmpty(product.short_name)) {
                productName = "点评了 \u201C"+product.short_name+"\u201D";
            } else {

                productName = "点评了 \u201C"+product.name+"\u201D";
            }
            SpannableString nameSpannableString = new SpannableString(productName);
            // The colour span runs from index 3, the space after the three-character prefix, to
            // the end. For example, for short name X the text has length 7 and the span covers 3
            // to 7, which is the space, the quotes and the name.
            nameSpannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.font51)), 3, productName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tipsView.setText(nameSpannableString);
            holder.tipsView.setOnClickListener(new FeedProductDetailClickListener(this,product));

            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.starLayout.setVisibility(View.VISIBLE);
            // The user's gender alias is followed by a fixed suffix.
            holder.starTipsView.setText(user.getGenderAlias()+"的打分");
            holder.ratingBar.setRating(feed.content_object.star);
            // The rating text is shown after a " | " separator, next to the bar.
            holder.starView.setText(" | "+feed.content_object.star_text);
            holder.contentLayout.setOnClickListener(new FeedProductCommentClickListener(this,product));

            // Empty review text hides the text view, but the rating stays.
            if(TextUtils.isEmpty(feed.content_object.content)){
                holder.contentView.setVisibility(View.GONE);
            }else{
                holder.contentView.setVisibility(View.VISIBLE);
                TextHelper.setText(holder.contentView, feed.content_object.content,activity);
            }

            holder.timeView.setText(DateUtils.getHuatiTimeString(feed.object_create_time));
        } else if(feed.isAboutVbook()){
            // The topic branch shows contentView again, since a previous product row may have
            // hidden it.
            holder.productImage.setVisibility(View.GONE);
            holder.tipsView.setText("发布了新话题");
            // Clears any product-name click left on a recycled row.
            holder.tipsView.setOnClickListener(null);

            holder.starLayout.setVisibility(View.GONE);
            // An empty title hides the whole content area, including the rating and text.
            if(TextUtils.isEmpty(feed.content_object.title)){
                holder.contentLayout.setVisibility(View.GONE);
            }else{
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.VISIBLE);
                TextHelper.setText(holder.contentView, feed.content_object.title,activity);
                holder.contentLayout.setOnClickListener(new FeedTopicClickListener(this,feed));
            }

            holder.timeView.setText(DateUtils.getHuatiTimeString(feed.object_create_time));
        }
        // A feed that is neither a product review nor a topic keeps the product or topic views
        // from the row's previous bind.
        return view;
    }

    /**
     * Replaces the data source and then triggers the standard refresh.
     */
    public void notifyDataSetChanged(DynamicInfo dinfo){
        this.info = dinfo;
        this.notifyDataSetChanged();
    }

    class DynamicViewHolder{
        ImageView userIcon;
        TextView nameView;
        TextView genderView;
        TextView ageView;
        TextView skinView;
        TextView reasonView;

        ImageView productImage;
        View contentLayout;
        TextView tipsView;
        View starLayout;
        TextView starTipsView;
        RatingBar ratingBar;
        TextView starView;
        TextView contentView;

        TextView timeView;
    }
}
