/*
 * Styling for a row of up to five tabs: a background colour string, a background image, an image
 * and one TabStyleItem per tab. getTabItem maps a position to its entry, getBgColor turns the
 * colour string into a colour int, and isNoneTabStyle reports when nothing is configured.
 */
package com.midenix.meila.bean;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

public class TabStyleConfig {

    public String bg_color;
    public String bg_img;
    public String img;
    
    public TabStyleItem tab1;
    public TabStyleItem tab2;
    public TabStyleItem tab3;
    public TabStyleItem tab4;
    public TabStyleItem tab5;
    
    /**
     * Indexes 0 to 3 return tab1 to tab4; every other index, including 4, negatives and larger
     * values, returns tab5, which may be null.
     */
    public TabStyleItem getTabItem(int index){
        switch(index){
        case 0:
            return tab1;
        case 1:
            return tab2;
        case 2:
            return tab3;
        case 3:
            return tab4;
        }
        return tab5;
    }
    
    /**
     * Trims and parses bg_color, so " #FFF9F9F9 " yields an opaque colour int; a null, empty or
     * unparsable value falls back to R.color.f9, with parse failures logged.
     */
    public int getBgColor(Activity act){
        if(!TextUtils.isEmpty(bg_color)){
            try{
                return Color.parseColor(bg_color.trim());
            }catch(Exception e){
                LogUtil.e("TabStyleConfig", "ignore");
            }
        }
        return act.getResources().getColor(R.color.f9);
    }

    /**
     * True only when all three strings are null or empty and all five tab entries are null.
     */
    public boolean isNoneTabStyle() {
        return TextUtils.isEmpty(bg_color) && TextUtils.isEmpty(bg_img) && TextUtils.isEmpty(img) && null == tab1 
            && null == tab2 && null == tab3 && null == tab4 && null == tab5;
    }
}
