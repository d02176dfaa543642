/*
 * Keeps a price field's text within limits as the user types. A leading point becomes "0.", values
 * above 1,000,000 lose their last character with a toast, and at most two decimal digits are kept.
 */
package com.midenix.meila.c2c.seller;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

/***
 * 价格输入框监听器
 */
class PriceInputWatcher implements TextWatcher {
    final OrderInfoModifyActivity activity;

    PriceInputWatcher(OrderInfoModifyActivity act) {
        activity = act;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(!TextUtils.isEmpty(editable.toString())){
        	// The value stays 0 when parsing fails, so unparseable text never hits the limit
        	// check.
        	float max = 0;
        	try{
        		int pointPos = editable.toString().indexOf(".");
                if (editable.toString().indexOf(".") == 0) {
                    // Changing the Editable inside afterTextChanged re-enters this method. For
                    // example, ".5" becomes "0.5" before it is parsed.
                    editable.replace(pointPos, pointPos + 1, "0.");
                }
        		max = Float.parseFloat(editable.toString());
        	}catch(Exception e){
        	}
            
            if(max > 1000000){
                ToastUtil.displayToast( activity, activity.getResources().getString(R.string.publish_tips_price_max_limit));
                // For example, "1000001" becomes "100000". Exactly 1000000 passes.
                editable.delete(editable.length()-1, editable.length());
                return;
            }
        }
        
        String txt = editable.toString();
        int pointPos = txt.indexOf(".");
        if (pointPos >= 0) {
            if (pointPos == 0) {
                editable.replace(pointPos, pointPos + 1, "0.");
            } else if (txt.length() - pointPos - 1 > 2) {
                editable.delete(pointPos + 3, pointPos + 4);
            }
        }
    }
}
