/*
 * Serializable order record whose int status drives three label lookups: action text for the buyer
 * or the seller, a seller-only secondary action, and a status caption. Each lookup switches on the
 * STATUS_* constants and returns null for any status it does not list, so callers must check for
 * null before showing a label.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable
{

    private static final long serialVersionUID = 1L;
    public String trade_no;
    public long create_time; // timestamp
    /**
     * order.status values: 0: 待付款 11: 待发货 21: 待收货 31: 待点评 41: 已点评 91: 已取消 95: 已关闭
     */
    public int status;
    public double total_price; // decimal.Decimal
    public double postage; // decimal.Decimal
    public double unit_price;
    public int count;
    public User buyer;
    public WareSubWare subware;
    public String express_company;
    public String express_order;
    public String express_url;

    public long pay_time;
    
    public String mcode; // 商品编码
    public UserPostAddr address;
    public OrderPay pay_info;
    /**退款 (0:表示未退款， 11：表示退款审核中，21：表示退款中，91：表示退款失败，31：表示退款成功)*/
    public int refund_status;
    public int coin;

    public String comment;
 
    public List<WareItem> wares;
    
    /**
     * 退款中.. 退款是非必须返回字段
     */
    public String refund_text;
    public String refund_url;
    
    /**
     * These values match the ones documented on status and are spaced with gaps, so the lookups
     * below recognise only these seven exact numbers.
     */
    public static final int STATUS_WAIT_PAY = 0;
    public static final int STATUS_WAIT_DELIVER = 11;
    public static final int STATUS_WAIT_RECEIP = 21;
    public static final int STATUS_WAIT_COMMENT = 31;
    public static final int STATUS_HAD_COMMEND = 41;
    public static final int STATUS_HAD_CANCEL = 91;
    public static final int STATUS_HAD_CLOSE = 95;

    /**
     * 按订单状态返回操作按钮文字
     * @param isSeller true 返回卖家视角的文字, false 返回买家视角的文字
     * @return 未知状态返回 null
     */
	public String getToDoBtnString(boolean isSeller)
	{
		// Example: status 11 gives 去发货 when isSeller is true and 提醒发货 otherwise; for 41, 91 and 95
		// both roles get the same text.
		String result = null;
		switch (status)
		{
			case OrderDetail.STATUS_WAIT_PAY:
				result = isSeller ? "待付款" : "去付款";
				break;
			case OrderDetail.STATUS_WAIT_DELIVER:
				result = isSeller ? "去发货" : "提醒发货";
				break;
			case OrderDetail.STATUS_WAIT_RECEIP:
				result = isSeller ? "已发货" : "确认收货";
				break;
			case OrderDetail.STATUS_WAIT_COMMENT:
				result = isSeller ? "待点评" : "去点评";
				break;
			case OrderDetail.STATUS_HAD_COMMEND:
				result = isSeller ? "已点评" : "已点评";
				break;
			case OrderDetail.STATUS_HAD_CANCEL:
				result = isSeller ? "已取消" : "已取消";
				break;
			case OrderDetail.STATUS_HAD_CLOSE:
				result = isSeller ? "已关闭" : "已关闭";
				break;
		}

		return result;
	}

	/**
	 * Returns null for cancelled, closed or unknown status, so only 0, 11, 21, 31 and 41 get a
	 * seller action, with 31 falling through to share the label of 41.
	 */
	public String getToSellerBtnString()
	{
		String result = null;
		switch (status)
		{
			case OrderDetail.STATUS_WAIT_PAY:
				result = "修改价格";
				break;
			case OrderDetail.STATUS_WAIT_DELIVER:
				result = "修改地址";
				break;
			case OrderDetail.STATUS_WAIT_RECEIP:
				result = "查看物流";
				break;
			case OrderDetail.STATUS_WAIT_COMMENT:
			case OrderDetail.STATUS_HAD_COMMEND:
				result = "查看点评";
				break;
		}
		
		return result;
	}

	/**
	 * 31 and 41 both map to 交易成功, so the caption alone cannot tell whether a comment has been
	 * left; unknown codes give null.
	 */
	public String getStatusString()
	{
		String result = null;
		switch (status)
		{
			case OrderDetail.STATUS_WAIT_PAY:
				result = "待付款";
				break;
			case OrderDetail.STATUS_WAIT_DELIVER:
				result = "待发货"; 
				break;
			case OrderDetail.STATUS_WAIT_RECEIP:
				result = "待收货"; 
				break;
			case OrderDetail.STATUS_WAIT_COMMENT:
				result = "交易成功"; 
				break;
			case OrderDetail.STATUS_HAD_COMMEND:
				result = "交易成功";
				break;
			case OrderDetail.STATUS_HAD_CANCEL:
				result = "已取消";
				break;
			case OrderDetail.STATUS_HAD_CLOSE:
				result = "已关闭";
				break;
		}
		
		return result;
		
	}
}
