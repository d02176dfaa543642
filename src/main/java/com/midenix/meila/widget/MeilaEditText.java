/*
 * EditText that reports every text change as a String to an optional TextChangeListener and moves
 * the cursor to the end after text set through setTextByCode. The textSetByCode flag links
 * setTextByCode to the watcher's afterTextChanged, which clears it after one change.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可由代码设置文本并回调文本变化的EditText
 */
public class MeilaEditText extends EditText{
    Context context;
    TextChangeListener callback;
    boolean textSetByCode = false;

    public MeilaEditText(Context context) {
        super(context);
        init(context);
    }
    public MeilaEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    public MeilaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context){
        this.context = context;
        // textWatcher is already set here, because field initializers run after super() and before
        // the constructor body.
        this.addTextChangedListener(textWatcher);
    }
    
    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //回调文本变化
            if (callback != null) {
                callback.onTextChanged(s.toString());
            }
        }

        public void afterTextChanged(Editable s) {
            if(textSetByCode){
                textSetByCode = false;
                if(!TextUtils.isEmpty(s)){
                    MeilaEditText.this.setSelection(s.length());
                }
            }
        }

    };
    
    /**
     * Changes made here also reach the listener; for empty content the flag is cleared without
     * moving the cursor.
     */
    public void setTextByCode(CharSequence content){
        textSetByCode = true;
        setText(content);
    }

    public interface TextChangeListener {

        public void onTextChanged(String text);
    }

    public void setMeilaEditTextCallback(TextChangeListener callback) {
            this.callback = callback;
    }
    
    
}
