/*
 * Shows a product's full parameter table and its complete ingredient list on a single scrolling
 * screen. initHeaderView inflates a list header that holds attribute rows, the summary and the
 * ingredients title. The header is added before any adapter is set. bindAttributes fills the
 * attribute rows from the product, and the cosmetic's ingredients then replace the empty
 * placeholder adapter.
 */
package com.midenix.meila.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.IngredientsAdapter;
import com.midenix.meila.bean.Cosmetic;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductParcelable;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;

public class ProductIngredientsDetailActivity extends BaseActivityGroup {
    Product product;
    Bundle extras;

    TextView summaryTv;
    RelativeLayout summaryLayout;
    View ingredientsTitleLayout;
    private ListView listView;
    private IngredientsAdapter ingredientAdapter;
    private View headerView;
    private LinearLayout attrLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_ingredients_detail);

        View headerBar = findViewById(R.id.header);
        TextView titleTv = (TextView) headerBar.findViewById(R.id.title_tv);
        titleTv.setText(R.string.product_instruction_title);
        headerBar.findViewById(R.id.left_iv).setOnClickListener(new ProductIngredientsDetailBackClick(this));
        listView = (ListView) findViewById(R.id.product_ingredients_listview);
        listView.setVisibility(View.VISIBLE);
        // The header is added before the first setAdapter call, since ListView on older platform
        // versions accepts header views only before an adapter is set.
        initHeaderView();
        // An empty placeholder adapter lets the header appear even when the product has no
        // cosmetic or ingredient data.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1));
        extras = getIntent().getExtras();
        if (extras != null) {
            ProductParcelable productParcelable = extras.getParcelable("productParcelable");
            product = productParcelable.getProduct();
            // Attributes are bound before the cosmetic check, so the parameter table appears even
            // for products without ingredient data.
            bindAttributes();
            if (product != null && product.getCosmetic() != null) {
                Cosmetic cosmetic = product.getCosmetic();
                if (cosmetic.ingredients != null) {
                    // The ingredients title appears only for a non-empty list. The adapter,
                    // summary and tips are still set up when the list is empty.
                    if(cosmetic.ingredients.size()>0){
                        ingredientsTitleLayout.setVisibility(View.VISIBLE);
                    }
                    ingredientAdapter = new IngredientsAdapter(this, false, cosmetic.ingredients, ToastUtil.IsLongScreen(this));
                    listView.setAdapter(ingredientAdapter);
                    if (!TextUtils.isEmpty(cosmetic.summary)) {
                        summaryTv.setText(cosmetic.summary);
                        summaryLayout.setVisibility(View.VISIBLE);
                    } else {
                        summaryLayout.setVisibility(View.GONE);
                    }
                    TextView tipsView;
                    tipsView = (TextView) findViewById(R.id.product_ingredients_tips);
                    if (!TextUtils.isEmpty(cosmetic.tips)) {
                        // As on the summary screen, the literal text "null" counts as no tips.
                        if (!cosmetic.tips.equals("null")) {
                            tipsView.setText(String.format(getString(R.string.product_ingredients_tips), cosmetic.tips));
                        } else {
                            tipsView.setVisibility(View.GONE);
                        }
                    } else {
                        tipsView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Must run before listView.setAdapter and before bindAttributes, because both rely on the
     * header and on the attrLayout it provides.
     */
    public void initHeaderView() {
        headerView = LayoutInflater.from(currentActivity).inflate(R.layout.item_product_ingredients_detail_header, null);
        summaryTv = (TextView) headerView.findViewById(R.id.tv_summary);
        summaryLayout = (RelativeLayout) headerView.findViewById(R.id.layout_summary);
        ingredientsTitleLayout = headerView.findViewById(R.id.ll_ingredients_title_layout);
        attrLayout = (LinearLayout) headerView.findViewById(R.id.ll_attr_layout);
        listView.addHeaderView(headerView);
    }

    /**
     * Clears all parameter rows and reads the product from the intent again before rebuilding
     * them. Rows whose value ends up empty are dropped by addParameterRow.
     */
    private void bindAttributes() {
        attrLayout.removeAllViews();
        extras = getIntent().getExtras();
        if (extras != null) {
            ProductParcelable productParcelable = extras.getParcelable("productParcelable");
            product = productParcelable.getProduct();
            if (product != null) {
                if (product.getAttr() != null) {
                    String effects = "";
                    // Array items are joined with a full-width comma: {"a","b","c"} becomes
                    // "a，b，c". A null array gives "-" and still makes a row. An empty array gives
                    // "" and makes no row.
                    if (product.getAttr().getEffects() != null) {
                        for (int i = 0; i < product.getAttr().getEffects().length; i++) {
                            effects = effects + product.getAttr().getEffects()[i];
                            if (i < product.getAttr().getEffects().length - 1) {
                                effects = effects + "，";
                            }
                        }
                    } else {
                        effects = "-";
                    }
                    String person = "";
                    if (product.getAttr().getPerson() != null) {
                        for (int i = 0; i < product.getAttr().getPerson().length; i++) {
                            person = person + product.getAttr().getPerson()[i];
                            if (i < product.getAttr().getPerson().length - 1) {
                                person = person + "，";
                            }
                        }
                    } else {
                        person = "-";
                    }
                    LogUtil.d(tag, "mProduct.getAttr().brand_slug" + product.getAttr().brand_slug);
                    // The club verification icon, when present, appears only beside the brand row.
                    String icon_url = null;
                    if (product.club != null && !TextUtils.isEmpty(product.club.verify_icon)) {
                        icon_url = product.club.verify_icon;
                    }
                    // The brand value is highlighted and clickable only when both brand_slug and
                    // the brand name are non-empty. Otherwise it is a plain row, or no row if the
                    // brand is empty.
                    if (TextUtils.isEmpty(product.getAttr().brand_slug) || TextUtils.isEmpty(product.getAttr().getBrand())) {
                        addParameterRow(R.string.product_parameter_brand, product.getAttr().getBrand(), icon_url, false);
                    } else
                        addParameterRow(R.string.product_parameter_brand, product.getAttr().getBrand(), icon_url, true).setOnClickListener(new ProductIngredientsBrandClick(this));
                    addParameterRow(R.string.product_parameter_name, product.getAttr().getName(), null, false);
                    addParameterRow(R.string.product_parameter_country, product.getAttr().getLocation(), null, false);
                    addParameterRow(R.string.product_parameter_specification, product.getAttr().getScheme(), null, false);
                    addParameterRow(R.string.product_parameter_effect, effects, null, false);
                    addParameterRow(R.string.product_parameter_applicable, person, null, false);
                    addParameterRow(R.string.product_parameter_applicable_skin, product.getAttr().getSkinsString(), null, false);
                    // Shelf life is skipped when it is empty, "0" or "null"; a value of "24" is
                    // shown as "24个月".
                    String baozhi = product.getAttr().getShelfLife();
                    if (!TextUtils.isEmpty(baozhi) && !baozhi.equals("0") && !baozhi.equals("null"))
                        addParameterRow(R.string.product_parameter_baozhiqi, baozhi + "个月", null, false);
                    // Prices appear only when above zero and are formatted by
                    // StringUtils.getFloatString after a "￥" prefix.
                    double market_price = product.getAttr().getMarketPrice();
                    if (market_price > 0)
                        addParameterRow(R.string.product_parameter_market_price, "￥" + StringUtils.getFloatString(market_price), null, false);
                    double reference_price = product.getAttr().getPrice();
                    if (reference_price > 0)
                        addParameterRow(R.string.product_parameter_cankao_price, "￥" + StringUtils.getFloatString(reference_price), null, false);
                    // Food products get rows for storage condition and edible method. Other
                    // products get a usage row built from getContent.
                    if (product.isFood())
                        addParameterRow(R.string.product_storage_condition_title, product.storage_condition, null, false);
                    if (product.isFood())
                        addParameterRow(R.string.product_edible_method_title, product.edible_method, null, false);
                    else
                        addParameterRow(R.string.product_use_method_title, product.getContent(), null, false);//注意food没有这个

                }
            }
        }
    }

    /**
     * Inflates and appends one label/value row only when the value is non-empty, and returns its
     * value TextView, or null when nothing is added. A highlighted row gets the accent text color.
     * A non-empty url loads an icon into the row's image view; an empty url hides it.
     */
    private TextView addParameterRow(int labelResId, String value, String url, boolean highLight) {
        TextView valueTvTv = null;
        if (!TextUtils.isEmpty(value)) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_product_parameter, null);
            TextView labelTv = (TextView) view.findViewById(R.id.tv_name);
            valueTvTv = (TextView) view.findViewById(R.id.tv_value);
            ImageView imageView = (ImageView) view.findViewById(R.id.name_iv);

            labelTv.setText(labelResId);
            valueTvTv.setText(value);
            if (highLight) {
                valueTvTv.setTextColor(getResources().getColor(R.color.f94972));
            }
            if (TextUtils.isEmpty(url)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                activityHelper.loadBitmap(imageView, url, eventListener, null);
            }
            attrLayout.addView(view);
        }
        return valueTvTv;
    }

}
