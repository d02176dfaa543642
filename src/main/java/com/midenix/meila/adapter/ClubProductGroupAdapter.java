/*
 * Binds ClubProduct entries for a list whose plain rows are comment summaries: getView passes each
 * position to getChildView, which reads products.get(position) directly and pads the row.
 * getGroupView can build a product row with thumbnail, name, price and first comment, using the
 * same layouts as ClubProductAdapter. The adapter shares ClubProductAdapter.ProductActionListener,
 * and a tap on a comment row reports its position through onCommentClick. Views are reused through
 * holders stored as tags, and each bind resets the line limit and visibility that differ between
 * entry types.
 */
package com.midenix.meila.adapter;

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
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;

import java.util.List;

/**
 * 产品展示的活动的扩展列表适配器
 */
public class ClubProductGroupAdapter extends BaseAdapter {
    /**
     * Activity group used as the context for inflating, text formatting, the image loader and the
     * dip2px padding values.
     */
    BaseActivityGroup activity;
    /**
     * Held by reference; a null list gives a count of 0.
     */
    List<ClubProduct> products;
    ListView listView;

    /**
     * Read at bind time by getVisitFromString and buildMoreCommentsText; only "mengzhu", ignoring
     * case, selects the first label wording, and null gets the second.
     */
    public String clubType;

    BitmapManager imageLoader;
    /**
     * Image tags that UrlUtil.formatString turns into the flag before a talk title; at most one is
     * used per row.
     */
    public final String flagGuan = "<img src='flag_guan'/>";
    public final String flagJing = "<img src='flag_jing'/>";
    public final String flagHot = "<img src='flag_hot'/>";
    
    /**
     * May be null; CommentItemClickListener checks it before calling.
     */
    ClubProductAdapter.ProductActionListener listener;

    public ClubProductGroupAdapter(BaseActivityGroup activity, ListView listView, List<ClubProduct> products,
            ClubProductAdapter.ProductActionListener listener) {
        this.activity = activity;
        this.products = products;
        this.listView = listView;
        this.listener = listener;

        imageLoader = new BitmapManager(activity);
    }

    /**
     * Tag of a product row; its firstCommentLayout carries a CommentHolder as its own tag.
     */
    class ProductHolder {
        View productLayout;
        ImageView productImage;
        TextView titleText;
        TextView priceText;
        View firstCommentLayout;
    }

    class CommentHolder {
        TextView visitView;
        TextView visitTimeView;
        View starLayout;
        RatingBar starBar;
        TextView starText;
        TextView titleText;
        TextView contentText;
        TextView extendText;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * groupPosition is not read: the entry comes from products by childPosition alone, so
     * childPosition must be a valid index into products.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        CommentHolder vh = new CommentHolder();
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
            vh = (CommentHolder) convertView.getTag();
        }

        ClubProduct item = products.get(childPosition);

        // Comment rows from this adapter never show the extend label.
        vh.extendText.setVisibility(View.GONE);

        vh.visitView.setText(getVisitFromString(item.type));
        vh.visitTimeView.setText(DateUtils.getHuatiTimeString(item.object_time));
        // Reset to 3 on each bind because vcomment rows set 4 lines and views are recycled.
        vh.contentText.setMaxLines(3);

