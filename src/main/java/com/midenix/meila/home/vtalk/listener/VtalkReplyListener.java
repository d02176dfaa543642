package com.midenix.meila.home.vtalk.listener;

public interface VtalkReplyListener {
	/**
	 * The isreport flag tells the handler whether the comment is reported instead of deleted.
	 */
	public void doDeleteHuatiPinglun(String id, boolean isreport);
	public void doDeleteHuatiPinglunHuifu(String exposure_id, String huifu_id);
	public void onFooterViewClick();
	
	/**
	 * Return true to consume the long click so no normal click follows it.
	 */
	public boolean onPinglunLongClick(String huifu_id,String userName,String huifucontent, boolean isreport);
	public boolean onHuifuLongClick(String huifuId,String userName,String huifucontent, String subjectId);
	
    public void onReply(String huifu_id, String to_uid, String to_name, String rootName);
}
