/*
 * Shows one ware passed in the intent together with its buyer comment, and lets the seller reply
 * when that comment has no replies yet. initData reads the ware, fills the ware summary, and
 * renders the comment by asking BuyerCommentAdapter for row 0 and placing that view in a plain
 * container. SubmitReplyTask posts replyContent for the comment's slug; on success
 * onReplySubmitted attaches a local reply to the same comment object and renders row 0 again, so
 * the screen updates without a reload.
 */
package com.midenix.meila.c2c.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.BuyerCommentAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BuyerCommentItem;
import com.midenix.meila.bean.CommentReplys;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.bean.WareSubWare;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看、回复评价
 *
 */
public class SellerReviewCommentsActivity extends BaseActivityGroup{
    
    // display of top bar
    private RelativeLayout header;
    private ImageView backView;
    private TextView titleView;
    
    // ware info part
    private RelativeLayout wareLayout;
    private ImageView wareImage;
    private TextView wareName,warePrice;
    
    // comment part
    private LinearLayout commentContainer;
    /**
     * A single adapter row built outside any list; showCommentView swaps it in each time the
     * comment is rendered again.
     */
    private View commentView;
    
    // reply 
    private RelativeLayout replyLayout;
    private Button replyButton;
    EditText replyEdit;
    private BuyerCommentAdapter commentAdapter;
    
    // image loader and data
    private BitmapManager imageLoader;
    WareItem ware;
    /**
     * Sent by SubmitReplyTask and copied into the local reply after a successful send, so it has
     * to hold the reply text before submitReply runs.
     */
    String replyContent;
    private List<BuyerCommentItem> comments = new ArrayList<BuyerCommentItem>();

    
    /**
     * start activity
     * @param act   current activity
     * @param item  review-commented ware info
     * @return      an intent that would be sent
     */
    public static Intent getStartActIntent(Activity act, WareItem item){
        // The ware is stored under "ware_item", the key initData reads back with
        // getSerializableExtra, so WareItem travels as a Serializable.
        Intent it = new Intent(act, SellerReviewCommentsActivity.class);
        it.putExtra("ware_item", item);
        return it;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_comment);
        imageLoader = new BitmapManager(this);
        
