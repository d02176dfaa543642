/*
 * Shared base for topic detail screens that handles comment and reply actions. It tracks the
 * comment, reply and user being answered, shows copy, delete, report and feature menus on long
 * press, and posts new comments in the background. Posting a comment starts in publishPinglun,
 * waits for the keyboard widget's image upload if needed, and then getShareBar gathers the
 * uploaded image URLs and starts AddPinglunTask, which broadcasts the new comment when the server
 * accepts it. Five broadcast receivers are registered in onCreate and unregistered in onDestroy,
 * so updates for praise and for added or deleted comments and replies reach the screen by action
 * string.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.api.ReportTask;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.home.vtalk.deletion.TopicCommentDeleter;
import com.midenix.meila.menu.AutoUpdateAndShareActivity;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MeilaTopicKeyBoard;
import com.midenix.meila.widget.MeilaTopicKeyBoard.ReplyState;
import com.midenix.meila.widget.MeilaTopicKeyBoard.ReplyType;
import com.midenix.meila.widget.MyLinearLayout;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.dialog.ListAlertDialog;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the reply listener, the keyboard's reply-state listener and the list footer listener,
 * so the comment list and keyboard widget call back into it. Subclasses supply the list refresh
 * and the per-event callbacks declared abstract below.
 */
public abstract class AbsHuatiOperateActivity extends AutoUpdateAndShareActivity implements com.midenix.meila.home.vtalk.listener.VtalkReplyListener, MeilaTopicKeyBoard.ReplyChangeListener, MyLinearLayout.FooterClickListener {
    /**
     * Target kinds for long-press and report actions; reportItem sends type.name() to the server,
     * so renaming a constant changes the string sent, e.g. vtalkcommentreply goes out as
     * "vtalkcommentreply".
     */
    public enum VtalkTargetType{
        vtalk, //话题
        vtalkcomment, //话题评论
        productcomment,   //商品评论
        vtalkcommentreply,  //评论回复
        videocomment;
    }
    protected int listIndex;
    /**
     * These four reply fields are overwritten together by setReplyTarget on every tap; only
     * replyUserName is cleared when the keyboard returns to ReplyState.none.
     */
    protected String replyPinglunSlug; //单击回复的时候的回复操作的评论slug
    protected String replyHuifuSlug;   //单击回复的时候的回复操作的回复slug
    protected String replyUserSlug;    //单击回复的时候的回复操作的用户slug
    protected String replyUserName;    //单击回复的时候的回复操作的用户名
    /**
     * Holds the text, images, video and linked items. Publishing, reply state and getContentText
     * all call it without a null check, so a subclass must set it before any of them run.
     */
    protected MeilaTopicKeyBoard topicKeyBoard;
    protected View rootView;
    protected String huatiSlug;
    protected Topic huati ;
    protected boolean isLoading = false; //是否正在加载
    protected boolean isLoadingMore = false; //是否加载更多
    /**
     * Filled by getContentText at the start of each publish and read later by AddPinglunTask on
     * its background thread.
     */
    protected String commentText; //评论内容
    Handler delayHandler = new Handler();
    protected boolean isPublishing = false;
    boolean showActionBar = true;
    protected ReportTask reportHelper;  //举报
    /**
     * Static, so every instance shares one value; each onCreate sets it again from the px_28_w750
     * dimension.
     */
    public static int indentPx = 0;
    boolean isReplyInProgress = false; //是否正在进行回复
    /**
     * isPinglunInProgress spans the whole comment publish, from publishPinglun until the task
     * result, while isAddingPinglun covers only the server call; getShareBar checks both before
     * starting a task.
     */
    boolean isPinglunInProgress = false; //是否正在进行评论
    boolean isAddingPinglun = false; //是否正在添加评论
    boolean isAddingHuifu = false; //是否正在添加回复
    /**
     * Singleton obtained through getIntance; both delete requests from the list go through it.
     */
    protected TopicCommentDeleter dataManager=TopicCommentDeleter.getIntance();
    /**
     * Each receiver here is built with this activity and is bound to its action string in
     * regestReceiver.
     */
    BroadcastReceiver praiseReceiver=new PraiseUpdateReceiver(this);

