/*
 * Comment input bar with a text field, a send button, a praise control and two panels under it: an
 * attachment panel and a paged emoji picker. The add and emoji buttons each toggle their own
 * panel, showing one hides the other, and updateButtonBackgrounds swaps their icons to match. For
 * keyboard types 1 and 3, the soft keyboard state reported by the host through onInputSoftShow and
 * onInputSoftHide decides, 200 ms later, whether the input controls or the praise control are
 * visible. Emoji codes are loaded in init and split into pages of 27 plus a delete cell, and a
 * picked emoji is appended to the field as text built by TextHelper. Send and praise taps go to
 * the KeyBoardCallback set by the host.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midenix.meila.R;
import com.midenix.meila.emoji.EmojiCodeManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MeilaCommonKeyBoard extends LinearLayout {
    public final String tag = "MeilaCommonKeyBoard";
    public Context context;
    View praiseContainer;
    Button okBtn;
    Button addFujianBtn;
    Button emojiBtn;
    LinearLayout inputBtnsLayout;
    View separatorView;
    EditText inputET;
    /**
     * Praise control at R.id.ok_iv; this class sets its praise, loading and enabled states, and a
     * tap on it goes to onClickPraiseBtn.
     */
    private LoadingPraiseView btnEnter;
    LinearLayout fujianLayout;
    RelativeLayout biaoqingLayout;
    private View keyBoardView;
    /**
     * Comes from XML (0 when absent) or setKeyBoardType; only 1 and 3 make animateInputBar switch
     * between the input controls and the praise control.
     */
    int keyBoardType;
    /**
     * Last soft keyboard state reported by the host; it is recorded even while locked, so
     * setKeyBoardType can reapply it later.
     */
    boolean inputSoftShown = false;
    /**
     * While true, soft keyboard reports only update inputSoftShown and do not switch the bar.
     */
    public boolean keyBoardLocked = false;
    KeyBoardCallback callback;

    /**
     * Host hooks; when no callback is set, send and praise taps are ignored.
     */
    public interface KeyBoardCallback {
        public void onClickPraiseBtn();
        public void onClickOkBtn();
    }

    public MeilaCommonKeyBoard(Context context) {
        super(context);
        init(context, null);
    }

    public MeilaCommonKeyBoard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public MeilaCommonKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Reapplies the layout for the new type with the last known soft keyboard state after the 200
     * ms delay, and does so even while keyBoardLocked is true.
     */
    public void setKeyBoardType(int t) {
        keyBoardType = t;
        scheduleKeyBoardSwitch(inputSoftShown);
    }

    /**
     * Called from every constructor; the listener and handler fields it uses are already set,
     * since field initializers run after super() and before the rest of the constructor body.
     */
    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        keyBoardView = LayoutInflater.from(this.context).inflate(R.layout.custom_meila_common_keyboard, null);
        // The inflated layout must be added first, because later lookups such as R.id.add and the
        // panels go through this view's own findViewById, which only searches attached children.
        addView(keyBoardView);

        emojiBtn = (Button) keyBoardView.findViewById(R.id.emoji);
        emojiBtn.setOnClickListener(clickListener);

        inputBtnsLayout = (LinearLayout) keyBoardView.findViewById(R.id.ll_intput_btn_layout);
        addFujianBtn = (Button) findViewById(R.id.add);
        addFujianBtn.setOnClickListener(clickListener);
        separatorView = keyBoardView.findViewById(R.id.view_sep_left);
        inputET = (EditText) keyBoardView.findViewById(R.id.et);
        inputET.setOnClickListener(clickListener);
        inputET.setOnLongClickListener(longClickListener);
        inputET.addTextChangedListener(textWatcher);
        inputET.clearFocus();
        inputET.setHint(R.string.hint_comment_video);
        okBtn = (Button) keyBoardView.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(clickListener);
        okBtn.setText(R.string.huati_pinglun);
        btnEnter = (LoadingPraiseView) keyBoardView.findViewById(R.id.ok_iv);
        btnEnter.setOnClickListener(clickListener);
        praiseContainer = keyBoardView.findViewById(R.id.view_praise_container);
        praiseContainer.setOnClickListener(clickListener);
        fujianLayout = (LinearLayout) findViewById(R.id.reply_fujian_layout);
        // Both panels start hidden, so isFujianOrEmojiShown is false until the user opens one.
        fujianLayout.setVisibility(View.GONE);
        biaoqingLayout = (RelativeLayout) findViewById(R.id.reply_fujian_biaoqing_layout);
        biaoqingLayout.setVisibility(View.GONE);
        emojiPager = (Pager) findViewById(R.id.pager);
        guidePointLayout = (LinearLayout) findViewById(R.id.guide_point_layout);

        // The type is read before the first switch is scheduled; the delayed run reads
        // keyBoardType only when it fires, so a setKeyBoardType call within 200 ms also counts.
        initAttributeSet(attrs);
        scheduleKeyBoardSwitch(false);

        // Codes must be loaded before initEmojiPages, which derives the page count from their
        // number.
        getAllEmojiCode();
        initEmojiPages();

    }

    /**
     * Without attrs, as for a view created in code, keyBoardType keeps its current value, 0 by
     * default.
     */
    public void initAttributeSet(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MeilaCommonKeyBoard);
            keyBoardType = a.getInt(R.styleable.MeilaCommonKeyBoard_keyBoardType, 0);
            a.recycle();
        }
    }

    Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Showing one panel hides the other, so through these methods at most one panel is visible;
     * each one refreshes the two toggle icons.
     */
    final void showFujianLayout() {
        fujianLayout.setVisibility(View.VISIBLE);
        biaoqingLayout.setVisibility(View.GONE);
        updateButtonBackgrounds();
    }

    final void hideFujianLayout() {
        fujianLayout.setVisibility(View.GONE);
        updateButtonBackgrounds();
    }

    final void showBiaoqingLayout() {
        biaoqingLayout.setVisibility(View.VISIBLE);
        fujianLayout.setVisibility(View.GONE);
        updateButtonBackgrounds();
    }

    final void hideBiaoqingLayout() {
        biaoqingLayout.setVisibility(View.GONE);
        updateButtonBackgrounds();
    }

    public void requestEditFucs() {
        inputET.requestFocus();
    }

    public String getEditCotent() {
        return inputET.getText().toString();
    }

    /**
     * Called by the host when the soft keyboard appears; for types 1 and 3 this brings in the
     * input controls unless the bar is locked.
     */
    public void onInputSoftShow() {
        inputSoftShown = true;
        if (keyBoardLocked)
            return;
        scheduleKeyBoardSwitch(inputSoftShown);
    }

    /**
     * When the keyboard goes away, types 1 and 3 return to the praise control, unless a panel is
     * still open.
     */
    public void onInputSoftHide() {
        inputSoftShown = false;
        if (keyBoardLocked)
            return;
        scheduleKeyBoardSwitch(inputSoftShown);
    }

    public void setHint(String hint) {
        inputET.setHint(hint);
    }

    public void setHint(int resid) {
        inputET.setHint(resid);
    }

    public void setOkBtnText(String text) {
        okBtn.setText(text);
    }

    public void setOkBtnText(int resid) {
        okBtn.setText(resid);
    }

    /**
     * Hides both panels 200 ms later, but only if one was open at call time; otherwise nothing is
     * posted.
     */
    public void hideFujianAndEmoj() {
        if ((biaoqingLayout.getVisibility() == View.VISIBLE) || (fujianLayout.getVisibility() == View.VISIBLE)) {
            // Both panels are hidden after the delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideBiaoqingLayout();
                    hideFujianLayout();
                }
            }, 200);
        }
    }

    public void reSetPraise(boolean isPraise, boolean animate) {
        setPraiseState(isPraise, animate);
    }

    public void setIsLoading(boolean isLoading) {
        btnEnter.setIsLoading(isLoading);
    }

    /**
     * Turns off typing and the send, add and emoji buttons; the praise control stays active.
     */
    public void enableTalk(boolean enable) {
        inputET.setEnabled(enable);
        okBtn.setEnabled(enable);
        addFujianBtn.setEnabled(enable);
        emojiBtn.setEnabled(enable);
    }

    public void clearInputContent() {
        inputET.setText("");
    }

    /**
     * Replaces any attachment view added before, and the new one fills the panel; the panel's
     * visibility is left as it is.
     */
    public void addFujianView(View fujian) {
        android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fujianLayout.removeAllViews();
        fujianLayout.addView(fujian, lp);
    }

    private void setPraiseState(boolean ispraise, boolean anim) {
        btnEnter.setIsPraise(ispraise, anim);
    }

    /**
     * The anim flag carries the soft keyboard state. True, or an open panel, brings in the emoji
     * button, the button group, the send button and the separator and slides the praise control
     * out; false does the reverse. Running animations are cleared first so that each call starts
     * from a fresh state.
     */
    private void animateInputBar(boolean anim) {
        if (keyBoardType == 3 || keyBoardType == 1) {// 仅类型1、3的键盘在输入区与点赞区之间切换
            Animation in1 = AnimationUtils.loadAnimation(context,
                    R.anim.btn_slide_left_in);
            Animation out1 = AnimationUtils.loadAnimation(context,
                    R.anim.btn_slide_left_out);
            Animation in2 = AnimationUtils.loadAnimation(context,
                    R.anim.btn_slide_right_in);
            Animation out2 = AnimationUtils.loadAnimation(context,
                    R.anim.btn_slide_right_out);
            inputBtnsLayout.clearAnimation();
            okBtn.clearAnimation();
            praiseContainer.clearAnimation();
            // Example: the keyboard is hidden (anim false) but the emoji panel is open, so the
            // input controls stay and the send button remains reachable while picking emoji.
            if (anim || isFujianOrEmojiShown()) { // inputshow or biaoqingshow
                okBtn.setVisibility(View.VISIBLE);
                emojiBtn.setVisibility(View.VISIBLE);
                inputBtnsLayout.setVisibility(View.VISIBLE);
                separatorView.setVisibility(View.VISIBLE);
                inputBtnsLayout.startAnimation(in1);
                okBtn.startAnimation(in2);
                praiseContainer.startAnimation(out2);
                praiseContainer.setVisibility(View.GONE);
            } else {
                LogUtil.d(tag,
                        "====================================");
                inputBtnsLayout.startAnimation(out1);
                okBtn.startAnimation(out2);
                okBtn.setVisibility(View.GONE);
                inputBtnsLayout.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
                praiseContainer.setVisibility(View.VISIBLE);
                praiseContainer.startAnimation(in2);
            }
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit re-enables the praise control. Empty text resets it with setNoneText(""),
            // and non-empty text sets it to not praised, without animation.
            btnEnter.setEnabled(true);
            if (TextUtils.isEmpty(s)) {
                btnEnter.setNoneText("");
            } else {
                btnEnter.setIsPraise(false, false);
            }
            // The send button follows the text: enabled and pink when the field is non-empty,
            // disabled and grey when it is empty.
            resetBtnTextColor();
        }

        public void afterTextChanged(Editable s) {
            // Only text set through setTextFromCode moves the cursor to the end; the flag is
            // cleared on the first change that follows that call.
            if (textSetByCode) {
                textSetByCode = false;
                if (!TextUtils.isEmpty(s)) {
                    inputET.setSelection(s.length());
                }
            }
        }

    };
    /**
     * Set by setTextFromCode just before setText and cleared again in afterTextChanged.
     */
    boolean textSetByCode = false;

    /**
     * Null content is ignored and leaves the flag unset, so the next user edit keeps its cursor.
     */
    void setTextFromCode(CharSequence content) {
        if (content != null) {
            textSetByCode = true;
            inputET.setText(content);
        }
    }

    public void resetBtnTextColor() {
        if (!TextUtils.isEmpty(inputET.getText().toString())) {
            okBtn.setEnabled(true);
            okBtn.setTextColor(getResources().getColor(R.color.color_f94972));
        } else {
            okBtn.setEnabled(false);
            okBtn.setTextColor(getResources().getColor(R.color.black_40));
        }
    }

    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.et:
                // Tapping the text field hides both panels, then requests focus and brings up
                // the soft keyboard.
                hideBiaoqingLayout();
                hideFujianLayout();
                inputET.requestFocus();
                ToastUtil.showInputMethodForEdit(context, false, inputET);
                break;
            case R.id.add:
                // The attachment panel opens on anything but VISIBLE, the emoji panel only on
                // GONE; the show and hide methods only ever set these two values.
                if (fujianLayout.getVisibility() != View.VISIBLE) {
                    showFujianLayout();
                } else {
                    hideFujianLayout();
                }
                break;
            case R.id.emoji:
                if (biaoqingLayout.getVisibility() == View.GONE) {
                    showBiaoqingLayout();
                } else {
                    hideBiaoqingLayout();
                }
                break;
            // The praise container and the praise control both report the same praise tap.
            case R.id.view_praise_container:
            case R.id.ok_iv:
                if (callback != null)
                    callback.onClickPraiseBtn();
                break;
            case R.id.ok_btn:
                if (callback != null)
                    callback.onClickOkBtn();
                break;
            default:
                break;
            }

        }
    };
    /**
     * A long press on the field acts like a tap; returning false leaves the event unconsumed, so
     * the field's own long-press handling still runs.
     */
    OnLongClickListener longClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
            case R.id.et:
                hideBiaoqingLayout();
                hideFujianLayout();
                inputET.requestFocus();
                ToastUtil.showInputMethodForEdit(context, false, inputET);
                break;

            default:
                break;
            }
            return false;
        }
    };

    private boolean isFujianOrEmojiShown() {
        return (fujianLayout.getVisibility() == View.VISIBLE || biaoqingLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Bound to the looper of the thread that builds this view, which is where the delayed panel
     * and bar runnables execute.
     */
    Handler handler = new Handler();

    /**
     * Always waits 200 ms. Repeated calls queue separate runs, and each run uses the anim value it
     * was given but the keyBoardType current when it fires.
     */
    private void scheduleKeyBoardSwitch(boolean anim) {
        LogUtil.d(tag,
                "====================================" + "mKeyBoardType:" + keyBoardType);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                animateInputBar(anim);

            }
        }, 200);

    }

    /**
     * The button of the open panel shows reply_keyboard_bg; with no panel open, both buttons show
     * their own icons.
     */
    final void updateButtonBackgrounds() {
        if (fujianLayout.getVisibility() == View.VISIBLE) {
            addFujianBtn.setBackgroundResource(R.drawable.reply_keyboard_bg);
            emojiBtn.setBackgroundResource(R.drawable.face_bg);
        } else if (biaoqingLayout.getVisibility() == View.VISIBLE) {
            addFujianBtn.setBackgroundResource(R.drawable.reply_add_bg);
            emojiBtn.setBackgroundResource(R.drawable.reply_keyboard_bg);
        } else {
            addFujianBtn.setBackgroundResource(R.drawable.reply_add_bg);
            emojiBtn.setBackgroundResource(R.drawable.face_bg);
        }
    }

    public void setMeilaCommomKeyboardCallback(KeyBoardCallback callback) {
        this.callback = callback;
    }

    /**
     * 27 emoji per page; the 28th cell of the 4 by 7 grid, index 27, is the delete key.
     */
    public final int emojiPageSize = 27;
    /**
     * Full ordered list of codes; pages are sublists of it, and onEmojiClicked maps page positions
     * back into it.
     */
    List<String> emojiCodes = new ArrayList<String>();
    /**
     * Holds a reference to this view and receives message 0 one second after initEmojiPages.
     */
    Handler delayHandler = new CountdownHandler(this);
    Pager emojiPager;
    private LinearLayout guidePointLayout;

    /**
     * On any failure the exception is logged and the list stays empty, which gives zero pages.
     */
    void getAllEmojiCode() {
        try {
            emojiCodes.clear();
            emojiCodes.addAll(EmojiCodeManager.getInstance(
                    context.getApplicationContext())
                    .getEmojiCodeStringOrder());
        } catch (Exception e) {
            LogUtil.e(tag, e);
        }
    }

    int emojiPageCount = 0;

    /**
     * Example: 60 codes give ceil(60 / 27.0) = 3 pages. The scroll listener is attached only here.
     */
    void initEmojiPages() {
        emojiPageCount = (int) Math.ceil(emojiCodes.size()
                / (double) emojiPageSize);
        delayHandler.sendEmptyMessageDelayed(0, 1000);
        emojiPager
                .addOnScrollListener(new PagerScrollListener(this));
    }

    /**
     * The selected dot is disabled and all others enabled; with 3 dots, index 1 disables only the
     * middle one. An index out of range changes nothing.
     */
    void selectGuidePoint(int selectIndex) {
        int count = guidePointLayout.getChildCount();
        if (selectIndex >= 0 && selectIndex < count) {
            for (int i = 0; i < count; i++) {
                guidePointLayout.getChildAt(i).setEnabled(selectIndex != i);
            }
        }
    }

    /**
     * Pages are appended in call order and page 0 clears the pager, so loading must start at 0 and
     * go upward. Example with 60 codes: page 2 spans 54 to 81, clamped to 60, so 6 emoji; cells 6
     * to 26 stay blank and cell 27 is delete. An index at or past the page count is ignored.
     */
    void loadEmojiPage(int pageIndex) {
        if (pageIndex < emojiPageCount) {
            if (pageIndex == 0) {
                emojiPager.removeAllViews();
            }
            int count = emojiCodes.size();
            int start = pageIndex * emojiPageSize;
            int end = start + emojiPageSize;
            end = end > count ? count : end;

            List<String> currentEmojiCodes = emojiCodes
                    .subList(start, end);

            View gridView = createEmojiGrid(
                    4,
                    7,
                    currentEmojiCodes,
                    new KeyBoardItemClickListener(this,
                            currentEmojiCodes, pageIndex));
            emojiPager.addView(gridView);

        }

    }

    /**
     * A position below the page's code count inserts an emoji, position 27 deletes, and any other
     * blank cell does nothing. Example: page 1, position 3 reads entry 1 * 27 + 3 = 30 of the full
     * list.
     */
    void onEmojiClicked(List<String> emojiCodes, int position,
            int pageIndex) {
        if (position < emojiCodes.size()) {
            String code = this.emojiCodes.get(pageIndex * emojiPageSize
                    + position);
            String unicode = TextHelper
                    .emojiCodeStringToUnicode(code);
            // Emoji size follows the field's font. Example: text size 40 px and line height 60 px
            // give width 52 and height (int)(60 - 42.4) = 17.
            int emojiWidth = (int) (inputET.getTextSize() * 1.3f);
            int emojiHeight = (int) (inputET.getLineHeight() - (inputET
                    .getTextSize() * 1.06));
            SpannableStringBuilder content = TextHelper
                    .convetToHtml(unicode, context, emojiWidth,
                            emojiHeight, 0);
            inputET.append(content);
        } else if (position == emojiPageSize) {
            // 每页最后一格为删除键
            String last = inputET
                    .getText()
                    .subSequence(inputET.getSelectionStart(),
                            inputET.getText().length()).toString();
            // The text is split at the selection start; only the part before the cursor is
            // shortened, and the part after it is kept.
            CharSequence first = inputET.getText().subSequence(
                    0, inputET.getSelectionStart());
            // With nothing before the cursor there is nothing to delete.
            if (first.length() <= 0)
                return;
            CharSequence head = null;
            // A trailing emoji tag is removed as a whole, back to the last "[e]"; otherwise one
            // character is dropped. If no "[e]" is found, head stays null and counts as empty, so
            // everything before the cursor is dropped.
            if (first.toString().endsWith("[/e]")) {
                int start = first.toString().lastIndexOf("[e]");
                if (start >= 0) {
                    head = first.subSequence(0, start);
                }
            } else {
                head = first.subSequence(0, first.length() - 1);
            }
            int emojiWidth = (int) (inputET.getTextSize() * 1.3f);
            int emojiHeight = (int) (inputET.getLineHeight() - (inputET
                    .getTextSize() * 1.06));
            // The joined plain string goes through convetToHtml at the same emoji size used on
            // insert, and setTextFromCode then moves the cursor to the end.
            if (TextUtils.isEmpty(head)) {
                CharSequence textS = TextHelper
                        .convetToHtml("" + last, context,
                                emojiWidth, emojiHeight, 0);
                setTextFromCode(textS);
            } else {
                CharSequence textS = TextHelper
                        .convetToHtml(head + last, context,
                                emojiWidth, emojiHeight, 0);
                setTextFromCode(textS);

            }
        }
    }

    /**
     * Builds rowCount rows of columnCount cells, with itemIndex running across rows; in a 4 by 7
     * grid, cell 8 is row 1, column 1. Each cell gets the click wrapper when a listener is given,
     * blank cells included, and onEmojiClicked ignores those.
     */
    View createEmojiGrid(int rowCount, int columnCount, List<String> list,
            AdapterView.OnItemClickListener listener) {

        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);

        for (int rowIndex = 0, itemIndex = 0; rowIndex < rowCount; rowIndex++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++, itemIndex++) {
                View item = View.inflate(context,
                        R.layout.item_imageview3, null);
                ImageView img = (ImageView) item
                        .findViewById(R.id.img);

                ViewGroup.LayoutParams params = img.getLayoutParams();
                if (params != null) {
                    // Icons are fixed at 30 dp, but only when the inflated layout supplies params.
                    params.width = ToastUtil.dip2px(context, 30);
                    params.height = ToastUtil.dip2px(context, 30);
                    img.setLayoutParams(params);
                }

                // The drawable is looked up by the name "emoji_" plus the code in the app package;
                // getIdentifier returns 0 when no such drawable exists.
                if (itemIndex < list.size()) {
                    String code = list.get(itemIndex);
                    StringBuffer emojiResName = new StringBuffer();
                    emojiResName.append("emoji_").append(code);
                    int id = context
                            .getResources()
                            .getIdentifier(
                                    emojiResName.toString(),
                                    "drawable",
                                    "com.midenix.meila");
                    img.setBackgroundResource(id);
                } else if (itemIndex == emojiPageSize) {
                    img.setBackgroundResource(R.drawable.bq_back);
                }
                LayoutParams itemLayoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                // Weight 1 on every cell and every row shares the width of each row and the height
                // of the grid evenly.
                itemLayoutParams.weight = 1;
                row.addView(item, itemLayoutParams);

                if (listener != null) {
                    img.setOnClickListener(new ImageItemClickListener(this,
                            listener, img, itemIndex));
                }
            }
            LayoutParams rowLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            rowLayoutParams.weight = 1;
            parent.addView(row, rowLayoutParams);
        }
        return parent;
    }
}