        initData();
    }
    
    /** initialize data */
    private void initData() {
        // Views are looked up first because the later steps write into titleView, replyLayout and
        // the ware widgets.
        initViews();
        commentAdapter = new BuyerCommentAdapter(currentActivity , null);
        if (getIntent() != null) {
            ware = (WareItem) getIntent().getSerializableExtra("ware_item");
        }
        
        // display
        if (ware != null) { // commented ware
            fillWareInfo();
            
            comments = new ArrayList<BuyerCommentItem>();
            comments.add(ware.comment); // comment on this ware
            // Any existing reply switches the screen to view-only: the title changes to the
            // viewing text and the reply input is hidden, so a reply is offered only while the
            // comment has none.
            if(ware.comment.replies != null&&ware.comment.replies.size()>0){// there are replies 
            	titleView.setText("查看评论");
            	replyLayout.setVisibility(View.GONE);
            }
            else{
            	titleView.setText("回复评论");
            	replyLayout.setVisibility(View.VISIBLE);
            }
            if (comments != null && comments.size() > 0) { // fill comment to view
                commentAdapter.setDataList(comments); 
                commentAdapter.notifyDataSetChanged(); 
                // getView with no convertView and no parent inflates a standalone row for position
                // 0, which then goes into commentContainer.
                commentView = commentAdapter.getView(0, null, null);
                showCommentView();
            }
        }
    }
    
    /** find views and set up the header */
    private void initViews() {
    	header = (RelativeLayout) findViewById(R.id.header);
    	backView = (ImageView)header.findViewById(R.id.left_iv);
    	backView.setOnClickListener(clickListener);
    	titleView = (TextView)header.findViewById(R.id.title_tv);
    	titleView.setVisibility(View.VISIBLE);
    	titleView.setText("回复评论");
    	
        wareImage = (ImageView) findViewById(R.id.comment_ware_img);
        wareName = (TextView) findViewById(R.id.comment_ware_name);
        warePrice = (TextView) findViewById(R.id.comment_ware_price);
        replyLayout = (RelativeLayout) findViewById(R.id.reply_input_layout);
        wareLayout = (RelativeLayout) findViewById(R.id.comment_ware_layout);
        wareLayout.setOnClickListener(clickListener);
        commentContainer = (LinearLayout) findViewById(R.id.buyer_comment_layout);
        
        replyButton = (Button) findViewById(R.id.reply_comment_btn);
        replyButton.setOnClickListener(clickListener);
        replyEdit = (EditText) findViewById(R.id.reply_comment_edittext);
    }
    
    /** display of ware info */
    private void fillWareInfo() {
        // Name, price and image are filled only when the ware has a sub-ware, since price and
        // image are read from it.
        WareSubWare subWare = ware.subware;
        if (subWare != null) {
            if (!TextUtils.isEmpty(ware.name)) 
                wareName.setText(ware.name);
            // The price is shown with two decimals after the yuan sign; for example 12.5 becomes
            // ￥12.50.
            if (!TextUtils.isEmpty(String.valueOf(subWare.price))) 
                warePrice.setText("￥"+String.format("%.2f",Double.valueOf(subWare.price)));
            if (subWare.img_all != null) {
                ImgItem imgItem = subWare.img_all;
                if (imgItem!= null && !TextUtils.isEmpty(imgItem.img2)) 
                    imageLoader.loadBitmap(wareImage, imgItem.img2, eventListener, null);
            }
        }
    }
    
    /** show comment */
    private void showCommentView() {
        // Clears the container first, so only the latest rendering of the comment is shown.
        if (commentView != null) {
            commentContainer.removeAllViews();
            commentContainer.addView(commentView);
        }
    }
    
    /**
     * background execution of replying comment
     */
    private class SubmitReplyTask extends AsyncTask<Void,Void,ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestReply();
        }
        
        protected void onPostExecute(ServerResult result){
        	onReplyResult(result);
        }
        
        /**
         * Runs on the background thread and returns null without sending anything when there is no
         * ware or the comment has no slug.
         */
        protected ServerResult requestReply(){
        	ServerResult ret = null;
            if (ware != null) {
                BuyerCommentItem comment = ware.comment;
                if (comment != null && !TextUtils.isEmpty(comment.slug))
                    ret = ServerApi.doSellerReplyComment(comment.slug,replyContent);
            }
            return ret;
        }
        
        /**
         * A null result (nothing sent, or no response) gives no feedback; a non-zero ret shows the
         * server's message.
         */
        protected void onReplyResult(ServerResult result){
        	super.onPostExecute(result);
        	if(result!=null&&result.ret==0)
        		onReplySubmitted();
        	else if(result!=null){
        		ToastUtil.displayToast(currentActivity, result.msg);
        	}
        }
    }
    
    /** status after submitting reply */
    private void onReplySubmitted(){
    	replyLayout.setVisibility(View.GONE);
    	ToastUtil.hideSoftInput(currentActivity);
    	List<CommentReplys> list=new ArrayList<CommentReplys>();
    	CommentReplys reply=new CommentReplys();
    	reply.content=replyContent;
    	reply.user=User.getLocalUser();
    	list.add(reply);
    	ware.comment.replies=list;
    	comments.add(ware.comment);
        if (comments != null && comments.size() > 0) {
            commentAdapter.setDataList(comments);
            commentAdapter.notifyDataSetChanged();
            commentView = commentAdapter.getView(0, null, null);
            showCommentView();
        }
    }
    
    /** execute replying task */
    final void submitReply(){
    	SubmitReplyTask task=new SubmitReplyTask();
    	task.execute();
    }
    
    private View.OnClickListener clickListener = new ReviewReplyClickListener(this);

}
