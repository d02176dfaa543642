/*
 * Lets the buyer choose a ware's style labels and quantity before ordering. onCreate reads the
 * ware, preselected labels, button status and M code from the intent. It then builds a
 * LabelGroupView that produces the label rows and reports the selection. A handler message with
 * what 61 rebuilds those rows through refreshView. The plus and minus buttons change buyCount
 * within the buy limit and the stock. toBuy builds an OrderCheckDetail and opens the order-check
 * screen only if the button status is 1001 or 1002, the user is logged in, every label group is
 * chosen, a sub-ware matched and the count is at least 1.
 */
package com.midenix.meila.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.OrderCheckDetail;
import com.midenix.meila.bean.WareChoices;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.bean.WareSubWare;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.pay.order.PayOrderCheckActivity;
import com.midenix.meila.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class WareStyleChoiceActivity extends BaseActivityGroup {
   

    /**
     * Null when the intent carries no "ware_mcode" extra; copied into the order as m_code.
     */
    private String mCode;
	private BitmapManager imageLoader;
    WareItem ware;
    String title;
	HashMap<String, String> selectedLabels;
	 /**
	  * Handed to LabelGroupView; what 61 triggers refreshView.
	  */
	 Handler handler;
	 LabelGroupView choiceHelper;
	 /**
	  * Set in findView from the first sub-ware LabelGroupView reports; toBuy refuses to order
	  * while it is null.
	  */
	 WareSubWare selectedSubWare ;
	private LinearLayout titleParent;
	private ImageView wareImage;
	private TextView wareTitle;
	private TextView priceText;
	private LinearLayout labelParent;
	private TextView countSubtractText;
	private TextView countShowText;
	private TextView countAddText;
	TextView storageCountText;
	private TextView limitCountText;
	private TextView goBuyText;
	/**
	 * Starts at 1, but the minus button can bring it to 0.
	 */
	int buyCount=1;
	/**
	 * Replaced by ware.buy_limit_count; zero or less means only stock limits the count.
	 */
	private int buyLimit=1;
	/**
	 * Starts as ware.left_count, and findView recomputes it when labels were preselected.
	 */
	int storageCount=0;
	/**
	 * 1001 and 1002 enable buying; 1003 and any other value show a grey button that toBuy ignores.
	 */
	private int buyButtonStatus=0;
	
	/**
	 * The ware goes under "ware_lables", not McodeActivity's "ware_item"; a null label map is left
	 * out.
	 */
	public static Intent getStartActIntent(Context context,WareItem ware,HashMap<String, String> selectedLables,String mcode,int buyButtonStatus){
		Intent intent=new Intent(context,WareStyleChoiceActivity.class);
		intent.putExtra("ware_lables",ware);
        intent.putExtra("ware_mcode",mcode);
		intent.putExtra("ware_buy_btn_sttatus",buyButtonStatus);
		if(selectedLables!=null){
			intent.putExtra("ware_selected_lables", selectedLables);
		}
		return intent;
	}
	 public void toBuy(){
	    	// Any other status makes the tap do nothing, without a message.
	    	if(buyButtonStatus==1001||buyButtonStatus==1002){
                if(checkUserLogin(null)){
                    // A non-empty result names a group still to choose and is shown after "请选择".
                    String nullFiledName=choiceHelper.noSelectedfiled();
                    if(!TextUtils.isEmpty(nullFiledName)){
                        ToastUtil.displayToast(currentActivity, "请选择"+nullFiledName);
                    }else{
                        if(selectedSubWare!=null){
                            // Needed because the minus button lets buyCount reach 0.
                            if(buyCount<1){
                                ToastUtil.displayToast(currentActivity, "亲，购买数量不能为0 哦");
                            }else{
                                // The chosen quantity is written onto the sub-ware object that the
                                // order carries.
                                selectedSubWare.buy_count=buyCount;
                                OrderCheckDetail order = new OrderCheckDetail();
                                if(ware!=null){
                                    if(ware.seller!=null){
                                        order.seller_user=ware.seller.user;
                                    }
                                    order.limit_count = ware.buy_limit_count;
                                    order.m_code=mCode;
                                    order.postage = ware.postage;
                                    order.sub_ware=selectedSubWare;
                                    order.ware_name = ware.name;
                                    order.coin_exchange_rate = ware.coin_exchange_rate;
                                    order.coin_limit = ware.coin_limit;
                                }

                                startActivity(PayOrderCheckActivity.getStartActIntent(currentActivity,order));
                            }
                        }else{
                            ToastUtil.displayToastCenter(currentActivity, "该商品已不存在");
                        }
                    }
                }
            }
	 }

	 /**
	  * Built at field initialization, so it is ready when onCreate passes it to LabelGroupView.
	  */
	 LabelGroupView.OnLabelSelectedListener helperCallback=new LabelSelectedListener(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ware_style_choice);

        // Must exist before LabelGroupView is built, since that class receives this handler.
        handler =new Handler(new MessageCallback());
        if(getIntent()!=null){
            ware = (WareItem) getIntent().getSerializableExtra("ware_lables");
            selectedLabels=(HashMap<String, String>) getIntent().getSerializableExtra("ware_selected_lables");
            buyButtonStatus=getIntent().getIntExtra("ware_buy_btn_sttatus", 0);
            mCode=getIntent().getStringExtra("ware_mcode");
            if(ware!=null){
                title=ware.name ;
                buyLimit=ware.buy_limit_count;
                storageCount=ware.left_count;
            }
        }
        if(ware==null){
            back();
        }
		imageLoader=new BitmapManager(this);
		// Built before findView, which queries it for stock and selected sub-wares.
		choiceHelper=new LabelGroupView(currentActivity, ware, handler, helperCallback, selectedLabels);

		findView();
		
		refreshView();
	}

    public void findView() {

        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        View leftButton=header.findViewById(R.id.left_iv);
        leftButton.setOnClickListener(clickListener);
        TextView titleView = (TextView) header.findViewById(R.id.title_tv);
        titleView.setText("选择规格");


        titleParent=(LinearLayout) findViewById(R.id.ware_title_parent);
        wareImage=(ImageView) findViewById(R.id.ware_iv);
        wareTitle=(TextView) findViewById(R.id.ware_title_tv);
        priceText=(TextView) findViewById(R.id.price_tv);
        labelParent=(LinearLayout) findViewById(R.id.lable_parent);
        countSubtractText=(TextView) findViewById(R.id.count_subtract_tv);
        countShowText=(TextView) findViewById(R.id.count_show_tv);
        countAddText=(TextView) findViewById(R.id.count_add_tv);
        storageCountText=(TextView) findViewById(R.id.storage_count_tv);
        limitCountText=(TextView) findViewById(R.id.limit_count_tv);
        // For example, a limit of 3 shows "(每人限购3件)"; no limit hides the text.
        if(buyLimit>0){
            limitCountText.setVisibility(View.VISIBLE);
            limitCountText.setText("(每人限购"+buyLimit+"件)");
        }else{
            limitCountText.setVisibility(View.GONE);
        }
        countSubtractText.setOnClickListener(clickListener);
        countAddText.setOnClickListener(clickListener);
        // With preselected labels the stock comes from the helper's count; otherwise
        // ware.left_count is shown.
        if(selectedLabels!=null&&selectedLabels.size()>0){
            storageCount=choiceHelper.getStorageCount(choiceHelper.getWare());
            storageCountText.setText("库存 （"+storageCount+"件)");
        }else{
            storageCountText.setText("库存 （"+storageCount+"件)");
        }
        List<WareSubWare> subWares=choiceHelper.getSelectedWare();
        // A matched sub-ware supplies the thumbnail and price; otherwise the ware's first image
        // and price are used. A sub-ware without img_all leaves the header unset.
        if(subWares!=null&&subWares.size()>0){
            selectedSubWare=subWares.get(0);

            if(selectedSubWare!=null&&selectedSubWare.img_all!=null){
                initTitleView(selectedSubWare.img_all.thumb(),title,selectedSubWare.price ) ;
            }

        }else{
            if(ware!=null){
                if(ware.imgs!=null&&ware.imgs.size()>0){
                    ImgItem item= ware.imgs.get(0);
                    initTitleView(item!=null?item.img:null,title,ware.price);
                }
             }

        }

        goBuyText=(TextView) findViewById(R.id.go_buy_tv);
        goBuyText.setOnClickListener(clickListener);
        // 1001 and 1002 get the red background with "立即购买" or "立即抢购"; 1003 and any other value get
        // the grey one.
        if(buyButtonStatus==1001){
            goBuyText.setText("立即购买");
            goBuyText.setBackgroundResource(R.drawable.corner_ff4_bg);
            goBuyText.setTextColor(Color.WHITE);
        }else if(buyButtonStatus==1002){
            goBuyText.setText("立即抢购");
            goBuyText.setBackgroundResource(R.drawable.corner_ff4_bg);
            goBuyText.setTextColor(Color.WHITE);
        }else if(buyButtonStatus==1003){
            goBuyText.setText("立即购买");
            goBuyText.setBackgroundResource(R.drawable.corner_d4_a7bg);
            goBuyText.setTextColor(Color.WHITE);
        }else{
            goBuyText.setText("立即抢购");
            goBuyText.setBackgroundResource(R.drawable.corner_d4_a7bg);
            goBuyText.setTextColor(Color.WHITE);
        }



    }
    
    class MessageCallback implements Handler.Callback{

		@Override
		public boolean handleMessage(Message msg) {
			// Only what 61 is handled; returning false lets Handler.handleMessage run as well.
			switch(msg.what){
			case 61:
				refreshView();
				break;
			}
			return false;
		}
    	
    }
	public void refreshView() {
        //根据规格选项重新生成标签视图
        if(ware!=null&&ware.label_choices!=null&&ware.label_choices.size()>0){
            // Old rows are cleared first so repeated refreshes do not stack duplicate rows.
            labelParent.removeAllViews();
            for(WareChoices choice:ware.label_choices){
                if(choice!=null){
                    View view=choiceHelper.getView(choice  );
                    labelParent.addView(view );
                }
            }
        }
    }


    View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.left_iv:
				back();
				break;
			case R.id.count_subtract_tv:
				// Allows a step from 1 to 0; toBuy then rejects the zero count.
				if(buyCount>0){
					buyCount-=1;
					initBuyCountView();
				}else{
					ToastUtil.displayToast(currentActivity, "不能再少啦~");
				}
				break;
			case R.id.count_add_tv:
                doAddBuyCount();
				break;
			case R.id.go_buy_tv:
				toBuy();
				break;
			}
		}
	};

    /**
     * 点击“+”按钮
     *      当购买限制为0或小于0时，默认只限制买库存量
     *      当购买限制为正数时，不能超过购买限制，不能超过库存
     */
    public void doAddBuyCount() {
        // For example, with limit 2, stock 5 and count 2, the limit toast shows. With limit 0,
        // stock 1 and count 1, the out-of-stock toast shows instead.
        if(buyLimit>0){
            //限制买
            if(buyCount<buyLimit){
                if(buyCount<storageCount){
                    buyCount+=1;
                    initBuyCountView();
                }else{
                    ToastUtil.displayToast(currentActivity, "没那么多货了啦~");
                }

            }else{
                ToastUtil.displayToast(currentActivity, "每人限购"+buyLimit+"件哦~");

            }
        }else{
            //不限制买
            if(buyCount<storageCount){
                buyCount+=1;
                initBuyCountView();
            }else{
                ToastUtil.displayToast(currentActivity, "没那么多货了啦~");
            }

        }
    }
	
	
	 public void initBuyCountView(){
		// Only updates the display, so it is called after every change to buyCount.
		countShowText.setText(String.valueOf(buyCount ));
	}
	
	public void initTitleView(String wareImageUrl,String titleText,double price ){
		// The URL may be null when the ware's first image entry is null.
		imageLoader.loadBitmap(wareImage, wareImageUrl, this.eventListener, null);
		if(!TextUtils.isEmpty(titleText)){
			wareTitle.setText(titleText);
		}
		// Two decimals are shown, so 12.5 becomes "￥12.50"; a negative price leaves the text
		// unchanged.
		if(price>=0){
			priceText.setText("￥"+String.format("%.2f", price) );
		}
	}
	
	
}
