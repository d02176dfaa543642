/*
 * Payment data for an order: Alipay details and the time at which payment expires.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class OrderPay implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 支付宝支付信息
     */
    public AliPayInfo ali_pay_info;
    public long pay_expire_time; // timestamp, 过期失效时间
}
