/*
 * Builds a custom input bar for a topic screen that holds a reply text box, emoji pages, an
 * attachment area (images, products, topics, videos, books, wares), a praise control and a
 * used-products popup. Callers drive it mainly through setReplyState, which records the previous
 * state, notifies the ReplyChangeListener and then dispatches per-state effects such as showing or
 * hiding the soft keyboard and panels. Visibility changes are grouped by AnimationItem in a map
 * that readyAnimationItems rebuilds, and applyAnimationVisibility and startAnimations then apply
 * it in two phases. Picked attachments arrive through onActivityResult and are kept as slug lists,
 * a video item, a ware item and ImageTask entries that startImgUpload later sends to the uploader.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.EmojiPagerAdapter;
import com.midenix.meila.adapter.HuatiProductAdapter;
import com.midenix.meila.adapter.TopicDetailAdapter;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.adapter.TopicVideoAdapter;
import com.midenix.meila.adapter.WareListAdapter;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ProductPicker;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.anim.ViewHelper;
import com.midenix.meila.widget.dialog.ProductsUsedPopWindow;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;
import com.midenix.meila.widget.related.PickUserLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The constructors run initialize() after the field initializers have run, so listeners such as
 * clickListener and the attachment lists already exist when the views are wired.
 */
public class MeilaTopicKeyBoard extends LinearLayout {
    Context context;

    /**
     * One visibility-and-animation rule for a group of views. It does not override equals or
     * hashCode, so as a HashMap key each instance is its own group, and the same instance passed
     * twice to addAnimationViews collects views into one list.
     */
    private static class AnimationItem {
        /**
         * Chooses the visibility that is applied to the group's views: GONE when true, VISIBLE
         * when false, whatever the kind.
         */
        boolean gone = false;
        /**
         * kind decides in which phase of applyAnimationVisibility the group is applied; animRes 0
         * means the group gets a visibility change but no animation in startAnimations.
         */
        int kind, animRes;
        static int KIND_SHOW = 0, KIND_HIDE = 1, KIND_SLIDE_IN = 2, KIND_SLIDE_OUT = 3;

        public AnimationItem(int kind, int animRes, boolean gone) {
            this.kind = kind;
            this.animRes = animRes;
            this.gone = gone;
        }
    }

    /**
     * Reply panel states; dispatchReplyState runs a different branch for each, and moving into or
     * out of none is what makes applyInputState animate.
     */
    public enum ReplyState {
        none, ready, face, fujian
    }

    public enum ReplyType {
        pinglun, huifu
    }

    /**
     * Selects which button layout readyAnimationItems builds; huati and pinglun produce different
     * groups.
     */
    private InputState inputState = InputState.pinglun;
    public enum InputState {
        huati, pinglun
    };

    private ProductPicker productPicker;
    private ProductsUsedPopWindow productsPopWindow;

    private ReplyState replyState = ReplyState.none;
    private ReplyState lastReplyState = ReplyState.none;
    /**
     * Set by every add*View method and by addLocalImage, and cleared only by resetAppend.
     */
    private boolean hasAttachment = false;
    boolean hasText = false;
    boolean popWindowShowing = false;
    /**
     * Set to true when an animated input-state change is scheduled; this class itself never sets
     * it back to false.
     */
    boolean animating = false;

    public void setReplyBtnListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Receives onChangeState only when the state actually differs from the previous one, and
     * onChangeType only when the type differs.
     */
    private ReplyChangeListener resetCallback;

    public void setResetReplyLayoutCallBack(ReplyChangeListener resetCallback) {
        this.resetCallback = resetCallback;
    }

    public boolean hasFujian() {
        return hasAttachment;
    }

    public boolean hasContent() {
        return hasText;
    }

    ReplyType replyType = ReplyType.pinglun;

    /** The screen holding the board, when it is one of the app's screens (for the login check). */
    BaseActivityGroup activityGroup;

    /**
     * The order matters: views must exist before uploaders, adapters and the emoji pager use them,
     * and initHelpers must run before any input-state change because clearAnimationGroups
     * dereferences the map without a null check. The initial setReplyState(none) matches the
     * starting field value, so no state change is reported and no animation runs.
     */
    private void initialize() {
        if (context instanceof BaseActivityGroup) {
            activityGroup = (BaseActivityGroup) context;
        }
        // The cast assumes the board is always created with an Activity context; the uploader,
        // adapters, picker and soft-input helpers rely on the same cast.
        menuHelper = new UserNavigator((Activity) context);
        initViews();
        initUploaders();
        initAdapters();
        initEmojiPager();
        initPopWindows();
        initHelpers();
        setReplyState(ReplyState.none);
        setReplyType(ReplyType.pinglun, "");
    }

    /**
     * Applies the new layout right away without animation, so only the hide and slide-out groups
     * change visibility.
     */
    public void setInputState(InputState s) {
        inputState = s;
        applyInputState(false);
    }

    public InputState getInputState() {
        return inputState;
    }

    private boolean isTopicActive() {
        // A missing topic counts as inactive, which hides the attachment button in
        // readyAnimationItems.
        return topic != null ? topic.isActive() : false;
    }


    public MeilaTopicKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public MeilaTopicKeyBoard(Context context){
        super(context);
        this.context = context;
        initialize();
    }

    private ViewHelper viewHelper;
    private HashMap<AnimationItem, ArrayList<View>> animationGroups;

    private void initHelpers() {
        viewHelper = new ViewHelper();
        animationGroups = new HashMap<AnimationItem, ArrayList<View>>();
    }

