/*
 * Drives the image-editing step of topic publishing. A square preview shows the original image
 * through the chosen filter. A canvas layer above it holds tags and stickers. Three tabs (filter,
 * tag, sticker) choose which bottom strip is visible. onCreateView wires the views, builds the
 * filter list from the data manager's original image path, and either refreshes the preview at
 * once or starts a background thread when no original bitmap exists yet; onFilterBitmapReady later
 * refreshes the list. Size-dependent layout waits until onWindowFocusChanged sees nonzero sizes,
 * and its first success loads saved tags and stickers and opens the tag tab; drawBitmap then
 * merges the preview and every sticker into one bitmap.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.midenix.meila.R;
import com.midenix.meila.adapter.FilterImgAdapter;
import com.midenix.meila.adapter.StickerAdapter;
import com.midenix.meila.bean.FilterImgItem;
import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.bean.StickersCover;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.mass.topicpublish.TopicPublishBaseFragment;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.mass.topicpublish.filter.FilterImageHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.widget.HorizontalListView;
import com.midenix.meila.widget.MeilaExtendedRelativeLayout;
import com.midenix.meila.widget.StickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * tagview， 滤镜和sticker 添加入口
 * 
 */
public class ImageFilterFragment extends TopicPublishBaseFragment {

    private final String logTag = "ImageFilterFragment";

    private RelativeLayout titleLayout;
    private ImageView titleImage;
    private TextView titleText;

    /**
     * Values passed to switchTab; resetView opens TAB_TAG the first time the views are ready.
     */
    final int TAB_FILTER = 0;
    final int TAB_TAG = 1;
    final int TAB_STICKER = 2;

    /**
     * Holds the measured height of R.id.lay_title, set in onWindowFocusChanged and compared in
     * resetView against the square image plus the tag bar.
     */
    private int titleHeight = 0;
    /**
     * Display width in pixels, also used as the side of the square image area.
     */
    private int screenWidth = 0;
    /**
     * Set once the views have real sizes so onWindowFocusChanged runs its setup a single time;
     * resetData clears it to allow another pass.
     */
    boolean viewReady = false;
    /**
     * Never cleared, so the default switch to the tag tab happens only once per fragment instance,
     * even across resetData.
     */
    private boolean defaultTabShown = false;
    /**
     * Cleared by resetData so the next resetView reloads saved tags and stickers into the canvas.
     */
    private boolean tagsLoaded = false;
    private ImageView filterImageView;                                       // 添加完滤镜的image,根据此image得到最终图片
    private Bitmap filterBitmap;

    TopicpublishFragmentActivity publishActivity;
    RelativeLayout imageLayout;
    HorizontalListView filterListView;
    private HorizontalListView stickerListView;
    LinearLayout filterContainer;
    FilterImgAdapter filterAdapter;
    /**
     * The same list object is handed to filterAdapter, so getData refills it in place rather than
     * replacing it.
     */
    List<FilterImgItem> filterItems = new ArrayList<FilterImgItem>();
    /**
     * Shared with stickerAdapter; when it is still empty, opening the sticker tab sends message
     * 0x110 again.
     */
    List<StickersCover> stickerCovers = new ArrayList<StickersCover>();
    MeilaExtendedRelativeLayout canvasLayout;               // tagview and sticker 的显示层
    private View rootView;
    StickerAdapter stickerAdapter;
    private RelativeLayout tabFilterLayout;
    private RelativeLayout tabTagLayout;
    private RelativeLayout tabStickerLayout;
    private Button tabFilterButton;
    private Button tabTagButton;
    private Button tabStickerButton;

    TagResource tagResource;
    /**
     * Thumbnail of the original image, resized to filter_list_item_image_size_square, that the
     * adapter uses for its preview cells.
     */
    private Bitmap originBitmap;
    ImageView overlayImage;
    LinearLayout tagContainer;
    private ImageView animatedImage;

    private RelativeLayout editLayout;
    ImageFilterTaskManager stickerDataTask;                      // 获取所有sticker 数据
    RelativeLayout stickerOverlay;
    /**
     * Stack of overlays: addStickerOverlay pushes one, removeStickerOverlay pops the most recent.
     */
    private List<RelativeLayout> stickerOverlays;
    private Animation pulseAnimation;
    Animation fadeAnimation;

