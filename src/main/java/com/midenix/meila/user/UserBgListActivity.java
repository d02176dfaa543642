/*
 * Lists preset backgrounds in a pull-to-refresh list that also loads more at its end. The user can
 * check at most one, and the chosen one is set as the user's background. onCreate builds the list
 * views and starts LoadBgListTask. BgAdapter draws rows straight from bgList, and each row's
 * checkbox and body route clicks to listeners that hold its position. selectItem enforces the
 * single check, and uploadBg passes the chosen image to SetUserBgTask.
 */
package com.midenix.meila.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.UserBg;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class UserBgListActivity extends BaseActivityGroup{
	AutoLoadListView listView;
	BgAdapter adapter;
	List<UserBg> bgList = new ArrayList<UserBg>();
	int page = 0;
	/**
	 * Position of the checked background, or -1 when none is checked.
	 */
	int checkedIndex = -1;
	public static Intent getStartActIntent(Context ctx){
		return new Intent(ctx, UserBgListActivity.class);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_bg_list);
		initViews();
		loadBgList();
	}
	
	/**
	 * These listeners are built with this activity at field initialization, before onCreate wires
	 * them to the views.
	 */
	View.OnClickListener backClickListener = new UserBgListClickListener(this);
	PullToRefreshBase.OnRefreshListener refreshListener = new UserBgListRefreshListener(this);
	AutoLoadListView.OnAutoLoadListener autoLoadListener = new UserBgListLoadMoreListener(this);
	void initViews(){
		View header = findViewById(R.id.header);
		header.findViewById(R.id.left_iv).setOnClickListener(backClickListener);
		((TextView)header.findViewById(R.id.title_tv)).setText("选择背景图");
		
		listView = (AutoLoadListView) findViewById(R.id.listview);
		ListView lv = listView.getRefreshableView();
		adapter = new BgAdapter();
		lv.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		listView.setAutoLoadListener(autoLoadListener);
	}
	
	void loadBgList(){
		new LoadBgListTask(this).execute();
	}
	
	class BgAdapter extends BaseAdapter{
		final UserBgListActivity activity = UserBgListActivity.this;

		@Override
		public int getCount() {
			return bgList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are reused, so the image, checkbox state and both listeners are set again on
			// every call and a recycled row never keeps another position's values.
			if(convertView == null){
				convertView = View.inflate(currentActivity, R.layout.item_user_bg, null);
			}
			ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
			CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb);
			UserBg bg = bgList.get(position);
			activityHelper.loadBitmap(iv, bg.img, eventListener, null);
			cb.setChecked(bg.is_checked);
			cb.setOnClickListener(new BgOptionClickListener(this,position));
			convertView.setOnClickListener(new BgRowClickListener(this,position));
			return convertView;
		}
		
	}
	

	
	
	void selectItem(int position){
		// Tapping the checked item unchecks it, and tapping another moves the check. With item 2
		// checked, selectItem(2) sets checkedIndex to -1 and clears every flag, while
		// selectItem(4) sets it to 4 and leaves only item 4 checked.
		boolean isChecked = !bgList.get(position).is_checked;
		checkedIndex = isChecked ? position : -1;
		for(int i = 0;i<bgList.size();i++){
			bgList.get(i).is_checked = i == checkedIndex;
		}
		adapter.notifyDataSetChanged();
	}


	void uploadBg(int position){
		// Positions outside the list are ignored.
		if(position >=0 && position < bgList.size()){
			ImageTask task = ImageTask.makeFromUrl(bgList.get(position).img);
	        // Uses a locally cached copy of the image when one exists; otherwise path is null and
	        // the task carries only the url.
	        task.path = ImagePaths.getBitmapLocatPath(bgList.get(position).img);
	        if (!ImagePaths.isBitmapExist(task.path)) {
	            task.path = null;
	        }
	        new SetUserBgTask(this,task).execute();
		}
	}
	
	void broadcastUploadResult(ImageTask task) {
        Intent intent = new Intent("code upload imgTask ok");
        intent.putExtra("img task", task);
        sendBroadcast(intent);
    }
}
