/*
 * Renders Product entries as rows showing an image, short name, price, rating and comment, inside
 * a BaseEditAdapter that also asks this class for a header and a footer view. Rows read the
 * inherited editMode and itemOffset to switch padding and hide the arrow icon, and the add-product
 * footer is tied to edit mode. showCount marks the last counted row, which can carry an expand
 * footer whose click passes the bound feed to ProductCallback. The click listeners read the stat
 * fields and huatiSlug at click time.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductsInHomeFeed;
import com.midenix.meila.home.vtalk.listener.VtalkDeleteListener;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.CustomTextView;
import com.midenix.meila.widget.ShoppingCartLayout;

import java.util.List;

public class HuatiProductAdapter extends BaseEditAdapter {
    /**
     * FeedExpandClickListener reads this directly and ignores clicks while it is null.
     */
    ProductCallback  callback;
    Activity activity;
    private List<Product> dataList;
    private BitmapManager imageLoader = new BitmapManager();
    /**
     * Sets which row the last-row rules apply to: the row at showCount - 1 hides its separator and
     * may show the expand footer. The default of 0 matches no row.
     */
    private int showCount;
    /**
     * Shows the arrow header, and only above position 0; it is on by default.
     */
    private boolean showArrowHeader = true;
    /**
     * Controls only the expand footer drawn inside the row at showCount - 1, not the adapter-level
     * footer.
     */
    private boolean needFooter = false;
    private boolean needHeader = false;
    /**
     * A non-zero value applies fixed dimension padding to the header title in getHeaderView.
     */
    public int typeFrom = 0;

    public void setTypeFrom(int from) {
        typeFrom = from;
    }

    /**
     * Set from the vtalkPush constructor flag. When true, only the row at getCount() - 1 shows its
     * bottom line.
     */
    private boolean showBottomLine = false;

    public HuatiProductAdapter(Activity activity) {
        this(activity, false);
    }

    /**
     * Top padding for the header title outside edit mode; used only when typeFrom is non-zero.
     */
    public int headTopPadding = 0;

    public HuatiProductAdapter(Activity activity, boolean vtalkPush) {
        super(activity);
        this.activity = activity;
        showBottomLine = vtalkPush;
        // Overwrites the static leftPaddingPx on every construction, so all instances see the
        // value from the last one built.
        leftPaddingPx = activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750);
    }

    public static int leftPaddingPx;

    public interface ProductCallback {
        public void onLoadMoreCompleted(ProductsInHomeFeed feedInfo);

        public void onJumpReport(String slug, String pageName, String statModule, String statPosition);
    }

    VtalkDeleteListener operateCallback;

    public void setIHuatiOperateCallBack(VtalkDeleteListener callback) {
        operateCallback = callback;
    }

    public void setCallback(ProductCallback cb) {
        callback = cb;
    }

    public void setShowCount(int count) {
        showCount = count;
    }

    public void setDataList(List<Product> dataList) {
        this.dataList = dataList;
    }

    public List<Product> getDataList() {
        return dataList;
    }

    @Override
    public boolean isNeedHeader() {
        return needHeader;
    }

    /**
     * The add-product footer follows editMode, so it is requested exactly while editing.
     * needFooter and getIsNeedFooter govern only the expand footer inside rows.
     */
    @Override
    public boolean isNeedFooter() {
        return editMode;
    }

    public void setNeedArrowHeader(boolean need) {
        showArrowHeader = need;
    }

    public void setIsNeedHeader(boolean need) {
        needHeader = need;
    }

    public void setIsNeedFooter(boolean need) {
        needFooter = need;
    }

    public boolean getIsNeedFooter() {
        return needFooter;
    }

    /**
     * Read by FooterAddProductClickListener at click time. While it is empty, a footer click only
     * logs.
     */
    String huatiSlug;

    public void setHuatiSlug(String slug) {
        huatiSlug = slug;
    }

    public void setHeadTopPadding(int pading) {
        headTopPadding = pading;
    }

    /**
     * Click-stat context that FeedExpandClickListener passes to StatFunctions; null until
     * setClickStatRes is called.
     */
    String statPageName;
    String statModule;
    String statPosition;

    public void setClickStatRes(String pagename, String module, String position) {
        statPageName = pagename;
        statModule = module;
        statPosition = position;
    }

    @Override
    public View getHeaderView(View header) {
        // A supplied view is reused only if its id is ll_container. A null view, or one with
        // another id, is replaced by a new inflation.
        if (header == null || header.getId() != R.id.ll_container) {
            header = LayoutInflater.from(activity).inflate(R.layout.header_homepage_makeuplist, null);
        }
        TextView headerText = (TextView) header.findViewById(R.id.tv_used_products_title);
        headerText.setText(R.string.huati_mypropose_product_text);
        TextView countText = (TextView) header.findViewById(R.id.tv_used_products_count);
        // In edit mode the header takes itemOffset on the top and both sides, matching the side
        // padding rows get while editing, and its title always shows.
        if (this.editMode) {
            int offset = this.itemOffset;
            header.setPadding(offset, offset, offset, 0);
            if (typeFrom != 0) {
                headerText.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750),
                        activity.getResources().getDimensionPixelOffset(R.dimen.px_24_w750), 0,
                        activity.getResources().getDimensionPixelOffset(R.dimen.px_24_w750));
            }
            headerText.setVisibility(View.VISIBLE);
        } else {
            header.setPadding(0, 0, 0, 0);
            // Outside edit mode the title uses headTopPadding on top and is hidden when getCount
            // is zero, for example when dataList is null or empty.
            if (typeFrom != 0) {
                headerText.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750), headTopPadding, 0,
                        activity.getResources().getDimensionPixelOffset(R.dimen.px_24_w750));
            }
            headerText.setVisibility(getCount() == 0 ? View.GONE : View.VISIBLE);
        }
        // The count text is filled with dataList's size, where a null list counts as 0, but it is
        // kept hidden.
        countText.setVisibility(View.GONE);
        countText.setText(activity.getResources().getString(R.string.huati_used_product_count, dataList == null ? 0 : dataList.size()));

        return header;
    }

    @Override
    public View getFooterView(View convertView) {

        // convertView is ignored: every call inflates a new footer and binds a new click listener
        // to this adapter.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.footer_huati_add_product, null);

        footerView.setOnClickListener(new FooterAddProductClickListener(this));
        View topLineView = footerView.findViewById(R.id.view_top_line);
        // The top divider shows only when there are no products, so an empty list gets the footer
        // with its top line.
        topLineView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
        return footerView;
    }

    @Override
    public int getCount() {
        // Counts only dataList entries; the header and footer are not included.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null entry leaves convertView untouched and returns it as given. A position past the
        // end of the list makes List.get throw.
        Product item = dataList.get(position);
        if (item != null) {
            convertView = getItemView(activity, position, convertView, parent, item, false);
        }
        return convertView;
    }

    /**
     * Binds without a feed, so an expand footer shown on this row ignores clicks.
     */
    public View getItemView(Activity thisActivity, int position, View convertView, ViewGroup parent, final Product item, boolean transparentBg) {
        return getItemView(thisActivity, position, convertView, parent, item, transparentBg, null);
    }

    public View getItemView(Activity thisActivity, int position, View convertView, ViewGroup parent, final Product item, boolean transparentBg, final ProductsInHomeFeed feed) {
        ProductViewHolder holder;
        // Recycling requires the root id homepage_makeup_list_layout. A view from any other layout
        // is not reused, and a new row is inflated instead.
        if (convertView == null || convertView.getId() != R.id.homepage_makeup_list_layout) {
            convertView = View.inflate(thisActivity, R.layout.homepage_makeup_list_layout, null);
            holder = new ProductViewHolder();
            holder.arrowLayout = (LinearLayout) convertView.findViewById(R.id.ll_arrow_layout);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arraw_icon);
            holder.container = (ViewGroup) convertView.findViewById(R.id.ll_container);
            holder.titleText = (CustomTextView) convertView.findViewById(R.id.tv_title);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.commentText = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.makeupImage = (ImageView) convertView.findViewById(R.id.iv_makeup);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.star);
            holder.cartLayout = (ShoppingCartLayout) convertView.findViewById(R.id.layout_shopping_cart);
            holder.sepView = convertView.findViewById(R.id.view_sep);
            holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.ll_footer_layout);
            holder.bottomLine = convertView.findViewById(R.id.view_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        // The arrow header shows only on the first row and only while showArrowHeader is set.
        if (showArrowHeader && position == 0) {
            holder.arrowLayout.setVisibility(View.VISIBLE);
        } else {
            holder.arrowLayout.setVisibility(View.GONE);
        }

        boolean needBottomSep = true;
        // Transparent rows drop their background, padding and separator and set needBottomSep to
        // false, so the last-row block below never turns the separator back on. Opaque rows are
        // padded by itemOffset and start with the separator visible.
        if (transparentBg) {
            holder.container.setBackgroundColor(thisActivity.getResources().getColor(R.color.transparent));
            holder.container.setPadding(0, 0, 0, 0);
            holder.sepView.setVisibility(View.GONE);
            needBottomSep = false;
        } else {
            holder.container.setBackgroundColor(thisActivity.getResources().getColor(R.color.white));
            holder.container.setPadding(itemOffset, 0, itemOffset, 0);
            holder.sepView.setVisibility(View.VISIBLE);
            needBottomSep = true;
        }

        if (item != null) {
            // The title is only overwritten when present, so a recycled row can keep the title
            // of an earlier product when the new item lacks it.
            if (!TextUtils.isEmpty(item.short_name)) {
                holder.titleText.setCustomText(item.short_name);
            }

            // The price shows only if it is non-empty and parses above zero. For example, 12.5
            // gives the price label, the currency sign and getFloatString(12.5), while 0 clears
            // the text. A non-numeric string makes parseDouble throw NumberFormatException.
            if (!TextUtils.isEmpty(item.price) && Double.parseDouble(item.price) > 0) {
                StringBuilder priceBuilder = new StringBuilder(thisActivity.getResources().getString(R.string.search_result_product_price));
                priceBuilder.append(thisActivity.getResources().getString(R.string.rmb_sign)).append(StringUtils.getFloatString(Double.parseDouble(item.price)));
                holder.priceText.setText(priceBuilder.toString());
            } else {
                holder.priceText.setText("");
            }

            // A missing comment falls back to a default string resource, so a recycled row never
            // shows the previous product's comment.
            if (!TextUtils.isEmpty(item.comment_text)) {
                holder.commentText.setText(item.comment_text);
            } else {
                holder.commentText.setText(R.string.publish_topic_product_comment_defaulttext);
            }

            // The rating bar shows only when ext exists, using its formatStar value narrowed to
            // float.
            if (item.ext != null) {
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating((float) item.ext.formatStar());
            } else {
                holder.ratingBar.setVisibility(View.GONE);
            }

            // Clearing the drawable when there is no thumbnail stops a recycled row from showing
            // the previous product's image.
            if (!TextUtils.isEmpty(item.banner_thumb)) {
                imageLoader.loadBitmap(holder.makeupImage, item.banner_thumb, null, null);
            } else {
                holder.makeupImage.setImageDrawable(null);
            }

            if (editMode) {
                holder.arrowIcon.setVisibility(View.GONE);
            } else {
                holder.arrowIcon.setVisibility(View.VISIBLE);
            }
        }

        // This runs after the background step so it can override the separator. With showCount 3,
        // row 2 hides its separator and may show the expand footer, while rows 0 and 1 keep the
        // separator and hide the footer. needBottomSep keeps the separator hidden on transparent
        // rows in both branches.
        if (position == showCount - 1) {
            if (needBottomSep) {
                holder.sepView.setVisibility(View.GONE);
            }
            if (needFooter) {
                holder.footerLayout.setVisibility(View.VISIBLE);
                // The listener captures feed, which is null when the row was bound through the
                // shorter overload.
                holder.footerLayout.setOnClickListener(new FeedExpandClickListener(this, feed));
            } else {
                holder.footerLayout.setVisibility(View.GONE);
            }
        } else {
            holder.footerLayout.setVisibility(View.GONE);
            if (needBottomSep) {
                holder.sepView.setVisibility(View.VISIBLE);
            }
        }

        // When showBottomLine is false, the bottom line keeps whatever visibility it had, whether
        // the row was newly inflated or recycled.
        if (showBottomLine) {
            if (position == getCount() - 1) {
                // 最后一个显示bottomLine
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }
        }

        // A new listener on every bind captures this row's item and host activity.
        convertView.setOnClickListener(new HuatiProductItemClickListener(this, item, thisActivity));

        // Edit mode pads the whole row by itemOffset on both sides, in addition to the container
        // padding set above.
        if (editMode) {
            convertView.setPadding(itemOffset, 0, itemOffset, 0);
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }

        return convertView;
    }

    class ProductViewHolder {
        LinearLayout arrowLayout;
        ImageView arrowIcon;

        ViewGroup container;

        CustomTextView titleText;
        TextView priceText;
        TextView commentText;
        ImageView makeupImage;
        RatingBar ratingBar;

        ShoppingCartLayout cartLayout;
        View sepView;
        LinearLayout footerLayout;
        View bottomLine;
    }
}
