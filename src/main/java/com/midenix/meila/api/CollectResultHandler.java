/*
 * Turns the result of a collect or uncollect request, posted as a Message, into a toast and a
 * success or failure callback on the owning CollectHelper, then dismisses the progress dialog.
 */
package com.midenix.meila.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class CollectResultHandler extends Handler{
    final CollectHelper owner;
    CollectResultHandler(CollectHelper owner){
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        boolean isAdd = false;
        // Code 1001 marks an add and 1002 a removal; any other code keeps isAdd false, so it is
        // reported as a removal.
        switch(msg.what){
            case 1001:
                isAdd = true;
                break;
            case 1002:
                isAdd = false;
                break;
        }
                
        // With no result object nothing is toasted and no callback fires, but the progress dialog
        // is still dismissed below.
        if (msg.obj != null) {
            ServerResult result = (ServerResult) msg.obj;
            if (result != null) {
                if(result.ret == 0) {
                    if(isAdd) {
                       ToastUtil.displayToastWithImg(owner.activity, R.string.add_collect_ok);
                    } else {
                        ToastUtil.displayToast(owner.activity, R.string.del_collect_ok);
                    }
                    owner.callback.onSucess(isAdd);
                } else {
                    // A message from the server is shown in place of the generic failure string
                    // for the add or remove case.
                    if(!TextUtils.isEmpty(result.msg))
                        ToastUtil.displayToastCenter(owner.activity, result.msg); 
                    else 
                        ToastUtil.displayToastCenter(owner.activity, isAdd ? R.string.add_collect_failed : R.string.del_collect_failed);
                    owner.callback.onFailed(isAdd);
                    
                }
            } else {
                ToastUtil.displayToastCenter(owner.activity, isAdd ? R.string.add_collect_failed : R.string.del_collect_failed);
                owner.callback.onFailed(isAdd);
            }
        }
           
        // The dialog is dismissed on every path, whether the request succeeded, failed or returned
        // nothing.
        if(owner.activity != null)
            owner.activity.dismissProgressDlg();
    }
    
}
