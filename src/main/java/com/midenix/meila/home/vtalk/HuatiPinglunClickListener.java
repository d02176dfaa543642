/*
 * Single click handler for the detail screen's title bar, input bar and attachment pickers,
 * dispatching on view id. Most branches change the activity's shared inputState and then swap the
 * add and emoji button backgrounds and the soft keyboard to match. Input-related actions run only
 * once the topic and its slug are loaded.
 */
package com.midenix.meila.home.vtalk;

import android.app.AlertDialog;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity.InputState;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity.SelectImageType;
import com.midenix.meila.util.ToastUtil;

class HuatiPinglunClickListener implements View.OnClickListener{
	final HuatiPinglunDetailActivity activity;
	
	HuatiPinglunClickListener(HuatiPinglunDetailActivity parent){
		this.activity= parent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_iv:
				activity.back();
				break;
			case R.id.et:
				if (activity.topic != null && activity.topic.slug != null) {
					activity.prepareInput();
				}
				break;
			case R.id.emoji:
				if (activity.topic != null && activity.topic.slug != null) {
					// Emoji toggling returns face to pinglun_input and huifu_face to huifu,
					// closing the panel and showing the keyboard. From any other state it enters
					// huifu_face if replying, otherwise face.
					if (activity.inputState == InputState.face || activity.inputState == InputState.huifu_face) {
						activity.inputState = (activity.inputState == InputState.face ? InputState.pinglun_input : InputState.huifu);
						activity.emojiButton.setBackgroundResource(R.drawable.face_bg);
						activity.biaoqingLayout.setVisibility(View.GONE);
						activity.showSoftInput();
					}
					else {
						activity.inputState = (activity.inputState == InputState.huifu ? InputState.huifu_face
								: InputState.face);
						activity.setReplyBarState(true);
						activity.addButton.setBackgroundResource(R.drawable.reply_add_bg);
						activity.emojiButton.setBackgroundResource(R.drawable.reply_keyboard_bg);
						ToastUtil.hideSoftInput(activity.currentActivity);
					}
				}
				break;
			case R.id.add:
				if (activity.topic != null && activity.topic.slug != null) {
					// From ready or a typing state, add opens the attachment chooser and hides the
					// keyboard. In the typing case, an existing attachment keeps the bar shown
					// instead of being reset. From pinglun_choose it goes back to typing. Reply
					// states such as huifu fall through every branch, so add does nothing there.
					if (activity.inputState == InputState.ready) {
						activity.inputState = InputState.pinglun_choose;
						activity.resetReplyBar();
						activity.addButton.setBackgroundResource(R.drawable.reply_keyboard_bg);
						ToastUtil.hideSoftInput(activity.currentActivity);
					}
					else if (activity.inputState == InputState.pinglun_input
							|| activity.inputState == InputState.pinglun_hide_fujian_keep_value || activity.inputState == InputState.face) 
					{
						activity.inputState = InputState.pinglun_choose;
						if (activity.hasAttachment) {
							activity.showReplyBar();
						}
						else {
							activity.resetReplyBar();
						}
						activity.addButton.setBackgroundResource(R.drawable.reply_keyboard_bg);
						ToastUtil.hideSoftInput(activity.currentActivity);
					}
					else if (activity.inputState == InputState.pinglun_choose) {
						activity.inputState = InputState.pinglun_input;
						activity.hideReplyBar();
						activity.addButton.setBackgroundResource(R.drawable.reply_add_bg);
						ToastUtil.showSoftInput(activity.currentActivity);
					}
				}
				break;
			case R.id.pick_img:
				// 100010 is the request code the picker's result will carry back to the activity.
				activity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity,
						SelectImageType.only_select_img, 1), 100010);
                activity.setStartTopicpublishAnim(activity.currentActivity);
				break;
			case R.id.reply_fujian_result_layout:
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.currentActivity);
				String title = "提示";
		        builder.setTitle(title);
		        // Only the positive button does anything. A null negative listener just closes the
		        // dialog, keeping the attachment.
		        builder.setPositiveButton("删除", new HuatiPinglunDeleteConfirmListener(HuatiPinglunClickListener.this));
		        builder.setNegativeButton("取消", null);
		        builder.show();
				break;
			case R.id.pick_product:
				activity.productPickHelper.jumpToSearch();
				break;
			case R.id.pick_huati:
				// Topic and vbook picking both require a logged-in user; a failed check leaves the
				// state unchanged.
				if (activity.checkUserLogin(null)) {
					final User u = User.getLocalUser();
					activity.jumpToUserHuatiList(u,true);
				}
				break;
			case R.id.pick_vbook:
				if (activity.checkUserLogin(null)) {
					activity.jumpToVbookChoose();
				}
				break;
			case R.id.ok_btn:
				// 发表评论按钮
				if (activity.topic != null && activity.topic.slug != null) {
					// Add button visibility decides between publishing a new comment and sending a
					// reply, and both paths require login.
					if (activity.addButton.getVisibility() == View.VISIBLE) {
						if (activity.checkUserLogin(null)) {
							activity.publishComment();
						}
					}
					else {
						if (activity.checkUserLogin(null)) {
							activity.sendReply();
						}
					}
				}
				break;
		}
	}
}
