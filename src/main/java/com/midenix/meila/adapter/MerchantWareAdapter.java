/*
 * Lists the merchant wares for one product, with a header and footer supplied through the
 * MeilaBaseAdapter hooks. When there are more than two wares, only two rows show until the footer
 * is clicked. The click flips expanded and calls callBack.onClickMore; getCount reads expanded, so
 * the next redraw shows two rows or all of them. A click on a row opens its jump target, and a
 * click on the cart button starts ShoppingCartActivity. Both report to callBack.onClickView.
 * Bitmaps load through the BitmapManager the caller passes in.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.MerchantWareInfo;
import com.midenix.meila.bean.Product;
import com.midenix.meila.image.BitmapCoder.ImageCallback;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mbuy.ShoppingCartActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.CustomTextView;

import java.util.List;

public class MerchantWareAdapter extends MeilaBaseAdapter {

    final String tagName = getClass().getSimpleName();
    private List<MerchantWareInfo> merchantWares;
    Product product;
    Context context;
    private BitmapManager imageLoader;
    /**
     * True when there are more than two wares, which enables the collapsed view and the footer's
     * expand control.
     */
    private boolean hasMore = false;// 是否有更多沐丽商售卖
    /**
     * Toggled by the footer and reset to false whenever a new list is set.
     */
    boolean expanded = false;// 是否全展开

    public MerchantWareAdapter(Context context, BitmapManager imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Stores the whole Product; only its slug is read, in the add-to-cart statistics call.
     */
    public void setProductSlug(Product product) {
        this.product = product;
    }

    /**
     * A new list always starts collapsed. For example, 5 wares set hasMore to true, while 2 wares
     * leave it false.
     */
    public void setMeilaMerchantDataList(List<MerchantWareInfo> list) {
        merchantWares = list;
        expanded = false;
        if (merchantWares != null && merchantWares.size() > 2) {
            setHasMore(true);
        } else {
            setHasMore(false);
        }
    }

    public void setHasMore(boolean has) {
        hasMore = has;
    }

    @Override
    public int getCount() {
        // With 5 wares, this returns 2 while collapsed and 5 once expanded. A null list gives 0.
        int ret = 0;
        if (merchantWares != null) {
            ret = merchantWares.size();
        }

        if (hasMore && !expanded) {
            ret = Math.min(ret, 2);
        }

        return ret;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the ware.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Relies on position being below getCount, which also means the list is non-null.
        MerchantWareInfo merchantWare = merchantWares.get(position);

        return getMeilaMerchantItemView(position, convertView, merchantWare);
    }

    @Override
    public boolean isNeedHeader() {
        // Header and footer appear only when there is at least one row to show.
        return getCount() > 0;
    }

    @Override
    public boolean isNeedFooter() {
        return getCount() > 0;
    }

    @Override
    public View getHeaderView(View convertView) {
        // Always inflates a fresh header and ignores convertView. With 5 wares the title reads the
        // ware_on_sale string followed by (5); with 2 or fewer it has no count.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_product_meila_onsale_title, null);
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        if (merchantWares != null && merchantWares.size() > 2) {
            tv.setText(context.getResources().getString(R.string.ware_on_sale) + "(" + merchantWares.size() + ")");
        } else {
            tv.setText(context.getResources().getString(R.string.ware_on_sale));
        }

        return convertView;
    }

    @Override
    public View getFooterView(View convertView) {
        // Reuses the footer view only when its root id matches the footer layout.
        if (convertView == null || convertView.getId() != R.id.item_product_meila_onsale_footer) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_meila_onsale_footer, null);
        }
        LinearLayout ll_more = (LinearLayout) convertView.findViewById(R.id.ll_more);
        TextView tvProductIngredients = (TextView) convertView.findViewById(R.id.tv_product_ingredients);
        ImageView ivRight = (ImageView) convertView.findViewById(R.id.iv_right);
        ImageView ivMore = (ImageView) convertView.findViewById(R.id.iv_more);
        // The visibility of ll_more set here is overwritten by the hasMore block below, so only
        // hasMore decides it.
        ll_more.setVisibility(View.VISIBLE);
        tvProductIngredients.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        ivMore.setVisibility(View.VISIBLE);
        // The up arrow shows when the list is expanded and the down arrow when it is collapsed.
        if(expanded){
        	ivMore.setBackgroundResource(R.drawable.video_icon_arrow_up);
        }else{
        	ivMore.setBackgroundResource(R.drawable.feed_icon_arrow_down);
        }
        // The whole footer gets a new toggle listener on each bind, whatever hasMore is.
        convertView.setOnClickListener(new MoreToggleClickListener());
        
        View sp1 = convertView.findViewById(R.id.sp1);
        if(hasMore){
        	sp1.setVisibility(View.VISIBLE);
        	ll_more.setVisibility(View.VISIBLE);
        }else{
        	sp1.setVisibility(View.GONE);
        	ll_more.setVisibility(View.GONE);
        }
        return convertView;
    }
	
	class MoreToggleClickListener implements OnClickListener{
		@Override
        public void onClick(View v) {
			// Does not notify the adapter itself; the new row count appears only when the list is
			// redrawn.
			expanded = !expanded;
			if (callBack != null) {
				callBack.onClickMore();
			}
		}
	}

    public View getMeilaMerchantItemView(int position, View convertView, MerchantWareInfo merchantWare) {
        MerchantItemHolder holder = null;
        // Reuses a row only when its root id matches the item layout; otherwise it builds a new
        // holder.
        if (convertView == null || convertView.getId() != R.id.item_ware_onsale_list_layout) {
            convertView = View.inflate(context, R.layout.item_ware_onsale_list_layout, null);
            holder = new MerchantItemHolder();
            holder.wareImage = (ImageView) convertView.findViewById(R.id.iv_ware);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.buyerCountText = (TextView) convertView.findViewById(R.id.tv_buyer_count);
            holder.fromWhereText = (TextView) convertView.findViewById(R.id.tv_from_where);
            holder.wareNameText = (CustomTextView) convertView.findViewById(R.id.tv_ware_name);
            holder.wareNameText.setEllipsis("");
            holder.lastDivider = convertView.findViewById(R.id.last_divider);
            holder.cartButton = (ImageView) convertView.findViewById(R.id.iv_cart_buy);
            convertView.setTag(holder);
        } else {
            holder = (MerchantItemHolder) convertView.getTag();
        }

        if (merchantWare != null) {
            // An empty ware_img clears the bitmap, so a recycled row shows no stale image.
            if (!TextUtils.isEmpty(merchantWare.ware_img)) {
                imageLoader.loadBitmap(holder.wareImage, merchantWare.ware_img, imageLoadListener, null);
            } else {
                holder.wareImage.setImageBitmap(null);
            }

            // 商品头部总的销量
            holder.buyerCountText.setText(merchantWare.sold_count_text);

            if (!TextUtils.isEmpty(merchantWare.ware_name)) {
                holder.wareNameText.setCustomText(merchantWare.ware_name);
            } else {
                holder.wareNameText.setCustomText("");
            }
            // With no original price, the price line is cleared so a recycled row keeps no old
            // text.
            if (merchantWare.org_price > 0.0) {
                // setFlags replaces all paint flags with strike-through alone.
                holder.fromWhereText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.fromWhereText.setText("￥" + StringUtils.getFloatString(merchantWare.org_price));
            } else {
                holder.fromWhereText.setText("");
            }

            // Only wares with stock get a cart listener. Otherwise the button shows the disabled
            // image and has its clickability turned off, while any listener from an earlier bind
            // stays attached.
            if (merchantWare.left_count > 0) {
                holder.cartButton.setImageResource(R.drawable.buy_btn_cart_normal);
                holder.cartButton.setClickable(true);
                holder.cartButton.setOnClickListener(new AddToCartClickListener(merchantWare));
            } else {
                holder.cartButton.setImageResource(R.drawable.buy_btn_cart_disable);
                holder.cartButton.setClickable(false);
            }

            holder.priceText.setText(StringUtils.getFloatString(merchantWare.ware_price));
            convertView.setOnClickListener(new MerchantWareClickListener(merchantWare));

            // Hides the divider on the last visible row. For example, when 5 wares are collapsed,
            // position 1 is last.
            if (position == getCount() - 1) {
                holder.lastDivider.setVisibility(View.GONE);
            } else {
                holder.lastDivider.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

	/**
	 * Jumps only when jump_label is non-empty and casts context to Activity for the jump.
	 * onClickView is called either way.
	 */
	class MerchantWareClickListener implements OnClickListener{
		private MerchantWareInfo merchantWare;
		public MerchantWareClickListener(MerchantWareInfo merchantWare){
			this.merchantWare = merchantWare;
		}
		
		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(merchantWare.jump_label)) {
            	StatFunctions.log_click_productdetailv4_ware();
                MeilaJump.jump((Activity) context, merchantWare.jump_data, merchantWare.jump_label);
            }
			
			 if(callBack!=null){
				 callBack.onClickView();
			 }
		}
	}
	
	class AddToCartClickListener implements OnClickListener{		
		private MerchantWareInfo merchantWare;
		public AddToCartClickListener(MerchantWareInfo merchantWare){
			this.merchantWare = merchantWare;				
		}

		@Override
		public void onClick(View v) {
			try
            {
				// A null product is logged with an empty slug. Any exception from the statistics
				// call is logged and does not stop the cart from opening.
				StatFunctions.log_click_productdetailv5_addcart(product==null?"":product.slug, merchantWare.slug);
            }
            catch(Exception e)
            {
            	LogUtil.d(tagName, e.getMessage());
            }
			
			if (callBack != null) {
				callBack.onClickView();
			}

			// Starts the cart screen from the stored context, passing the ware's slug and jump
			// fields.
			context.startActivity(ShoppingCartActivity.getStartActIntent(context, merchantWare.slug, merchantWare.jump_label, merchantWare.jump_data));
		}
	}
	
    public class MerchantItemHolder {
        public ImageView wareImage;
        public TextView buyerCountText;
        public CustomTextView wareNameText;
        public TextView priceText;
        public TextView fromWhereText;
        public View lastDivider;
        public ImageView cartButton;
    }

    /**
     * Sets any non-null bitmap on the view without comparing the URL to the view's tag.
     */
    private ImageCallback imageLoadListener = new ImageCallback() {
        @Override
        public void imageLoad(View imageView, Bitmap bitmap, String url) {
            if (bitmap != null) {
                ((ImageView) imageView).setImageBitmap(bitmap);
            }
        }
    };

    /**
     * Implemented by the host to react to the footer toggle (onClickMore) and to row or cart
     * clicks (onClickView).
     */
    public interface MerchantWareCallback {
        public void onClickMore();

        public void onClickView();
    }

    /**
     * May stay null; each call site checks it first.
     */
    MerchantWareCallback callBack;

    public void setCallBack(MerchantWareCallback callBack) {
        this.callBack = callBack;
    }
}
