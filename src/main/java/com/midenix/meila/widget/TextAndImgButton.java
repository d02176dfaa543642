/*
 * Label with an arrow icon whose text color and icon switch between a selected look and a normal
 * look; the content is inflated from a layout and added as the only child.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;

public class TextAndImgButton extends RelativeLayout {
    private Context context;
    private View contentView;
    private TextView textView;
    private ImageView iconView;

    public TextAndImgButton(Context c) {
        super(c);
        init(c);
    }

    public TextAndImgButton(Context c, AttributeSet attrs) {
        super(c, attrs);
        init(c);
    }
    
    public TextAndImgButton(Context c, AttributeSet attrs, int defStyle){
        super(c, attrs, defStyle);
        init(c);
    }
    
    private void init(Context c){
        this.context = c;
        contentView = LayoutInflater.from(context).inflate(R.layout.custom_text_and_img_button, null);
        textView = (TextView)contentView.findViewById(R.id.tv_text);
        iconView = (ImageView)contentView.findViewById(R.id.iv_img);
        addView(contentView);
        
        // Applies the unselected look at construction; context is assigned first because
        // setSelected reads resources through it.
        setSelected(false);
    }
    
    public void setText(String text){
        // Null or empty text is shown as an empty string.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        textView.setText(text);
    }
    
    @Override
    public void setSelected(boolean selected) {
        // Only restyles the children; the superclass is not called, so the view's own selected
        // state stays as it was.
        if (selected) {
            textView.setTextColor(context.getResources().getColor(R.color.f15b82));
            iconView.setBackgroundResource(R.drawable.topic_icon_red_arrow);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.black_90));
            iconView.setBackgroundResource(R.drawable.topic_icon_arrow_down);
        }
    }
}
