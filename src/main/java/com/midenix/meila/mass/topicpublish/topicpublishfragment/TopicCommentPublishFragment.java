/*
 * Comment publishing screen built on PublishFragment: it shows the clipped image in a square area,
 * lets the user apply a filter or stickers through two slide-in panels, and edit a title.
 * onCreateView inflates the layout, wires listeners and registers a data observer on the
 * activity's data manager. It then pushes the current original bitmap into the views, starts the
 * sticker request and shows or hides the image area depending on whether an original image path
 * exists. Filter type, stickers and image path live in that data manager, and setDataToView
 * rebuilds the views from it. Switching tabs toggles the panels, an edit cover view and the soft
 * keyboard.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.FilterImgAdapter;
import com.midenix.meila.adapter.StickerAdapter;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.bean.StickersCover;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.mass.topicpublish.filter.FilterImageHelper;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.HorizontalListView;
import com.midenix.meila.widget.MeilaEditText;
import com.midenix.meila.widget.MeilaExtendedRelativeLayout;
import com.midenix.meila.widget.TextAndImgButton;
import com.midenix.meila.widget.TitleActionBar;

import java.util.List;

/**
 * 发表评论页面
 * 
 */
public class TopicCommentPublishFragment extends PublishFragment {
    private final String tag = "TopicCommentPublishFragment";


    /**
     * Created at construction and bound to this fragment, before any view exists.
     */
    TitleActionBar.ActionListener titleActionListener = new CommentTitleBarListener(this);

    /**
     * Registered with the data manager in onCreateView so that data changes reach this fragment.
     */
    TopicPublishDataManager.DataChangedObserver editListener = new CommentTopicChangeListener(this);