    BitmapManager bitmapLoader;
    /**
     * Drop point for tags returned in onActivityResult, recomputed each time the tag tab is shown.
     */
    int tagOffsetX = 0;
    int tagOffsetY = 0;
    int maxCount = 6;

    boolean tabChanged = false;

    boolean editing = false;                  // 是否是在编辑状态

    /**
     * Filter type to reapply, matched against FilterImgItem.type in setFilterPosition; resetData
     * reloads it from the data manager, or uses 0 when that is unavailable.
     */
    int filterType = 0;

    /**
     * Dispatches to ImageFilterHandlerCallback; onCreateView and switchTab both send it message
     * 0x110.
     */
    public Handler handler;
    /**
     * Ids of used stickers, persisted as a JSON array under the key "sticker_id": loaded in
     * initViews, saved in onPause, and also given to stickerAdapter.
     */
    List<Integer> stickerIds;
    private ImageView zoomButton;
    private ImageView rotateButton;
    private LinearLayout editPanel;
    boolean loaded = false;

    /**
     * Receives onBack and the processed bitmap; every use is null-checked, so an unset callback is
     * ignored.
     */
    ImageFilterCallback callback;

    /**
     * 创建带有TagResource参数的实例
     * 
     * @param tag
     *            : TagResource
     */
    public static ImageFilterFragment getInstance(TagResource tag) {
        ImageFilterFragment ret = new ImageFilterFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreateView reads; a null tag leaves the bundle empty, so
        // tagResource stays null.
        if (tag != null)
            args.putSerializable("ImageFilterFragment tagResource", tag);
        ret.setArguments(args);
        return ret;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.imagefilterfragment, null);
        // Requires the host to be a TopicpublishFragmentActivity, otherwise the cast throws;
        // everything below uses this reference.
        publishActivity = (TopicpublishFragmentActivity) getActivity();
        if (null != getArguments()) {
            tagResource = (TagResource) getArguments().getSerializable("ImageFilterFragment tagResource");
        }

        stickerDataTask = new ImageFilterTaskManager(this);
        handler = new Handler(new ImageFilterHandlerCallback(this));
        bitmapLoader = new BitmapManager();
        canvasLayout = new MeilaExtendedRelativeLayout(publishActivity);
        // Must run before the adapter is built, because the adapter takes filterItems and the
        // current originBitmap reference at construction.
        getData();
        filterAdapter = new FilterImgAdapter(publishActivity, this.filterItems, this.originBitmap);
        // Views must exist before initBitmap, because refreshFilterView writes into
        // filterImageView and filterAdapter.
        initViews(rootView);
        handler.sendEmptyMessage(0x110);