    /*监听删除评论或回复的广播*/
    BroadcastReceiver delPinglunReceiver=new DelPinglunReceiver(this);
    BroadcastReceiver delHuifuReceiver=new DelPinglunHuifuReceiver(this);
    /*监听增加评论或回复*/
    BroadcastReceiver addPinglunReceiver=new PinglunSuccessReceiver(this);
    BroadcastReceiver addHuifuReceiver=new HuatiHuifuReceiver(this);
    int lastCount=0;
    MyRelativeLayout.KeyBoardCallback keyBoardListener = new KeyboardResizeListener(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per screen and used by reportItem for every report.
        reportHelper = new ReportTask(currentActivity);
        indentPx = currentActivity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750);
        // Registration happens here and is undone in onDestroy, so the receivers live for the
        // whole life of the activity.
        regestReceiver();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The old topic page (HuatiDetailActivity) has its own keyboard and no topicKeyBoard.
        if (topicKeyBoard != null)
            topicKeyBoard.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 抽象方法：刷新数据
     */
    public abstract void notifyDataSetChanged();
    /**
     * 抽象方法：点赞返回
     */
    public abstract void refreshLikeInfo(Praise content);
    /**
     * 抽象方法：写评论
     */
    public abstract void onPinglunSuccess(TopicComment pinglun);
    /**
     * 抽象方法：写回复
     */
    public abstract void onHuifuSuccess(String commentSlug,HuatiPinglunHuifu huifu);
     /**
     * 抽象方法：删除评论
     */
    public abstract void onDelPinglunSuccess(String pinglunSlug);
    /**
     * 抽象方法：删除评论回复
     */
    public abstract void onDelPinglunHuifuSuccess(String pinglunSlug,String huifuSlug);
    /**
     * 是否是楼主
     */
    public abstract boolean isLouzhu();
    /**
     * 滚到评论顶部
     */
    public abstract void scrollToThePinglunTop();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegestReceiver();
    }

    @Override
    public void onChangeState(MeilaTopicKeyBoard.ReplyState replyState) {
        // Leaving reply mode drops only the user name; the comment, reply and user slugs remain
        // until the next setReplyTarget.
        if (replyState == MeilaTopicKeyBoard.ReplyState.none){
            this.replyUserName = "";
        }
    }

    @Override
    public void onChangeType(MeilaTopicKeyBoard.ReplyType replyType) {
        
    }
    
    

    @Override
    public void initShareActionBar() {

    }

    @Override
    public void setShareParams() {
        
    }

    @Override
    public void onAutoRefesh() {

    }

    @Override
    public boolean onTouchDown() { 
        // Hides the soft keyboard on any touch-down and returns false.
        ToastUtil.hideSoftInput(this.currentActivity);
        return false;
    }

    @Override
    public void doDeleteHuatiPinglun(String pinglunSlug,boolean isTop){
        // Passes the activity context along with the pinned flag, while the reply delete below
        // passes the activity itself.
        dataManager.doDeleteHuatiPinglun(currentActivity,pinglunSlug,isTop);
    }
    @Override
    public void doDeleteHuatiPinglunHuifu(String pinglunSlug,String huifuSlug){
        dataManager.doDeleteHuatiPinglunHuifu(this,pinglunSlug,huifuSlug);
    }
    
    /*点击评论或回复触发，可以设置用户名或者编辑框为候选状态*/
    @Override
     public void onReply(String slug, String huifuslug, String uslug, String userName) {
         setReplyTarget(slug, huifuslug, uslug, userName);
    }

    @Override
    public boolean onPinglunLongClick(String copyText, String pinglunSlug, String uslug, boolean isTop) {
        // Always consumes the long press by returning true once the comment menu has been shown.
        doPinlunLogClick(copyText, pinglunSlug, uslug,isTop);
        return true;
    }

    @Override
    public boolean onHuifuLongClick(String copyText, String huifuSlug, String pinglunSlug, String uslug) {
        // Replies use the generic doLongClick menu with the reply target type.
        doLongClick(copyText, huifuSlug, pinglunSlug, VtalkTargetType.vtalkcommentreply, uslug);
        return true;
    }
    @Override
    public void onFooterViewClick(){}
    
    /*设置回复状态*/
    void setReplyTarget(String commentSlug,String huifuSlug,String replyedUserSlug,String userName) {
         if(StringUtils.equals(replyPinglunSlug, commentSlug)&&(!StringUtils.equals(replyHuifuSlug, huifuSlug))
                 &&(!StringUtils.equals(replyUserSlug, replyedUserSlug))){
         }
         // The target is stored before the login check, so it is kept whether or not
         // checkUserLogin passes.
         this.replyPinglunSlug = commentSlug;
         this.replyHuifuSlug = huifuSlug;
         this.replyUserSlug = replyedUserSlug;
         this.replyUserName = userName;
         if(checkUserLogin(null)) {
             // Tapping a reply written by the local user offers to delete it rather than answer;
             // the local user's own comment, which has an empty huifuSlug, still opens reply mode.
             if(User.isLocalUser(replyUserSlug)) {
                 if(TextUtils.isEmpty(huifuSlug)) {
                     topicKeyBoard.setReplyType(ReplyType.huifu, userName);
                     topicKeyBoard.setReplyState(ReplyState.ready);
                 } else {
                     UnifyDialogData data = new UnifyDialogData();
                     data.title = "确定删除这条回复吗?";
                     // The cancel label is put in okString and the delete label in cancelString;
                     // DeleteReplyDialogListener is given the comment and reply slugs for the
                     // delete.
                     data.okString = this.getResources().getString(R.string.publish_cancel);
                     data.cancelString = this.getResources().getString(R.string.shanchu);
                     UnifyPopupDialog dialog = new UnifyPopupDialog(this.currentActivity, 
                             data, 
                             R.style.UnifyDialog);
                     dialog.setCallBack(new DeleteReplyDialogListener(this, commentSlug, huifuSlug));
                     dialog.show();
                 }
                 
             } else {
                 // Comments and replies by other users always switch the keyboard to reply mode
                 // addressed to that user.
                 topicKeyBoard.setReplyType(ReplyType.huifu, userName);
                 topicKeyBoard.setReplyState(ReplyState.ready);
             }
         }
    }
    
    /**
     * Returns true only when l <= length <= max, and otherwise toasts the bound that failed. With
     * l = 0 and max = 1000000, as both publish paths use, a 5-character text passes and a
     * 1000001-character text shows the max toast.
     */
    boolean checkLength(String txt,int l,int max){
        boolean ret=false;
        if (txt.length()<l) {
            String msg=this.getResources().getString(R.string.huati_length_min_toast,l);
            ToastUtil.displayToast(currentActivity, msg);
        }else if (txt.length()> max) {
            String msg=this.getResources().getString(R.string.huati_length_max_toast,max);
            ToastUtil.displayToast(currentActivity, msg);
        }else{
            ret=true;
        }
        return ret;
    }
    
    String getContentText(){
        String content = "";
         // Converts the keyboard text with TextHelper.convertToMsg and the application context;
         // this converted text is what gets posted.
         content = TextHelper.convertToMsg(topicKeyBoard.getText(), getApplicationContext());
         return content;
     }
    /**
     * 发表评论前检测图片是否上传完成
     */
    void getShareBar(){
        // Goes ahead only while a comment publish is active and every image upload has finished;
        // otherwise it just closes the progress dialog.
        if(this.isPinglunInProgress && topicKeyBoard.isUploadImgFinished()) {
            List<String> imgUrls = new ArrayList<String>(); 
            List<ImageTask> imgList = topicKeyBoard.getImgList();   //获取上传成功后的图片地址
            // Null tasks are skipped, so the URL list can be shorter than the image list.
            for(int i = 0; i < imgList.size(); i++) {
                ImageTask task = imgList.get(i);
                if(task != null) {
                    imgUrls.add(task.url);
                }
            }
            // While a post is already running no second task starts, and the progress dialog stays
            // up.
            if(!isAddingPinglun) {
                new AddPinglunTask(imgUrls).execute();
            }
        } else {
            dismissProgressDlg();
        }
    }
    /**
     * 发布评论
     */
    protected void publishPinglun(){
        commentText = getContentText();
        // Blank or whitespace-only text stops here with a toast, before any flag or dialog
        // changes.
        if (commentText == null || TextUtils.isEmpty(commentText.trim())) {
            ToastUtil.displayToast(currentActivity, R.string.huati_pinglun_toast);
            return;
        }
        if (!checkLength(commentText, 0, 1000*1000)) {
            return;
        }
        // Blocks a second tap; the flag is cleared in AddPinglunTask's result handler.
        if (this.isPinglunInProgress) {
            return;
        }
        this.isPinglunInProgress = true;
        showProgressDlg(getString(R.string.huati_publish_ing), false);
        // When uploads are already done the post starts at once; otherwise the upload starts with
        // a listener built on this activity.
        if(topicKeyBoard.isUploadImgFinished()) {
            getShareBar();
        } else {
            topicKeyBoard.startImgUpload(new HuatiKeyBoardListener(this));
        }
    }
    /**
     * 发布回复
     */
    protected void publishHuifu(){
        
        commentText = getContentText();
        // 检查回复长度
        if (commentText == null || !checkLength(commentText.trim(), 0, 1000*1000)) {
            return;
        }
        // isReplyInProgress blocks repeated sends before the progress dialog and AddHuifuTask
        // start.
        if (this.isReplyInProgress) {
            return;
        }
        this.isReplyInProgress = true;
        showProgressDlg(getString(R.string.huati_reply_ing), false);
        new AddHuifuTask(this).execute();
    }
    /**
     * 长按评论回复
     */
    public void doLongClick(String copyText,String itemSlug, String pinglunSlug,
            VtalkTargetType type,String uslug) {
        // Any Throwable raised while building or showing the menu is logged instead of ending the
        // screen.
        try {
            // 删除
            if (User.isLocalUser(uslug)) {
                String[] items = new String[]{"复制","删除"};
                ListAlertDialog listDialog=new ListAlertDialog(currentActivity);
                listDialog.setTitleHidden(true);
                listDialog.setItems(items,new CommentOptionClickListener(this,copyText, type, pinglunSlug,itemSlug));
                listDialog.show();
            } else {
                // 举报
                String[] items = new String[]{"复制","举报"};
                ListAlertDialog listDialog=new ListAlertDialog(currentActivity);
                listDialog.setTitleHidden(true);
                listDialog.setItems(items,new ItemOptionClickListener(this,copyText, type, itemSlug));
                listDialog.show();
            }
        } catch (Throwable e) {
            LogUtil.e(logTag, e);
        }
    }

    /**
     * 点击举报
     * */
    void reportItem(VtalkTargetType type,String slug) {
       
        // The default text covers vtalk and every type not matched below, such as productcomment
        // and videocomment.
        String message = "确定举报该话题吗？";
        if(type==VtalkTargetType.vtalkcomment) {
            message = "确定举报该评论吗？";
        } else if(type==VtalkTargetType.vtalkcommentreply) {
            message = "确定举报该回复吗？";
        }
        reportHelper.doReport(type.name(), slug, message);
    }
    public void regestReceiver() {
        try {
            // Exceptions are caught for the whole group, so if one registration throws, the
            // receivers after it are not registered.
            registerReceiver(praiseReceiver, new IntentFilter("HuatiDetailActivity_ACTION_DO_PRAISE"));
            registerReceiver(delPinglunReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_PINGLUN_OK"));
            registerReceiver(delHuifuReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_PINGLUN_HUIFU_OK"));
            registerReceiver(addPinglunReceiver, new IntentFilter("TopicDetailActivity.ACTION_ADD_HUATI_PINGLUN_OK"));
            registerReceiver(addHuifuReceiver, new IntentFilter("TopicDetailActivity.ACTION_ADD_PINGLUN_HUIFU_OK"));
        } catch(Exception e) {
        }
    }
    public void unRegestReceiver() {
        try {
            // As with registration, if one unregister call throws, the remaining receivers are
            // skipped.
            unregisterReceiver(praiseReceiver);
            unregisterReceiver(delPinglunReceiver);
            unregisterReceiver(delHuifuReceiver);
            unregisterReceiver(addPinglunReceiver);
            unregisterReceiver(addHuifuReceiver);
        } catch(Exception e) {

        }
    }
    public void doPinlunLogClick(final String copyText,final String pinglunSlug, final String uslug,final boolean isTop){
        //删除
        if (User.isLocalUser(uslug)) {
             if (huati != null && huati.can_top_comment) {
                 setTopCommentsDialog(copyText, pinglunSlug, true,isTop);
             } else {
                 String[] items = new String[]{"复制","删除"};
                 ListAlertDialog listDialog=new ListAlertDialog(currentActivity);
                 listDialog.setTitleHidden(true);
                 listDialog.setItems(items,new HuatiPinglunDialogListener(this,copyText, pinglunSlug));
                 listDialog.show();
             }
         // 举报
         } else {
             if (huati != null && huati.can_top_comment) {
                 setTopCommentsDialog(copyText, pinglunSlug, false,isTop);
             } else {
                 String[] items = new String[]{"复制","举报"};
                 ListAlertDialog listDialog=new ListAlertDialog(currentActivity);
                 listDialog.setTitleHidden(true);
                 listDialog.setItems(items,new CopyOrReportDialogListener(this,copyText, pinglunSlug));
                 listDialog.show();
             }
         }
    }

    /**
     * isLoucuUser receives true from doPinlunLogClick when the comment is the local user's, which
     * picks delete over report. The third item's label follows isTop, so a comment with isTop true
     * shows 取消加精.
     */
    public void setTopCommentsDialog(final String copyText, final String pinglunSlug,
            boolean isLoucuUser, boolean isTop) {
        String[] items = null;
        if (isLoucuUser) {
            items = new String[] { "复制", "删除", isTop ? "取消加精" : "加精" };
        } else {
            items = new String[] { "复制", "举报", isTop ? "取消加精" : "加精" };
        }
        ListAlertDialog listDialog = new ListAlertDialog(currentActivity);
        listDialog.setTitleHidden(true);
        listDialog.setItems(items, new CommentOperateDialogListener(this, copyText, isLoucuUser,pinglunSlug, isTop));
        listDialog.show();
    }

    void setTopComments(String slug, boolean isCancel) {
        // Starts the request only while isTopCommentBusy is false; isCancel true asks the server
        // to remove the feature.
        if (!isTopCommentBusy) {
            new SetTopCommentsTask(slug, isCancel).execute();
        }
    }
    boolean isTopCommentBusy = false;
    /** 评论加精 */
    private class SetTopCommentsTask extends AsyncTask<String, Void, ServerResult> {
        String slug = "";
        boolean isCancel = false;

        public SetTopCommentsTask(String slug,boolean isCancel) {
            this.slug = slug;
            this.isCancel=isCancel;
        }

        @Override
        protected ServerResult doInBackground(String... params) {
            return doSetTopComments(params);
        }

        protected ServerResult doSetTopComments(String... params) {
            ServerResult result = null;
            try {
                // A failure is logged and replaced with a new ServerResult rather than null.
                result = ServerApi.setTopComments(slug, isCancel);
            } catch(Exception e) {
                LogUtil.e(logTag, e.getMessage());

                result = new ServerResult();

            }
            return result;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onSetTopResult(result);
        }

        protected void onSetTopResult(ServerResult result) {
            // ret 0 means success. Otherwise the server message is shown centred when present, or
            // else a failure toast that matches the action.
            if(result != null && result.ret == 0) {
                if(isCancel) {
                    ToastUtil.displayToast(currentActivity, "取消加精成功");
                } else {
                    
                    ToastUtil.displayToast(currentActivity, "加精成功");
                }
                
            } else if(result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            } else {
                if(isCancel) {
                    ToastUtil.displayToast(currentActivity, "取消加精失败");
                } else {
                    ToastUtil.displayToast(currentActivity, "加精失败");
                }
                
            }
        }

    }
    /**
     * 发表评论task
     * 
     */
    private class AddPinglunTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * The task keeps its own copy of the URLs, so later changes to the caller's list do not
         * reach the request.
         */
        private List<String> imgUrls = new ArrayList<String>();

        public AddPinglunTask(List<String> imgUrls) {
            if (imgUrls != null && imgUrls.size() > 0) {
                this.imgUrls.addAll(imgUrls);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return addPinglunInBackground(params);
        }

        protected ServerResult addPinglunInBackground(Void[] params) {
            // Without an attached video item all jump fields stay null. A video with an empty slug
            // is linked by URL, e.g. slug "" with a url set gives type url and that URL; otherwise
            // the slug is sent with type video.
            String jump_path_type = null, jump_path = null, banner = null, name = null, sub_title = null;
            VideoListItem videoItem = topicKeyBoard.getVideoListItem();
            if (videoItem != null) {
                if (TextUtils.isEmpty(videoItem.slug)) {
                    jump_path_type = MeilaJump.JumpLabel.url.name();
                    jump_path = videoItem.url;
                } else {
                    jump_path_type = MeilaJump.JumpLabel.video.name();
                    jump_path = videoItem.slug;
                }
                name = videoItem.title;
                sub_title = videoItem.summary;
                banner = videoItem.banner;
            }
            ServerResult ret;
            String recipeSlug = topicKeyBoard.getSellerWareSlug();

            // Set on the background thread just before the blocking server call, and cleared in
            // onAddPinglunResult on the UI thread.
            isAddingPinglun = true;
            ret = ServerApi.addPinglun(huatiSlug,commentText, imgUrls, 
                    topicKeyBoard.getProductList(), topicKeyBoard.getHuatiList(), 
                    topicKeyBoard.getVbookList(), 
                    topicKeyBoard.getUserList(), jump_path_type, jump_path, name, sub_title, banner, recipeSlug);
            
            return ret;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onAddPinglunResult(result);
        }

        protected void onAddPinglunResult(ServerResult result) {
            // All publish flags are reset and the dialog closed first, whatever the outcome, so
            // the user can publish again.
            isAddingPinglun = false;
            isAddingHuifu = false;
            isPinglunInProgress = false;
            dismissProgressDlg();
            if (result != null) {
                if (result.ret == 0) {
                    TopicComment pinglun = (TopicComment) result.obj;
                    if (pinglun != null && pinglun.slug != null) {
                        // The success toast appears only when no gain_score_msg came back.
                        if (TextUtils.isEmpty(pinglun.gain_score_msg)) {
                            ToastUtil.displayToastWithImg(currentActivity, currentActivity.getResources().getString(R.string.write_huatipinglun_ok));
                        }
                        // 发送评论添加成功的广播
                        Intent intent = new Intent("TopicDetailActivity.ACTION_ADD_HUATI_PINGLUN_OK");
                        // The comment travels as the "huati pinglun" extra, and
                        // addPinglunReceiver, registered on this action, receives it along with
                        // any other screen listening for it.
                        intent.putExtra("huati pinglun", pinglun);
                        sendBroadcast(intent);
                        
                    }
                } else {
                    // A failed result shows the server message if present, otherwise the standard
                    // write failure text.
                    ToastUtil.displayToastCenter(currentActivity, TextUtils.isEmpty(result.msg) ? (getResources().getString(R.string.write_huatipinglun_not_ok)) : result.msg);
                }
            } else {
                ToastUtil.displayToastCenter(currentActivity, getResources().getString(R.string.write_huatipinglun_not_ok));
            }
        }

    }
}
