/*
 * Shows a slide-up purchase panel: it loads a product and its SKUs, builds a row of value chips
 * per spec name, and lets the user resolve a SKU and quantity before adding to the cart or buying
 * now. onCreate checks login, binds views and starts ProductInfoTask, whose result fills the panel
 * and sets loaded; onGlobalLayout then caps the panel height and posts a delayed show message.
 * Chip clicks keep selectedSpecs and selectedViews in step, match a SKU exactly, and refresh chip
 * availability, quantity buttons and price. Cart requests go through TaskManager, and each result
 * ends in back(), which slides the panel out.
 */
package com.midenix.meila.mbuy;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.ComfirmRetObject;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.LoginSence;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.ProductInfo;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.SearchHost;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.widget.CustomTextView;
import com.midenix.meila.widget.WordWrapView;
import com.midenix.meila.widget.easing.EasingType;
import com.midenix.meila.widget.easing.Tweener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for every fixed control and for each generated spec chip, and
 * the global layout listener of shoppingLayout, so onClick and onGlobalLayout dispatch by view id.
 */
public class ShoppingCartActivity extends BaseActivityGroup implements OnClickListener, OnGlobalLayoutListener
{
    private final String logTag = "ShoppingCartActivity";
    LinearLayout shoppingLayout;
    RelativeLayout rootLayout;
    private RelativeLayout mProductInfoLayout;
    private ImageView mProductImage;
    private CustomTextView mProductName;
    private TextView mProductSource;
    private TextView mProductDelivery;
    private View mSourcesLine, mSourcesLine1;
    private TextView mProductTime;
    private LinearLayout mSpecificationLayout;
    private TextView mPriceText, mSignOfMoney;
    private TextView mNumberText;
    private RelativeLayout mNumPlus;
    private RelativeLayout mNumMinus;
    private TextView mLimitBuyText;
    private Button mAddCartButton;
    private Button mBuyNowButton;
    private ScrollView mSpeScrollView;
    private TaskManager taskManager;
    /**
     * Every spec value chip built in handleProductInfo, across all spec names; each accepted chip
     * click re-evaluates all of them through isSpecValueAvailable.
     */
    private ArrayList<View> skuViews = new ArrayList<View>();
    private String productSlug;
    private String defaultImageUrl;
    /**
     * Starts at minCount, so the minus control begins greyed.
     */
    private int quantity = 1;   // 购买数量
    /**
     * Zero or below means no purchase limit; setQuantity and updateButtonStates enforce it only
     * when positive.
     */
    private int limitNum = 0;   // 限购数量
    private double price = 0;      // 未选中货品时使用的单价
    /**
     * Product-wide remaining stock from the server; as with limitNum, a value of 0 or less turns
     * the check off.
     */
    private int leftCount =0;
    /**
     * Null until the chosen spec values match one SKU's specs exactly; it drives the price, the
     * image and whether the quantity controls and amount texts are active.
     */
    private ProductInfo.Skus selectedSku =null;
    /**
     * Filled from the loaded product; null until then, in which case isSpecValueAvailable reports
     * every chip unavailable.
     */
    private List<ProductInfo.Skus> skuList = null;
    private List<String> specNames = null;    // 规格名称列表，用于按照显示顺序遍历
    private HashMap<String, String> selectedSpecs = new HashMap<String, String>();      // 选中的规格
    /**
     * Image list for the large-image viewer: the product image first, then one entry per SKU that
     * has images, captioned with its spec lines.
     */
    List<ImageTask> imageTasks = new ArrayList<ImageTask>();
    private String jumpLabel;
    private String jumpData;
    private final float animDuration = 300;
    /**
     * onGlobalLayout caps the panel at 70% of MeilaApplication.screenHeight.
     */
    private final float heightRatio = 0.7f;
    private final String sellerType = "SELLER";     // 商家
    private final String bondedAreaType = "BONDED_AREA";    // 保税区
    private final String meilaType = "MEILA";
    private final String bondedAreaMlType = "BONDED_AREA_ML";           // 保税商品库类型
    private final String hongKongMlType = "HONGKONG_ML";
    private final String actionNormal = "normal";   // 加入购物车
    private final String actionNowBuy = "nowbuy"; // 立即购买
    private final String actionSeckill = "seckill"; // 秒杀产品点击购买
    private final int resultOk = 0;
    private final int oneCount = 1;
    private final int skuViewIdBase = 100;    // sku的布局Id起始值
    /**
     * One past the last id given to a chip, so ids in the range from skuViewIdBase up to this
     * value identify chips in onClick and the styling helpers.
     */
    private int nextSkuViewId = 0;
    private LoginSence loginSence= LoginSence.other;
    /**
     * Set only after a successful load; until then onGlobalLayout schedules no show message.
     */
    private boolean loaded = false;
    private boolean layoutAdjusted = false;  // 是否调整已经布局
    private final int panelDelayMs = 200;     // 延时显示底部所需时间
    private final int maxAlpha=255;     // 不透明度
    private final int halfAlpha=127;
    private final int minCount=1;   // 最小购买个数

    /**
     * Spec name to the chip currently shown selected, kept in step with selectedSpecs so a second
     * click on the same chip is detected as a deselect.
     */
    private HashMap<String, View> selectedViews = new HashMap<String, View>();   // 选中的View

    /**
     * Receives message 1 carrying the panel height from onGlobalLayout and message 0 from
     * hidePanel.
     */
    Handler handler = new ShoppingCartHandler(this);
    /**
     * Set by ProductInfoTask.onPreExecute; AddToCartTask shows the loading dialog only while it is
     * true.
     */
    private boolean showLoadingDialog=true;
    /**
     * Shortcut with empty jump label and data, so tapping the product header opens nothing.
     */
    public static Intent getStartActIntent(Context c, String slug){
		 return getStartActIntent(c, slug, "", "");
	}

