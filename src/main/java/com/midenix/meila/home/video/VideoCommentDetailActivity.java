/*
 * Shows one video comment with its replies, and lets the user post a reply (with an emoji panel)
 * or delete the comment or a reply. onCreate reads the comment slug and a right-button flag from
 * the intent, builds the views and the emoji pager, and then posts GET_REPLY_LIST to
 * messageHandler. MessageHandler routes each request code to ReplyTaskManager, which starts at
 * most one AsyncTask of each kind at a time. Each task's onPostExecute updates commentItems
 * (shared with the list adapter), clears its running flag, and may broadcast the changed item.
 * ReplyState records which mode the input area is in; clicks, focus changes and back presses move
 * it between modes.
 */
package com.midenix.meila.home.video;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.VideoTaolunAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VideoDetail;
import com.midenix.meila.bean.VideoTaolunItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.EmojiCodeManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * currentActivity comes from BaseActivityGroup and is the target for progress dialogs, toasts,
 * keyboard calls and lastPageCount.
 */
public class VideoCommentDetailActivity extends BaseActivityGroup implements View.OnClickListener {
    /**
     * Back presses branch on this value; resetReplyLayout returns it to ready. In the huifu and
     * huifu_face states, back only resets the layout and keeps the text.
     */
    ReplyState state;
    EditText replyEdit;
    private Button emojiButton;
    private Button sendButton;
    private ViewPager emojiPager;
    private LinearLayout pageIndicator;
    RelativeLayout emojiLayout;
    private LinearLayout replyLayout;
    /**
     * Taken from the intent and then replaced by the slug the server returns for the loaded
     * comment. The detail and add-reply requests both send it, and the emoji button does nothing
     * while it is empty.
     */
    String commentSlug;
    private boolean needRightButton;
    AutoLoadListView commentList;
    private ListView listView;
    /**
     * Empty until a detail load returns a video in obj2, so the right button does nothing before
     * then.
     */
    private String videoSlug;
    /**
     * The last comment the server returned; the reply hint and the delete-result branch read it.
     */
    private VideoTaolunItem commentItem;
    private VideoTaolunAdapter commentAdapter;
    /**
     * The adapter is built on this same list, so edits made here show after notifyDataSetChanged.
     * After each successful load it holds exactly one item.
     */
    private List<VideoTaolunItem> commentItems;

    /**
     * When this is non-empty, the hint names replyToNickname, and addVideoReply receives it as the
     * reply target.
     */
    String replyToSlug;
    String replyToNickname;
    /**
     * Captured on the UI thread in doReply before ADD_REPLY is posted, then read by AddReplyTask
     * on its worker thread.
     */
    private String replyContent;
    
    public Handler messageHandler;

    private ReplyTaskManager taskManager;
    private static final String LOG_TAG = "VideoCommentDetailActivity";

    /**
     * The slug extra is written only when it is non-empty; otherwise the activity starts with a
     * null commentSlug.
     */
    public static Intent getStartActIntent(Context context, String slug, boolean needRightButton) {
        Intent intent = new Intent(context, VideoCommentDetailActivity.class);
        if (!TextUtils.isEmpty(slug))
            intent.putExtra("comment slug", slug);
        intent.putExtra("is need right button", needRightButton);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_comment_list);
        taskManager = new ReplyTaskManager();
        messageHandler = new Handler(new MessageHandler());
        commentItems = new ArrayList<VideoTaolunItem>();

