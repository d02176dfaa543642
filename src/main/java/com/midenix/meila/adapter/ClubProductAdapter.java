/*
 * Binds ClubProduct entries to product rows, each showing the product thumbnail, short name and
 * price above a summary of its first comment, talk or review. getView hands every row to
 * getGroupView, while getChildView binds the same comment layout for one entry of a product's
 * similars list. Both reuse row views through holders stored as view tags, and they reset line
 * limits, visibility and texts on each bind because a recycled row still carries the previous
 * entry's state. Taps on the product area, the comment summary and the more-comments label go
 * through small listener classes to the ProductActionListener, carrying the row position.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Club;
import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.bean.Product;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.UrlUtil;

import java.util.List;

/**
 * 产品展示的活动的扩展列表适配器
 */
public class ClubProductAdapter extends BaseAdapter {
    /**
     * Context for inflating rows, for UrlUtil.formatString and TextHelper, and for the
     * BitmapManager.
     */
    Activity activity;
    /**
     * Held by reference, so changes the caller makes to this list appear on the next bind; a null
     * list makes getCount and getChildrenCount return 0.
     */
    List<ClubProduct> products;
    ListView listView;

    /**
     * Read at bind time by getVisitFromString and buildMoreCommentsText, so set it before rows are
     * bound. Only "mengzhu", compared ignoring case, selects the first wording of the
     * more-comments label; any other value, including null, gets the other wording.
     */
    public String clubType;

    BitmapManager imageLoader;
    /**
     * HTML-like image tags that UrlUtil.formatString turns into the flag shown before a talk
     * title; a row uses at most one of them.
     */
    public final String flagGuan = "<img src='flag_guan'/>";
    public final String flagJing = "<img src='flag_jing'/>";
    public final String flagHot = "<img src='flag_hot'/>";

    /**
     * May be null; each click listener class checks it before calling.
     */
    ProductActionListener listener;

    /**
     * Each callback receives the row (group) position, not a child index.
     */
    public static interface ProductActionListener {
        public void onExtendClick(int position);

        public void onProductClick(int position);

        public void onCommentClick(int position);
    }

    public ClubProductAdapter(Activity activity, ListView listView, List<ClubProduct> products,
            ProductActionListener listener) {
        this.activity = activity;
        this.products = products;
        this.listView = listView;
        this.listener = listener;

        // One loader per adapter, used by getGroupView for the product thumbnail.
        imageLoader = new BitmapManager(activity);
    }

    /**
     * Stored as a product row's tag; its firstCommentLayout carries a CommentViewHolder as its own
     * tag, so one recycled row yields both holders.
     */
    class ProductViewHolder {
        View productLayout;
        ImageView productImage;
        TextView titleText;
        TextView priceText;
        View firstCommentLayout;
    }

    /**
     * Serves both the standalone comment layout and the comment block inside a product row, since
     * both expose the same view ids.
     */
    class CommentViewHolder {
        TextView visitView;
        TextView visitTimeView;
        View starLayout;
        RatingBar starBar;
        TextView starText;
        TextView titleText;
        TextView contentText;
        TextView extendText;
    }

    /**
     * One callback shared by every row's thumbnail load; it decides per view, from the view tag,
     * whether the bitmap still belongs there.
     */
    public BitmapCoder.ImageCallback imageLoadCallback = new BitmapLoadCallback(this);

