/*
 * Drives three publish flows: a topic, a topic comment and a user avatar. Each is a chain of
 * asynchronous steps that report back on the UI thread. For a topic or comment, the edited bitmap
 * is first saved as a PNG under imageSaveDir when no local path is set. It is then uploaded
 * through ImageUploader with up to two retries, and finally posted through ServerApi in an
 * AsyncTask. The shared TopicPublishDialog and the progress base move along that chain: a random
 * start below 10, upload progress scaled up to 80, then 90 or 100 once the post returns. On
 * success the saved draft data is cleared, the save folder deleted and the result broadcast or
 * linked to a trial report before PublishCallback hears of it.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.CustomTagSearchResult;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.PublishTopicSaveData;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.User;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.util.WatermarkUtil;
import com.midenix.meila.widget.dialog.TopicPublishDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TopicPublisher {
	/**
	 * Shared by every save. Files with no explicit path land here, and deleteIamgeSaveFolder
	 * removes the whole directory after a successful topic or comment post.
	 */
	public static String imageSaveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/edit_image";
	public final String tag = "TopicPublishTask";
	/**
	 * Created on the first publish and reused by later calls. Every step of a publish chain writes
	 * progress and end state to it, so the entry methods create it before any upload or post
	 * callback can fire.
	 */
	TopicPublishDialog publishDialog;
	/**
	 * Random base from 0 to 9, chosen when a publish starts. The upload progress listeners read it
	 * to scale file progress into the range from this base up to 80.
	 */
	int progress = 0;

	/**
	 * Receives the final outcome of a topic or comment publish on the UI thread. publishField gets
	 * the failing ServerResult, which may be null.
	 */
	public interface PublishCallback {
		void publishOK(ServerResult result);
		void publishField(ServerResult result);
	}
	
	/**
	 * Called from SaveBitmapTask after the write: saveOK gets the written file path, saveFailed a
	 * fixed message.
	 */
	public interface SaveImageCallback {
		void saveOK(String path);
		void saveFailed(String errMsg);
	}
	
	/**
	 * Treated as a first attempt, so the watermark thread is also started.
	 */
	public void publishTopic(ShareActivity activity, Topic topic, PublishCallback callback){
		publishTopic(activity, topic, callback, false);
	}
	
	/**
	 * 发布话题
	 */
	public void publishTopic(final ShareActivity activity, final Topic topic, final PublishCallback callback, boolean isSecondPublish){
		// A null topic does nothing: no dialog and no callback.
		if(topic != null){
			if(publishDialog == null){
				publishDialog = new TopicPublishDialog(activity);
			}
			publishDialog.show();
			// Resets the dialog before seeding a new base, so a republish starts low rather than
			// where the last attempt stopped.
			publishDialog.reSetPrograss();
			progress = new Random().nextInt(10);
			publishDialog.setPrograss(progress);
			// The dialog's republish action reruns this method with isSecondPublish true. It
			// reuses whatever imgPath and imgHostUrl the failed attempt already stored on the
			// topic, so finished saves and uploads are not repeated.
			publishDialog.setTopicPublishDialogCallback(new TopicPublishDialog.RePublishCallback() {

				@Override
				public void rePublish() {
					publishTopic(activity, topic, callback, true);
				}
			});
			
			// Only the first attempt starts the watermark thread; a republish skips it.
			if(!isSecondPublish){
				// 添加水印
				addWatermark(activity, TopicPublishDataManager.getFilterBitmap());
			}
			
			// With no local file yet, the filter bitmap is written first and its path is stored on
			// the topic. A save failure sets dialog state 2, the value every failure path in this
			// class passes.
			if(TextUtils.isEmpty(topic.imgPath)){
				saveImage(TopicPublishDataManager.getFilterBitmap(), new SaveImageCallback() {
					
					@Override
					public void saveOK(String path) {
						topic.imgPath = path;
						uploadTopicImg(activity, topic, callback);
					}
					
					@Override
					public void saveFailed(String errMsg) {
						publishDialog.setPublishState(2);
					}
				});	
			}else{
				uploadTopicImg(activity, topic, callback);
			}
		}
	}
	
	/**
	 * Uploads only when no host URL is known yet. Otherwise it jumps progress to 80 and wraps the
	 * known URL in a fresh ImageTask, so the post step sees the same shape as after an upload.
	 */
	public void uploadTopicImg(final ShareActivity activity, final Topic topic, final PublishCallback callback){
		if(TextUtils.isEmpty(topic.imgHostUrl)){
			uploadImage(activity, new TopicImageUploadTask(topic.imgPath, activity, topic, callback), true);
		}else{
			ImageTask imageTask = new ImageTask();
			publishDialog.setPrograss(80);
			imageTask.url = topic.imgHostUrl;
			publishTopicWithImage(activity, topic, imageTask, callback);
		}
	}

	
	/**
	 * Upload listener for a topic image: maps upload progress onto the dialog, stores the
	 * resulting URL on the topic and hands off to the post step.
	 */
	class TopicImageUploadTask extends ImageUploadTask {
		final ShareActivity activity;
		final Topic topic;
		final PublishCallback callback;
		
		TopicImageUploadTask(final String path, final ShareActivity activity, Topic topic, PublishCallback callback) {
			super(path);
			this.activity = activity;
			this.topic = topic;
			this.callback = callback;
		}

		@Override
		void onProgress(long current, long max) {
			if(max > 0){
				// The upload's share of the bar is 80 minus the base. Example: base 5 and half the
				// bytes sent give 5 + 0.5 × 0.75 × 100 = 42.5, shown as 42; a full upload reaches
				// 80.
				float otherProgress = progress*1.0f/100;
	        	float p = progress + (float)current/max*(0.8f-otherProgress)*100;
	        	publishDialog.setPrograss((int)p);
	        }
		}

		@Override
		void onImageReady(final ImageTask task) {
			// A ready task without a URL starts another upload of the same task instead of
			// posting. Storing imgHostUrl here lets a republish skip the upload.
			if (task != null && !StringUtils.isEmpty(task.url)) {
				publishDialog.setPrograss(80);
				topic.imgHostUrl = task.url;
				publishTopicWithImage(activity, topic, task, callback);
			} else {
				uploadImage(activity, this, true);
			}
		}

		@Override
		void onFailed(ServerResult mr) {
			// Reached only after uploadImage has used up its retries.
			publishDialog.setPublishState(2);
		}
	}
	
	/**
	 * 发布话题
	 */
	final void publishTopicWithImage(ShareActivity activity, Topic topic, ImageTask imageTask, PublishCallback callback) {
		List<String> imgUrlList = new ArrayList<String>();
		if (imageTask != null) {
			imgUrlList.add(imageTask.url);
		}
		PublishTopicTask task = new PublishTopicTask(topic, imgUrlList, callback, activity);
		task.execute();
	}
	
	/**
	 * Posts the topic off the UI thread and routes the ServerResult to onPublished on the UI
	 * thread.
	 */
	class PublishTopicTask extends AsyncTask<Void, Void, ServerResult> {
		final Topic topic;
		final List imageUrls;
		final PublishCallback callback;
		final ShareActivity activity;

		PublishTopicTask(Topic topic, List imageUrls, PublishCallback callback, ShareActivity activity) {
			super();
			this.topic = topic;
			this.imageUrls = imageUrls;
			this.callback = callback;
			this.activity = activity;
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return publishInBackground(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onPublished(result);
		}

		protected ServerResult publishInBackground(Void... unused) {
			String tag_slug = null;
			// The circle's slug is sent as the tag slug when the topic has a circle; otherwise
			// null is sent.
			if(topic != null && topic.circle != null){
				tag_slug = topic.circle.slug;
			}

			String img_url = null;
			if(imageUrls != null){
				// Only the first URL is sent, since the API call takes a single image.
				img_url = (String)imageUrls.get(0);
			}
			// Tags go as the JSON string built by getTagString, or null when there are none.
			ServerResult sr = ServerApi.publishTopic(topic.title, null, getTagString(topic.tagList), img_url, null,
					tag_slug);
			return sr;
		}
		
		protected void onPublished(ServerResult result) {
			// ret 0 means success. A topic with a trialSlug stops at 90 and defers publishOK and
			// the clearing of draft data to ReportTrialTask, which runs after the trial report
			// returns.
			if (result != null && result.ret == 0) {
				if(publishDialog != null){
					if(!TextUtils.isEmpty(topic.trialSlug)){
						publishDialog.setPrograss(90);
					}else{
						publishDialog.setPrograss(100);
						publishDialog.setPublishState(1);
					}
				}
				if(TextUtils.isEmpty(topic.trialSlug)){
					callback.publishOK(result);
					PublishTopicSaveData.clear();
				}
				// Saved images are deleted on success whether or not a trial report follows.
				deleteIamgeSaveFolder();
				MassVtalk mv = null;
				// The success toast appears only when the server sent no gain_score_msg.
				if(result.obj != null && result.obj instanceof MassVtalk){
					mv = (MassVtalk)result.obj;
					if(TextUtils.isEmpty(mv.gain_score_msg)){
						ToastUtil.displayToastWithImg(activity, "发布成功");
					}
				}
				// Trial topics are linked to their report only when the server returned a
				// MassVtalk with a vtalk. Plain topics are broadcast, then shared if the returned
				// vtalk has a slug.
				if(!TextUtils.isEmpty(topic.trialSlug)){
					if(mv != null && mv.vtalk != null){
						bundTryfreeReport(result, activity, mv.vtalk, topic, callback);
					}
				}else{
					sendPublishBroadcast(activity, mv);
					if(mv != null && mv.vtalk != null && mv.vtalk.slug != null){
						shareTo(topic, mv.vtalk, activity);
					}
				}
			} else {
				// The server message is preferred over the generic text. The dialog then switches
				// to state 2, which offers the republish action.
				if (result != null && !TextUtils.isEmpty(result.msg)) {
					ToastUtil.displayToastCenter(activity, result.msg);
				} else {
					ToastUtil.displayToastCenter(activity, "发布话题失败");
				}
				callback.publishField(result);
				if(publishDialog != null){
					publishDialog.setPublishState(2);
				}
			}
		}
		
	}
	
	/**
	 *	发布成功后分享
	 * @param topic
	 * @param vtalk
	 * @param shareActivity
	 */
	public void shareTo(Topic topic, Topic vtalk, ShareActivity shareActivity){
		// The Sina and WeChat moments flags are independent, so both shares can run for one topic.
		if(topic != null){
			if(topic.isShareToSina){
				shareActivity.shareToWeiboWithoutDialog(getShareParams(vtalk));
			}
			if(topic.isShareToWeixin){
				shareActivity.shareToPyq(getShareParams(vtalk));
			}
		}
	}
	
	/**
	 * Builds share data from the server-side vtalk; a null vtalk yields an empty ShareParams.
	 */
	public ShareParams getShareParams(Topic vtalk){
		ShareParams shareParams = new ShareParams();
		if(vtalk != null){
			shareParams.share_label = "vtalk";
			shareParams.title = vtalk.title;
			shareParams.content = null;
			shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, vtalk.share_url);
			shareParams.shareObjSlug = vtalk.slug;
			if(vtalk.imgs != null && vtalk.imgs.size() > 0){
				// With two or more images, the first image's img4 is used; with exactly one, its
				// thumb(). With no images, the first product's banner_thumb is used; otherwise img
				// stays unset.
				String share_img_url = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, vtalk.imgs.size() > 1 ? vtalk.imgs.get(0).img4 : vtalk.imgs.get(0).thumb());
				shareParams.img = share_img_url;
			}else if(vtalk.products != null && vtalk.products.size() > 0){
				String share_img_url = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, vtalk.products.get(0).banner_thumb);
				shareParams.img = share_img_url;
			}
		}
		return shareParams;
	}
	
	/**
	 * Returns null for a null or empty list. Empty strings are dropped, but a list holding only
	 * empty strings still serializes to an empty JSON array rather than null. Example: ["a", ""]
	 * gives an array with one CustomTagSearchResult whose title is "a".
	 */
	public String getTagString(List<String> tagList){
		String tagString = null;
		List<CustomTagSearchResult> list =null;;
		if(tagList != null && tagList.size() > 0){
			List<CustomTagSearchResult> resultList = new ArrayList<CustomTagSearchResult>();
			for(String tag : tagList){
				if(!TextUtils.isEmpty(tag)){
					CustomTagSearchResult customTagSearchResult = new CustomTagSearchResult();
					customTagSearchResult.title = tag;
					resultList.add(customTagSearchResult);
				}
			}
			list = resultList;
		}
		if(list != null){
			tagString = JSON.toJSONString(list);
		}
		return tagString;	
	}
	
	/**
	 * The returned MassVtalk rides along under "show item" when present; otherwise listeners get a
	 * bare intent.
	 */
	void sendPublishBroadcast(Activity activity, MassVtalk mv) {
        Intent broadcast = new Intent("NailPublishActivity.ACTION_PUBLISH_NEW_TOPIC_OK");
        if (mv != null) {
            broadcast.putExtra("show item", mv);
        }
        activity.sendBroadcast(broadcast);
    }
	
	/**
	 * As called from onPublished, topic is the server's vtalk and publishTopic is the locally
	 * edited topic. Nothing runs if either is null.
	 */
	public void bundTryfreeReport(final ServerResult topicPublishServerResult, final ShareActivity activity, final Topic topic, final Topic publishTopic, final PublishCallback callback){
		if(topic != null && publishTopic != null){
			new ReportTrialTask(topic, publishTopic, activity, callback, topicPublishServerResult).execute();
		}
	}
	
	
	/**
	 * Links the published post to a trial, then completes the publish that onPublished deferred.
	 */
	class ReportTrialTask extends AsyncTask<Void, Void, ServerResult>{

		final Topic topic;
		final Topic publishTopic;
		final ShareActivity activity;
		final PublishCallback callback;
		final ServerResult topicPublishServerResult;
		
		public ReportTrialTask(Topic topic, Topic publishTopic,
				ShareActivity activity, PublishCallback callback, ServerResult topicPublishServerResult) {
			super();
			this.topic = topic;
			this.publishTopic = publishTopic;
			this.activity = activity;
			this.callback = callback;
			this.topicPublishServerResult = topicPublishServerResult;
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return reportInBackground(params);
		}
		
		@Override
        protected void onPostExecute(ServerResult result)  {  
			bundTryReportOver(result);
		}
		
		protected ServerResult reportInBackground(Void... unused) {
			ServerResult sr = null;
			
			// Slug, trial money and source type come from the vtalk; the last argument is the
			// local topic's slug.
			String srcType = topic.action_label;
			
			/**
			 * 关联报告
			 */
			ServerResult reportServerResult = ServerApi.reportTrial(topic.slug, topic.trial_money, srcType, publishTopic.slug);
			if(reportServerResult != null){
				sr = reportServerResult;
			}
			
			return sr;	
		}

		public void bundTryReportOver(ServerResult result) {
			// publishOK always fires with the original publish result, so a failed report still
			// ends the publish. Only the report broadcast depends on ret 0.
			if(result != null && result.ret == 0){
				sendTrialReportBroadcast(activity, topic.slug, publishTopic.slug);
			}
			callback.publishOK(topicPublishServerResult);
			PublishTopicSaveData.clear();	
		}
	}
	
	/**
	 * With the arguments from bundTryReportOver, "topic slug" carries the vtalk slug and "trial
	 * slug" the local topic's slug.
	 */
	void sendTrialReportBroadcast(Activity activity, String topic_slug, String top_trial_slug){
		Intent i = new Intent("broadcast_trial_report");
		i.putExtra("topic slug", topic_slug);
		i.putExtra("trial slug", top_trial_slug);
    	activity.sendBroadcast(i);
	}
	
	/**
	 * Same dialog setup as publishTopic, but the republish action simply reruns this method and no
	 * watermark thread is started.
	 */
	public void publishTopicComment(final ShareActivity activity, final String topicSlug, final TopicComment comment, final PublishCallback callback){
		if(comment != null){
			if(publishDialog == null){
				publishDialog = new TopicPublishDialog(activity);
			}
			publishDialog.show();
			publishDialog.reSetPrograss();
			progress = new Random().nextInt(10);
			publishDialog.setPrograss(progress);
			publishDialog.setTopicPublishDialogCallback(new TopicPublishDialog.RePublishCallback() {

				@Override
				public void rePublish() {
					publishTopicComment(activity, topicSlug, comment, callback);
				}
			});
			
			// Three paths: an existing local file goes straight to upload; otherwise the filter
			// bitmap is saved first. With no bitmap at all, the comment is posted without an image
			// at 80.
			if(TextUtils.isEmpty(comment.imgPath)){
				if(TopicPublishDataManager.getFilterBitmap() != null){
					saveImage(TopicPublishDataManager.getFilterBitmap(), new SaveImageCallback() {
						
						@Override
						public void saveOK(String path) {
							comment.imgPath = path;
							uploadCommentImg(activity, topicSlug, comment, callback);
						}
						
						@Override
						public void saveFailed(String errMsg) {
							publishDialog.setPublishState(2);
						}
					});	
				}else{
					publishDialog.setPrograss(80);
					publishCommentWithImage(activity, topicSlug, null, comment, callback);
				}
			}else{
				uploadCommentImg(activity, topicSlug, comment, callback);
			}
		}
	}
	
	/**
	 * A known host URL skips the upload, as in uploadTopicImg.
	 */
	public void uploadCommentImg(final ShareActivity activity, final String topicSlug, final TopicComment comment, final PublishCallback callback){
		if(!TextUtils.isEmpty(comment.imgHostUrl)){
			publishDialog.setPrograss(80);
			ImageTask imageTask = new ImageTask();
			imageTask.url = comment.imgHostUrl;
			publishCommentWithImage(activity, topicSlug, imageTask, comment, callback);
		}else{
			uploadImage(activity, new ImageUploadCallback(comment.imgPath, activity, comment, topicSlug, callback), true);
		}
	}
	
	/**
	 * Upload listener for a comment image. It uses the same progress mapping as
	 * TopicImageUploadTask but does not set 80 before posting.
	 */
	class ImageUploadCallback extends ImageUploadTask{
		final ShareActivity activity;
		final TopicComment comment;
		final String topicSlug;
		final PublishCallback callback;
		
		public ImageUploadCallback(String path, ShareActivity activity, TopicComment comment, String topicSlug, PublishCallback callback){
			super(path);
			this.activity = activity;
			this.comment = comment;
			this.topicSlug = topicSlug;
			this.callback = callback;
		}

		@Override
		void onProgress(long current, long max) {
			if(max > 0){
				float otherProgress = progress*1.0f/100;
	        	// Same arithmetic as the topic listener with the factors reordered. Example: base
	        	// 5 and a quarter sent give 5 + 0.75 × 0.25 × 100 = 23.75, shown as 23.
	        	float p = progress + (0.8f-otherProgress)*current/max*100;
	        	publishDialog.setPrograss((int)p);
	        }
		}

		@Override
		void onImageReady(final ImageTask task) {
			if (task != null && !StringUtils.isEmpty(task.url)) {
				comment.imgHostUrl = task.url;
				publishCommentWithImage(activity, topicSlug, task, comment, callback);
			} else {
				uploadImage(activity, this, true);
			}
		}

		@Override
		void onFailed(ServerResult mr) {
			publishDialog.setPublishState(2);
		}
	}
	
	/**
	 * 发布评论
	 */
	final void publishCommentWithImage(Activity activity, String topicSlug, ImageTask imageTask, TopicComment comment, PublishCallback callback) {
		AddCommentTask task = new AddCommentTask(imageTask, topicSlug, comment, activity, callback);
		task.execute();
	}
	
	class AddCommentTask extends AsyncTask<Void, Void, ServerResult> {
		final ImageTask imgTask;
		final String topicSlug;
		final TopicComment comment;
		final Activity activity;
		final PublishCallback callback;

		AddCommentTask(ImageTask imageTask, String topicSlug, TopicComment comment, Activity activity, PublishCallback callback) {
			super();
			this.imgTask = imageTask;
			this.topicSlug = topicSlug;
			this.comment = comment;	
			this.activity = activity;
			this.callback = callback;
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return commitInBackground(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			commitFinish(result);
		}

		protected ServerResult commitInBackground(Void... unused) {
			String url = null;
			
			if(imgTask != null){
				url = imgTask.url;
			}
			
			// obj_type is forwarded unchanged from the comment.
			ServerResult re = ServerApi.addTopicComment(topicSlug, comment.content, url, comment.obj_type);
			
			return re;
		}

		/**
		 * Tells the open topic screens that a comment was added, as AbsHuatiOperateActivity does.
		 */
		void sendPublishCommentBroadcast(TopicComment added) {
			Intent intent = new Intent("TopicDetailActivity.ACTION_ADD_HUATI_PINGLUN_OK");
			intent.putExtra("huati pinglun", added);
			activity.sendBroadcast(intent);
		}

		protected void commitFinish(ServerResult result) {
			// On success, draft data and saved images are cleared before the broadcast, toast and
			// callback. Sharing runs last and only when the server returned a TopicComment.
			if ((result != null) && (result.ret == 0)) {
				if(publishDialog != null){
					publishDialog.setPrograss(100);
					publishDialog.setPublishState(1);
				}
				PublishTopicSaveData.clear();
				deleteIamgeSaveFolder();
				sendPublishCommentBroadcast(comment);
				ToastUtil.displayToastWithImg(activity, "发布成功");
				callback.publishOK(result);
				if(result != null && result.obj != null && result.obj instanceof TopicComment){
					TopicComment topicComment = (TopicComment)result.obj;
					SharePopup.cmtShareTo(comment.share,comment.content, activity, topicComment);
				}
			} else {
				// The failure toast, publishField and state 2 all sit inside the dialog check,
				// which holds because the entry method creates the dialog.
				if(publishDialog != null){
					if (result != null && !TextUtils.isEmpty(result.msg)) {
						ToastUtil.displayToastCenter(activity, result.msg);
					} else {
						ToastUtil.displayToastCenter(activity, "添加点评失败");
					}
					callback.publishField(result);
					publishDialog.setPublishState(2);
				}
			}
		}
		
	}

	/**
	 * Avatar uploads skip the watermark and the publish dialog, using the activity's own progress
	 * dialog instead.
	 */
	public void publishAvatarImage(final TopicpublishFragmentActivity activity, String localImgPath){
		activity.showProgressDlg();
		uploadImage(activity, new AvatarUploadTask(localImgPath, activity), false);
	}
	
	class AvatarUploadTask extends ImageUploadTask {
		final TopicpublishFragmentActivity activity;
		
		AvatarUploadTask(final String path, final TopicpublishFragmentActivity activity) {
			super(path);
			this.activity = activity;
		}

		@Override
		void onProgress(long current, long max) {
			
		}

		@Override
		void onImageReady(final ImageTask task) {
			// The task's URL becomes the user's avatar in AvatarSaveTask.
			saveAvatarToUser(activity, task);
		}

		@Override
		void onFailed(ServerResult mr) {
			// Only dismisses the dialog; uploadImage itself shows the failure toast.
			activity.dismissProgressDlg();
		}
	}

	/**
	 * Reads the locally stored user; a null user makes AvatarSaveTask return a null result.
	 */
	private void saveAvatarToUser(final TopicpublishFragmentActivity activity, final ImageTask task) {
		final User user = User.getLocalUser();
		new AvatarSaveTask(user, task, activity).execute();
	}
	
	class AvatarSaveTask extends AsyncTask<Void, Void, ServerResult> {
		final User user;
		final ImageTask task;
		final TopicpublishFragmentActivity activity;

		AvatarSaveTask(User user, ImageTask task, TopicpublishFragmentActivity activity) {
			super();
			this.user = user;
			this.task = task;
			this.activity = activity;
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return uploadAvatarToServer(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onAvatarSaved(result);
		}

		/**
		 * 上传头像
		 */
		protected ServerResult uploadAvatarToServer(Void... unused) {
			ServerResult re = null;
			// The avatar is saved locally before the server call, so the local copy changes even
			// if the server rejects it.
			if(user != null){
				user.avatar = task.url;
				user.save();
				re = ServerApi.setServerUserinfo(user);
			}
			return re;
		}

		protected void onAvatarSaved(ServerResult result) {
			activity.dismissProgressDlg();
			if ((result != null) && (result.ret == 0)) {
				// Copies only bg from the server reply onto the local user before saving it again.
				if(result.obj != null && result.obj instanceof User){
			    	User localUser = (User)result.obj;
			    	// 不重新设置服务器会给你清空。。
			    	user.bg = localUser.bg;
				}
				if(user != null){
					user.save();// 把返回的用户信息保存到本地
					Intent intent = new Intent("user info changed");
					activity.sendBroadcast(intent);
				}
				// The uploaded ImageTask goes back to the caller under "img task" with RESULT_OK
				// before the activity goes back.
				Intent i = new Intent();
				i.putExtra("img task", task);
				activity.setResult(activity.RESULT_OK, i);
				activity.back();
			} else {
				if (result != null && !TextUtils.isEmpty(result.msg)) {
					ToastUtil.displayToastCenter(activity, result.msg);
				} else {
					ToastUtil.displayToastCenter(activity, "上传图片失败");
				}
			}
		}
	}
	
	/**
	 * Runs the watermark off the UI thread under a name built from the current time in seconds. A
	 * null bitmap makes the thread do nothing.
	 */
	private void addWatermark(Activity activity, Bitmap bitmap){
	    	// 添加水印
    		String logoName = "meila_image" + MeilaConst.currentTimeSec();
    		new WatermarkThread(bitmap, activity, logoName).start();
	}
	
	class WatermarkThread extends Thread{
		final Bitmap bitmap;
		final Activity activity;
		final String fileName;
		
		public WatermarkThread(Bitmap bitmap, Activity activity, String fileName){
			super();
			this.bitmap = bitmap;
			this.activity = activity;
			this.fileName = fileName;
		}

		@Override
		public void run() {
			super.run();
			if(bitmap != null){
				WatermarkUtil.addWatermark(activity, bitmap,R.drawable.icon_photo_watermark, 1, fileName);
			}
		}
		
	}
	
	/**
	 * Base for upload listeners. The constructor builds the ImageTask from a local path, and that
	 * one object carries url and failedCount across every retry of uploadImage.
	 */
	abstract class ImageUploadTask {
		ImageTask imageTask = null;

		public ImageUploadTask(final String path) {
			imageTask = ImageTask.makeFromPath(path);
		}

		abstract void onProgress(long current, long max);

		abstract void onImageReady(final ImageTask task);
		
		abstract void onFailed(ServerResult mr);
	}
	
	/**
	 * 上传图片，失败时重试
	 */
	void uploadImage(final Activity activity, final ImageUploadTask itask, final boolean needWatermark) {
		if ((itask != null) && (itask.imageTask != null)) {
			final ImageTask task = itask.imageTask;
			task.state = 2;
			ImageUploader uploader = new ImageUploader(activity);
			uploader.setIsNeedWaterMark(needWatermark);
			// A task that already has a URL is reported ready at once, without uploading.
			if(!TextUtils.isEmpty(task.url)){
				itask.onImageReady(task);
			}else{
				uploader.uploadImage(task.path, new ImageUploader.UploadCallback() {
					@Override
					public void OnOK(final String url) {
						// Results are posted back to the UI thread because the listeners touch the
						// dialog and toasts. Progress is forwarded on whatever thread the uploader
						// calls from.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								task.state = 5;
								task.url = url;
								itask.onImageReady(task);
							}
						});
					}

					@Override
					public void onProcess(final long current, final long total) {
						itask.onProgress(current, total);
					}

					@Override
					public void OnFailed(final ServerResult mr) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								task.state = 3;
								task.url = null;
								// failedCount lives on the shared ImageTask, so failures
								// accumulate: counts 1 and 2 retry and count 3 gives up. That
								// makes three attempts in all before onFailed and the toast.
								task.failedCount++;
								if (task.failedCount <= 2) {
									uploadImage(activity, itask, needWatermark);
								} else {
									LogUtil.e(tag, String.valueOf(mr));
									itask.onFailed(mr);
									if (mr != null && !TextUtils.isEmpty(mr.msg)) {
										ToastUtil.displayToastCenter(activity, mr.msg);
									} else {
										ToastUtil.displayToastCenter(activity, "上传图片失败，请稍后重试~");
									}
								}
							}
						});
					}
				});
			}
		}
	}
	
	/**
	 * Saves to a generated file name under imageSaveDir.
	 */
	public static void saveImage(final Bitmap result,final SaveImageCallback callback){
		saveImage(result, null, callback);
	}
	
	public static void saveImage(final Bitmap result, String imgFilePath, final SaveImageCallback callback){
		new SaveBitmapTask(imgFilePath, result, callback).execute();
	}
	
	static final class SaveBitmapTask extends AsyncTask<Void, Void, String>{
		final String path;
		final Bitmap bitmap;
		final SaveImageCallback callback;
		
		SaveBitmapTask(final String path, final Bitmap bitmap, final SaveImageCallback callback){
			super();
			this.path = path;
			this.bitmap = bitmap;
			this.callback = callback;
		}
		
		@Override
		protected String doInBackground(Void... params) {
			return saveBitmapToFile(params);
		}

		@Override
		protected void onPostExecute(String result) {
			notifySaveResult(result);
		}
		
		/**
		 * If imageSaveDir exists as a plain file, it is deleted and recreated as a directory.
		 */
		protected String saveBitmapToFile(Void... unused) {
			String re = null;
			File file = new File(imageSaveDir);
			if (!file.exists())
				file.mkdirs();
			else if (!file.isDirectory()) {
				if (file.delete())
					file.mkdirs();
			}
			String imageFilePath = path;
			if (StringUtils.isEmpty(imageFilePath)) {
				// The default name is edit_image followed by the current milliseconds, inside the
				// save directory.
				imageFilePath = file.getAbsolutePath() + "/edit_image" + System.currentTimeMillis();
			}

			// Written as PNG. A failed write returns null, so notifySaveResult reports saveFailed.
			boolean ok = ImageUtils.saveBitmap(bitmap, imageFilePath, Bitmap.CompressFormat.PNG);
			if(ok){
				re = imageFilePath;
			}
			return re;
		}
		
		protected void notifySaveResult(String result) {
			// With a null callback, the result is dropped silently.
			if (callback != null) {
				if (!TextUtils.isEmpty(result)) {
					callback.saveOK(result);
				} else {
					callback.saveFailed("保存图片失败,请稍后重试！");
				}
			}
		}
	}
	
	/**
	 * Deletes the whole save directory through ToastUtil.delFolder; called after each successful
	 * topic or comment post.
	 */
	public static void deleteIamgeSaveFolder(){
		ToastUtil.delFolder(imageSaveDir);
	}
}
