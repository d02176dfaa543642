/*
 * Shows a vbook as a vertical stack of page images, with a cover at child 0 of pageContainer
 * followed by one image per section, added a few at a time as the user scrolls. onCreate takes the
 * slug from the intent's data path or from its extras. Without a cover URL it fetches the content
 * first; with one it starts loading the cover. The package's listener classes read and write its
 * package-visible fields (mode, content, lastLoadedIndex, loadedPageCount, scroll state) directly.
 * mode drives the header and product list (1 header hidden, 2 header shown, 3 list open), and
 * back() steps it down one level before leaving.
 */
package com.midenix.meila.home.vbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.VBookSearchResultAdapter;
import com.midenix.meila.api.CollectHelper;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AuthList;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VBookContent;
import com.midenix.meila.bean.VBookSection;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.widget.ScrollViewWithScrollListener;

import java.util.ArrayList;
import java.util.List;

public class VBookDetailActivity extends ShareActivity {
    // header view
    LinearLayout header;
    private ImageView backIcon, productIcon, shareIcon;
    ImageView collectIcon;
    TextView subtitleText, collectText, productText, shareText;
    private RelativeLayout likeLayout;
    private ImageView likeIcon;
    private TextView likeCountText, readCountText;

    // product list view
    private VBookSearchResultAdapter productAdapter;
    private ListView productListView;
    LinearLayout productListLayout;

    // content view
    RelativeLayout contentView;
    ScrollViewWithScrollListener scrollView;
    public LinearLayout pageContainer; // pageview container

    // loading bottom
    RelativeLayout loadingBottom;

    // scroll animation
    Animation slideDownIn, slideUpOut, slideUpIn, slideDownOut;
    Animation slideDownInSlow, slideUpOutSlow;

    // scroll position
    int scrollX, scrollY;

    // 1:header bar hidden, 2:header bar shown, 3:product list shown
    int mode = 1;

    CollectHelper collectManager;

    BitmapManager imageLoader;

    /**
     * Puts the slug, title and cover URL in the extras; from_list is absent, so onCreate reads it
     * as false.
     */
    public static Intent getStartActIntent(Context context, String slug, String title, String cover_img)
    {
        Intent i = new Intent(context, VBookDetailActivity.class);
        i.putExtra("slug", slug);
        i.putExtra("title", title);
        i.putExtra("cover_img", cover_img);
        return i;
    }

    /**
     * Same extras plus from_list, which makes initViews hide the header title row and its
     * separator line.
     */
    public static Intent getStartActIntent(Context context, String slug, String title, String cover_img, boolean fromList)
    {
        Intent i = new Intent(context, VBookDetailActivity.class);
        i.putExtra("slug", slug);
        i.putExtra("title", title);
        i.putExtra("cover_img", cover_img);
        i.putExtra("from_list", fromList);
        return i;
    }

    String slug;
    private String title;
    private String coverImg;

    VBookContent content;
    List<VBookSection> sections = new ArrayList<VBookSection>();

    /**
     * Starting at -1 makes the first section loaded index 0; loadSection only accepts indexes
     * above this, so no section is inflated twice.
     */
    public int lastLoadedIndex = -1; // the last loaded section index
    /**
     * Incremented for the cover in addCoverPage and for each section in SectionImageLoadListener;
     * isAllLoaded compares it with sections.size() + 1.
     */
    public int loadedPageCount = 0; // the count of loaded pages

    List<SearchResultProduct> products = new ArrayList<SearchResultProduct>();

