/*
 * Shows one ware fetched by its slug, lets a buyer buy, chat, praise, follow the seller and
 * collect it, and lets the seller list, delist or delete it. Detail, follow, collect, delete and
 * listing requests run as AsyncTasks started through WareTaskManager; each kind has a running flag
 * that blocks a second request until the task's onPostExecute clears it. The latest server copy is
 * kept in the field ware, and fillWareDetail redraws the banner, prices, seller, recommendations
 * and comments from it after each successful load or listing change. For timed wares a one-second
 * timer compares the online and offline times with the current second to set buyState, which both
 * the buy button's look and toBuy read. The receivers registered in onCreate are unregistered, and
 * all managed tasks cancelled, in onDestroy.
 */
package com.midenix.meila.c2c.buyer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.WareIconAdapter;
import com.midenix.meila.adapter.BuyerCommentAdapter;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.NeedMcode;
import com.midenix.meila.bean.OrderCheckDetail;
import com.midenix.meila.bean.RecommendationItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.bean.WareSubWare;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.openplatform.ShareFragmentActivity;
import com.midenix.meila.pay.McodeActivity;
import com.midenix.meila.pay.WareStyleChoiceActivity;
import com.midenix.meila.pay.order.PayOrderCheckActivity;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.user.chat.ChatContentActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.widget.LoadingPraiseView;
import com.midenix.meila.widget.MyPublishDialog;
import com.midenix.meila.widget.ScrollViewContainer;
import com.midenix.meila.widget.WareDetailBannerPager;
import com.midenix.meila.widget.WrapImgGridView;

import java.util.HashMap;

public class WareDetailActivity extends ShareFragmentActivity {
    /**
     * Delay in milliseconds between countdown ticks; timerRunnable schedules each REFRESH_TIME
     * message this far ahead.
     */
    private static final int TIMER_INTERVAL = 1000;
    /**
     * Message code used only on timerHandler; the codes below it are used only on messageHandler
     * and dispatched by WareMessageHandler.
     */
    private static final int REFRESH_TIME = 50;
    /**
     * Within this class only WARE_DETAIL is ever sent, from onCreate and from editReceiver; the
     * other codes are still handled if any holder of messageHandler sends them.
     */
    private static final int WARE_DETAIL = 0;
    private static final int ATTEN = 2;
    private static final int COLLECT = 74;
    private static final int DELETE_WARE = 76;
    private static final int ONLINE_WARE = 75;
    
    /**
     * Tab indices double as the multiplier in setMargins that places the indicator, so they must
     * stay 0, 1 and 2 in on-screen left-to-right order.
     */
    private static final int TAB_GO_DESC = 0;
    private static final int TAB_GO_COMMENT = 1;
    private static final int TAB_GO_DISCUSS = 2;
    
    /**
     * Read from the "slug" intent extra; every ServerApi call here and every tab fragment is keyed
     * by it.
     */
    String slug;

    /**
     * Null until the first successful detail load; every fill method and user action checks it or
     * runs only once it is set.
     */
    WareItem ware;
    
    /**
     * Null until labelsReceiver gets a broadcast; it is passed as is to McodeActivity and
     * WareStyleChoiceActivity when buying.
     */
    public HashMap<String, String> extraParams;
    
    /**
     * Returns an intent for WebViewActivity that loads the ware's detail page URL built by
     * AppConfig from the slug, not an intent for this activity.
     */
    public static Intent getStartActIntent(Context context,String strSlug, boolean fromPublish) {
        return WebViewActivity.getStartActIntent(context, AppConfig.getWareDetailUrl(strSlug), null);
    }

    Handler messageHandler; // 用于触发本类的网络请求

    
		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Variables begin
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    
	private WareTaskManager taskManager;

    /**
     * The three tab fragments are built the first time their tab is chosen in swichTab and reused
     * on later switches.
     */
    private WareDetailBasicfragMent descFragment;
    
    private WareDetailBasicfragMent commentFragment;
    
    private WareDetailBasicfragMent discussFragment;
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Views
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
      
    //------------ top views-------------------//
    //top items
    private TextView titleTv, summaryTv, postTv, soldCountTv;
    private LinearLayout postLayout;
    private WareDetailBannerPager bannerPager;
    private LinearLayout soldOutLayout;
    private ImageView soldOutIv;
    
    private LinearLayout curPriceLayout;
    private TextView priceSymbolTv, curPriceTv;
    private TextView orgPriceTv;
    private WrapImgGridView badgesGrid;
    //user info 
    private View userInfoLayout;
    private ImageView userIconIv, userTypeIv;
    private TextView userNameTv, userLevelTv;
    private LinearLayout attenLayout;
    private ImageView attenIv;
    private TextView attenTv;
    
    //scroll container
    ScrollViewContainer scrollContainer;
    private ImageView rightCollectIv;
    
    /**
     * Buy state codes as refreshGobuyBtn and toBuy read them: 1001 and 1002 let toBuy proceed,
     * with texts for buy-now and flash-buy; 1003 and 1004 are the matching states where toBuy does
     * nothing. Starts at 1001 until refreshTime or setRestTime sets it.
     */
    private int buyState = 1001;
    
    /**
     * Copies, in seconds, taken from ware by refreshTime; setRestTime works from these copies on
     * every tick rather than from ware.
     */
    private long onlineTime;
    private long offlineTime;
    private int leftCount;
    
    private LinearLayout topParentLayout;
    
    
    //bottom items
    private ImageView chatIv;
    private TextView toBuyTv;
    LoadingPraiseView praiseView;
    
    
    //tab views
    private LinearLayout tabContentLayout;
    private TextView imgTextTabTv, buyerCommentTabTv, discussTabTv;
    private View tabGuideView;
    
    // comments views

    private TextView footerTv;
    private LinearLayout commentsParentLayout, commentsLayout;
    private TextView  moreCommentTv,commentTitleTv;
    private View commentDividerView;
    
   //recommendation views
    private LinearLayout recommendationsParentLayout, recommendationsLayout;
    
    /**
     * Starts at -1 so the first swichTab call passes its inequality check for any tab.
     */
    int tabIndex = -1;
    
    /**
     * The follow click starts AttenTask only while this is false.
     */
    boolean pendingFlag = false;
    