    @Override
    public void resetData() {
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * No arguments are put in the Bundle.
     */
    public static TopicCommentPublishFragment getInstance() {
        TopicCommentPublishFragment fragment = new TopicCommentPublishFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called first because it sets activity, screenWidth and the sticker task controller used
        // by findView and getAllStickerData; the view it returns is discarded.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_topic_comment_publish, null);
        findView(rootView);

        activity.getDataManager().addDataChangedObserver(editListener);

        // Runs after findView because it writes to the adapters and layouts found there.
        setDataToView(activity.getDataManager().getOrgBitmap());
        getAllStickerData();
        updateImageArea();
        return rootView;
    }

    @Override
    public StickerItem addSticker(Bitmap bmp, StickerItem sticker) {
        StickerItem dragSticker = tagLayout.addSticker(bmp, sticker);
        return dragSticker;
    }

    public void findView(View v) {
        titleBar = (TitleActionBar) v.findViewById(R.id.header);
        titleBar.setShowView(0, 8, 6);
        titleBar.setTitleText(R.string.publish_topic_comment_title);
        titleBar.setRightBtnFirTextColor(activity.getResources().getColor(R.color.f94972));
        titleBar.setRightBtnFirText(activity.getResources().getString(R.string.publish));
        titleBar.setClickListener(titleActionListener);

        sv_parrent = (ScrollView) v.findViewById(R.id.sv_parrent);
        sv_parrent.setOnTouchListener(new CommentTouchBlockListener(this));

        stickerFilterLayout = (LinearLayout) v.findViewById(R.id.ll_filter_sticker);
        leftPanel = (RelativeLayout) v.findViewById(R.id.rl_left);
        rightPanel = (RelativeLayout) v.findViewById(R.id.rl_right);
        stickerFilterLayout.setVisibility(View.GONE);
        imageContainer = (RelativeLayout) v.findViewById(R.id.rl_img_parrent);
        imageOpraLayout = (LinearLayout) v.findViewById(R.id.ll_img_opra_layout);
        // The image area starts as a screenWidth square, which resetImageParrentLayout later pads
        // to fit the bitmap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        imageContainer.setLayoutParams(params);
        iv_img = (ImageView) v.findViewById(R.id.iv_img);

        tagLayout = (MeilaExtendedRelativeLayout) v.findViewById(R.id.tag_layout);
        tagLayout.setTagLayoutWH(screenWidth, screenWidth);
        tagLayout.setDeleteStickerCallback(new CommentStickerDeleteListener(this));
        tagLayout.setOnTouchListener(new CommentStickerTouchListener(this));

        btn_sticker = (TextAndImgButton) v.findViewById(R.id.btn_sticker);
        btn_filter = (TextAndImgButton) v.findViewById(R.id.btn_filter);
        btn_sticker.setText(getResources().getString(R.string.sticker));
        btn_filter.setText(getResources().getString(R.string.filter));

        btn_sticker.setOnClickListener(clickListener);
        btn_filter.setOnClickListener(clickListener);

        lv_filter_img = (HorizontalListView) v.findViewById(R.id.lv_filter_img);
        ll_filter_layout = (LinearLayout) v.findViewById(R.id.ll_filter_layout);

        lv_filter_img.setDividerWidth((int) (screenWidth * 0.053));
        filterAdapter = new FilterImgAdapter(activity);
        lv_filter_img.setAdapter(filterAdapter);
        lv_filter_img.setOnItemClickListener(new CommentFilterItemClickListener(this));

        ll_sticker_layout = (LinearLayout) v.findViewById(R.id.ll_sticker_layout);
        vp_sub_sticker = (ViewPager) v.findViewById(R.id.vp_sub_sticker_img);

        // Binds the group pager to the still-empty stickerList; the pager fills when the sticker
        // request completes.
        initStickerViewPager(vp_sub_sticker);

        lv_sticker_img = (HorizontalListView) v.findViewById(R.id.lv_sticker_img);
        stickerAdapter = new StickerAdapter(activity);
        stickerAdapter.setDataList(stickerList, null);
        lv_sticker_img.setAdapter(stickerAdapter);
        lv_sticker_img.setOnItemClickListener(new CommentStickerCoverClickListener(this));

        edt_title = (MeilaEditText) v.findViewById(R.id.edt_title);
        edt_title.setOnClickListener(clickListener);
        view_editView_cover = v.findViewById(R.id.view_editView_cover);
        view_editView_cover.setOnClickListener(clickListener);
    }

    /** 根布局 */
    private View rootView;
    /** 图片显示区域布局 */
    RelativeLayout imageContainer;
    /** 滤镜布局 */
    LinearLayout ll_filter_layout;
    /** 滤镜图片布局 */
    private HorizontalListView lv_filter_img;
    /** 滤镜图片适配器 */
    FilterImgAdapter filterAdapter;
    /** 图片贴纸布局 */
    LinearLayout ll_sticker_layout;
    /** 贴纸图片布局 */
    private HorizontalListView lv_sticker_img;
    /** 贴纸分组翻页 */
    private ViewPager vp_sub_sticker;
    /** 贴纸图片适配器 */
    StickerAdapter stickerAdapter;
    /** 标题栏 */
    private TitleActionBar titleBar;
    /** 滤镜贴纸布局 */
    LinearLayout stickerFilterLayout;
    /** 滤镜贴纸布局左边部分 */
    private RelativeLayout leftPanel;
    /** 滤镜贴纸布局右边部分 */
    private RelativeLayout rightPanel;
    /** 贴纸按钮 */
    TextAndImgButton btn_sticker;
    /** 滤镜按钮 */
    TextAndImgButton btn_filter;
    /** 标签控件父控件 */
    MeilaExtendedRelativeLayout tagLayout;
    /** 标签控件宽度 */
    int tagLayoutWidth;
    /** 标题输入框 */
    MeilaEditText edt_title;
    /** 准备编辑界面时，发布界面上盖的一层View */
    private View view_editView_cover;
    /** 滤镜后的图片 */
    Bitmap filteredBitmap;
    /** 图片控件 */
    private ImageView iv_img;
    /** 滚动栏 */
    ScrollView sv_parrent;
    /** 图片操作布局 */
    private LinearLayout imageOpraLayout;

    View.OnClickListener clickListener = new CommentToolbarClickListener(this);

    /**
     * Chooses between an image layout and a text-only one based on whether the data manager holds
     * an original image path. Without a path, the image area and its tools are hidden, the title
     * moves to the top and the edit cover is removed.
     */
    final void updateImageArea() {
        if (!TextUtils.isEmpty(activity.getDataManager().getOrgImgPath())) {
            imageContainer.setVisibility(View.VISIBLE);
            imageOpraLayout.setVisibility(View.VISIBLE);
            // The current params are reused so the title's other layout rules are
            // kept and only the top margin changes.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) edt_title.getLayoutParams();
            params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.px_24_w750);
            edt_title.setLayoutParams(params);
            sv_parrent.setBackgroundColor(activity.getResources().getColor(R.color.f2));
        }
        else {
            imageContainer.setVisibility(View.GONE);
            imageOpraLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) edt_title.getLayoutParams();
            params.topMargin = 0;
            edt_title.setLayoutParams(params);
            sv_parrent.setBackgroundColor(activity.getResources().getColor(R.color.white));
            hideEditViewCover();
        }

    }

    /**
     * 根据图片宽高调整图片显示区宽高（保证显示区始终为正方形,要么宽==本省，高<本身,要么宽<本身，高==本身,要么宽==本身，高==本身）
     */
    public void resetImageParrentLayout(Bitmap bmp) {
        if (bmp != null) {
            // type 0 is square, 1 is wider than tall and 2 is taller than wide. The longer side
            // fills screenWidth and the shorter side is centred with equal padding: on a 1080 px
            // screen, a 1600×1200 bitmap gets realHeight 1080*1200/1600 = 810 and 135 px of
            // padding top and bottom.
            int type = 0;
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int realWidth = 0;
            int realHeight = 0;
            int leftPadding = 0;
            int rightPadding = 0;
            int bottomPadding = 0;
            int topPadding = 0;
            if (width > height) {
                type = 1;
            }
            else if (width < height) {
                type = 2;
            }
            switch (type) {
                case 0:
                    realWidth = screenWidth;
                    realHeight = screenWidth;
                    break;
                case 1:
                    realWidth = screenWidth;
                    if (width > 0) {
                        realHeight = screenWidth * height / width;
                        bottomPadding = topPadding = (screenWidth - realHeight) / 2;
                        leftPadding = 0;
                        rightPadding = 0;
                    }
                    break;
                case 2:
                    realHeight = screenWidth;
                    if (height > 0) {
                        realWidth = screenWidth * width / height;
                        rightPadding = leftPadding = (screenWidth - realWidth) / 2;
                        bottomPadding = 0;
                        topPadding = 0;
                    }
                    break;
            }
            // The tag layout gets the scaled image size rather than the full padded square.
            tagLayoutWidth = realWidth;
            tagLayout.setTagLayoutWH(realWidth, realHeight);
            imageContainer.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        }

    }

    /**
     * 负责滤镜处理
     * 
     * @param select 选中的滤镜的type
     */
    public void selectFilter(int select) {
        // Stores the choice in the data manager so setDataToView can restore it, marks it in the
        // adapter, and then regenerates the preview.
        activity.getDataManager().setFilterType(select);
        filterAdapter.setCurrentType(select);
        filterImage(select);
    }

    /**
     * 负责生成滤镜结果
     * 
     * @param select 选中的滤镜的type
     */
    public void filterImage(int select) {
        // Filters the data manager's original bitmap rather than the bitmap passed to
        // setDataToView.
        filteredBitmap = FilterImageHelper.getFilterImage(activity.getDataManager().getOrgBitmap(), select);
        iv_img.setImageBitmap(filteredBitmap);
    }

    /** 负责切换贴纸大类 */
    @Override
    public void switchSubSticker(int position) {
        // Keeps the cover list selection, its scroll position and the group pager on the same
        // index.
        stickerAdapter.setCurrentPosition(position);
        moveCoverSticker(lv_sticker_img, position);
        vp_sub_sticker.setCurrentItem(position, true);
    }

    /**
     * 把添加到发布过程中的所有贴纸添加到视图上去向
     */
    final void loadStickerImages() {
        // Does nothing unless the data manager holds a non-empty sticker list; null entries and
        // entries without img are skipped.
        if (activity != null && activity.getDataManager() != null && activity.getDataManager().getStickerResList() != null && activity.getDataManager().getStickerResList().size() > 0) {
            tagLayout.setViewCanEdit(true);
            List<StickerItem> sticker_items = activity.getDataManager().getStickerResList();
            int stickerCount = sticker_items.size();
            for (int j = 0; j < stickerCount; j++) {
                if (sticker_items.get(j) != null) {
                    final StickerItem item = sticker_items.get(j);
                    if (item.img != null) {
                        // Each image loads through the data manager with its own listener, which
                        // holds the item.
                        activity.dataManager.loadBitmap(null, item.img.img, new CommentStickerImageLoadListener(this, item), null);
                    }
                }
            }
        }
    }

    /** 切换编辑区 */
    final void switchTab(int type) {
        // TAB_FILTER and TAB_STICKER open their panel; any other value, including TAB_INPUT,
        // closes the panels for title input.
        if (type == TAB_FILTER) {
            btn_filter.setSelected(true);
            btn_sticker.setSelected(false);

            // When both panels are gone, the panel starts one height above its slot and slides
            // down to 0. If the other panel is open, this one is swapped in place without
            // animation.
            if (isSubPanelHidden()) {
                setLayoutParamsWithMargin(ll_filter_layout, -filterLayoutHeight, filterLayoutHeight);
                startAnimator(ll_filter_layout, -filterLayoutHeight, 0, false);
            }
            else {
                setLayoutParamsWithMargin(ll_filter_layout, 0, filterLayoutHeight);
            }

            ll_filter_layout.setVisibility(View.VISIBLE);

            ll_sticker_layout.setVisibility(View.GONE);
            tagLayout.setViewCanEdit(true);
            stickerFilterLayout.setVisibility(View.VISIBLE);
            leftPanel.setVisibility(View.INVISIBLE);
            rightPanel.setVisibility(View.VISIBLE);
            showEditViewCover();
            hideSoftInput(false);
        }
        else if (type == TAB_STICKER) {
            btn_filter.setSelected(false);
            btn_sticker.setSelected(true);

            if (isSubPanelHidden()) {
                setLayoutParamsWithMargin(ll_sticker_layout, -stickerLayoutHeight, stickerLayoutHeight);
                startAnimator(ll_sticker_layout, -stickerLayoutHeight, 0, false);
            }
            else {
                setLayoutParamsWithMargin(ll_sticker_layout, 0, stickerLayoutHeight);
            }

            ll_sticker_layout.setVisibility(View.VISIBLE);
            ll_filter_layout.setVisibility(View.GONE);
            tagLayout.setViewCanEdit(true);
            stickerFilterLayout.setVisibility(View.VISIBLE);
            leftPanel.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.INVISIBLE);
            showEditViewCover();
            hideSoftInput(false);
        }
        else {
            showInputEdit();
            hideSoftInput(false);
        }
    }

    public void showInputEdit() {
        btn_filter.setSelected(false);
        btn_sticker.setSelected(false);

        // The filter panel is checked first; switchTab keeps at most one of the two panels
        // visible.
        if (ll_filter_layout.getVisibility() == View.VISIBLE) {
            startAnimator(ll_filter_layout, 0, -filterLayoutHeight, true);
        }
        else if (ll_sticker_layout.getVisibility() == View.VISIBLE) {
            startAnimator(ll_sticker_layout, 0, -stickerLayoutHeight, true);
        }
        stickerFilterLayout.setVisibility(View.GONE);
        hideEditViewCover();
    }

    /**
     * Lets switchTab decide whether the panel should slide in or be swapped directly.
     */
    private boolean isSubPanelHidden() {
        return ll_sticker_layout.getVisibility() == View.GONE && ll_filter_layout.getVisibility() == View.GONE;
    }

    /**
     * Starts at 3, the value of TAB_INPUT.
     */
    int currentTab = 3;

    /** 编辑遮罩是否隐藏 */
    boolean isEditCoverHidden = true;

    public void showEditViewCover() {
        isEditCoverHidden = false;
        view_editView_cover.setVisibility(View.VISIBLE);
    }

    public void hideEditViewCover() {
        isEditCoverHidden = true;
        view_editView_cover.setVisibility(View.GONE);
    }

    /** 隐藏软键盘 */
    public void hideSoftInput(boolean needScroll) {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one. The keyboard runnable fires after 100 ms and the optional scroll after 300 ms, so
        // the scroll comes after the keyboard change.
        Handler softInputHandler = new Handler();
        softInputHandler.postDelayed(new CommentSoftInputRunnable(this, needScroll), 100);

        if (needScroll) {
            softInputHandler.postDelayed(new CommentSmoothScrollRunnable(this), 300);
        }
    }

    public void setDataToView(Bitmap clipBmp) {
        // A null bitmap skips the image and layout update but still reapplies the filter and
        // reloads the stickers.
        if (clipBmp != null) {
            String imgPath = activity.getDataManager().getOrgImgPath();
            if (!TextUtils.isEmpty(imgPath)) {
                // With an image path, a small copy is loaded for the filter previews; otherwise
                // the clipped bitmap goes to the adapter directly.
                setImgToAdapter(clipBmp, imgPath);
            }
            else {
                filterAdapter.setBmpChanged(clipBmp);
            }
            resetImageParrentLayout(clipBmp);
        }

        selectFilter(activity.getDataManager().getFilterType());

        // Cleared before reloading so that stickers from the data manager are not added on top of
        // those already shown.
        tagLayout.clearAllViews();
        loadStickerImages();
    }

    /**
     * 加载原始图片用于显示滤镜效果
     * 
     * @param clipBmp 原始图种
     * @param imgPath 原始图片路径
     */
    public void setImgToAdapter(Bitmap clipBmp, String imgPath) {
        BitmapManager l = new BitmapManager();
        // Uses its own BitmapManager limited to 150×150; the listener also receives the clipped
        // bitmap.
        l.setScreen(150, 150);
        l.loadBitmap(imgPath, new CommentBitmapLoadListener(this, clipBmp), null, true);
    }

    @Override
    public void onGetAllStickerDataTaskComplete(ServerResult result) {
        // ret 0 with a non-null obj counts as success, and obj is cast unchecked to a list of
        // StickersCover.
        if (result != null && result.ret == 0 && result.obj != null) {
            List<StickersCover> stickerList = (List<StickersCover>) result.obj;
            // Refilled in place because the pager adapter holds this same list.
            if (this.stickerList != null) {
                this.stickerList.clear();
            }
            this.stickerList.addAll(stickerList);

            stickerAdapter.notifyDataSetChanged();

            // 数据加载完成后默认显示第0项的贴纸
            switchSubSticker(0);
        }
        else {
            // The failure toast appears only when there is no result or the result has no message;
            // a failure that carries a message shows nothing here.
            if (result == null || TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(activity, activity.getResources().getString(R.string.get_const_failed));
            }
        }
    }

}