	/**
	 * Defaults the login scene to LoginSence.other.
	 */
	public static Intent getStartActIntent(Context c, String slug, String jumpLabel, String jumpData){
        return getStartActIntent(c, slug, jumpLabel, jumpData, LoginSence.other);
	}

    /**
     * The slug is put only when non-empty, so an empty one reaches onCreate as a null productSlug;
     * the jump extras and login scene are always put. When the caller is a SearchHost with a
     * search source, that source is added under the key "search source".
     */
    public static Intent getStartActIntent(Context c, String slug, String jumpLabel, String jumpData, LoginSence loginSence)
    {
        Intent intent = new Intent(c, ShoppingCartActivity.class);
        if (!TextUtils.isEmpty(slug))
        {
            intent.putExtra("slug", slug);
        }
        intent.putExtra("jump_label", jumpLabel);
        intent.putExtra("jump_data", jumpData);
        intent.putExtra("login_sence", loginSence);
        if(c instanceof SearchHost){
            SearchHost sh = (SearchHost)c;
            if(sh.getSearchSource()!=null){
                intent.putExtra("search source", sh.getSearchSource());
            }
        }
        return intent;
    }

    private boolean autoSelectSingleSpec=true;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		// The login scene is read before anything else because checkUserLogin needs it; a missing
		// extra keeps LoginSence.other.
		if(getIntent()!=null){
			Serializable lsObj=getIntent().getSerializableExtra("login_sence");
			if(lsObj!=null){
				loginSence=((LoginSence)lsObj);
			}
		}
        // A failed check finishes the activity before any layout is set, so nothing below runs.
        if(!checkUserLogin(loginSence, null)){
            finish();
            return;
        }
        setContentView(R.layout.activity_seller_list);
        if (getIntent() != null)
        {
            productSlug = getIntent().getStringExtra("slug");
            jumpLabel = getIntent().getStringExtra("jump_label");
            jumpData = getIntent().getStringExtra("jump_data");
        }
        loaded = false;
        taskManager = new TaskManager();
        initViews();
        // The load starts only after initViews so its result can fill the bound views.
        taskManager.getProductInfoTask();
    }

    // 初始化各个视图
    private void initViews()
    {

        rootLayout = (RelativeLayout) findViewById(R.id.activity_seller_list);
        // Taps on the dimmed background outside the panel close it through back(); shoppingLayout
        // takes clicks itself so taps inside the panel do not fall through to the background.
        rootLayout.setOnClickListener(this);

        shoppingLayout = (LinearLayout) findViewById(R.id.shopping_layout);
        shoppingLayout.setOnClickListener(this);
        // Each layout pass calls onGlobalLayout, which caps the height and schedules the show.
        shoppingLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shoppingLayout.getLayoutParams();
        if(lp!=null){
            // A bottom margin of minus the screen height keeps the panel out of view until it
            // slides in.
            lp.bottomMargin=-MeilaApplication.screenHeight;
            shoppingLayout.setLayoutParams(lp);
        }

        mProductInfoLayout = (RelativeLayout) findViewById(R.id.product_infomation);
        mProductInfoLayout.setOnClickListener(this);

        mSpeScrollView = (ScrollView) findViewById(R.id.sp_scroll);

        mProductImage = (ImageView) findViewById(R.id.product_image);
        mProductImage.setOnClickListener(this);
        mProductName = (CustomTextView) findViewById(R.id.product_name);
        mProductName.setEllipsis("");    // 不显示省略号
        mProductSource = (TextView) findViewById(R.id.product_source);
        mProductDelivery = (TextView) findViewById(R.id.product_delivery);
        mSourcesLine = findViewById(R.id.sources_line);
        mProductTime = (TextView) findViewById(R.id.product_time);
        mSourcesLine1 = findViewById(R.id.sources_line1);
        mSpecificationLayout = (LinearLayout) findViewById(R.id.product_specification);
        mPriceText = (TextView) findViewById(R.id.text_pri);
        mSignOfMoney=(TextView)findViewById(R.id.signofmoney);
        mNumberText = (TextView) findViewById(R.id.number);
        mLimitBuyText = (TextView) findViewById(R.id.limit_buy_text);

        mNumPlus = (RelativeLayout) findViewById(R.id.num_plus);
        mNumMinus = (RelativeLayout) findViewById(R.id.num_minu);
        mNumPlus.setOnClickListener(this);
        mNumMinus.setOnClickListener(this);

        mAddCartButton = (Button) findViewById(R.id.addcar);
        mBuyNowButton = (Button) findViewById(R.id.buynow);
        mAddCartButton.setOnClickListener(this);
        mBuyNowButton.setOnClickListener(this);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (taskManager != null)
        {
            // Cancelling in-flight requests keeps their completion callbacks from running against
            // a destroyed activity.
            taskManager.cancelAllTask();
        }

    }

    @Override
    protected void cleanupDialogs() {
        super.cleanupDialogs();
        // Dismissing dialogs also closes the panel.
        back();
    }

    @Override
    public boolean back()
    {
        // Always reports the back action as handled; the actual closing is left to hidePanel and
        // the handler.
        hidePanel();
        return true;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.activity_seller_list:
                back();
                break;
            case R.id.product_infomation:   // 打开商品信息的跳转链接
                // Statistics calls are wrapped so a logging failure cannot stop the click's real
                // work.
                try{
                    StatFunctions.log_click_meigou_popbox_ware_title(productSlug);
                }catch(Exception ex){
                    LogUtil.d(logTag, ex.getMessage());
                }
                // The header jumps only when both the label and the data were passed in, then
                // closes the panel.
                if (!TextUtils.isEmpty(jumpLabel) && !TextUtils.isEmpty(jumpData))
                {
                    MeilaJump.jump(ShoppingCartActivity.this, jumpData, jumpLabel);
                    back();
                }
                break;
            case R.id.product_image:    // 展示图片
                if (imageTasks != null && imageTasks.size() > 0)
                {
                    // Opens the viewer at index 0, which is the product image whenever the product
                    // had images.
                    jumpToShowBigImgsActivity(imageTasks, 0, false, true);
                }
                try{
                    StatFunctions.log_click_meigou_popbox_ware_thumbnail(productSlug);
                }catch(Exception ex){
                    LogUtil.d(logTag, ex.getMessage());
                }
                break;
            case R.id.num_minu: // 减
                // setQuantity validates the new count; a rejected step leaves quantity unchanged
                // and shows a toast.
                setQuantity(quantity - 1);
                break;
            case R.id.num_plus: // 加
                setQuantity(quantity + 1);
                break;
            case R.id.addcar:   // 加入购物车
            {
                try{
                    if(selectedSku!=null){
                        StatFunctions.log_click_meigou_popbox_addcart(productSlug,selectedSku.slug,String.valueOf(quantity));
                    }
                }catch(Exception ex){
                    LogUtil.d(logTag, ex.getMessage());
                }
                // Without a resolved SKU no request is made; instead the first spec name, in
                // display order, that has no chosen value is named in a toast.
                if (selectedSku != null)
                {
                    taskManager.getComfirmTask(selectedSku.slug, quantity, actionNormal);
                }
                else
                {
                    for (String key : specNames)
                    {
                        if (TextUtils.isEmpty(selectedSpecs.get(key)))
                        {
                            ToastUtil.displayToastCenter(ShoppingCartActivity.this, getResources().getString(R.string.shooping_car_noselectspec, key));
                            break;
                        }
                    }
                }
                break;
            }
            case R.id.buynow:
            {
                try{
                    if(selectedSku!=null){
                        StatFunctions.log_click_meigou_popbox_buynow(productSlug,selectedSku.slug,String.valueOf(quantity));
                    }
                }catch(Exception ex){
                    LogUtil.d(logTag, ex.getMessage());
                }
                // Same flow as add to cart but with the nowbuy action, whose success opens the
                // order confirmation page.
                if (selectedSku != null)
                {
                    taskManager.getComfirmTask(selectedSku.slug, quantity, actionNowBuy);
                }
                else
                {
                    for (String key : specNames)
                    {
                        if (TextUtils.isEmpty(selectedSpecs.get(key)))
                        {
                            ToastUtil.displayToastCenter(ShoppingCartActivity.this, getResources().getString(R.string.shooping_car_noselectspec, key));
                            break;
                        }
                    }
                }
                break;
            }
            default:
                // Chip ids run from skuViewIdBase up to nextSkuViewId, so only generated chips
                // reach this branch; the tag holds the spec name and the text holds the value.
                if (id >= skuViewIdBase && id < nextSkuViewId)
                {
                    if (v instanceof TextView)
                    {
                        String specName = (String) v.getTag();
                        String specValue = ((TextView) v).getText().toString();
                        if (TextUtils.isEmpty(specName) || TextUtils.isEmpty(specValue))
                        {
                            break;
                        }
                        // The new value is written first so the SKU lookup sees the full
                        // prospective selection; it is rolled back below if that SKU cannot take
                        // the current quantity.
                        selectedSpecs.put(specName, specValue);
                        ProductInfo.Skus s = null;
                        // An exact match is required: with specs color and size, choosing only red
                        // leaves s null until a size is chosen too.
                        for (ProductInfo.Skus sku : skuList)
                        {
                            if (specsEqual(selectedSpecs, sku.specs))
                            {
                                s = sku;
                                break;
                            }
                        }
                        View lastSelectView = selectedViews.get(specName);    // 之前选中的View
                        // setSelectedSku fails when setQuantity rejects the current quantity for
                        // the matched SKU, e.g. quantity 3 against a SKU with left_count 2; a null
                        // s just clears the selection.
                        if (setSelectedSku(s))
                        {
                            if (lastSelectView != null)    // 之前有被选中
                            {
                                if (lastSelectView != v)    // 重新选中新的
                                {
                                    setSkuViewsSelected(false, selectedViews.get(specName));
                                    setSkuViewsSelected(true, v);
                                    selectedViews.put(specName, v);
                                }
                                else    // 之前选中的和这次选中的是同一个，就表示取消选中
                                {
                                    // Clicking the highlighted chip again clears that spec and the
                                    // SKU, which also disables the quantity controls.
                                    setSkuViewsSelected(false, v);
                                    selectedSpecs.remove(specName);
                                    selectedViews.remove(specName);
                                    setSelectedSku(null);
                                }
                            }
                            else    // 之前没有选中过
                            {
                                setSkuViewsSelected(true, v);
                                selectedViews.put(specName, v);
                            }
                            // 更新sku的可用状态
                            for (View skuView : skuViews)
                            {
                                // After each accepted click every chip is re-evaluated against the
                                // new selection, so combinations with no stock grey out.
                                setButtonsEnabled(isSpecValueAvailable((TextView) skuView, selectedSpecs), skuView);
                            }
                        }
                        else
                        {
                            if (lastSelectView != null)
                            {
                                // On failure the spec reverts to the previously highlighted chip's
                                // value, or is dropped if none was chosen, so selectedSpecs again
                                // matches the highlighted chips.
                                selectedSpecs.put(specName, ((TextView) lastSelectView).getText().toString());
                            }
                            else
                            {
                                selectedSpecs.remove(specName);
                            }
                        }
                    }
                }
                break;
        }
    }

    // 选择一个sku
    // @return:false：选择失败（同时回退到原来的选择）
    private boolean setSelectedSku(ProductInfo.Skus sku)
    {
        boolean result = true;
        ProductInfo.Skus lastSku = selectedSku;
        // The SKU is set before the check because setQuantity validates against
        // selectedSku.left_count; if the check fails the old SKU is restored, and the image is
        // reloaded either way.
        selectedSku = sku;  // 预先设置
        if (!setQuantity(quantity))
        {
            result = false;
            selectedSku = lastSku;
        }
        loadProductImage();
        return result;
    }

    // 设置购买数量
    // @return:false:操作失败
    private boolean setQuantity(int count)
    {
        boolean result = true;
        // Each failing check shows its own toast, so one count can raise several; quantity and the
        // display change only when all checks pass.
        if (count < minCount)    // 没有选够个数
        {
            result = false;
            ToastUtil.displayToastCenter(ShoppingCartActivity.this, R.string.shooping_car_zerocount);
        }
        // Example: with limitNum 3 and quantity 3, a plus click calls setQuantity(4), which fails
        // here and keeps quantity at 3.
        if (limitNum > 0 && count > limitNum)   // 超过限购数量
        {
            result = false;
            ToastUtil.displayToastCenter(ShoppingCartActivity.this, getResources().getString(R.string.shooping_car_restriction, limitNum));
        }
        if (leftCount > 0 && count > leftCount) // 超过总余量
        {
            result = false;
            ToastUtil.displayToastCenter(ShoppingCartActivity.this, R.string.shooping_car_leftcount);
        }
        if (selectedSku != null && selectedSku.left_count > 0 && count > selectedSku.left_count)    // 超过单个货品的余量
        {
            result = false;
            ToastUtil.displayToastCenter(ShoppingCartActivity.this, R.string.shooping_car_leftcount);
        }
        if (result)
        {
            quantity = count;
            // The amount and price texts look active only while a SKU is selected.
            setButtonsEnabled(selectedSku!=null, mNumberText, mPriceText, mSignOfMoney);
            // 更新-加减按钮的状态
            updateButtonStates();
            updatePriceText();
        }
        return result;
    }

    // 更新-加减按钮的状态，以及购买数量文本
    private void updateButtonStates()
    {   // 加
        // Plus is active only with a selected SKU and the quantity below each positive cap; e.g.
        // limitNum 5, leftCount 0 and a SKU with left_count 2 at quantity 2 gives 2 < 2 false, so
        // plus shows disabled.
        boolean enable = ((limitNum <= 0 || quantity < limitNum)
                && (leftCount <= 0 || quantity < leftCount)
                && (selectedSku==null || selectedSku.left_count<=0 || quantity < selectedSku.left_count))&&(selectedSku!=null);
        // Passing selectedSku==null as the second flag means that with no SKU the control is
        // really disabled, while with a SKU it stays clickable and only its icon shows the state,
        // letting a click at a cap reach setQuantity and show the reason.
        setViewsState(enable, selectedSku==null,mNumPlus);

        // 减
        enable = quantity > minCount&&(selectedSku!=null);
        setViewsState(enable, selectedSku==null,mNumMinus);

        if (mNumberText != null)
        {
            mNumberText.setText(quantity + "");
        }
    }

    // 更新价格
    private void updatePriceText(){
        if(mPriceText !=null){
            // Without a SKU the fallback unit price is used, which handleProductInfo sets to 0;
            // with one, the SKU price times quantity is shown, e.g. 12.5 × 3 = 37.5 before
            // formatting by StringUtils.getFloatString.
            double op=price;
            if(selectedSku!=null  ){
                op=selectedSku.price;
            }
            mPriceText.setText(StringUtils.getFloatString(op*quantity));
        }
    }

    // 加载商品图片
    private void loadProductImage()
    {
        // The selected SKU's first image (its img4 field) is shown when present; otherwise the
        // product's default image URL from the load.
        if(selectedSku != null && activityHelper != null && mProductImage != null && selectedSku.imgs != null && selectedSku.imgs.size() > 0)
        {
            activityHelper.loadBitmap(mProductImage, selectedSku.imgs.get(0).img4, null, null);
        }
        else
        {
            activityHelper.loadBitmap(mProductImage, defaultImageUrl, null, null);
        }
    }

    // 设置sku节点的选中状态
    private void setSkuViewsSelected(boolean selected, View... views)
    {
        for (View v : views)
        {
            // Only enabled chips change, so a greyed combination is never restyled as selected or
            // unselected here.
            if (v.isEnabled() && v.getId() >= skuViewIdBase && v.getId() < nextSkuViewId)
            {
                if (selected)
                {
                    ((TextView) v).setTextColor(getResources().getColor(R.color.color_f94972));
                    ((TextView) v).setBackgroundResource(R.drawable.shape_btn_frame_sku_pressed);
                }
                else
                {
                    ((TextView) v).setTextColor(getResources().getColor(R.color.black_90));
                    ((TextView) v).setBackgroundResource(R.drawable.selector_btn_sku);
                }
            }
        }
    }

    // 设置按钮是否可用
    private void setButtonsEnabled(boolean enabled, View... views)
    {
        // Passing true as the second flag makes enabled decide both the real enabled state and the
        // look.
        setViewsState(enabled, true, views);
    }

    /**
     * When disable is false the view is always left enabled and enabled only picks the styling;
     * each known id gets its own colours or icon, and chips fall into the id-range branch at the
     * end.
     */
    private void setViewsState(boolean enabled, boolean disable, View... views)
    {
        for (View v : views)
        {
            if(disable) {
            v.setEnabled(enabled);
            }else{
                v.setEnabled(true);
            }
            if (v.getId() == R.id.addcar)   // 是否为加入购物车
            {
                if (enabled)
                {
                    ((Button)v).setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundColor(getResources().getColor(R.color.color_ffb423));
                }
                else
                {
                    ((Button)v).setTextColor(getResources().getColor(R.color.white_30));
                    v.setBackgroundColor(getResources().getColor(R.color.black_15));
                }
            }
            else if (v.getId() == R.id.buynow)  // 是否为立即购买
            {
                if (enabled)
                {
                    ((Button)v).setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundColor(getResources().getColor(R.color.color_f94972));
                }
                else
                {
                    ((Button)v).setTextColor(getResources().getColor(R.color.white_30));
                    v.setBackgroundColor(getResources().getColor(R.color.black_15));
                }
            }
            else if(v.getId()==R.id.number){ //购买个数
                if(enabled){
                    ((TextView)v).setTextColor(getResources().getColor(R.color.black_90));
                }else{
                    ((TextView)v).setTextColor(getResources().getColor(R.color.black_35));
                }
            }else if(v.getId()==R.id.text_pri||(v.getId()==R.id.signofmoney)){ //价格
                if(enabled){
                    ((TextView)v).setTextColor(getResources().getColor(R.color.color_f94972));
                }else{
                    ((TextView)v).setTextColor(getResources().getColor(R.color.f94972_35));
                }
            }
            else if(v.getId()==R.id.num_plus){
                // The plus and minus containers hold their icon as the first child, which gets the
                // active or disabled drawable.
                View bg= ((ViewGroup)v).getChildAt(0);
                if(enabled){
                    bg.setBackgroundResource(R.drawable.cart_ico_add);
                }else{
                    bg.setBackgroundResource(R.drawable.cart_ico_add_disable);
                }
            }else if(v.getId()==R.id.num_minu){
                View bg= ((ViewGroup)v).getChildAt(0);
                if(enabled){
                    bg.setBackgroundResource(R.drawable.cart_ico_minus);
                }else{
                    bg.setBackgroundResource(R.drawable.cart_ico_minus_disable);
                }
            }
            else if (v.getId() >= skuViewIdBase && v.getId() < nextSkuViewId)   // sku选项
            {
                if(enabled){
                    // An enabled chip keeps its current colour, so a selected chip's highlight
                    // survives the availability refresh; only the grey disabled colour is turned
                    // back to normal.
                    int cl=((TextView)v).getCurrentTextColor();
                    if(cl==getResources().getColor(R.color.black_35)){
                        cl=getResources().getColor(R.color.black_90);
                    }
                    ((TextView)v).setTextColor(cl);
                }else{
                    ((TextView)v).setTextColor(getResources().getColor(R.color.black_35));
                }
            }
        }
    }

    @Override
    public void onGlobalLayout()
    {
        // Once the scroll area has been capped, later passes do nothing.
        if (layoutAdjusted)
        {
            return;
        }
        int height = shoppingLayout.getHeight();
        // Example: a screen height of 1920 gives maxHeight 1344; a 1500-pixel panel is capped, and
        // the spec scroll area gets 1344 minus the four dimension resources subtracted below.
        int maxHeight = (int) (MeilaApplication.screenHeight * heightRatio);
        LogUtil.e(logTag, logTag + " --> onGlobalLayout() ; height = " + height + ";maxHeight = " + maxHeight + "--------mSpeScrollView.height = " + mSpeScrollView.getHeight());
        if (height > maxHeight)
        {
            int adjustHeight = maxHeight - getResources().getDimensionPixelSize(R.dimen.px_186_w750) - getResources().getDimensionPixelSize(R.dimen.px_112_w750)
                    - getResources().getDimensionPixelSize(R.dimen.px_112_w750) - getResources().getDimensionPixelSize(R.dimen.px_98_w750);
            ViewGroup.LayoutParams lp = mSpeScrollView.getLayoutParams();
            if (lp == null)
            {
                lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, adjustHeight);
            }
            else
            {
                lp.height = adjustHeight;
            }
            mSpeScrollView.setLayoutParams(lp);
            layoutAdjusted = true;
            // removeOnGlobalLayoutListener exists from API 16; older versions use the older
            // removeGlobalOnLayoutListener name.
            if (ToastUtil.getCurrentSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN)
            {
                shoppingLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            else
            {
                shoppingLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            // The show message then carries the capped height, matching the size the panel will
            // have.
            height = maxHeight;
        }

        // Each layout pass after loading replaces the pending show message, so the height is
        // delivered only after 200 ms with no further layout; before loading nothing is scheduled.
        if(loaded){
            handler.removeMessages(1);
            Message msg=new Message();
            msg.what=1;
            msg.arg1=height;
            handler.sendMessageDelayed(msg,panelDelayMs);
        }

    }

    // 显示底部弹框
    void showPanel2(int height){
        // Removing the listener here stops later layout passes from scheduling the show again.
        if (ToastUtil.getCurrentSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN)
        {
            shoppingLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        else
        {
            shoppingLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        shoppingLayout.setVisibility(View.VISIBLE);
        LogUtil.e(logTag, logTag + " --> showPanel() ; height = " + height);
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) shoppingLayout.getLayoutParams();
        if (rp != null)
        {
            // Animates a value from minus the height up to 0 over 300 ms with exponential
            // ease-out, handing the layout params to ShoppingCartSlideListener; hidePanel treats a
            // bottom margin of 0 as fully shown.
            Tweener.glide(EasingType.ExpoEaseOut, animDuration, android.animation.ValueAnimator.ofFloat(-height, 0), new ShoppingCartSlideListener(this, rp)).start();
        }
    }

    // 隐藏底部弹框
    private void hidePanel()
    {
        int height = shoppingLayout.getHeight();
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) shoppingLayout.getLayoutParams();
        if (rp != null)
        {
            // Only a fully shown, visible panel slides out, from 0 to minus its height; in any
            // other state message 0 is sent at once.
            if (rp.bottomMargin == 0 && shoppingLayout.getVisibility() == View.VISIBLE)
            {
                Tweener.glide(EasingType.ExpoEaseOut, animDuration, android.animation.ValueAnimator.ofFloat(0, -height), new CartSlideListener(this, rp)).start();
            }
            else
            {
                handler.sendEmptyMessage(0);
            }
        }
        else
        {
            handler.sendEmptyMessage(0);
        }
    }

    // 判断sku是否可用（当前置顶的sku，与已选中的sku可以随意组合，判断是否有余量，有余量就代表可用了）
    // 判断某个sku是否可用的时候，其他sku也有可用和不可用的问题。比如说，分别有两种口味（a,b）,尺码也有两种（big,sml），可能会出现a+big不可用的情况，当然b+sml也会出现。
    // @param current:当前选中的TextView
    // @param selectedSpecs:选中的规格
    // @return:true:可用，false:不可用
    private boolean isSpecValueAvailable(TextView current, Map<String, String> selectedSpecs)
    {
        if (skuList == null)
        {
            return false;
        }
        // A view without a spec-name tag or text is reported unavailable.
        String name = (String) current.getTag();
        String value = current.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value))
        {
            return false;
        }
        for (ProductInfo.Skus s : skuList)  // 找到属于当前sku信息的其中一个
        {
            // A value is available when some SKU matches it together with every other selected
            // value and still has stock. Example: with flavour a selected, checking size big
            // builds {flavour:a, size:big}, and a SKU with those specs and left_count 1 makes big
            // available. A fresh copy per SKU leaves selectedSpecs untouched, and the checked
            // value overrides any selection of the same spec, so sibling values are judged against
            // the other specs only.
            Map<String, String> specTemp = new HashMap<String, String>();
            if (selectedSpecs != null)  // 拷贝到另一个
            {
                for (String key : selectedSpecs.keySet())
                {
                    specTemp.put(key, selectedSpecs.get(key));
                }
            }
            specTemp.put(name, value);  // 当前置顶的规格名称与值放到集合中
            if (specsContain(specTemp, s.specs))    // 找到属于当前操作的有效sku，并判断当前sku是否有余量
            {
                if (s.left_count > 0)   // 有余量，代表可用
                {
                    return true;
                }
            }
        }
        return false;
    }

    // 判断第一个集合是否包含在第二个集合中
    private boolean specsContain(Map<String, String> set1, Map<String, String> set2)
    {
        // True when every key of set1 has the same value in set2, which may have more keys; e.g.
        // {color:red} is contained in {color:red, size:L}.
        if (set1 == null || set2 == null)
        {
            return false;
        }
        for (String key : set1.keySet())
        {
            if (!set1.get(key).equals(set2.get(key)))
            {
                return false;
            }
        }
        return true;
    }

    // 判断集合是否相等
    private boolean specsEqual(Map<String, String> set1, Map<String, String> set2)
    {
        // Equal sizes plus containment make the maps equal, so {color:red} does not match
        // {color:red, size:L}; this is the test that resolves a complete selection to one SKU.
        if (set1 == null || set2 == null)
        {
            return false;
        }
        else if (set1.size() != set2.size())
        {
            return false;
        }
        for (String key : set1.keySet())
        {
            if (!set1.get(key).equals(set2.get(key)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Holds at most one product-info task and one add-to-cart task, each start cancelling the
     * previous one first.
     */
    private class TaskManager
    {
        private ProductInfoTask productInfoTask;
        private AddToCartTask addToCartTask;
        private boolean productInfoRunning = false;
        private boolean addToCartRunning = false;

        public void cancelAllTask()
        {
            cancelProductInfoTask();
            cancelComfirmTask();
        }

        public void getProductInfoTask()
        {
            // Cancelling first clears the running flag, so every call starts a new request and
            // drops any unfinished one.
            cancelProductInfoTask();
            if (!productInfoRunning)
            {
                productInfoRunning = true;
                productInfoTask = new ProductInfoTask(productSlug);
                productInfoTask.execute();
            }
        }

        public void cancelProductInfoTask()
        {
            if (productInfoRunning)
            {
                productInfoRunning = false;
                if (productInfoTask != null)
                {
                    if (productInfoTask.getStatus() != Status.FINISHED)
                    {
                        // Only an unfinished task is cancelled and dropped; a finished one stays
                        // referenced.
                        productInfoTask.cancel(true);
                        productInfoTask = null;
                    }
                }
            }
        }

        public void getComfirmTask(String slug, int quantity, String action)
        {
            // A second tap while a request is pending cancels it and sends the new one.
            cancelComfirmTask();
            if (!addToCartRunning)
            {
                addToCartRunning = true;
                addToCartTask = new AddToCartTask(slug, quantity, action);
                addToCartTask.execute();
            }
        }

        public void cancelComfirmTask()
        {
            if (addToCartRunning)
            {
                addToCartRunning = false;
                if (addToCartTask != null)
                {
                    if (addToCartTask.getStatus() != Status.FINISHED)
                    {
                        addToCartTask.cancel(true);
                        addToCartTask = null;
                    }
                }
            }
        }
    }

    // 获取货品详情task
    private class ProductInfoTask extends AsyncTask<Void,Void,ServerResult>
    {
        /**
         * Shadows the activity's productSlug with the value captured when the task was created.
         */
        private String productSlug;

        public ProductInfoTask(String slug)
        {
            productSlug = slug;
        }

        @Override
        protected ServerResult doInBackground(Void... params)
        {
            return requestProductInfo(params);
        }

        protected ServerResult requestProductInfo(Void... params)
        {
            // Runs on the background thread; the result is read on the UI thread in
            // handleProductInfo.
            return ServerApi.GetProductInfoforShoppingCar(productSlug);
        }

        protected void onPreExecute(){
            super.onPreExecute();
            // Marks that a loading dialog is up so AddToCartTask shows one too.
            showLoadingDialog=true;
            currentActivity.showLodingDialog();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            deliverResult(result);
        }

        protected void deliverResult(ServerResult result)
        {
            super.onPostExecute(result);

            handleProductInfo(result);
        }

        private void handleProductInfo(ServerResult result){
            LogUtil.e(logTag, logTag + " --> onLoadComplete : result = " + (result == null ? "Null" : ("ret : " + result.ret + ",obj : " + result.obj)));
            // Success needs a non-null result, ret 0 and a payload; any other case, and a product
            // with no SKUs, falls through to the failure toast and closes the panel.
            if (result != null && result.ret == resultOk && result.obj != null)
            {
                ProductInfo productInfo = (ProductInfo) result.obj;
                mProductName.setCustomText(productInfo.name);
                boolean isSourceVisible = false;
                boolean isDeliveryVisible = false;
                boolean isTimeVisible = false;

                if (!TextUtils.isEmpty(productInfo.purchase_source))
                {
                    isSourceVisible = true;
                    mProductSource.setVisibility(View.VISIBLE);
                    mProductSource.setText(productInfo.purchase_source);
                }
                else
                {
                    isSourceVisible = false;
                    mProductSource.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(productInfo.delivery_text))
                {
                    isDeliveryVisible = true;
                    mProductDelivery.setVisibility(View.VISIBLE);
                    mProductDelivery.setText(productInfo.delivery_text);
                }
                else
                {
                    isDeliveryVisible = false;
                    mProductDelivery.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(productInfo.deliver_time_text))
                {
                    isTimeVisible = true;
                    mProductTime.setVisibility(View.VISIBLE);
                    mProductTime.setText(productInfo.deliver_time_text);
                }
                else
                {
                    isTimeVisible = false;
                    mProductTime.setVisibility(View.GONE);
                }

                // The first divider shows only between source and delivery, the second whenever
                // the time text follows either of them.
                if (isSourceVisible && isDeliveryVisible)
                {
                    mSourcesLine.setVisibility(View.VISIBLE);
                }
                else
                {
                    mSourcesLine.setVisibility(View.GONE);
                }
                if ((isSourceVisible && isTimeVisible) || (isDeliveryVisible && isTimeVisible))
                {
                    mSourcesLine1.setVisibility(View.VISIBLE);
                }
                else
                {
                    mSourcesLine1.setVisibility(View.GONE);
                }
                // The limit text is set only for a positive limit.
                if (productInfo.limit_num > 0)
                {
                    mLimitBuyText.setText(getResources().getString(R.string.shooping_car_limit, productInfo.limit_num));
                }
                leftCount=productInfo.left_count;
                // The fallback unit price is 0 and both caps come from the product, so setQuantity
                // enforces them from here on.
                price=0;
                limitNum=productInfo.limit_num;
                String delivery_type = productInfo.delivery_type;
                boolean available = false;  // 是否可买
                if (productInfo.skus != null && productInfo.skus.size() > 0)
                {
                    currentActivity.disLodingDialog();
                    // 设置商品信息列表
                    skuList = productInfo.skus;
                    imageTasks.clear();
                    if (productInfo.imgs != null && productInfo.imgs.size() > 0)
                    {   // 这是商品的图片

                        // The product's first image leads the viewer list, with a fixed caption
                        // string.
                        ImageTask sizeTask = ImageTask.makeFromUrl(productInfo.imgs.get(0).img, getResources().getString(R.string.shooping_car_bigpicfirstr));
                        imageTasks.add(sizeTask);
                    }
                    for (ProductInfo.Skus s : productInfo.skus)
                    {
                        // Each SKU image gets a caption of one "name:value" line per spec, e.g.
                        // "color:red\nsize:L\n"; a SKU image with an empty URL falls back to the
                        // product image.
                        String figure = "";
                        if (productInfo.imgs != null && productInfo.imgs.size() > 0)
                        {
                            // defaultImageUrl is what loadProductImage shows whenever no SKU image
                            // applies.
                            defaultImageUrl = productInfo.imgs.get(0).img;
                            activityHelper.loadBitmap(mProductImage, productInfo.imgs.get(0).img, null, null);
                        }
                        if (s.specs != null)
                        {
                            for (String k : s.specs.keySet())
                            {
                                figure += k + ":" + s.specs.get(k) + "\n";
                            }
                        }
                        if (s.imgs != null && s.imgs.size() > 0)
                        {   // 这是sku的图片
                            ImageTask sizeTask = ImageTask.makeFromUrl(TextUtils.isEmpty(s.imgs.get(0).img) ? defaultImageUrl : s.imgs.get(0).img, figure);
                            imageTasks.add(sizeTask);
                        }
                    }
                    if (specNames == null)
                    {
                        specNames = new ArrayList<String>();
                    }
                    if (productInfo.specs != null)   // 所有的规格信息
                    {
                        available = false; // 预先定义为不可买
                        // Chip ids start at skuViewIdBase and count up once per value chip.
                        nextSkuViewId = skuViewIdBase;
                        for (String k : productInfo.specs.keySet())  // 规格名称
                        {
                            if (!TextUtils.isEmpty(k))
                            {
                                specNames.add(k);
                                // Each spec name gets a title text followed by a wrapping row of
                                // its value chips.
                                TextView textView = new TextView(ShoppingCartActivity.this);
                                textView.setText(k);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_text_26_w750));
                                textView.setTextColor(getResources().getColor(R.color.black_90));
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.px_22_w750);
                                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.px_26_w750);
                                mSpecificationLayout.addView(textView, layoutParams);
                                final List<String> spesificationText = productInfo.specs.get(k);    //该规格对应的所有值
                                WordWrapView wrapView = new WordWrapView(ShoppingCartActivity.this);
                                if (spesificationText != null) // 规格值
                                {
                                    TextView tView=null;
                                    int tViewCount=0;   //tView有多少个
                                    for (int i = 0; i < spesificationText.size(); i++)
                                    {
                                        String specValue = spesificationText.get(i);
                                        final TextView textnum = new TextView(ShoppingCartActivity.this);
                                        wrapView.addView(textnum);
                                        skuViews.add(textnum);
                                        // Id, tag and listener together route the chip to
                                        // onClick's default branch and tell it the spec name.
                                        textnum.setId(nextSkuViewId);
                                        textnum.setTag(k);  // 规格名称
                                        textnum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_text_22_w750));
                                        textnum.setText(specValue);
                                        textnum.setTextColor(getResources().getColor(R.color.black_90));
                                        textnum.setGravity(Gravity.CENTER_VERTICAL);
                                        textnum.setEllipsize(null);
                                        textnum.setMaxLines(2);
                                        textnum.setBackgroundResource(R.drawable.selector_btn_sku);
                                        textnum.setOnClickListener(ShoppingCartActivity.this);
                                        nextSkuViewId++;
                                        // With no selection passed, a value is available if any
                                        // SKU carrying it has stock; available ends true once any
                                        // chip of any spec is.
                                        boolean isThis = isSpecValueAvailable(textnum, null);
                                        if (!available)
                                        {
                                            available = isThis;
                                        }
                                        setButtonsEnabled(isThis, textnum);
                                        // tView keeps the first available chip of this spec and
                                        // tViewCount counts the available ones.
                                        if(isThis){
                                            tViewCount++;
                                            tView=tViewCount==1?textnum:tView;
                                        }

                                        // For a single-spec product this overrides the
                                        // first-available pick with the latest available value,
                                        // but only while autoSelectSingleSpec is false; the flag
                                        // is then set back to true.
                                        if(productInfo.specs.size()==1 && isThis && !autoSelectSingleSpec){   // 只要选中它
                                            autoSelectSingleSpec=true;
                                            tViewCount=1;
                                            tView=textnum;
                                        }
                                    }
                                    // A spec with exactly one available value is clicked
                                    // automatically, so e.g. a single in-stock size is preselected
                                    // and, if that completes the specs, resolves the SKU.
                                    if(tViewCount==1 && tView!=null){    // 只有一种情况的sku可选，那就直接点击它
                                        onClick(tView);
                                    }
                                }
                                LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                mSpecificationLayout.addView(wrapView, wrapParams);
                            }
                        }
                    }

                    // Reapplies the current SKU, which refreshes the quantity controls, price and
                    // image now that the chips exist.
                    setSelectedSku(selectedSku);
                    // Both cart buttons are active only if some chip was available, that is some
                    // SKU has stock.
                    setButtonsEnabled(available, mAddCartButton, mBuyNowButton); // available代表有余量的货品
                    // For the BONDED_AREA_ML delivery type only buying now is offered, so
                    // add-to-cart is hidden.
                    if (bondedAreaMlType.equals(delivery_type)) //保税区直邮
                    {
                        mAddCartButton.setVisibility(View.GONE);
                    }
                    // loaded lets onGlobalLayout schedule the slide-in; returning skips the
                    // failure path below.
                    loaded = true;
                    return;
                }
            }
            // Failure path: the dialog is dismissed, a generic failure toast shown and the panel
            // closed.
            currentActivity.disLodingDialog();
            ToastUtil.displayToastCenter(ShoppingCartActivity.this, R.string.shooping_car_addfail);
            back();
        }


    }

    // 获取加入购物车回调信息
    private class AddToCartTask extends AsyncTask<Void,Void,ServerResult>
    {
        private String slug;
        private int count;
        private String action;

        @Override
        protected ServerResult doInBackground(Void... params)
        {
            return addToCart(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            deliverResult(result);
        }

        public AddToCartTask(String slug, int count, String action)
        {
            this.slug = slug;
            this.count = count;
            this.action = action;
        }

        protected ServerResult addToCart(Void... params)
        {
            // Sends the SKU slug, count and action along with searchSource.
            return ServerApi.AddToShoppingCar(slug, count, action, searchSource);
        }

        protected void onPreExecute(){
            super.onPreExecute();
            // The dialog shows only if the product load has set showLoadingDialog.
            if(showLoadingDialog)currentActivity.showLodingDialog();
        }

        protected void deliverResult(ServerResult result)
        {
            super.onPostExecute(result);
            // The dialog is dismissed before the result is handled, whatever the outcome.
            currentActivity.disLodingDialog();
            handleResult(result);
        }

        private void handleResult(ServerResult result){
            if(result != null && result.ret == resultOk)
            {
                ComfirmRetObject obj = (ComfirmRetObject) result.obj;
                // The action echoed by the server, not the one requested, decides the outcome:
                // normal shows a success toast, nowbuy opens the order confirmation URL in
                // WebViewActivity.
                if (actionNormal.equals(obj.action))
                {
                    ToastUtil.displayToastWithImg(ShoppingCartActivity.this, R.string.shooping_car_addsuccess);
                }
                else if (actionNowBuy.equals(obj.action))
                {
                    Intent mIntent = WebViewActivity.getStartActIntent(ShoppingCartActivity.this, obj.order_confirm_url,"");
                    startActivity(mIntent);
                }
            }
            else
            {
                // A server-side failure shows the server's message; a null result shows the
                // generic failure string.
                if (result != null)
                {
                    ToastUtil.displayToastCenter(ShoppingCartActivity.this, result.msg);
                }
                else
                {
                    ToastUtil.displayToastCenter(ShoppingCartActivity.this, R.string.shooping_car_addfail);
                }
            }
            // Every outcome closes the panel.
            back();
        }
    }
}
