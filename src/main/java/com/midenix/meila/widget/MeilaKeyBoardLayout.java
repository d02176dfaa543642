/*
 * Builds a reply bar from one inflated layout: a text box, a praise button, a used-products popup
 * switch, an attachment chooser with previews, and a paged emoji grid. The ReplyState and
 * ReplyType fields hold the mode; hideFujian, focusReplyInput, resetReplyLayout, onBackPressed,
 * setReplyState and the soft-input callbacks change it and set visibility to match. Picks come
 * back through onActivityResult, which fills slug lists, image tasks and video or ware items and
 * draws one preview. Most attachment and popup work needs setBaseActivityGroup called first,
 * because the picker, uploader, loader, adapters and popup are built from that activity.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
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
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HuatiProductAdapter;
import com.midenix.meila.adapter.TopicDetailAdapter;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.adapter.TopicVideoAdapter;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.home.vtalk.topicheader.WareViewBuilder;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.emoji.EmojiCodeManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ProductPicker;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.dialog.ProductsUsedPopWindow;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;
import com.midenix.meila.widget.related.PickUserLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses deprecation warnings for calls such as Resources.getColor and
 * ViewPager.setOnPageChangeListener. The context given to any constructor must be an Activity,
 * because init casts it.
 */
@SuppressWarnings("deprecation")
public class MeilaKeyBoardLayout extends LinearLayout {
	/** 评论 or 回复 类型 **/
	public static enum ReplyType {
		/**
		 * Default type; resetReplyLayout sets it back to this value after every reset.
		 */
		pinglun, // 评论
		huifu // 回复
	}

	/**
	 * onBackPressed, softInputHasHide and softInputHasShow read these states to decide what to
	 * close next; setReplyState also opens the products popup for product_open and closes it for
	 * every other value.
	 */
	public static enum ReplyState {
        /**footer product switch*/
        product_open,
		ready, // 只有 一个输入框
		pinglun_input, // 评论 输入
		pinglun_choose, // 评论 选择
        /**弹出表情后，回调回来的状态*/
        face,
        /**已隐藏键盘，然后点了编辑框，然后再隐藏键盘二次处理回调状态*/
        pinglun_hide_fujian_keep_value,
		/**
		 * hideFujian maps huifu_face back to this state, and both praise toggles hide the
		 * add-attachment button while either huifu state is set.
		 */
		huifu, // 回复
		huifu_face,
	}

	/**
	 * Created in init before resetReplyLayout runs, because that reset already posts a delayed
	 * praise-button runnable to it.
	 */
	Handler handler;
	Context context;
	private View rootView;
	/**
	 * setProductSwitchVisible reads this list: when it is null or empty, the switch text is forced
	 * to GONE whatever visibility is asked for.
	 */
	public List<Product> products; // 话题的商品
	/**
	 * Built lazily by getPopWindow, and only when baseActivity is non-null, so it stays null
	 * before setBaseActivityGroup.
	 */
	private ProductsUsedPopWindow productPopWindow;
	
	private LinearLayout inputButtonLayout; //编辑框
	EditText replyEditText; // 编辑框
	LoadingPraiseView praiseButton; // 赞按钮
	private View praiseContainer; // 赞按钮所在所有 VIew
	
	
	TextView productSwitchText; // 商品 switch
	private ImageView productSwitchArrow;
    
    Button btnAddAdjunct;
	Button btnAddEmoji;
	private Button btnReplySubmit; // 添加 附件/发送
	
	/* viewgroup */
	private LinearLayout adjunctChooseLayout; // 选择附件类型
	RelativeLayout adjunctTypeLayout; // 选择附件
	private TextView adjunctHuatiText;
	private TextView adjunctPictureText;
	private TextView adjunctProductText;
	private TextView adjunctVbookText;
    private TextView adjunctVideoText;
    private TextView adjunctWareText;
	
	private LinearLayout adjunctShowLayout;// 显示所选中附件
    private PickUserLayout remindUserLayout;// 显示@页面
	
	private RelativeLayout emojiLayout; // 表情页面包裹层
	private ViewPager emojiPager; // 表情ViewPager
	private LinearLayout emojiPointLayout; // 表情页面指示器ViewGroup
	
	/**
	 * True after showFujian or resetFujian and false after hideFujian; only isAdjunctShow reads it
	 * here.
	 */
	private boolean adjunctShown = false;//state only, 附件展示
	/**
	 * Last value applied by updateProductSwitch; replyState is rewritten only when a requested
	 * value differs from this one.
	 */
	private boolean productSwitchShown;//state only, product switch的显示
	/**
	 * initViews reads it while it is still false, and both praise toggles read it again when the
	 * reply buttons come back.
	 */
	private boolean alwaysHideAddAdjunct;// 始终隐藏添加附件按钮

	UserNavigator menuHelper;
    
	ReplyState replyState; //state only, 回复状态
	ReplyType replyType = ReplyType.pinglun; //state only, 回复类型
	
	ProductPicker productPicker;
	
	/**
	 * setReplyText sets this just before setText, because EditText calls its TextWatchers during
	 * setText; this class only ever sets it to true.
	 */
	boolean ignoreTextChange = false;

    /**
     * In showFujian this picks between the chooser row and the preview. onActivityResult sets it
     * after each successful pick, and onBackPressed treats it as unsaved content.
     */
    boolean adjunctHasRelative = false;//附件是否选择了相关话题或商品
	
    private boolean showHideLouzhuPingSelf = false; //只看楼主屏蔽评论

	ReplyListener replyListener;
	PraiseListener praiseListener;
	
	private boolean canSwitchPraiseView = true;
	
	 String huatiSlug;
	 BaseActivityGroup baseActivity;
	
	/**
	 * Image attachments. Rotation and preview refresh act only on index 0, while finishImgUpload
	 * and isUploadImgFinished walk the whole list.
	 */
	List<ImageTask> imgTasks = new ArrayList<ImageTask>();
	/** Size of the last image added. */
	int imageWidth;
	int imageHeight;
	/**
	 * showProductAdjunct appends to this list on each pick while its preview is replaced; within
	 * this class only clearAdjunctData empties it.
	 */
	List<String> productSlugs = new ArrayList<String>();
	/**
	 * Replaced on every non-cancelled activity result by the pick-user layout's current list.
	 */
	List<String> userSlugs = new ArrayList<String>();
	/**
	 * addHuati appends to it; within this class only clearAdjunctData empties it.
	 */
	List<String> huatiSlugs = new ArrayList<String>();
	private HuatiListAdapter huatiAdapter;
	/**
	 * Cleared before each VBook result is added, so it holds at most one slug.
	 */
	List<String> vbookSlugs = new ArrayList<String>();
	private TopicVideoAdapter vbookAdapter;
	public BitmapManager imageLoader;
	/**
	 * Set straight from the result extra, so it may be null; clearAdjunctData drops it.
	 */
	VideoListItem videoListItem;
	WareItem wareItem;
	//发布的图片数量
	int unusedCount;// 剩余数量
	int unusedIndex;// 缩略图列表，尾部添加图片的位置
	ImageUploader imageUploader;
	View huatiItemView; //转发话题时显示的view