    /**
     * From the "from_publish_commodity" extra; while true, every completed detail load, including
     * reloads from editReceiver, shows the publish dialog.
     */
    private boolean fromPublish = false;
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Variables end
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private class WareTaskManager
    {
    	private WareDetailTask wareDetailTask;
    	private boolean wareDetailRunning = false;
    	
    	private AttenTask attenTask;
    	private boolean attenRunning = false;
    	
    	private boolean collectRunning = false;
    	private CollectTask collectTask;
    	
    	private DeleteWareTask deleteWareTask;
    	private boolean deleteWareRunning = false;
    	
    	private WareOnlineTask onlineTask;
    	private boolean onlineRunning = false;
    	
    	public void setDoWareOnlineTaskRunning(boolean running) {
			this.onlineRunning = running;
		}
    	
    	/**
    	 * Drops the call while a listing task is in flight, so repeated menu taps send one
    	 * request.
    	 */
    	public void doWareOnlineTask(){
    		if (!this.onlineRunning) {
    			this.onlineRunning = true;
    			
    			onlineTask = new WareOnlineTask();
    			onlineTask.execute();
			}
    	}
    	
    	/**
    	 * Clears the flag, then interrupts the task only if it has not finished; a finished task's
    	 * reference is kept until the next do-call replaces it.
    	 */
    	public void cancelDoWareOnlineTask(){
    		if (this.onlineRunning || onlineTask != null) {
    			this.onlineRunning = false;
    			if (onlineTask != null 
    					&& onlineTask.getStatus() != AsyncTask.Status.FINISHED) {
					onlineTask.cancel(true);
					onlineTask = null;
				}
			}
    	}
    	
    	public void setDeleteWareTaskRunning(boolean running) {
			this.deleteWareRunning = running;
		}
    	
    	  /**
    	   * Same guard as the other kinds: while a delete is in flight, further confirm taps start
    	   * nothing.
    	   */
    	  public void deleteWareTask(){
    		  if (!deleteWareRunning) {
				deleteWareRunning = true;
				deleteWareTask = new DeleteWareTask();
				deleteWareTask.execute();
			}
    	}
    	
    	public void cancelDeleteWareTask(){
    		if (deleteWareRunning || deleteWareTask != null) {
				deleteWareRunning = false;
				if (deleteWareTask != null && deleteWareTask.getStatus() != AsyncTask.Status.FINISHED) {
					deleteWareTask.cancel(true);
					deleteWareTask = null;
				}
			}
    	}
    	
    	public void setdoCollectTaskRunning(boolean running) {
			this.collectRunning = running;
		}
    	
    	/**
    	 * A second collect tap while the first request is pending is ignored, so the local
    	 * is_collected flip in onCollectResult happens once per request.
    	 */
    	public void doCollectTask(){
    		if (!this.collectRunning) {
    			this.collectRunning = true;
    			
    			collectTask = new CollectTask();
    			collectTask.execute();
			}
    	}
    	
    	public void cancelDoCollectTask(){
    		if (this.collectRunning || collectTask != null) {
    			this.collectRunning = false;
    			if (collectTask != null 
    					&& collectTask.getStatus() != AsyncTask.Status.FINISHED) {
					collectTask.cancel(true);
					collectTask = null;
				}
			}
    	}
    	
    	public void setDoAttenTaskRunning(boolean running) {
			this.attenRunning = running;
		}
    	
    	/**
    	 * Reached from the follow click in refreshAttenState and from an ATTEN message; both share
    	 * this one flag.
    	 */
    	public void doAttenTask(){
    		if (!this.attenRunning) {
    			this.attenRunning = true;
    			
    			attenTask = new AttenTask();
    			attenTask.execute();
			}
    	}
    	
    	public void cancelDoAttenTask(){
    		if (this.attenRunning || attenTask != null) {
				this.attenRunning = false;
				
				if (attenTask != null 
						&& attenTask.getStatus() != AsyncTask.Status.FINISHED) {
					attenTask.cancel(true);
					attenTask = null;
				}
			}
    	}
    	
    	public void setGetWarDetailTaskRunning(boolean running) {
			this.wareDetailRunning = running;
		}
    	
    	/**
    	 * Both onCreate and editReceiver come through here, so an edit broadcast that arrives
    	 * during a load adds no second request.
    	 */
    	public void getWareDetailTask(){
    		if(!this.wareDetailRunning){
				this.wareDetailRunning = true;
				
				wareDetailTask = new WareDetailTask();
				wareDetailTask.execute();
			}
    	}
    	
    	public void cancelGetWareDetailTask(){
    		if (this.wareDetailRunning || wareDetailTask != null) {
    			this.wareDetailRunning = false;
    			
    			if (wareDetailTask != null 
    					&& wareDetailTask.getStatus() != AsyncTask.Status.FINISHED) {
					wareDetailTask.cancel(true);
					wareDetailTask = null;
				}
			}
    	}
    	
    	/**
    	 * Called from onDestroy so that none of the five task kinds reaches onPostExecute and
    	 * touches views or shows dialogs after the activity is gone.
    	 */
    	public void cancelAllTask() {
			cancelGetWareDetailTask();
			cancelDoAttenTask();
			cancelDoCollectTask();
			cancelDeleteWareTask();
			cancelDoWareOnlineTask();
		}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_detail);

        // Handler(Callback) binds to the looper of the creating thread, here the main thread, so
        // WareMessageHandler runs on the UI thread.
        messageHandler = new Handler(new WareMessageHandler());
        taskManager = new WareTaskManager();
        
        // Missing extras fall back to a null slug and fromPublish false.
        if (getIntent() != null) {
            slug = getIntent().getStringExtra("slug");
            fromPublish =getIntent().getBooleanExtra("from_publish_commodity", false);
        }
        
        // Views must be bound before the first load message is handled, because showWareDetail
        // fills them directly.
        findView();
 
        // Queued rather than run directly, so the first load starts after onCreate returns.
        messageHandler.sendEmptyMessage(WARE_DETAIL);
        
