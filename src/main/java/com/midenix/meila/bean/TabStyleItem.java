/*
 * Per-tab styling: normal and selected images, plus normal and selected text colours as strings
 * that the two getters turn into colour ints with resource fallbacks.
 */
package com.midenix.meila.bean;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

public class TabStyleItem {

    public String tab_img;
    public String tab_selected_img;
    public String txt_color;
    public String txt_selected_color;
    
    /**
     * Trims and parses txt_color; a null, empty or unparsable value yields R.color.color_757575,
     * with parse failures logged under the TabStyleConfig tag.
     */
    public int getTextColor(Activity act){
        if(!TextUtils.isEmpty(txt_color)){
            try{
                return Color.parseColor(txt_color.trim());
            }catch(Exception e){
                LogUtil.e("TabStyleConfig", "ignore");
            }
        }
        return act.getResources().getColor(R.color.color_757575);
    }

    /**
     * Same scheme for txt_selected_color, with R.color.color_fa4848 as the fallback.
     */
    public int getTextSelectedColor(Activity act){
        if(!TextUtils.isEmpty(txt_selected_color)){
            try{
                return Color.parseColor(txt_selected_color.trim());
            }catch(Exception e){
                LogUtil.e("TabStyleConfig", "ignore");
            }
        }
        return act.getResources().getColor(R.color.color_fa4848);
    }
}