    /**
     * All three constructors end in init, so every instance gets the inflated layout, the emoji
     * pager and the reset state.
     */
    public MeilaKeyBoardLayout(Context context) {
        super(context);
        init(context);
    }

    public MeilaKeyBoardLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public MeilaKeyBoardLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    public void setHuatiSlug(String slug){
    	this.huatiSlug = slug;
    }
    
    /**
     * Order matters here. initViews must run before the emoji setup and the resets, because they
     * touch the inflated views, and handler must exist before resetReplyLayout posts to it. At
     * this point baseActivity is still null, so the popup and soft-input steps inside those resets
     * do nothing.
     */
    private void init(Context context) {
    	this.context = context;
    	// Casts context to Activity, so inflating this view from a non-Activity context throws
    	// ClassCastException.
    	menuHelper = new UserNavigator((Activity)context);
		this.handler = new Handler();
    	
    	initViews();
    	getAllEmojiCode();
    	setupEmojiPager();
        
        replyState = ReplyState.ready;
        setProductSwitchVisible(View.GONE);
        resetReplyLayout(false);
        
        resetProductSwitchStatus(false);
    }
    
	/**
	 * With a non-empty list, getPopWindow must already return a popup, which needs
	 * setBaseActivityGroup called earlier. The switch label takes the list size, so three products
	 * fill nums_used_products with 3; the switch itself stays hidden here.
	 */
	public void setProducts(List<Product> products) {
		this.products = products;
		if(products == null || products.size() == 0){
			setProductSwitchVisible(View.GONE);
		}
		else{
			// 1. 设置 popWindow
			productPopWindow = getPopWindow();
			HuatiProductAdapter adapter = new HuatiProductAdapter((Activity)context, false);
			adapter.setNeedArrowHeader(false);
			adapter.setDataList(products);
			adapter.setCallback(new ProductReportListener(this));
			productPopWindow.setAdapter(adapter);
			
			// 2. 设置 商品 switch
			productSwitchText.setText(getResources().getString(R.string.nums_used_products, products.size()));
			setProductSwitchVisible(View.GONE);
		}
	}
	
	/**
	 * Creates the popup once, and only when baseActivity is set; otherwise it returns the current
	 * field, which can be null.
	 */
	private ProductsUsedPopWindow getPopWindow(){
		if (productPopWindow == null) {
			if (baseActivity != null) {
				productPopWindow = new ProductsUsedPopWindow(baseActivity);
				productPopWindow.setOnDismissListener(new KeyBoardDismissListener(this));
			}
		}
		return productPopWindow;
	}
	
    public void setCanSwitchPraiseView(boolean canSwitchPraiseView) {
		this.canSwitchPraiseView = canSwitchPraiseView;
	}

	public void clearFucs(){
		replyEditText.clearFocus();
	}
	
	public void setReplyType(ReplyType replyType) {
		this.replyType = replyType;
	}
	
	public void setShowHideLouzhuPingSelfState(boolean state){
		this.showHideLouzhuPingSelf = state;
	}

    /**
     * 初始化布局控件
     */
    private void initViews() {
    	rootView = LayoutInflater.from(context).inflate(R.layout.key_board_layout, null);
    	
    	replyEditText = (EditText) rootView.findViewById(R.id.et_input_reply);
    	praiseButton = (LoadingPraiseView) rootView.findViewById(R.id.iv_like_loading);
    	praiseContainer = rootView.findViewById(R.id.view_praise_container);
    	
    	inputButtonLayout = (LinearLayout) rootView.findViewById(R.id.ll_intput_btn);
    	productSwitchText = (TextView) rootView.findViewById(R.id.tv_product_switch);
    	productSwitchArrow = (ImageView) rootView.findViewById(R.id.iv_arrow_bottom);
		
    	btnAddAdjunct = (Button) rootView.findViewById(R.id.btn_add_adjunct);
		btnAddEmoji = (Button) rootView.findViewById(R.id.btn_add_emoji);
		btnReplySubmit = (Button) rootView.findViewById(R.id.btn_reply_submit);
		
		adjunctChooseLayout = (LinearLayout) rootView.findViewById(R.id.rl_adjunct_choose);
		adjunctTypeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_adjunct_type);
		adjunctHuatiText = (TextView) rootView.findViewById(R.id.tv_adjunct_huati);
		adjunctPictureText = (TextView) rootView.findViewById(R.id.tv_adjunct_picture);
		adjunctProductText = (TextView) rootView.findViewById(R.id.tv_adjunct_product);
		adjunctVbookText = (TextView) rootView.findViewById(R.id.tv_adjunct_vbook);
        adjunctVideoText = (TextView) rootView.findViewById(R.id.tv_adjunct_video);
        adjunctWareText = (TextView) rootView.findViewById(R.id.tv_adjunct_ware);
		adjunctShowLayout = (LinearLayout) rootView.findViewById(R.id.ll_adjunct_show);
        remindUserLayout = (PickUserLayout) rootView.findViewById(R.id.ll_remind_user);
		
		emojiLayout = (RelativeLayout) rootView.findViewById(R.id.rl_emoji_layout);
		emojiPager = (ViewPager) rootView.findViewById(R.id.vp_emoji_pager);
		emojiPointLayout = (LinearLayout) rootView.findViewById(R.id.ll_emoji_point);
    	
    	replyEditText.clearFocus();
		replyEditText.addTextChangedListener(replyTextWatcher);
		adjunctWareText.setOnClickListener(clickListener);
		adjunctVideoText.setOnClickListener(clickListener);
		adjunctProductText.setOnClickListener(clickListener);
		adjunctPictureText.setOnClickListener(clickListener);
		adjunctHuatiText.setOnClickListener(clickListener);
		adjunctVbookText.setOnClickListener(clickListener);
		replyEditText.setOnClickListener(clickListener);
		replyEditText.setOnFocusChangeListener(replyFocusListener);
		replyEditText.setOnLongClickListener(longClickListener);
		btnAddEmoji.setOnClickListener(clickListener);
		btnAddAdjunct.setOnClickListener(clickListener);
		btnReplySubmit.setOnClickListener(clickListener);
		productSwitchText.setOnClickListener(clickListener);
		praiseButton.setOnClickListener(clickListener);
		praiseContainer.setOnClickListener(new ClickRelayListener(this));
		
    	// alwaysHideAddAdjunct is still false during construction, so this shows the button;
    	// setIsAlwaysHideAddAdjunct applies any later change.
    	if (this.alwaysHideAddAdjunct) {
    		btnAddAdjunct.setVisibility(View.GONE);
    	} else {
    		btnAddAdjunct.setVisibility(View.VISIBLE);
    	}
		
