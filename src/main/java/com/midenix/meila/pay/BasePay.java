/*
 * Base for payment channels. It guards a pay attempt, records how it ended, and then asks the
 * server to confirm the order. preparePay returns true only when a new attempt may start, and
 * marks it in progress; the outcome callbacks clear that mark. A success posts message 68 to the
 * handler, whose callback has the PayCallbackScheduler start at most one PayCallbackTask at a
 * time. Each task's result either broadcasts the updated order and calls onPaySuccess, or posts a
 * retry dialog whose button re-sends message 68.
 */
package com.midenix.meila.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

public abstract class BasePay{
    public enum PayChannel{
        alipay,weixin
    }

    public static interface PayResultListener {
        public void payFinished(boolean ok);

        public void onPaySuccess(); //若异步校验通过，回调通知客户端
    }

    public final String rsaPublicKey="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQWBYzgn+h7DgBTxR7zHAqM9HINMvtXgziJYRJeO8KmcnLlio6ok5mPLDpwn60ZaXxF5NTGIpzn8VkEjeeuyaGAid3Ftv2L4dTkYFUdDbH9iaccQ7/ChpMqgfwBS5AE7rDwK1j1T6RLnCT7L9q8fmVoRd0GS4BSN/RObonqSJ++QIDAQAB";

    public BaseActivityGroup activity;
    public OrderDetail orderDetail;
    public String payParam;

    public PayResultListener payResultListener;
    Handler handler;
    /**
     * True from a successful preparePay until onSuccess or a failure callback; while set,
     * preparePay refuses a new attempt.
     */
    private boolean payInProgress=false;
    /**
     * Set by onSuccess and cleared by the failure callbacks. It makes preparePay re-run the server
     * check instead of paying again, and it picks the retry dialog's code.
     */
    private boolean paySucceeded=false;

    /**
     * Message what-value for the retry dialog; obj carries one of the Integer codes below.
     */
    private final int msgShowDialog=10001;

    private final int codeSlowNetwork=1;
    private final int codeNotReceived=2;

    /**
     * Incremented on every server check result and reset by onSuccess; above 1, the dialog offers
     * customer service instead of refresh.
     */
    int retryCount=0;

    /**
     * Code used when the server call returns null or a nonzero ret.
     */
    private final int codeDefault=codeSlowNetwork;

    private PopViewDialog popDialog;
    private PayCallbackScheduler payCallbackScheduler;
    /**
     * Last result passed to onSuccess; it is re-sent with message 68 so each new server check gets
     * the same sign data.
     */
    String payResult=null;

    public BasePay(BaseActivityGroup act,OrderDetail od){
        this.activity=act;
        this.orderDetail=od;

        // Handler(Callback) binds to the calling thread's Looper, so constructing on the UI thread
        // makes the dialogs and tasks start there.
        handler=new Handler(new PayHandlerCallback());

        payCallbackScheduler = new PayCallbackScheduler();
    }

