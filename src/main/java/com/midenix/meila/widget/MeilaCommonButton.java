/*
 * Button whose background and text colour come from a numeric theme, read from the buttonTheme XML
 * attribute (1 when unset) or set through setTheme. onDraw calls setTheme with the stored value on
 * each draw, so a theme from XML is applied without any extra call. setTheme maps 1, 2 and 3 to a
 * drawable and a colour-state list and then invalidates the view.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.midenix.meila.R;

/**
 * 可自定义主题的button
 */
public class MeilaCommonButton extends Button {

    /**
     * Theme number; values other than 1, 2 or 3 leave the current background and text colour
     * unchanged.
     */
    private int theme; //主题

    /**
     * No attributes are read here, so theme stays 0 and onDraw's setTheme(0) matches no case until
     * setTheme is called.
     */
    public MeilaCommonButton(Context context) {
        super(context);
    }

    public MeilaCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MeilaCommonButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    /** 加载属性 */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MeilaCommonButton);
        // The theme falls back to 1 when the attribute is not set in XML.
        theme = a.getInteger(R.styleable.MeilaCommonButton_buttonTheme, 1);
        a.recycle();
    }

    /**
     * 设置主题
     * 1为粉色, 2为白色, 3为黑色
     */
    public void setTheme(int theme) {
        this.theme = theme;

        switch (this.theme) {
        case 1:
            setBackground(getResources().getDrawable(R.drawable.selector_btn_common_f94972_corner30));
            setTextColor(getResources().getColorStateList(R.color.selector_btn_text_f94972_new));
            break;
        case 2:
            setBackground(getResources().getDrawable(R.drawable.selector_btn_common_white));
            setTextColor(getResources().getColorStateList(R.color.selector_btn_text_white));
            break;
        case 3:
        		setBackground(getResources().getDrawable(R.drawable.selector_btn_common_black));
            setTextColor(getResources().getColorStateList(R.color.selector_btn_text_black));
        default:
            break;
        }
        
        invalidate();
    }
    

    @Override
    public void setBackground(Drawable drawable) {
        // setBackground(Drawable) exists only from API 16 (JELLY_BEAN), so older versions go
        // through setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            super.setBackground(drawable);
        }else{
            setBackgroundDrawable(drawable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setTheme(theme);
    }
}
