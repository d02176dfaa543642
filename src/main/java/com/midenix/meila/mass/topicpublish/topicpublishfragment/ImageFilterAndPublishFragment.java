/*
 * Final editing screen for a clipped image before publishing: it shows the filtered image in a
 * screen-wide square with a sticker layer over it, plus a title field, a tag grid and, for topic
 * publishing, a share-to row. onCreateView runs the parent's setup, builds the views, registers an
 * observer with the activity's data manager, renders the data manager's clip bitmap and requests
 * the sticker catalogue. switchTab moves between the filter panel (index 0), the sticker panel
 * (index 2) and title editing (any other index), sliding panels in and out and toggling a cover
 * over the edit area. The filter type and the tags live in the data manager and are written back
 * there, and a tag-picker result (request 1004) adds a tag and rebuilds the grid.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.FilterImgAdapter;
import com.midenix.meila.adapter.StickerAdapter;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.mass.topicpublish.filter.FilterImageHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.FixGridLayout;
import com.midenix.meila.widget.HorizontalListView;
import com.midenix.meila.widget.MeilaEditText;
import com.midenix.meila.widget.MeilaExtendedRelativeLayout;
import com.midenix.meila.widget.RoundCornerTextview;
import com.midenix.meila.widget.SameAsShareLayout;
import com.midenix.meila.widget.TextAndImgButton;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.List;

public class ImageFilterAndPublishFragment extends PublishFragment {

    private HorizontalListView filterListView;
    LinearLayout filterLayout;
    private HorizontalListView stickerListView;
    LinearLayout stickerLayout;
    TextAndImgButton stickerButton;
    TextAndImgButton filterButton;
    MeilaEditText titleEdit;
    private View editCover;
    private SameAsShareLayout sameAsShare;

    private RelativeLayout leftTab;
    private RelativeLayout rightTab;
    LinearLayout filterSticker;

    FilterImgAdapter filterAdapter;
    StickerAdapter stickerAdapter;

    private View rootView;

    /**
     * This and the observer below are created when the fragment is constructed and given this
     * fragment; the observer is registered in onCreateView.
     */
    TitleActionBar.ActionListener titleActionListener = new TitleBarListener(this);

    TopicPublishDataManager.DataChangedObserver dataChangedObserver = new PublishEditListener(this);

    /**
     * Arguments are attached but empty; the publish type arrives later through setType.
     */
    public static ImageFilterAndPublishFragment getInstance() {
        ImageFilterAndPublishFragment fragment = new ImageFilterAndPublishFragment();
        Bundle argumentBundle = new Bundle();
        fragment.setArguments(argumentBundle);
        return fragment;
    }

    /**
     * sameAsShare is null until onCreateView has run; initViews applies the same visibility rule
     * once the view exists.
     */
    @Override
    public void setType(TopicpublishFragmentActivity.SelectImageType type) {
        super.setType(type);
        if (sameAsShare != null) {
            if (isPublishTopic())
                sameAsShare.setVisibility(View.VISIBLE);
            else
                sameAsShare.setVisibility(View.GONE);
        }
    }

    public boolean isPublishTopic() {
        // Compares enum names rather than references, and returns false while no type has been
        // set.
        return publishType != null && publishType.name().equals(TopicpublishFragmentActivity.SelectImageType.publish_topic.name());
    }

    public void onClickReport(String param) {
        try {
            StatFunctions.log_click_editimg_icon(param);
        } catch (Exception e) {
            LogUtil.d("FragmentContainerView", e.getMessage());
        }
    }


    private RelativeLayout imageParent;
    private ImageView imageView;
    MeilaExtendedRelativeLayout stickerContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's returned view is discarded; only this fragment's own layout is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_image_filter_and_publish, null);
        initViews(rootView);
        hideEditViewCover();
        activity.getDataManager().addDataChangedObserver(dataChangedObserver);
        // Runs after the observer is registered and the views are built, because setDataToView
        // writes into the image, filter adapter and sticker layer.
        setDataToView(activity.getDataManager().getClipBitmap());
        getAllStickerData();
        return rootView;
    }

    @Override
    public void onPause() {
        // Hiding the keyboard is deferred 100 ms through hideSoftInput, without the extra scroll
        // step.
        hideSoftInput(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        hideSoftInput(false);
        super.onResume();
    }
    /**
     * Each call creates a Handler on the calling thread's looper. The keyboard runnable fires at
     * 100 ms, and when hideCover is true a scroll runnable follows at 300 ms, after the first.
     */
    public void hideSoftInput(boolean hideCover) {
        Handler handler = new Handler();
        handler.postDelayed(new ImageSoftInputRunnable(this, hideCover), 100);
        if (hideCover) {
            handler.postDelayed(new ScrollToEndRunnable(this), 300);
        }
    }

    ScrollView scrollView;
    private TitleActionBar titleBar;

    private void initViews(View rootView) {
        titleBar = (TitleActionBar) rootView.findViewById(R.id.header);
        titleBar.setShowView(0, 8, 6);
        titleBar.setTitleText(R.string.publish_topic);
        titleBar.setRightBtnFirTextColor(activity.getResources().getColor(R.color.f94972));//跟发布按钮文字颜色保持一致
        titleBar.setRightBtnFirText(activity.getResources().getString(R.string.publish));
        titleBar.setClickListener(titleActionListener);
        scrollView = (ScrollView) rootView.findViewById(R.id.sv_parrent);
        scrollView.setOnTouchListener(new ImageTouchBlockListener(this));

        filterSticker = (LinearLayout) rootView.findViewById(R.id.ll_filter_sticker);
        leftTab = (RelativeLayout) rootView.findViewById(R.id.rl_left);
        rightTab = (RelativeLayout) rootView.findViewById(R.id.rl_right);
        filterSticker.setVisibility(View.GONE);
        imageParent = (RelativeLayout) rootView.findViewById(R.id.rl_img_parrent);
        // The image box and the sticker layer below both use screenWidth by screenWidth, so
        // sticker positions share the image's square frame.
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        imageParent.setLayoutParams(relativeParams);
        imageView = (ImageView) rootView.findViewById(R.id.iv_img);
        stickerContainer = (MeilaExtendedRelativeLayout) rootView.findViewById(R.id.tag_layout);
        stickerContainer.setTagLayoutWH(screenWidth, screenWidth);

        stickerContainer.setDeleteStickerCallback(new ImageStickerDeleteListener(this));
        stickerContainer.setOnTouchListener(new ImageStickerTouchListener(this));


        stickerButton = (TextAndImgButton) rootView.findViewById(R.id.btn_sticker);
        filterButton = (TextAndImgButton) rootView.findViewById(R.id.btn_filter);
        stickerButton.setText(getResources().getString(R.string.sticker));
        filterButton.setText(getResources().getString(R.string.filter));
        stickerButton.setOnClickListener(clickListener);
        filterButton.setOnClickListener(clickListener);

        filterListView = (HorizontalListView) rootView.findViewById(R.id.lv_filter_img);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.ll_filter_layout);
        // Filter thumbnail spacing is 5.3% of the screen width, for example (int) 57.24 = 57
        // pixels at 1080 wide.
        filterListView.setDividerWidth((int) (screenWidth * 0.053));
        filterAdapter = new FilterImgAdapter(activity);
        filterListView.setAdapter(filterAdapter);
        filterListView.setOnItemClickListener(new ImageFilterItemClickListener(this));
        stickerLayout = (LinearLayout) rootView.findViewById(R.id.ll_sticker_layout);
        stickerPager = (ViewPager) rootView.findViewById(R.id.vp_sub_sticker_img);

        initStickerViewPager(stickerPager);

        stickerListView = (HorizontalListView) rootView.findViewById(R.id.lv_sticker_img);
        stickerAdapter = new StickerAdapter(activity);
        // The adapter is bound to stickerList itself; onGetAllStickerDataTaskComplete later
        // refills that same list in place and notifies the adapter.
        stickerAdapter.setDataList(stickerList, null);
        stickerListView.setAdapter(stickerAdapter);
        stickerListView.setOnItemClickListener(new StickerItemClickListener(this));
        titleEdit = (MeilaEditText) rootView.findViewById(R.id.edt_title);
        titleEdit.setOnClickListener(clickListener);
        titleEdit.setMeilaEditTextCallback(new TopicTitleWatcher(this));
        editCover = rootView.findViewById(R.id.view_editView_cover);
        editCover.setOnClickListener(clickListener);
        sameAsShare = (SameAsShareLayout) rootView.findViewById(R.id.same_as_share_to);
        sameAsShare.setShareActivity(activity);
        // Same visibility rule as setType, so the share row is correct whichever of the two runs
        // last.
        if (isPublishTopic())
            sameAsShare.setVisibility(View.VISIBLE);
        else
            sameAsShare.setVisibility(View.GONE);

        tagsContainer = (LinearLayout) rootView.findViewById(R.id.ll_tags_layout);
        tagsLayout = (FixGridLayout) rootView.findViewById(R.id.fg_tags);
        tagsLayout.setMarginRight(marginRight);
        tagsLayout.setmMarginBottom(marginBottom);
        refreshTags();
    }

    /**
     * Both margins are resolved when the fragment is constructed, through
     * MeilaApplication.instance, so that instance must already be set by then.
     */
    private final int marginBottom = MeilaApplication.instance.getResources().getDimensionPixelSize(R.dimen.px_10_w750);
    private final int marginRight = MeilaApplication.instance.getResources().getDimensionPixelSize(R.dimen.px_18_w750);

    private FixGridLayout tagsLayout;
    private LinearLayout tagsContainer;

    /**
     * Does nothing until the views and activity exist. Otherwise it rebuilds the grid from
     * scratch: one chip per tag in the data manager's order, then the add button, so the add
     * button is always the last child.
     */
    final void refreshTags() {
        if (tagsLayout != null && activity != null) {
            tagsLayout.removeAllViews();

            List<String> tags = activity.getDataManager().getShowTags();
            if (tags != null) {
                for (String tag : tags) {
                    addTagView(tag);
                }
            }

            ImageView ivAdd = new ImageView(activity);
            ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(this.getResources().getDimensionPixelSize(R.dimen.px_94_w750)
                    , this.getResources().getDimensionPixelSize(R.dimen.px_48_w750));
            ivAdd.setLayoutParams(lps);
            ivAdd.setBackgroundResource(R.drawable.topic_tagging_icon);
            // The add-tag listener receives the tag list as read during this rebuild, which may be
            // null.
            ivAdd.setOnClickListener(new AddTagClickListener(this, tags));
            tagsLayout.addView(ivAdd);
        }
    }

    /**
     * Empty or null tags add nothing. Each chip is one line, ellipsized at the end, at most 10 ems
     * wide, and as tall as the add button.
     */
    private void addTagView(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            RoundCornerTextview tv = new RoundCornerTextview(activity);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setMaxEms(10);
            tv.setTextColor(getResources().getColorStateList(R.color.roundcorner_color_red));
            tv.setBorderColor(getResources().getColorStateList(R.color.roundcorner_color_red), false);
            ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , this.getResources().getDimensionPixelSize(R.dimen.px_48_w750));
            tv.setLayoutParams(lps);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.px_26_w750));

            int paddingHorizontal = this.getResources().getDimensionPixelSize(R.dimen.px_26_w750);
            tv.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
            tv.setText(tag);
            tv.setOnClickListener(new DeleteTagClickListener(this, tag));
            tagsLayout.addView(tv);
        }
    }

    /**
     * Only asks for confirmation here; the removal itself is left to the DeleteTagDialogListener,
     * which receives the tag.
     */
    public void doDeleteTag(final String tag) {
        UnifyDialogData data = new UnifyDialogData();
        data.title = "确定删除该标签吗？";
        data.okString = "删除";
        data.cancelString = "取消";
        UnifyPopupDialog dialog = new UnifyPopupDialog(activity, data, R.style.UnifyDialog);
        dialog.setCallBack(new DeleteTagDialogListener(this, tag));
        dialog.show();
    }

    View.OnClickListener clickListener = new ImageFilterToolbarClickListener(this);

    int currentTab = 3;

    /**
     * When both panels are hidden, the chosen panel is placed at a top margin of minus its height
     * and animated to 0, so it slides in; for example a 300-pixel filter panel moves from -300 to
     * 0. When a panel is already open, the chosen one is placed at margin 0 with no animation.
     */
    void switchTab(int index) {
        if (index == 0) { // 切换到滤镜
            filterButton.setSelected(true);
            stickerButton.setSelected(false);

            if (isPanelHidden()) {
                setLayoutParamsWithMargin(filterLayout, -filterLayoutHeight, filterLayoutHeight);
                startAnimator(filterLayout, -filterLayoutHeight, 0, false);
            } else {
                setLayoutParamsWithMargin(filterLayout, 0, filterLayoutHeight);
            }

            filterLayout.setVisibility(View.VISIBLE);
            stickerLayout.setVisibility(View.GONE);
            stickerContainer.setViewCanEdit(true);
            filterSticker.setVisibility(View.VISIBLE);
            // The filter tab hides the left tab and shows the right one, and the sticker tab does
            // the reverse.
            leftTab.setVisibility(View.INVISIBLE);
            rightTab.setVisibility(View.VISIBLE);
            // The cover is shown while either panel is open, and the keyboard is hidden after
            // every tab change.
            showEditViewCover();
            hideSoftInput(false);
        } else if (index == 2) { // 切换到贴纸
            filterButton.setSelected(false);
            stickerButton.setSelected(true);

            if (isPanelHidden()) {
                setLayoutParamsWithMargin(stickerLayout, -stickerLayoutHeight, stickerLayoutHeight);
                startAnimator(stickerLayout, -stickerLayoutHeight, 0, false);
            } else {
                setLayoutParamsWithMargin(stickerLayout, 0, stickerLayoutHeight);
            }

            stickerLayout.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.GONE);
            stickerContainer.setViewCanEdit(true);
            filterSticker.setVisibility(View.VISIBLE);
            leftTab.setVisibility(View.VISIBLE);
            rightTab.setVisibility(View.INVISIBLE);
            showEditViewCover();
            hideSoftInput(false);
        } else {
            showInputEdit();
            hideSoftInput(false);
        }
    }

    /**
     * True only when both the sticker and the filter panel are GONE.
     */
    private boolean isPanelHidden() {
        return stickerLayout.getVisibility() == View.GONE && filterLayout.getVisibility() == View.GONE;
    }

    /**
     * The filter panel is checked first and animated from 0 to minus its height; the sticker panel
     * is animated only when the filter panel is not visible. The panel row and the edit cover are
     * then hidden.
     */
    public void showInputEdit() {
        filterButton.setSelected(false);
        stickerButton.setSelected(false);
        if (filterLayout.getVisibility() == View.VISIBLE)
            startAnimator(filterLayout, 0, -filterLayoutHeight, true);
        else if (stickerLayout.getVisibility() == View.VISIBLE)
            startAnimator(stickerLayout, 0, -stickerLayoutHeight, true);
        filterSticker.setVisibility(View.GONE);
        hideEditViewCover();

    }

    /**
     * Tracks editCover's visibility and is updated before the view changes.
     */
    boolean coverHidden = true;//是否隐藏，默认隐藏了的

    public void showEditViewCover() {
        coverHidden = false;//赋值在前
        editCover.setVisibility(View.VISIBLE);
    }

    public void hideEditViewCover() {
        coverHidden = true;//赋值在前
        editCover.setVisibility(View.GONE);
    }

    /**
     * With a null bitmap the thumbnail step is skipped, but the stored filter is still reapplied
     * and the stickers are cleared and reloaded. Thumbnails load here only when the data manager
     * returns a non-empty path, and the callback holds this fragment and the bitmap.
     */
    public void setDataToView(Bitmap clipedImage) {
        if (clipedImage != null) {
            ClipImageSaveCallback callback = new ClipImageSaveCallback(this, clipedImage);
            String path = activity.getDataManager().getClipImgPath(callback);
            if (!TextUtils.isEmpty(path)) {
                setImgToAdapter(clipedImage, path);
            }
        }
        selectFilter(activity.getDataManager().getFilterType());
        stickerContainer.clearAllViews();
        loadStickers();
    }

    /**
     * Decodes the file at path within 150 by 150 bounds and hands the result, together with the
     * clipped image, to BitmapLoadCallback.
     */
    public void setImgToAdapter(Bitmap clipedImage, String path) {
        BitmapManager bitmapManager = new BitmapManager();
        bitmapManager.setScreen(150, 150);
        BitmapLoadCallback callback = new BitmapLoadCallback(this, clipedImage);
        bitmapManager.loadBitmap(path, callback, null, true);
    }

    /**
     * Stores the type, highlights it in the adapter and re-renders, so the screen and the data
     * manager stay on the same filter.
     */
    public void selectFilter(int type) {
        activity.getDataManager().setFilterType(type);
        filterAdapter.setCurrentType(type);
        filterImage(type);
    }

    /**
     * Holds the latest filtered result; when the helper returns null, imageView keeps showing the
     * previous image.
     */
    Bitmap filteredBitmap;

    public void filterImage(int type) {
        filteredBitmap = FilterImageHelper.getFilterImage(activity.getDataManager().getClipBitmap(), type);
        if (filteredBitmap != null)
            imageView.setImageBitmap(filteredBitmap);
    }

    private ViewPager stickerPager;

    /**
     * Keeps the sticker list highlight, its moving cover and the pager page on the same index.
     */
    @Override
    public void switchSubSticker(int currentindex) {
        stickerAdapter.setCurrentPosition(currentindex);
        moveCoverSticker(stickerListView, currentindex);
        stickerPager.setCurrentItem(currentindex, true);
    }

    @Override
    public StickerItem addSticker(Bitmap bitmap, StickerItem item) {
        return stickerContainer.addSticker(bitmap, item);
    }

    /**
     * Returns early when there are no stored stickers, leaving the layer as it is. Otherwise it
     * clears the layer and starts an async bitmap load for each non-null item that has an image,
     * and StickerLoadCallback receives this fragment and that item.
     */
    final void loadStickers() {
        if (activity == null || activity.getDataManager() == null
                || activity.getDataManager().getStickerResList() == null
                || activity.getDataManager().getStickerResList().size() <= 0)
            return;

        stickerContainer.setViewCanEdit(true);
        stickerContainer.clearAllViews();

        List<StickerItem> stickerResList = activity.getDataManager().getStickerResList();

        for (int i = 0, size = stickerResList.size(); i < size; ++i) {
            if (stickerResList.get(i) != null) {
                StickerItem sticker = stickerResList.get(i);
                if (sticker.img != null)
                    activity.dataManager.loadBitmap(null, sticker.img.img, new StickerLoadCallback(this, sticker), null);
            }
        }
    }

    @Override
    public void onGetAllStickerDataTaskComplete(ServerResult result) {
        // Success requires ret 0 and a non-null obj, which is read as a raw List. The contents
        // replace stickerList in place so the adapter's reference stays valid, and then the first
        // sticker page is selected.
        if (result != null && result.ret == 0 && result.obj != null) {
            List tmpList = (List) result.obj;
            if (stickerList != null)
                stickerList.clear();
            stickerList.addAll(tmpList);
            stickerAdapter.notifyDataSetChanged();
            switchSubSticker(0); // 默认显示第一个
        } else {
            // The toast appears only when there is no result or its message is empty; a failure
            // that carries a message shows nothing here.
            if (result == null || TextUtils.isEmpty(result.msg))
                ToastUtil.displayToastCenter(activity, activity.getResources().getString(R.string.get_const_failed));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1004 carries the picked tag under the extra "data"; on RESULT_OK the grid is
            // rebuilt even when no tag came back.
            case 1004:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    TagResource tag = (TagResource) data.getSerializableExtra("data");
                    if (tag != null)
                        activity.getDataManager().addTag(tag.title);
                    refreshTags();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only the open type is forwarded to the share row; the token, uid and expiry are not used
     * here.
     */
    @Override
    public void onAuthOk(String token, String uid, long expiresIn, String openType) {
        sameAsShare.onAuthOk(openType);
    }

}
