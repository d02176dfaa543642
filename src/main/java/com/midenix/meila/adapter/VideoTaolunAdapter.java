/*
 * Renders a comment list. Each row shows a comment's author, level, text and time, with its
 * replies inline, and the adapter adds a header with the total count and a footer for loading
 * more. Clicks on rows, replies, avatars and the footer go to separate listener objects created
 * here with this adapter. doLongClick, showDeleteDialog and showReportDialog open the copy, delete
 * and report dialogs. fromWhere switches on the course-detail mode, which shows a divider, caps
 * replies at three and offers a link to the full thread.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VideoTaolunItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.dialog.ListAlertDialog;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.List;

public class VideoTaolunAdapter extends MeilaBaseAdapter {
	
	/**
	 * The constant names match the string that showDeleteDialog compares its type against.
	 */
	public enum CommentType {videocomment,videocommentreply}
	
	BaseActivityGroup activity;
	
	private List<VideoTaolunItem> taolunList;
	
	private BitmapManager imageLoader;
	
	private VbookChooseAdapter replyAdapter;
	
	private DisplayMetrics displayMetrics;
	/**来源 用于区分 课程详情页的 全部评论 看全部评论页  和BBS里面的回复*/
	private String fromWhere;
	
	public VideoTaolunAdapter(BaseActivityGroup activity, List<VideoTaolunItem> plist){
		this.taolunList = plist;
		this.activity = activity;
		imageLoader = new BitmapManager(activity);
		
		// With a null activity, both replyAdapter and displayMetrics stay null.
		if(activity != null){
			replyAdapter = new VbookChooseAdapter(activity, null, imageLoader, activity.eventListener);
			displayMetrics = activity.getResources().getDisplayMetrics();
		}
	}
	
	/** 设置 item中回调 实体类 */
	public void setItemCallback(ReplyActionListener itemCallback) {
		this.itemCallback = itemCallback;
	}

	/**
	 * May be null until setItemCallback is called.
	 */
	ReplyActionListener itemCallback;
	public interface ReplyActionListener{
		public void onReply(String pid, String slug, String userNickname);
		public void onDelete(String pid, String slug, String userSlug);
	}
	
	public void setFromWhere(String from) {
		this.fromWhere = from;
	}
	
	@Override
	public int getCount() {
		
		return taolunList == null ? 0 : taolunList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getTaolunView(convertView, position, taolunList.get(position));
	}
	
	View getTaolunView(View convertView, int position,final VideoTaolunItem taolun){
		TaolunHolder holder = null;
		
		// The id check keeps header and footer views from being reused as comment rows.
		if(convertView ==null || convertView.getId() != R.id.item_video_taolun){
			convertView = View.inflate(activity, R.layout.item_video_taolun, null);
			
			holder = new TaolunHolder();
			holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.levelTv = (TextView) convertView.findViewById(R.id.tv_level);
			holder.contentTv = (TextView) convertView.findViewById(R.id.pinglun_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.replyListGroup = (LinearLayout) convertView.findViewById(R.id.ll_discuss_reply_list);
			holder.replyList = (LinearLayout) convertView.findViewById(R.id.huifu_list);
			holder.replyListTv = (TextView) convertView.findViewById(R.id.huifu_list_tv);
			holder.divider = convertView.findViewById(R.id.sep);
			convertView.setTag(holder);
		}else{
			holder = (TaolunHolder) convertView.getTag();
		}
		
		if("from videoDetail".equals(fromWhere)){
			holder.divider.setVisibility(View.VISIBLE);
		}else{
			holder.divider.setVisibility(View.GONE);
		}
		
		// The avatar is hidden when the comment, its user or the avatar URL is missing.
		if(taolun!=null&&taolun.user!=null&&!TextUtils.isEmpty(taolun.user.avatar)){
			holder.userIcon.setVisibility(View.VISIBLE);
			imageLoader.loadBitmap(holder.userIcon, taolun.user.avatar, activity.eventListener, null);
		}else{
			holder.userIcon.setVisibility(View.GONE);
		}
		
		if(taolun!=null&&taolun.user!=null){
			if(TextUtils.isEmpty(taolun.user.new_type_icon)){
				holder.typeIcon.setVisibility(View.GONE);
			}else{
				holder.typeIcon.setVisibility(View.VISIBLE);
				imageLoader.setDefaultDrawable(null);
				imageLoader.loadBitmap(holder.typeIcon, taolun.user.new_type_icon, activity.eventListener, null);
			}
		}
		
		if(taolun!=null&&taolun.user!=null){
			// The level is prefixed with "L", so level 5 shows as "L5".
			holder.levelTv.setText("L"+taolun.user.level);
		}
		
		if(taolun!=null&&taolun.user!=null&&!TextUtils.isEmpty(taolun.user.nickname)){
			holder.nameTv.setVisibility(View.VISIBLE);
			TextHelper.setText(holder.nameTv, taolun.user.nickname,activity);
		}else{
			holder.nameTv.setVisibility(View.GONE);
		}
		
		holder.userIcon.setOnClickListener(new VideoTaolunUserClickListener(this,taolun));
		holder.nameTv.setOnClickListener(new VideoTaolunUserAvatarClickListener(this,taolun));
		
		//长按操作
		if(taolun!=null&&taolun.user!=null&&!TextUtils.isEmpty(taolun.user.slug)){
			convertView.setOnClickListener(new VideoTaolunReplyClickListener(this,taolun));
			convertView.setOnLongClickListener(new VideoTaolunLongClickListener(this,taolun));
		}
		
		TextHelper.setText(holder.contentTv, taolun.content,activity);
		holder.timeTv.setText(DateUtils.getHuatiTimeString(taolun.create_time));
		
		if (taolun != null && taolun.replies != null) {
			List<HuatiPinglunHuifu> replyList = taolun.replies;
			if(replyList!=null&&replyList.size()>0){
			    holder.replyListGroup.setVisibility(View.VISIBLE);
				// Clears reply views a recycled row may still hold from the comment it showed
				// before.
				holder.replyList.removeAllViews();
				
				//课程内容限制了 回复显示条数
				int size = fromWhere.equalsIgnoreCase("from videoDetail") ? (replyList.size()>3?3:replyList.size()) : replyList.size();
				for (int i = 0; i < size; i++) {

					final HuatiPinglunHuifu reply = replyList.get(i);
					View replyView = HuatiPinglunHuifuAdapter.getHuatiPinglunHuifuView(activity, reply, null);
					holder.replyList.addView(replyView);
					//回复长按操作
					if(!TextUtils.isEmpty(reply.slug)&&reply.user!=null&&!TextUtils.isEmpty(reply.user.slug)){
						replyView.setOnClickListener(new VideoTaolunHuifuClickListener(this,reply,taolun));
						replyView.setOnLongClickListener(new VideoTaolunHuifuLongClickListener(this,reply,taolun));
					}
				}
				// The "view all" link appears only in detail mode and when the comment reports
				// further replies.
				if(fromWhere.equalsIgnoreCase("from videoDetail") && taolun.has_more_replies){
					holder.replyListTv.setVisibility(View.VISIBLE);
					holder.replyListTv.setOnClickListener(new VideoTaolunDetailClickListener(this,taolun));
					
				}else{
					holder.replyListTv.setVisibility(View.GONE);
				}
			}else{
			    holder.replyListGroup.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	class TaolunHolder{
		ImageView userIcon,typeIcon;
		TextView nameTv;
		TextView levelTv;
		TextView contentTv;
		TextView timeTv;
		LinearLayout replyListGroup;
		LinearLayout replyList;
		TextView replyListTv;
		View divider;
	}
	
	
	
	/**
	 * When positive, the header shows it in brackets, so 12 gives "全部评论（12）"; at 0 or below, the
	 * header shows the bare title.
	 */
	int allCommentCount;
	
	public void setAllCommentCount(int count){
		this.allCommentCount = count;
	}
	
	
	boolean hasMore;

	
	public void setHasMore(boolean val){
		this.hasMore = val;
	}
	
	
	/**
	 * Both the header and the footer appear only when at least one comment exists.
	 */
	@Override
	public boolean isNeedHeader() {
		return getCount() > 0 ? true : false;
	}

	@Override
	public boolean isNeedFooter() {
		return getCount() > 0 ? true : false;
	}

	@Override
	public View getHeaderView(View convertView) {
		if (convertView == null || convertView.getId() != R.id.item_video_detail_taolun_title) {
			convertView = View.inflate(activity, R.layout.item_video_detail_taolun_title, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.title_tv);
		if(allCommentCount > 0){
			title.setText("全部评论（" + allCommentCount + "）");
		}else{
			title.setText("全部评论");
		}
		return convertView;
	}
	
	private FooterClickListener footerClickListener;	

	@Override
	public View getFooterView(View convertView) {
		// The id check keeps a comment row from being reused as the footer.
		if (convertView == null || convertView.getId() != R.id.click_to_load_footer_layout) {
			convertView = View.inflate(activity, R.layout.click_to_load_footer_layout, null);
		}
			
		final View iconView = convertView.findViewById(R.id.list_view_more_load_foot_view);
		final TextView labelView = (TextView)convertView.findViewById(R.id.pull_to_refresh_text);
		labelView.setVisibility(View.VISIBLE);
		labelView.setText(R.string.pull_to_refresh_refreshing_footer_label);
		final ProgressBar progressView = (ProgressBar)convertView.findViewById(R.id.pull_to_refresh_progress);
		// The progress bar is hidden on every bind, so a footer rebuilt after a load shows its
		// label again.
		progressView.setVisibility(View.GONE);
		
		// Without more pages, the footer shows the completion label and the whole view stops
		// responding. With more pages, both the label and the whole view get load-more listeners.
		if(!hasMore) {
			labelView.setText(R.string.load_all_complete);
			convertView.setOnClickListener(null);
		}
		else {
			labelView.setText(R.string.click_to_load_more);
			labelView.setOnClickListener(new VideoTaolunLoadMoreClickListener(this,progressView,labelView));
			convertView.setOnClickListener(new LoadMoreRetryClickListener(this,progressView,labelView));
		}
		return convertView;
	}
	
	/**
	 * Swaps the label for the progress bar and then notifies footerClickListener. Each step is
	 * skipped when its target is null.
	 */
	void showLoading(ProgressBar progressView, TextView labelView)
	{

		if(null != progressView)
			progressView.setVisibility(View.VISIBLE);
		if(null != labelView)
			labelView.setVisibility(View.GONE);
		if(null != footerClickListener)
			footerClickListener.onFooterClick();
	}
	

	/**
	 * 长按评论或回复时弹出对话框，自己的可复制、删除，别人的可复制、举报
	 * @param userSlug 发布者slug，用于判断是否为自己
	 */
	public void doLongClick(final String content,
							final String slug,
							final String plSlug,
							final CommentType commentType,
							String userSlug,
							final String replySlug){
		// Whether the poster is the local user decides the second menu entry (report for others,
		// delete for one's own), and index 0 is always copy. Any throwable raised while building
		// or showing the dialog is logged and swallowed.
		try{
            /* 判断该回复或者评论是否为自己 */
			if (!User.isLocalUser(userSlug)) {
				// 复制、举报
				final String[] items = { "复制", "举报" };
				ListAlertDialog alertDialog = new ListAlertDialog(activity);
				alertDialog.setTitleHidden(true);
				alertDialog.setItems(items, new CopyOrReportCommentListener(this, content, replySlug, commentType, slug, plSlug));
				alertDialog.show();
				
			} else {
				// 复制、删除
				final String[] items = { "复制", "删除" };
				ListAlertDialog alertDialog = new ListAlertDialog(activity);
				alertDialog.setTitleHidden(true);
				alertDialog.setItems(items, new CopyOrReportDialogListener(this, content, slug, plSlug, replySlug));
				alertDialog.show();
			}
		}catch (Throwable tr) {
			
			LogUtil.e("VideoTaolunAdapter",  tr);
		}
	}
	
	public void setOnClickCallback(FooterClickListener listener)
	{
		footerClickListener = listener;
	}
	public interface FooterClickListener
	{
		public void onFooterClick();
	}
	
	/**
	 * The type is compared case-insensitively with "videocomment"; any other value, including
	 * "videocommentreply", gets the reply title.
	 */
	void showDeleteDialog(final String slug,final String plSlug,String type) {
		final UnifyDialogData data = new UnifyDialogData();
		if(type.equalsIgnoreCase("videocomment")){
			data.title = "确定删除该评论吗？";
		}else{
			data.title = "确定删除该回复吗?";
		}
		 
		data.cancelString =activity.getResources().getString(R.string.publish_cancel);
		data.okString = activity.getResources().getString(R.string.shanchu);
		final UnifyPopupDialog dialog = new UnifyPopupDialog(activity, data, R.style.UnifyDialog);
		dialog.setCallBack(new DeleteConfirmListener(this, slug, plSlug,type));
		dialog.show();
	}
	
	void showReportDialog(CommentType type,final String slug) {
		// This default title remains only when the type is neither enum constant, which for this
		// two-constant enum means null.
		String dialogTitle = "确定举报该话题吗？";
		if(type == CommentType.videocomment){
			dialogTitle = "确定举报该评论吗？";
		}else if(type == CommentType.videocommentreply){
			dialogTitle = "确定举报该回复吗？";
		}
		UnifyDialogData data = new UnifyDialogData();
		data.okString = activity.getResources().getString(R.string.wrong_click_action);
		data.cancelString =activity.getResources().getString(R.string.jubao);
		data.title =dialogTitle;
		UnifyPopupDialog dialog = new UnifyPopupDialog(activity, data, R.style.UnifyDialog);
		
		dialog.setCallBack(new ReportConfirmListener(this, type, slug));
		dialog.show();
	}
	
}
