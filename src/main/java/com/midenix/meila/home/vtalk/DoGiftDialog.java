/*
 * Offers the local user a tip of 1, 2 or 5 coins, based on the coin balance read at construction.
 * onCreate shows a no-coin panel when the balance is 0. Otherwise it shows the choice panel and
 * greys out and disables the options above the balance. Picking an option calls setDogiftNum,
 * which swaps to a confirmation panel and puts a listener carrying that amount on the confirm
 * button. GiftTask sends a tip request and, on success, broadcasts "refresh_do_gift_number".
 */
package com.midenix.meila.home.vtalk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.util.ToastUtil;

public class DoGiftDialog extends Dialog implements View.OnClickListener {
    private Activity ownerActivity;
    private RelativeLayout oneLayout, twoLayout, fiveLayout;
    private ImageView closeButton;
    private ImageView oneIcon, twoIcon, fiveIcon;
    private TextView oneNum, twoNum, fiveNum;
    private TextView oneText, twoText, fiveText;
    private RelativeLayout coinNoneLayout, messageLayout, coinEnterLayout;
    /**
     * Snapshot of the balance taken at construction; it stays 0 when there is no local user and is
     * not refreshed later.
     */
    private int coinCount;
    private RelativeLayout coinEnterOkButton, coinNoneOkButton;
    private TextView coinEnterTips;
    /**
     * Set only by the three-argument constructor and null otherwise.
     */
    String source;

    public DoGiftDialog(Activity context) {
        super(context);
        this.ownerActivity = context;
        loadCoinCount();
    }
    

    public DoGiftDialog(Activity context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.ownerActivity = context;
        loadCoinCount();
    }
    
    public DoGiftDialog(Activity context, int theme,String source) {
        super(context, theme);
        this.ownerActivity = context;
        this.source=source;
        loadCoinCount();
    }
    
    private void loadCoinCount(){
        User u=User.getLocalUser();
        if(u!=null){
            coinCount=u.coin;
        }
    }
    
    /**
     * Maps the balance to the largest option it covers: 0 gives 0, 1 gives 1, 2 to 4 give 2, and 5
     * or more give 5. For example, a balance of 3 gives 2, so only the five-coin option is
     * disabled. A negative balance matches no branch and returns 0.
     */
    public int getCoinsState(){
        int state=0;
        if(coinCount==0){
            state=0;
        }else if(coinCount==1){
            state=1;
        }else if(coinCount>1&&coinCount<5){
            state=2;
        }else if(coinCount>=5){
            state=5;
        }
        return state;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_do_gift);
        coinNoneLayout=(RelativeLayout)findViewById(R.id.do_gift_coin_none);
        messageLayout=(RelativeLayout)findViewById(R.id.do_gift_message);
        oneLayout=(RelativeLayout)findViewById(R.id.do_gift_oneLayout);
        twoLayout=(RelativeLayout)findViewById(R.id.do_gift_twoLayout);
        fiveLayout=(RelativeLayout)findViewById(R.id.do_gift_fiveLayout);
        coinNoneOkButton=(RelativeLayout)findViewById(R.id.coin_none_ok);
        closeButton=(ImageView)findViewById(R.id.do_gift_close);
        oneIcon=(ImageView)findViewById(R.id.do_gift_one_icon);
        twoIcon=(ImageView)findViewById(R.id.do_gift_two_icon);
        fiveIcon=(ImageView)findViewById(R.id.do_gift_five_icon);
        oneNum=(TextView)findViewById(R.id.do_gift_one_num);
        twoNum=(TextView)findViewById(R.id.do_gift_two_num);
        fiveNum=(TextView)findViewById(R.id.do_gift_five_num);
        oneText=(TextView)findViewById(R.id.do_gift_one_text);
        twoText=(TextView)findViewById(R.id.do_gift_two_text);
        fiveText=(TextView)findViewById(R.id.do_gift_five_text);
        coinEnterLayout=(RelativeLayout)findViewById(R.id.do_gift_coin_enter);
        coinEnterTips=(TextView)findViewById(R.id.coin_enter_tips);
        coinEnterOkButton=(RelativeLayout)findViewById(R.id.coin_enter_ok);
        
