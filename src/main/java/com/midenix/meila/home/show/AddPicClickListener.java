/*
 * Routes taps on the add-photo screen to actions on the AddPicActivity passed in at construction,
 * choosing the action by the tapped view's id. The listener keeps no state of its own; every
 * branch reads fields of that activity or calls its methods. The publish button either publishes
 * at once or, when the activity's forChange flag is set, first shows a confirm dialog whose
 * callback receives this listener.
 */
package com.midenix.meila.home.show;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class  AddPicClickListener implements View.OnClickListener
{
	final AddPicActivity activity;
	
	AddPicClickListener(AddPicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		   case R.id.left_iv:
		       // The cancelled result is set before back() so that, if the activity finishes
		       // there, its caller receives a cancel and not a stale result.
		       this.activity.setResult(Activity.RESULT_CANCELED);
		       activity.back();
		       break;
			
		  case R.id.rule_iv:
			   MeilaJump.jump(activity.currentActivity, activity.ruleWebUrl, MeilaJump.JumpLabel.url.name());
		       break;
		       
		   case R.id.pick_img_from_gallery:
		   { 
              // Opens the topic-publish screen in image-only selection mode with 1 as the last
              // argument; the picked result returns to the activity under request code 100010.
              Intent it = TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 1);
              activity.startActivityForResult(it, 100010);
              activity.setStartTopicpublishAnim(activity.currentActivity);
		   }
               break;
               
		   case R.id.choosed_iv:
			   activity.showReselectDialog(); 
		       break;
		       
		  case R.id.choosed_iv_rotate:
              activity.getShareBar();
              break;
              
		  case R.id.pick_product_result_layout:
			  activity.showDeleteDialog();
			  break;
			  
		  case R.id.pick_product_tv:
			  activity.productPicker.jumpToSearch();
			  break;
			  
		  case R.id.location_tv:
			  activity.toggleLocation();
			  break;
	
		  case R.id.right_btn:
			  // With forChange set, publishing is not done here: the user confirms in the dialog,
			  // and PopupConfirmCallback gets this listener so that it can reach the activity
			  // through its field.
			  if(activity.forChange)
			  {
				  UnifyDialogData data = new UnifyDialogData();
					 
			        data.cancelString=activity.getResources().getString(R.string.publish_cancel);
			        data.okString= activity.getResources().getString(R.string.change_picture);
			        data.title = activity.getResources().getString(R.string.beauty_show_upload);
			        
					UnifyPopupDialog dialog = new UnifyPopupDialog(activity.currentActivity,data,R.style.UnifyDialog);	
					dialog.setCallBack(new PopupConfirmCallback(this));
					dialog.show();
			  }
			  else
                  activity.publish();
	          break;
		} 			

	}
	
  
}
