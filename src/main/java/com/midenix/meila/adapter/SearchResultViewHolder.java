/*
 * Holds direct references to the views of one search-result row, so binding code can reach them
 * without looking each up again. The adapter fills it once per inflated row and stores it as the
 * row's tag.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.widget.ShoppingCartLayout;

public class SearchResultViewHolder
{
	public ImageView productImage,flagImage;
	public TextView  titleText, priceText;
	public RatingBar starRating;
	public TextView  starMessageText;
    /**
     * Stays null when the holder is built by the overload of fillDataToViews that takes a View,
     * and the shop row is then hidden.
     */
    public TextView shopText;
    public LinearLayout shopLayout;
	public ImageView onSaleImage;
	public Button buyButton;
    public ShoppingCartLayout shoppingCartLayout;
    public View bottomDivider;
}
