/*
 * Builds one ware card from a WareItem. It inflates the layout, picks a stroked or white
 * background, loads the first image, fills in the title, the prices and up to two activity texts,
 * and wires the cart icon and the whole card to separate click listeners. Views are only ever
 * switched to VISIBLE here, so a field with no data keeps the visibility it was inflated with.
 * getWareState separately maps a ware to a numeric state code.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.WareActivityInfo;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;

import java.util.List;

/**
 * 构造商品详情View
 */
public class WareViewBuilder {

    /**
     * @param context 上下文
     * @param wareItem 商品数据对象
     * @param showStroke 是否显示描边背景
     */
    public static View getView(Activity context, WareItem wareItem, boolean showStroke, boolean isEditable) {
        // A null context or ware yields null instead of a view, so callers must handle a missing
        // card.
        if (context == null) {
            return null;
        }
        if (wareItem == null) {
            return null;
        }
        // The layout is inflated with a null parent, so the caller attaches the view and the root
        // layout params in the XML are not applied.
        View v = context.getLayoutInflater().inflate(R.layout.item_ware_of_huati, null);
        if (showStroke) {
            v.setBackgroundResource(R.drawable.stroke_f7);
        } else {
            v.setBackgroundResource(R.color.white);
        }
        // A new BitmapManager is made for each card. The image callback applies a loaded bitmap
        // only while the view's tag still equals its URL.
        BitmapManager bitmapManager = new BitmapManager(context);
        BitmapCoder.ImageCallback imgCallback = new TagCheckImageListener();
        View.OnClickListener detailListener = new WareDetailClickListener(context, wareItem);
        // 1.查找控件
        ImageView iv = (ImageView) v.findViewById(R.id.iv_ware);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_ware_title);
        TextView tv_price = (TextView) v.findViewById(R.id.tv_ware_price);
        TextView tv_org_price = (TextView) v.findViewById(R.id.tv_ware_origin);
        LinearLayout ll_act_group = (LinearLayout) v.findViewById(R.id.ll_act_group);
        TextView tv_act_1 = (TextView) v.findViewById(R.id.tv_act_1);
        TextView tv_act_2 = (TextView) v.findViewById(R.id.tv_act_2);

        ImageView iv_shopping_cart = (ImageView) v.findViewById(R.id.iv_cart_buy);

        // 1.给TextView划线
        tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 2.给值
        if (wareItem.imgs != null && wareItem.imgs.size() > 0) {
            // Only the first image is loaded, using its img4 URL; a null first entry leaves the
            // image view untouched.
            ImgItem item = wareItem.imgs.get(0);
            if (item != null) {
                bitmapManager.loadBitmap(iv, item.img4, imgCallback, null);
            }
        }
        if (!TextUtils.isEmpty(wareItem.name)) {
            tv_title.setVisibility(View.VISIBLE);
            TextHelper.setText(tv_title, wareItem.name, context);
        }


        // A price of zero or less leaves its view as inflated. The same holds for the
        // struck-through original price below.
        if (wareItem.price > 0) {
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText(formatPrice(wareItem.price));
        }
        if (wareItem.org_price > 0) {
            tv_org_price.setVisibility(View.VISIBLE);
            tv_org_price.setText(formatPrice(wareItem.org_price));
        }

        // 商品的活动 有值就显示
        List<WareActivityInfo> activityList = wareItem.activity_info;
        // Only the first two activities are used; a null entry or an empty title leaves that text
        // view unchanged.
        if (activityList != null && activityList.size() > 0) {
            ll_act_group.setVisibility(View.VISIBLE);

            ll_act_group.setVisibility(View.VISIBLE);

            if (activityList.get(0) != null) {
                // 显示第一个活动
                setActivityText(tv_act_1, activityList.get(0));
            }
            if (activityList.size() > 1) {
                if (activityList.get(1) != null) {
                    // 显示第二个活动
                    setActivityText(tv_act_2, activityList.get(1));
                }
            }
        }

        // The cart icon gets its own listener, so tapping it opens the cart, while a tap anywhere
        // else on the card opens the detail page.
        iv_shopping_cart.setOnClickListener(new ShoppingCartClickListener(wareItem, context));

        // 3.给布局添加点击事件
        v.setOnClickListener(detailListener);

        return v;
    }

    /**
     * 根据 价格 显示
     */
    private static String formatPrice(double price) {
        // Whole amounts print without decimals and all others with two. For example, 12.0 becomes
        // the string "12.0", which matches and gives "￥12", while 12.5 does not match and gives
        // "￥12.50".
        if (String.valueOf(price).matches("\\d+.0+$")) {
            return String.format("￥%d", (int) price);
        }
        return String.format("￥%.2f", price);
    }

    /**
     * 获取商品的状态
     */
    public static int getWareState(WareItem wareItem) {
        // The codes are 1 for normal (also returned for null), 2 for sold out when left_count is
        // zero or less, and 3 for off sale. Sold out is checked first, so a ware that is both sold
        // out and off sale returns 2.
        if (wareItem == null) {
            return 1;
        }
        // 已售罄
        if (wareItem.left_count <= 0) {
            return 2;
        }
        // 已下架
        if (!wareItem.onsale_status) {
            return 3;
        }
        return 1;
    }


    // 设置活动 活动文本
    private static void setActivityText(TextView textView, WareActivityInfo item) {
        // A null item or an empty title leaves the text view's existing text.
        if (item != null && !TextUtils.isEmpty(item.title)) {
            String activity_text = item.title;
            textView.setText(activity_text);
        }
    }
}