    	// Inflating with a null parent leaves no layout params from the XML root, so full width
    	// and wrapped height are set here before the view is added.
    	rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    	this.addView(rootView);
    }
    
    /**
     * The picker, uploader, image loader and both adapters are built only on the first call with a
     * non-null activity, guarded by productPicker being null; the popup is looked up on every
     * call.
     */
    public void setBaseActivityGroup(BaseActivityGroup baseActivity) {
		this.baseActivity = baseActivity;
		if(this.baseActivity != null && this.productPicker == null){
			this.productPicker = new ProductPicker(this.baseActivity);
			productPicker.setCaptureFor(10);
		
			initUploaders();
			
		}
		this.productPopWindow = getPopWindow();
	}
    
    /**
     * Overrides View.getRootView to return the inflated child instead of the top of the window's
     * view tree, so callers of this class get the bar's own layout.
     */
    @Override
    public View getRootView(){
    	return this.rootView;
    }
	
	public boolean isAdjunctShow() { 
		return adjunctShown; 
	}

	public ReplyState getReplyState() {
		return replyState;
	}

	/**
	 * Every call also syncs the products popup: product_open opens it and any other value closes
	 * it. If the switch was open, updateProductSwitch then overwrites replyState with ready, so
	 * leaving product_open through here always ends in ready, whatever value was passed.
	 */
	public void setReplyState(ReplyState state) { 
		replyState = state;
		resetProductSwitchStatus(replyState == ReplyState.product_open);
	}
	
	public void setAdjunctHasRelative(boolean hasRelative){
		adjunctHasRelative = hasRelative;
	}
	
	public boolean getAdjunctHasRelative(){
		return adjunctHasRelative;
	}

	public boolean isIsAlwaysHideAddAdjunct() {
		return alwaysHideAddAdjunct;
	}

	/**
	 * Applied at once when the button exists, and remembered for the praise toggles, which read it
	 * again.
	 */
	public void setIsAlwaysHideAddAdjunct(boolean alwaysHideAddAdjunct) {
		this.alwaysHideAddAdjunct = alwaysHideAddAdjunct;
		if (btnAddAdjunct != null) {
    		if (alwaysHideAddAdjunct) {
        		btnAddAdjunct.setVisibility(View.GONE);
        	} else {
        		btnAddAdjunct.setVisibility(View.VISIBLE);
        	}
		}
	}

	public ProductPicker getGetProductDialog() {
		return productPicker;
	}
	
	/************** start get 2 update views ****************/
	
	public LoadingPraiseView getPraiseBtn() {
		return praiseButton;
	}

	public Button getBtnAddAdjunct() {
		return btnAddAdjunct;
	}

	public Button getBtnAddEmoji() {
		return btnAddEmoji;
	}
	
	public Button getBtnReplySubmit() {
		return btnReplySubmit;
	}

	public EditText getEtReply() {
		return replyEditText;
	}

	public LinearLayout getAdjunctShowLayout() {
		return adjunctShowLayout;
	}

	public LinearLayout getAdjunctChooseLayout() {
		return adjunctChooseLayout;
	}
	
	public PickUserLayout getPickUserLayout() {
		return remindUserLayout;
	}

	public void setReplyBtnListener(ReplyListener replyListener) {
		this.replyListener = replyListener;
	}

	public void setPraiseListener(PraiseListener praiseListener) {
		this.praiseListener = praiseListener;
	}
	
	public void setResetReplyLayoutCallBack(ResetReplyListener resetReplyListener) {
		this.resetReplyListener = resetReplyListener;
	}
	
	/******************* outer active *****************/
	/**
	 * 收起附件
	 */
	public void hideFujian() {
		// Face states fall back to their text state, face to pinglun_input and huifu_face to
		// huifu; other states are left unchanged. Both buttons return to their idle drawables.
		if (replyState == ReplyState.face || replyState == ReplyState.huifu_face) {
			replyState = replyState == ReplyState.face ? ReplyState.pinglun_input : ReplyState.huifu;
		}
		adjunctTypeLayout.setVisibility(View.GONE);
		btnAddAdjunct.setBackgroundResource(R.drawable.reply_add_bg);
		btnAddEmoji.setBackgroundResource(R.drawable.face_bg);
		adjunctShown = false;
	}
	
	/**
	 * 显示附件
	 */
	public void showFujian() {
		showFujian(false);
	}
	
	/**
	 * 显示附件
	 */
	public void showFujian(boolean isShowFace) {
		adjunctShown = true;
		adjunctTypeLayout.setVisibility(View.VISIBLE);
		if (isShowFace) {
			adjunctChooseLayout.setVisibility(View.GONE);
			adjunctShowLayout.setVisibility(View.GONE);
			emojiLayout.setVisibility(View.VISIBLE);
		} else {
			adjunctChooseLayout.setVisibility(adjunctHasRelative?View.GONE:View.VISIBLE);
			adjunctShowLayout.setVisibility(adjunctHasRelative?View.VISIBLE:View.GONE);
			emojiLayout.setVisibility(View.GONE);
		}
	}
	
	public void hidePopWindow() {
		if(productPopWindow != null){
			productPopWindow.dismiss();
		}
	}
	
	/**
	 * Same as resetReplyLayout(true, isSupplement), so the text is always cleared.
	 */
	public void resetReplyLayout(boolean isSupplement) {
		resetReplyLayout(true, isSupplement);
	}
	
	/**
	 * Runs the host callback first, then collapses the panel, clears the text, sets the hint and
	 * button label by mode, drops picked users and returns to ready and pinglun. In supplement
	 * mode with showHideLouzhuPingSelf set, the whole bar is hidden instead. The praise button
	 * returns after 200 ms, and the keyboard is hidden only when baseActivity is set.
	 */
	public void resetReplyLayout(boolean isClearEdit, boolean isSupplement) {
		if (resetReplyListener != null) {
			resetReplyListener.resetReplyLayoutCallBack();
		}
		
		User.getLocalUser();
		// Runs while the old state is still set, so a face state maps back to its text state
		// first; the ready assignment below overrides it anyway.
		hideFujian();
		
		if(isClearEdit){ 
			// Goes through setReplyText so the text watcher sees ignoreTextChange set.
			setReplyText("");
		}
		if(isSupplement){ // 继续补充话题内容
            if(showHideLouzhuPingSelf){
                setVisibility(View.GONE);
            }else {
                replyEditText.setHint("继续补充话题内容");
                btnReplySubmit.setText("发布");

                adjunctWareText.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
            }
		}
		else{
        	replyEditText.setHint("评论一下楼主吧~");
        	btnReplySubmit.setText(R.string.huati_pinglun);
        	
        	adjunctWareText.setVisibility(View.GONE);
        	setVisibility(View.VISIBLE);
		}
		btnAddAdjunct.setBackgroundResource(R.drawable.reply_add_bg);
		btnAddEmoji.setBackgroundResource(R.drawable.face_bg);
		
		LogUtil.d(TAG, "===================mReplyState:"+replyState);
		remindUserLayout.clearPickedUser(); // 将之前@过的用户清空
		
		replyState = ReplyState.ready;
		setReplyType(ReplyType.pinglun);
		
		resetReplyLayoutDelayed(true);
		
		if(baseActivity != null) {
			ToastUtil.hideSoftInput(baseActivity);
		}
	}
	
	/**
	 * Enabled, with the highlight colour, only when the box holds at least one character.
	 * Whitespace counts as text, since only emptiness is checked.
	 */
	final void updateSubmitButton() { 
		if (!TextUtils.isEmpty(replyEditText.getText().toString())) {
			btnReplySubmit.setEnabled(true);
            btnReplySubmit.setTextColor(getResources().getColor(R.color.color_f15b82));
		} else {
			btnReplySubmit.setEnabled(false);
            btnReplySubmit.setTextColor(getResources().getColor(R.color.black_45));
		}
	}
	
	void setReplyText(CharSequence text) {
		// Set before setText because EditText calls its TextWatchers synchronously inside setText.
		this.ignoreTextChange = true;
		replyEditText.setText(text);
	}

	public void resetFujian() {
        resetFujian(true);
	}

    /**
     * Opens the panel on the chooser row and hides the preview and the emoji pager. isClearData
     * removes only the preview views, not the slug lists or the image tasks.
     */
    public void resetFujian(boolean isClearData) {
        adjunctTypeLayout.setVisibility(View.VISIBLE);
        adjunctShown = true;

        if(isClearData) {
            adjunctShowLayout.removeAllViews();
        }
        adjunctChooseLayout.setVisibility(View.VISIBLE);
        adjunctShowLayout.setVisibility(View.GONE);
        emojiLayout.setVisibility(View.GONE);
    }
	
	/**
	 * Updates the switch colours and state, then shows or dismisses the popup without showing it
	 * twice. The popup fills the space from under the status bar to this layout's top: with the
	 * layout at y 1500 and a 60 px status bar, height is 1500 - 60 = 1440 and it is drawn at y
	 * 1500 - 1440 = 60.
	 */
	public void resetProductSwitchStatus(boolean show){
		updateProductSwitch(show);
		if(show){
            if(null != productPopWindow && !productPopWindow.isShowing()){
                int[] location = new int[2];
                this.getLocationOnScreen(location);
                int statusBarHeight = ToastUtil.getStatusBarHeight(baseActivity);
                int height = location[1] - statusBarHeight;
                productPopWindow.setHeight(height);
                productPopWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0, location[1] - height);
            }
		}
		else{
			if(null != productPopWindow && productPopWindow.isShowing()){
				productPopWindow.dismiss();
			}
		}
	}
	
	/**
	 * replyState is rewritten only when productSwitchShown actually changes, so repeated calls
	 * with the same value leave a state set elsewhere alone; colours and arrow are applied every
	 * time.
	 */
	private void updateProductSwitch(boolean show){
		if(show){
			if(productSwitchShown != show){
				replyState = ReplyState.product_open;
				productSwitchShown = show;
			}
			productSwitchText.setTextColor(getResources().getColor(R.color.f94972));
			productSwitchArrow.setVisibility(View.VISIBLE);
		}
		else{
			if(productSwitchShown != show){
				replyState = ReplyState.ready;
				productSwitchShown = show;
			}
			productSwitchText.setTextColor(getResources().getColor(R.color.black_90));
			productSwitchArrow.setVisibility(View.GONE);
		}
	}

    /**************ui events********************/
	/**
	 * edittext文本改变监听器
	 **/
	private TextWatcher replyTextWatcher = new FormattedTextWatcher(this);
	
	/**
	 * editText焦点监听器
	 */
	private OnFocusChangeListener replyFocusListener = new EditFocusListener(this);

	/**
	 * 点击监听器
	 */
	private OnClickListener clickListener = new ReplyKeyBoardClickListener(this);
	
	/**
	 * These listener fields get this layout during field initialization, which runs before the
	 * constructor calls init, so initViews can attach them.
	 */
	private OnLongClickListener longClickListener = new KeyBoardLayoutLongClickListener(this);
	
	/************** adjunct ************/
	public interface ImageUploadCallback {
		/** 某张照片上传失败 */
		public void OnFailed();
		/** 某张照片上传成功 */
		public void OnOK();
		/**
		 * uploadTaskImage calls this when rotating the file gives an empty path, after it sets the
		 * task back to state 3.
		 */
		public void OnRotateFailed();
	}
	
	 private static final String TAG = "MeilaKeyBoardLayout";
	 public BitmapCoder.ImageCallback imageCallback = new KeyBoardImageLoadListener(this);
	 private ResetReplyListener resetReplyListener;
    /**
     * Called once, from setBaseActivityGroup. imageLoader must exist before addImageFromPath runs,
     * and the topic adapter is given the same loader.
     */
    private void initUploaders() {
    	imageUploader = new ImageUploader(baseActivity);
		imageUploader.setIsNeedWaterMark(true);
		imageUploader.setMaxH(0); 
		imageLoader = new BitmapManager(baseActivity);
		vbookAdapter = new TopicVideoAdapter(baseActivity);
		huatiAdapter = new HuatiListAdapter(baseActivity, null, imageLoader, new UserClickListener(this), HuatiListAdapter.ListFilter.not_img);
    }
	/**
	 * Cancelled results are skipped entirely. Each handled request code draws its attachment
	 * preview and sets adjunctHasRelative; any other non-cancelled result runs only the pick-user
	 * step. The pick-user layout parses every result, and userSlugs is then replaced with its
	 * current list.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode != Activity.RESULT_CANCELED){
			// Image result: it passes only with RESULT_OK, non-null data and a non-empty "img url"
			// extra. The path is wrapped in a one-item list and loaded asynchronously.
			if (requestCode == 100010 && resultCode == Activity.RESULT_OK && data != null) {
				String url = data.getStringExtra("img url");
				if (!TextUtils.isEmpty(url)) {
					List<String> imgs = new ArrayList<String>();
					imgs.add(url);
					if (imgs != null && imgs.size() > 0) {
						for (String imgPath : imgs) {
							addImageFromPath(imgPath);
						}
						setAdjunctHasRelative(true);
					}
				}
			}
			// A null item from the picker adds no preview and leaves adjunctHasRelative unchanged.
			if(requestCode == 1012 || requestCode == 1013){
				SearchResultProduct productItem = getGetProductDialog().parseActivityResult(requestCode, resultCode, data);
				if(productItem != null){
					showProductAdjunct(productItem);
					setAdjunctHasRelative(true);
				}
			}
			
			MeilaKeyBoardLayout.this.getPickUserLayout().parseActivityResult(requestCode, resultCode, data);// 选择提醒人
			MeilaKeyBoardLayout.this.userSlugs = MeilaKeyBoardLayout.this.getPickUserLayout().getChoosedUserSlugList();
			if (requestCode == 1011) { // VBook
				VBookListItem vb = (VBookListItem) data.getSerializableExtra("vbook");
				// Cleared before the new slug is added, so at most one VBook slug is kept.
				MeilaKeyBoardLayout.this.vbookSlugs.clear();
				if (vb != null && !TextUtils.isEmpty(vb.slug)){
					vbookSlugs.add(vb.slug);
				}
				showVbookAdjunct(vb);
				setAdjunctHasRelative(true);
			}
			if (requestCode == 1014) { // Video
				this.videoListItem = (VideoListItem) data.getSerializableExtra("video");
				showVideoAdjunct(videoListItem);
				setAdjunctHasRelative(true);
			}
			if (requestCode == 1019) { // Ware
				this.wareItem = (WareItem) data.getSerializableExtra("ware");
				showWareAdjunct(wareItem);
				setAdjunctHasRelative(true);
			}
		}
	}
	
	/**
	 * Blank or whitespace-only paths are ignored. The file's orientation is checked first, then
	 * the bitmap loads through imageLoader, which is null until setBaseActivityGroup, and
	 * ImageAddLoadCallback receives the result.
	 */
	void addImageFromPath(String path) {
		if (path == null || path.trim().equals(""))
			return;
		ImageUtils.checkImageOrientation(path);
		imageLoader.loadBitmap(path, new ImageAddLoadCallback(this), null ,true);
	}
	
	/**
	 * Turns only the first task by 90 degrees and redraws it. Degrees add up, so four taps give
	 * 360, which uploadTaskImage treats as no rotation. An empty list throws inside the try and is
	 * only logged.
	 */
	void rotateCurrentImage() {
		try {
			ImageTask task = imgTasks.get(0);
			task.rotateDegree += 90;
			refreshRotation();
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * Looks up the preview image by id inside the attachment preview area; a missing view or an
	 * empty list ends in a logged exception, not a crash.
	 */
	void refreshRotation() {
		try {
			RotateImageAutosizeView riv = (RotateImageAutosizeView) getAdjunctShowLayout().findViewById(R.id.choosed_iv);
			ImageTask task = imgTasks.get(0);
			riv.setRotate(task.rotateDegree);
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * Each task in state 3 or 1 is passed to uploadTaskImage; tasks in other states, such as 2 or
	 * 5, are left as they are.
	 */
	public void finishImgUpload(final ImageUploadCallback callback) {
		for (int i = 0; i < imgTasks.size(); ++i) {
			ImageTask task = imgTasks.get(i);
			if (task != null && task.state == 3 || task.state == 1) {
				uploadTaskImage(task, callback);
			}
		}
	}

	/**
	 * Marks the task 2 first, then uploads only when it has no url yet. Any rotateDegree that is
	 * not a multiple of 360, such as 90 or 450, sends the path and the full degree value to
	 * ImageUtils.rotateImage. An empty result path shows a toast, sets state 3 and calls
	 * OnRotateFailed, so callback must not be null. ImageUploadResultListener gets the task, the
	 * callback and the path actually uploaded.
	 */
	void uploadTaskImage(final ImageTask task, final ImageUploadCallback callback) {
		if (task == null)
			return;
		task.state = 2; // 上传中
		if (TextUtils.isEmpty(task.url)) { // 还没有上传过
			String path = task.path;
			if (task.rotateDegree % 360 != 0) {
				path = ImageUtils.rotateImage(path, task.rotateDegree);
				try {
					new ExifInterface(path);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				if (TextUtils.isEmpty(path)) {
					ToastUtil.displayToast(baseActivity, "旋转失败");
					task.state = 3;
					callback.OnRotateFailed();
					return;
				}
			}
			try {
				new ExifInterface(path);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			imageUploader.uploadImage(path, new ImageUploadResultListener(this, task, callback, path));
		} 
	}
	/**
	 * True only when every non-null task is in state 5 and has a url. An empty list returns true,
	 * and the first unfinished task ends the scan.
	 */
	public boolean isUploadImgFinished() {
		for (int i = 0; i < imgTasks.size(); ++i) {
			ImageTask task = imgTasks.get(i);
			if (task != null && (task.state != 5 || TextUtils.isEmpty(task.url))) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Replaces any preview with one product row, which asks for delete confirmation when tapped.
	 * The preview area's params are cast to RelativeLayout params to set margins, padding and
	 * background; a failed cast is caught and logged. The slug is appended, not replaced.
	 */
	void showProductAdjunct(SearchResultProduct product) {
		getAdjunctChooseLayout().setVisibility(View.GONE);
		getAdjunctShowLayout().setVisibility(View.VISIBLE);
		getAdjunctShowLayout().removeAllViews();

        HuatiProductAdapter productAdapter = new HuatiProductAdapter(baseActivity, true);
        productAdapter.setNeedArrowHeader(false);
        productAdapter.setIsNeedFooter(false);
        View view = productAdapter.getItemView(baseActivity, 0, null, null, product.toProduct(), true);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getAdjunctShowLayout().addView(view, params);
		view.setOnClickListener(new DeleteProductConfirmListener(this));
		try {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) getAdjunctShowLayout().getLayoutParams();
            if (rlp == null) {
                rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            if (rlp != null) {
                rlp.topMargin = rlp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.px_70_w750);
                getAdjunctShowLayout().setLayoutParams(rlp);

                int padding = getContext().getResources().getDimensionPixelSize(R.dimen.px_4_w750);
                getAdjunctShowLayout().setPadding(padding, padding, padding, padding);
                getAdjunctShowLayout().setBackgroundColor(getResources().getColor(R.color.black_4));
            }
        } catch (Exception e) {
            LogUtil.e("ignore", e);
        }
		
		productSlugs.add(product.getSlug());
	}

	
	/**
	 * Same preview swap as the product case but without the margin, padding and background
	 * styling, so those keep whatever an earlier preview set.
	 */
	void showVbookAdjunct(VBookListItem item) {
		getAdjunctChooseLayout().setVisibility(View.GONE);
		getAdjunctShowLayout().setVisibility(View.VISIBLE);
		getAdjunctShowLayout().removeAllViews(); 
		View view = vbookAdapter.getVbookView(null, item, false);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getAdjunctShowLayout().addView(view, params);
		view.setOnClickListener(new DeleteMagazineConfirmListener(this));
	}
	
	/**
	 * Uses the same margins and background as products but zero padding; the video item itself is
	 * stored in videoListItem by onActivityResult, not here.
	 */
	void showVideoAdjunct(VideoListItem item) {
		getAdjunctChooseLayout().setVisibility(View.GONE);
		getAdjunctShowLayout().setVisibility(View.VISIBLE);
		getAdjunctShowLayout().removeAllViews();
		TopicDetailAdapter adapter = new TopicDetailAdapter(baseActivity, null, null, false);
		View view = adapter.showRelativeVideo(null, item, true);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getAdjunctShowLayout().addView(view, params);
		try {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) getAdjunctShowLayout().getLayoutParams();
            if (rlp == null) {
                rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            if (rlp != null) {
                rlp.topMargin = rlp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.px_70_w750);
                getAdjunctShowLayout().setLayoutParams(rlp);

                getAdjunctShowLayout().setPadding(0, 0, 0, 0);
                getAdjunctShowLayout().setBackgroundColor(getResources().getColor(R.color.black_4));
            }
        } catch (Exception e) {
            LogUtil.e("ignore", e);
        }
		view.setOnClickListener(new DeleteVideoConfirmListener(this));
	}
	
	/**
	 * No slug list is kept for wares; getSellerWareSlug reads wareItem directly.
	 */
	void showWareAdjunct(WareItem item) {
		getAdjunctChooseLayout().setVisibility(View.GONE);
		getAdjunctShowLayout().setVisibility(View.VISIBLE);
		getAdjunctShowLayout().removeAllViews();
		View view = WareViewBuilder.getView(baseActivity, item, true, false);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getAdjunctShowLayout().addView(view, params);
		view.setOnClickListener(new DeleteGoodsConfirmListener(this));
	}
	/**
	 * The topic's slug is appended, the preview is replaced by one topic row held in
	 * huatiItemView, and tapping that row asks to delete it. adjunctHasRelative is not set here,
	 * so callers decide that.
	 */
	public void addHuati(Topic t) {
		huatiSlugs.add(t.slug);
		getAdjunctChooseLayout().setVisibility(View.GONE);
		getAdjunctShowLayout().setVisibility(View.VISIBLE);
		getAdjunctShowLayout().removeAllViews();
		huatiItemView = huatiAdapter.getHuatiItemViewInsert(0, null, null, t, true, true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getAdjunctShowLayout().addView(huatiItemView, params);
		try {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) getAdjunctShowLayout().getLayoutParams();
            if (rlp == null) {
                rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            if (rlp != null) {
                rlp.topMargin = rlp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.px_70_w750);
                getAdjunctShowLayout().setLayoutParams(rlp);

                int padding = getContext().getResources().getDimensionPixelSize(R.dimen.px_4_w750);
                getAdjunctShowLayout().setPadding(padding, padding, padding, padding);
                getAdjunctShowLayout().setBackgroundColor(getResources().getColor(R.color.black_4));
            }
        } catch (Exception e) {
            LogUtil.e("ignore", e);
        }

		huatiItemView.setOnClickListener(new DeleteTopicConfirmListener(this));
	}
	
	/**
	 * Returns the live list rather than a copy, so callers see later changes and their own edits
	 * reach this layout.
	 */
	public List<ImageTask> getImgList() {
		return imgTasks;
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
		return videoListItem;
	}

	/**
	 * Null when no ware is picked or its slug is empty, so callers test a single value.
	 */
	public String getSellerWareSlug() {
		return (wareItem == null || TextUtils.isEmpty(wareItem.slug)) ? null : wareItem.slug;
	}

    /**
     * 清空附件数据
     */
	public void clearAdjunctData(){
		if(imgTasks != null){
			imgTasks.clear();
		}
        if(userSlugs != null){
            userSlugs.clear();
        }
		if(vbookSlugs != null){
			vbookSlugs.clear();
		}
		if(huatiSlugs != null){
			huatiSlugs.clear();
		}
        if(productSlugs != null){
            productSlugs.clear();
        }
        if(videoListItem != null){
            videoListItem = null;
        }
        if(wareItem != null){
            wareItem = null;
        }
	}
	/************** outer interface **************/
	public interface ReplyListener {
		void doReply();
		void doPublish();
	}

	public interface PraiseListener {
		void doPraise();
	}
	
	public interface ResetReplyListener{
		void resetReplyLayoutCallBack();
	}
	/******************************************/
	
	
    
    /****************** show delete confirm *****************************/
    // 删除附件确认弹窗
    void showDeleteDialog(String msg){
		// Two-button dialog with msg as its title; the user's choice goes to
		// ResetReplyDialogListener.
		UnifyDialogData data = new UnifyDialogData();
		data.isHighLight = false;
		data.okString = getResources().getString(R.string.shanchu);
		data.cancelString = getResources().getString(R.string.common_cancel);
		data.title = msg;
		UnifyPopupDialog dialog = new UnifyPopupDialog(baseActivity, data, R.style.UnifyDialog);
		dialog.setCallBack(new ResetReplyDialogListener(this));
		dialog.show();
	}
	
	/****================================================================**/
	/**
	 * 监听返回键动作 
	 * -- return true表示关闭此页面
	 */
	public boolean onBackPressed(boolean isSupplement) {
		/** 如果是商品列表打开的时候，直接恢复ready状态，隐藏商品列表，返回继续留在当前**/
		if (getReplyState() == ReplyState.product_open) {
			// setReplyState(ready) also dismisses the products popup and resets the switch
			// colours, so this single step closes the list.
			this.setReplyState(ReplyState.ready);
			return false;
		}
		/** 如果是回复的时候，直接恢复ready状态，隐藏回复，返回继续留在话题页**/
		if (getReplyState() == ReplyState.huifu
				|| getReplyState() == ReplyState.huifu_face) {
			// The reply text is discarded: resetReplyLayout(false) clears the box and returns to
			// comment mode.
			resetReplyLayout(false);
			return false;
		}
		/** 如果是评论状态，当前页面输入的已经保存了**/
		if (getReplyState() == ReplyState.pinglun_hide_fujian_keep_value) {
			// Back costs an extra press only when there is something to drop: text or an
			// attachment resets the bar first, while an empty bar lets the page close at once.
			if (getAdjunctHasRelative() || !TextUtils.isEmpty(getEtReply().getText())) { // 如果有数据才重置回复数据
				resetReplyLayout(isSupplement);
				return false;
			} else {
				return true;
			}
		}
		/** 如果是评论选择附件或表情状态，收起附件**/
		if (getReplyState() == ReplyState.pinglun_choose || getReplyState() == ReplyState.face) {
			// The state is set before hideFujian, so the next back press takes the branch above;
			// hideFujian leaves this state alone because it is not a face state.
			this.setReplyState(ReplyState.pinglun_hide_fujian_keep_value);
			hideFujian();
			return false;
		}
		// Only ready and pinglun_input reach here, and both let the page close, even with text
		// typed in pinglun_input.
		return true;
	}
	
	/**
	 * 软件盘隐藏
	 * @param isAnimation
	 */
	public void softInputHasHide(boolean isAnimation) {
		// After the keyboard closes, an empty comment moves to the kept state and the praise
		// button returns after 200 ms; an empty reply runs the reset-then-praise runnable after
		// 200 ms; ready only brings praise back. Typed text keeps the current state and buttons.
		// isAnimation reaches only the reply runnable.
		LogUtil.d(TAG, "===================softInputHasHide mReplyState:"+this.replyState);
		if (getReplyState() == ReplyState.pinglun_input) {
			if (StringUtils.isEmpty(replyEditText.getText().toString())) {
				this.setReplyState(ReplyState.pinglun_hide_fujian_keep_value);
				
				resetReplyLayoutDelayed(true);
			}
		} else if (getReplyState() == ReplyState.huifu) {
			if (StringUtils.isEmpty(replyEditText.getText().toString())) {
				handler.postDelayed(new ResetReplyThenShowPraiseRunnable(this, isAnimation), 200);
			}
		} else if (getReplyState() == ReplyState.ready) {
			resetReplyLayoutDelayed(true);
		}
	}
	
	/**
	 * 延迟展示点赞按钮
	 * @param showPraise
	 */
	void resetReplyLayoutDelayed(boolean showPraise) {
		// Posts ShowPraiseRunnable with showPraise on the shared handler after 200 ms; no layout
		// reset happens in this method itself.
		handler.postDelayed(new ShowPraiseRunnable(this, showPraise), 200);
	}
	
	/**
	 * 软件键盘已显示
	 */
	public void softInputHasShow() {
		// The praise button is hidden 300 ms later, while the chooser-to-input switch and the
		// popup dismissal happen at once. Only pinglun_choose changes state here.
		handler.postDelayed(new HidePraiseButtonRunnable(this), 300);
		if (getReplyState() == ReplyState.pinglun_choose) {
			this.setReplyState(ReplyState.pinglun_input);
			hideFujian();
			getBtnAddAdjunct().setBackgroundResource(R.drawable.reply_add_bg);
			getBtnAddEmoji().setBackgroundResource(R.drawable.face_bg);
		}

		hidePopWindow();
	}
	
	public void showSoftInput(){
		getEtReply().requestFocus();
		ToastUtil.showSoftInput(baseActivity);
	}
    /*==================================表情==========================================*/
    // 每页显示的个数
	public final int emojiPageSize = 27;
    // 页数
	private int emojiPageCount = 0;
	// Emoji的Code List
	private List<String> emojiCodes = new ArrayList<String>();
	// Emoji加载器
	private EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter();
	
	/**
	 * The page count is whatever setupEmojiPager computed. Each page is built fresh by
	 * getBannerPage when instantiated and removed when destroyed, and each page view is its own
	 * key object.
	 */
	class EmojiPagerAdapter extends PagerAdapter {
		final MeilaKeyBoardLayout layout = MeilaKeyBoardLayout.this;

		private EmojiPagerAdapter() {
		}

		@Override
		public int getCount() {
			return emojiPageCount;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view = getBannerPage(position);
			container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Slices emojiCodes into pages of 27. With 60 codes there are ceil(60/27) = 3 pages, and
		 * page 2 covers indexes 54 to 81, cut to 60, so it holds 6 emojis. A page at or past the
		 * count returns null before any subList is taken.
		 */
		public View getBannerPage(int page) {
			// 总数
			int count = emojiCodes.size();
			int fromIndex = page * emojiPageSize;
			int toIndex = fromIndex + emojiPageSize;

			if (toIndex > count) {
				toIndex = count;
			}
			if (page >= emojiPageCount) {
				return null;
			}
			List<String> lists = emojiCodes.subList(fromIndex, toIndex);
			// The sublist is a view backed by emojiCodes, so it stays valid only while that list
			// is unchanged; getAllEmojiCode runs once, in init.
			return buildEmojiGrid(4, 7, lists, new EmojiPageItemClickListener(this, lists, page));
		}
	}
	/**
	 * 获取所有表情代码
	 */
	private void getAllEmojiCode() {
		// A failure from the manager is logged and leaves the list empty, which gives zero pages.
		try {
			this.emojiCodes.clear();
			List<String> orderEmojiCodes = EmojiCodeManager.getInstance(context).getEmojiCodeStringOrder();
			this.emojiCodes.addAll(orderEmojiCodes);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}
	
	/**
	 * 创建Emoji表情九宫格界面
	 * @param rows
	 * @param colums
	 * @param pageCodes
	 * @param onItemCLick
	 */
	private View buildEmojiGrid(int rows, int colums, List<String> pageCodes, AdapterView.OnItemClickListener onItemCLick) {
		// index runs across all rows from 0 to rows*cols-1, so 0 to 27 for a 4 by 7 grid. Cells
		// inside pageCodes get the drawable named emoji_ plus the code, cell 27 gets the back key,
		// and any cell between stays blank but still gets a click listener with its index.
		LinearLayout emojiGrid = new LinearLayout(context);
		emojiGrid.setOrientation(LinearLayout.VERTICAL);
		int index = 0;
		for (int i = 0; i < rows; i++) {
			LinearLayout emojiGridRow = new LinearLayout(context);
			emojiGridRow.setOrientation(LinearLayout.HORIZONTAL);

			for (int j = 0; j < colums; j++, index++) {
				// 这里使用 item 的根布局 用于绑定监听器
				View rowItem = View.inflate(context, R.layout.item_imageview3, null);
				// 获取布局中的 控件
				ImageView imageView = (ImageView) rowItem.findViewById(R.id.img);
				// 改变 高度 和 宽度
				ViewGroup.LayoutParams params2 = imageView.getLayoutParams();
				if (params2 != null) {
					params2.width = ToastUtil.dip2px(context, 30);
					params2.height = ToastUtil.dip2px(context, 30);
					imageView.setLayoutParams(params2);
				}
				
				// 当前位置在有效范围内
				if (index >= 0 && index < pageCodes.size()) {
					String tempCode = "emoji_" + pageCodes.get(index);
					// getIdentifier returns 0 for an unknown name and setBackgroundResource(0)
					// leaves no background, so a code without a drawable shows an empty cell.
					imageView.setBackgroundResource(context.getResources().getIdentifier(tempCode, "drawable", "com.midenix.meila"));
				} 
				// 在有效范围之外 使用 最后一个特殊标识
				else if(index == emojiPageSize) {
					// Fixed at cell 27 on every page, even a short last page, which matches the
					// delete check in insertEmoji.
					imageView.setBackgroundResource(R.drawable.bq_back);
				}
				// 添加到 横向列表中
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Equal weights share the row width across all seven cells; the rows share the
				// grid height the same way below.
				params1.weight = 1;
				emojiGridRow.addView(rowItem, params1);
				// 将 监听器设置到 ImageView上
				if (onItemCLick != null) {
					imageView.setOnClickListener(new ItemClickAdapterListener(this, onItemCLick, imageView, index));
				}
			}
			// 添加到 竖向列表中 emojiGrid
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			emojiGrid.addView(emojiGridRow, params);
		}
		return emojiGrid;
	}
	
	private void setupEmojiPager() {
		// Counts pages before setAdapter, because the adapter's getCount reads emojiPageCount; for
		// example 54 codes give ceil(54/27.0) = 2 pages.
		this.emojiPageCount = (int) Math.ceil(this.emojiCodes.size() / 27.0);
		this.emojiPager.setAdapter(this.emojiPagerAdapter);
		this.emojiPager.setOnPageChangeListener(new KeyBoardPageChangeListener(this));
		// Marks the first dot as current; it does nothing if the dot layout has no children.
		updateEmojiPoint(0);
	}
	
	/**
	 * Disables the dot for the current page and enables the rest, so the disabled look marks the
	 * position; out-of-range indexes are ignored.
	 */
	void updateEmojiPoint(int index) {
		int count = emojiPointLayout.getChildCount();
		if (index < 0 || index >= count) return;
		for (int i = 0; i < count; i++) {
			View view = emojiPointLayout.getChildAt(i);
			view.setEnabled(i != index);
		}
	}
    /**=============================切换动画成功================================**/

	private boolean praiseShown = true; // 初始默认点赞状态
	/**
	 * praiseShown is updated before the canSwitchPraiseView check, so with switching off the call
	 * still records the new mode, and a repeat call returns at once without animating. Running
	 * animations are cleared first so a quick toggle starts from a clean state.
	 */
	public void showPraiseBtnWithAnimation(boolean isShow) {
		if(praiseShown == isShow) return;
		praiseShown = isShow;
		
		if (!canSwitchPraiseView) {
			return;
		}
		final Animation btnSlideLeftInAnimation = AnimationUtils.loadAnimation(context, R.anim.btn_slide_left_in);
		final Animation btnSlideLeftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.btn_slide_left_out);
		final Animation btnSlideRightInAnimation = AnimationUtils.loadAnimation(context, R.anim.btn_slide_right_in);
		final Animation btnSlideRightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.btn_slide_right_out);
		
		/***************为了动画稳定性，清除一切以前的动画*********************/
		inputButtonLayout.clearAnimation();
		btnReplySubmit.clearAnimation();
		praiseContainer.clearAnimation();
		/*****************************/
		
		
		if (isShow) { // 点赞
			// KeyBoardAnimationListener is attached only to the input row's slide-out animation.
			btnSlideLeftOutAnimation.setAnimationListener(new KeyBoardAnimationListener(this));
			// 布局切换动画
			inputButtonLayout.startAnimation(btnSlideLeftOutAnimation);
			btnReplySubmit.startAnimation(btnSlideRightOutAnimation);

			// 布局切换成功
			btnReplySubmit.setVisibility(View.GONE);
			// 不可点击换sd等操作行为
			inputButtonLayout.setVisibility(View.GONE);
			setProductSwitchVisible(View.GONE);

			// 显示 叮咚 状态
			praiseContainer.startAnimation(btnSlideRightInAnimation);
			praiseContainer.setVisibility(View.VISIBLE);
			
			// An empty box also loses focus and its cursor, so nothing marks it as active while
			// praise is showing.
			if (TextUtils.isEmpty(replyEditText.getText().toString())) {
				replyEditText.clearFocus();
				replyEditText.setCursorVisible(false);
			}
		} else { // 显示 回复
			
			btnReplySubmit.setVisibility(View.VISIBLE);
			// The add button comes back only in comment modes and only when it is not forced
			// hidden; both reply modes hide it.
			if(!alwaysHideAddAdjunct) {
				if(replyState != ReplyState.huifu && replyState != ReplyState.huifu_face){
					btnAddAdjunct.setVisibility(View.VISIBLE);
				}else{
					btnAddAdjunct.setVisibility(View.GONE);					
				}
			}else {
				btnAddAdjunct.setVisibility(View.GONE);
			}
			btnAddEmoji.setVisibility(View.VISIBLE);
			inputButtonLayout.setVisibility(View.VISIBLE);
			productSwitchText.setVisibility(View.GONE);
			
			// 布局切换动画
			inputButtonLayout.startAnimation(btnSlideLeftInAnimation);
			btnReplySubmit.startAnimation(btnSlideRightInAnimation);

			// 隐藏 叮咚 状态
			praiseContainer.startAnimation(btnSlideRightOutAnimation);
			praiseContainer.setVisibility(View.GONE);
			replyEditText.requestFocus();
			replyEditText.setCursorVisible(true);
		}
	}

	/**
	 * Same mode switch without animations and without the canSwitchPraiseView check, so it applies
	 * even when animated switching is off; focus and cursor of the box are left unchanged.
	 */
	public void showPraiseBtn(boolean isShow) {
		if(praiseShown == isShow) return;
		
		praiseShown = isShow;
		if (isShow) { // 点赞
			// 布局切换成功
			btnReplySubmit.setVisibility(View.GONE);
			// 不可点击换sd等操作行为
			inputButtonLayout.setVisibility(View.GONE);
			setProductSwitchVisible(View.GONE);
		} else { // 显示 回复
			btnReplySubmit.setVisibility(View.VISIBLE);
			if(!alwaysHideAddAdjunct) {
				if(replyState != ReplyState.huifu && replyState != ReplyState.huifu_face){
					btnAddAdjunct.setVisibility(View.VISIBLE);
				}else{
					btnAddAdjunct.setVisibility(View.GONE);					
				}
			}else {
				btnAddAdjunct.setVisibility(View.GONE);
			}
			btnAddEmoji.setVisibility(View.VISIBLE);
			inputButtonLayout.setVisibility(View.VISIBLE);
			setProductSwitchVisible(View.GONE);

			// 隐藏 叮咚 状态
			praiseContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Every state except huifu, including huifu_face and product_open, becomes pinglun_input
	 * before hideFujian runs. replyState is set directly, so the products popup is not touched.
	 */
	final void focusReplyInput() {
		if (replyState != ReplyState.huifu) {
			replyState = ReplyState.pinglun_input;
			LogUtil.d(TAG, "===================mReplyState1:"+replyState);
		}
        LogUtil.d(TAG, "===================mReplyState2:"+replyState);
		this.hideFujian();
		replyEditText.requestFocus();
		replyEditText.setCursorVisible(true);
		btnAddAdjunct.setBackgroundResource(R.drawable.reply_add_bg);
		btnAddEmoji.setBackgroundResource(R.drawable.face_bg);
	}
	/**
	 * The requested visibility applies only when products is non-empty; otherwise the switch is
	 * always GONE.
	 */
	final void setProductSwitchVisible(int visible){
		if(this.products !=null && this.products.size() !=0){
			productSwitchText.setVisibility(visible);
		}
		else{
			productSwitchText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 插入表情符号
	 * @param pageCodes 表情分页列表
	 * @param item 子项位置 如果等于 emojiPageSize 则为 del
	 * @param curPage 当前页码
	 */
	final void insertEmoji(List<String> pageCodes, int item, int curPage) {
		// 获取当前点击的Emoji所在位置
		int index = curPage * emojiPageSize + item;

		// 如果是有效表情 则进行如下处理
		if (curPage >= 0 && item >= 0 && item < pageCodes.size() && index >= 0 && index <= emojiCodes.size() - 1) {
			// Valid cell: for example page 1, cell 3 maps to index 27 + 3 = 30 in emojiCodes. The
			// code is converted to its unicode form and appended at the end of the text, not at
			// the cursor.
			String emojiCode = emojiCodes.get(index);
			emojiCode = TextHelper.emojiCodeStringToUnicode(emojiCode);
			// Icon size is 1.3 times the text size, and the next argument is line height minus
			// 1.06 times text size: with 40 px text and 50 px lines these are 52 and 50 - 42.4 =
			// 7.6, cut to 7.
			int imgSize = (int) (replyEditText.getTextSize() * 1.3f);
			int lineHeight = (int) (replyEditText.getLineHeight() - replyEditText.getTextSize() * 1.06);
			SpannableStringBuilder spannableStringBuilder = TextHelper.convetToHtml(emojiCode, context, imgSize, lineHeight, 0);
			replyEditText.append(spannableStringBuilder);
		} else {
			// Delete key: it works on the text before the cursor and keeps what follows. A
			// trailing [/e] removes everything from the last [e], so one emoji goes at once;
			// otherwise one character goes. If no [e] precedes it, tempStr stays null and only the
			// text after the cursor is kept.
			if (item == emojiPageSize) {
				String restString = replyEditText.getText().subSequence(replyEditText.getSelectionStart(), replyEditText.getText().length()).toString();
				CharSequence str = replyEditText.getText().subSequence(0, replyEditText.getSelectionStart());
				// Nothing happens when the cursor is at the start of the text.
				if (str.length() > 0) {
					CharSequence tempStr = null;
					if (str.toString().endsWith("[/e]")) {
						int startIndex = str.toString().lastIndexOf("[e]");
						if (startIndex >= 0) {
							tempStr = str.subSequence(0, startIndex);
						}
					} else {
						tempStr = str.subSequence(0, str.length() - 1);
					}
					
					int imgSize = (int) (replyEditText.getTextSize() * 1.3f);
					int lineHeight = (int) (replyEditText.getLineHeight() - replyEditText.getTextSize() * 1.06);
					if (!TextUtils.isEmpty(tempStr)) {
						// Rebuilt through setReplyText so the watcher sees ignoreTextChange set;
						// the whole text is replaced rather than edited in place.
						setReplyText(TextHelper.convetToHtml(tempStr + restString, context, imgSize, lineHeight, 0));
					} else {
						setReplyText(TextHelper.convetToHtml("" + restString, context, imgSize, lineHeight, 0));
					}
				}
			}
		}
	}
}
