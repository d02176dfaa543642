/*
 * Publishes a topic made of a title, images and wear tags. The right button stores the title info
 * and calls publish, which checks title, images and tags in that order, then shows progress,
 * switches to upload mode and either submits at once or starts the pending uploads. submitPost
 * proceeds only in upload mode once every image has a url, then sends the collected urls through
 * ImageUploadTask. Tags come back from a picker through onActivityResult with request code 2017;
 * they replace wearTags and appear in a grid.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.adapter.TagAdapter;
import com.midenix.meila.bean.DataForTopicPublish;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.TopicPublishTitleInfo;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.net.HuatiImageUploader;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.WrapContentHeightGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommonPublishFragment extends TopicPublishBaseFragment {
	private HuatiImageUploader uploader;
	private Handler handler;
	TopicPublishTitleInfo titleInfo;
	DataForTopicPublish publishData;
	private TagAdapter adapter;
	private LinearLayout emptyView;
	private LinearLayout selectedView;
	private WrapContentHeightGridView gridView;
	ArrayList<WearTag> wearTags;

	public static TopicPublishBaseFragment getInstance(MassItem item) {
		CommonPublishFragment fragment = new CommonPublishFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable(massItemKey, item);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onClickRightBtn(TopicPublishTitleInfo titleInfo, DataForTopicPublish data) {
		if (titleInfo != null) {
			this.titleInfo = titleInfo;
			this.publishData = data;
			publish(this.titleInfo);
		} else {
			ToastUtil.displayToast(activity, "请写个标题吧...");
		}
	}

	@Override
	public void onClickLeftBtn(BaseFragmentActivityGroup activity, TopicPublishTitleInfo titleInfo) {
		// Leaves at once only when nothing was entered: no title info, or an empty title, content,
		// image list and tag list; otherwise it asks for confirmation. super runs in both cases,
		// even while the dialog is still open.
		if (titleInfo == null
				|| (TextUtils.isEmpty(titleInfo.title)
				&& TextUtils.isEmpty(titleInfo.content)
				&& (titleInfo.imgs == null || titleInfo.imgs.size() <= 0)
				&& (wearTags == null || wearTags.size() <= 0))) {
			activity.back();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("确定取消本次操作吗？");
			builder.setNeutralButton("确定", new ConfirmCancelListener(this, activity));
			builder.setNegativeButton("取消", new CancelListener(this));
			builder.show();
		}
		super.onClickLeftBtn(activity, titleInfo);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2017:
				handleTagResult(data);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Always replaces wearTags with a new list, so a result without the extra leaves the tags
	 * empty yet still swaps the empty view for the grid. A new TagAdapter bound to the handler is
	 * built each time.
	 */
	private void handleTagResult(Intent data) {
		wearTags = new ArrayList<WearTag>();
		ArrayList<WearTag> tagsList = (ArrayList<WearTag>) data.getSerializableExtra("bangdan slug");
		if (tagsList != null) {
			wearTags.clear();
			wearTags.addAll(tagsList);
		}

		emptyView.setVisibility(View.GONE);
		selectedView.setVisibility(View.VISIBLE);
		adapter = new TagAdapter(activity, handler);
		adapter.setDataList(wearTags);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		uploader = new HuatiImageUploader(activity);
		// TagAdapter in handleTagResult takes this handler, so tag results depend on the view
		// having been created first.
		handler = new Handler(new PublishHandlerCallback(this));
		View root = inflater.inflate(R.layout.topic_publish_common_layout, null);
		findView(root);
		return root;
	}

	public void findView(View v) {
		emptyView = (LinearLayout) v.findViewById(R.id.ll_taglist_empty);
		emptyView.setOnClickListener(addClickListener);
		selectedView = (LinearLayout) v.findViewById(R.id.rl_selected_view);
		gridView = (WrapContentHeightGridView) v.findViewById(R.id.taglist_gv);
	}

	View.OnClickListener addClickListener = new AddClickListener(this);

	final int MODE_SELECT = 1;
	final int MODE_UPLOAD = 2;
	/**
	 * Starts in select mode, and only publish switches to MODE_UPLOAD, so submitPost does nothing
	 * before a publish attempt.
	 */
	int mode = MODE_SELECT;

	void publish(TopicPublishTitleInfo data) {
		if (data == null || TextUtils.isEmpty(data.title)) {
			ToastUtil.displayToast(activity, "写个标题吧...");
			return;
		}

		// Images are checked after the title, so when both are missing the title warning is the
		// one shown.
		if (data == null || data.imgs == null || data.imgs.size() <= 0) {
			ToastUtil.displayToast(activity, "请选择照片");
			return;
		}
		// With no tags, the dialog's confirm button reuses AddClickListener, the same listener the
		// empty tag view uses.
		if (wearTags == null || wearTags.size() <= 0) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("请设置标签后发布");
				builder.setNeutralButton("确定", new AddClickListener(this));
				builder.setNegativeButton("取消", new CancelListener(this));
				builder.show();
			} catch (Exception ex) {
				LogUtil.e("CommonPublishFragment", ex.getMessage());
			}
			return;
		}
		activity.showProgressDlg(getString(2131493156), false);
		// Mode must be set before submitPost, whose first check rejects anything but MODE_UPLOAD.
		mode = MODE_UPLOAD;
		if (allImagesUploaded()) {
			submitPost();
		} else {
			uploadPendingImages();
		}
	}

	/**
	 * No images counts as all uploaded, so submitPost can go straight through. Otherwise each task
	 * needs state 5 and a non-empty url, and the first task that lacks either makes it return
	 * false.
	 */
	boolean allImagesUploaded() {
		if (titleInfo == null || titleInfo.imgs == null || titleInfo.imgs.size() <= 0) return true;
		for (int i = 0; i < titleInfo.imgs.size(); i++) {
			ImageTask task = titleInfo.imgs.get(i);
			if (task.state == 5 && !TextUtils.isEmpty(task.url)) continue;
			else return false;
		}
		return true;
	}

	void uploadPendingImages() {
		if (titleInfo == null || titleInfo.imgs == null || titleInfo.imgs.size() <= 0) return;
		for (int i = 0; i < titleInfo.imgs.size(); i++) {
			ImageTask task = titleInfo.imgs.get(i);
			// Only tasks in state 1 or 3 are started. uploadImage sets state 2 first, so tasks
			// already started are skipped on a later pass, while a failed rotation sets state 3
			// and can be picked up again.
			if (task.state == 3 || task.state == 1) {
				uploadImage(task);
			}
		}
	}

	void uploadImage(ImageTask task) {
		task.state = 2;
		if (TextUtils.isEmpty(task.url)) {
			String path = task.path;
			// Rotation is skipped for whole turns: 0, 360 or 720 use the original path, while 90
			// or 450 pass the raw degree to ImageUtils and upload the rotated file instead.
			if (task.rotateDegree % 360 != 0) {
				path = ImageUtils.rotateImage(path, task.rotateDegree);
				// An empty path means the rotation failed; the task goes to state 3 and the
				// progress dialog is dismissed.
				if (TextUtils.isEmpty(path)) {
					ToastUtil.displayToastCenter(activity, "旋转失败");
					task.state = 3;
					activity.dismissProgressDlg();
					return;
				}
			}

			try {
				ExifInterface exif;
				exif = new ExifInterface(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			uploader.uploadHuatiImage(path, new UploadCallback(this, task, path));
		}
	}

	/**
	 * Both guards let this be called any number of times: it runs only in upload mode and only
	 * once every image is done. Urls are collected in image order, so slugs matches titleInfo.imgs
	 * one to one.
	 */
	void submitPost() {
		if (mode != MODE_UPLOAD) return;
		if (!allImagesUploaded()) return;
		List<String> slugs = new ArrayList<String>();
		if (titleInfo != null && titleInfo.imgs != null && titleInfo.imgs.size() > 0) {
			for (int i = 0; i < titleInfo.imgs.size(); i++) {
				slugs.add(titleInfo.imgs.get(i).url);
			}
		}
		new ImageUploadTask(this, slugs).execute();
	}
}
