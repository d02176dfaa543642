/*
 * Shows a screen where the user picks tags from three grids whose contents are loaded from the
 * server for the item's jump_label. onCreate reads the preselected slug list and the MassItem from
 * the intent, builds the views and adapters, then posts message 0; the handler callback asks
 * TagTaskManager to start GetAllTagTask. The task fetches the tags off the main thread, then fills
 * the three lists according to whether the label is nail or hair, marks entries whose slugs were
 * passed in, and refreshes the adapters. The manager's running flag stops a second fetch from
 * starting while one is in flight, and onDestroy cancels the fetch.
 */
package com.midenix.meila.mass.nailmass;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.NailPublishTagAdapter;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.NailStyleSelect;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.StyleItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NailSelectTagActivity extends BaseActivityGroup {

	private RelativeLayout styleParentLayout;
	private RelativeLayout colorParentLayout;
	private RelativeLayout shapeParentLayout;
	
	private GridView styleGrid;
	private GridView colorGrid;
	private GridView shapeGrid;
	
	private Button rightButton;
	private NailPublishTagAdapter styleAdapter;
	private NailPublishTagAdapter colorAdapter;
	private NailPublishTagAdapter shapeAdapter;
	
	private TextView tag1Text;
	private TextView tag2Text;
	private TextView tag3Text;
	
	private View.OnClickListener clickListener = new NailSelectTagClickListener(this);
	private Handler handler;
	private TagTaskManager taskManager;
	private List<StyleItem> styleItems = new ArrayList<StyleItem>();
	private List<StyleItem> colorItems = new ArrayList<StyleItem>();
	private List<StyleItem> shapeItems = new ArrayList<StyleItem>();
	/**
	 * The same list objects are handed to the adapters in initAdapters and to setDataList, and
	 * isSelect clears and refills them in place rather than reassigning, so every holder sees the
	 * same selection.
	 */
	List<StyleItem> selectedStyles = new ArrayList<StyleItem>();
	List<StyleItem> selectedColors = new ArrayList<StyleItem>();
	List<StyleItem> selectedShapes = new ArrayList<StyleItem>();
	private List<String> tagSlugs;
	private MassItem massItem;
	
	/**
	 * These indices are passed to getTagTitle; index 2 is handled by its default branch.
	 */
	private final int firstTagIndex = 0;
	private final int secondTagIndex = 1;
	private final int thirdTagIndex = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nail_tag_select);
		handler = new Handler(new TagHandlerCallback());
		taskManager = new TagTaskManager();
		if (getIntent() != null) {
			// Absent when the caller passed null to getStartActIntent, in which case isSelect
			// leaves the selections untouched.
			tagSlugs = getIntent().getStringArrayListExtra("tag slug");
			massItem = (MassItem)getIntent().getSerializableExtra("data");
		}
		
		// initViews must run first because initAdapters attaches to the grids it finds; the
		// message is queued, so the fetch starts only after onCreate returns and the adapters
		// exist.
		initViews();
		initAdapters();
		handler.sendEmptyMessage(0);
	}
	
	private void initAdapters() {
		styleAdapter = new NailPublishTagAdapter(currentActivity, handler, selectedStyles);
		styleGrid.setAdapter(styleAdapter);
		styleGrid.setOnItemClickListener(null);
		
		colorAdapter = new NailPublishTagAdapter(currentActivity, handler, selectedColors);
		colorGrid.setAdapter(colorAdapter);
		colorGrid.setOnItemClickListener(null);
		
		shapeAdapter = new NailPublishTagAdapter(currentActivity, handler, selectedShapes);
		shapeGrid.setAdapter(shapeAdapter);
		shapeGrid.setOnItemClickListener(null);
		shapeGrid.setOnTouchListener(new NailSelectTagTouchListener(this));
	}
	
	private void initViews() {
		RelativeLayout titleBar = (RelativeLayout) this.findViewById(R.id.header);
		titleBar.findViewById(R.id.left_iv).setOnClickListener(clickListener);
		((TextView)titleBar.findViewById(R.id.title_tv)).setText("选择标签");
		rightButton = (Button) titleBar.findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("完成");
		rightButton.setOnClickListener(clickListener);
		
		ScrollView scrollView = (ScrollView) this.findViewById(R.id.sv_nail_tag);
		styleGrid = (GridView)this.findViewById(R.id.lv_style);
		colorGrid = (GridView)this.findViewById(R.id.lv_color);
		shapeGrid = (GridView)this.findViewById(R.id.lv_shape);
		
		tag1Text = (TextView)this.findViewById(R.id.tag_1_tv);
		tag2Text = (TextView)this.findViewById(R.id.tag_2_tv);
		tag3Text = (TextView)this.findViewById(R.id.tag_3_tv);
		
		// The titles depend on jump_label; a label that is neither nail nor hair gives empty
		// titles.
		tag1Text.setText(getTagTitle(firstTagIndex, massItem.jump_label));
		tag2Text.setText(getTagTitle(secondTagIndex, massItem.jump_label));
		tag3Text.setText(getTagTitle(thirdTagIndex, massItem.jump_label));
		
		styleParentLayout = (RelativeLayout) this.findViewById(R.id.rl_style_parrent);
		colorParentLayout = (RelativeLayout) this.findViewById(R.id.rl_color_parrent);
		shapeParentLayout = (RelativeLayout) this.findViewById(R.id.rl_shape_parrent);
		
	}
	
	@Override
	protected void onDestroy() {
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so handleResult and its
		// view updates do not run after destruction.
		if (taskManager != null) {
			taskManager.cancelAllTask();
		}
		super.onDestroy();
	}
	
	class TagHandlerCallback implements Handler.Callback {

        private void startTagTask() {
			if (taskManager != null) {
				taskManager.getAllTagTask();
			}
		}
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// The adapters receive this same handler, but only what 0 starts work here; every
			// other value falls through, and returning false lets Handler's own handleMessage run
			// as well.
			case 0:
				startTagTask();
				break;
			default:
				break;
			}
			return false;
		}
		
	}
	
	class TagTaskManager {
		/**
		 * Set when a fetch starts and cleared by handleResult or by cancelGetAllTagTask; it is the
		 * only guard against overlapping fetches.
		 */
		private boolean running = false;
		private GetAllTagTask task;

        public void cancelAllTask() {
			cancelGetAllTagTask();
		}

        public void setGetAllTagRunning(boolean running) {
			this.running = running;
		}

        public void getAllTagTask() {
			// A request made while running is true is dropped, so two queued message 0s produce
			// one server call.
			if (!running) {
				running = true;
				task = new GetAllTagTask();
				task.execute();
			}
		}

		public void cancelGetAllTagTask() {
			// A finished task is not nulled here, so cancelling after completion just clears the
			// flag; only an unfinished task is cancelled and released.
			if (running || task != null) {
				running = false;
				if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
					task.cancel(true);
					task = null;
				}
			}
		}
	}
	
	class GetAllTagTask extends AsyncTask<Void, Void, ServerResult> {
		
        protected void onPreExecute() {
			showProgressDlg(getString(R.string.progress_loading_hint));
			super.onPreExecute();
		}
		
		@Override
		protected ServerResult doInBackground(Void... v) {
			// An exception becomes a fresh ServerResult, so onPostExecute still runs and the same
			// success or failure branches handle it, ending with the dialog dismissed.
			ServerResult ret = null;
			try {
				ret = ServerApi.getAllNailTag(massItem.jump_label);
			} catch (Exception e) {
				LogUtil.e(tag, e.getMessage());
				ret = new ServerResult();
			}
			return ret;
		}
		
        protected void onPostExecute(ServerResult ret) {
			handleResult(ret);
		}

        /**
         * The UI is updated before running is cleared, so a new fetch cannot start while these
         * lists are being refilled.
         */
        protected void handleResult(ServerResult ret) {
			onGetAllTagTaskComplete(ret);
			taskManager.setGetAllTagRunning(false);
			super.onPostExecute(ret);
		}

        public void onGetAllTagTaskComplete(ServerResult ret) {
			// Success needs ret 0 and a non-null obj, which is cast to NailStyleSelect; other
			// outcomes fall to the toasts below.
			if (ret != null && ret.ret == 0 && ret.obj != null) {
				NailStyleSelect styleSelect = (NailStyleSelect) ret.obj;

				// For nail the three grids take style, color and handshape; a label that is
				// neither nail nor hair leaves every section as it was, though the dialog is still
				// dismissed.
				if (MassItem.MASS_BEAUTY_NAIL.equals(massItem.jump_label)) {// nail
					// A null category hides its whole section, while an empty but non-null list
					// keeps the section visible with no entries.
					if (styleSelect.tags != null && styleSelect.tags.style != null) {
						styleParentLayout.setVisibility(View.VISIBLE);
						styleItems.clear();
						styleItems.addAll(styleSelect.tags.style);
						isSelect(styleItems, selectedStyles);
						styleAdapter.setDataList(styleItems, selectedStyles);
						styleAdapter.notifyDataSetChanged();
					} else {
						styleParentLayout.setVisibility(View.GONE);
					}

					if (styleSelect.tags != null && styleSelect.tags.color != null) {
						colorParentLayout.setVisibility(View.VISIBLE);
						colorItems.clear();
						colorItems.addAll(styleSelect.tags.color);
						isSelect(colorItems, selectedColors);
						colorAdapter.setDataList(colorItems, selectedColors);
						colorAdapter.notifyDataSetChanged();
					} else {
						colorParentLayout.setVisibility(View.GONE);
					}

					if (styleSelect.tags != null && styleSelect.tags.handshape != null) {
						shapeParentLayout.setVisibility(View.VISIBLE);
						shapeItems.clear();
						shapeItems.addAll(styleSelect.tags.handshape);
						isSelect(shapeItems, selectedShapes);
						shapeAdapter.setDataList(shapeItems, selectedShapes);
						shapeAdapter.notifyDataSetChanged();
					} else {
						shapeParentLayout.setVisibility(View.GONE);
					}
				} else if (MassItem.MASS_BEAUTY_HAIR.equals(massItem.jump_label)) {// hair
					if (styleSelect.tags != null && styleSelect.tags.style != null) {
						styleParentLayout.setVisibility(View.VISIBLE);
						styleItems.clear();
						styleItems.addAll(styleSelect.tags.style);
						isSelect(styleItems, selectedStyles);
						styleAdapter.setDataList(styleItems, selectedStyles);
						styleAdapter.notifyDataSetChanged();
					} else {
						styleParentLayout.setVisibility(View.GONE);
					}

					if (styleSelect.tags != null && styleSelect.tags.feature != null) {
						colorParentLayout.setVisibility(View.VISIBLE);
						colorItems.clear();
						colorItems.addAll(styleSelect.tags.feature);
						isSelect(colorItems, selectedColors);
						colorAdapter.setDataList(colorItems, selectedColors);
						colorAdapter.notifyDataSetChanged();
					} else {
						colorParentLayout.setVisibility(View.GONE);
					}

					if (styleSelect.tags != null && styleSelect.tags.design != null) {
						shapeParentLayout.setVisibility(View.VISIBLE);
						shapeItems.clear();
						shapeItems.addAll(styleSelect.tags.design);
						isSelect(shapeItems, selectedShapes);
						shapeAdapter.setDataList(shapeItems, selectedShapes);
						shapeAdapter.notifyDataSetChanged();
					} else {
						shapeParentLayout.setVisibility(View.GONE);
					}
				}

			} else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
				ToastUtil.displayToastCenter(currentActivity, ret.msg);
			} else {
				ToastUtil.displayToastCenter(currentActivity,
						R.string.connect_time_out);
			}
			// Reached on every outcome of this method, so the dialog opened in onPreExecute is
			// closed on success and on failure.
			currentActivity.dismissProgressDlg();
		}

		/**
		 * 判断历史服务器上是否存在已选标签，放在选择集合中
		 * 
		 * @param srcList
		 *            服务器全标签列表
		 * @param selectList
		 *            所选标签列表
		 */
		public void isSelect(List<StyleItem> srcList,
				List<StyleItem> selectList) {
			// With no slugs the list keeps what it held; otherwise it is rebuilt in slug order,
			// e.g. slugs [a, c] over items a, b, c give [a, c]. Slugs not found in this category
			// are skipped, so one slug list is split across the three categories, and a slug
			// repeated twice adds its item twice.
			if (tagSlugs != null && tagSlugs.size() > 0) {
				if (srcList != null && selectList != null) {
					selectList.clear();
					for (int i = 0; i < tagSlugs.size(); i++) {
						for (StyleItem item : srcList) {
							if (tagSlugs.get(i) != null && item != null
									&& tagSlugs.get(i).equals(item.slug)) {
								selectList.add(item);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * A null slug list leaves the extra out, so onCreate then reads null for tagSlugs.
	 */
	public static Intent getStartActIntent(Context context, ArrayList<String> tagSlugs, MassItem mass) {
		Intent intent = new Intent(context, NailSelectTagActivity.class);
		if (tagSlugs != null) {
			intent.putStringArrayListExtra("tag slug", tagSlugs);
		}
		intent.putExtra("data", mass);
		return intent;
	}
	
	/**
	 * Index 0 and 1 have their own branches and any other index takes the default, e.g. index 2
	 * with the nail label gives "形状\nShape"; an unmatched label returns the empty string, and the
	 * newline splits each title onto two lines.
	 */
	private String getTagTitle(int index, String jumpLabel){
		String tagTitle = "";
		switch (index) {
		case 0:
			if (MassItem.MASS_BEAUTY_NAIL.equals(jumpLabel)) {
				tagTitle = "风格\nStyle";
			}else if (MassItem.MASS_BEAUTY_HAIR.equals(jumpLabel)) {
				tagTitle = "发型\nHaircut";
			}
			break;
		case 1:
			if (MassItem.MASS_BEAUTY_NAIL.equals(jumpLabel)) {
				tagTitle = "颜色\nColor";
			}else if (MassItem.MASS_BEAUTY_HAIR.equals(jumpLabel)) {
				tagTitle = "脸型\nFeature";
			}
			break;
		default:
			if (MassItem.MASS_BEAUTY_NAIL.equals(jumpLabel)) {
				tagTitle = "形状\nShape";
			}else if (MassItem.MASS_BEAUTY_HAIR.equals(jumpLabel)) {
				tagTitle = "风格\nStyle";
			}
			break;
		}
		
		return tagTitle;
	}
	
}
