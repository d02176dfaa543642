/*
 * Shows every comment of one topic and keeps that list in step with comment and reply additions
 * and deletions reported through the overridden callbacks. onCreate reads the Topic from the
 * intent, then builds the views, which hands the comments list to HuatiPinglunAdapter and starts
 * the first refresh task. Each callback edits the comments list in place and then notifies the
 * adapter. A receiver for the "choosed a huati" broadcast is registered in onCreate and
 * unregistered in onDestroy, so the two calls stay paired across the activity's life.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HuatiPinglunAdapter;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.MeilaTopicKeyBoard;
import com.midenix.meila.widget.MeilaTopicKeyBoard.InputState;
import com.midenix.meila.widget.MeilaTopicKeyBoard.ReplyState;
import com.midenix.meila.widget.MyLinearLayout;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.TitleActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示所有评论的界面
 *
 */
public class HuatiAllPinglunActivity extends AbsHuatiOperateActivity {
	private MyRelativeLayout contentLayout;
	private TitleActionBar titleActionBar;
	AutoLoadListView listView;
	private final int pageSize = 15;
	HuatiPinglunAdapter pinglunAdapter;
	List<TopicComment> comments = new ArrayList<TopicComment>();
	boolean hasMore = true;
	@Override
	public void onCreate(Bundle bundle) {
	    	super.onCreate(bundle);
		
	    	setContentView(R.layout.activity_huati_all_pinglun);
	    	
	    	// initTopic must run before initViews, because initViews passes huati and huatiSlug to
	    	// the adapter and the keyboard.
	    	initTopic();
	    	initViews();

	    	// 注册选择话题广播
	    	IntentFilter filter = new IntentFilter();
		filter.addAction("choosed a huati");
		// huatiReceiver is a field initializer, so it already exists when onCreate runs; the same
		// instance is unregistered in onDestroy.
		registerReceiver(huatiReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(huatiReceiver);
	}
	
	@Override
	public boolean isLouzhu(){
		boolean bz = false;
		if(huati!=null&&huati.user!=null)
			bz=huati.user.isLocalUser();
		return bz;
	}

	@Override
	public void refreshLikeInfo(Praise praise) {
		
	}
	
	@Override
	public void onDelPinglunSuccess(String pinglunId) {
		// Only the first comment whose slug equals pinglunId is removed; the adapter is refreshed
		// even when nothing matched.
		for (int i=0;i<comments.size();i++) {
			if (pinglunId.equals(comments.get(i).slug)) {
				comments.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void onDelPinglunHuifuSuccess(String pinglunId, String pinglunHuifuId) {
		List<TopicComment> list = comments;
		if (list == null||list.size()==0)
			return;
		// Set once a reply is removed; the adapter is then notified inside the loop, and the
		// trailing notify runs only when nothing was removed.
		boolean noReflashFlag=false;
		for(int i=0; i<list.size(); i++){
			TopicComment comment = list.get(i);
			if(pinglunId != null && comment != null
					&& pinglunId.equals(comment.slug) 
					&& comment.replies != null){
				// Within the matching comment, the first reply whose slug equals pinglunHuifuId is
				// removed; for comment "c1" with replies r1 and r2, ids ("c1", "r2") leave only
				// r1.
				for(int j=0; j<comment.replies.size(); j++){
					if(pinglunHuifuId != null && comment.replies.get(j) != null
							&& pinglunHuifuId.equals(comment.replies.get(j).slug)){
						list.get(i).replies.remove(j);
						noReflashFlag=true;
						notifyDataSetChanged();
						break;
					}
				}
			}
			if(noReflashFlag)
				break;
		}
		if(!noReflashFlag)
			notifyDataSetChanged();
	}
	
	public static Intent getStartActIntent(Context context, Topic huati) {
		// The Topic goes in under the "huati" key, which initTopic reads back.
		Intent intent = new Intent(context, HuatiAllPinglunActivity.class);
		intent.putExtra("huati", huati);
		return intent;
	}
	
	void initTopic() {
		if (getIntent() != null && getIntent().hasExtra("huati"))
			huati = (Topic)getIntent().getSerializableExtra("huati");
		// Without a topic in the intent an empty Topic is used, so later code can dereference
		// huati; huatiSlug then keeps its inherited value.
		if (huati != null)
			huatiSlug = huati.slug;
		else
			huati = new Topic();
	}
	
	void initViews() {
		MyLinearLayout myLinearLayout = (MyLinearLayout)findViewById(R.id.myLinearLayout);
		myLinearLayout.setOnTouchDownListener(this);
		
	    	contentLayout = (MyRelativeLayout)findViewById(R.id.content_layout);
	    	titleActionBar = (TitleActionBar)findViewById(R.id.actionbar);
	    	listView = (AutoLoadListView)findViewById(R.id.auto_listview);
	    	listView.setFooterVisible(false);
	    	topicKeyBoard = (MeilaTopicKeyBoard)findViewById(R.id.ll_edit_huati);
	    	// The topic's own author gets no comment keyboard.
	    	if(isLouzhu())
    			topicKeyBoard.setVisibility(View.GONE);
    		else
	    	topicKeyBoard.setVisibility(View.VISIBLE);
	    	rootView = findViewById(R.id.to_top_iv);
	    	
	    	contentLayout.setOnResizeListener(keyBoardListener);
	    	titleActionBar.setTitleText(R.string.activity_huati_all_pinglun);
	    	titleActionBar.setShowView(View.GONE);
	    	titleActionBar.setClickListener(new HuatiAllPinglunTitleListener(this));
	    	
	    	// The adapter receives the comments list that the callbacks below edit.
	    	pinglunAdapter = new HuatiPinglunAdapter(this, huatiSlug, comments, activityHelper, this,false);
	    	listView.getRefreshableView().setAdapter(pinglunAdapter);
	    	listView.setOnRefreshListener(new HuatiAllPinglunRefreshListener(this));
	    	listView.setAutoLoadListener(new HuatiAllPinglunLoadListener(this));
	    	
	    	topicKeyBoard.setHuati(huati);
	    	topicKeyBoard.setInputState(InputState.pinglun);
	    	topicKeyBoard.setReplyBtnListener(new HuatiAllPinglunKeyBoardListener(this));
	    	rootView.setOnClickListener(new HuatiAllPinglunClickListener(this));
	    	rootView.setVisibility(View.GONE);
	    	rootView.setVisibility(View.GONE);
	    	listView.setOnScrollListener(new HuatiAllPinglunScrollListener(this));
	    	// The first load is started last, so listeners and adapter are set before results
	    	// arrive.
	    	refreshPinglun();
	}
	
	void postScrollToTop(){
		// Runs the scroll 300 ms later on delayHandler.
		delayHandler.postDelayed(new HuatiAllPinglunScrollToListTop(this), 300);
	}
	
	@Override
	public void onPinglunSuccess(TopicComment pinglun) {
		// Insertion happens when pinglun is null or the viewer is not the topic author; the
		// keyboard reset below always runs.
		if (pinglun == null ||!isLouzhu()) {
		
    		if (comments != null&&comments.size()!=0) {
    			boolean isInserted = false;
    			// The new comment goes before the first non-null comment that is not pinned
    			// (is_top false), so pinned ones stay above it; for [top, top, normal] it lands at
    			// index 2.
    			for (int i=0;i<comments.size();i++) {
        			TopicComment tmpPinglun = comments.get(i);
        			if (tmpPinglun != null && !tmpPinglun.is_top) {
            			comments.add(i, pinglun);
            			isInserted = true;
            			break;
        			}
        		}
        		// If every entry is pinned or null, the comment is appended at the end.
        		if (!isInserted)
        			comments.add(pinglun);
    			}else if(comments==null){
    				// A null list is replaced with a new one holding just this comment.
    				comments=new BaseArrayList<TopicComment>();
    				comments.add(0,pinglun);
    			}
    			else {
        			comments.add(0, pinglun);
        		}
			}
		topicKeyBoard.resetAppend(false);
		topicKeyBoard.setReplyState(ReplyState.none);
		topicKeyBoard.replyEtSetText("");

        notifyDataSetChanged();
        scrollToThePinglunTop();
	}
	
	@Override
	public void onHuifuSuccess(String pinglunId, HuatiPinglunHuifu huifu) {
		TopicComment pinglun = null;
		// replyScrollPosition is the index of the comment whose slug equals pinglunId.
		int replyScrollPosition = 0;
		if (pinglun == null) {
			for (int i=0;comments!=null&&i<comments.size();i++) {
				if (comments.get(i).slug.equals(pinglunId)) {
					pinglun = comments.get(i);
					replyScrollPosition = i;
					break;
				}
			}
		}
		// Nothing changes when huifu is null or no comment matched; otherwise the reply is
		// appended and reply_count goes up by one.
		if (huifu != null && pinglun != null
				&& replyScrollPosition>=0 && replyScrollPosition<=comments.size()-1) {
			if (pinglun.replies == null)
				pinglun.replies = new ArrayList<HuatiPinglunHuifu>();
			pinglun.replies.add(huifu);
			pinglun.reply_count ++;
			topicKeyBoard.setReplyState(ReplyState.none);
			topicKeyBoard.replyEtSetText("");
			pinglunAdapter.notifyDataSetChanged();
			ToastUtil.hideSoftInput(currentActivity);
			ToastUtil.displayToastWithImg(currentActivity, getResources().getString(R.string.write_huatipinglunhuifu_ok));
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// The null check lets callbacks run before initViews has created the adapter.
		if (pinglunAdapter != null)
			pinglunAdapter.notifyDataSetChanged();
	}
	
	final void loadMorePinglun() {
		// Every call starts a new task; this method does not check for one already running.
		new LoadMorePinglunListTask(this).execute();
	}
	
	final void refreshPinglun() {
		new RefreshPinglunListTask(this).execute();
	}
	
	@Override
	public void scrollToThePinglunTop(){
		try{
			// 380 ms delay, longer than the 300 ms used by postScrollToTop; any exception from
			// posting is logged, not rethrown.
			delayHandler.postDelayed(new HuatiAllPinglunScrollToTop(this), 380);
		}catch (Exception e){
			LogUtil.e(logTag, e);
		}
	}
    private final BroadcastReceiver huatiReceiver = new HuatiChosenReceiver(this);
}
