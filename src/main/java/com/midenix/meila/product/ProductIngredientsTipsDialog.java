/*
 * Shows a themed dialog that renders an HTML explanation and an optional title, and closes through
 * a listener on its close button. The text and title are kept from construction and applied only
 * in onCreate, so a null value leaves that view with its layout text.
 */
package com.midenix.meila.product;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.midenix.meila.R;

public class ProductIngredientsTipsDialog extends Dialog {
    private Context context;
    private String explainHtml;
    private String titleText;
    private Button closeButton;

    /**
     * This constructor sets neither string, so both text views keep whatever the layout gives
     * them.
     */
    public ProductIngredientsTipsDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ProductIngredientsTipsDialog(Context context, int theme, String explainHtml) {
        super(context, theme);
        this.context = context;
        this.explainHtml = explainHtml;
    }

    public ProductIngredientsTipsDialog(Context context, int theme, String explainHtml, String article) {
        super(context, theme);
        this.context = context;
        this.explainHtml = explainHtml;
        titleText = article;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_product_ingredients_explain);
        if (explainHtml != null) {
            ((TextView) findViewById(R.id.product_ingredients_explain_text)).setText(Html.fromHtml(explainHtml));
        }

        if (titleText != null) {
            ((TextView) findViewById(R.id.product_ingredients_explain_title)).setText(titleText);
        }

        // The dismiss handler receives this dialog; the button is looked up only after
        // setContentView has inflated the layout.
        closeButton = (Button) findViewById(R.id.product_ingredients_explain_close);
        closeButton.setOnClickListener(new IngredientsTipsDismissClick(this));
    }
}
