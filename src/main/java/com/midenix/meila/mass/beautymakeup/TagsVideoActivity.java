/*
 * Shows a paged list of videos for one tag whose id comes from the "tag_id" intent extra.
 * onCreate, pull-to-refresh and the blank-layout click go through loadTagsVideo(true), which
 * resets the offset; auto-load calls loadTagsVideo(false) to continue from nextOffset.
 * TagsVideoLoader starts a TagsVideoTask only when none is marked running; the task fetches on a
 * background thread, then on the main thread replaces or extends videoList, updates title, blank
 * view and list state, and clears the running flag.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HuatiRecommendVideoAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TagInfoItem;
import com.midenix.meila.bean.TagVideoModule;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.TitleActionBar;

import java.util.ArrayList;
import java.util.List;

public class TagsVideoActivity extends BaseActivityGroup{
    private AutoLoadListView autoLoadListView;
    private BlankRelativeLayout blankLayout;
    private TitleActionBar titleActionBar;
    ImageView toTopImageView;
    private HuatiRecommendVideoAdapter adapter;
    ListView listView;
    /**
     * Backing list for the adapter; a reply for offset 0 clears it before appending, later pages
     * only append.
     */
    private List<VideoListItem> videoList = new ArrayList<VideoListItem>();

    public final String tag4 = "TagsVideoActivity";
    
    /**
     * Offset sent with the next request; 0 means the next reply replaces the list, otherwise it
     * comes from the previous reply's next_offset.
     */
    private int nextOffset = 0;
    private int tagId;
    private TagInfoItem tagInfo;
    
    int lastFirstVisibleItem;
    /**
     * 列表是否正在向上滚动
     */
    boolean isLoading = false;
    
    private TagsVideoLoader videoLoader;

    /**
     * Builds the launch intent; onCreate reads the id back, and a missing extra gives tag 0.
     */
    public static Intent getStartActIntent(Context context, int tagId) {
        Intent intent = new Intent(context, TagsVideoActivity.class);
        intent.putExtra("tag_id", tagId);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tag_video_activity);
        
        videoLoader = new TagsVideoLoader();
        if (getIntent() != null) {
        	tagId = getIntent().getIntExtra("tag_id", 0);
        }

        initViews();

        // The first load takes the refresh path, so nextOffset is 0 and the first reply fills an
        // empty list.
        loadTagsVideo(true);
    }
    
    /**
     * method name: initViews<BR>
     * method description: 初始化界面元素<BR>
     * return void<BR>
     */
    private void initViews(){
    	titleActionBar = (TitleActionBar) findViewById(R.id.header);
    	titleActionBar.setShowView(0, View.GONE);
        // titleBarListener is set by its field initializer during construction, so it is already
        // non-null when onCreate reaches here.
        titleActionBar.setClickListener(titleBarListener);
        
        blankLayout = (BlankRelativeLayout)findViewById(R.id.blank_layout);
        blankLayout.setOnBlankClickListener(new TagsVideoRefreshClickListener(this));
        
        autoLoadListView = (AutoLoadListView) findViewById(R.id.data_listview);
        listView = autoLoadListView.getRefreshableView();
        autoLoadListView.setFooterVisible(false);
        autoLoadListView.setAutoLoadListener(new TagsVideoLoadMoreListener(this));
        autoLoadListView.setOnRefreshListener(new TagsVideoRefreshListener(this));
        
        adapter = new HuatiRecommendVideoAdapter(currentActivity, false, true);
        adapter.setList(videoList);
        listView.setAdapter(adapter);
        
        toTopImageView = (ImageView) findViewById(R.id.to_top_iv);
        toTopImageView.setOnClickListener(toTopClickListener);
        toTopImageView.setVisibility(View.GONE);
        autoLoadListView.setOnScrollListener(new TagsVideoScrollListener(this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An unfinished task is cancelled, so AsyncTask calls its onCancelled instead of
        // onPostExecute and its result is not applied.
        if(videoLoader!=null){
        	videoLoader.cancelAllTask();
        }
    }
    
    TitleActionBar.ActionListener titleBarListener = new TagsVideoTitleListener(this);
    
    /**
     * Starts a new TagsVideoTask only while running is false; handleResult, onCancelled and
     * cancelTagsVideoTask clear the flag.
     */
    private class TagsVideoLoader {
        private boolean running = false;
        private TagsVideoTask task;
        public TagsVideoLoader(){
        }
        public void cancelAllTask() {
        	cancelTagsVideoTask();
        }
        
        public void setTagsVideoRunning(boolean running) {
            this.running = running;
        }

        public void getTagsVideo() {
            // A call while a request is in flight is dropped, not queued, so an auto-load during a
            // pending request does nothing.
            if (!running) {
                running = true;
                task = new TagsVideoTask();
                task.execute();
            }
        }

        public void cancelTagsVideoTask() {
            if (running || task != null) {
                running = false;
                if (task != null) {
                    if (task.getStatus() != AsyncTask.Status.FINISHED) {
                        task.cancel(true);
                        task = null;
                    }
                }
            }
        }
    }
    
    class TagsVideoTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog appears only while the list is empty, so paging and refreshes
            // over shown items run without it.
            if (videoList == null || videoList.size() <= 0) {
                showProgressDlg();
            }
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestTagVideo(params);
        }

        protected ServerResult requestTagVideo(Void... params) {
            return ServerApi.getTagVideo(tagId, nextOffset);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        protected void handleResult(ServerResult siv) {
            super.onPostExecute(siv);
            onGetTagsVideoCompelete(siv);
            videoLoader.setTagsVideoRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cancellation of the current task also clears the flag, otherwise no later load could
            // start.
            if (videoLoader.task == this) {
                videoLoader.setTagsVideoRunning(false);
            }
            dismissProgressDlg();
        }
        
        public void onGetTagsVideoCompelete(ServerResult siv){
        	boolean hasMore = false;
        	// A result counts as success only when it is non-null, ret is 0 and obj is set;
        	// anything else takes the error branch.
        	if(siv!=null&&siv.ret==0&&siv.obj!=null){
        		TagVideoModule cModule = (TagVideoModule)siv.obj;
        		// Offset 0 marks a first load or refresh, so old items are dropped; a reply whose
        		// next_offset is 20 then makes the next auto-load request offset 20 and append.
        		if(nextOffset==0){
                    videoList.clear();
        		}
        		if(cModule!=null){
        			hasMore = cModule.has_more;
        			nextOffset = cModule.next_offset;
        			if(cModule.videos!=null){
                        videoList.addAll(cModule.videos);
        			}
        			if(cModule.tag_info!=null){
        				tagInfo = cModule.tag_info;
        				updateTitle();
        			}
        		}
    			fillBlanView(false);
    		}else{
    			if (siv != null && !TextUtils.isEmpty(siv.msg))
    				ToastUtil.displayToastCenter(currentActivity, siv.msg);
    			else
    				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
    			// On error with items already shown, fillBlanView still hides the blank layout, so
    			// earlier pages stay visible.
    			fillBlanView(true);
    		}
    		adapter.notifyDataSetChanged();
    		dismissProgressDlg();
    		// On failure hasMore is still false here; both completion calls run on success and
    		// failure alike.
    		autoLoadListView.onAutoLoadComplete(hasMore);
    		autoLoadListView.onRefreshComplete();
        }
    }
    
    View.OnClickListener toTopClickListener = new TagsVideoToTopListener(this);
    
    void scrollToTop(){
    	// The scroll runs 200 ms later through a Handler made on the calling thread, which needs a
    	// Looper; the click path calls this on the UI thread.
    	new Handler().postDelayed(new TagsVideoScrollToTopTask(this), 200);
    }
    
    void loadTagsVideo(boolean refresh){
    	if(refresh){
    		// A running request is cancelled so its reply cannot land on the reset offset.
    		if(videoLoader!=null){
    			videoLoader.cancelTagsVideoTask();
    		}
    		// Reset after the cancel, so the next task both requests offset 0 and clears the list
    		// when its reply arrives.
    		nextOffset = 0;
    	}
    	if(videoLoader==null){
    		videoLoader = new TagsVideoLoader();
    	}
    	videoLoader.getTagsVideo();
    }
    
    public void fillBlanView(boolean isNetErro){
		// Items present always hide the blank layout, whatever isNetErro says; with an empty list,
		// isNetErro chooses showBlank(true) or the empty image and text.
		if(videoList!=null&&videoList.size()>0){
			blankLayout.showBlank(false);
		}else{
			if(isNetErro){
				blankLayout.showBlank(true);
			}else{
				blankLayout.show(true);
				blankLayout.setBlankImage(R.drawable.empty_photo_huati);
				blankLayout.setBlankText(R.string.product_detail_blank_text);
			}
		}
	}
    
    private void updateTitle(){
		if(tagInfo!=null && !TextUtils.isEmpty(tagInfo.title)){
			titleActionBar.setTitleText(tagInfo.title);
		}else{
			titleActionBar.setTitleText("");
		}
	}
}
