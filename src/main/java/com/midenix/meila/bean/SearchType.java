package com.midenix.meila.bean;

/**
 * Search scope: makeup users, wares, or all together.
 */
public enum SearchType {
    MakeupSearch, // 达人
    WareSearch, // 产品
    AllSearch
    // 综合
}
