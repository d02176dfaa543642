/*
 * Shows one shop's identification detail: a list header with shop, product and recommender info
 * plus two type buttons, above a paged list of identification items loaded from
 * ServerApi.getIdentifyInfo. Every load goes through the handler: message 0 makes
 * DetailMessageCallback ask DetailTaskController to start a ProductDetailLoadTask, which fetches
 * one page at pageOffset for the current identifyType. onCreate sends the first message, and
 * setTabType resets pageOffset to 0 and sends another. Each successful page refreshes the header
 * from the returned purchase data, stores the share item and canIdentify, and appends its items.
 * The stored share item later feeds setShareParams.
 */
package com.midenix.meila.product.shop;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.IdentificationListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.IdentificationItem;
import com.midenix.meila.bean.Identifications;
import com.midenix.meila.bean.Mall;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShareItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ProductShopDetailActivity extends ShareActivity {
    /**
     * Shop identifier from the "slug" extra; used in every page request and in the share URL.
     */
    String shopSlug;
    private ImageView mallIconIv;
    private ImageView productIv;
    private TextView priceTv;
    private ImageView mallLogoIv;
    private ImageView userIconIv;
    private TextView mallNameTv;
    private TextView userNameTv;
    private TextView identyInfoTv;
    private LinearLayout buyLayout;
    /**
     * Latest purchase data from a loaded page; initShopInfo draws the header from it and does
     * nothing while it is null.
     */
    Mall mall;
    public BitmapManager imageLoader;
    public BitmapCoder.ImageCallback imageLoadListener = new ImageLoadCallback(this);
    AutoLoadListView pullListView;
    private ListView listView;
    Handler handler;
    private DetailTaskController taskController;
    private List<IdentificationItem> identifications;
    private IdentificationListAdapter identificationAdapter;
    /**
     * Copied from each successful page response; stays 0 until the first page arrives.
     */
    public int canIdentify = 0;
    public final int TAB_GOOD = 0;
    public final int TAB_BAD = 1;
    public final int TAB_EXTRA = 2;
    private TextView productNameTv;
    private Button goodTypeBtn;
    private Button badTypeBtn;
    View.OnClickListener onClickListener = new ProductShopDetailClickListener(this);
    /**
     * Type sent with each page request; the start intent may override this TAB_GOOD default in
     * onCreate, and setTabType changes it afterwards.
     */
    private int identifyType = TAB_GOOD;
    private ShareItem shareItem;
    private PullToRefreshBase.OnRefreshListener refreshListener = new ProductShopRefreshListener(this);
    private AutoLoadListView.OnAutoLoadListener autoLoadListener = new ProductShopLoadMoreListener(this);
    /**
     * Number of items already in the list and the offset of the next page request; 0 means the
     * next load replaces the list.
     */
    int pageOffset = 0;

    /**
     * Switching to the type already shown does nothing. A new type updates the button highlight
     * (only TAB_GOOD and TAB_BAD have one), cancels any load for the old type so its page cannot
     * be merged, and reloads from offset 0.
     */
    void setTabType(int type) {
        if (identifyType != type) {
            identifyType = type;
            switch (type) {
            case TAB_GOOD:
                goodTypeBtn.setSelected(true);
                badTypeBtn.setSelected(false);
                break;
            case TAB_BAD:
                goodTypeBtn.setSelected(false);
                badTypeBtn.setSelected(true);
                break;
            default:
                break;
            }
            taskController.cancelGetAllIndentifyInfoTask();
            pageOffset = 0;
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Builds the start intent; the slug and tab position go under the keys onCreate reads, with
     * TAB_GOOD used when the position is missing.
     */
    public static Intent getStartActIntent(Context context, String slug, int tabPosition) {
        Intent intent = new Intent(context, ProductShopDetailActivity.class);
        intent.putExtra("slug", slug);
        intent.putExtra("identify type", tabPosition);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_shop_detail);
        // The handler must exist before initViews, because initListHeaderView passes it to the
        // list adapter.
        handler = new Handler(new DetailMessageCallback());
        taskController = new DetailTaskController();
        imageLoader = new BitmapManager(this);
        if (getIntent() != null) {
            shopSlug = getIntent().getStringExtra("slug");
            identifyType = getIntent().getIntExtra("identify type", TAB_GOOD);
        }
        initViews();
        // First page request; it runs after initViews so the list and header views exist when the
        // result is handled.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending page from updating views of a destroyed screen.
        if (taskController != null) {
            taskController.cancelAllTask();
        }
        super.onDestroy();
    }

    void initViews() {
        View top = findViewById(R.id.header);
        top.findViewById(R.id.left_iv).setOnClickListener(onClickListener);
        ((TextView) top.findViewById(R.id.title_tv)).setText("鉴定详情");

        ImageView shareIv = (ImageView) top.findViewById(R.id.right1);
        shareIv.setImageResource(R.drawable.share_white);
        shareIv.setOnClickListener(onClickListener);
        shareIv.setVisibility(View.VISIBLE);

        Button rightBtn = (Button) top.findViewById(R.id.right_btn);
        rightBtn.setText("写鉴定");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(onClickListener);
        pullListView = (AutoLoadListView) findViewById(R.id.list_lv);
        listView = pullListView.getRefreshableView();
        pullListView.setOnRefreshListener(refreshListener);
        pullListView.setAutoLoadListener(autoLoadListener);
        pullListView.setPullToRefreshEnabled(true);
        // Auto-load starts off; handleLoadResult turns it on once a page comes back full.
        pullListView.onAutoLoadComplete(false);
        initListHeaderView();
    }

    public void initListHeaderView() {
        // Inflated against the list so it gets the list's layout params, but not attached;
        // addHeaderView below adds it.
        View headerView = LayoutInflater.from(currentActivity).inflate(R.layout.header_identify_shop_detail, listView, false);
        mallIconIv = (ImageView) headerView.findViewById(R.id.mall_icon_iv);
        productIv = (ImageView) headerView.findViewById(R.id.product_iv);
        mallLogoIv = (ImageView) headerView.findViewById(R.id.mall_logo_iv);
        userIconIv = (ImageView) headerView.findViewById(R.id.user_icon_iv);
        LinearLayout mallParent = (LinearLayout) headerView.findViewById(R.id.mall_info_parent_ll);
        mallParent.setOnClickListener(onClickListener);

        mallNameTv = (TextView) headerView.findViewById(R.id.mall_name_tv);
        userNameTv = (TextView) headerView.findViewById(R.id.user_name_tv);
        identyInfoTv = (TextView) headerView.findViewById(R.id.identy_info_tv);
        priceTv = (TextView) headerView.findViewById(R.id.price_tv);
        buyLayout = (LinearLayout) headerView.findViewById(R.id.buy_ll);
        buyLayout.setOnClickListener(onClickListener);
        userIconIv.setOnClickListener(onClickListener);
        identyInfoTv.setOnClickListener(onClickListener);
        productIv.setOnClickListener(onClickListener);
        productNameTv = (TextView) headerView.findViewById(R.id.product_name);

        goodTypeBtn = (Button) headerView.findViewById(R.id.btn_type1);
        goodTypeBtn.setOnClickListener(onClickListener);
        badTypeBtn = (Button) headerView.findViewById(R.id.btn_type2);
        badTypeBtn.setOnClickListener(onClickListener);
        // Any identifyType other than TAB_GOOD highlights the second button.
        if (identifyType == TAB_GOOD) {
            goodTypeBtn.setSelected(true);
            badTypeBtn.setSelected(false);
        } else {
            goodTypeBtn.setSelected(false);
            badTypeBtn.setSelected(true);
        }
        // The header is added before setAdapter, the order older ListView versions require.
        listView.addHeaderView(headerView);
        // The list starts empty here and is handed to the adapter with setDataList after each
        // load.
        identifications = new ArrayList<IdentificationItem>();
        identificationAdapter = new IdentificationListAdapter(currentActivity, handler);
        listView.setAdapter(identificationAdapter);
    }

    /**
     * Each part of the header is filled only when its data is present; otherwise the views keep
     * their earlier or layout content.
     */
    public void initShopInfo() {
        if (mall != null) {
            if (mall.channel != null) {
                // The big channel icon is preferred; the small one is used when the big one is
                // empty.
                if (!TextUtils.isEmpty(mall.channel.bigicon)) {
                    imageLoader.loadBitmap(mallIconIv, mall.channel.bigicon, imageLoadListener, null);
                } else {
                    imageLoader.loadBitmap(mallIconIv, mall.channel.smallicon, imageLoadListener, null);
                }

                if (!TextUtils.isEmpty(mall.channel.btn_icon)) {
                    mallLogoIv.setVisibility(View.VISIBLE);
                    imageLoader.loadBitmap(mallLogoIv, mall.channel.btn_icon, imageLoadListener, null);
                    // The shop name is set only together with the logo; with no logo the name text
                    // is left as it was.
                    mallNameTv.setText(mall.channel.name);
                } else {
                    mallLogoIv.setVisibility(View.GONE);
                }
            }

            // Product image, price and name are shown only for a product with a positive price; a
            // price of 12.5 is shown as ￥12.50 by the %.2f format.
            if (mall.product != null && mall.price > 0) {
                imageLoader.loadBitmap(productIv, mall.product.banner, imageLoadListener, null);
                priceTv.setText("￥" + String.format("%.2f", mall.price));
                productNameTv.setText(mall.product.short_name);
            }

            if (mall.recommender != null) {
                imageLoader.loadBitmap(userIconIv, mall.recommender.avatar, imageLoadListener, null);
                identyInfoTv.setText(mall.recommender.nickname + "推荐");
            }
            // Counts of zero leave the button labels as they were; a count of 3 puts （3） after the
            // label.
            if (mall.good_count > 0) {
                goodTypeBtn.setText("正品（" + mall.good_count + "）");
            }
            if (mall.bad_count > 0) {
                badTypeBtn.setText("假货（" + mall.bad_count + "）");
            }

        }
    }

    /**
     * Loads one page of identifications for shopSlug and identifyType starting at pageOffset, and
     * merges it into the screen on the main thread.
     */
    class ProductDetailLoadTask extends AsyncTask<String, Integer, ServerResult> {

        @Override
        protected void onPreExecute() {
            // Only first-page loads show the blocking progress dialog; later pages load without
            // it.
            if (pageOffset == 0) {
                showProgressDlg();
            }
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(String... params) {
            return requestIdentifyInfo(params);
        }

        protected ServerResult requestIdentifyInfo(String... params) {
            ServerResult ret = null;
            try {
                // pageOffset and identifyType are read when the background work runs.
                ret = ServerApi.getIdentifyInfo(shopSlug, pageOffset, pageLimit, identifyType);

            } catch (Exception e) {
                LogUtil.e(logTag, e.getMessage());
                // The exception message is logged and an empty ServerResult is returned so
                // onPostExecute always receives an object.
                ret = new ServerResult();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(ServerResult result) {

            onLoadResult(result);
        }

        protected void onLoadResult(ServerResult result) {
            handleLoadResult(result);
            // Clearing the flag after handling lets the next load start.
            taskController.setGetAllIndentifyInfoRunning(false);
            super.onPostExecute(result);
        }

        private void handleLoadResult(ServerResult result) {
            // Reset first so that a failed or empty response counts as a short page and stops
            // auto-loading.
            lastPageCount = 0;
            if (result != null && result.ret == 0 && result.obj != null) {
                Identifications retIdentiList = (Identifications) result.obj;
                if (retIdentiList != null && retIdentiList.purchase != null) {
                    // Every successful page, not only the first, replaces mall and redraws the
                    // header.
                    mall = retIdentiList.purchase;
                    initShopInfo();
                }

                if (retIdentiList != null && retIdentiList.share != null) {
                    shareItem = retIdentiList.share;
                }

                if (retIdentiList != null) {
                    canIdentify = retIdentiList.can_identify;
                }

                // A first-page response replaces the list instead of appending, which is how a tab
                // switch discards the old type's items.
                if (pageOffset == 0) {
                    identifications.clear();
                }
                if (retIdentiList != null && retIdentiList.identifications != null && retIdentiList.identifications.size() > 0) {
                    identifications.addAll(retIdentiList.identifications);
                    lastPageCount = retIdentiList.identifications.size();
                    // pageOffset becomes the total count: if pageLimit were 20, a first page of 20
                    // items sets it to 20, and a second page of 7 items raises it to 27 with
                    // lastPageCount 7. An empty page leaves pageOffset unchanged.
                    pageOffset = identifications.size();

                }
                if (pullListView != null && identificationAdapter != null) {
                    // The accumulated list is passed to the adapter after every successful load,
                    // even when the page added nothing.
                    identificationAdapter.setDataList(identifications);
                    identificationAdapter.notifyDataSetChanged();
                }
            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
            // These closing steps run on success and failure alike, so the pull indicator and
            // progress dialog are always ended.
            pullListView.onRefreshComplete();
            // More pages are allowed only when this page returned at least pageLimit items,
            // the value also passed to the server in the page request; a short or failed page ends
            // auto-loading.
            pullListView.onAutoLoadComplete((currentActivity.lastPageCount >= currentActivity.pageLimit));
            dismissProgressDlg();
        }
    }

    /**
     * Message 0 is the only code handled; it starts a page load through the controller. Returning
     * false lets the Handler's own handleMessage run too.
     */
    class DetailMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 0: {
                triggerLoadTask();
                break;
            }

            default:
                break;
            }
            return false;
        }

        private void triggerLoadTask() {
            if (taskController != null) {
                taskController.getAllIndentifyInfoTask();
            }
        }

    };

    /**
     * Allows one ProductDetailLoadTask at a time through the running flag, which onLoadResult
     * clears and cancelGetAllIndentifyInfoTask resets.
     */
    private class DetailTaskController {
        private boolean running = false;
        private ProductDetailLoadTask currentTask;

        public void cancelAllTask() {
            cancelGetAllIndentifyInfoTask();
        }

        public void setGetAllIndentifyInfoRunning(boolean running) {
            this.running = running;
        }

        public void getAllIndentifyInfoTask() {
            // A first-page load (pull-to-refresh) cancels a running one; any other request is
            // skipped while a load is running, so pull-to-refresh and auto-load cannot overlap.
            if (pageOffset == 0) {
                cancelGetAllIndentifyInfoTask();
            }
            if (!running) {
                running = true;
                currentTask = new ProductDetailLoadTask();
                currentTask.execute();
            }
        }

        /**
         * Clears running and interrupts an unfinished task; a cancelled AsyncTask skips
         * onPostExecute, so its page is never merged. With nothing running it only clears the
         * flag.
         */
        public void cancelGetAllIndentifyInfoTask() {
            if (running || currentTask != null) {
                running = false;
                if (currentTask != null && currentTask.getStatus() != AsyncTask.Status.FINISHED) {
                    currentTask.cancel(true);
                    currentTask = null;
                }
            }
        }

    }

    /**
     * Joins the share prefix with a path built from the slug; slug abc gives the path
     * /channel/identify/abc/ before concatUrl.
     */
    String buildShareUrl() {
        String url = "";
        String path = "";
        path = "/channel/identify/" + shopSlug + "/";
        url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, path);
        return url;
    }

    /**
     * Fills the inherited shareParams from the share item of the last loaded page; before any page
     * has loaded, title and content stay null. Any exception is logged and leaves the fields set
     * so far.
     */
    @Override
    public void setShareParams() {
        try {
            titleSwapped = false;
            shareParams.share_label = "web";
            shareParams.weixin_label = "showindex";
            shareParams.img = shareItem == null ? null : shareItem.img;
            // The image path is joined with the image prefix even when it is null.
            shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareParams.img);
            shareParams.title = null;
            shareParams.content = null;
            if (shareItem != null) {
                shareParams.title = shareItem.title;
                shareParams.content = shareItem.content;
            }
            shareParams.share_url = buildShareUrl();
            // The share URL also serves as the shared object's slug.
            shareParams.shareObjSlug = shareParams.share_url;
        } catch (Exception ex) {
            LogUtil.e(logTag, ex);
        }
    }

    /**
     * All share buttons are shown for this screen.
     */
    @Override
    public void initShareActionBar() {
        showAllShareButton();
    }
}