    private View inputView;
    public BitmapManager bitmapLoader;
    EditText replyEditText;
    LoadingPraiseView praiseLoading;
    private View praiseContainer;
    private TextView productSwitch;
    private ImageView arrowIcon;
    private Button emojiButton, adjunctButton, submitButton;
    private LinearLayout btnLayout;
    RelativeLayout adjunctTypeLayout;
    LinearLayout adjunctChooseLayout;
    private TextView huatiTab, pictureTab, videoTab, productTab, vbookTab, wareTab;
    LinearLayout adjunctShowLayout;
    private PickUserLayout remindUserLayout;
    RelativeLayout emojiLayout;
    private ViewPager emojiPager;
    private LinearLayout emojiDots;

    /**
     * Inflates the layout without attaching it (attachToRoot false) so that explicit
     * MATCH_PARENT/WRAP_CONTENT params can be set before addView.
     */
    private void initViews() {
        inputView = LayoutInflater.from(context).inflate(
                R.layout.huati_key_board_layout, this, false);
        replyEditText = (EditText) inputView.findViewById(R.id.et_input_reply);
        praiseLoading = (LoadingPraiseView) inputView.findViewById(R.id.iv_like_loading);
        praiseContainer = inputView.findViewById(R.id.view_praise_container);
        btnLayout = (LinearLayout) inputView.findViewById(R.id.ll_intput_btn);
        productSwitch = (TextView) inputView.findViewById(R.id.tv_product_switch);
        arrowIcon = (ImageView) inputView.findViewById(R.id.iv_arrow_bottom);
        adjunctButton = (Button) inputView.findViewById(R.id.btn_add_adjunct);
        emojiButton = (Button) inputView.findViewById(R.id.btn_add_emoji);
        submitButton = (Button) inputView.findViewById(R.id.btn_reply_submit);
        adjunctChooseLayout = (LinearLayout) inputView.findViewById(R.id.rl_adjunct_choose);
        adjunctTypeLayout = (RelativeLayout) inputView.findViewById(R.id.rl_adjunct_type);
        huatiTab = (TextView) inputView.findViewById(R.id.tv_adjunct_huati);
        pictureTab = (TextView) inputView.findViewById(R.id.tv_adjunct_picture);
        productTab = (TextView) inputView.findViewById(R.id.tv_adjunct_product);
        vbookTab = (TextView) inputView.findViewById(R.id.tv_adjunct_vbook);
        videoTab = (TextView) inputView.findViewById(R.id.tv_adjunct_video);
        wareTab = (TextView) inputView.findViewById(R.id.tv_adjunct_ware);
        adjunctShowLayout = (LinearLayout) inputView.findViewById(R.id.ll_adjunct_show);
        remindUserLayout = (PickUserLayout) inputView.findViewById(R.id.ll_remind_user);
        emojiLayout = (RelativeLayout) inputView.findViewById(R.id.rl_emoji_layout);
        emojiPager = (ViewPager) inputView.findViewById(R.id.vp_emoji_pager);
        emojiDots = (LinearLayout) inputView.findViewById(R.id.ll_emoji_point);

        // Starting without focus keeps the soft keyboard from opening as soon as the board
        // appears.
        replyEditText.clearFocus();
        replyEditText.addTextChangedListener(textWatcher);
        wareTab.setOnClickListener(clickListener);
        videoTab.setOnClickListener(clickListener);
        productTab.setOnClickListener(clickListener);
        pictureTab.setOnClickListener(clickListener);
        huatiTab.setOnClickListener(clickListener);
        vbookTab.setOnClickListener(clickListener);
        replyEditText.setOnFocusChangeListener(focusListener);
        emojiButton.setOnClickListener(clickListener);
        adjunctButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        productSwitch.setOnClickListener(clickListener);
        praiseLoading.setOnClickListener(clickListener);
        // The praise container gets its own listener that takes this board, separate from the
        // shared toolbar listener used by the praise view inside it.
        praiseContainer.setOnClickListener(new TopicKeyBoardPerformClickListener(this));
        inputView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(inputView);
    }

    public Editable getText() {
        return replyEditText.getText();
    }

    public EditText getEtReply() {
        return replyEditText;
    }

    /**
     * Refreshes the icons and submit button, then rebuilds the animation groups. With animation
     * the groups are finished later by a BoardUpdateTask posted after 200 ms; without it only the
     * hide and slide-out groups are applied, so show and slide-in groups keep their current
     * visibility.
     */
    private void applyInputState(boolean bAnimation) {
        setEmojiButtonIcon(getReplyState());
        setAdjunctButtonIcon(getReplyState());
        updateSubmitButton();
        readyAnimationItems();
        if (bAnimation) {
            animating = true;
            postDelayed(new BoardUpdateTask(this), 200);
        } else {
            applyAnimationVisibility(true);
        }
    }