    class PayHandlerCallback implements Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case msgShowDialog:
                    // A dialog message without obj is ignored.
                    if(msg.obj!=null){
                        int code=(Integer)msg.obj;
                        showRetryDialog(code);
                    }
                    break;
                case 68:
                    String payResult = null;
                    // A missing or non-String obj leaves payResult null, which still starts a
                    // server check with null sign data.
                    if(msg.obj != null && msg.obj instanceof String)
                        payResult = (String)msg.obj;
                    this.payCallback(payResult);
                    break;
            }
            // Returning false lets Handler.handleMessage run afterwards; on a plain Handler it
            // does nothing.
            return false;
        }

        public void payCallback(String payResult){
            if(BasePay.this.payCallbackScheduler != null){
                payCallbackScheduler.payCallbackTask(payResult);
            }
        }
    }

    public boolean preparePay(){
        ToastUtil.hideSoftInput(activity);

        boolean bRes=false;
        // Checks run in order: closed or missing order, incomplete pay info, attempt already
        // running, earlier success. Only when none applies does the attempt start and true get
        // returned. A null order lands here, and an exception while building the dialog is printed
        // and swallowed.
        if(orderDetail==null || orderDetail.status==91){
            try{
                AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("付款超时,订单已关闭");
                builder.setNeutralButton("我知道了", new FinishActivityListener(this));
                builder.show();
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        else if(orderDetail==null || TextUtils.isEmpty(orderDetail.trade_no) || orderDetail.pay_info==null || orderDetail.pay_info.ali_pay_info==null || TextUtils.isEmpty(orderDetail.pay_info.ali_pay_info.info)){
            ToastUtil.displayToastCenter(activity, "订单信息有误，请重新下单...");
        }
        else if(payInProgress){
            ToastUtil.displayToast(activity, "正在支付中，请稍后...");
        }
        else if(paySucceeded){
            // Removing any queued 68 first leaves only one pending server check for this repeat
            // call. For example, after onSuccess a second preparePay returns false and just
            // re-sends the saved payResult.
            handler.removeMessages(68);
            handler.sendMessage(handler.obtainMessage(68, payResult));
        }
        else{
            payInProgress=true;
            bRes=true;
        }
        return bRes;
    }

    public void onSuccess(String payResult){
        this.payResult=payResult;
        retryCount = 0;
        paySucceeded=true;
        ToastUtil.displayToast(activity, "付款成功！");
        // The message is handled later on the handler's thread, so paySucceeded is already true
        // when the server check dispatches its result.
        handler.sendMessage(handler.obtainMessage(68, this.payResult));
        payInProgress=false;
    }

    public void onFailure(String msg){
        paySucceeded=false;
        ToastUtil.displayToastCenter(activity, msg);
        payInProgress=false;
    }

    /**
     * Same state reset as onFailure without the toast; none of the failure callbacks start a
     * server check.
     */
    public void onFailureWithoutToast(){
        paySucceeded=false;
        payInProgress=false;
    }

    public void onInsecurity(String msg){
        paySucceeded=false;
        ToastUtil.displayToast(activity, msg);
        payInProgress=false;
    }

    public abstract void pay();

    private void showRetryDialog(int code){
        // Any open dialog is dismissed first, so at most one retry dialog is shown.
        if(popDialog!=null){
            popDialog.dismiss();
        }
        popDialog=new PopViewDialog(activity);
        popDialog.setHintText(getRetryHintText(code));
        popDialog.setBtnText(getRetryButtonText(code));
        popDialog.setCallBack(new PayDialogButtonListener(this));
        popDialog.show();
    }

    private String getRetryHintText(int code){
        // Example: the first failed check makes retryCount 1, giving the refresh wording for the
        // code; the second makes it 2, and both hint and button switch to the customer-service
        // wording.
        if(retryCount>1){
            return "支付遇到问题？";
        }
        else{
            if(code==codeNotReceived){
                return "你的付款还没收到哦\n~刷新试试~";
            }
            else{
                return "网络慢吞吞\n~刷新试试~";
            }
        }
    }

    private String getRetryButtonText(int code){
        if(retryCount>1){
            return "联系客服";
        }
        else{
            if(code==codeNotReceived){
                return "刷新";
            }
            else{
                return "刷新";
            }
        }
    }

    /**
     * One server confirmation of the order, with a progress dialog shown from onPreExecute until
     * the result is dispatched.
     */
    class PayCallbackTask extends AsyncTask<Void, Void, ServerResult>{
        private String signData;

        public PayCallbackTask(String signData){
            this.signData = signData;
        }

        @Override
        protected void onPreExecute() { super.onPreExecute(); activity.showProgressDlg(); }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestPayCallback(params);
        }

        @Override
        protected void onPostExecute(ServerResult serverResult) {
            onPayCallbackResult(serverResult);
        }

        protected ServerResult requestPayCallback(Void... params){
            ServerResult sr = null;
            try{
                sr = ServerApi.payCallback(orderDetail.trade_no, payParam, signData);
            }
            catch (Exception ex){
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onPayCallbackResult(ServerResult serverResult){
            dispatchPayCallbackResult(serverResult);
            // The running flag is cleared after dispatch. Messages that dispatch posts are handled
            // later, so a refresh from the dialog can start a new task.
            payCallbackScheduler.setPayCallbackTaskRunning(false);
            super.onPostExecute(serverResult);
        }

        private void dispatchPayCallbackResult(ServerResult sr){
            // Counted for every result, success or not, before the dialog text is chosen.
            retryCount++;
            activity.dismissProgressDlg();
            if(sr==null || sr.ret!=0){
                handler.sendMessage(handler.obtainMessage(msgShowDialog, codeDefault));
            }
            else{
                if(sr.obj!=null){
                    OrderDetail od=(OrderDetail)sr.obj;
                    // Success needs a returned order with a trade_no, a client-side success and a
                    // status other than 0. Otherwise the dialog shows codeNotReceived if the
                    // client paid, and codeSlowNetwork if not.
                    if(od!=null && !TextUtils.isEmpty(od.trade_no) && paySucceeded && od.status!=0){
                        sendPaySuccessBroadcast(od);
                        payResultListener.onPaySuccess();
                        return;
                    }
                }
                if(paySucceeded){
                    handler.sendMessage(handler.obtainMessage(msgShowDialog, codeNotReceived));
                }
                else{
                    handler.sendMessage(handler.obtainMessage(msgShowDialog, codeSlowNetwork));
                }
            }
        }
    }

    /**
     * Allows one PayCallbackTask at a time; requests made while taskRunning is set are dropped,
     * not queued.
     */
    private class PayCallbackScheduler{
        private PayCallbackTask payCallbackTask;
        private boolean taskRunning=false;

        public PayCallbackScheduler(){};

        public void cancelAllTask(){
            cancelPayCallbackTask();
        }

        public void setPayCallbackTaskRunning(boolean running){
            taskRunning=running;
        }

        public void payCallbackTask(String payResult){
            if(!taskRunning){
                taskRunning=true;
                payCallbackTask = new PayCallbackTask(payResult);
                payCallbackTask.execute();
            }
        }

        public void cancelPayCallbackTask(){
            // The flag is cleared even if the task already finished; only an unfinished task is
            // cancelled and released.
            if(taskRunning || payCallbackTask!=null){
                taskRunning=false;

                if(payCallbackTask!=null && payCallbackTask.getStatus()!= AsyncTask.Status.FINISHED){
                    payCallbackTask.cancel(true);
                    payCallbackTask=null;
                }
            }
        }
    }

    private void sendPaySuccessBroadcast(OrderDetail orderDetail){
        // The updated order travels as the "data" extra; orders without a trade_no send nothing.
        if(orderDetail!=null && !TextUtils.isEmpty(orderDetail.trade_no)){
            Intent intent=new Intent("WearAlbumDetailActivity.ACTION_WEAR_ALBUM_COLLECT_STATUS_CHANGED");
            intent.putExtra("data", orderDetail);
            activity.sendBroadcast(intent);
        }
    }

    public void setOnPayResultSuccessListener(PayResultListener listener){
        this.payResultListener=listener;
    }

    public void setPayFinished(boolean ok){
        // Does nothing when no listener has been set.
        if(payResultListener!=null){
            payResultListener.payFinished(ok);
        }
    }
}
