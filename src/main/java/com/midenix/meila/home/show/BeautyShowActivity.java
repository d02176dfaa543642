/*
 * Shows one show's photos in a paged, pull-to-refresh list that is fetched from the server ten
 * items at a time, and sends taps from the adapter on to other screens. loadData asks
 * ListTaskController to start a ShowListTask, whose onListResult either rebuilds or extends
 * showList, updates the header image and tip, and advances listOffset. listOffset, isLoading,
 * showList, showInfo and myShowPhoto are shared between the UI callbacks and that result handler.
 * Four broadcast receivers are registered in onCreate and unregistered in onDestroy. A shareMode
 * of 1 shares the show page; any other value shares the entry at index 0.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.BeautyShowAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowHomePageInfo;
import com.midenix.meila.bean.ShowInfo;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.menu.AutoUpdateAndShareActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;
import com.midenix.meila.user.skin.Skin;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.widget.pla.lib.PLA_AbsListView;
import com.midenix.meila.widget.pla.xlist.XListView;

public class BeautyShowActivity extends AutoUpdateAndShareActivity implements BitmapCoder.ImageCallback {

	/**
	 * Created in onCreate; loadData and onDestroy still check it for null before use.
	 */
	private ListTaskController taskController;

	XListView listView;
	BeautyShowAdapter adapter;
    BaseArrayList<ShowPhoto> showList;
    ShowInfo showInfo;
    boolean isLoadingMore = false;
    /**
     * When true, the next onResume reloads from offset 0 and clears the flag; onAutoRefesh also
     * reloads on it but leaves it set.
     */
    boolean needRefresh = false;
    /**
     * After a first-page load this is entry 0 of showList: either the server's own photo or an
     * empty ShowPhoto placeholder that only carries my_votes_count.
     */
    ShowPhoto myShowPhoto;

    private String slug;

    /**
     * Advances by pageSize after each successful load and is reset to 0 by a refresh, so the
     * second page is requested with offset 10.
     */
    int listOffset = 0;
    final private int pageSize = 10;

    
    final int typeShow = 1;
    final int typePhoto = 2;
    private Handler messageHandler;

    private View headerLayout;
    private ImageView headerImage;

    private int shareMode;

    ImageView toTopView;
    int lastCount;

    View.OnClickListener toTopClickListener= new ToTopClickListener(this);
    Handler postHandler = new Handler();
    BroadcastReceiver loginReceiver = new BeautyShowRefreshReceiver(this);
    BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

    /**
     * Posts a ToTopRunnable 200 ms later on the main-thread handler.
     */
    void postDelayedAction() {
        postHandler.postDelayed(new ToTopRunnable(this), 200L);
    }

    public static Intent getStartActIntent(Context context,String slug) {
        Intent intent=new Intent(context, BeautyShowActivity.class);
        intent.putExtra("slug", slug);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_beauty_show);
        taskController = new ListTaskController();

        if(getIntent()!=null){
            slug=getIntent().getStringExtra("slug");
        }

        initViews();

        registerReceiver(gradeReceiver, new IntentFilter("action_ready_grade"));
        registerReceiver(uploadReceiver, new IntentFilter("user uploaded img"));
        registerReceiver(loginReceiver, new IntentFilter("user login"));
        registerReceiver(logoutReceiver, new IntentFilter("user logout"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty list means nothing has loaded yet, as on the first resume after onCreate, so a
        // full load starts.
        if (showList.size() == 0 || needRefresh) {
            needRefresh = false;
            loadData(true);
        }
    }
    
    @Override
    protected void onDestroy() {
    	// If one step throws, the later steps are skipped and the exception is logged, but
    	// super.onDestroy still runs.
    	try {
			unregisterReceiver(gradeReceiver);
			unregisterReceiver(uploadReceiver);
			unregisterReceiver(loginReceiver);
			unregisterReceiver(logoutReceiver);
			
			if (taskController != null) {
				taskController.cancelAllTask();
			} 
			
			if (listView != null) {
				listView.setAdapter(null);
			} 
			
			if (adapter != null) {
				adapter.setDataList(null);
			}
		} catch (Exception e) {
			LogUtil.e(logTag, e);
		}

        super.onDestroy();
    }

    private BroadcastReceiver gradeReceiver = new ShowUpdateReceiver(this);

    private BroadcastReceiver uploadReceiver = new FirstItemReceiver(this);


    boolean initialized = false;
    boolean isLoading=false;

    @Override
    public void initShareActionBar() {
        showAllShareButton();
        showCopyButton(new BeautyShowShareCallback(this));
    }
    
	@Override
	public void onAutoRefesh() {
        // Only a list that already has content and is flagged is reloaded here; an empty list is
        // left for onResume.
        if (showList.size() != 0 && needRefresh) {
        	loadData(true);
        }
	}

    private void getShareBar(){
        // The header view is inflated and added once; later calls only update its image,
        // visibility and the adapter tip.
        if(headerLayout==null) {
            View v= View.inflate(currentActivity, R.layout.item_beautylist_img_header,null);
            headerLayout = v.findViewById(R.id.img_layout);

            PLA_AbsListView.LayoutParams lp= new PLA_AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            v.setLayoutParams(lp);
            headerImage = (ImageView) v
                    .findViewById(R.id.iv);
            // On the first call from initViews this runs before listView.setAdapter, so the header
            // is in place before the adapter is attached.
            if(listView!=null)
                listView.addHeaderView(v);
        }
        if(showInfo!=null){
            if(!TextUtils.isEmpty(showInfo.img)) {
                headerLayout.setVisibility(View.VISIBLE);
                // The image is sized from the server's width and height, scaled to the view's
                // current width.
                ViewUtils.setWH(headerImage, showInfo.img_width, showInfo.img_height, headerImage.getWidth());
                // This activity is the callback, so imageLoad puts the loaded bitmap into
                // headerImage.
                activityHelper.loadBitmap(headerImage, showInfo.img, this, null);
                headerImage.setOnClickListener(new BeautyShowInfoUrlClickListener(this));
            }else{
                headerLayout.setVisibility(View.GONE);
            }
            if (adapter != null) {
                adapter.setTip(showInfo.tip);
            }
        }
    }


	private void initViews(){
		View header=findViewById(R.id.header);
		ImageView left_iv=(ImageView) header.findViewById(R.id.left_iv);
        TextView  title_tv=(TextView) header.findViewById(R.id.title_tv);
        title_tv.setText(R.string.beauty_show_title);
        title_tv.setOnClickListener(new AdapterResetClickListener(this));

        // The skin alpha is applied only when the reported SDK version is above 11.
        if(ToastUtil.getCurrentSDKVersion() > 11){
			left_iv.setAlpha(Skin.getSkin().getTitleImageAlpha());
		}
        left_iv.setOnClickListener(new BackClickListener(this));

        messageHandler = new Handler(new MessageHandler());

        listView = (XListView) findViewById(R.id.data_listview);

        int marginMid;
        // The middle column gap is 3.5% of the screen width, so a 1080-pixel screen gives (int)
        // 37.8 = 37.
        marginMid = (int)(MeilaApplication.screenWidth * 0.035f);

        listView.setColumnPaddingMid(marginMid);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a result reports has_more.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new BeautyShowListListener(this));

        getShareBar();

        // The adapter reports taps through messageHandler, and MessageHandler dispatches them by
        // message code.
        adapter = new BeautyShowAdapter(currentActivity,messageHandler);

        showList = new BaseArrayList<ShowPhoto>();
        
        listView.setAdapter(adapter);

        listView.setFooterVisibility(View.GONE);

        toTopView = (ImageView) findViewById(R.id.to_top_iv);
        toTopView.setOnClickListener(toTopClickListener);
        toTopView.setVisibility(View.GONE);

        listView.setOnScrollListener(new ListScrollVisibilityListener(this));
	}

    /**
     * A refresh cancels a running load and starts again from offset 0. Any other request made
     * while loading is dropped, not queued.
     */
    void loadData(boolean refresh) {
    	if (refresh) {
    		listOffset = 0;
    		// Cancelling also clears the controller's running flag; without that,
    		// getBeautyShowListTask would refuse to start the new task.
    		if (isLoading && taskController != null) {
    			taskController.cancelAllTask();
    			isLoading = false;
    		}
    	} 
    	
        // The progress dialog appears only while the list is empty, so paging and refreshing
        // content that is already shown rely on the list's own indicators.
        if(!isLoading) {
            if(showList.size()==0)
                showProgressDlg(getString(R.string.progress_loading_hint));
            isLoading=true;
        	if (taskController != null) {
        		taskController.getBeautyShowListTask();
        	} 
        }
    }

	@Override
	public void imageLoad(View v, Bitmap bitmap, String url) {
		if(v!=null)
			((ImageView) v).setImageBitmap(bitmap);
	}


	class ShowListTask extends AsyncTask<Void, Void, ServerResult > {

        private final int requestOffset = listOffset;

        @Override
        protected ServerResult doInBackground(Void... params) {
        return fetchList(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onListResult(result);
        }

        protected  ServerResult fetchList(Void... params){
            // The offset is captured when the task is created; slug is read on the background
            // thread while the UI thread may change it.
            return ServerApi.getBeautyShowList(requestOffset, pageSize, slug);
        }

        /**
         * Runs on the UI thread, once for each finished task.
         */
        protected void onListResult(ServerResult result){
        	super.onPostExecute(result);
        	boolean hasMore = false;
    		
			if(result!=null&& result.ret== 0){
                // The slug is used for the first successful load only; later pages and refreshes
                // are requested without it.
                if(!TextUtils.isEmpty(slug)){
                    slug=null;
                }
                // This checks the current listOffset rather than requestOffset: 0 means first
                // page, so the old entries are dropped.
                if(listOffset==0){
                    showList.clear();
                    setLastGetDataTime();
                }

                if (result.obj!=null) {
                    ShowHomePageInfo info = (ShowHomePageInfo) result.obj;
                    if (info != null) {
                        if (info.show != null) {
                            showInfo = info.show;
                            adapter.setRankLimit(showInfo.rank_rule_limit);

                            PrefUtil.save("add photo rule img",info.show.rule_img);
                            PrefUtil.save("add photo rule web", info.show.info_url);
                        }

                        // Every first page starts with a "mine" entry, real or placeholder, so
                        // index 0 is reserved; getShareText(0) and onUserShareComplete depend on
                        // that.
                        if(listOffset==0) {
                            // The server's own entry is used only if it has a slug; otherwise a
                            // placeholder takes its place.
                            if (info.mine!=null&&info.mine instanceof ShowPhoto && info.mine.slug != null) {
                                myShowPhoto = info.mine;
                                myShowPhoto.my_votes_count = info.my_votes_count;
                                showList.add(myShowPhoto);
                            } else {
                                myShowPhoto = new ShowPhoto();
                                myShowPhoto.my_votes_count = info.my_votes_count;
                                showList.add(myShowPhoto);
                            }
                        }
                        if (info.photos != null && info.photos.size() > 0) {
                            showList.addAll(info.photos);
                        }
                        hasMore=info.has_more;
                    }
                }
                getShareBar();

            	adapter.showInfo = showInfo;
                adapter.setDataList(showList);
    			adapter.notifyDataSetChanged();

                // The offset moves only on success, so after a failure the next load asks for the
                // same page again.
                listOffset +=pageSize;
	    	} else if(result!=null&&!TextUtils.isEmpty(result.msg)){
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			}else {
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
			}

			// hasMore stays false on failure, which turns load-more off.
			listView.setPullLoadEnable(hasMore);
			// These resets run on success and on failure alike, so the list never stays stuck in a
			// loading state.
			isLoading=false;

         	taskController.setGetBeautyShowListRunning(false);
         	isLoadingMore = false;
         	listView.stopRefresh();
     		listView.stopLoadMore();
         	dismissProgressDlg();
        }
    }
    
    /**
     * Keeps at most one list task running. The running flag is set at start and cleared by
     * onListResult or by a cancel, and while it is set new start requests are ignored.
     */
    private class ListTaskController {
		private boolean running = false;
		private ShowListTask listTask;
		
		public ListTaskController () {
		}
		
		public void cancelAllTask() {
			cancelGetBeautyShowListTask();
		}

		public void setGetBeautyShowListRunning(boolean running) {
			this.running = running;
		}
		
		public void getBeautyShowListTask() {
			if (!running) {
				running = true;
                listTask=new ShowListTask();
				listTask.execute();
			}
		}
		
		public void cancelGetBeautyShowListTask() {
			// A task that has already finished is not cancelled, and its reference is kept.
			if (running||listTask!=null) {
				running = false;
				if(listTask!=null && listTask.getStatus()!=AsyncTask.Status.FINISHED){
					listTask.cancel(true);
                    listTask=null;
				}
			}
		}
	}

    /**
     * Handles the adapter's codes: 3 opens the big-image pager at a position, 11 opens grading
     * after a login check, 12 opens adding a photo, 13 opens the top list, 14 shares and 15 opens
     * another user's page. It always returns false.
     */
    class MessageHandler implements Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
            Context context = BeautyShowActivity.this;
            switch (msg.what) {
                case 3:
                    int position=(Integer)msg.obj;
                    // The whole showList is passed, including entry 0; the big-image screen drops
                    // that entry when it is an empty placeholder.
                    context.startActivity(BeautyShowBigImageActivity.getStartActIntent(currentActivity, showInfo.slug, showInfo.can_insert_product,showList,position,showInfo.insert_tip));
                    break;
                case 11:
                    if(checkUserLogin(null)) {
                        String slug = (String) msg.obj;
                        jumpToGradeActivity(slug);
                    }
                    break;
                case 12:
                    // A user who is not logged in is sent to login, and the add-photo screen is
                    // not opened.
                    if(!User.isUserValid()){
                        jumpToUserLogin();
                        break;
                    }
                    if(showInfo!=null && !TextUtils.isEmpty(showInfo.slug)) {
                        // myShowPhoto.slug is null when entry 0 is a placeholder.
                        context.startActivity(AddPicActivity.getStartActIntent(currentActivity, showInfo.slug, showInfo.can_insert_product, false, showInfo.rule_text, myShowPhoto.slug, showInfo.insert_tip));
                    }
                    break;
                case 13:
                    context.startActivity(BeautyTopListWithTabActivity.getStartActIntent(currentActivity, null));
                    break;
                case 14:
                    doShare();
                    break;
                case 15:
                    Object obj=msg.obj;
                    if(obj!=null&&obj instanceof User){
                        User user = (User)obj;
                        jumpToOtherUserInfoShow(user);
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * The templates contain the literal words "score" and "rank", which getShareText replaces with
     * the photo's values.
     */
    final String shareTitle = "美啦秀美照";
    String defaultShareContent = "小伙伴们，快来支援给我打分呐！";
    String scoreShareContent = "小伙伴们，快来支援给我打分呐！我现在拿到了score分。";
    String rankShareContent = "小伙伴们，快来支援给我打分呐！我现在拿到了score分，排在rank名。";

    // Builds the share text from the photo's score and rank.
    String getShareText(int pos){
        ShowPhoto photo = showList.get(pos);

        double data =0;
        if(!TextUtils.isEmpty(photo.score)){
            // A score that is not numeric throws NumberFormatException here.
            data = Double.valueOf(photo.score);
        }

        String title = "";
        // A missing or non-positive score gives the default text, a non-positive rank gives
        // score-only text, and otherwise both are filled in; for example score "8.5" with rank 120
        // fills in "99+" and "8.5".
        if(data<=0){
            title = defaultShareContent;
        }else if(photo.rank<=0){
            title = scoreShareContent.replace("score",photo.score);
        }else{
            title = rankShareContent.replace("rank",(photo.rank>99?"99+":(photo.rank+"")));
            title = title.replace("score", photo.score);
        }
        return title;
    }

	@Override
	public void setShareParams() {
        // Mode 1 shares the show page, using the show's image and share texts.
        if(shareMode==1) {
            titleSwapped = false;
            shareParams.share_label="web";
            shareParams.weixin_label="showindex";
            shareParams.img =showInfo!=null?showInfo.img:null;
            shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareParams.img);

            shareParams.title =null;
            shareParams.content = null;
            if(showInfo!=null){
                shareParams.title = showInfo.share.title;
                shareParams.content =showInfo.share.content;
            }

            shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, "/show/");
            if(User.isUserValid()){
                // A logged-in user's slug is added as a query parameter, and the same URL also
                // becomes shareObjSlug.
                shareParams.share_url += "?user="+User.getLocalUser().slug;
            }
            shareParams.shareObjSlug = shareParams.share_url;
            shareParams.weixin_slug = showInfo.slug;
        }else{
            // Any other mode shares entry 0 of the list, which holds the user's own photo after a
            // first-page load.
            titleSwapped = true;
            shareParams.share_label="web";
            shareParams.weixin_label="showphoto";


            shareParams.shareObjSlug = null;
            shareParams.share_url=null;
            if(myShowPhoto!=null){
                shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, myShowPhoto.img);

                shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, "/show/photo/" + myShowPhoto.slug + "/");
                shareParams.shareObjSlug = shareParams.share_url;
                shareParams.weixin_slug = myShowPhoto.slug;
            }

            shareParams.title = null;
            shareParams.content = null;

            if(showInfo!=null){
                shareParams.title ="美啦秀美照";
                // The text comes from index 0, which is myShowPhoto after a first-page load.
                shareParams.content = getShareText(0);
            }
        }
        LogUtil.d(logTag, "doShare, shareObjSlug: " + shareParams.shareObjSlug + ", imgUrl: " + shareParams.img + ", shareUrl: " + shareParams.share_url);
	}

	@Override
	public void onUserShareComplete(String name,
			int statusCode) {
		super.onUserShareComplete(name, statusCode);
		try {
			// Only a successful share to weixin or weixin_pyq marks entry 0 as shared; any
			// exception, such as one from an empty list, is logged.
			boolean isShared= ShareBroadcaster.STATUS_CODE_1==statusCode;
			if((OpenTypes.weixin.name().equalsIgnoreCase(name)||OpenTypes.weixin_pyq.name().equalsIgnoreCase(name))
					&&isShared){
                showList.get(0).is_share_weixin=true;
                adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			LogUtil.e(logTag, e);
		}
	}
}
