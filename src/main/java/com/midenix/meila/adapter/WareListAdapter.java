/*
 * Renders ware rows, either as a list adapter or for callers that invoke getItemView directly.
 * Each row shows a title, seller nickname, first image, current and struck-through original price,
 * sold count, cart button and sold-out mark, and the flags set beforehand decide whether the cart
 * button, arrow icon and expand footer appear. The callback and stat values stored here are read
 * by the row, cart and footer click listeners at click time, so changing them also affects rows
 * already shown.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.ProductsInHomeFeed;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.TextViewUtils;
import com.midenix.meila.util.ViewLayoutUtils;
import com.midenix.meila.widget.CustomTextView;

import java.util.List;

public class WareListAdapter extends BaseAdapter {
    public final String logTag = getClass().getSimpleName();
    private List<WareItem> wareList;
    /**
     * One image loader per adapter, shared by all rows.
     */
    private BitmapManager imageLoader = new BitmapManager();
    private boolean footerEnabled = false;
    private boolean shoppingCartDisabled = false;
    private boolean arrowIconDisabled = false;
    private Activity activity;
    /**
     * Package-visible so the click listeners can read it at click time; when null, the row and
     * cart listeners skip reporting but still navigate, while the footer listener does nothing.
     */
    OnWareActionListener callback;
    /**
     * The row at showCount - 1 is treated as the last one: it gets the footer and loses its
     * separator. With the default 0 no row matches, so every row shows a separator and none shows
     * the footer.
     */
    private int showCount;

    // 统计参数
    String statSource;
    String statPage;
    String statPosition;

    public interface OnWareActionListener {
        public void onAddCart(String slug, String statSource, String jumpLabel, String jumpData);

        public void onJumpReport(String slug, String statSource, String statPage, String statPosition);

        public void onLoadMoreCompleted(ProductsInHomeFeed feed);
    }

    public void setShoppingCarDisable(boolean disable) {
        shoppingCartDisabled = disable;
    }
    public void setArrawIconDisable(boolean disable) {
        arrowIconDisabled = disable;
    }

    public void setCallback(OnWareActionListener callback) {
        this.callback = callback;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public WareListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stored by reference, not copied; null gives zero rows.
     */
    public void setDataList(List<WareItem> list) {
        wareList = list;
    }

    public void setIsNeedFooter(boolean isFlag) {
        footerEnabled = isFlag;
    }

    public boolean getIsNeedFooter() {
        return footerEnabled;
    }
    /**
     * Sets the source, page and position that the click listeners pass to statistics and the
     * callback; they stay null until set.
     */
    public void setClickStatRes(String source,String page,String position){
    	this.statSource=source;
    	this.statPage=page;
    	this.statPosition=position;
    }

    @Override
    public int getCount() {
        return wareList == null ? 0 : wareList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null element still gets a row view, inflated when no recycled view was offered, with
        // no ware data bound.
        WareItem wareItem = wareList.get(position);
        return getItemView(activity, position, convertView, parent, wareItem, null);
    }

    public View getItemView(final Activity activity, int position, View convertView, ViewGroup parent, WareItem wareItem, ProductsInHomeFeed feed) {
        return getItemView(activity,position,convertView,parent,wareItem,feed,false);
    }

    public View getItemView(final Activity activity, int position, View convertView, ViewGroup parent, WareItem wareItem, ProductsInHomeFeed feed, boolean isHideSeparator) {
        return getItemView(activity,position,convertView,parent,wareItem,feed,isHideSeparator,false);
    }

    /**
     * Binds one ware row. isHideSeparator removes the separator and makes the content background
     * transparent; isAddBottomLine shows the bottom line and sets the separator height from a
     * dimension resource. Both flags also hide the arrow bar.
     */
    public View getItemView(final Activity activity, int position, View convertView, ViewGroup parent, WareItem wareItem, ProductsInHomeFeed feed, boolean isHideSeparator, boolean isAddBottomLine) {
        View view = convertView;
        final WareViewHolder holder;

        // A recycled view is reused only when it carries the ware layout's id; any other view
        // passed in is ignored and a fresh row is inflated.
        if (view != null && view.getId() == R.id.item_ware_of_feed) {
            holder = (WareViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_ware_of_feed, parent, false);
            holder = new WareViewHolder();
            holder.arrowLayout = (LinearLayout) view.findViewById(R.id.ll_arrow_layout);
            holder.wareContent = (LinearLayout) view.findViewById(R.id.ware_content);
            holder.wareImage = (ImageView) view.findViewById(R.id.iv_ware);
            holder.arrowIcon=(ImageView)view.findViewById(R.id.arraw_icon);
            holder.soldOutIcon = (ImageView) view.findViewById(R.id.iv_sold_out);
            holder.cartBuyIcon = (ImageView) view.findViewById(R.id.iv_cart_buy);
            holder.titleView = (CustomTextView) view.findViewById(R.id.tv_ware_title);
            holder.fromView = (TextView) view.findViewById(R.id.tv_ware_from);
            holder.priceView = (TextView) view.findViewById(R.id.tv_ware_price);
            holder.originPriceView = (TextView) view.findViewById(R.id.tv_ware_origin);
            holder.soldCountView = (TextView) view.findViewById(R.id.tv_sold_count);
            holder.separator = view.findViewById(R.id.view_sep);
            holder.footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer_layout);
            holder.bottomLine=view.findViewById(R.id.view_bottom_line);

            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, done
            // once per inflated view.
            holder.originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG); // 删除线

            view.setTag(holder);
        }

        // Either flag suppresses the bar even at position 0.
        if (position == 0 && !isHideSeparator && !isAddBottomLine){ // 仅第一个元素显示箭头栏
            holder.arrowLayout.setVisibility(View.VISIBLE);
        } else {
            holder.arrowLayout.setVisibility(View.GONE);
        }

        if(arrowIconDisabled){//是否隐藏箭头
        	holder.arrowIcon.setVisibility(View.GONE);
        }else{
        	holder.arrowIcon.setVisibility(View.VISIBLE);
        }

        // Every visibility here is set on both branches, since a recycled view keeps whatever its
        // last row showed.
        if (isAddBottomLine){
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        // A null item skips all binding below, so a recycled view keeps its old content and
        // listeners; likewise an empty name leaves the old title and a missing image leaves the
        // old picture.
        if (wareItem != null) {
            if (!TextUtils.isEmpty(wareItem.name))
                holder.titleView.setCustomText(wareItem.name);
            // No seller, no seller user, or an empty nickname all clear the line.
            if(wareItem.seller!=null && wareItem.seller.user != null){
            	User uitem=wareItem.seller.user;
            	if (!StringUtils.isEmpty(uitem.nickname)) {
                    holder.fromView.setText("来自“");
                    TextHelper.setText(holder.fromView, uitem.nickname, activity, true);
                    holder.fromView.append("”");
            	}else{
            		holder.fromView.setText("");
            	}
            }else{
            	holder.fromView.setText("");
            }

            if ((wareItem.imgs != null) && (wareItem.imgs.size() > 0)) {
                ImgItem ii = wareItem.imgs.get(0);
                if (ii != null){
                    if (!StringUtils.isEmpty(ii.img3)) {
                        imageLoader.loadBitmap(holder.wareImage, ii.img3, null, null);
                    }
                }
            }

            // The currency sign from resources is put in front of both prices.
            String rmb = activity.getResources().getString(R.string.rmb_sign);
            // A price of zero or below shows nothing rather than a zero amount; the original price
            // below follows the same rule.
            if (wareItem.price > 0) {
                String tmp = rmb + StringUtils.getFloatString(wareItem.price);

                holder.priceView.setText(tmp);
                
                // The sign was prepended, so indexOf returns 0; that start and the sign's length
                // are passed to TextViewUtils.setTextSize with a 0.87 factor.
                int startIndex=tmp.indexOf(rmb);
                TextViewUtils.setTextSize(holder.priceView,startIndex,rmb.length(),0.87f);
            }else{
            	holder.priceView.setText("");
            }

            if (wareItem.org_price > 0) {
                String tmp = rmb + StringUtils.getFloatString(wareItem.org_price);
                holder.originPriceView.setText(tmp);
            } else {
                holder.originPriceView.setText("");
            }

            holder.soldCountView.setText(wareItem.sold_count_text);

            // With the cart enabled, a ware with stock gets the normal icon and an add-cart
            // listener; zero or negative stock shows the disabled icon and removes the listener,
            // so taps do nothing.
            if (shoppingCartDisabled){
                holder.cartBuyIcon.setVisibility(View.GONE);
            } else {
                holder.cartBuyIcon.setVisibility(View.VISIBLE);
                if (wareItem.left_count > 0) {
                    holder.cartBuyIcon.setImageResource(R.drawable.buy_btn_cart_normal);
                    holder.cartBuyIcon.setOnClickListener(new AddCartClickListener(this, wareItem, activity));
                } else {
                    holder.cartBuyIcon.setImageResource(R.drawable.buy_btn_cart_disable);
                    holder.cartBuyIcon.setOnClickListener(null);
                }
            }

            // Only exactly zero stock shows the sold-out mark; a negative left_count disables the
            // cart but shows no mark.
            if (wareItem.left_count == 0) {
                holder.soldOutIcon.setVisibility(View.VISIBLE);
            } else {
                holder.soldOutIcon.setVisibility(View.GONE);
            }

            // With showCount 5, position 4 is the last row: no separator and, if footerEnabled,
            // the expand footer bound to this feed.
            if (position == (showCount - 1)) {
                holder.separator.setVisibility(View.GONE);
                if (footerEnabled) {
                    holder.footerLayout.setVisibility(View.VISIBLE);
                    holder.footerLayout.setOnClickListener(new LoadMoreClickListener(this, feed));
                } else {
                    holder.footerLayout.setVisibility(View.GONE);
                }
            } else {
                holder.footerLayout.setVisibility(View.GONE);
                holder.separator.setVisibility(View.VISIBLE);
            }

            // Runs after the last-row step so it overrides the separator choice made there.
            if (isHideSeparator){
                holder.separator.setVisibility(View.GONE);
                holder.wareContent.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            }

            if (isAddBottomLine){ // 单个加底线 设置分割线距离为20
                ViewLayoutUtils.setHeight(holder.separator, activity.getResources().getDimensionPixelOffset(R.dimen.px_20_w750));
            }

            // The row listener is replaced on every bind so it carries this item.
            view.setOnClickListener(new WareClickListener(this, wareItem, activity));
        }

        return view;
    }

    /**
     * Child views of one ware row, looked up once at inflation and kept in the view's tag.
     */
    class WareViewHolder {
        LinearLayout arrowLayout, wareContent;
        ImageView wareImage,arrowIcon, soldOutIcon, cartBuyIcon;
        CustomTextView titleView;
        TextView fromView, priceView, originPriceView, soldCountView;
        View separator, bottomLine;
        LinearLayout footerLayout;
    }
}
