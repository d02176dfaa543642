/*
 * Handles taps in a ranking row's product strip. A product with a jump_label is reported, then
 * opened through MeilaJump. A product without one is opened in ProductDetailActivity by its slug,
 * then reported as a product click.
 */
package com.midenix.meila.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.CountryTopList;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Product;
import com.midenix.meila.product.ProductDetailActivity;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final FeatureCountryAdapter owner;
    final CountryTopList country;

    ProductItemClickListener(FeatureCountryAdapter owner, CountryTopList country) {
        this.owner = owner;
        this.country = country;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against the products of the row captured at bind time, so a tap
        // outside that list does nothing.
        if (country.products.size() > position && position >= 0) {
            Product p = country.products.get(position);
            // 根据jump_label 判断该跳转详情还是按jump_data跳转
            if (!TextUtils.isEmpty(p.jump_label)) {
                owner.doClickReport("product", p.jump_data, p.jump_label);
                MeilaJump.jump(owner.activity, p.jump_data, p.jump_label);
            } else {
                // 点击进入product详情
                Intent intent = ProductDetailActivity.getStartActIntent(owner.activity, p.slug);
                owner.activity.startActivity(intent);
                // 发送feature详情对应的统计数据
                owner.doClickReport("product", MeilaJump.JumpLabel.product.name(), p.slug);
            }
        }
    }
}
