/*
 * Builds a product's parameter table from the product passed in the intent, adding one inflated
 * row for each non-empty value. The table sits under a title that toggles an extra section.
 * fillParameters binds the views, clears the table and reads the parcel. It then joins the effects
 * and person arrays into comma-separated strings, decides whether the ingredients link shows, and
 * appends rows in a fixed order from brand to usage. A shared click listener calls back into
 * toggleMore and openIngredientsDetail, and the brand row gets its own listener when the brand has
 * a slug.
 */
package com.midenix.meila.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductParcelable;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;

/**
 * 产品参数
 *
 */
public class ProductParameterActivity extends BaseActivityGroup {
	private RelativeLayout titleLayout;
    private LinearLayout parameterLayout;
    public final String simpleClassName = getClass().getSimpleName();
    private LinearLayout moreLayout;
    private TextView ingredientsText;
    private View divider;
    private ImageView arrowIcon;
    /**
     * Starts false to match the GONE state that initViews gives the extra section.
     */
    private boolean expanded = false;

    Bundle extras;
    Product product;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_parameter);
		fillParameters();
	}

    /**
     * As a field initializer this runs at construction, before onCreate, so the listener exists
     * when initViews attaches it.
     */
    View.OnClickListener clickListener = new ProductParameterClickListener(this);

    final void toggleMore()
    {
        // Each call flips the state, so two taps return to the collapsed section with the down
        // arrow.
        expanded = !expanded;
        if (expanded)
        {
            moreLayout.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.arrow_up_blank);
        }
        else
        {
            moreLayout.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.arrow_down_blank);
        }
    }

	void openIngredientsDetail()
    {
        // Re-wraps the current product under the "productParcelable" key; product is null if the
        // intent carried no extras.
        Bundle bundle = new Bundle();
        bundle.putParcelable("productParcelable", new ProductParcelable(product));
        Intent intent = new Intent(currentActivity, ProductIngredientsDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setOnClickListener(clickListener);
        parameterLayout = (LinearLayout) findViewById(R.id.ll_parameter_layout);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        ingredientsText = (TextView) findViewById(R.id.tv_product_ingredients);
        ingredientsText.setOnClickListener(clickListener);
        moreLayout.setVisibility(View.GONE);
        divider = findViewById(R.id.sp);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
    }

    public void showIngredients() {
        // The link and its divider show only for a product with at least one cosmetic ingredient;
        // a null anywhere along product.cosmetic.ingredients hides both.
        if (null != product && null != product.cosmetic && null != product.cosmetic.ingredients && product.cosmetic.ingredients.size() > 0) {
            divider.setVisibility(View.VISIBLE);
            ingredientsText.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            ingredientsText.setVisibility(View.GONE);
        }
    }

    private void fillParameters() {
		initViews();
        // Clearing first keeps rows from stacking if this runs again.
        parameterLayout.removeAllViews();
		extras = getIntent().getExtras();
		if (null != extras) {
			product = ((ProductParcelable) extras
					.getParcelable("productParcelable")).getProduct();
			if (null != product && null != product.getAttr()) {
				// Effects {"A","B"} become "A，B", with the full-width comma placed only between
				// items. A null array gives "-", and an empty array gives an empty string, which
				// addParameterItem then skips.
				String effectsString = "";
                if (null != product.getAttr().getEffects()) {
                    for (int i = 0; i < product.getAttr().getEffects().length; i++) {
                        effectsString += product.getAttr().getEffects()[i];
                        if (i < product.getAttr().getEffects().length - 1) {
                            effectsString += "，";
                        }
                    }
                } else {
                    effectsString = "-";
                }
                // Built the same way from the person array.
                String forString = "";
                if (null != product.getAttr().getPerson()) {
                    for (int i = 0; i < product.getAttr().getPerson().length; i++) {
                        forString += product.getAttr().getPerson()[i];
                        if (i < product.getAttr().getPerson().length - 1) {
                            forString += "，";
                        }
                    }
                } else {
                    forString = "-";
                }
                showIngredients();
                TextView brandTextView = null;
                LogUtil.d(simpleClassName,"mProduct.getAttr().brand_slug" + product.getAttr().brand_slug);
                // A brand with a slug gets link colouring and a click listener. addParameterItem
                // returns null for an empty brand name, so the listener is set only on a real row.
                if (TextUtils.isEmpty(product.getAttr().brand_slug)) {
                    brandTextView = addParameterItem(R.string.product_parameter_brand, product.getAttr().getBrand(), null, false);
                } else {
                    brandTextView = addParameterItem(R.string.product_parameter_brand, product.getAttr().getBrand(), null, true);
                    if (null != brandTextView) {
                        brandTextView.setOnClickListener(new BrandClickListener(this));
                    }
                }
				addParameterItem(R.string.product_parameter_name, product.getAttr().getName(), null, false);
                addParameterItem(R.string.product_parameter_country, product.getAttr().getLocation(), null, false);
                addParameterItem(R.string.product_parameter_specification, product.getAttr().getScheme(), null, false);
                addParameterItem(R.string.product_parameter_effect, effectsString, null, false);
                addParameterItem(R.string.product_parameter_applicable, forString, null, false);
                addParameterItem(R.string.product_parameter_applicable_skin, product.getAttr().getSkinsString(), null, false);
                // Shelf life is shown in months only when it is non-empty and neither "0" nor
                // "null"; for example, "24" becomes "24个月".
                String shelfLife = product.getAttr().getShelfLife();
                if (!TextUtils.isEmpty(shelfLife) && !shelfLife.equals("0") && !shelfLife.equals("null")) {
                    addParameterItem(R.string.product_parameter_baozhiqi, shelfLife + "个月", null, false);
                }
                // Prices of 0 or below are left out; a price of 128.5 is formatted as "￥ 128.50".
                double marketPrice = product.getAttr().getMarketPrice();
                if (marketPrice > 0) {
                    addParameterItem(R.string.product_parameter_market_price, String.format("￥ %.2f", marketPrice), null, false);
                }
                double price = product.getAttr().getPrice();
                if (price > 0) {
                    addParameterItem(R.string.product_parameter_cankao_price, String.format("￥ %.2f", price), null, false);
                }
                // The usage row comes last and, like the others, is skipped when the content is
                // empty.
                addParameterItem(R.string.product_use_method_title, product.getContent(), null, false);
			}
		}
	}

    /**
     * Returns the value TextView so the caller can attach a listener, or null for an empty value,
     * in which case no row is added.
     */
    private TextView addParameterItem(int nameResId, String value, String iconUrl, boolean value_link) {
        TextView value_tv = null;
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.item_product_parameter, null);
        TextView name_tv = (TextView) contentView.findViewById(R.id.tv_name);
        value_tv = (TextView) contentView.findViewById(R.id.tv_value);
        ImageView name_iv = (ImageView) contentView.findViewById(R.id.name_iv);

        name_tv.setText(nameResId);
        value_tv.setText(value);
        // value_link only changes the text colour; any click handling is wired by the caller.
        if (value_link) {
            value_tv.setTextColor(getResources().getColor(R.color.color_986892));
        }

        // Every call in this class passes a null icon URL, so the icon stays hidden.
        if (TextUtils.isEmpty(iconUrl)) {
            name_iv.setVisibility(View.GONE);
        } else {
            name_iv.setVisibility(View.VISIBLE);
            activityHelper.loadBitmap(name_iv, iconUrl, eventListener, null);
        }

        // Rows appear in the order of the calls.
        parameterLayout.addView(contentView);
        return value_tv;
    }

}