        // The action strings must match those used by the senders; all three receivers are
        // unregistered in onDestroy.
        registerReceiver(editReceiver, new IntentFilter("action_edit_ware_success"));
        registerReceiver(labelsReceiver, new IntentFilter("WareLablesViewCreator.ACTION_SELECTED_LABLES_CHANGED"));
        registerReceiver(praiseReceiver, new IntentFilter("HuatiDetailActivity_ACTION_DO_PRAISE"));
    }
    
    /**
     * Each focus change, gained or lost, raises the top section's minimum height to the scroll
     * container's current height, so the top part fills at least one screen before the tab area.
     * The container has its real height here, unlike in onCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	int screenHeight = scrollContainer.getHeight();
    	topParentLayout.setMinimumHeight(screenHeight);
    	super.onWindowFocusChanged(hasFocus);
    }
    //-------------------------------------数据处理-------------------------//
    class WareDetailTask extends AsyncTask<Void, Void, ServerResult> {
        final WareDetailActivity activity = WareDetailActivity.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears any dialog from earlier work before this load decides whether to show its
            // own.
            dismissProgressDlg();
            try {
				ServerResult sr = ServerApi.getWareDetail(slug, true);
				if (sr != null && sr.ret == 0 && sr.obj != null)
					showWareDetail(sr);
				else
					showProgressDlg();
			} catch (Exception e) {
				LogUtil.e(tag, e.getMessage());
			}
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult sr = null;
            try {
                sr = ServerApi.getWareDetail(slug,false);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }

            return sr;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            // Cleared before anything else so a later reload can start even if the code below
            // throws.
            taskManager.setGetWarDetailTaskRunning(false);
            showWareDetail(result);
            
            // The dialog is shown before setPublishState and its listener are set; the listener
            // gets this task.
            if (fromPublish) {
            	final MyPublishDialog dlg=new MyPublishDialog(activity,R.style.ShareDialog);
            	dlg.show();
            	dlg.setPublishState(1);
            	dlg.setOnPublishOperateClickingListener(new WareDetailPublishDialogListener(this));
			}
            super.onPostExecute(result);
        }

        /**
         * On success replaces ware and redraws everything. On failure the previous ware and views
         * stay as they were and a toast shows the server message, or the timeout string when there
         * is no result or its message is empty.
         */
        private void showWareDetail(ServerResult result) {
            dismissProgressDlg();
            
            if (result != null && result.ret == 0 && result.obj != null) {
                ware = (WareItem) result.obj;
                fillWareDetail();
            }
            else {
                if(result!=null && !TextUtils.isEmpty(result.msg))
                {
                    ToastUtil.displayToast(activity, "" + result.msg);
                }
                else
                {
                    ToastUtil.displayToastCenter(activity,R.string.connect_time_out);
                }
            }
        }
    }
    
    /**
     * Sends the ware's current onsale_status with the slug. On success the returned ware replaces
     * the field and is redrawn, and the toast follows the new status: on sale gives the listing
     * message, otherwise the delisting message.
     */
    private class WareOnlineTask extends AsyncTask<Void, Void, ServerResult>{
    	 @Override
         protected void onPreExecute() {
             showProgressDlg();
             super.onPreExecute();
         }

         @Override
         protected ServerResult doInBackground(Void... params) {
             ServerResult sr = null;
             try {
            	 // Reads ware on the background thread; this task relies on ware already being
            	 // loaded.
            	 sr = ServerApi.doWareOnline(slug, ware.onsale_status);
             } catch (Exception e) {
                 LogUtil.e(tag, e.getMessage());
                 sr = new ServerResult();
             }
             return sr;
         }

         @Override
         protected void onPostExecute(ServerResult result) {
        	 dismissProgressDlg();
        	 taskManager.setDoWareOnlineTaskRunning(false);
             showWareOnlineResult(result);
             super.onPostExecute(result);
         }

         private void showWareOnlineResult(ServerResult result) {
             // Dismissed again here after onPostExecute's own call; a second dismiss has no
             // further effect.
             dismissProgressDlg();
             
             if (result != null && result.ret == 0 
            		 && result.obj != null) {
                 ware = (WareItem) result.obj;
                 fillWareDetail();
                 
                 if (ware != null && ware.onsale_status) {
                	 ToastUtil.displayToast(activity, "商品上架成功");
                 }
                 else {
                     ToastUtil.displayToast(activity, "商品下架成功");
                 }
             }
             else {
                 if(result!=null && !TextUtils.isEmpty(result.msg)) {
                     ToastUtil.displayToast(activity, "" + result.msg);
                 }
                 else {
                     ToastUtil.displayToastCenter(activity,R.string.connect_time_out);
                 }
             }
         }
    }

    /**
     * Deletes by slug; success needs only ret 0, with no object, and then shows a toast and calls
     * back().
     */
    private class DeleteWareTask extends AsyncTask<Void, Void, ServerResult>{
   	 @Override
        protected void onPreExecute() {
            showProgressDlg();
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult sr = null;
            try {
           	 sr = ServerApi.deleteWare(slug);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                sr = new ServerResult();
            }

            return sr;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            super.onPostExecute(result);
       	 	
            // Flag cleared before back() so the manager is left idle even when the activity then
            // closes.
            taskManager.setDeleteWareTaskRunning(false);
            dismissProgressDlg();
            
            if (result != null && result.ret == 0 ) {
           	 	ToastUtil.displayToast(activity, "删除商品成功");
           	 	back();
            }
            else {
                if(result!=null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToast(activity, "" + result.msg);
                }
                else {
                    ToastUtil.displayToastCenter(activity,R.string.connect_time_out);
                }
            }
        }
   }
    
    /**
     * Picks the request from the local is_collected flag at request time: collected removes, not
     * collected adds, both labelled with the ware jump label name. A null ware gives a null
     * result, which onCollectResult reports as a failure.
     */
    class CollectTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestCollect();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
           onCollectResult(result);
        }
                  
        protected ServerResult requestCollect() {
            if (ware == null)
                return null;
            
            return ware.is_collected ? ServerApi.delCollectVbook(ware.slug, MeilaJump.JumpLabel.ware.name()) : ServerApi.addCollectVbook(ware.slug, MeilaJump.JumpLabel.ware.name());
        }
        
        /**
         * On ret 0 the local flag is flipped instead of reading the response; for example,
         * is_collected false, addCollectVbook returns ret 0, the flag becomes true and
         * loadShareBitmap switches to the collected icon. The "action_ware_collect" broadcast
         * tells other screens that the collection changed.
         */
        protected void onCollectResult(ServerResult result) {
            taskManager.setdoCollectTaskRunning(false);
            
            if (result != null) {

                if (result.ret == 0) {
                    ware.is_collected = !ware.is_collected;
                    loadShareBitmap();
                    
                    Intent it = new Intent("action_ware_collect");
                    sendBroadcast(it);
                }
                else {
                    if (!TextUtils.isEmpty(result.msg)) {
                        ToastUtil.displayToast(activity, result.msg);
                    }
                    else {
                        ToastUtil.displayToast(activity, "操作失败");
                    }
                }

            }
            else {
                ToastUtil.displayToast(activity, "操作失败");
            }
        }
    }
    
    /**
     * Follows or unfollows the seller according to the seller's sns_status: 0 or 1 sends
     * addFollow, every other value sends delFollow.
     */
    class AttenTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestAtten();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
        	onAttenResult(result);
        }
          
        protected ServerResult requestAtten() {
            // Any missing link from ware to the seller's user gives a null result and no request.
            if (ware == null || ware.seller == null || ware.seller.user==null)
                return null;
            
            ServerResult sr = null;

            // refreshAttenState shows statuses 10 and 11 as followed, so a status of 0 becomes
            // addFollow, and the returned user carries the new status.
            int status = ware.seller.user.sns_status;
            if (status == 0 || status == 1) {
                sr = ServerApi.addFollow(ware.seller.user.slug);
            }
            else {
                sr = ServerApi.delFollow(ware.seller.user.slug);
            }
            
            return sr;
        }
        
        /**
         * Runs the whole update inside try: a null result throws at result.obj and is only logged,
         * so neither the seller, the follow label nor the broadcast changes.
         */
        protected void onAttenResult(ServerResult result) {
            dismissProgressDlg();
            taskManager.setDoAttenTaskRunning(false);
            
            try {
                User sub = (User) result.obj;
                // Replaces the seller's user only when the server returned one, so later requests
                // read the new sns_status.
                if (ware != null && ware.seller!=null && sub != null)
                    ware.seller.user = sub;
                
                refreshAttenState(sub);
                
                // Carries the returned user so other screens can update its follow state.
                Intent it = new Intent("action_user_sns_status_change");
                it.putExtra("user", sub);
                sendBroadcast(it);
            }
            catch (Exception e) {
                LogUtil.e(tag, e);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Event handler
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private ScrollViewContainer.OnScrollToBottomListener scrollBottomListener = new ScrollViewContainer.OnScrollToBottomListener() {

        @Override
        public void onScroll(int orientation) {
            // 回到tab顶部
            if (orientation == 1) {
                scrollContainer.displayOwner();
                tabScrollListener.scrollToBottom();
            }
        }
    };
    /**
     * Field initializers run before onCreate, so these listeners get the activity itself but must
     * not read views on construction.
     */
    private ScrollViewContainer.OnScrollBottomListener tabScrollListener = new WareDetailScrollListener(this);

    BroadcastReceiver praiseReceiver = new WareDetailPraiseReceiver(this);
    
    /**
     * Reloads through the message path, so the reload shares the WareTaskManager guard and is
     * dropped while a load is already running.
     */
    BroadcastReceiver editReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            messageHandler.sendEmptyMessage(WARE_DETAIL);
        }
    };
    
    /**
     * The unchecked cast keeps whatever map the sender put under "ware_lables"; a broadcast
     * without it sets extraParams to null and so drops earlier labels.
     */
    public BroadcastReceiver labelsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent data) {
        	LogUtil.d(tag, "receiver labels change!!!");
        	// Keeps the labels picked in the style view, handed on when buying.
            extraParams = (HashMap<String, String>) data.getSerializableExtra("ware_lables");
        }
    };
    
    private WareDetailBasicfragMent.ScrollContainerCallBack fragmentCallback = new WareDetailTopListener(this);
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Button click event handler 
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private OnClickListener clickListener = new WareDetailClickListener(this);
    
    /**
     * Used by doPraise to send like and unlike requests.
     */
    private PraiseManager praiseService = new PraiseManager(activity);
	
    /**
     * doPraise returns at once while this is true; this class only ever sets it, never clears it.
     */
    boolean praising = false;
    

	/**
	 * Stops a second NeedMcodeTask from starting while one is pending; it is reset at the end of
	 * handleNeedMcodeResult whatever the outcome.
	 */
	private boolean mcodeChecking = false;
    /**
     * Asks for the opposite of the current like state; with no like_info the target is true, a
     * like. The praise view shows loading until WareDetailPraiseCallback is called.
     */
    public void doPraise() {
        if (!praising) {
        	if (ware != null) {
        		praiseView.setIsLoading(true);
        		praising = true;
        		boolean targetStatus = true;
        		if(ware.like_info != null && ware.like_info.is_liked){
        			targetStatus = false;
        		}
                praiseService.doPraise(ware.slug, MeilaJump.JumpLabel.ware.name(), targetStatus, new WareDetailPraiseCallback(this));
            }

        }
    }


    /**
     * 卖家对自己商品的操作菜单：上架/下架、编辑、删除
     */
    public void showSellerOparetionDialog(boolean onSale) {
        try {
            android.app.AlertDialog.Builder oBuild = new android.app.AlertDialog.Builder(activity);
            oBuild.setTitle("编辑商品");
            if (!onSale) {
                oBuild.setItems(new String[]{"上架", "编辑", "删除","取消"},new WareDetailSellerDialogListener(this));
            }
            else {
            	oBuild.setItems(new String[]{"下架", "编辑","取消"},new WareDetailOwnerDialogListener(this));
            }
            

            oBuild.show();
        } catch (Exception e) {
        }
    }
    
    
    /**
     * Does nothing for a missing or off-sale ware or for states 1003 and 1004; for example, during
     * a countdown buyState is 1004 and a tap on the button has no effect.
     */
    public void toBuy(){
    	if (ware == null || !ware.onsale_status) {
			return;
		}
		// 只有立即购买和立即抢购状态可以购买
        if (buyState == 1001 
        		|| buyState == 1002) {
            // 不能购买自己的商品
            if (ware != null && ware.seller!=null
            		&& ware.seller.user != null 
            		&& User.isLocalUser(ware.seller.user.slug)) {
                shouMsg("你不能购买自己的商品哦");
            }
            else {
            	checkIsNeedMcode();
            }
        }
    }
    
    /**
     * Only the positive button starts DeleteWareTask; the task manager's flag ignores repeat
     * confirmations while a delete runs.
     */
    public void ConfirmDeleteWare(){
    	android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		builder.setTitle("确定要删除该商品吗？").
		setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				taskManager.deleteWareTask();
				dialog.dismiss();
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
    	builder.show();
    }
    
    /**
     * The positive button has an empty listener; AlertDialog dismisses itself after a button
     * click, so no extra code is needed.
     */
    public void shouMsg(String msg) {
        android.app.AlertDialog.Builder oBuild = new android.app.AlertDialog.Builder(activity);
        oBuild.setTitle("提示");
        oBuild.setMessage(msg).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        oBuild.show();
    }

    /**
     * Login comes first: when checkUserLogin returns false nothing else happens; otherwise a
     * single NeedMcodeTask runs at a time.
     */
    public void checkIsNeedMcode() {
    	if (!checkUserLogin(null)) {
			return;
		}
    	if (!mcodeChecking) {
			mcodeChecking = true;
			
			new NeedMcodeTask().execute();
		}
    }
    
    /**
     * Asks the server whether this ware needs a code, then picks the next screen from the answer
     * and the ware's options.
     */
    class NeedMcodeTask extends AsyncTask<Void, Void, ServerResult>{

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestNeedMcode();
        }
        
        @Override
        protected void onPostExecute(ServerResult result) {
            handleNeedMcodeResult(result);
        }
        
        
        protected ServerResult requestNeedMcode() {
            // Logs the buy state that will be handed on to the next screen.
            LogUtil.d(">>>>>>>>>>>", "==========>>>>mbtnStatus:" + buyState);
            ServerResult sr = null;
            sr = ServerApi.isNeedMcode(slug);
            return sr;
        }
        
        /**
         * Routes in a fixed order: code needed goes to McodeActivity; else any label choices go to
         * WareStyleChoiceActivity; else the first sub-ware goes straight to PayOrderCheckActivity;
         * else nothing opens. For example, no code, no labels and sub-wares [A, B] open the order
         * check for A with a count of 1.
         */
        protected void handleNeedMcodeResult(ServerResult result) {
            if (result != null && result.ret == 0 && result.obj != null) {
                NeedMcode mcode = (NeedMcode) result.obj;

                if(ware!= null)
                {
                 // need mcode
	                if (mcode != null && mcode.need_mcode) {
	                    activity.startActivity(McodeActivity.getStartActIntent(activity,ware,extraParams,mcode.mcode_tip,buyState));
	                }
	                else if(ware.label_choices!=null && ware.label_choices.size()>0)
	                {
	                	activity.startActivity(WareStyleChoiceActivity.getStartActIntent(activity, ware, extraParams, null,buyState));
	                }
	                else if(ware.sub_wares!=null && ware.sub_wares.size()>0)
	                {
	                	// Only the first sub-ware is used, and buy_count is set on the object
	                	// inside ware itself.
	                	WareSubWare subWare = ware.sub_wares.get(0);
	                	subWare.buy_count=1;
	                	// Copies seller, limit, postage, name and coin terms from ware so the
	                	// order screen needs no second lookup.
	                	OrderCheckDetail checkDetail = new OrderCheckDetail();
	                	if (ware != null) {
	                	        if(ware.seller!=null)
	                	    	    checkDetail.seller_user = ware.seller.user;
	                	        checkDetail.limit_count = ware.buy_limit_count;
	                	        checkDetail.postage = ware.postage;
	                	        checkDetail.sub_ware = subWare;
	                	        checkDetail.ware_name=ware.name;
	                	        checkDetail.coin_exchange_rate = ware.coin_exchange_rate;
	                	        checkDetail.coin_limit = ware.coin_limit;
	                	}
	                    activity.startActivity(PayOrderCheckActivity.getStartActIntent(activity,checkDetail));    
	                }
                }
            }
            else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToast(activity, result.msg);
                }
                else {
                    ToastUtil.displayToast(activity, "网络君抽风，请稍后重试。。。");
                }
            }
            // Reset after every result, success or failure, so the next buy tap can check again.
            mcodeChecking = false;
            activity.dismissProgressDlg();
            super.onPostExecute(result);
        }
    }
    
    /**
     * Opens chat with the seller, passing the seller's slug and name and this ware's slug; without
     * a seller user it does nothing.
     */
    public void toChat(){
    	if (ware == null || ware.seller==null|| ware.seller.user == null) {
			return;
		}
    	
		Intent it = ChatContentActivity.getStartActIntent(activity,
				ware.seller.user.slug, ware.seller.name, false, slug);
		startActivity(it);
    }
    
    /**
     * No-op when the tab is already selected. Otherwise all three labels are reset to the plain
     * colour, the chosen one is highlighted, the indicator moved and the container's fragment
     * replaced; for example, tab 1 moves the indicator to one indicator width from the left.
     */
    public void swichTab(int tabIndex ){
    	if (this.tabIndex != tabIndex) {
			this.tabIndex = tabIndex;	
	    	imgTextTabTv.setTextColor(getResources().getColor(R.color.black_65));
	    	buyerCommentTabTv.setTextColor(getResources().getColor(R.color.black_65));
	    	discussTabTv.setTextColor(getResources().getColor(R.color.black_65));
	    	
	    	FragmentTransaction ft = getSupportFragmentManager()
    				.beginTransaction();
	    	switch (tabIndex) {
			case TAB_GO_DESC:
				imgTextTabTv.setTextColor(getResources().getColor(R.color.color_f15b82));
				if (descFragment == null) {
					descFragment = WareDescriptionFragment.getInstance(slug);
	    			descFragment.setScrollViewContainerCallBack(fragmentCallback);
				}
				setMargins(TAB_GO_DESC);
				// replace removes whatever fragment the container held, so only one tab's fragment
				// is attached at a time.
				ft.replace(R.id.fl_tab_content_parrent, descFragment, "m_fgImgAndText");
				break;
			case TAB_GO_COMMENT:
				buyerCommentTabTv.setTextColor(getResources().getColor(R.color.color_f15b82));
				if (commentFragment == null) {
					commentFragment = BuyerCommentFragment.getInstance(slug);
					commentFragment.setScrollViewContainerCallBack(fragmentCallback);
				}
				setMargins(TAB_GO_COMMENT);
				ft.replace(R.id.fl_tab_content_parrent, commentFragment, "m_fgComments");
				break;
			case TAB_GO_DISCUSS:
				discussTabTv.setTextColor(getResources().getColor(R.color.color_f15b82));
				if (discussFragment == null) {
					discussFragment = BuyerDiscussFragment.getInstance(slug);
					discussFragment.setScrollViewContainerCallBack(fragmentCallback);
				}
				setMargins(TAB_GO_DISCUSS);
				ft.replace(R.id.fl_tab_content_parrent, discussFragment, "m_fgDiscussions");
				break;

			default:
				break;
		} 
	    	ft.commit();
		}
    }
    
    /**
     * The order matters: the scroll container and the header views are bound before fillWareDetail
     * runs. Called here with ware still null, fillWareDetail hides the user info, recommendations
     * and comments and sets the plain collect icon.
     */
    public void findView() {
        scrollContainer = (ScrollViewContainer) findViewById(R.id.sc);
        scrollContainer.setScrollToBottomListtener(scrollBottomListener);
        initTitle();
        initTopView();
        initTabViews();
        initBottomViews();
        fillWareDetail();
    }
    
    /**
     * right2 starts as the collect icon; loadShareBitmap later changes it to a "more" icon when
     * the ware belongs to the local user.
     */
    public void initTitle(){
    	View topBar = findViewById(R.id.header);
        ImageView backIv = (ImageView) topBar.findViewById(R.id.left_iv);
        backIv.setOnClickListener(clickListener);

        TextView titleTv = (TextView) topBar.findViewById(R.id.title_tv);
        titleTv.setText("商品详情");
        
        ImageView shareImageView = (ImageView) topBar.findViewById(R.id.right1);
        rightCollectIv = (ImageView) topBar.findViewById(R.id.right2);
        rightCollectIv.setVisibility(View.VISIBLE);
        
        shareImageView.setVisibility(View.VISIBLE);
        shareImageView.setOnClickListener(clickListener);
        rightCollectIv.setImageResource(R.drawable.icon_collect_a);
        rightCollectIv.setOnClickListener(clickListener);
        shareImageView.setImageResource(R.drawable.share);
    }

    /**
     * Binds the top section once; the fill methods later only change text, images and visibility.
     */
    public void initTopView() {
        topParentLayout = (LinearLayout) findViewById(R.id.ll_topParrent);

        userInfoLayout = findViewById(R.id.userinfo_layout);
        userInfoLayout.setOnClickListener(clickListener);
        userIconIv = (ImageView)userInfoLayout.findViewById(R.id.user_icon);
        userNameTv = (TextView)userInfoLayout.findViewById(R.id.name_tv);
        userTypeIv = (ImageView)userInfoLayout.findViewById(R.id.type_iv);
        userLevelTv = (TextView)userInfoLayout.findViewById(R.id.tv_level);
        attenLayout = (LinearLayout) userInfoLayout.findViewById(R.id.atten_layout);
        attenIv = (ImageView) userInfoLayout.findViewById(R.id.atten_iv);
        attenTv = (TextView) userInfoLayout.findViewById(R.id.atten_tv);
        
        bannerPager = (WareDetailBannerPager)findViewById(R.id.banner_page_out);
        // The banner pager binds its own child views through the activity before its click
        // callback is set.
        bannerPager.findViews(activity);
        bannerPager.setOnclickCallBack(bannerClickCallback);
        soldOutLayout = (LinearLayout)findViewById(R.id.ll_soldout_layout);
        soldOutIv = (ImageView)findViewById(R.id.sold_out_iv);
        
        curPriceLayout = (LinearLayout)findViewById(R.id.ll_cur_price_parrent);
        priceSymbolTv = (TextView) findViewById(R.id.tv_symbol);
        curPriceTv = (TextView) findViewById(R.id.tv_cur_price);
        orgPriceTv = (TextView) findViewById(R.id.tv_org_price);
        // setFlags replaces the paint's flag set with strike-through, which draws a line through
        // the original price.
        orgPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
        
        badgesGrid = (WrapImgGridView)findViewById(R.id.gv_badges_icons);
        badgesGrid.setLayoutPanding(activity.getResources().getDimensionPixelSize(R.dimen.px_40));
        badgesGrid.setItemPanding(activity.getResources().getDimensionPixelSize(R.dimen.px_8));
        badgesGrid.setItemImgHeight(activity.getResources().getDimensionPixelSize(R.dimen.px_28));
        
        titleTv = (TextView) findViewById(R.id.tv_title);
        postLayout = (LinearLayout)findViewById(R.id.ll_post_parrent);
        postTv = (TextView)findViewById(R.id.tv_post);
        soldCountTv = (TextView) findViewById(R.id.tv_sold_count);
        summaryTv = (TextView) findViewById(R.id.tv_summary);
        
        recommendationsParentLayout = (LinearLayout)findViewById(R.id.ll_recommendations_parrent);
        recommendationsLayout = (LinearLayout) findViewById(R.id.ll_recommendations);
        commentsParentLayout = (LinearLayout)findViewById(R.id.ll_comments_parrent);
        commentsLayout = (LinearLayout) findViewById(R.id.ll_comments);

        moreCommentTv = (TextView) findViewById(R.id.tv_more_comment);
		moreCommentTv.setOnClickListener(clickListener);
        commentDividerView=findViewById(R.id.view_sp);
        commentTitleTv = (TextView) findViewById(R.id.tv_comment_title);
        footerTv = (TextView) findViewById(R.id.tv_footer);
    }
    
    /**
     * 设置tab指示条的位置
     * 
     * @param position
     */
    public void setMargins(int position) {
    	RelativeLayout.LayoutParams lp = 
    			new RelativeLayout.LayoutParams(tabIndicatorWidth,getResources().getDimensionPixelSize(R.dimen.px_4));
		lp.setMargins(tabIndicatorWidth * position, 0, 0, 0);
		tabGuideView.setLayoutParams(lp);
   }
    
    /**
     * Zero until initTabViews sets it; setMargins must not run before that.
     */
    private int tabIndicatorWidth = 0;
    
    private void initTabViews() {
    	tabGuideView = findViewById(R.id.view_guide_view);
    	// Integer division; a 1081 px screen still gives 360 px per tab.
    	tabIndicatorWidth = MeilaApplication.screenWidth / 3;
    	setMargins(TAB_GO_DESC);
        imgTextTabTv = (TextView) findViewById(R.id.tv_tab_imgandtext_detail);
        imgTextTabTv.setOnClickListener(clickListener);
        buyerCommentTabTv = (TextView) findViewById(R.id.tv_tab_buyer_comments);
        buyerCommentTabTv.setOnClickListener(clickListener);
        discussTabTv = (TextView) findViewById(R.id.tv_tab_discussions);
        discussTabTv.setOnClickListener(clickListener);
        tabContentLayout = (LinearLayout) findViewById(R.id.fl_tab_content_parrent);
    }
    

    private void initBottomViews() {
        chatIv = (ImageView) findViewById(R.id.iv_chat);
        toBuyTv = (TextView) findViewById(R.id.tv_to_buy);
        praiseView = (LoadingPraiseView)findViewById(R.id.iv_praise);
        chatIv.setOnClickListener(clickListener);
        toBuyTv.setOnClickListener(clickListener);
        praiseView.setOnClickListener(clickListener);
    }
    
    private int refreshIntervalMs = 5000;//轮播间隔
    
    /**
     * Never reset in this class, so the countdown chain starts at most once per activity even
     * though refreshTime runs on every fill.
     */
    private boolean timerStarted = false;
    
    /**
     * For a ware with an online or offline time, copies the times and stock and, on the first call
     * only, sets the state at once and starts ticking. For a ware with neither, stock alone
     * decides: left_count 3 gives 1001 and 0 gives 1003.
     */
    public void refreshTime() {
        MeilaConst.currentTimeSec();
        if (ware != null) {
            if (ware.offline_time > 0 || ware.online_time > 0) {
                onlineTime = ware.online_time;
                offlineTime = ware.offline_time;
                leftCount = ware.left_count;
                if(!timerStarted){
                	setRestTime();
                	timerStarted = true;
                	// The runnable schedules the first REFRESH_TIME another TIMER_INTERVAL later,
                	// so ticks arrive about 2 s after the first setRestTime and then each second:
                	// each message runs setRestTime and posts the runnable, which queues the next
                	// message.
                	timerHandler.postDelayed(timerRunnable, 1000);
                }
            }
            else {
                if (ware.left_count > 0)
                    buyState = 1001;
                else
                    buyState = 1003;
                refreshGobuyBtn(buyState);
            }
        }
    }
    
    /**
     * Handles only REFRESH_TIME and stops ticking once alive is false, after onDestroy.
     */
    Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_TIME:
				if(alive){
					setRestTime();
					timerHandler.post(timerRunnable);
				}
				break;

			default:
				break;
			}
		}
	};
    
    /**
     * Stops the chain once setRestTime has set timeEnded; until then each run queues one message.
     */
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
        	if(!timeEnded)
        		timerHandler.sendEmptyMessageDelayed(REFRESH_TIME,TIMER_INTERVAL);
        }
    };
    
    /**
     * alive is cleared in onDestroy; timeEnded is set only when both the online and offline times
     * have passed.
     */
    boolean alive = true;
    boolean timeEnded = false;
    /**
     * Times are in seconds. Before start (onl >= 0) the state is 1004 with a "starts in" timer;
     * during the window it is 1002 with stock, else 1004, with an "ends in" timer; after both have
     * passed the timer is cleared, the state is 1004 and ticking stops; an offline time of 0 is
     * none set, so once started such a ware stays on sale, as during the window, with no timer.
     */
    public void setRestTime(){
    	// Example: now 1000, online 1600, offline 5200 gives onl 600 and offl 4200, so the state
    	// is 1004 and the banner reads "starts in 00:10:00".
    	long cts = MeilaConst.currentTimeSec();
        long offl = this.offlineTime - cts;
		long onl = this.onlineTime - cts;
        // onl of exactly 0 with offl above 0 skips this branch and falls into the "starts in" case
        // showing 00:00:00 for that tick.
        if (offl <= 0 && onl <=0) {
            bannerPager.setTimerString(null);
            timeEnded = true;
            buyState = this.offlineTime == 0 && this.leftCount > 0 ? 1002 : 1004;
        }
        else {
        	if (onl >= 0) {
                buyState = 1004;
                bannerPager.setTimerString("还剩"+getResTimeString(onl)+"开始");
            }
        	else if (onl < 0 && offl > 0) {
        		if (this.leftCount > 0){
        			buyState = 1002;
        		}
        		else{
        			buyState = 1004;
        		}
        		bannerPager.setTimerString("还剩"+ getResTimeString(offl) +"结束");
        	}
        }
		
        // Runs on every tick, so the button and the sold-out overlay follow the clock without a
        // reload.
        refreshGobuyBtn(buyState);
        refreshWareOnSailStatus();
    }
    
    /**
     * Splits seconds into hours, minutes and seconds with a leading space, padding each below 10
     * with a zero; hours are not wrapped at 24, so 90000 gives " 25:00:00".
     */
    public String getResTimeString(long seconds){
    	String ret = null;
		if (seconds >= 0) {
			int hour = (int) (seconds / (60 * 60));
			// Example: 3725 seconds gives 1 hour, (3725 - 3600) / 60 = 2 minutes and 125 - 120 = 5
			// seconds, shown as " 01:02:05".
			int min = (int) ((seconds - hour * 60 * 60) / 60);
			int sec = (int) (seconds - hour * 60 * 60 - min * 60);
			ret = " " + (hour > 9 ? hour : "0" + hour) + ":"
					+ (min > 9 ? min : "0" + min) + ":"
					+ (sec > 9 ? sec : ("0" + sec));
		}
		return ret;
    }
    
    /**
     * Each piece is hidden when its data is absent or not positive. refreshTime runs before the
     * prices are shown, so buyState and the button are set on every fill.
     */
    public void fillWareBasicInfo(){
    	if (ware != null) {
    		
    		if (ware.imgs != null && ware.imgs.size() > 0) {
    			bannerPager.setVisibility(View.VISIBLE);
    			// Hands the banner the images and the carousel interval on every fill.
    			bannerPager.setData(ware.imgs,refreshIntervalMs);
			}
    		else {
    			bannerPager.setVisibility(View.GONE);
			}
    		
    		refreshTime();
    		refreshWareOnSailStatus();
    		// A price of 0 hides the whole price layout; 19.9 is shown as "19.90".
    		if (ware.price > 0) {
    			curPriceLayout.setVisibility(View.VISIBLE);
    			priceSymbolTv.setVisibility(View.VISIBLE);
    			curPriceTv.setVisibility(View.VISIBLE);
				curPriceTv.setText(String.format("%.2f", ware.price));
			}
    		else {
    			curPriceLayout.setVisibility(View.GONE);
    			curPriceTv.setVisibility(View.GONE);
			}
    		
    		if (ware.org_price > 0) {
				orgPriceTv.setVisibility(View.VISIBLE);
				orgPriceTv.setText("￥"+String.format("%.2f", ware.org_price));
			}
    		else {
				orgPriceTv.setVisibility(View.GONE);
			}
    		
    		if (ware.badges != null && ware.badges.size() > 0) {
    			badgesGrid.setVisibility(View.VISIBLE);
    			WareIconAdapter waIconAdapter = new WareIconAdapter(activity, ware.badges);
        		waIconAdapter.setItemHeight(getResources().getDimensionPixelSize(R.dimen.px_28));
        		badgesGrid.setAdapter(waIconAdapter);
    		}
    		else {
				badgesGrid.setVisibility(View.GONE);
			}
    		
    		if (!TextUtils.isEmpty(ware.name)) {
    			titleTv.setVisibility(View.VISIBLE);
    			TextHelper.setText(titleTv, ware.name, activity);
			}
    		else {
				titleTv.setVisibility(View.GONE);
			}
    		
    		// Zero postage shows the seller-pays-postage text; 8 shows the postage as "￥8.00".
    		if (ware.postage > 0) {
    			postTv.setText("邮费：" + "￥" + String.format("%.2f", ware.postage));
			}
    		else {
    			postTv.setText("卖家包邮");
			}
    		soldCountTv.setText("已售"+ware.sold_count+"笔");

            if (!TextUtils.isEmpty(ware.summary)) {
            	summaryTv.setVisibility(View.VISIBLE);
            	TextHelper.setText(summaryTv, ware.summary, activity);
            } else
            	summaryTv.setVisibility(View.GONE);
		}
    }
    
    /**
     * Chooses the overlay: not on sale shows the off-sale image; on sale with an offline time
     * still ahead shows nothing while stock remains, else sold out; an offline time that has
     * passed shows the time-ended image; with no offline time, stock alone decides. ware must not
     * be null here.
     */
    public void refreshWareOnSailStatus(){
        if (ware.onsale_status) {
        	if (ware.offline_time>0) {
        		if (ware.offline_time > MeilaConst.currentTimeSec()) {
                	if (ware.left_count>0) {
                		soldOutLayout.setVisibility(View.GONE);
                	}
                	else {
                		soldOutLayout.setVisibility(View.VISIBLE);
                		soldOutIv.setImageResource(R.drawable.icon_ware_soldout);
    				}
    			}
            	else {
            		soldOutLayout.setVisibility(View.VISIBLE);
            		soldOutIv.setImageResource(R.drawable.icon_ware_time_end);
				}
    		}
        	else {
        		if (ware.left_count > 0) {
        			soldOutLayout.setVisibility(View.GONE);
				}
        		else {
        			soldOutLayout.setVisibility(View.VISIBLE);
        			soldOutIv.setImageResource(R.drawable.icon_ware_soldout);
				}
			}
		}
        else {
        	soldOutLayout.setVisibility(View.VISIBLE);
        	soldOutIv.setImageResource(R.drawable.icon_ware_sail_off);
		}
    }
    
    /**
     * Builds every comment view at once through the adapter's getView and adds it to a plain
     * LinearLayout, clearing the old views first so a reload does not duplicate them. The adapter
     * is handed messageHandler.
     */
    public void fillComments() {
    	loadShareBitmap();
		BuyerCommentAdapter buyerCommentAdapter = new BuyerCommentAdapter(activity, messageHandler);
		buyerCommentAdapter.setWhiteBg(true);
    	if (ware != null && ware.comments != null && ware.comments.size() > 0) {
    		commentsLayout.removeAllViews();
    		buyerCommentAdapter.setDataList(ware.comments);
    		for (int i = 0; i < buyerCommentAdapter.getCount(); i++) {
    			View itemView = buyerCommentAdapter.getView(i, null, null);
    			commentsLayout.addView(itemView);
			}
    		
    		// The count in the title comes from comment_count, not from the number of comments
    		// sent; for example, 12 total with 3 sent gives the title with (12) and shows the
    		// "more" link.
    		if (ware.comment_count > 0) {
    			commentTitleTv.setText("买家点评" + "(" + ware.comment_count + ")");
			}
    		else {
    			commentTitleTv.setText("买家点评");
			}
    		
    		if (ware.comment_count > ware.comments.size()) {
    			commentDividerView.setVisibility(View.VISIBLE);
    			moreCommentTv.setVisibility(View.VISIBLE);
    			moreCommentTv.setOnClickListener(clickListener);
			}
    		else {
    			commentDividerView.setVisibility(View.GONE);
    			moreCommentTv.setVisibility(View.GONE);
			}
	    		commentsParentLayout.setVisibility(View.VISIBLE);
		}
    	else {
    		commentsParentLayout.setVisibility(View.GONE);
		}
    }
    
    /**
     * Inflates one row per recommendation after clearing old rows: the row at index 0 carries the
     * section title with the list's size, the last row hides its divider, and a missing user hides
     * the whole user block.
     */
    public void fillRecommendations() {
    	if (ware != null && ware.recommendations != null 
    			&& ware.recommendations.size() > 0) {
    		recommendationsParentLayout.setVisibility(View.VISIBLE);
    		recommendationsLayout .removeAllViews();
    		for (int i = 0; i < ware.recommendations.size(); i++) {
				RecommendationItem recommendation = ware.recommendations.get(i);
				if (recommendation != null) {
					View itemView = View.inflate(activity,R.layout.item_recomendation, null);
					LinearLayout userInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_user_info);
					TextView titleTv = (TextView) itemView.findViewById(R.id.tv_title);
					ImageView userIconIv = (ImageView) itemView.findViewById(R.id.iv_user_icon);
					TextView nameTv = (TextView) itemView.findViewById(R.id.name_tv);
					ImageView typeIv = (ImageView) itemView.findViewById(R.id.type_iv);
					TextView userlevelTv = (TextView) itemView.findViewById(R.id.tv_level);
					TextView descriptionTv = (TextView) itemView.findViewById(R.id.tv_description);
					View sp = itemView.findViewById(R.id.sp);
					if (i == 0) {
						titleTv.setVisibility(View.VISIBLE);
						titleTv.setText("达人试用推荐(" + ware.recommendations.size() + ")");
					}
					else {
						titleTv.setVisibility(View.GONE);
					}
					if (recommendation.user != null) {
			            userInfoLayout.setVisibility(View.VISIBLE);
			            if (!TextUtils.isEmpty(recommendation.user.avatar)) {
			                userIconIv.setVisibility(View.VISIBLE);
			                dataManager.loadBitmap(userIconIv, recommendation.user.avatar, callback,null);
			            }
			            else
			            	userIconIv.setVisibility(View.GONE);
			            if (!TextUtils.isEmpty(recommendation.user.nickname)) {
			            	nameTv.setVisibility(View.VISIBLE);
				            TextHelper.setText(nameTv, recommendation.user.nickname, activity);
						}
			            else {
			            	nameTv.setVisibility(View.GONE);
						}
			            
			            if (!TextUtils.isEmpty(recommendation.user.new_type_icon)) {
			            	typeIv.setVisibility(View.VISIBLE);
			            	dataManager.loadBitmap(typeIv, recommendation.user.new_type_icon, callback,null);
						}
			            else {
			            	typeIv.setVisibility(View.GONE);
						}
			            
			            // The level is shown with an "L" prefix, so level 5 reads "L5".
			            userlevelTv.setText("L"+recommendation.user.level);
					}
					else {
						userInfoLayout.setVisibility(View.GONE);
					}
					
					if (!TextUtils.isEmpty(recommendation.description)) {
						descriptionTv.setVisibility(View.VISIBLE);
						TextHelper.setText(descriptionTv, recommendation.description, activity);
					}
					else {
						descriptionTv.setVisibility(View.GONE);
					}
					if (i == ware.recommendations.size() - 1) {
						sp.setVisibility(View.GONE);
					}
					else {
						sp.setVisibility(View.VISIBLE);
					}
					recommendationsLayout.addView(itemView);
				}
			}
		}
    	else {
			recommendationsParentLayout.setVisibility(View.GONE);
		}
    }
    
    
    /**
     * A null user leaves the seller fields as they were but still calls refreshAttenState.
     */
    public void fillSellerInfo(User sub){
    	if (sub != null) {
    		if (!TextUtils.isEmpty(sub.nickname)) {
    			userNameTv.setVisibility(View.VISIBLE);
				TextHelper.setText(userNameTv, sub.nickname, activity);
			}
    		else {
				userNameTv.setVisibility(View.GONE);
			}
    		
    		if (!TextUtils.isEmpty(sub.avatar)) {
    			userIconIv.setVisibility(View.VISIBLE);
				dataManager.loadBitmap(userIconIv, sub.avatar, callback, null);
			}
    		else {
				userIconIv.setVisibility(View.GONE);
			}
    		
    		if (!TextUtils.isEmpty(sub.new_type_icon)) {
    			userTypeIv.setVisibility(View.VISIBLE);
				dataManager.loadBitmap(userTypeIv, sub.new_type_icon, callback, null);
			}
    		else {
				userTypeIv.setVisibility(View.GONE);
			}
    		userLevelTv.setText("L"+sub.level);
		}
    	
    	refreshAttenState(sub);
    }
    
    /**
     * Hides the follow control on the local user's own ware; otherwise sns_status 10 or 11 shows
     * the followed label without the icon, and any other value shows the follow label with the
     * icon.
     */
    void refreshAttenState(final User sub){
    	if (sub != null && User.isLocalUser(sub.slug))
        {
            attenLayout.setVisibility(View.GONE);
        }
        else {
        	attenLayout.setVisibility(View.VISIBLE);
            if (sub.sns_status == 10 || sub.sns_status == 11) {
            	attenIv.setVisibility(View.GONE);
            	attenTv.setText("已关注");
            } else {
            	attenIv.setVisibility(View.VISIBLE);
            	attenTv.setText("关注");
            }
        }

        // The listener is rebound on every refresh, so the click acts on the user from the latest
        // refresh; AttenTask itself reads ware.seller.user, which onAttenResult keeps in step.
        attenLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            	if (!checkUserLogin(null)) {
        			return;
        		}
            	if (sub != null && User.isLocalUser(sub.slug))
                    return;
                if (sub != null) {
                    if (!pendingFlag) {
                    	taskManager.doAttenTask();
                    }
                }
            }
        });

    }
    
    /**
     * The redraw order is seller, basic info (which also sets buyState and may start the timer),
     * recommendations and comments, then the praise view and the header icons.
     */
    public void fillWareDetail(){
    	if (ware != null && ware.seller!= null && ware.seller.user!=null) {
    		userInfoLayout.setVisibility(View.VISIBLE);
			fillSellerInfo(ware.seller.user);
		}
    	else {
    		userInfoLayout.setVisibility(View.GONE);
		}
    	
    	fillWareBasicInfo();
    	fillRecommendations();
    	fillComments();
    	
    	resetReplyOkBtn(false);
        loadShareBitmap();
    }
    
    /**
     * For the local user's own ware, sets the "more" icon and unselects chat; for anyone else's,
     * selects chat and shows the collected or uncollected icon from is_collected; with no ware,
     * the uncollected icon.
     */
    void loadShareBitmap() {
        if (ware != null) {
            if (ware.seller!=null&&ware.seller.user != null && User.isLocalUser(ware.seller.user.slug)) {
            	rightCollectIv.setImageResource(R.drawable.selector_more_icon_black);
            	chatIv.setSelected(false);
            }
            else {
            	chatIv.setSelected(true);
            	if (ware.is_collected) {
            		rightCollectIv.setImageResource(R.drawable.icon_collected_a);
				}
            	else {
            		rightCollectIv.setImageResource(R.drawable.icon_collect_a);
				}
			}
        }
        else {
        	rightCollectIv.setImageResource(R.drawable.icon_collect_a);
		}
    }
    
    /**
     * 1001 and 1002, the states in which toBuy proceeds, use corner_ff4_bg; 1003, any other state,
     * or a ware that is missing or off sale use corner_d4_a7bg. 1001 and 1003 show the buy-now
     * text and the rest the flash-buy text.
     */
    public void refreshGobuyBtn(int buyState){
    	if (ware != null && ware.onsale_status) {
			if (buyState == 1001) {
				toBuyTv.setText("立即购买");
				toBuyTv.setBackgroundResource(R.drawable.corner_ff4_bg);
				toBuyTv.setTextColor(Color.WHITE);
			} else if(buyState == 1002){
				toBuyTv.setText("立即抢购");
				toBuyTv.setBackgroundResource(R.drawable.corner_ff4_bg);
				toBuyTv.setTextColor(Color.WHITE);
			} else if(buyState == 1003){
				toBuyTv.setText("立即购买");
				toBuyTv.setBackgroundResource(R.drawable.corner_d4_a7bg);
				toBuyTv.setTextColor(Color.WHITE);
			}
			else {
				toBuyTv.setText("立即抢购");
				toBuyTv.setBackgroundResource(R.drawable.corner_d4_a7bg);
				toBuyTv.setTextColor(Color.WHITE);
			}
		}
    	else {
    		toBuyTv.setText("立即抢购");
            toBuyTv.setBackgroundResource(R.drawable.corner_d4_a7bg);
            toBuyTv.setTextColor(Color.WHITE);
		}
    }
    
    /**
     * Does nothing when the ware has no like_info, leaving the praise view as it was.
     */
    public void resetReplyOkBtn(boolean isRefresh) {
        if (ware != null && ware.like_info != null) {
            praiseView.setIsPraise(ware.like_info.is_liked,isRefresh);
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// message handler
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    class WareMessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
        	switch (msg.what) {
			case WARE_DETAIL:
				triggerWareDetail();
				break;
				
			case ATTEN:
				triggerAtten();
				break;
				
			case COLLECT:
				triggerCollect();
				break;
				
			case ONLINE_WARE:
				triggerWareOnline();
				break;
				
			case DELETE_WARE:
				triggerDeleteWare();
				break;

			default:
				break;
			}
            return false;
        }

        private void triggerWareDetail(){
        	if (taskManager != null) {
        		taskManager.getWareDetailTask();
			}
        }
        
        private void triggerAtten(){
        	if (taskManager != null) {
        		taskManager.doAttenTask();
			}
        }
		
        private void triggerCollect(){
        	if (taskManager != null) {
        		taskManager.doCollectTask();
			}
        }
        
        private void triggerDeleteWare(){
        	if (taskManager != null) {
        		taskManager.deleteWareTask();
			}
        }
        
        private void triggerWareOnline(){
        	if (taskManager != null) {
        		taskManager.doWareOnlineTask();
			}
        }
    }
    
    public WareDetailBannerPager.DetailBannerClickListener bannerClickCallback = new WareDetailImageClickListener(this);
    
    /**
     * Tasks are cancelled and the timer stopped before the receivers are unregistered. The three
     * unregister calls must match the three registerReceiver calls in onCreate, since
     * unregistering a receiver that was not registered throws IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
    	if (taskManager != null) {
    		taskManager.cancelAllTask();
		}
    	
    	if (this.bannerPager != null)
    		this.bannerPager.onDestory();
    	
    	this.alive = false;
    	// Drops a queued tick; alive also stops any tick that is already being handled from
    	// scheduling another.
    	this.timerHandler.removeMessages(REFRESH_TIME);
    	unregisterReceiver(editReceiver);
    	unregisterReceiver(praiseReceiver);
    	unregisterReceiver(labelsReceiver);
        super.onDestroy();
    }

	/**
	 * Leaves the share parameters as they are when no ware is loaded. The image is the first
	 * picture's img4 when there are several pictures and its thumb() when there is just one, both
	 * joined to ImgHttpPrefix; the share URL is joined to ShareHttpPrefix.
	 */
	@Override
	public void setShareParams() {
		// 初始化shareParams
        if(ware!=null)
        {
        	shareParams.share_label="ware";
        	shareParams.title = ware.name;
			shareParams.content = ware.summary;
			shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, ware.share_url);
			shareParams.shareObjSlug = ware.slug;
			
			if (ware.imgs != null 
					&& ware.imgs.size() > 0) {
				shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, ware.imgs.size() > 1 ? ware.imgs.get(0).img4 : ware.imgs.get(0).thumb());
			}
        }
	}

	@Override
	public void initShareActionBar() {
		showAllShareButton();
	}
}
