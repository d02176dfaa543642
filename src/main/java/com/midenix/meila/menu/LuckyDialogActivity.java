/*
 * Full-screen lottery prompt: it reads the url and text extras, shows the text when it is
 * non-empty, sends clicks on the start button and the close icon to one LuckyDialogClickListener,
 * and stretches the window to match its parent with no decor padding.
 */
package com.midenix.meila.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;

public class LuckyDialogActivity extends BaseActivityGroup {
    String lotteryUrl;
    private String lotteryText;
    BaseActivityGroup activity;
    Button startButton;

    View.OnClickListener clickListener = new LuckyDialogClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_lucky);
        activity = this;

        // The extra keys must match the sender's strings exactly, spelling included; a missing key
        // gives null.
        lotteryUrl = getIntent().getStringExtra("url for lottry");
        lotteryText = getIntent().getStringExtra("pop lottry text");

        initViews();

        Window window = getWindow();
        // Removing the decor padding lets the MATCH_PARENT size below cover the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
    
    private void initViews() {
        startButton = (Button) findViewById(R.id.btn_start_lucky);
        startButton.setOnClickListener(clickListener);
        
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(clickListener);
        
        TextView lotteryTV = (TextView) findViewById(R.id.tv_lottry);
        // A null or empty text keeps the layout's default text.
        if (!TextUtils.isEmpty(lotteryText)) {
            lotteryTV.setText(lotteryText);
        }

    }

    /**
     * Takes the clicked View as its argument and closes the activity.
     */
    public void onLuckyClicked(View view){
        finish();
    }
}