    public boolean hasStableIds() {
        return true;
    }

    
    /**
     * Binds one entry of products.get(groupPosition).similars, so both indexes must be in range
     * and similars must be non-null. The holder is filled once on inflate and read back from the
     * tag on reuse.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        CommentViewHolder vh = new CommentViewHolder();
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_club_product_comment, null);
            vh.visitView = (TextView) convertView.findViewById(R.id.visit1);
            vh.visitTimeView = (TextView) convertView.findViewById(R.id.visit2);
            vh.starLayout = convertView.findViewById(R.id.star_layout);
            vh.starBar = (RatingBar) convertView.findViewById(R.id.star_rb);
            vh.starText = (TextView) convertView.findViewById(R.id.star_tv);
            vh.titleText = (TextView) convertView.findViewById(R.id.tv1);
            vh.contentText = (TextView) convertView.findViewById(R.id.tv2);
            vh.extendText = (TextView) convertView.findViewById(R.id.extend_tv);
            convertView.setTag(vh);
        } else {
            vh = (CommentViewHolder) convertView.getTag();
        }

        ClubProduct product = products.get(groupPosition);
        ClubProduct item = product.similars.get(childPosition);

        // Only the last similar entry shows the extend label with the collapse text; with 3
        // similars, childPosition 2 shows it and 0 and 1 hide it.
        if (childPosition == product.similars.size() - 1) {
            vh.extendText.setVisibility(View.VISIBLE);
            vh.extendText.setText("点击收起");
            // This listener's onClick is empty, so a tap on the collapse label notifies no
            // callback.
            vh.extendText.setOnClickListener(new ExtendTextClickListener(this));
        } else {
            vh.extendText.setVisibility(View.GONE);
        }

        vh.visitView.setText(getVisitFromString(item.type));
        vh.visitTimeView.setText(DateUtils.getHuatiTimeString(item.object_time));
        // Reset to 3 on every bind because the vcomment branch raises it to 4 and this view may be
        // recycled from such a row.
        vh.contentText.setMaxLines(3);

        // type is matched to the enum names ignoring case; a type matching none of the three
        // branches leaves the star, title and content views as the recycled view had them.
        if (ClubProduct.TYPE.pcomment.name().equalsIgnoreCase(item.type)) {
            vh.starLayout.setVisibility(View.VISIBLE);
            vh.starBar.setRating((float) item.pcomment.star);
            vh.starText.setText("| " + item.pcomment.star_text);
            vh.titleText.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.pcomment.content)) {

                CharSequence text = "";
                // Only rank 9 gets the icon_good_comment image tag prefixed, and only then does
                // the text pass through UrlUtil.formatString; any other rank shows the raw
                // content.
                if (item.pcomment.rank == 9) {
                    text = UrlUtil.formatString(activity,
                            "<img src='icon_good_comment'/>" + item.pcomment.content);
                } else {
                    text = item.pcomment.content;
                }

                vh.contentText.setText(text);
                vh.contentText.setVisibility(View.VISIBLE);
            } else {
                vh.contentText.setVisibility(View.GONE);
            }
        } else if (ClubProduct.TYPE.vtalk.name().equalsIgnoreCase(item.type)) {
            vh.starLayout.setVisibility(View.GONE);
            vh.titleText.setVisibility(View.VISIBLE);

            String image = "";

            // The flags are exclusive and checked in the order guan, jing, hot, so a talk that is
            // both guan and hot gets only the guan flag; with none set, the empty string is
            // formatted.
            if (item.vtalk.isGuan()) {
                image = flagGuan;
            } else if (item.vtalk.isJing()) {
                image = flagJing;
            } else if (item.vtalk.isHot()) {
                image = flagHot;
            }

            // The formatted flag is set first and TextHelper.setText is then given the title; keep
            // this order when changing either step.
            vh.titleText.setText(UrlUtil.formatString(activity, image));
            TextHelper.setText(vh.titleText, item.vtalk.title, activity, true);

            if (TextUtils.isEmpty(item.vtalk.summary)) {
                vh.contentText.setVisibility(View.GONE);
            } else {
                vh.contentText.setVisibility(View.VISIBLE);
                vh.contentText.setText(item.vtalk.summary);
            }
        } else if (ClubProduct.TYPE.vcomment.name().equalsIgnoreCase(item.type)) {
            vh.starLayout.setVisibility(View.GONE);
            vh.titleText.setVisibility(View.GONE);
            vh.contentText.setMaxLines(4);
            vh.contentText.setVisibility(View.VISIBLE);
            TextHelper.setText(vh.contentText, item.vcomment.content, activity);
        }

        // Removes any click listener left on the row view itself; the handlers live on inner
        // views.
        convertView.setOnClickListener(null);
        return convertView;
    }

    /**
     * Returns 0 when products is null or the entry has no similars list; an entry with 4 similars
     * gives 4.
     */
    public int getChildrenCount(int groupPosition) {
        return products == null || products.get(groupPosition).similars == null ? 0
                : products.get(groupPosition).similars.size();
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Number of plain-list rows; each becomes a product row through getView.
     */
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * Rows read products directly by position, so no item object is exposed.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Every plain-list row is a product row, bound as not expanded.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return getGroupView(position, false, convertView, parent);
    }

