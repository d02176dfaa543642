/*
 * Shows a product's ingredients, one row each. A row holds the Chinese name, a safety-index icon
 * (or "-"), and a comma-joined list of effects. The constructor picks either a detail or a compact
 * row layout for the adapter's whole life. Rows are reused through a holder kept in the view tag.
 * getItem returns null, so callers read ingredients from their own list.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ProductIngredient;

import java.util.ArrayList;
import java.util.List;

public class IngredientsAdapter extends BaseAdapter {

    final String TAG = "IngredientsAdapter";
    private Context context;
    /**
     * Fixed at construction, so recycled views always come from the same layout as new ones.
     */
    private boolean detailMode;
    private boolean showSecurityIndex;
    private LayoutInflater inflater;
    private List<ProductIngredient> ingredients = new ArrayList<ProductIngredient>();
    IngredientHolder holder;

    public IngredientsAdapter(Context context,boolean detailMode, List<ProductIngredient> ingredients,boolean showSecurityIndex) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.detailMode = detailMode;
        this.ingredients = ingredients;
        this.showSecurityIndex = showSecurityIndex;
    }

    @Override
    public int getCount() {
        return ingredients != null ? ingredients.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is made on every call, but it is replaced by the tagged holder when a view
        // is reused.
        holder = new IngredientHolder();

        if (convertView == null) {
            if (detailMode) {
                convertView = inflater.inflate(R.layout.list_view_item_product_ingredients_detail, null);
            } else {
                convertView = inflater.inflate(R.layout.list_view_item_product_ingredients, null);
            }
            holder.nameView = (TextView) convertView.findViewById(R.id.product_ingredients_name_data);
            holder.doubtIcon = (ImageView) convertView.findViewById(R.id.product_ingredients_doubt);
            holder.effectView = (TextView) convertView.findViewById(R.id.product_ingredients_effect_data);
			holder.securityIcon = (ImageView) convertView.findViewById(R.id.product_security_index);
            holder.securityText = (TextView) convertView.findViewById(R.id.product_security_index_text);
            convertView.setTag(holder);
        } else {
            holder = (IngredientHolder) convertView.getTag();
        }

        // getCount returns the list's size, so positions stay in range, and a null list gives no
        // rows at all.
        ProductIngredient ingredient = ingredients.get(position);

        holder.nameView.setText(ingredient.getChsName());
        holder.doubtIcon.setVisibility(View.GONE);




		// A mind value of 0 shows "-" text in place of the icon. Values 1 to 5 select the matching
		// index drawable. Any other value shows the icon view without setting a new image on it.
		if (ingredient.getMind() == 0) {
            holder.securityText.setText("-");
            holder.securityText.setVisibility(View.VISIBLE);
            holder.securityIcon.setVisibility(View.GONE);
		} else {
            holder.securityText.setVisibility(View.GONE);
            holder.securityIcon.setVisibility(View.VISIBLE);
			int id;
			switch (ingredient.getMind()) {
                case 0:
                    id = R.drawable.product_detail_security_index_0;
                    break;
				case 0x01:
					id = R.drawable.product_detail_security_index_1;
					break;
				case 0x02:
					id = R.drawable.product_detail_security_index_2;
					break;
				case 0x03:
					id = R.drawable.product_detail_security_index_3;
					break;
				case 0x04:
					id = R.drawable.product_detail_security_index_4;
					break;
				case 0x05:
					id = R.drawable.product_detail_security_index_5;
					break;
				default:
					id = 0;
					break;
			}
			if (id != 0) {
                holder.securityIcon.setImageResource(id);
			}

		}


        // Example: chars {"moisturizing","whitening"} gives "moisturizing,whitening", and an empty
        // array gives "-". getChars must return an array, not null.
        String effect = "";
        if (ingredient.getChars().length == 0) {
            effect = "-";
        } else {
            for (int i = 0; i < ingredient.getChars().length; i++) {
                effect += ingredient.getChars()[i];
                if (i < ingredient.getChars().length - 1) {
                    effect += ",";
                }
            }
        }

        holder.effectView.setText(effect);

        return convertView;
    }

	/**
	 * Caches a row's child views so findViewById runs only when a row is inflated.
	 */
	class IngredientHolder {
		TextView nameView;
        ImageView doubtIcon;
		TextView effectView;
        ImageView securityIcon;
        TextView securityText;
    }
}
