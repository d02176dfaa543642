/*
 * Follows each slide step by setting the cart layout's bottom margin to the amount moved and
 * dimming the root background in step.
 */
package com.midenix.meila.mbuy;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.midenix.meila.widget.easing.SlideAnimator;

/**
 * 购物车底部滑动动画监听器
 */
class ShoppingCartSlideListener implements SlideAnimator.SlideListener{
	final ShoppingCartActivity activity;
	final RelativeLayout.LayoutParams params;
	ShoppingCartSlideListener(ShoppingCartActivity activity, RelativeLayout.LayoutParams params){
		this.activity = activity;
		this.params = params;
	}
	@Override
	public void on(float y, float amountMoved, float fromYdelta,	float toYdelta, float height) {
		params.bottomMargin = (int)amountMoved;
		activity.shoppingLayout.setLayoutParams(params);
		// 控制购物车背景的颜色
		int color = Color.argb((int)(127.0F * y / height), 0, 0, 0);
		activity.rootLayout.setBackgroundColor(color);
	}

}