    private boolean fromList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vbook_detail);

        imageLoader = new BitmapManager(this);

        // A data URI takes precedence: its first path segment becomes the slug, while title, cover
        // and from_list stay unset, so the content is fetched before any cover is shown.
        String data = getIntent().getDataString();
        if(!TextUtils.isEmpty(data)){
            String[] pathParams = UriUtils.getPathParamsFromDataString(data);
            slug = pathParams[0];
        }else{
            Bundle extras = getIntent().getExtras();
            if(extras != null){
                slug = extras.getString("slug");
                title = extras.getString("title");
                coverImg = extras.getString("cover_img");
                fromList = extras.getBoolean("from_list", false);
            }
        }

        // Without a slug there is nothing to load; back() in the starting mode 1 hands off to the
        // superclass. Returning here skips initViews, so the view fields stay null.
        if(TextUtils.isEmpty(slug)){
            back();
            return;
        }

        if(title != null && title.trim().equals("")) {

        }

        // initViews must run before resetLayout, which uses header and productListLayout.
        initViews();
        initAnimations();

        // initViews leaves the header GONE; resetLayout shows it again and sets mode 1.
        resetLayout();
        // An empty cover URL means the content must be fetched first, because the cover URL comes
        // from content.cover2_img in applyVbookData.
        if(TextUtils.isEmpty(coverImg))
            getVbookDetails();
        else
            addCoverPage(coverImg);

        needLogin = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Only fetches while content is null, so calls made after a successful load do nothing.
     */
    public void getVbookDetails() {
        if(content == null)
            new LoadContentTask().execute();
    }

    /**
     * The network request runs off the main thread through fetchContent, and applyContent updates
     * views on the main thread from onPostExecute.
     */
    class LoadContentTask extends AsyncTask<Void, Integer, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult sr = fetchContent(params);
            return sr;
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            applyContent(sr);
        }

        protected ServerResult fetchContent(Void... params) {
            return ServerApi.GetVbookContent(slug);
        }

        protected void applyContent(ServerResult sr) {
            super.onPostExecute(sr);

            // ret 0 counts as success. Sections and products are replaced, not appended, and the
            // adapter is notified because products is the list it was given. Any other result
            // resets the header icons to their defaults.
            if (sr != null && sr.ret == 0)
            {
                content = (VBookContent) sr.obj;
                if(content != null && content.sections != null)
                {
                    sections.clear();
                    sections.addAll(content.sections);
                }

                if(content != null && content.products != null)
                {
                    products.clear();
                    products.addAll(content.products);
                    productAdapter.notifyDataSetChanged();
                }

                applyVbookData();
            } else {
                resetActionIcons();
            }
            // Runs on both outcomes so the footer reflects loadedPageCount against the new section
            // count; for example, with 0 sections and the cover shown, 1 >= 0 + 1 hides it.
            updateLoadingBottom();
        }

    }

    /**
     * clearAnimation is needed because the fill-after slides would otherwise keep the header or
     * the list at their last animated position.
     */
    void resetLayout() {
        mode = 1;
        header.setVisibility(View.VISIBLE);
        productListLayout.setVisibility(View.GONE);
        header.clearAnimation();
        productListLayout.clearAnimation();
    }

    void initAnimations() {
        slideDownIn = AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
        slideUpOut = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
        slideDownInSlow = AnimationUtils.loadAnimation(this, R.anim.slide_down_in_slow);
        slideUpOutSlow = AnimationUtils.loadAnimation(this, R.anim.slide_up_out_slow);
        slideUpIn = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
        slideDownOut = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);

        // Fill-after keeps each view where its slide ends, so a header slid out stays off screen
        // instead of snapping back.
        slideDownIn.setFillAfter(true);
        slideUpOut.setFillAfter(true);
        slideDownInSlow.setFillAfter(true);
        slideUpOutSlow.setFillAfter(true);
        slideUpIn.setFillAfter(true);
        slideDownOut.setFillAfter(true);

        slideUpOut.setAnimationListener(new HeaderSlideOutListener(this));
        slideDownInSlow.setAnimationListener(new ProductListSlideInListener(this));
        slideUpOutSlow.setAnimationListener(new ProductListSlideOutListener(this));
    }

    /**
     * Initialize the views(header, product list, footer, etc.)
     */
    void initViews() {
        // Initialize content view
        contentView = (RelativeLayout) findViewById(R.id.vbook_detail_contentview);

        // Initialize header
        header = (LinearLayout) findViewById(R.id.vbook_detail_header);

        // DetailClickListener acts on these ids, not on the local names: layout1/iv1 leave the
        // page, layout2/iv2 toggle collect, layout3/iv3 toggle the product list and layout4/iv4
        // share.
        View headerLeftLayout = header.findViewById(R.id.layout_subtitle);
        View collectLayout = header.findViewById(R.id.layout1);
        View productLayout = header.findViewById(R.id.layout2);
        View binderLayout = header.findViewById(R.id.layout3);
        View shareLayout = header.findViewById(R.id.layout4);

        RelativeLayout headerTitle = (RelativeLayout) header.findViewById(R.id.header_title);
        View spLine = header.findViewById(R.id.sp_line);

        if(fromList)
        {
            headerTitle.setVisibility(View.GONE);
            spLine.setVisibility(View.GONE);
        }
        else
        {
            headerTitle.setVisibility(View.VISIBLE);
            spLine.setVisibility(View.VISIBLE);
        }

        backIcon = (ImageView) header.findViewById(R.id.iv1);
        collectIcon = (ImageView) header.findViewById(R.id.iv2);
        productIcon = (ImageView) header.findViewById(R.id.iv3);
        shareIcon = (ImageView) header.findViewById(R.id.iv4);

        subtitleText = (TextView) header.findViewById(R.id.tv1);
        collectText = (TextView) header.findViewById(R.id.tv2);
        productText = (TextView) header.findViewById(R.id.tv3);
        shareText = (TextView) header.findViewById(R.id.tv4);

        headerLeftLayout.setOnClickListener(clickListener);
        collectLayout.setOnClickListener(clickListener);
        productLayout.setOnClickListener(clickListener);
        binderLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);

        // Hidden only until onCreate calls resetLayout.
        header.setVisibility(View.GONE);


        // Initialize like,read count layout
            likeLayout = (RelativeLayout) findViewById(R.id.like_layout);
            likeIcon = (ImageView) findViewById(R.id.iv_like);
            likeCountText = (TextView) findViewById(R.id.tv_like_count);
            readCountText = (TextView) findViewById(R.id.tv_read_count);

        likeLayout.setVisibility(View.GONE);

        // Initialize scroll view
        scrollView = (ScrollViewWithScrollListener) findViewById(R.id.vbook_detail_scrollview);
        // Each scroll change drives section loading and header toggling in DetailScrollListener.
        scrollView.setOnScrollListener(new DetailScrollListener(this));

        // Initialize page container
        pageContainer = (LinearLayout) findViewById(R.id.vbook_detail_page_outer);
        pageContainer.setOnClickListener(clickListener);

        // Initialize product list view
        productListLayout = (LinearLayout) findViewById(R.id.vbook_detail_list_layout);
        productListLayout.setOnClickListener(clickListener);
        productListView = (ListView) findViewById(R.id.vbook_detail_listview);
        // The adapter is given the products list itself; applyContent refills that same list in
        // place, and ProductItemClickListener indexes it by row position.
        productAdapter = new VBookSearchResultAdapter(this, products, imageLoader, null);
        productListView.setAdapter(productAdapter);
        productListView.setOnItemClickListener(new ProductItemClickListener(this));
        productListLayout.setVisibility(View.GONE);

        // Initialize loading-bottom
        loadingBottom = (RelativeLayout) findViewById(R.id.loading_bottom);
    }

    /**
     * Test if pageview(except cover page) should be loaded. Called after a page image is loaded,
     * or during page scrolling.
     */
    final void loadMoreSections() {
        if(sections == null)
        {
            updateLoadingBottom();
            return;
        }

        // scrollRemain is how much content lies below the visible area. Loading starts when it
        // falls under four fifths of the view height. Example: container 5000, view 1000 and
        // scrollY 3400 give 600, below 800. Integer division makes a 1003-pixel view give 200 * 4
        // = 800.
        int scrollRemain = pageContainer.getHeight() - scrollView.getHeight() - scrollView.getScrollY();
        boolean shouldLoad = scrollRemain < scrollView.getHeight() / 5 * 4;
        if(shouldLoad) {
            // loadSection moves lastLoadedIndex forward, so the two passes load two consecutive
            // sections; once the last section is loaded the check stops further calls.
            for (int i = 0; i < 2; i++) {
                if (lastLoadedIndex + 1 <= sections.size() - 1)
                    loadSection(lastLoadedIndex + 1);
            }
        }
    }

    /**
     * The +1 covers the cover page; for example, 4 sections are complete at 5 loaded pages.
     */
    boolean isAllLoaded() {
        return loadedPageCount >= sections.size() + 1;
    }

    public void showLoadingBottom()
    {
        loadingBottom.setVisibility(View.VISIBLE);
    }
    void updateLoadingBottom() {
        if(isAllLoaded())
            loadingBottom.setVisibility(View.GONE);
        else
            loadingBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Default header look used when the content request fails: not-collected icon and white text,
     * and the product icon in its pressed image.
     */
    void resetActionIcons() {
        collectIcon.setImageResource(R.drawable.icon_collect_a);
        collectText.setTextColor(getResources().getColor(R.color.white));
        productIcon.setImageResource(R.drawable.title_icon_product_pressed);
        productText.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Syncs the header icons to the content, then starts the pages. With no cover URL from the
     * intent the cover is loaded from content.cover2_img and sections are left to
     * loadMoreSections. With a cover URL, whose loading began in onCreate, sections 0 to 2 are
     * requested directly.
     */
    void applyVbookData() {
        if (content != null) {
            if (content.is_collected) {
                collectIcon.setImageResource(R.drawable.icon_collected_a);
                collectText.setTextColor(getResources().getColor(R.color.font13));
            } else {
                collectIcon.setImageResource(R.drawable.icon_collect_a);
                collectText.setTextColor(getResources().getColor(R.color.white));
            }

            // With no products the product icon shows its pressed image; otherwise it is left
            // unchanged.
            if (content.products == null || content.products.size() <= 0) {
                productIcon.setImageResource(R.drawable.title_icon_product_pressed);
                productText.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            collectIcon.setImageResource(R.drawable.icon_collect_a);
            collectText.setTextColor(getResources().getColor(R.color.white));
            productIcon.setImageResource(R.drawable.title_icon_product_pressed);
            productText.setTextColor(getResources().getColor(R.color.white));
        }

        // Add cover page
        if(TextUtils.isEmpty(coverImg)) {
            if(content != null)
                addCoverPage(content.cover2_img);
        } else
            if(sections != null && sections.size() > 0)
                for(int i=0; i<sections.size(); i++)
                    if(i < 3)
                        loadSection(i);
    }

    /**
     * The guards keep index within range and above lastLoadedIndex. The section view is added at
     * once with a transparent placeholder, and the bitmap fills it later through
     * SectionImageLoadListener.
     */
    void loadSection(int index)
    {
        if(sections != null && index >= 0 && index < sections.size() && index > lastLoadedIndex)
        {
            RelativeLayout vsItemLayout = (RelativeLayout) View.inflate(this, R.layout.item_vbook_section, null);
            ImageView vsItemImage = (ImageView) vsItemLayout.findViewById(R.id.item_vbook_iv);
            vsItemImage.setImageResource(R.drawable.shape_tran);
            String imageUrl = sections.get(index).img;
            imageLoader.loadBitmap(vsItemImage, imageUrl, new SectionImageLoadListener(this), null);
            // The guard already ensures index > lastLoadedIndex, so this always stores index.
            lastLoadedIndex = (index > lastLoadedIndex) ? index : lastLoadedIndex;
            addSectionView(index, vsItemLayout);

            updateLoadingBottom();

            vsItemImage.setOnTouchListener(new VBookSectionTouchListener(this, vsItemImage, index));
        }
    }

    void addSectionView(final int index, final View vsItemLayout) {
        // Slot 0 belongs to the cover, so section i goes at child i + 1. If the earlier children
        // are not attached yet, the insert is retried every 200 ms through delayHandler.
        if (index + 1 <= pageContainer.getChildCount())
            pageContainer.addView(vsItemLayout, index + 1);
        else
            // if view is not added to pageContainer, we put back the addition to handler
            delayHandler.postDelayed(new VBookDetailPostRunnable(this, index, vsItemLayout), 200);
    }

    // <editor-fold desc="Calculate tool functions">
    PointF scalePoint(Rect originRect, Rect mappingRect, PointF point)
    {
        PointF scalePoint = new PointF();

        // Ratio of origin size to mapping size on each axis; for example, an origin 1080 wide over
        // a mapping 540 wide gives 2, so x = 100 becomes 200. A mapping rect of zero width or
        // height gives an infinite or NaN scale.
        float scaleX = (float) originRect.width() / mappingRect.width();
        float scaleY = (float) originRect.height() / mappingRect.height();

        scalePoint.x = scaleX * point.x;
        scalePoint.y = scaleY * point.y;

        return scalePoint;
    }

    /**
     * Strict comparisons, so a point lying on any edge counts as outside, unlike Rect.contains,
     * which includes the left and top edges.
     */
    boolean isPointInRect(Rect rect, PointF point) {
        return point.x > rect.left
                && point.x < rect.right
                && point.y > rect.top
                && point.y < rect.bottom;
    }
    // </editor-fold>

    public void addCoverPage(String imgUrl)
    {
        // The footer is shown while the cover bitmap loads; this request has no target view and
        // passes the URL to the listener.
        showLoadingBottom();
        imageLoader.loadBitmap(imgUrl, new VBookCoverImageLoadListener(this, imgUrl), null);
    }

    public void addCoverPage(Bitmap coverImage)
    {
        // The cover is always inserted at child 0, which is why addSectionView places section i at
        // index i + 1.
        RelativeLayout vsItemLayout = (RelativeLayout) View.inflate(this, R.layout.item_vbook_section, null);
        ImageView coverView = (ImageView) vsItemLayout.findViewById(R.id.item_vbook_iv);
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        if(layoutParams != null)
        {
            layoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            coverView.setLayoutParams(layoutParams);
        }
        pageContainer.addView(vsItemLayout, 0);

        if (coverImage != null)
        {
            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
            if(coverParams != null)
            {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Height follows the screen width while keeping the image's aspect ratio; for
                // example, a 600x900 image on a 1080-pixel-wide screen gives rate 1.5 and height
                // 1620.
                float coverRate = (float) coverImage.getHeight() / coverImage.getWidth();
                coverParams.height = (int) (dm.widthPixels * coverRate);
                coverView.setLayoutParams(coverParams);
            }

            coverView.setImageBitmap(coverImage);
            // The cover counts as one loaded page toward isAllLoaded.
            loadedPageCount++;
            loadMoreSections();
            updateLoadingBottom();
        }
        else
        {
            // With no bitmap, the view loads coverImg, the URL from the intent, through the
            // section image listener.
            imageLoader.loadBitmap(coverView, coverImg, new VBookSectionImageLoadListener(this), null);
        }

        VBookScrollPositionTouchListener scrollPositionTouchListener = new VBookScrollPositionTouchListener(this);
        coverView.setOnTouchListener(scrollPositionTouchListener);
    }


    // <editor-fold desc="Animation callback and related functions">
    int touchSlop = 0;
    /**
     * Reference y against which DetailScrollListener measures scroll distance for hiding or
     * showing the header.
     */
    float lastScrollY = 0;

    /**
     * Only animates; callers set mode, and fill-after keeps the header in its slid-out position.
     */
    void hideHeader() {
        header.startAnimation(slideUpOut);
    }

    /**
     * Visibility is restored first because initViews set the header GONE.
     */
    void showHeader() {
        header.setVisibility(View.VISIBLE);
        header.startAnimation(slideDownIn);
    }

    /**
     * The product icon returns to its idle image before the slow slide-up closes the list.
     */
    void hideProductList() {
        productIcon.setImageResource(R.drawable.title_icon_product);
        productText.setTextColor(getResources().getColor(R.color.white));
        productListLayout.startAnimation(slideUpOutSlow);
    }

    /**
     * The adapter is refreshed before the list becomes visible, so it shows the latest products
     * from applyContent.
     */
    void showProductList() {
        productListLayout.setVisibility(View.VISIBLE);
        // refresh the listview with products
        productAdapter.notifyDataSetChanged();
        productListView.setVisibility(View.VISIBLE);
        productIcon.setImageResource(R.drawable.title_icon_product_pressed);
        productText.setTextColor(getResources().getColor(R.color.font13));
        productListLayout.startAnimation(slideDownInSlow);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Resets the product icon to its idle look, then defers to back(), which leaves only in mode
     * 1.
     */
    void exitVbook() {
        onPreExit();
        productIcon.setImageResource(R.drawable.title_icon_product);
        productText.setTextColor(getResources().getColor(R.color.white));
        back();
    }

    void onPreExit() {
    }

    /**
     * Steps back one level: mode 3 closes the list to mode 2, mode 2 hides the header to mode 1,
     * and only mode 1 hands off to the superclass. It returns true only in that case; for example,
     * with the list open it takes three presses to leave.
     */
    @Override
    public boolean back() {
        boolean exit = true;
        switch (mode) {
            case 1:
                super.back();
                break;
            case 2:
                mode = 1;
                hideHeader();
                exit = false;
                break;
            case 3:
                mode = 2;
                hideProductList();
                exit = false;
                break;
            default:
                exit = false;
                break;
        }
        return exit;
    }
    // </editor-fold>

    View.OnClickListener clickListener = new DetailClickListener(this);

    /**
     * Created during construction of the activity, so it posts to that thread's looper;
     * addSectionView uses it to retry inserts.
     */
    Handler delayHandler = new Handler();

    void fetchAuthList() {
        new LoadAuthListTask().execute();
    }

    class LoadAuthListTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestAuthList(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            applyAuthList(result);
        }

        /**
         * Returns null without a request when openPlatformHelper already holds an auth list, and
         * applyAuthList then keeps the existing one.
         */
        protected ServerResult requestAuthList(Void... params) {
            ServerResult osr = null;
            if(openPlatformHelper.authList == null || !openPlatformHelper.authList.hasAuthList())
                osr = ServerApi.getAuthList();
            return osr;
        }

        protected void applyAuthList(ServerResult osr) {
            if(osr != null && osr.ret == 0)
                openPlatformHelper.authList = (AuthList) osr.obj;
        }
    }

    /**
     * The helper is created on first use and reused; the vbook jump label together with the slug
     * identifies the item.
     */
    public void doCollect(boolean newStatus)
    {
        if(collectManager == null)
            collectManager = new CollectHelper(this, new VBookCollectCallback(this));

        collectManager.doCollect(MeilaJump.JumpLabel.vbook.name(), slug, newStatus);
    }



    /////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////
///////////////////////////分享配置///////////////////////
    /////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////

    @Override
    public void setShareParams() {
        // Reads content fields without a null check, so content must be loaded. The image path
        // gets the image host prefix and the share URL gets HttpHost.
        shareParams.share_label = "vbook";
        shareParams.img = content.cover2_img;
        shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareParams.img);
        shareParams.title = content.title;
        shareParams.content = null;
        shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().HttpHost, content.share_url);
        shareParams.shareObjSlug = slug;
    }

    @Override
    public void doShare() {
        // The auth list fetch starts even when content is missing; super.doShare is called only
        // once content is loaded.
        fetchAuthList();
        if(content != null) {
            super.doShare();
        }
    }

    @Override
    public void initShareActionBar(){
        showAllShareButton();
        // The copy button builds its link through CopyLinkCallback.
        showCopyButton(new CopyLinkCallback(this));
    }
    //////////////////////////////////////////////////////////////////////////////////////

    public void toldOtherCollectStatuChange()
    {
        // The broadcast carries no extras; receivers learn only that a vbook's collect state
        // changed.
        sendBroadcast(new Intent("vbook_collect_status_changed"));
    }

}
