/*
 * Screen for editing a vote: a single- or multiple-choice switch plus six numbered option inputs.
 * An incoming "vote" extra pre-fills the choice and the option texts, and its option list is then
 * emptied. On submit, the non-blank inputs are read back into the same object, validated, and
 * returned as the "vote" extra with RESULT_OK before the screen closes. The view listeners are
 * built with this activity, and the input ones also get their row index.
 */
package com.midenix.meila.home.vtalk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

import java.io.Serializable;

public class HuatiVoteActivity extends BaseActivityGroup {
    BitmapManager dataHelper;

    RadioGroup voteSupportGroup;
    RadioButton supportOneButton;
    RadioButton supportMoreButton;

    /**
     * Starts as an empty vote so submit works when no extra was passed; onCreate replaces it with
     * the incoming one.
     */
    HuatiVote vote;

    /**
     * Number of option rows; the view arrays and optionBackgrounds must each hold this many
     * entries, since the loops index them by the same i.
     */
    final int inputCount = 6;
    TextView[] numberViews;
    EditText[] inputViews;
    LinearLayout[] inputLayouts;

    int textColor;
    int inputBackground;
    int whiteColor;
    int[] optionBackgrounds;

    /**
     * Starts false and is checked by submitVote; nothing in this class sets it, so a listener must
     * set it before submit can succeed.
     */
    boolean hasSelection;

    View.OnClickListener clickListener;

    public HuatiVoteActivity() {
        vote = new HuatiVote();
        numberViews = new TextView[inputCount];
        inputViews = new EditText[inputCount];
        inputLayouts = new LinearLayout[inputCount];

        textColor = R.color.font6;
        inputBackground = R.drawable.corner_ed_bg;
        whiteColor = R.color.white;
        optionBackgrounds = new int[]{
                R.drawable.corner_ffa5_16_bg,
                R.drawable.corner_fcd_bg,
                R.drawable.corner_x91_bg,
                R.drawable.corner_bfe_bg,
                R.drawable.oval_ffb_bg,
                R.drawable.corner_a2e_bg
        };

        hasSelection = false;
        clickListener = new VoteClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huati_vote);

        Serializable ser = getIntent().getSerializableExtra("vote");
        if(ser!=null) {
            vote = (HuatiVote)ser;
        }

        dataHelper = new BitmapManager(this);
        // initViews must run before fillVoteOptions, which writes into the radio buttons and
        // inputs it looks up.
        initViews();

        fillVoteOptions();
    }

    @Override
    protected void onDestroy() {
        if(dataHelper!=null) {
            dataHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化页面布局
     */
    void initViews() {
        RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.header);
        headerLayout.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        ((TextView)headerLayout.findViewById(R.id.title_tv)).setText(R.string.publish_vote);
        Button okButton = (Button)headerLayout.findViewById(R.id.right_btn);
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(R.string.complete);
        okButton.setOnClickListener(clickListener);

        voteSupportGroup = (RadioGroup)findViewById(R.id.vote_support_rg);
        supportOneButton = (RadioButton)findViewById(R.id.vote_support_one);
        supportMoreButton = (RadioButton)findViewById(R.id.vote_support_more);
        voteSupportGroup.requestFocus();
        voteSupportGroup.setOnCheckedChangeListener(new VoteCheckedListener(this));

        Resources resources = getResources();
        for(int i=0;i<inputCount;i++) {
            int index = i+1;

            // Row views are found by resource name, "input1" to "input6" in the app's package; a
            // missing id finds no layout and the next line fails on it.
            inputLayouts[i] = (LinearLayout)findViewById(resources.getIdentifier("input"+index, "id", "com.midenix.meila"));
            numberViews[i] = (TextView)inputLayouts[i].findViewById(R.id.tv);
            inputViews[i] = (EditText)inputLayouts[i].findViewById(R.id.et);
            numberViews[i].setText(""+index);
            inputViews[i].clearFocus();

            inputViews[i].setOnClickListener(new VoteOptionClickListener(this, i));
            inputViews[i].setOnFocusChangeListener(new VoteFocusListener(this, i));
            inputViews[i].addTextChangedListener(new VoteTextWatcher(this, i));
        }
    }

    /**
     * 填充投票选项
     */
    void fillVoteOptions() {
        if(vote==null) return;

        // Without options the radio group stays unchecked, leaving the choice to the user.
        boolean hasOption = vote.options!=null && vote.options.size()>0;

        if(hasOption) {
            if(vote.isOnlyOne()) {
                supportOneButton.setChecked(true);
            }
            else {
                supportMoreButton.setChecked(true);
            }
        }

        if(hasOption) {
            // Options past the sixth are dropped; each row is highlighted as it is reached, and
            // earlier filled rows keep their colour.
            for(int i=0;i<vote.options.size() && i<inputCount;i++) {
                highlightInput(i);
                inputViews[i].setText(vote.options.get(i).title);
            }

            // The texts now live only in the inputs; submitVote rebuilds the list from them.
            vote.options.clear();
        }
    }

    /**
     * 高亮指定编号的输入框
     */
    void highlightInput(int index) {
        // The row at index gets its own colour; every other row gets its colour if it holds
        // non-blank text, else the neutral input background. index must be 0 to 5.
        for(int i=0;i<inputCount;i++) {
            if(i==index) {
                numberViews[index].setBackgroundResource(optionBackgrounds[index]);
            } else {
                if(!TextUtils.isEmpty(inputViews[i].getText().toString().trim())) {
                    numberViews[i].setBackgroundResource(optionBackgrounds[i]);
                } else {
                    numberViews[i].setBackgroundResource(inputBackground);
                }
            }
        }
    }

    /**
     * 提交投票选项
     */
    void submitVote() {
        if(!hasSelection) {
            ToastUtil.displayToast(currentActivity, "请选择支持单选或多选");
            return;
        }

        // Options are rebuilt from scratch, skipping blank rows, so gaps collapse: text in rows 1
        // and 4 becomes two options.
        vote.clearVoteItem();
        for(int i=0;i<inputCount;i++) {
            String optionText = inputViews[i].getText().toString().trim();
            if(TextUtils.isEmpty(optionText)) continue;
            vote.addVoteItem(optionText);
        }

        if(vote.options.size()<=0) {
            ToastUtil.displayToast(currentActivity, R.string.vote_content_less);
            return;
        }
        else if(vote.isOnlyOne() && vote.options.size()==1) {
            ToastUtil.displayToast(currentActivity, R.string.vote_content_less);
            return;
        }

        Intent data = new Intent();
        data.putExtra("vote", vote);
        this.setResult(Activity.RESULT_OK, data);

        // The result is set before back() so the caller receives it when the screen closes.
        back();
        ToastUtil.hideSoftInput(currentActivity);
    }
}