    /**
     * Rebuilds the animation groups for the current input state, reply state and reply type. For
     * example, in the huati state with reply state none, the button row is hidden with a left-out
     * slide, the submit button slides out to GONE and the praise container slides in.
     */
    public void readyAnimationItems() {
        clearAnimationGroups();

        // local means a huifu reply; active is true only for a pinglun reply on an active topic,
        // and it drives the attachment button's visibility.
        boolean local = getReplyType() == ReplyType.huifu;
        boolean active = !local && isTopicActive();

        AnimationItem showItem = new AnimationItem(AnimationItem.KIND_SHOW, 0, false);
        new AnimationItem(AnimationItem.KIND_SHOW, 0, true);
        AnimationItem hideItem = new AnimationItem(AnimationItem.KIND_HIDE, 0, false);
        AnimationItem hideItemGone = new AnimationItem(AnimationItem.KIND_HIDE, 0, true);

        // In huati, the praise container and the submit button swap places depending on whether
        // the reply panel is open; in pinglun, the praise container is always gone and the submit
        // button and button row are always visible.
        switch (getInputState()) {
            case huati:
                adjunctButton.setVisibility(active ? View.VISIBLE : View.GONE);
                // Opening or closing the panel selects mirror-image groups, so each transition
                // runs the opposite slides of the other.
                if (getReplyState() == ReplyState.none) {
                    AnimationItem leftOutItemLocal = new AnimationItem(AnimationItem.KIND_HIDE,
                            R.anim.btn_slide_left_out, true);
                    AnimationItem rightOutItemLocal = new AnimationItem(AnimationItem.KIND_SLIDE_OUT,
                            R.anim.btn_slide_right_out, true);
                    AnimationItem rightInItemLocal = new AnimationItem(AnimationItem.KIND_SLIDE_IN,
                            R.anim.btn_slide_right_in, false);
                    addAnimationViews(leftOutItemLocal, btnLayout);
                    addAnimationViews(rightOutItemLocal, submitButton);
                    addAnimationViews(rightInItemLocal, praiseContainer);
                    // hideItem has gone false, so the praise container is set VISIBLE in the start
                    // phase while its slide-in runs later in startAnimations.
                    addAnimationViews(hideItem, praiseContainer);
                } else {
                    AnimationItem slideInLeftItem = new AnimationItem(AnimationItem.KIND_SHOW,
                            R.anim.btn_slide_left_in, false);
                    AnimationItem rightOutItemWithGone = new AnimationItem(AnimationItem.KIND_SLIDE_OUT,
                            R.anim.btn_slide_right_out, true);
                    AnimationItem rightInItem = new AnimationItem(AnimationItem.KIND_SLIDE_IN,
                            R.anim.btn_slide_right_in, false);
                    addAnimationViews(slideInLeftItem, btnLayout);
                    addAnimationViews(rightOutItemWithGone, praiseContainer);
                    addAnimationViews(hideItemGone, praiseContainer);
                    addAnimationViews(rightInItem, submitButton);
                }
                break;
            case pinglun:
                praiseContainer.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                btnLayout.setVisibility(View.VISIBLE);
                if (getReplyState() == ReplyState.none) {
                    // Only a huifu reply on an active topic animates the button row here, and
                    // adjunctButton is set GONE first. With panel state none the row slides in
                    // from half way; in every other case the attachment button's visibility is set
                    // directly from active.
                    if (isTopicActive() && local) {
                        adjunctButton.setVisibility(View.GONE);
                        AnimationItem slideLeftInHalfItem = new AnimationItem(AnimationItem.KIND_SHOW,
                                R.anim.btn_slide_left_in_fromhalf, false);
                        addAnimationViews(slideLeftInHalfItem, btnLayout);
                        addAnimationViews(showItem, adjunctButton);
                        addAnimationViews(hideItem, adjunctButton);
                    } else {
                        adjunctButton.setVisibility(active ? View.VISIBLE : View.GONE);
                    }
                } else {
                    // The reverse case: adjunctButton is made visible first so it can be hidden
                    // again to GONE by hideItemGone while the row slides out from half way.
                    if (isTopicActive() && local) {
                        adjunctButton.setVisibility(View.VISIBLE);
                        AnimationItem slideLeftOutHalfItem = new AnimationItem(AnimationItem.KIND_HIDE,
                                R.anim.btn_slide_left_out_fromhalf, false);
                        addAnimationViews(slideLeftOutHalfItem, btnLayout);
                        addAnimationViews(showItem, adjunctButton);
                        addAnimationViews(hideItemGone, adjunctButton);
                    } else {
                        adjunctButton.setVisibility(active ? View.VISIBLE : View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends the views to the list for this exact item instance, creating the list the first time
     * the item is used; reusing one item instance for several calls puts all the views in one
     * group.
     */
    private void addAnimationViews(AnimationItem item, View... views) {
        if (animationGroups != null) {
            ArrayList<View> list = new ArrayList<View>();
            if (animationGroups.containsKey(item)) {
                list = animationGroups.get(item);
            } else {
                animationGroups.put(item, list);
            }
            if (list != null) {
                for (View v : views) {
                    list.add(v);
                }
            }
        }
    }

    private void clearAnimationGroups() {
        animationGroups.clear();
    }

    /**
     * Applies the visibility of one phase: with bStart true only KIND_HIDE and KIND_SLIDE_OUT
     * groups change, with false only KIND_SHOW and KIND_SLIDE_IN groups change. Each group's gone
     * flag, not its kind, chooses GONE or VISIBLE.
     */
    void applyAnimationVisibility(boolean bStart) {
        for (AnimationItem item : animationGroups.keySet()) {
            if (item.kind == AnimationItem.KIND_SHOW || item.kind == AnimationItem.KIND_SLIDE_IN) {
                if (bStart) {
                    continue;
                }
                for (View v : animationGroups.get(item)) {
                    v.setVisibility(item.gone ? View.GONE : View.VISIBLE);
                }
            } else if (item.kind == AnimationItem.KIND_HIDE || item.kind == AnimationItem.KIND_SLIDE_OUT) {
                if (!bStart) {
                    continue;
                }
                for (View v : animationGroups.get(item)) {
                    v.setVisibility(item.gone ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Second phase of an animated change: applies the show and slide-in visibilities, starts each
     * group's animation on its views, and posts a ResetFlagTask after the longest animation. For
     * example, groups lasting 300 ms and 200 ms post it after 300 ms; with no animations it is
     * posted with a delay of 0.
     */
    final void startAnimations() {
        applyAnimationVisibility(false);
        long maxDuration = 0;
        for (AnimationItem item : animationGroups.keySet()) {
            // One Animation object is loaded per group and shared by every view in that group;
            // animRes 0 means no animation.
            Animation anim = (item.animRes == 0) ? null : AnimationUtils.loadAnimation(context, item.animRes);
            if (anim != null) {
                maxDuration = Math.max(maxDuration, anim.getDuration());
            }
            for (View v : animationGroups.get(item)) {
                if (anim != null) {
                    // clearAnimation stops any animation still running from an earlier transition
                    // before the new one starts.
                    v.clearAnimation();
                    v.startAnimation(anim);
                }
            }
        }
        postDelayed(new ResetFlagTask(this), maxDuration);
    }

    /**
     * The requested visibility is honoured only when products is non-empty; with null or empty
     * products the switch is always GONE.
     */
    private void setProductSwitchVisible(int visibility) {
        if (products != null && products.size() != 0) {
            productSwitch.setVisibility(visibility);
        } else {
            productSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the topic used by isTopicActive, isLocalTopic and the hints, and copies its liked
     * flag into the praise view when like info is present.
     */
    public void setHuati(Topic huati) {
        this.topic = huati;
        if (this.topic != null && this.topic.like_info!=null) {
            praiseLoading.setIsPraise(this.topic.like_info.is_liked, false);
        }
    }

    /**
     * False when the topic or its user is null; when true the pinglun hint and submit text switch
     * to the topic owner's wording.
     */
    private boolean isLocalTopic() {
        return topic != null && topic.user != null ? topic.user.isLocalUser() : false;
    }

    private HuatiListAdapter huatiAdapter;
    private EmojiPagerAdapter emojiAdapter;
    private TopicVideoAdapter vbookAdapter;

    /**
     * Adds one dot view per emoji page, each sized and spaced from dimension resources, then marks
     * the first page's dot.
     */
    private void initEmojiPager() {

        emojiAdapter = new EmojiPagerAdapter(context);
        emojiAdapter.setEmojiClickListener(new EmojiInsertListener(this));

        emojiPager.setAdapter(emojiAdapter);
        emojiPager.setOnPageChangeListener(new PageChangeListener(this));

        for (int i = 0; i < emojiAdapter.getCount(); ++i) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.px_20),
                    getResources().getDimensionPixelOffset(R.dimen.px_20));
            lp.gravity = Gravity.CENTER_VERTICAL;
            int margin = getResources().getDimensionPixelOffset(R.dimen.px_5);
            lp.bottomMargin = lp.topMargin = lp.rightMargin = lp.leftMargin = margin;
            dot.setImageResource(R.drawable.guide_dotted_bg);
            dot.setLayoutParams(lp);
            emojiDots.addView(dot);
        }
        selectDot(0);
    }

    /**
     * The selected dot is disabled and every other dot enabled, so the drawable can style the
     * current page by its enabled state. Out-of-range positions change nothing; for example
     * position 3 with 3 dots is ignored.
     */
    void selectDot(int position) {
        int cnt = emojiDots.getChildCount();
        if (position >= 0 && position < cnt) {
            for (int i = 0; i < cnt; ++i) {
                emojiDots.getChildAt(i).setEnabled(i != position);
            }
        }
    }

    /**
     * Skips the call when already in ready, so no redundant dispatch reopens the soft keyboard or
     * reapplies the layout.
     */
    final void setReadyState() {
        if (getReplyState() != ReplyState.ready)
            setReplyState(ReplyState.ready);
    }

    /**
     * These listeners are field initializers, so they are built before the constructor body calls
     * initViews, which attaches them.
     */
    private OnClickListener clickListener = new ToolbarClickListener(this);

    private OnFocusChangeListener focusListener = new ReplyFocusListener(this);

    private TextWatcher textWatcher = new ReplyTextWatcher(this);


    /**
     * Images picked for the reply; the getters return this live list, so clearAdjunctData clears
     * the very list callers received.
     */
    List<ImageTask> imgList = new ArrayList<ImageTask>();

    Topic topic;

    private void setEmojiButtonIcon(ReplyState rs) {
        if (rs == ReplyState.face) {
            emojiButton.setBackgroundResource(R.drawable.reply_keyboard_bg);
        } else {
            emojiButton.setBackgroundResource(R.drawable.face_bg);
        }
    }

    private void setAdjunctButtonIcon(ReplyState rs) {
        adjunctButton.setBackgroundResource(R.drawable.reply_add_bg);
    }

    /**
     * pinglun uses different hints and submit labels for the topic's own author than for others;
     * huifu puts the given user name after a fixed prefix in the hint.
     */
    private void applyReplyHint(ReplyType rp, String uname) {
        switch (rp) {
            case pinglun:
                if (isLocalTopic()) {
                    replyEditText.setHint("继续补充话题内容");
                    submitButton.setText("发布");
                } else {
                    replyEditText.setHint("评论一下楼主吧~");
                    submitButton.setText(R.string.huati_pinglun);

                }
                break;
            case huifu:
                replyEditText.setHint("回复" + uname);
                submitButton.setText(R.string.huati_pinglun_huifu);
                break;
            default:
                break;
        }
    }

    /**
     * Enables submit and uses the highlight color only while hasText is true, otherwise disables
     * it with a muted color.
     */
    final void updateSubmitButton() {
        boolean hasContent = hasContent();
        if (hasContent) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(R.color.color_f15b82));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(R.color.black_45));
        }
    }

    /**
     * face and fujian each hide the soft keyboard and schedule their panel update 200 ms later;
     * none and ready fall through with no effect here.
     */
    private void applyStateEffects(ReplyState rs) {
        switch (rs) {
            case face:
                postDelayed(new ShowInputViewsTask(this), 200);
                hideSoftInput();
                break;
            case fujian:
                postDelayed(new UpdateFujianViewsTask(this), 200);
                hideSoftInput();
                break;
        }
    }

    /**
     * Hides every panel below the input row: attachment type and choice, shown attachment and
     * emoji pages.
     */
    private void hideAdjunctViews() {
        adjunctTypeLayout.setVisibility(View.GONE);
        adjunctChooseLayout.setVisibility(View.GONE);
        adjunctShowLayout.setVisibility(View.GONE);
        emojiLayout.setVisibility(View.GONE);
    }

    /**
     * Removes the shown attachment views and every stored attachment, and with applyState true
     * re-runs the current state's effects so the panels are scheduled again.
     */
    public void resetAppend(boolean applyState) {
        adjunctShowLayout.removeAllViews();
        clearAdjunctData();
        hasAttachment = false;
        if (applyState) {
            applyStateEffects(getReplyState());
        }
    }

    public List<ImageTask> getImgList() {
        return imgList;
    }

    public List<String> getHuatiList() {
        return huatiSlugs;
    }

    public List<String> getVbookList() {
        return vbookSlugs;
    }

    public List<String> getProductList() {
        return productSlugs;
    }

    public List<String> getUserList() {
        return userSlugs;
    }

    public VideoListItem getVideoListItem() {
        return this.videoItem;
    }

    public String getSellerWareSlug() {
        // Returns null rather than an empty string when no ware is chosen or its slug is empty.
        return (this.wareItem != null && !TextUtils.isEmpty(this.wareItem.slug)) ? this.wareItem.slug : null;
    }

    private List<String> productSlugs = new ArrayList<String>();
    private List<String> userSlugs = new ArrayList<String>();
    private List<String> huatiSlugs = new ArrayList<String>();
    private List<String> vbookSlugs = new ArrayList<String>();
    private VideoListItem videoItem;
    private WareItem wareItem;

    /**
     * Built in initialize from the Activity context.
     */
    UserNavigator menuHelper;

    /**
     * Lists are cleared in place rather than replaced, so lists already handed out through the
     * getters become empty too.
     */
    private void clearAdjunctData() {
        if (imgList != null)
            imgList.clear();
        if (userSlugs != null)
            userSlugs.clear();
        if (vbookSlugs != null)
            vbookSlugs.clear();
        if (huatiSlugs != null)
            huatiSlugs.clear();
        if (productSlugs != null)
            productSlugs.clear();
        if (videoItem != null)
            videoItem = null;
        if (wareItem != null)
            wareItem = null;
    }

    /**
     * Requests focus only when it is missing, and hides the attachment and emoji panels so they
     * don't sit under the keyboard.
     */
    public void showSoftInput() {
        if (!replyEditText.hasFocus())
            replyEditText.requestFocus();
        ToastUtil.showSoftInput(context);
        hideAdjunctViews();
    }

    /**
     * Focus is kept in ready and face, so the text box stays the target for typing and emoji
     * insertion; in other states it is cleared.
     */
    public void hideSoftInput() {
        if (getReplyState() != ReplyState.ready && getReplyState() != ReplyState.face)
            replyEditText.clearFocus();
        ToastUtil.hideSoftInput((Activity) context);
    }

    /**
     * lastReplyState must be recorded before the new value is stored, because isStateChanged and
     * dispatchReplyState compare the two. Dispatch runs even when the state is unchanged, so
     * per-state effects such as showing the keyboard are applied again.
     */
    public void setReplyState(ReplyState replyState) {
        lastReplyState = this.replyState;
        this.replyState = replyState;
        if (isStateChanged() && resetCallback != null) {
            resetCallback.onChangeState(replyState);
        }
        dispatchReplyState();
    }

    public ReplyState getReplyState() {
        return replyState;
    }

    public ReplyState getLastReplyState() {
        return lastReplyState;
    }

    private boolean isStateChanged() {
        return lastReplyState != replyState;
    }

    /**
     * The listener is told of a type change before the field is updated, and the hint and submit
     * label are applied on every call.
     */
    public void setReplyType(ReplyType replyType, String uname) {
        if (this.replyType != replyType && resetCallback != null) {
            resetCallback.onChangeType(replyType);
        }
        this.replyType = replyType;
        applyReplyType(uname);
    }

    public ReplyType getReplyType() {
        return replyType;
    }

    /**
     * The layout is rebuilt only on a real change, with animation when entering or leaving none;
     * for example none to ready animates, ready to face does not. Entering none also resets the
     * type to pinglun, which can raise onChangeType.
     */
    private void dispatchReplyState() {
        ReplyState state = getReplyState();
        if (isStateChanged())
            applyInputState(getReplyState() == ReplyState.none || getLastReplyState() == ReplyState.none);
        switch (state) {
            case none:
                setReplyType(ReplyType.pinglun, "");
                hideSoftInput();
                hideAdjunctViews();
                break;
            case ready:
                showSoftInput();
                break;
            case face:
                applyStateEffects(ReplyState.face);
                break;
            case fujian:
                applyStateEffects(ReplyState.fujian);
                break;
        }
    }

    /**
     * Every reply type goes to applyReplyHint, which does the per-type work.
     */
    private void applyReplyType(String uname) {
        ReplyType type = getReplyType();
        switch (type) {
            case huifu:
            case pinglun:
            default:
                applyReplyHint(type, uname);
                break;
        }
    }

    ReplyListener replyListener;
    PraiseListener praiseListener;

    public interface ReplyListener {
        public void doPublish();

        public void doReply();
    }

    public interface PraiseListener {
        public void doPraise();
    }

    /**
     * The upload path calls OnRotateFailed when rotating an image produces no file.
     */
    public interface ImageUploadCallback {
        public void OnOK();

        public void OnFailed();

        public void OnRotateFailed();
    }

    // use this interface as a callback to outside observers related
    public interface ReplyChangeListener {
        /**
         * Called from setReplyState only when the new state differs from the previous one.
         */
        public void onChangeState(ReplyState replyState);

        public void onChangeType(ReplyType replyType);
    }

    private ImageUploader imageUploader;

    /**
     * Uploads are watermarked; the picture loader is created here because initAdapters passes it
     * to the topic list adapter.
     */
    private void initUploaders() {
        imageUploader = new ImageUploader(context);
        imageUploader.setIsNeedWaterMark(true);
        imageUploader.setMaxH(0);
        bitmapLoader = new BitmapManager(context);

    }

    /**
     * Runs after initUploaders because the topic list adapter takes bitmapLoader.
     */
    private void initAdapters() {
        vbookAdapter = new TopicVideoAdapter((Activity)context);
        huatiAdapter = new HuatiListAdapter((Activity) context, null, bitmapLoader,
                new TopicKeyBoardUserClickListener(this),
                HuatiListAdapter.ListFilter.not_img);
    }

    /**
     * Uploads only tasks whose state is 1 or 3; a task that uploadTask marks 3 after a failed
     * rotation is therefore retried by the next call.
     */
    public void startImgUpload(final ImageUploadCallback callback) {
        for (int i = 0; i < imgList.size(); i++) {
            ImageTask it = imgList.get(i);
            if (it != null && (it.state == 3 || it.state == 1)) {
                uploadTask(it, callback);
            }
        }
    }

    /**
     * Marks the task state 2 first, then uploads only when it has no url yet; a task that already
     * has a url keeps state 2 and nothing is sent. A rotation of 450 degrees gives 450 % 360 = 90
     * and the file is rotated, while 360 gives 0 and the original path is used.
     */
    void uploadTask(final ImageTask it, ImageUploadCallback callback) {
        if (it == null) {
            return;
        }
        it.state = 2;

        if (TextUtils.isEmpty(it.url)) {
            String uploadPath = it.path;
            if (it.rotateDegree % 360 != 0) {
                uploadPath = ImageUtils.rotateImage(it.path, it.rotateDegree);
                try {
                    ExifInterface exif = new ExifInterface(uploadPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An empty rotated path aborts this task: a toast is shown, the state goes to 3
                // and the callback's OnRotateFailed is called.
                if (TextUtils.isEmpty(uploadPath)) {
                    ToastUtil.displayToast((Activity) context, "旋转失败");
                    it.state = 3;
                    callback.OnRotateFailed();
                    return;
                }
            }
            try {
                ExifInterface exif = new ExifInterface(uploadPath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The result listener gets the task, the callback and the path actually sent, which
            // may be the rotated copy.
            imageUploader.uploadImage(uploadPath, new TopicImageUploadResultListener(this, it, callback, uploadPath));
        }
    }

    /**
     * True only when every non-null task has state 5 and a non-empty url; an empty list counts as
     * finished.
     */
    public boolean isUploadImgFinished() {
        // check img if finish
        for (int i = 0; i < imgList.size(); i++) {
            ImageTask it = imgList.get(i);
            if (it != null && (it.state != 5 || TextUtils.isEmpty(it.url)))
                return false;
        }
        return true;
    }

    /**
     * A cancelled result returns before anything else. The remind-user layout parses every other
     * result whatever its request code, and userSlugs is replaced by the list it returns.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        // The picked image path arrives as the "img url" extra and is added as a single local
        // image.
        if (requestCode == 100010 && resultCode == Activity.RESULT_OK && data != null) {
            String fname = data.getStringExtra("img url");
            if (!TextUtils.isEmpty(fname)) {
                List<String> list = new ArrayList<String>();
                list.add(fname);
                if (list != null && list.size() > 0) {
                    for (String path : list) {
                        addLocalImage(path);
                    }
                }
            }
        }
        if (requestCode == 1012 || requestCode == 1013) {
            // The product picker parses the result itself; a null result means no product is
            // added.
            SearchResultProduct glp = getGetProductDialog().parseActivityResult(requestCode, resultCode, data);
            if (glp != null) {
                addProductView(glp);
            }
        }


        remindUserLayout.parseActivityResult(requestCode, resultCode, data);
        userSlugs = remindUserLayout.getChoosedUserSlugList();
        if (requestCode == 1011) {
            // Keeps at most one book slug: the list is cleared first and the new slug added only
            // when present.
            VBookListItem vbook = (VBookListItem)data.getSerializableExtra("vbook");
            vbookSlugs.clear();
            if (vbook != null && !TextUtils.isEmpty(vbook.slug)) {
                vbookSlugs.add(vbook.slug);
            }
            addVbookView(vbook);
        }

        if (requestCode == 1014) {
            videoItem = (VideoListItem)data.getSerializableExtra("video");
            addVideoView(videoItem);
        }

        if (requestCode == 1019) {
            wareItem = (WareItem)data.getSerializableExtra("ware");
            addWareView(wareItem);
        }
    }


    /**
     * Shows a confirm dialog with delete and cancel labels; the chosen button is handled by
     * TopicKeyBoardAppendPopupCallback.
     */
    void showDeleteDialog(String title) {

        UnifyDialogData uDialogData = new UnifyDialogData();
        uDialogData.isHighLight = false;
        uDialogData.okString = getResources().getString(R.string.shanchu);
        uDialogData.cancelString = getResources().getString(R.string.common_cancel);
        uDialogData.title = title;


        UnifyPopupDialog unifyPopupDialog = new UnifyPopupDialog(context, uDialogData, R.style.UnifyDialog);
        unifyPopupDialog.setCallBack(new TopicKeyBoardAppendPopupCallback(this));
        unifyPopupDialog.show();
    }

    /**
     * The attachment flag is set before the path check, so an empty path still marks an
     * attachment. The image is loaded through bitmapLoader and the result goes to
     * ImageLoadCallback.
     */
    void addLocalImage(String path) {
        hasAttachment = true;
        if(path==null || path.trim().equals(""))
            return;
        ImageUtils.checkImageOrientation(path);
        bitmapLoader.loadBitmap(path, new ImageLoadCallback(this), null, true);
    }

    /**
     * Adds 90 degrees to the first task in imgList and refreshes the preview; for example 270
     * becomes 360, which uploadTask treats as no rotation. Any exception, such as an empty list,
     * is logged and not thrown.
     */
    void rotateLastImage() {
        try {
            ImageTask it = imgList.get(0);
            it.rotateDegree = it.rotateDegree + 90;
            refreshRotation();
        } catch (Throwable t) {
            LogUtil.e("MeilaTopicKeyBoard", t);
        }
    }

    /**
     * Finds the preview by id inside the shown-attachment area and applies the first task's
     * rotation; a missing view or wrong type is caught and logged.
     */
    void refreshRotation() {
        try {
            RotateImageAutosizeView iv_preview = (RotateImageAutosizeView) adjunctShowLayout.findViewById(R.id.choosed_iv);
            ImageTask it = imgList.get(0);
            iv_preview.setRotate(it.rotateDegree);
        } catch (Throwable t) {
            LogUtil.e("MeilaTopicKeyBoard", t);
        }
    }

    /**
     * Replaces the shown attachment with a product row whose click opens the delete flow, then
     * records the product slug.
     */
    void addProductView(SearchResultProduct slp) {
        hasAttachment = true;
        adjunctChooseLayout.setVisibility(View.GONE);
        adjunctShowLayout.setVisibility(View.VISIBLE);
        adjunctShowLayout.removeAllViews();
        HuatiProductAdapter adapter = new HuatiProductAdapter((Activity) context,true);
        adapter.setNeedArrowHeader(false);
        adapter.setIsNeedFooter(false);
        View view = adapter.getItemView((Activity) context, 0, null, null, slp.toProduct(), true);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adjunctShowLayout.addView(view, layoutParams);
        view.setOnClickListener(new TopicAttachmentDeleteClickListener(this));

        // The margin and border styling casts the area's params to RelativeLayout params; if the
        // cast or a resource lookup throws, it is logged and the attachment stays shown unstyled.
        try {
            ViewGroup vg = adjunctShowLayout;
            RelativeLayout.LayoutParams lp;
            if (vg.getLayoutParams() != null)
                lp = (RelativeLayout.LayoutParams) vg.getLayoutParams();
            else
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.px_70_w750);
            vg.setLayoutParams(lp);
            int border_padding = getContext().getResources().getDimensionPixelSize(R.dimen.px_4_w750);
            vg.setPadding(border_padding, border_padding, border_padding, border_padding);
            vg.setBackgroundColor(getResources().getColor(R.color.black_4));
        } catch (Exception e) {
            LogUtil.e("ignore", e);
        }


        // Appended after the view is built, so the slug is recorded even when the styling block
        // fails.
        productSlugs.add(slp.getSlug());
    }

    /**
     * Replaces the shown attachment with a book row built by the book adapter; the slug was
     * already stored by onActivityResult.
     */
    void addVbookView(VBookListItem vbook) {
        hasAttachment = true;
        adjunctChooseLayout.setVisibility(View.GONE);
        adjunctShowLayout.setVisibility(View.VISIBLE);
        adjunctShowLayout.removeAllViews();
        View view = vbookAdapter.getVbookView(null, vbook, false);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adjunctShowLayout.addView(view, layoutParams);
        view.setOnClickListener(new TopicAttachmentDeleteClickListener(this));
    }

    /**
     * Casts the context to BaseActivityGroup to build the video adapter, and clears the padding
     * where product and topic rows get a border.
     */
    void addVideoView(VideoListItem video) {
        hasAttachment = true;
        adjunctChooseLayout.setVisibility(View.GONE);
        adjunctShowLayout.setVisibility(View.VISIBLE);
        adjunctShowLayout.removeAllViews();
        View view = new TopicDetailAdapter((BaseActivityGroup) context, null, null, false).showRelativeVideo(null, video, true);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adjunctShowLayout.addView(view, layoutParams);

        try {
            ViewGroup vg = adjunctShowLayout;
            RelativeLayout.LayoutParams lp;
            if (vg.getLayoutParams() != null)
                lp = (RelativeLayout.LayoutParams) vg.getLayoutParams();
            else
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.px_70_w750);
            vg.setLayoutParams(lp);
            vg.setPadding(0, 0, 0, 0);
            vg.setBackgroundColor(getResources().getColor(R.color.black_4));
        } catch (Exception e) {
            LogUtil.e("ignore", e);
        }

        view.setOnClickListener(new TopicAttachmentDeleteClickListener(this));
    }

    /**
     * Unlike the other add methods, this one sets padding before clearing old views and skips the
     * margin and background styling.
     */
    void addWareView(WareItem ware) {
        hasAttachment = true;
        adjunctChooseLayout.setVisibility(View.GONE);
        adjunctShowLayout.setVisibility(View.VISIBLE);
        int paddingLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.px_4_w750);
        int paddingTop = context.getResources().getDimensionPixelOffset(R.dimen.px_20_w750);
        int paddingBottom = paddingLeftRight;
        adjunctShowLayout.setPadding(paddingLeftRight, paddingLeftRight, paddingTop, paddingBottom);
        adjunctShowLayout.removeAllViews();
        WareListAdapter adapter = new WareListAdapter((Activity)context);
        adapter.setShoppingCarDisable(true);
        View view = adapter.getItemView((Activity)context, 0, null, null, ware, null, true, false);
        view.setPadding(0, 0, 0, 0);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adjunctShowLayout.addView(view, layoutParams);
        view.setOnClickListener(new TopicAttachmentDeleteClickListener(this));
    }

    /**
     * The slug is appended before the view is built; the shown area holds only the latest topic
     * because removeAllViews runs each time.
     */
    public void addHuati(Topic topic) {
        hasAttachment = true;
        huatiSlugs.add(topic.slug);
        adjunctChooseLayout.setVisibility(View.GONE);
        adjunctShowLayout.setVisibility(View.VISIBLE);

        adjunctShowLayout.removeAllViews();
        View viewItem = huatiAdapter.getHuatiItemViewInsert(0, null, null, topic,
               true,true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adjunctShowLayout.addView(viewItem, layoutParams);
        try {
            ViewGroup vg = adjunctShowLayout;
            RelativeLayout.LayoutParams lp;
            if (vg.getLayoutParams() != null)
                lp = (RelativeLayout.LayoutParams) vg.getLayoutParams();
            else
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.px_70_w750);
            vg.setLayoutParams(lp);
            int border_padding = getContext().getResources().getDimensionPixelSize(R.dimen.px_4_w750);
            vg.setPadding(border_padding, border_padding, border_padding, border_padding);
            vg.setBackgroundColor(getResources().getColor(R.color.black_4));
        } catch (Exception e) {
            LogUtil.e("ignore", e);
        }
        viewItem.setOnClickListener(new TopicAttachmentDeleteClickListener(this));
    }

    /**
     * Set before setText so the flag is already true when the EditText's TextWatcher callbacks run
     * during that call; this class never clears it.
     */
    boolean textReplaced = false;
    public void replyEtSetText(CharSequence cs) {
        textReplaced = true;
        replyEditText.setText(cs);
    }

    //products tag used by this huati reply
    public List<Product> products;

    /**
     * With null or empty products the switch is hidden. Otherwise a fresh adapter is installed in
     * the popup and the label shows the count, but visibility is left as it was.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
        if (products == null || products.size() == 0) {
            setProductSwitchVisible(View.GONE);
        } else {
            HuatiProductAdapter adapter = new HuatiProductAdapter((Activity)context,false);
            adapter.setNeedArrowHeader(false);
            adapter.setDataList(products);
            adapter.setCallback(new ProductJumpListener(this));
            getProductsPopWindow().setAdapter(adapter);
            productSwitch.setText(getResources().getString(R.string.nums_used_products,
                    products.size()));
        }
    }

    /**
     * Hides the product switch at first because products is still null; the popup and product
     * picker are each created once.
     */
    private void initPopWindows() {
        setProductSwitchVisible(View.GONE);

        if (productsPopWindow == null && context != null) {
            productsPopWindow = new ProductsUsedPopWindow(context);
            productsPopWindow.setOnDismissListener(new PopupDismissListener(this));
        }

        if (context != null && productPicker == null) {
            productPicker = new ProductPicker((Activity) context);
            productPicker.setCaptureFor(10);
        }
    }

    final ProductPicker getGetProductDialog() {
        return productPicker;
    }

    private ProductsUsedPopWindow getProductsPopWindow() {
        return productsPopWindow;
    }

    /**
     * Sizes the popup to fill from below the status bar to the board's top. For example, a board
     * at screen y 1500 with a 60 px status bar gives height 1440, shown at y 60.
     */
    public void showProductPopWindow(boolean show) {
        ProductsUsedPopWindow productsPopWindow = getProductsPopWindow();
        // The flag and switch styling change before the show or dismiss, so they update even when
        // the popup is already in the requested state.
        setPopWindowState(show);
        if (show) {
            if (productsPopWindow != null && !productsPopWindow.isShowing()) {
                int[] arr = new int[2];
                getLocationOnScreen(arr);
                int height = arr[1] - ToastUtil.getStatusBarHeight(context);
                productsPopWindow.setHeight(height);
                productsPopWindow.showAtLocation(MeilaTopicKeyBoard.this, Gravity.NO_GRAVITY,
                        0, arr[1] - height);
            }
        } else {
            if (productsPopWindow != null && productsPopWindow.isShowing()) {
                productsPopWindow.dismiss();
            }
        }
    }

    /**
     * Keeps popWindowShowing and the switch's color and arrow in step with the requested state.
     */
    void setPopWindowState(boolean show) {
        popWindowShowing = show;
        if (show) {
            productSwitch.setTextColor(getResources().getColor(R.color.f94972));
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            productSwitch.setTextColor(getResources().getColor(R.color.black_90));
            arrowIcon.setVisibility(View.GONE);
        }
    }

    public boolean isPopWindowShow() {
        return popWindowShowing;
    }

    /**
     * Back first closes the reply panel, then the product popup; it returns true only when neither
     * was open, so the caller should handle back itself.
     */
    public boolean onBackPressed() {
        boolean ret = false;
        if (getReplyState() != ReplyState.none) {
            setReplyState(ReplyState.none);
        } else if (isPopWindowShow()) {
            showProductPopWindow(false);
        } else {
            ret = true;
        }
        return ret;
    }

}
