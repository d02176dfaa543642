package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.vtalk.DoGiftDialog;
import com.midenix.meila.util.ToastUtil;

/**
 * Gift button. It requires login, blocks gifting to oneself, and allows only one gift per user.
 */
class DoGiftClickListener implements View.OnClickListener {

	 TopicDetailAdapter adapter;

	 DoGiftClickListener(TopicDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	@Override
     public void onClick(View v) {
		if(adapter.activity.checkUserLogin(null)){
			User user = User.getLocalUser();
			if(adapter.topic == null){
				return;
			}
			// With a topic loaded, the dialog opens unless the local user and the topic author
			// are both known and match.
			if(user == null || user.slug == null || adapter.topic.user == null || (!user.slug.equals(adapter.topic.user.slug))){
				//popup do gift dialog.
				 if(adapter.giftInfo.my_gift != null && adapter.giftInfo.my_gift.coin_count > 0){
					 ToastUtil.displayToast(adapter.activity, "土豪,不好意思，现在只支持打赏一次哦~");
				 }else{
					 DoGiftDialog dialog = new DoGiftDialog(adapter.activity, R.style.ShareDialog,adapter.topic.slug);
					 // The dialog cannot be dismissed by back or outside taps.
					 dialog.setCancelable(false);
					 dialog.show();
				 }
			}else{
				ToastUtil.displayToast(adapter.activity, "不能给自己打赏哦~");
			}
		}
     }
 }
