/*
 * Routing-only activity. onCreate reads jump_label and jump_data from its intent; for the
 * taobaodetail label, matched case-insensitively, it splits jump_data into an item id and an
 * optional isv_code and opens the Taobao item detail page. It then finishes at once in every case.
 * getTaobaoPageIntent builds the intent that carries those two extras.
 */
package com.midenix.meila.alibaichuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.LogUtil;

public class TaobaoShowActivity extends Activity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        if (i != null) {
            String jump_data = null;
            String isv_code = null;
            String jump_label =  i.getStringExtra("jump_label");
            String jump = i.getStringExtra("jump_data");
            if(MeilaJump.JumpLabel.taobaodetail.name().equalsIgnoreCase(jump_label)){
                // The value is split on "|", escaped because split takes a regex: "12345|abc"
                // gives item id "12345" and isv_code "abc". "12345|" gives only "12345", because
                // split drops trailing empty strings, so isv_code stays null.
                if(!TextUtils.isEmpty(jump) && jump.contains("|")){
                    try {
                        String[] params = jump.split("\\|");
                        if(params != null) {
                            if(params.length >= 1)jump_data = params[0];
                            if(params.length >= 2)isv_code = params[1];
                        }
                    }catch (Exception e){
                        LogUtil.e("TaobaoShowActivity",e.getMessage());
                    }
                } else {
                    // without a "|" separator the whole value is the item id
                    jump_data = jump;
                }
                // An empty isv_code is normalised to null before the detail page is opened.
                if(!TextUtils.isEmpty(isv_code))
                    TaobaoNavigator.showItemDetailPage(this,jump_data, isv_code);
                else
                    TaobaoNavigator.showItemDetailPage(this,jump_data, null);
            }

        }
        // Runs even for a null intent or any other label, so the activity never stays on screen.
        finish();
    }

    /**
     * Packs the label and value under the same extra keys that onCreate reads back.
     */
    public static Intent getTaobaoPageIntent(Context now,String jump_label,String value) {
        Intent i = new Intent(now, TaobaoShowActivity.class);
        i.putExtra("jump_label",jump_label);
        i.putExtra("jump_data",value);
        return i;
    }
}