        initBitmap();// 绘制设置图片
        initTagView();
        return rootView;
    }

    /**
     * 初始化tagview等view
     */
    public void initTagView() {
        // new Handler() binds to the calling thread's looper, so InitTagViewRunnable runs on that
        // thread about 500 ms later.
        new Handler().postDelayed(new InitTagViewRunnable(this), 500);

    }

    @Override
    public void resetData() {
        // Clearing both flags lets the direct onWindowFocusChanged call below re-measure and
        // reload; that call does nothing if the views have no size yet.
        tagsLoaded = false;
        viewReady = false;

        if (publishActivity != null && publishActivity.getDataManager() != null)
            filterType = publishActivity.getDataManager().getFilterType();
        else
            filterType = 0;
        initBitmap();
        if (canvasLayout != null)
            canvasLayout.clearAllViews();
        initTagView();
        onWindowFocusChanged();
    }

    @Override
    public void onBackPressed() {
        if (callback != null)
            callback.onBack();
    }

    final void refreshFilterView() {
        // Reapplies filterType to the preview, then rebuilds the items and thumbnail, and finally
        // hands the new thumbnail to the adapter before redrawing.
        setFilterPosition();
        getData();
        filterAdapter.setBmpChanged(originBitmap);
        filterAdapter.notifyDataSetChanged();
    }

    public void initBitmap() {
        // With an original bitmap already held, the preview refreshes at once; otherwise a
        // progress dialog is shown while createOriginImg works in the background.
        if (publishActivity.getDataManager().getOrgBitmap() != null) {
            refreshFilterView();
        } else {
            publishActivity.showProgressDlg("正在处理...");
            createOriginImg();
        }
    }

    /**
     * 在后台线程中生成原始图片
     */
    public void createOriginImg() {
        Thread t = new CreateOriginImgThread(this);
        // Priority 10 equals Thread.MAX_PRIORITY.
        t.setPriority(10);
        t.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setFilterPosition() {
        // Scans every item; with getData's six distinct types at most one matches. Example:
        // filterType 9 selects "梦幻" and renders getFilterImage(org, 9). With no match, the preview
        // keeps its previous image.
        if (filterItems != null && filterItems.size() > 0) {
            for (int i = 0; i < filterItems.size(); i++) {
                FilterImgItem item = filterItems.get(i);
                if (item != null && item.type == filterType) {
                    filterAdapter.setCurrentType(item.type);
                    // 加上其他滤镜效果
                    filterImage(item.type);
                }

            }
        }

    }

    /**
     * 添加滤镜
     * 
     * @param filter_type
     */
    public void filterImage(int filter_type) {
        // Filters the data manager's full original bitmap, not the thumbnail; a null result leaves
        // the current preview unchanged.
        filterBitmap = FilterImageHelper.getFilterImage(publishActivity.getDataManager().getOrgBitmap(), filter_type);
        if (filterBitmap != null) {
            this.filterImageView.setImageBitmap(filterBitmap);
        }
    }

    /**
     * 读取保存的sticker的id集合
     */
    private void loadStickerIds() {
        stickerIds = JSON.parseArray(PrefUtil.load("sticker_id"), Integer.class);
        // Falls back to an empty list when parsing yields null, so later code never sees a null
        // list after this call.
        if (stickerIds == null)
            stickerIds = new ArrayList<Integer>();
    }

    /**
     * 集合中是否包含该sticker的id
     */
    private boolean hasSticker(int id) {
        if (stickerIds != null) {
            // Linear scan with unboxing of each stored id.
            for (Integer o : stickerIds) {
                if (id == o)
                    return true;
            }

        }
        return false;
    }

    /**
     * 保存已经用过的sticker的id集合
     */
    private void saveStickerIds() {
        // Writes only after loadStickerIds has run, so a pause before initViews stores nothing.
        if (stickerIds != null) {
            PrefUtil.save("sticker_id", JSONArray.toJSONString(stickerIds));
        }
    }

    private void initViews(View container) {
        this.titleLayout = (RelativeLayout) container.findViewById(R.id.title_layout);
        this.titleImage = (ImageView) container.findViewById(R.id.title_icon_iv);
        this.titleText = (TextView) container.findViewById(R.id.title_tv_tv);
        this.filterImageView = (ImageView) container.findViewById(R.id.filterimage);

        this.titleImage.setOnClickListener(clickListener);
        this.titleText.setOnClickListener(clickListener);

        View topImgLayout = container.findViewById(R.id.topimglayout);
        topImgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TopImageLayoutListener(this));

        // Outside topic publishing, the title icon is hidden and the nav back icon is shown,
        // sharing the same click listener.
        if (!publishActivity.isPublishTopic()) {
            titleImage.setVisibility(View.GONE);
            ImageView navBack = (ImageView) container.findViewById(R.id.nav_back_iv);
            navBack.setVisibility(View.VISIBLE);
            navBack.setOnClickListener(clickListener);
        }
        WindowManager wm = publishActivity.getWindowManager();
        // Display width in pixels becomes both sides of the square image layout below.
        int imgSize = wm.getDefaultDisplay().getWidth();
        screenWidth = imgSize;

        imageLayout = (RelativeLayout) container.findViewById(R.id.imagelayout);
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(imgSize,
                imgSize);
        imageLayout.setLayoutParams(imageLp);

        filterContainer = (LinearLayout) container.findViewById(R.id.filtercontainer);
        tabFilterButton = (Button) container.findViewById(R.id.tab_filter_button);
        tabFilterLayout = (RelativeLayout) container.findViewById(R.id.tab_view_3);
        tabTagButton = (Button) container.findViewById(R.id.tab_tag_button);
        tabTagLayout = (RelativeLayout) container.findViewById(R.id.tab_view_3_2);
        tabStickerButton = (Button) container.findViewById(R.id.tab_sticker_button);
        tabStickerLayout = (RelativeLayout) container.findViewById(R.id.tab_view_3_3);
        // Both the button and its surrounding layout listen, so a tap on either reaches
        // clickListener.
        tabFilterButton.setOnClickListener(clickListener);
        tabFilterLayout.setOnClickListener(clickListener);
        tabTagButton.setOnClickListener(clickListener);
        tabTagLayout.setOnClickListener(clickListener);
        tabStickerButton.setOnClickListener(clickListener);
        tabStickerLayout.setOnClickListener(clickListener);

        filterContainer.setVisibility(View.VISIBLE);
        filterListView = (HorizontalListView) container.findViewById(R.id.filterlist);
        filterListView.setAdapter(filterAdapter);
        filterListView.setVisibility(View.VISIBLE);
        filterListView.setOnItemClickListener(filterItemListener);

        // stickers
        loadStickerIds();
        stickerAdapter = new StickerAdapter(publishActivity);
        stickerAdapter.setDataList(stickerCovers, stickerIds);
        stickerListView = (HorizontalListView) container.findViewById(R.id.stickers_list);
        stickerListView.setAdapter(stickerAdapter);
        stickerListView.setOnItemClickListener(stickerItemListener);

        editLayout = (RelativeLayout) container.findViewById(R.id.edit_area_rl);

        // edit panel
        editPanel = (LinearLayout) editLayout.findViewById(R.id.edit_panel_ll);

        // animated image
        animatedImage = (ImageView) editLayout.findViewById(R.id.animated_image_iv);
        rotateButton = (ImageView) editLayout.findViewById(R.id.rotate_iv);
        rotateButton.setOnClickListener(clickListener);
        overlayImage = (ImageView) editLayout.findViewById(R.id.overlay_iv);
        zoomButton = (ImageView) editLayout.findViewById(R.id.zoom_iv);
        zoomButton.setOnClickListener(clickListener);

        // canvas layout
        canvasLayout = (MeilaExtendedRelativeLayout) editLayout.findViewById(R.id.canvas_layout);
        canvasLayout.setMoveEventListener(moveListener);
        canvasLayout.setOnTouchListener(new CanvasTouchListener(this));
        pulseAnimation = AnimationUtils.loadAnimation(publishActivity, R.anim.rotate_infinite);
        fadeAnimation = AnimationUtils.loadAnimation(publishActivity, R.anim.rotate_infinite);

        // tag area
        tagContainer = (LinearLayout) container.findViewById(R.id.tag_container);

        // One LayoutParams object sizes both the filter list and the tag container; resetView may
        // swap it for middle_filterlist_height.
        int filterHeight = getResources().getDimensionPixelSize(R.dimen.tag_bar_height);
        LinearLayout.LayoutParams filterLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, filterHeight);
        this.filterListView.setLayoutParams(filterLayoutParams);
        tagContainer.setLayoutParams(filterLayoutParams);
        tagContainer.setGravity(Gravity.CENTER);

    }

    /**
     * 拖动事件监听
     */
    MeilaExtendedRelativeLayout.OnTagMoveListener moveListener = new StickerMoveListener(this);
    /**
     * Field initializers run before any lifecycle method, so these listeners exist when initViews
     * attaches them.
     */
    View.OnClickListener clickListener = new ImageFilterClickListener(this);

    /**
     * 滤镜、贴片 列表项点击监听
     */
    AdapterView.OnItemClickListener filterItemListener = new FilterItemClickListener(this);
    AdapterView.OnItemClickListener stickerItemListener = new StickerCoverClickListener(this);

    public void onWindowFocusChanged() {
        // Safe to call repeatedly: it does nothing until the title area and the preview all report
        // positive sizes.
        if (viewReady)
            return;
        titleHeight = rootView.findViewById(R.id.lay_title).getHeight();
        if (titleHeight > 0 && filterImageView.getWidth() > 0 && filterImageView.getHeight() > 0) {
            viewReady = true;
            resetView();
            // Tells the canvas the preview's size, which it uses for laying out tags and stickers.
            canvasLayout.setTagLayoutWH(filterImageView.getWidth(), filterImageView.getHeight());
        }
    }

    public void resetView() {

        // check if height enough for more space
        int listHeight = screenWidth + getResources().getDimensionPixelSize(R.dimen.tag_bar_height);
        if (titleHeight < listHeight) { // body not enough
            filterAdapter.setIsShowTitle(false);

            RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(screenWidth,
                    screenWidth);
            // Because titleHeight is below listHeight here, the margin is positive only when
            // topimglayout_edge exceeds the shortfall plus title_hei; otherwise the image keeps no
            // margins.
            int margin = titleHeight - listHeight
                    - getResources().getDimensionPixelSize(R.dimen.title_hei)
                    + getResources().getDimensionPixelSize(R.dimen.topimglayout_edge);
            if (margin > 0) {
                imageLp.setMargins(0, margin / 2, 0, margin / 2);
                imageLayout.setLayoutParams(imageLp);

            }

            int heig = getResources().getDimensionPixelSize(R.dimen.middle_filterlist_height);
            LinearLayout.LayoutParams filterLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, heig);
            this.filterListView.setLayoutParams(filterLayoutParams);
            tagContainer.setLayoutParams(filterLayoutParams);
            tagContainer.setGravity(Gravity.CENTER);

        } else {
            filterAdapter.setIsShowTitle(true);
            if (titleHeight > getResources().getDimensionPixelSize(R.dimen.title_hei) + listHeight) {
                RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(screenWidth,
                        screenWidth);
                int margin = titleHeight - listHeight
                        - getResources().getDimensionPixelSize(R.dimen.title_hei);
                imageLp.setMargins(0, margin / 2, 0, margin / 2);
                imageLayout.setLayoutParams(imageLp);
            }
        }
        // Setting the adapter again after toggling titles makes the list rebuild its item views.
        filterListView.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();

        // Loads tags and stickers once per resetData cycle, so repeated layouts do not add
        // duplicates.
        if (!tagsLoaded) {
            tagsLoaded = true;
            addTags();
            loadStickerBitmaps();
        }
        if (!defaultTabShown) {
            defaultTabShown = true;
            switchTab(TAB_TAG);

        }
    }

    private void loadStickerBitmaps() {
        // Null entries and entries without an image are skipped; each remaining sticker's bitmap
        // is requested with item.img.img as both the source and the last argument, and
        // SavedStickerLoadCallback receives the result.
        if (publishActivity == null || publishActivity.getDataManager() == null)
            return;
        if (publishActivity.getDataManager().getStickerResList() != null
                && publishActivity.getDataManager().getStickerResList().size() > 0) {
            canvasLayout.setViewCanEdit(true);
            List<StickerItem> items = publishActivity.getDataManager().getStickerResList();
            int tagSize = items.size();
            for (int i = 0; i < tagSize; i++) {
                if (items.get(i) == null)
                    continue;
                StickerItem item = items.get(i);
                if (item.img == null)
                    continue;
                bitmapLoader.loadBitmap(null, item.img.img,
                        new SavedStickerLoadCallback(this, item), item.img.img);
            }
            // The logged size counts skipped entries too.
            LogUtil.d(logTag, "mDataForTopicPublish.mStickerResList : "
                    + publishActivity.getDataManager().getStickerResList().size());
        }

    }

    public void addTags() {
        // With saved tags present, the canvas is made editable and gets them all; otherwise
        // addAllTags is still called, with null.
        if (publishActivity.getDataManager() != null && publishActivity.getDataManager().getTagResList() != null
                && publishActivity.getDataManager().getTagResList().size() > 0) {
            canvasLayout.setViewCanEdit(true);
            canvasLayout.addAllTags(publishActivity.getDataManager().getTagResList(), false);
            LogUtil.d(logTag, "mDataForTopicPublish.mTagResList : "
                    + publishActivity.getDataManager().getTagResList().size());
        } else {
            canvasLayout.addAllTags(null, false);
        }
    }

    /**
     * 滤镜、tag、sticker 切换
     * 
     * @param tab
     */
    final void switchTab(int tab) {
        // The selected button turns title_red, the other two turn black, and only the matching
        // bottom strip stays visible.
        if (tab == TAB_TAG) {
            tabTagButton.setTextColor(getResources().getColor(R.color.title_red));
            tabFilterButton.setTextColor(getResources().getColor(R.color.black));
            tabStickerButton.setTextColor(getResources().getColor(R.color.black));
            filterListView.setVisibility(View.GONE);
            tagContainer.setVisibility(View.VISIBLE);
            stickerListView.setVisibility(View.GONE);
            tabChanged = true;
            canvasLayout.setViewCanEdit(true);
            // Centers a tag of half-width tag_width_half on the canvas. Example: canvas width 1080
            // and half-width 60 give tagOffsetX 480. An unmeasured canvas (width 0) gives a
            // negative offset.
            tagOffsetX = canvasLayout.getWidth() / 2
                    - (int) getResources().getDimension(R.dimen.tag_width_half);
            tagOffsetY = canvasLayout.getHeight() / 2
                    - (int) getResources().getDimension(R.dimen.tag_width_half);
            // setEditMode flips the current state, so each entry to the tag tab toggles edit mode.
            setEditMode(editing);
        } else if (tab == TAB_FILTER) {
            tabFilterButton.setTextColor(getResources().getColor(R.color.title_red));
            tabTagButton.setTextColor(getResources().getColor(R.color.black));
            tabStickerButton.setTextColor(getResources().getColor(R.color.black));

            filterListView.setVisibility(View.VISIBLE);
            tagContainer.setVisibility(View.GONE);
            stickerListView.setVisibility(View.GONE);
            // Leaves edit mode when switching to filters, since passing true turns editing off.
            if (editing) {
                setEditMode(editing);

            }
            animatedImage.clearAnimation();
            overlayImage.clearAnimation();
            tabChanged = true;
            canvasLayout.setViewCanEdit(true);
        } else if (tab == TAB_STICKER) {
            tabStickerButton.setTextColor(getResources().getColor(R.color.title_red));
            tabTagButton.setTextColor(getResources().getColor(R.color.black));
            tabFilterButton.setTextColor(getResources().getColor(R.color.black));
            filterListView.setVisibility(View.GONE);
            tagContainer.setVisibility(View.GONE);
            stickerListView.setVisibility(View.VISIBLE);
            if (editing) {
                setEditMode(editing);

            }
            animatedImage.clearAnimation();
            overlayImage.clearAnimation();
            tabChanged = true;
            canvasLayout.setViewCanEdit(true);
            // The same message onCreateView sends is sent again while no sticker covers are
            // loaded.
            if (stickerCovers == null || stickerCovers.size() == 0) {
                handler.sendEmptyMessage(0x110);
            }
        }
    }

    private void setEditMode(boolean editing) {
        // The argument is the current state: true exits (hide panel, stop animations, pop
        // overlay); false enters (show panel, pulse, EditAnimationRunnable after 600 ms, push
        // overlay, reset sticker state).
        if (editing) {
            this.editing = false;
            editPanel.setVisibility(View.INVISIBLE);
            animatedImage.clearAnimation();
            overlayImage.clearAnimation();
            removeStickerOverlay();
        } else {
            this.editing = true;
            editPanel.setVisibility(View.VISIBLE);
            animatedImage.startAnimation(pulseAnimation);
            new Handler().postDelayed(new EditAnimationRunnable(this), 600);
            addStickerOverlay();
            canvasLayout.reSetStickerState();
        }
    }

    private void addStickerOverlay() {
        if (stickerOverlays == null)
            stickerOverlays = new ArrayList<RelativeLayout>();
        stickerOverlay = new RelativeLayout(publishActivity);
        // The inflated commonlayout is added hidden; StickerOverlayRunnable runs 100 ms later, and
        // the reference is kept in both stickerOverlay and the stack.
        stickerOverlay = (RelativeLayout) View.inflate(publishActivity, R.layout.commonlayout, null);
        canvasLayout.addView(stickerOverlay);
        stickerOverlay.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new StickerOverlayRunnable(this), 100);
        stickerOverlays.add(stickerOverlay);
    }

    private void removeStickerOverlay() {
        if (stickerOverlays == null || stickerOverlays.size() == 0)
            return;
        // Removes only the most recently added overlay; an empty or absent stack is a no-op.
        canvasLayout.removeView(stickerOverlays.get(stickerOverlays.size() - 1));
        stickerOverlays.remove(stickerOverlays.size() - 1);
    }

    /**
     * place view to staying inside bounds
     * 
     * @param view
     * @param leftMargin
     * @param topMargin
     */
    final void placeView(View view, int leftMargin, int topMargin) {
        // Only the right and bottom edges are clamped. Example: canvas width 1080, view width 200,
        // leftMargin 950 leaves 130 < 200, so leftMargin becomes 880 and right stays 1080. A view
        // wider than the canvas gets a negative margin.
        int right = canvasLayout.getWidth();
        int bottom = canvasLayout.getHeight();
        // check for right and bottom bounds
        if (right - leftMargin >= view.getWidth())
            right = leftMargin + view.getWidth();
        else
            leftMargin = right - view.getWidth();
        if (bottom - topMargin >= view.getHeight())
            bottom = topMargin + view.getHeight();
        else
            topMargin = bottom - view.getHeight();
        // layout() moves the view immediately; the margins in the layout params keep that position
        // for the next layout pass.
        view.layout(leftMargin, topMargin, right, bottom);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        view.setLayoutParams(lp);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the used sticker ids on every pause.
        saveStickerIds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the sticker data request when the fragment is destroyed.
        if (stickerDataTask != null)
            stickerDataTask.cancelGetAllStickerDataTask();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getData() {
        // Filter entries are built only when an original path exists. The type numbers are the
        // values that are passed to FilterImageHelper.getFilterImage and compared with filterType.
        if (!TextUtils.isEmpty(publishActivity.getDataManager().getOrgImgPath())) {
            // Cleared first so repeated calls from refreshFilterView do not duplicate entries;
            // with an empty path, the list and thumbnail keep their previous contents.
            filterItems.clear();
            originBitmap = ImageUtils.resizeBmp(publishActivity.getDataManager().getOrgImgPath(),
                    getResources().getDimensionPixelSize(R.dimen.filter_list_item_image_size_square),
                    getResources().getDimensionPixelSize(R.dimen.filter_list_item_image_size_square));
            FilterImgItem item = new FilterImgItem();
            item.title = "原图";
            item.type = 0;
            filterItems.add(item);

            FilterImgItem item2 = new FilterImgItem();
            item2.title = "美白";
            item2.type = 13;
            filterItems.add(item2);

            FilterImgItem item3 = new FilterImgItem();
            item3.title = "梦幻";
            item3.type = 9;
            filterItems.add(item3);

            FilterImgItem item4 = new FilterImgItem();
            item4.title = "LOMO";
            item4.type = 1;
            filterItems.add(item4);

            FilterImgItem item5 = new FilterImgItem();
            item5.title = "蓝调";
            item5.type = 7;
            filterItems.add(item5);

            FilterImgItem item6 = new FilterImgItem();
            item6.title = "哥特";
            item6.type = 4;
            filterItems.add(item6);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10 and 11 both place the returned TagResource at the current tag offsets;
        // 272 loads the returned sticker's bitmap through SelectedStickerLoadCallback.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data.getSerializableExtra("data") != null) {
                TagResource tag = (TagResource) data.getSerializableExtra("data");
                canvasLayout.addTag(tag, tagOffsetX, tagOffsetY);
            }
        }
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            if (data.getSerializableExtra("data") != null) {
                TagResource tag = (TagResource) data.getSerializableExtra("data");
                canvasLayout.addTag(tag, tagOffsetX, tagOffsetY);
            }
        }
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
            if (data.getSerializableExtra("data") != null) {
                StickerItem item = (StickerItem) data.getSerializableExtra("data");
                if (item.img == null)
                    return;
                bitmapLoader.loadBitmap(null, item.img.img, new SelectedStickerLoadCallback(this, item),
                        item.img.img);

            }
        }

    }

    /**
     * 将滤镜图片和sticker绘制成最终图片
     * 
     * @return
     */
    public Bitmap drawBitmap() {
        // The output has the preview view's size, not the source image's, so the view must already
        // be laid out: a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(filterImageView.getWidth(),
                filterImageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Turns on anti-aliasing and bitmap filtering for every draw, which smooths stickers drawn
        // through scaling or rotating matrices.
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        filterImageView.draw(c);
        List<StickerView> stickerViews = canvasLayout.stickerViews;
        if (stickerViews != null) {
            for (StickerView sticker : stickerViews) {
                // Stickers are drawn in list order with their own matrices, so later ones appear
                // above earlier ones.
                c.drawBitmap(sticker.getBitmap(), sticker.getMatrix(), null);
            }
            c.save();// 保存全部状态
            c.restore();
        }
        return b;
    }

    /**
     * 图片处理完成后回调并刷新滤镜列表
     */
    void onFilterBitmapReady(Bitmap bitmap) {
        // The task is marked idle before the null check, so a failed result also clears the
        // running flag; a null bitmap skips the callback and the refresh.
        stickerDataTask.setProcessTaskRunning(false);

        if (bitmap == null)
            return;

        if (callback != null) {
            callback.onSetCuterBmp(bitmap);
        }

        // Refreshes the list from the data manager's original bitmap, after the callback has
        // received the new one.
        refreshFilterView();
    }

    public void setCallback(ImageFilterCallback callback) {
        this.callback = callback;
    }

}