    /**
     * Inflates item_club_product once and builds both holders, scoping the comment lookups to
     * firstCommentLayout so its tv1 and tv2 are kept apart from the product row's views with the
     * same ids.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ProductViewHolder phv = null;
        if (convertView == null) {
            phv = new ProductViewHolder();

            convertView = View.inflate(activity, R.layout.item_club_product, null);
            phv.productLayout = convertView.findViewById(R.id.product_layout);
            phv.productImage = (ImageView) convertView.findViewById(R.id.product_iv);
            phv.titleText = (TextView) convertView.findViewById(R.id.tv1);
            phv.priceText = (TextView) convertView.findViewById(R.id.tv2);
            phv.firstCommentLayout = convertView.findViewById(R.id.first_comment_layout);

            CommentViewHolder vh = new CommentViewHolder();
            vh.visitView = (TextView) phv.firstCommentLayout.findViewById(R.id.visit1);
            vh.visitTimeView = (TextView) phv.firstCommentLayout.findViewById(R.id.visit2);
            vh.starLayout = phv.firstCommentLayout.findViewById(R.id.star_layout);
            vh.starBar = (RatingBar) phv.firstCommentLayout.findViewById(R.id.star_rb);
            vh.starText = (TextView) phv.firstCommentLayout.findViewById(R.id.star_tv);
            vh.titleText = (TextView) phv.firstCommentLayout.findViewById(R.id.tv1);
            vh.contentText = (TextView) phv.firstCommentLayout.findViewById(R.id.tv2);
            vh.extendText = (TextView) phv.firstCommentLayout.findViewById(R.id.extend_tv);
            phv.firstCommentLayout.setTag(vh);

            convertView.setTag(phv);
        } else {
            phv = (ProductViewHolder) convertView.getTag();
        }

        ClubProduct product = products.get(groupPosition);

        // The thumbnail load goes through the shared callback, which applies the bitmap only when
        // the view's tag matches banner_thumb.
        imageLoader.loadBitmap(phv.productImage, product.product.banner_thumb, imageLoadCallback, null);
        // A new listener on each bind captures the current position, so a recycled row reports the
        // entry it now shows.
        phv.productLayout.setOnClickListener(new ProductClickListener(this, groupPosition));
        phv.titleText.setText(product.product.short_name);
        String pText = "-";
        // A non-empty price is formatted by Product.getFormatPrice; an empty or null price shows a
        // dash after the currency sign.
        if (!TextUtils.isEmpty(product.product.price)) {
            pText = Product.getFormatPrice(product.product.price);
            phv.priceText.setText("参考价：￥" + pText);
        } else {
            phv.priceText.setText("参考价：￥ -");
        }

        CommentViewHolder vh = (CommentViewHolder) phv.firstCommentLayout.getTag();
        phv.firstCommentLayout.setOnClickListener(new CommentClickListener(this, groupPosition));
        // Set visible on every bind; nothing in this adapter hides it.
        phv.firstCommentLayout.setVisibility(View.VISIBLE);
        vh.visitView.setText(getVisitFromString(product.type));
        vh.visitTimeView.setText(DateUtils.getHuatiTimeString(product.object_time));
        vh.contentText.setMaxLines(3);

        if (ClubProduct.TYPE.pcomment.name().equalsIgnoreCase(product.type)) {
            vh.starLayout.setVisibility(View.VISIBLE);
            vh.starBar.setRating((float) product.pcomment.star);
            vh.starText.setText("| " + product.pcomment.star_text);
            vh.titleText.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(product.pcomment.content)) {
                CharSequence text = "";
                if (product.pcomment.rank == 9) {
                    text = UrlUtil.formatString(activity,
                            "<img src='icon_good_comment'/>" + product.pcomment.content);
                } else {
                    text = product.pcomment.content;
                }

                vh.contentText.setText(text);
                vh.contentText.setVisibility(View.VISIBLE);
            } else {
                vh.contentText.setVisibility(View.GONE);
            }
        } else if (ClubProduct.TYPE.vtalk.name().equalsIgnoreCase(product.type)) {
            vh.starLayout.setVisibility(View.GONE);
            vh.titleText.setVisibility(View.VISIBLE);

            String image = "";

            if (product.vtalk.isGuan()) {
                image = flagGuan;
            } else if (product.vtalk.isJing()) {
                image = flagJing;
            } else if (product.vtalk.isHot()) {
                image = flagHot;
            }

            vh.titleText.setText(UrlUtil.formatString(activity, image));
            TextHelper.setText(vh.titleText, product.vtalk.title, activity, true);

            if (TextUtils.isEmpty(product.vtalk.summary)) {
                vh.contentText.setVisibility(View.GONE);
            } else {
                vh.contentText.setVisibility(View.VISIBLE);
                vh.contentText.setText(product.vtalk.summary);
            }
        } else if (ClubProduct.TYPE.vcomment.name().equalsIgnoreCase(product.type)) {
            vh.starLayout.setVisibility(View.GONE);
            vh.titleText.setVisibility(View.GONE);
            vh.contentText.setMaxLines(4);
            vh.contentText.setVisibility(View.VISIBLE);
            TextHelper.setText(vh.contentText, product.vcomment.content, activity);
        }

        // With 0 or 1 similar entries the more-comments label is hidden; similar_count 5 shows the
        // text from buildMoreCommentsText(5), and a tap calls onExtendClick with this group
        // position.
        if (product.similar_count <= 1) {
            vh.extendText.setVisibility(View.GONE);
        } else {
            vh.extendText.setVisibility(View.VISIBLE);
            vh.extendText.setText(buildMoreCommentsText(product.similar_count));
            vh.extendText.setOnClickListener(new ExtendClickListener(this, groupPosition));
        }

        convertView.setOnClickListener(null);
        return convertView;
    }

    /**
     * Builds the more-comments label from the count; clubType "mengzhu" with cnt 5 gives
     * 查看萌主对此产品的全部5条评价, and any other clubType gives the second wording with the same count.
     */
    String buildMoreCommentsText(int cnt) {
        if ("mengzhu".equalsIgnoreCase(clubType)) {
            return "查看萌主对此产品的全部" + cnt + "条评价";
        } else {
            return "查看顾问对此产品的全部" + cnt + "条评价";
        }
    }

    /**
     * Maps the entry type, ignoring case, to a source label that embeds
     * Club.getTypeName(clubType); "PCOMMENT" gives 来自于 plus the type name plus 点评. A null or
     * unknown type gives the empty string.
     */
    public String getVisitFromString(String type) {
        String result = "";
        if (ClubProduct.TYPE.pcomment.name().equalsIgnoreCase(type)) {
            result = "来自于" + Club.getTypeName(clubType) + "点评";
        } else if (ClubProduct.TYPE.vtalk.name().equalsIgnoreCase(type)) {
            result = "来自于" + Club.getTypeName(clubType) + "话题";
        } else if (ClubProduct.TYPE.vcomment.name().equalsIgnoreCase(type)) {
            result = "来自于" + Club.getTypeName(clubType) + "评论";
        }
        return result;
    }
}
