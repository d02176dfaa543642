/*
 * Callback interface for actions on entries identified by string slugs: deletions, footer clicks,
 * long clicks and replies. The long-click methods return a boolean, following Android's convention
 * that true means the event was consumed.
 */
package com.midenix.meila.home.vtalk.listener;

public interface VtalkReplyListener {
	public void doDeleteHuatiPinglun(String id, boolean isreport);
	public void doDeleteHuatiPinglunHuifu(String pinglunSlug, String huifuSlug);
	public void onFooterViewClick();
	
	public boolean onPinglunLongClick(String content,String pinglunSlug,String userSlug, boolean isTop);
	public boolean onHuifuLongClick(String content,String huifuSlug,String pinglunSlug, String userSlug);
	
    public void onReply(String pinglunSlug, String huifuSlug, String userSlug, String userName);
}