        // type is matched to the enum names ignoring case; a type matching no branch leaves the
        // star, title and content views as the recycled row had them.
        if (ClubProduct.TYPE.pcomment.name().equalsIgnoreCase(item.type)) {
            vh.starLayout.setVisibility(View.VISIBLE);
            vh.starBar.setRating((float) item.pcomment.star);
            vh.starText.setText("| " + item.pcomment.star_text);
            vh.titleText.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.pcomment.content)) {
                CharSequence text = "";
                // Only rank 9 prefixes the icon_good_comment tag and runs the text through
                // UrlUtil.formatString; any other rank shows the raw content.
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

            // Flags are exclusive and checked in the order guan, jing, hot; the first true one
            // wins, and none leaves the empty string.
            if (item.vtalk.isGuan()) {
                image = flagGuan;
            } else if (item.vtalk.isJing()) {
                image = flagJing;
            } else if (item.vtalk.isHot()) {
                image = flagHot;
            }

            // The formatted flag is set before TextHelper.setText receives the title; keep this
            // order.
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

        // A new listener on each bind captures the current position, so a recycled row reports
        // onCommentClick for the entry it now shows.
        convertView.setOnClickListener(new CommentItemClickListener(this, childPosition));
        // Left padding comes from 65 and right and bottom from 10, each passed through
        // ToastUtil.dip2px with this activity; top padding is 0. Set on every bind, so every
        // comment row gets the same padding.
        int leftPadding = ToastUtil.dip2px(activity, 65.0F);
        int sidePadding = ToastUtil.dip2px(activity, 10.0F);
        convertView.setPadding(leftPadding, 0, sidePadding, sidePadding);

        return convertView;
    }

    /**
     * Counts a group entry's similars; 0 when products or that entry's similars is null.
     */
    public int getChildrenCount(int groupPosition) {
        return products == null || products.get(groupPosition).similars == null ? 0
                : products.get(groupPosition).similars.size();
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Number of plain rows; getView binds each one as a comment row.
     */
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Every plain row is a comment row: the position is the child index, the group is 0, and
     * isLastChild is true only for the final row; with 4 products it is true at position 3.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return getChildView(0, position, position == this.getCount() - 1, convertView, parent);
    }

    /**
     * Inflates item_club_product once, scoping the comment lookups to firstCommentLayout so tv1
     * and tv2 come from the comment block and not the product row.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ProductHolder phv = null;
        if (convertView == null) {
            phv = new ProductHolder();

            convertView = View.inflate(activity, R.layout.item_club_product, null);
            phv.productLayout = convertView.findViewById(R.id.product_layout);
            phv.productImage = (ImageView) convertView.findViewById(R.id.product_iv);
            phv.titleText = (TextView) convertView.findViewById(R.id.tv1);
            phv.priceText = (TextView) convertView.findViewById(R.id.tv2);
            phv.firstCommentLayout = convertView.findViewById(R.id.first_comment_layout);

            CommentHolder vh = new CommentHolder();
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
            phv = (ProductHolder) convertView.getTag();
        }

        ClubProduct product = products.get(groupPosition);

        // Each bind creates a new ClubProductImageCallback for the thumbnail load.
        imageLoader.loadBitmap(phv.productImage, product.product.banner_thumb, new ClubProductImageCallback(this), null);
        // The listener captures the product object itself, not the position.
        phv.productImage.setOnClickListener(new ClubProductClickListener(this, product));
        
        phv.titleText.setText(product.product.short_name);
        // The price string is parsed as a double: "12.5" shows 参考价：￥12.50, while "0" or a negative
        // value shows a dash. String.format uses the default locale for the decimal separator. An
        // empty or null price leaves the price text untouched.
        if (!TextUtils.isEmpty(product.product.price)) {
            double price = Double.parseDouble(product.product.price);
            if(price > 0) {
                phv.priceText.setText("参考价：￥" + String.format("%.2f", price));
            }
            else {
                phv.priceText.setText("参考价：￥ -");
            }
        }

        CommentHolder vh = (CommentHolder) phv.firstCommentLayout.getTag();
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

        // similar_count 0 or 1 hides the label; 5 shows the text from buildMoreCommentsText(5)
        // with an EmptyClickListener attached.
        if (product.similar_count <= 1) {
            vh.extendText.setVisibility(View.GONE);
        } else {
            vh.extendText.setVisibility(View.VISIBLE);
            vh.extendText.setText(buildMoreCommentsText(product.similar_count));
            vh.extendText.setOnClickListener(new EmptyClickListener(this));
        }

        // Removes any click listener left on the row view itself.
        convertView.setOnClickListener(null);
        return convertView;
    }

    /**
     * clubType "mengzhu" with cnt 5 gives 查看萌主对此产品的全部5条点评; any other clubType, including null,
     * gives the second wording with the same count.
     */
    String buildMoreCommentsText(int cnt) {
        if ("mengzhu".equalsIgnoreCase(clubType)) {
            return "查看萌主对此产品的全部" + cnt + "条点评";
        } else {
            return "查看顾问对此产品的全部" + cnt + "条点评";
        }
    }

    /**
     * Maps the type, ignoring case, to a source label embedding Club.getTypeName(clubType); a null
     * or unknown type gives the empty string.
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