        oneLayout.setOnClickListener(this);
        twoLayout.setOnClickListener(this);
        fiveLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        coinNoneOkButton.setOnClickListener(this);
        coinEnterOkButton.setOnClickListener(this);
        
        // The confirmation panel stays hidden in both branches until an option is picked.
        if(getCoinsState()==0){
            coinNoneLayout.setVisibility(View.VISIBLE);
            coinEnterLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.GONE);
        }else{
            coinNoneLayout.setVisibility(View.GONE);
            coinEnterLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.VISIBLE);
            int greyColor=getContext().getResources().getColor(R.color.black_30);
            // State 5 has no case, so all three options stay enabled.
            switch(getCoinsState()){
            case 1:
                // setOnClickListener makes a view clickable, so setClickable(false) must come
                // after the listener calls above to take effect.
                twoLayout.setClickable(false);
                fiveLayout.setClickable(false);
                twoLayout.setBackgroundResource(R.drawable.shape_bg_dogift_btn_unclickable);
                twoIcon.setImageResource(R.drawable.topic_icon_coingrey);
                twoNum.setTextColor(greyColor);
                twoText.setTextColor(greyColor);
                fiveLayout.setBackgroundResource(R.drawable.shape_bg_dogift_btn_unclickable);
                fiveIcon.setImageResource(R.drawable.topic_icon_coingrey);
                fiveNum.setTextColor(greyColor);
                fiveText.setTextColor(greyColor);
                break;
            case 2:
                fiveLayout.setClickable(false);
                fiveLayout.setBackgroundResource(R.drawable.shape_bg_dogift_btn_unclickable);
                fiveIcon.setImageResource(R.drawable.topic_icon_coingrey);
                fiveNum.setTextColor(greyColor);
                fiveText.setTextColor(greyColor);
                break;
            }
            
        }
    }
    
    /**
     * Uses views found in onCreate, so the dialog must have been created first. The listener set
     * here replaces the dialog itself as the confirm button's click handler, and onClick has no
     * case for that button.
     */
    public void setDogiftNum(int num){
        coinEnterLayout.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.GONE);
        // The confirmation text includes the chosen amount.
        String msg="即将花费"+num+"美币打赏哦~";
        coinEnterTips.setText(msg);
        coinEnterOkButton.setOnClickListener(new GiftSendClickListener(this,num));
    }
    
    /**
     * params[0] and params[1] go to ServerApi.TopicDoGift in that order, so execute needs at least
     * two strings.
     */
    class GiftTask extends AsyncTask<String, Void, ServerResult> {  
        
        @Override
        protected ServerResult doInBackground(String... params) {
            return requestGift(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleGiftResult(result);
        }   
        
        protected ServerResult requestGift(String... params) {
            ServerResult sr= ServerApi.TopicDoGift(params[0], params[1]);
            return sr;
        }
        
        protected void handleGiftResult(ServerResult sr){
        	super.onPostExecute(sr);
        	// Only a non-null result with ret 0 counts as success. Otherwise the server's msg is
        	// shown if it is present, or else a fixed failure text.
        	if(sr!=null&&sr.ret==0){
        		ToastUtil.displayToast(ownerActivity, "打赏成功，谢主隆恩~");
        		// Other screens can listen for this action to refresh their tip counts.
        		Intent intent=new Intent("refresh_do_gift_number");
        		ownerActivity.sendBroadcast(intent);
        	}else{
        		if(sr!=null&&!TextUtils.isEmpty(sr.msg)){
        			ToastUtil.displayToast(ownerActivity, sr.msg);
        		}else{
        			ToastUtil.displayToast(ownerActivity, "打赏竟然失败了，小主稍候一定还要点我哦~");
        		}
        	}
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The no-coin OK button and the close icon both just dismiss the dialog.
        case R.id.coin_none_ok:
        case R.id.do_gift_close:
            dismiss();
            break;
        case R.id.do_gift_oneLayout:
            setDogiftNum(1);
            break;
        case R.id.do_gift_twoLayout:
            setDogiftNum(2);
            break;
        case R.id.do_gift_fiveLayout:
            setDogiftNum(5);
            break;
        }
    }

}
