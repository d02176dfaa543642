/*
 * Shows the ranked product list of one sub-list, with an optional header (title and TOP count) and
 * a footer that pages in more products. setData seeds the products, pageOffset and hasMore from a
 * SubListItem. The header and footer read that same subList, so setData has to run before they are
 * bound. A footer click goes to MakeupProductLoadMoreClickListener. showLoadingMore swaps the
 * footer to a progress bar and starts a LoadMoreTask, at most one at a time because loadingMore
 * guards it. The task appends to products, moves pageOffset and hasMore, and then calls the
 * OnLoadMoreListener.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.SubListItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.StringUtils;

import java.util.List;

/**
 * 单个专题的产品列表
 * 
 */
public class MakeupProductAdapter extends MeilaBaseAdapter {
    /**
     * Shared with LoadMoreTask, which reads its slug and writes has_more. The footer text is
     * chosen from has_more here.
     */
    SubListItem subList;
    List<Product> products;
    /**
     * LoadMoreTask calls it after every page attempt, whether the page arrived or not.
     */
    OnLoadMoreListener loadMoreListener;

    private boolean hasHeader = false;
    /**
     * Drives isNeedFooter. LoadMoreTask keeps it in step with subList.has_more.
     */
    boolean hasMore = false;
    BaseActivityGroup activity;
    private BitmapManager imageLoader;
    /**
     * Sent as the offset of the next page request. It starts at the size of the first product
     * list.
     */
    int pageOffset; // 加载下一页的offset
    /**
     * True while a LoadMoreTask is running, so further footer clicks start nothing.
     */
    boolean loadingMore = false;

    public MakeupProductAdapter(BaseActivityGroup act) {
        super();
        activity = act;
        imageLoader = new BitmapManager(activity);
    }

    public void setCallback(OnLoadMoreListener callback) {
        this.loadMoreListener = callback;
    }

    /**
     * subItem must be non-null. A non-empty des turns the header on, and nothing here turns it
     * off. A null or empty product list keeps the previous products, offset and hasMore. For
     * example, 20 products with has_more true give pageOffset 20 and a footer.
     */
    public void setData(SubListItem subItem) {
        subList = subItem;
        if (!TextUtils.isEmpty(subItem.des)) {
            hasHeader = true;
        }

        if (subItem.products != null && subItem.products.size() > 0) {
            this.products = subItem.products;
            pageOffset = products.size();
            hasMore = subItem.has_more;
        }
    }

    /**
     * Replaces the list without changing pageOffset or hasMore.
     */
    public void setDataList(List<Product> list) {
        this.products = list;
    }

    public List<Product> getDataList() {
        return this.products;
    }

    /**
     * Appends in place to the current list. When there is no list yet, it adopts the given list
     * instead.
     */
    public void addDataListAll(List<Product> list) {
        if (this.products == null) {
            setDataList(list);
        }
        else {
            this.products.addAll(list);
        }
    }

    public void clearDataList() {
        if (this.products != null) {
            this.products.clear();
        }
    }

    public boolean isNeedHeader() {
        return hasHeader;
    }

    @Override
    public boolean isNeedFooter() {
        return hasMore;
    }

    public void setIsNeedFooter(boolean need) {
        hasMore = need;
    }

    public void setIsNeedHeader(boolean need) {
        hasHeader = need;
    }