        // A missing intent makes the screen leave through back() without building views or loading
        // anything.
        if (getIntent() != null) {
            commentSlug = getIntent().getStringExtra("comment slug");
            needRightButton = getIntent().getBooleanExtra("is need right button", false);
            initViews();
            loadEmojiCodes();
            setupEmojiPager();

            // State starts at ready before the first load so that back presses take the plain exit
            // path.
            state = ReplyState.ready;
            // Posted as a message rather than called directly, so the load goes through the same
            // guarded task path that a pull-to-refresh uses.
            messageHandler.sendEmptyMessage(GET_REPLY_LIST);
        } else {
            back();
        }
    };

    private void initViews() {
        setupHeader();

        replyLayout = (LinearLayout) findViewById(R.id.reply_layout);
        emojiButton = (Button) replyLayout.findViewById(R.id.emoji);
        emojiButton.setOnClickListener(this);
        replyEdit = (EditText) replyLayout.findViewById(R.id.et);
        replyEdit.setOnClickListener(this);
        replyEdit.setOnFocusChangeListener(focusListener);
        replyEdit.addTextChangedListener(textWatcher);
        sendButton = (Button) replyLayout.findViewById(R.id.ok_btn);
        sendButton.setOnClickListener(this);
        sendButton.setText(R.string.huati_pinglun_huifu);
        emojiPager = (ViewPager) findViewById(R.id.pager);
        pageIndicator = (LinearLayout) findViewById(R.id.guide_point_layout);
        emojiLayout = (RelativeLayout) findViewById(R.id.reply_fujian_biaoqing_layout);

        commentList = (AutoLoadListView) findViewById(R.id.listview);
        // The footer stays hidden because this screen lists a single comment and has no further
        // pages to load.
        commentList.setFooterVisible(false);
        listView = commentList.getRefreshableView();
        commentList.setOnRefreshListener(refreshListener);
        commentList.setOnScrollListener(scrollListener);
        // All listeners used here are field initializers, so they already exist when initViews
        // runs from onCreate.
        commentAdapter = new VideoTaolunAdapter(currentActivity, commentItems);
        commentAdapter.setFromWhere("from videoCommentDetail");
        commentAdapter.setItemCallback(itemCallback);
        listView.setAdapter(commentAdapter);
    }

    void setupHeader() {
        RelativeLayout rl_header = (RelativeLayout) findViewById(R.id.header);
        View vBack = rl_header.findViewById(R.id.left_iv);
        TextView tvTitle = (TextView) rl_header.findViewById(R.id.title_tv);
        Button btnRight = (Button) rl_header.findViewById(R.id.right_btn);
        tvTitle.setText("评论详情");

        // The "view video" button appears only when the starter asked for it. Its click still
        // needs videoSlug from a finished load.
        if (needRightButton) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText("查看视频");
            btnRight.setOnClickListener(this);
        } else {
            btnRight.setVisibility(View.GONE);
        }

        vBack.setOnClickListener(this);
    }

    /**
     * Converts the editable text, including its emoji image spans, into the message string that
     * the server receives.
     */
    String getReplyContent() {
        return TextHelper.convertToMsg(replyEdit.getText(), getApplicationContext());
    }
    
    void showReplyInput() {
        // A huifu state is kept; any other state becomes plain text input, and the emoji panel is
        // closed.
        if (state != ReplyState.huifu)
            state = ReplyState.pinglun_input;
        emojiLayout.setVisibility(View.GONE);
        emojiButton.setBackgroundResource(R.drawable.face_bg);
        replyEdit.requestFocus();
    }

    /**
     * Called on every text change. The send button is pink when there is text and grey when the
     * field is empty.
     */
    public void resetBtnTextColor() {
        if (!TextUtils.isEmpty(replyEdit.getText().toString()))
            sendButton.setTextColor(getResources().getColor(R.color.color_f15b82));
        else
            sendButton.setTextColor(getResources().getColor(R.color.black_40));
    }
    
    /**
     * The nickname of an explicit reply target takes priority, then the comment author. The hint
     * stays as it is if neither is known.
     */
    void updateReplyHint() {
        if (!TextUtils.isEmpty(replyToSlug)) {
            replyEdit.setHint("回复 " + replyToNickname);
        } else if (commentItem != null) {
            if (commentItem.user != null) {
                replyEdit.setHint("回复 " + commentItem.user.nickname);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.et:
            showReplyInput();
            break;
        case R.id.ok_btn:
            // The reply is sent only if checkUserLogin, from the base class, passes.
            if (checkUserLogin(null))
                doReply();
            break;
        case R.id.emoji:
            // The emoji toggle is disabled until a comment slug is known.
            if (!TextUtils.isEmpty(commentSlug)) {
                // Toggles between face and pinglun_input, swapping the button icon and choosing
                // either the emoji panel or the soft keyboard.
                if (state == ReplyState.face) {
                    state = ReplyState.pinglun_input;
                    emojiButton.setBackgroundResource(R.drawable.face_bg);
                    emojiLayout.setVisibility(View.GONE);
                    showKeyboard();
                } else {
                    state = ReplyState.face;
                    emojiButton.setBackgroundResource(R.drawable.reply_keyboard_bg);
                    emojiLayout.setVisibility(View.VISIBLE);
                    ToastUtil.hideSoftInput(currentActivity);
                }
            }
            break;
        case R.id.left_iv:
            back();
            break;
        case R.id.right_btn:
            if (!TextUtils.isEmpty(videoSlug)) {
                startActivity(VideoDetailActivity.getStartActIntent(currentActivity, videoSlug));
            }
            break;
        default:
            break;
        }
    }
    
    private void showKeyboard() {
        replyEdit.requestFocus();
        ToastUtil.showSoftInput(currentActivity);
    }

    /**
     * Text that is null, empty or only whitespace is rejected with a toast; for example, "   "
     * trims to "". Otherwise the text is stored in replyContent and ADD_REPLY is queued.
     */
    void doReply() {
        LogUtil.d(LOG_TAG, "doReply");
        replyContent = getReplyContent();
        if (TextUtils.isEmpty(replyContent) || TextUtils.isEmpty(replyContent.trim())) {
            ToastUtil.displayToast(currentActivity, "回复内容不可以为空哦~");
        } else {
            LogUtil.d(LOG_TAG, "reply content: " + replyContent + ", " + replyContent.length());
            messageHandler.sendEmptyMessage(ADD_REPLY);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling pending tasks stops the AsyncTask framework from running their onPostExecute
        // against views that have been torn down.
        if (taskManager != null)
            taskManager.cancelAllTask();
    }

    /**
     * A null argument is ignored. The flag tells focusListener to move the cursor to the end on
     * the next focus change.
     */
    void setReplyText(CharSequence txt) {
        if (txt == null)
            return;
        replyTextSet = true;
        replyEdit.setText(txt);
    }
    
    /**
     * Emoji codes in display order. Page p shows indices p*27 through p*27+26.
     */
    List<String> emojiCodes = new ArrayList<String>();

    void loadEmojiCodes() {
        try {
            // The list is cleared before it is filled, so a repeat call does not add duplicates.
            // If loading throws, the list stays empty and the pager gets zero pages.
            emojiCodes.clear();
            emojiCodes.addAll(EmojiCodeManager.getInstance(getApplicationContext()).getEmojiCodeStringOrder());
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e);
        }
    }

    /**
     * 27 emoji per page. Each grid has 4×7 = 28 cells, so the cell at position 27 is left for the
     * delete key.
     */
    public final int emojiPageSize = 27;
    int emojiPageIndex = 0;
    int emojiPageCount = 0;

    void setupEmojiPager() {
        // Pages are the code count divided by 27, rounded up. For example, 60 codes give 60/27 ≈
        // 2.22, so 3 pages, and the last page holds 6 codes.
        emojiPageCount = (int) Math.ceil((double) emojiCodes.size() / (double) emojiPageSize);
        // The count is computed before the adapter is attached because getCount returns
        // emojiPageCount.
        emojiPager.setAdapter(emojiAdapter);
        emojiPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                emojiPageIndex = position;
                highlightPageIndicator(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Marks the first dot; highlightPageIndicator does nothing if the indicator has no
        // children.
        highlightPageIndicator(0);
    }

    EmojiPagerAdapter emojiAdapter = new EmojiPagerAdapter();

    /**
     * Builds each emoji page only when the ViewPager asks for it, and removes it when the page is
     * destroyed.
     */
    class EmojiPagerAdapter extends PagerAdapter {
        final VideoCommentDetailActivity activity = VideoCommentDetailActivity.this;
        @Override
        public int getCount() {
            return emojiPageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key returned from instantiateItem, so identity
            // comparison is enough.
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getBannerPage(position);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Returns null for an index past the last page. Otherwise the slice is clamped to the list
         * end; for example, page 2 of 60 codes runs from 54 to min(81, 60), giving 6 codes.
         */
        public View getBannerPage(int pageIdx) {
            View ret = null;
            if (pageIdx >= emojiPageCount) {
                LogUtil.e(LOG_TAG, "pass in pageIdx error");
                return null;
            }
            int emojiListSize = emojiCodes.size();
            int startIdx = pageIdx * emojiPageSize;
            int endIdx = startIdx + emojiPageSize;
            if (endIdx > emojiListSize)
                endIdx = emojiListSize;
            // subList is a view of emojiCodes, and the click listener keeps it to check positions
            // against the page's real size.
            List<String> list = emojiCodes.subList(startIdx, endIdx);
            ret = buildEmojiGrid(4, 7, list, new CommentImageItemClickListener(this, list, pageIdx));
            return ret;
        }
    }

    /**
     * Passes a grid click to onEmojiClicked together with the slice and page index of the page
     * that was clicked.
     */
    class CommentImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        EmojiPagerAdapter adapter;
        List<String> list;
        int pageIdx;

        CommentImageItemClickListener(EmojiPagerAdapter adapter, List<String> list, int pageIdx) {
            this.adapter = adapter;
            this.list = list;
            this.pageIdx = pageIdx;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onEmojiClicked(list, position, pageIdx);
        }
    };

    /**
     * Converts a page-local cell into a global index, e.g. page 1, position 3 gives 1*27+3 = 30. A
     * cell inside the page's slice appends that emoji, position 27 acts as backspace, and blank
     * cells on a short last page match neither branch.
     */
    void onEmojiClicked(List<String> list, int position, int pageIdx) {
        LogUtil.d(LOG_TAG, "click emoji, listsize: " + list.size() + ", position: " + position);

        int idx = pageIdx * emojiPageSize + position;

        if (pageIdx >= 0 && position >= 0 && position < list.size() && idx >= 0 && idx <= emojiCodes.size() - 1) {
            //点击的是表情
            String codeInOrder = emojiCodes.get(idx);
            LogUtil.d(LOG_TAG, "click emoji: " + codeInOrder);
            String code = TextHelper.emojiCodeStringToUnicode(codeInOrder);

            // The emoji is drawn at 1.3 times the text size, inset by line height minus 1.06 times
            // the text size. For example, text size 40 and line height 50 give size 52 and inset
            // (int)(50 − 42.4) = 7.
            int emojiSize = (int) (replyEdit.getTextSize() * 1.3f);
            int ins = (int) (replyEdit.getLineHeight() - replyEdit.getTextSize() * 1.06);
            SpannableStringBuilder builder = TextHelper
                    .convetToHtml(code, currentActivity, emojiSize, ins, 0);
            replyEdit.append(builder);
        } else if (position == emojiPageSize) {
            //点击的是删除键
            String afterCursor = replyEdit.getText().subSequence(replyEdit.getSelectionStart(), replyEdit.getText().length())
                    .toString();
            CharSequence beforeCursor = replyEdit.getText().subSequence(0, replyEdit.getSelectionStart());
            if (beforeCursor.length() > 0) {
                CharSequence txt = null;
                // Text ending in the [/e] marker has everything from the last [e] onward removed
                // as one unit; any other text loses its last character.
                if (beforeCursor.toString().endsWith("[/e]")) {
                    int pos = beforeCursor.toString().lastIndexOf("[e]");
                    if (pos >= 0) {
                        txt = beforeCursor.subSequence(0, pos);
                    }
                } else {
                    txt = beforeCursor.subSequence(0, beforeCursor.length() - 1);
                }

                int emojiSize = (int) (replyEdit.getTextSize() * 1.3f);
                int ins = (int) (replyEdit.getLineHeight() - replyEdit.getTextSize() * 1.06);
                // The whole remaining text is rebuilt through convetToHtml so that emoji spans are
                // recreated. setReplyText raises the flag that moves the cursor to the end on the
                // next focus change.
                if (!TextUtils.isEmpty(txt)) {
                    setReplyText(TextHelper.convetToHtml(txt + afterCursor, currentActivity, emojiSize, ins, 0));
                } else {
                    setReplyText(TextHelper.convetToHtml("" + afterCursor, currentActivity, emojiSize, ins, 0));
                }
            }
        }
    }

    /**
     * Lays out row × col cells numbered by k in row-major order. A cell shows an emoji while k is
     * inside the list, the delete icon when k equals 27, and otherwise stays blank. Every cell and
     * row has weight 1, so columns share the width equally.
     */
    View buildEmojiGrid(int row, int col, List<String> list, AdapterView.OnItemClickListener listener) {
        LinearLayout root = new LinearLayout(currentActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        int k = 0;
        for (int i = 0; i < row; i++) {
            LinearLayout rowLayout = new LinearLayout(currentActivity);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int j = 0; j < col; j++) {
                View view = View.inflate(currentActivity, R.layout.item_imageview3, null);
                ImageView imageview = (ImageView) view.findViewById(R.id.img);
                ViewGroup.LayoutParams params = imageview.getLayoutParams();
                if (params != null) {
                    // Each image is sized to a 30dp square, converted to pixels for the current
                    // screen density.
                    params.width = ToastUtil.dip2px(currentActivity, 30);
                    params.height = ToastUtil.dip2px(currentActivity, 30);
                    imageview.setLayoutParams(params);
                }
                if (k >= 0 && k < list.size()) {
                    // The drawable is looked up by the name "emoji_" plus the code. If no such
                    // resource exists, getIdentifier returns 0 and the cell has no background.
                    String imgName = "emoji_" + list.get(k);
                    imageview.setBackgroundResource(currentActivity.getResources().getIdentifier(imgName, "drawable",
                            "com.midenix.meila"));
                } else if (k == emojiPageSize) {
                    imageview.setBackgroundResource(R.drawable.bq_back);
                }

                ViewGroup.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) llp).weight = 1f;
                rowLayout.addView(view, llp);
                if (listener != null) {
                    // Blank cells get a listener too; onEmojiClicked ignores their positions.
                    imageview.setOnClickListener(new CommentImageClickListener(this, listener, imageview, k));
                }
                k++;
            }
            ViewGroup.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) llp).weight = 1f;
            root.addView(rowLayout, llp);
        }

        return root;
    }

    /**
     * Turns a plain View click into an OnItemClickListener call, passing the cell number k as both
     * position and id, and a null parent.
     */
    class CommentImageClickListener implements android.view.View.OnClickListener {
        AdapterView.OnItemClickListener listener;
        ImageView img;
        int position;
        VideoCommentDetailActivity activity;

        CommentImageClickListener(VideoCommentDetailActivity activity, AdapterView.OnItemClickListener listener,
                ImageView img, int position) {
            this.activity = activity;
            this.listener = listener;
            this.img = img;
            this.position = position;
        }

        public void onClick(View v) {
            listener.onItemClick(null, img, position, position);
        }
    };

    /**
     * The selected dot is the only disabled child and all others are enabled. An index outside the
     * child range leaves every dot unchanged.
     */
    void highlightPageIndicator(int idx) {
        int cnt = pageIndicator.getChildCount();
        if (idx >= 0 && idx < cnt) {
            for (int i = 0; i < cnt; i++) {
                pageIndicator.getChildAt(i).setEnabled(i != idx);
            }
        }
    }

    /**
     * Closes the emoji panel and the keyboard and returns to ready. The text is kept unless
     * ifClearContent is true.
     */
    void resetReplyLayout(boolean ifClearContent) {
        LogUtil.d(LOG_TAG, "resetReplyLayout " + ifClearContent);
        emojiLayout.setVisibility(View.GONE);
        if (ifClearContent)
            setReplyText("");

        ToastUtil.hideSoftInput(currentActivity);
        state = ReplyState.ready;
        emojiButton.setBackgroundResource(R.drawable.face_bg);
    }

    /**
     * set after the reply text is replaced, so the cursor is moved to the end on the next focus change
     */
    boolean replyTextSet = false;
    /**
     * get focus
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cursor move runs on any focus change, gained or lost, once after each text
            // replacement.
            if (replyTextSet) {
                replyEdit.setSelection(replyEdit.getText().length());//将光标移动到最后  
                replyTextSet = false;
            }
            if (hasFocus) {
                // Every state except huifu_face becomes pinglun_input when the field gains focus,
                // and the emoji panel is hidden.
                if (state != ReplyState.huifu_face)
                    state = ReplyState.pinglun_input;
                emojiLayout.setVisibility(View.GONE);
                emojiButton.setBackgroundResource(R.drawable.face_bg);
            }
        }
    };

    /**
     * text changed
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            resetBtnTextColor();
        }
    };

    /**
     * item callback in the list
     */
    VideoTaolunAdapter.ReplyActionListener itemCallback = new CommentDetailCallback(this);
    
    /**
     * pull to refresh the list
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        // Clears the running flag and cancels any pending load first, so a pull always starts a
        // fresh request instead of being dropped as a duplicate.
        public void onRefresh() {
            taskManager.setGetReplyListRunning(false);
            taskManager.cancelGetReplyListTask();
            messageHandler.sendEmptyMessage(GET_REPLY_LIST);
        }
    };

    /**
     * scroll listener of the list
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // lastPageCount is 0 only while the list is scrolled to the top. It is checked on
            // scroll-state changes, not on every scroll event.
            if (view.getFirstVisiblePosition() == 0) {
                // applyDetail also sets this to 0 after every load.
                VideoCommentDetailActivity.this.currentActivity.lastPageCount = 0;
            } else {
                VideoCommentDetailActivity.this.currentActivity.lastPageCount = -1;
            }
            LogUtil.d(LOG_TAG, "startState = " + VideoCommentDetailActivity.this.currentActivity.lastPageCount);
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Back in a huifu state resets the layout and keeps the text. For example, from face with text
     * "hi": the first back hides the panel and enters keep-value, the second clears the text and
     * returns to ready, and the third leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (state == ReplyState.huifu || state == ReplyState.huifu_face) {
            resetReplyLayout(false);
        } else if (state == ReplyState.pinglun_hide_fujian_keep_value) {
            if (!TextUtils.isEmpty(replyEdit.getText())) {
                resetReplyLayout(true);
            } else {
                super.onBackPressed();
            }
        } else {
            if (state == ReplyState.pinglun_choose || state == ReplyState.face) {
                state = ReplyState.pinglun_hide_fujian_keep_value;
                emojiLayout.setVisibility(View.GONE);
                emojiButton.setBackgroundResource(R.drawable.face_bg);
            } else {
                super.onBackPressed();
            }
        }
    }
    
    /**
     * Request codes that messageHandler routes to ReplyTaskManager.
     */
    private static final int GET_REPLY_LIST = 1;
    private static final int ADD_REPLY = 2;
    private static final int DELETE_COMMENT = 3;

    /**
     * Returning false lets Handler also run its own handleMessage after the callback.
     */
    class MessageHandler implements Handler.Callback {

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case GET_REPLY_LIST:
                getReplyList();
                break;
            case ADD_REPLY:
                addReply();
                break;
            case DELETE_COMMENT:
                deleteComment();
                break;
            }
            return false;
        }

        public void getReplyList() {
            if (taskManager != null)
                taskManager.getReplyListTask();
        }

        public void addReply() {
            if (taskManager != null)
                taskManager.addReply();
        }

        public void deleteComment() {
            if (taskManager != null)
                taskManager.deleteComment();
        }
    }

    /*
     * 当删除时，记录slug值
     */
    String deleteSlug;
    String deleteType = "";

    /**
     * The names stand as in the code. pinglun_hide_fujian_keep_value is the state that makes the
     * next back press clear the text or exit.
     */
    enum ReplyState {
        ready, pinglun_input, pinglun_choose, face, pinglun_hide_fujian_keep_value, huifu, huifu_face
    }

    /**
     * Keeps one task reference and one running flag for each request kind. A flag is set when its
     * task starts and cleared by the task's result handler or by a cancel; a request made while
     * its flag is set is dropped.
     */
    private class ReplyTaskManager {
        private GetReplyListTask getReplyTask;
        private AddReplyTask addReplyTask;
        private DeleteCommentTask deleteTask;

        private boolean getReplyRunning = false;
        private boolean addReplyRunning = false;
        private boolean deleteRunning = false;
        
        public ReplyTaskManager() {
        }

        /**
         * Called from onDestroy.
         */
        public void cancelAllTask() {
            cancelGetReplyListTask();
            cancelAddReplyTask();
            cancelDeleteCommentTask();

        }

        /**
         * get reply list
         */
        public void setGetReplyListRunning(boolean isRunning) {
            this.getReplyRunning = isRunning;
        }

        /**
         * A second request while a load is running is ignored rather than queued.
         */
        public void getReplyListTask() {
            if (getReplyRunning)
                return;
            getReplyRunning = true;
            getReplyTask = new GetReplyListTask();
            getReplyTask.execute();
        }

        /**
         * The flag is cleared even if the task has already finished. Only an unfinished task is
         * cancelled and its reference dropped.
         */
        public void cancelGetReplyListTask() {
            if (getReplyRunning || getReplyTask != null) {
                getReplyRunning = false;
                if (getReplyTask != null) {
                    if (getReplyTask.getStatus() != AsyncTask.Status.FINISHED) {
                        getReplyTask.cancel(true);
                        getReplyTask = null;
                    }
                }
            }
        }

        /**
         * add reply
         */

        public void setAddReplyRunning(boolean isRunning) {
            this.addReplyRunning = isRunning;
        }

        public void addReply() {
            if (addReplyRunning)
                return;
            addReplyRunning = true;
            addReplyTask = new AddReplyTask();
            addReplyTask.execute();
        }

        public void cancelAddReplyTask() {
            if (addReplyRunning || addReplyTask != null) {
                addReplyRunning = false;
                if (addReplyTask != null) {
                    if (addReplyTask.getStatus() != AsyncTask.Status.FINISHED) {
                        addReplyTask.cancel(true);
                        addReplyTask = null;
                    }
                }
            }
        }

        /**
         * delete comment
         */
        public void setDeleteCommentRunning(boolean isRunning) {
            this.deleteRunning = isRunning;
        }

        public void deleteComment() {
            if (deleteRunning)
                return;
            deleteRunning = true;
            deleteTask = new DeleteCommentTask();
            deleteTask.execute();
        }

        public void cancelDeleteCommentTask() {
            if (deleteRunning || deleteTask != null) {
                deleteRunning = false;
                if (deleteTask != null) {
                    if (deleteTask.getStatus() != AsyncTask.Status.FINISHED) {
                        deleteTask.cancel(true);
                        deleteTask = null;
                    }
                }
            }
        }
    }

   /**
     * 获取详情
     */
    private class GetReplyListTask extends AsyncTask<Void, Void, ServerResult> {

        protected void onPreExecute() {
            currentActivity.showProgressDlg();
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return loadDetail(params);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            onDetailResult(sr);
            super.onPostExecute(sr);
        }

        protected ServerResult loadDetail(Void... params) {
            ServerResult ret;
            try {
                // Any exception is replaced by a fresh ServerResult, so the worker always hands
                // applyDetail a non-null result.
                ret = ServerApi.getVideoCommentDetail(commentSlug);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onDetailResult(ServerResult result) {
            // The flag is cleared before applying, so a refresh triggered from this point is not
            // dropped.
            taskManager.setGetReplyListRunning(false);
            applyDetail(result);
        }

        /**
         * A result with ret 0 replaces the list contents with the returned comment, adopts its
         * slug and author nickname, and picks up the video slug from obj2. Any other result shows
         * the server message, or a generic failure toast when there is none.
         */
        private void applyDetail(ServerResult result) {
            currentActivity.lastPageCount = 0;
            if (result != null && result.ret == 0) {
                if (result.obj != null) {
                    VideoTaolunItem item = (VideoTaolunItem) result.obj;
                    if (item != null) {
                        commentItem = item;
                        // Clearing first keeps the list at a single item across refreshes.
                        if (commentItems != null && commentItems.size() > 0) {
                            commentItems.clear();
                        }

                        commentItems.add(item);
                        if (!TextUtils.isEmpty(item.slug) && item.user != null) {
                            commentSlug = item.slug;
                            replyToNickname = item.user.nickname;
                            updateReplyHint();
                        }

                        if (listView != null && commentAdapter != null) {
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                    updateReplyHint();
                }
                if (result.obj2 != null) {
                    VideoDetail video = (VideoDetail) result.obj2;
                    if (!TextUtils.isEmpty(video.slug))
                        videoSlug = video.slug;
                }
            } else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.share_failed);
                }
            }

            // Runs on both success and failure, so the dialog and the pull-to-refresh indicator
            // always close.
            currentActivity.dismissProgressDlg();
            commentList.onRefreshComplete();
        }

    }

    /**
     * 添加回复
     */
    private class AddReplyTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            currentActivity.showProgressDlg(currentActivity.getResources().getString(R.string.huati_reply_ing));
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return runAddReply(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onAddReplyResult(result);
        }

        /**
         * Sends the comment slug, the text captured in doReply, and the optional reply target.
         */
        protected ServerResult runAddReply(Void... params) {
            ServerResult ret;
            try {
                ret = ServerApi.addVideoReply(commentSlug, replyContent, replyToSlug);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        /**
         * The running flag is cleared only after the result is applied, so a new send cannot start
         * in the middle of applying it.
         */
        protected void onAddReplyResult(ServerResult result) {
            applyAddReplyResult(result);

            taskManager.setAddReplyRunning(false);
        }

        /**
         * On success the input is cleared, the new reply is appended to the single item's replies,
         * and has_more_replies is set once there are more than 3; for example, adding a 4th reply
         * sets it to true. The updated item is broadcast under action_video_comment_reply_ok.
         */
        private void applyAddReplyResult(ServerResult result) {
            if (result != null && result.ret == 0 && result.obj != null) {
                HuatiPinglunHuifu item = (HuatiPinglunHuifu) result.obj;

                if (item != null) {
                    replyEdit.setText("");
                    if (commentItems != null && commentItems.size() > 0) {
                        List<HuatiPinglunHuifu> huifuList = commentItems.get(0).replies;
                        huifuList.add(item);

                        if (huifuList.size() > 3) {
                            commentItems.get(0).has_more_replies = true;
                        } else {
                            commentItems.get(0).has_more_replies = false;
                        }
                    }

                    ToastUtil.displayToast(currentActivity,
                            currentActivity.getResources().getString(R.string.write_huatipinglunhuifu_ok));
                    commentAdapter.notifyDataSetChanged();

                    Intent intent = new Intent("action_video_comment_reply_ok");
                    intent.putExtra("data", (Serializable) commentItems.get(0));
                    sendBroadcast(intent);
                }
            } else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity,
                            currentActivity.getResources().getString(R.string.write_huatipinglunhuifu_not_ok));
                }
            }
            // These steps run on both outcomes: the dialog closes, the hint is recomputed, and the
            // emoji panel and keyboard are hidden.
            currentActivity.dismissProgressDlg();
            updateReplyHint();
            if (emojiLayout.getVisibility() == View.VISIBLE) {
                emojiLayout.setVisibility(View.GONE);
            }
            ToastUtil.hideSoftInput(currentActivity);
        }
    }

    /**
     * 删除评论或回复
     */
    private class DeleteCommentTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            currentActivity.showProgressDlg(currentActivity.getResources().getString(R.string.huati_delete_ing));
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return runDelete(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onDeleteResult(result);
        }

        protected ServerResult runDelete(Void... params) {
            ServerResult result;
            try {
                result = ServerApi.deleteVideoComment(deleteSlug, deleteType);
            } catch (Exception e) {
                result = new ServerResult();
            }
            return result;
        }

        protected void onDeleteResult(ServerResult result) {
            applyDeleteResult(result);
            taskManager.setDeleteCommentRunning(false);
        }

        /**
         * Deleting the loaded comment itself (matching slug and type "videocomment", ignoring
         * case) broadcasts the item and leaves the screen. Any other delete removes the matching
         * reply locally and broadcasts the same action with the updated item. Both broadcasts
         * carry the type.
         */
        private void applyDeleteResult(ServerResult result) {
            if (result != null && result.ret == 0) {
                Intent intent = new Intent("action_video_comment_reply_delete");
                if (deleteSlug.equalsIgnoreCase(commentItem.slug)
                        && deleteType.equalsIgnoreCase("videocomment")) {
                    intent.putExtra("data", (Serializable) commentItems.get(0));
                    intent.putExtra("type", deleteType);
                    sendBroadcast(intent);
                    back();
                    ToastUtil.displayToastWithImg(
                            currentActivity,
                            currentActivity.getResources().getString(R.string.huati_pinglun_delete_ok));
                } else {
                    if (commentItems != null && commentItems.size() > 0) {
                        VideoTaolunItem item = commentItems.get(0);
                        if (item != null && item.replies != null && item.replies.size() > 0) {
                            List<HuatiPinglunHuifu> list = item.replies;
                            HuatiPinglunHuifu huifu;
                            int size = list.size();
                            // Only the first reply with a matching slug is removed. The loop
                            // breaks right after the removal, so the shifted indices and the stale
                            // size are never used.
                            for (int i = 0; i < size; i++) {
                                huifu = list.get(i);
                                if (huifu != null && !TextUtils.isEmpty(huifu.slug)) {
                                    if (huifu.slug.equalsIgnoreCase(deleteSlug)) {
                                        list.remove(i);
                                        // has_more_replies is recomputed with the same more-than-3
                                        // rule as adding; for example, going from 4 to 3 replies
                                        // sets it to false.
                                        if (list.size() > 3) {
                                            item.has_more_replies = true;
                                        } else {
                                            item.has_more_replies = false;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    commentAdapter.notifyDataSetChanged();
                    ToastUtil.displayToastWithImg(
                            currentActivity,
                            currentActivity.getResources().getString(R.string.huati_pinglun_huifu_delete_ok));

                    intent.putExtra("data", (Serializable) commentItems.get(0));
                    intent.putExtra("type", deleteType);
                    sendBroadcast(intent);
                }
            } else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity,
                            currentActivity.getResources().getString(R.string.huati_delete_failed));
                }
            }
            // Runs on both outcomes, closing the dialog and the keyboard.
            currentActivity.dismissProgressDlg();
            ToastUtil.hideSoftInput(currentActivity);
        }
    }

    /**
     * An image-load callback built around this activity and exposed through a public field.
     */
    public BitmapCoder.ImageCallback actionCallback = new CommentDetailImageLoadListener(this);
}
