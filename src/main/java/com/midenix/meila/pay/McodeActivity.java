/*
 * Lets the buyer enter an M code for a ware, then checks it with the server on a background task.
 * The ware, preselected labels, title and button status arrive as intent extras written by
 * getStartActIntent and read in onCreate. After the server accepts the code, the flow depends on
 * the ware. A ware with label choices goes on to the style-choice screen. A ware with sub-wares
 * instead gets an order built from its first sub-ware, which opens the order-check screen. A
 * failure shows the server's message, or a generic network toast.
 */
package com.midenix.meila.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.OrderCheckDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.bean.WareSubWare;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.pay.order.PayOrderCheckActivity;
import com.midenix.meila.util.ToastUtil;

import java.util.HashMap;

public class McodeActivity extends BaseActivityGroup {
    public String title;
    /**
     * Passed on unchanged to WareStyleChoiceActivity so it can restore earlier label picks; null
     * when the intent had no such extra.
     */
    public HashMap<String, String> selectedLabels;
    private WareItem ware;
    private Button closeButton; // 关闭
    private TextView contentText; // 标题
    private LinearLayout howToGetParent; // 如何获得
    private Button submitButton;  // 提交按钮
    private RelativeLayout parentLayout; // 父布局
    /**
     * The code sent by SubmitTask and copied into the next screen or order; doSubmit sends
     * whatever this field holds when the task runs.
     */
    String mCode;

    /**
     * Carried through to WareStyleChoiceActivity, which only allows buying for 1001 or 1002.
     */
    private int buyButtonStatus=0;
    EditText mCodeEdit;

    /**
     * Runs one submission: onPreExecute shows the progress dialog on the UI thread, doInBackground
     * delegates to submitInBackground, and onPostExecute delegates to handleResult.
     */
    class SubmitTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            showProgressDlg();
            super.onPreExecute();
        }

        protected ServerResult submitInBackground(Void... params) {
            // A missing ware still sends the request, with a null slug.
            String slug=null;
            if(ware!=null){
                slug=ware.slug;
            }
            return ServerApi.submitMcode(slug, mCode);
        }

        protected void handleResult(ServerResult result) {
            // ret 0 is taken as acceptance; any other value or a null result takes the toast
            // branches below.
            if (result != null && result.ret == 0) {

                // Label choices take precedence over sub-wares, because the buyer must still pick
                // a style; the accepted code travels on to that screen.
                if(ware.label_choices!=null&&ware.label_choices.size()>0){
                    currentActivity.startActivity(WareStyleChoiceActivity.getStartActIntent(currentActivity,ware,selectedLabels,mCode,buyButtonStatus));
                }else if(ware.sub_wares!=null&&ware.sub_wares.size()>0){
                    // Without labels only the first sub-ware is ordered, and its quantity is
                    // forced to 1 on the ware's own object.
                    WareSubWare subWare = ware.sub_wares.get(0);
                    subWare.buy_count=1;
                    OrderCheckDetail order = new OrderCheckDetail();
                    if(ware!=null){
                        if(ware.seller!=null){
                            order.seller_user=ware.seller.user;
                        }

                        order.limit_count=  ware.buy_limit_count;
                        order.postage = ware.postage;
                        order.m_code=mCode;
                        order.sub_ware=subWare;
                        order.ware_name = ware.name;
                        order.coin_exchange_rate = ware.coin_exchange_rate;
                        order.coin_limit = ware.coin_limit;
                    }

                    currentActivity.startActivity(PayOrderCheckActivity.getStartActIntent(currentActivity,order));

                }


            } else if (result != null&&!TextUtils.isEmpty(result.msg)) {
                // A non-empty server message is preferred; a null result or an empty message falls
                // to the generic toast.
                ToastUtil.displayToast(currentActivity, result.msg);
            } else {
                ToastUtil.displayToast(currentActivity,"网络君抽风，请稍后重试。。。");

            }
            // Reached on every branch, so the progress dialog opened in onPreExecute is always
            // closed.
            dismissProgressDlg();
            // Calls the base implementation, not this class's override, so handleResult is not
            // entered again.
            super.onPostExecute(result);
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return submitInBackground(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }
    }

   /**
    * The extra keys, spelled "ware_buy_btn_sttatus" and "ware_selected_lables", must match those
    * read in onCreate. A null label map is simply left out, so onCreate reads null for it.
    */
   public static Intent getStartActIntent(Activity context,WareItem ware,HashMap<String, String> selectedLables,String title,int buyButtonStatus){
	   Intent intent=new Intent(context,McodeActivity.class);
		intent.putExtra("ware_item",ware);
		intent.putExtra("ware_buy_btn_sttatus",buyButtonStatus);
		if(selectedLables!=null){
			intent.putExtra("ware_selected_lables", selectedLables);
		}
        intent.putExtra("title", title);
        return intent;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m_code);
		Intent i = getIntent();
		if(i!=null){
			ware = (WareItem) i.getSerializableExtra("ware_item");
			selectedLabels=(HashMap<String, String>) i.getSerializableExtra("ware_selected_lables");
            title = i.getStringExtra("title");
			buyButtonStatus=i.getIntExtra("ware_buy_btn_sttatus", 0);
		}

        // back() does not end onCreate; initViews still runs after it.
        if(ware==null){
            back();
        }
		initViews();
	}

    /**
     *  初始化布局控件
     */
    private void initViews() {

        parentLayout = (RelativeLayout) findViewById(R.id.rl_parrent);
        closeButton = (Button) findViewById(R.id.m_code_close);
        closeButton.setOnClickListener(clickListener);
        contentText = (TextView) findViewById(R.id.content_tv);
        parentLayout.setOnClickListener(clickListener);
        // An empty title hides the content text instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(title);
        } else {
            contentText.setVisibility(View.GONE);
        }
        howToGetParent = (LinearLayout) findViewById(R.id.how_get_parent);
        howToGetParent.setOnClickListener(clickListener);


        mCodeEdit = (EditText) findViewById(R.id.m_code_et);

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(clickListener);
	}
	


    /**
     * 提交m码
     */
    public void doSubmit() {

        // A new task is created per tap because an AsyncTask instance can run only once.
        new SubmitTask().execute();
    }

    /**
     * A field initializer, so it exists before onCreate; the one listener serves the close button,
     * background, how-to area and submit button.
     */
    View.OnClickListener clickListener = new McodeClickListener(this);
	
	
	
	
}