    @Override
    public View getHeaderView(View v) {
        ProductViewHolder holder;
        // Reuses v only when it is the header layout. Any other view, such as a product row, is
        // replaced by a fresh inflate.
        if (v == null || v.getId() != R.id.makeup_list_header_layout) {
            v = View.inflate(activity, R.layout.makeup_list_header_layout, null);

            holder = new ProductViewHolder();
            holder.headerLayout = (LinearLayout) v.findViewById(R.id.ll_header);
            holder.headerTitleView = (TextView) v.findViewById(R.id.header_tv_title);
            holder.headerCountView = (TextView) v.findViewById(R.id.header_tv_count);
            v.setTag(holder);
        }
        else {
            holder = (ProductViewHolder) v.getTag();
        }

        if (!TextUtils.isEmpty(subList.title)) {
            holder.headerTitleView.setVisibility(View.VISIBLE);
            holder.headerTitleView.setText(subList.title);
        }
        else {
            holder.headerTitleView.setVisibility(View.GONE);
        }

        // A count of 10 shows "TOP10". A count of zero or below hides the label.
        if (subList.top_count > 0) {
            holder.headerCountView.setVisibility(View.VISIBLE);
            holder.headerCountView.setText("TOP" + String.valueOf(subList.top_count));
        }
        else {
            holder.headerCountView.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public View getFooterView(View v) {
        // Only a footer-layout view is reused. Anything else is inflated again.
        if (v == null || v.getId() != R.id.click_to_load_footer_layout) {
            v = View.inflate(activity, R.layout.click_to_load_footer_layout, null);
        }

        v.findViewById(R.id.top_sep).setVisibility(View.VISIBLE);

        TextView textView = (TextView) v.findViewById(R.id.pull_to_refresh_text);
        ImageView arrowView = (ImageView) v.findViewById(R.id.iv_arrow_down);
        ProgressBar pb = (ProgressBar) v.findViewById(R.id.pull_to_refresh_progress);
        // Each bind resets the footer to text and arrow visible with the progress bar hidden. This
        // undoes the state that showLoadingMore leaves.
        textView.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        v.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // The text is chosen from subList.has_more, not hasMore. When it is false, any click
        // listener left on a recycled footer is removed.
        if (!subList.has_more) {
            textView.setText(R.string.load_all_complete);
            v.setOnClickListener(null);
        }
        else {
            // 还有下一页数据，设置可点击
            textView.setText(R.string.read_more);
            // The listener gets this footer's own progress, text and arrow views, so the loading
            // state appears on this footer.
            v.setOnClickListener(new MakeupProductLoadMoreClickListener(this, pb, textView, arrowView));
        }

        return v;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not looked up through getItem. getView reads products directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        // A recycled header or footer has a different id, so a new product row is inflated for it.
        if (convertView == null || convertView.getId() != R.id.item_makeup_list_layout) {
            convertView = View.inflate(activity, R.layout.item_makeup_list_layout, null);

            holder = new ProductViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.introView = (TextView) convertView.findViewById(R.id.tv_intro);
            holder.productImage = (ImageView) convertView.findViewById(R.id.iv_makeup);
            holder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_list_rank);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.star);
            holder.divider = convertView.findViewById(R.id.v_bottom_divide);
            convertView.setTag(holder);
        }
        else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        Product product = products.get(position);
        if (product != null) {
            // Positions 0 to 4 get rank badges 01 to 05 in order. Position 5 and beyond hide the
            // badge.
            switch (position) {
                case 0:
                    holder.rankIcon.setVisibility(View.VISIBLE);
                    holder.rankIcon.setImageResource(R.drawable.icon_top_tag_01);
                    break;
                case 1:
                    holder.rankIcon.setVisibility(View.VISIBLE);
                    holder.rankIcon.setImageResource(R.drawable.icon_top_tag_02);
                    break;
                case 2:
                    holder.rankIcon.setVisibility(View.VISIBLE);
                    holder.rankIcon.setImageResource(R.drawable.icon_top_tag_03);
                    break;
                case 3:
                    holder.rankIcon.setVisibility(View.VISIBLE);
                    holder.rankIcon.setImageResource(R.drawable.icon_top_tag_04);
                    break;
                case 4:
                    holder.rankIcon.setVisibility(View.VISIBLE);
                    holder.rankIcon.setImageResource(R.drawable.icon_top_tag_05);
                    break;
                default:
                    holder.rankIcon.setVisibility(View.GONE);
            }

            // setting data
            if (!TextUtils.isEmpty(product.short_name)) {
                holder.titleView.setText(product.short_name);
            }

            if (!TextUtils.isEmpty(product.special)) {
                holder.introView.setVisibility(View.VISIBLE);
                holder.introView.setText(product.special);
            }
            else {
                holder.introView.setVisibility(View.GONE);
            }

            // price
            holder.priceView.setText("");
            // The price text was cleared just above, so a recycled row shows no price unless this
            // one parses above zero. Text that is not a number makes Double.parseDouble throw
            // NumberFormatException. For example, "129.00" parses to 129.0 and shows the label,
            // the currency sign and the StringUtils format of 129.0.
            if (!TextUtils.isEmpty(product.price)) {
                double price = Double.parseDouble(product.price);
                if (price > 0) {
                    String priceString = activity.getResources().getString(R.string.search_result_product_price);
                    priceString += activity.getResources().getString(R.string.rmb_sign)
                            + StringUtils.getFloatString(price);
                    holder.priceView.setText(priceString);
                }
            }

            // star
            if (product.ext != null) {
                // A rating is shown only when ext is present, using formatStar() cast to float.
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating((float) product.ext.formatStar());
            }
            else {
                holder.ratingBar.setVisibility(View.GONE);
            }

            // image
            if (!TextUtils.isEmpty(product.banner_thumb)) {
                // Load events go to the activity's eventListener. An empty URL clears the image,
                // so a recycled row drops the previous picture.
                imageLoader.loadBitmap(holder.productImage, product.banner_thumb, activity.eventListener, null);
            } else {
                holder.productImage.setImageDrawable(null);
            }

            // 是否显示下分割线
            if (position == getCount() - 1) {
                // The last row hides its bottom divider: with 10 products, only position 9.
                holder.divider.setVisibility(View.GONE);
            }
            else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        // The row click goes to MakeupProductClickListener with this position's product, which may
        // be null.
        convertView.setOnClickListener(new MakeupProductClickListener(this, product));
        return convertView;
    }

    /**
     * Null views are skipped. The method always calls loadNextPage, which ignores the call while a
     * page is already loading.
     */
    final void showLoadingMore(ProgressBar arrowPb, TextView textView, ImageView arrowView) {
        if (arrowPb != null) {
            arrowPb.setVisibility(View.VISIBLE);
        }
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        if (arrowView != null) {
            arrowView.setVisibility(View.GONE);
        }

        loadNextPage();
    }

    /**
     * load next page
     */
    private void loadNextPage() {
        // LoadMoreTask clears this flag after its result is handled, which re-enables loading.
        if (loadingMore) {
            return;
        }

        // The flag is set before execute, so a second click on the main thread sees it at once.
        loadingMore = true;
        new LoadMoreTask(this).execute();

    }

    /**
     * Invoked from LoadMoreTask's onPostExecute, so it runs on the main thread after each page
     * attempt.
     */
    public interface OnLoadMoreListener {
        public void onLoadMoreCompleted();
    }

    /**
     * One holder type serves both product rows and the header; each fills only its own fields.
     */
    class ProductViewHolder {
        ImageView productImage;
        TextView titleView;
        TextView priceView;
        TextView introView;
        ImageView rankIcon;
        RatingBar ratingBar;
        LinearLayout headerLayout;
        TextView headerTitleView;
        TextView headerCountView;
        View divider;
    }
}
