/*
 * Mutable holder for product search criteria, shared by the search activity and the result
 * fragment; orderType always holds the name of one OrderType constant.
 */
package com.midenix.meila.product;

import com.midenix.meila.bean.PriceRange;

public class SearchParams {
    public String orderType = OrderType.all.name();
    public int pageSize;
    PriceRange priceRange = null;
    String keyword;
    String filterValue;
    String brand;
    String category;
    String searchText;
    boolean hasSort;
    boolean hasFilter;
    String sortKey;
    int startOffset;

    /**
     * Matches case-insensitively and stores the canonical constant name. For example, "PRICE_ASC"
     * becomes "price_asc", while null or unknown text falls back to all.
     */
    public void setOrderType(String orderType) {
        if (OrderType.has_ware.name().equalsIgnoreCase(orderType)) {
            this.orderType = OrderType.has_ware.name();
        } else if (OrderType.price_desc.name().equalsIgnoreCase(orderType)) {
            this.orderType = OrderType.price_desc.name();
        } else if (OrderType.price_asc.name().equalsIgnoreCase(orderType)) {
            this.orderType = OrderType.price_asc.name();
        } else {
            this.orderType = OrderType.all.name();
        }
    }

    public enum OrderType {
        all, has_ware, price_desc, price_asc
    }
}
