/*
 * The whole layout is built in code; oncreateFragment then adds the grid and cutter fragments,
 * both given the one containerCallback, and registers this view with the data manager. Header,
 * title and mask taps go through TitleBarClickListener, and back or next is passed on to the
 * HeaderClickListener the activity sets. The cutter's top margin is its slide position, changed by
 * 300 ms animations. oncreateFragment must run before scrollToBottom, hideCutterCover or the album
 * calls, since they read activity or albumGrid, which are null until then.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.album.ImageBucket;
import com.image.album.ImageItem;
import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The picking half of the publish screen: a header (back, the album's name, next), the cutter, a
 * square as wide as the screen, over the album grid, and the album list that drops from the
 * header. While the grid scrolls up the cutter slides up until only a header-high strip of it
 * shows; picking an image or tapping that strip brings it back.
 */
public class FragmentContainerView extends RelativeLayout implements TopicPublishDataManager.DataChangedObserver {
    /** Height of the header, and of the cutter strip that stays in view when it is slid up. */
    public static int headerHeight;
    /** Height of the top strip of the cutter left in view when it is slid up; a drag from it slides it back. */
    public static int topAreaHeight;

    Context context;
    /**
     * Null until oncreateFragment is called.
     */
    TopicpublishFragmentActivity activity;
    /**
     * May stay null, and onBack and onNext then do nothing.
     */
    TopicpublishFragmentActivity.HeaderClickListener headerClickListener;
    ImageAlbumGridFragment albumGrid;
    ImageCutterFragment imgCutterFragment;
    /**
     * The same instance is handed to the grid and the cutter.
     */
    FragmentContainerView.ContainerCallback containerCallback = new AlbumListListener(this);

    FrameLayout cutterContainer;
    private FrameLayout gridContainer;
    ListView albumListView;
    /**
     * Dims the grid and cutter below the header; a tap on it goes to the shared title bar
     * listener.
     */
    View albumMask;
    /**
     * Spinner left of the next button, shown while a newly picked image is being decoded.
     */
    View loadingView;
    private TextView titleText;
    private TextView nextText;
    /**
     * Read once at construction; it sets both the cutter's height and how far it slides.
     */
    private final int screenWidth = MeilaApplication.screenWidth;

    /**
     * Row i of the album list shows bucket i - 1.
     */
    List<ImageBucket> imageBuckets;
    /**
     * Entry 0 is always the all-pictures label added in initViews; album names follow it.
     */
    List<String> albumNames = new ArrayList<String>();
    AlbumAdapter albumAdapter = new AlbumAdapter();
    /**
     * The row drawn in the highlight colour.
     */
    int selectedAlbumIndex = 0;
    boolean nextEnabled = true;
    /** True while the image just picked is being decoded for the cutter. */
    boolean isLoading = false;
    /**
     * Path of the image last decoded for the cutter; scrollToBottom compares it to decide whether
     * to show the spinner.
     */
    private String shownPath;
    private BitmapManager bitmapLoader;

    public FragmentContainerView(Context context) {
        super(context);
        initViews(context);
    }

    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // The static heights are set by every new instance and shared by all of them, so the last
        // one built decides their values.
        headerHeight = getResources().getDimensionPixelSize(R.dimen.title_hei);
        topAreaHeight = headerHeight;
        bitmapLoader = new BitmapManager(context);
        albumNames.add(getResources().getString(R.string.all_album_picture));
        // One listener serves back, title, next and the mask; it tells them apart itself.
        View.OnClickListener clickListener = new TitleBarClickListener(this);

        RelativeLayout header = new RelativeLayout(context);
        header.setId(R.id.rl_header);
        header.setBackgroundColor(getResources().getColor(R.color.white));
        ImageView back = new ImageView(context);
        back.setId(R.id.iv_back);
        back.setImageResource(R.drawable.selector_arrow_left_black);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(clickListener);
        // The back button is a square as high as the header.
        header.addView(back, rule(new LayoutParams(headerHeight, headerHeight), ALIGN_PARENT_LEFT));
        titleText = new TextView(context);
        titleText.setId(R.id.tv_title);
        titleText.setText(albumNames.get(0));
        titleText.setGravity(Gravity.CENTER);
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.topic_icon_arrow_down, 0);
        titleText.setOnClickListener(clickListener);
        header.addView(titleText, rule(new LayoutParams(LayoutParams.WRAP_CONTENT, headerHeight), CENTER_IN_PARENT));
        nextText = new TextView(context);
        nextText.setId(R.id.tv_next);
        nextText.setText("下一步");
        nextText.setGravity(Gravity.CENTER);
        // A third of the header high on each side, for example 16 px for a 48 px header.
        nextText.setPadding(headerHeight / 3, 0, headerHeight / 3, 0);
        nextText.setOnClickListener(clickListener);
        header.addView(nextText, rule(new LayoutParams(LayoutParams.WRAP_CONTENT, headerHeight), ALIGN_PARENT_RIGHT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        // Half the header high, for example 24 px square for a 48 px header.
        LayoutParams loadingParams = new LayoutParams(headerHeight / 2, headerHeight / 2);
        // LEFT_OF can anchor here because the next button got its id above.
        loadingParams.addRule(LEFT_OF, R.id.tv_next);
        loadingParams.addRule(CENTER_VERTICAL);
        header.addView(loadingView, loadingParams);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

        // The body holds the grid and, on top of it, the cutter; the cutter has no layout rules,
        // only the top margin that the slide animations change.
        RelativeLayout body = new RelativeLayout(context);
        gridContainer = new FrameLayout(context);
        gridContainer.setId(View.generateViewId());
        body.addView(gridContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cutterContainer = new FrameLayout(context);
        cutterContainer.setId(View.generateViewId());
        // The cutter is as high as the screen is wide, a square, and is added after the grid so it
        // is drawn over it.
        body.addView(cutterContainer, new LayoutParams(LayoutParams.MATCH_PARENT, screenWidth));
        addView(body, rule(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), BELOW, R.id.rl_header));

        albumMask = new View(context);
        albumMask.setId(R.id.title_select_layout);
        albumMask.setBackgroundColor(getResources().getColor(R.color.black_40));
        albumMask.setVisibility(View.GONE);
        albumMask.setOnClickListener(clickListener);
        // The mask and the album list are added after the body, so they cover both grid and
        // cutter.
        addView(albumMask, rule(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), BELOW, R.id.rl_header));
        albumListView = new ListView(context);
        albumListView.setBackgroundColor(getResources().getColor(R.color.white));
        albumListView.setAdapter(albumAdapter);
        albumListView.setOnItemClickListener(new AlbumItemClickListener(this));
        albumListView.setVisibility(View.GONE);
        // The list starts hidden and zero high.
        addView(albumListView, rule(new LayoutParams(LayoutParams.MATCH_PARENT, 0), BELOW, R.id.rl_header));
    }

    /**
     * With two ints the first is the rule and the second the anchor id, as in rule(p, BELOW,
     * R.id.rl_header); with one it is a rule without an anchor. At least one int is needed.
     */
    private static LayoutParams rule(LayoutParams params, int... verbAndAnchor) {
        if (verbAndAnchor.length > 1) {
            params.addRule(verbAndAnchor[0], verbAndAnchor[1]);
        } else {
            params.addRule(verbAndAnchor[0]);
        }
        return params;
    }

    public void setHeaderClickListner(TopicpublishFragmentActivity.HeaderClickListener listener) {
        headerClickListener = listener;
    }

    /**
     * Adds the album grid and, when the picked image is cut, the cutter through the activity's
     * transaction, and commits it.
     */
    public void oncreateFragment(TopicpublishFragmentActivity activity, FragmentTransaction transaction, int maxSelectCount) {
        this.activity = activity;
        // Registered so orgBitmapChanged can end the loading state once the picked image is
        // decoded.
        activity.getDataManager().addDataChangedObserver(this);
        albumGrid = ImageAlbumGridFragment.getInstance(maxSelectCount);
        albumGrid.setFragmentContainerCallBack(containerCallback);
        transaction.add(gridContainer.getId(), albumGrid);
        // Without cutting only the grid is added, and the cutter's container is hidden so the grid
        // fills the body.
        if (activity.isNeedCutterImg()) {
            imgCutterFragment = ImageCutterFragment.getInstance(activity.isPublishAvatar(), true);
            imgCutterFragment.setFragmentContainerCallBack(containerCallback);
            transaction.add(cutterContainer.getId(), imgCutterFragment);
        } else {
            cutterContainer.setVisibility(View.GONE);
        }
        // The caller's transaction is committed here, so the caller must not commit it again.
        transaction.commit();
    }

    /**
     * Results reach only the grid; before oncreateFragment they are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (albumGrid != null) {
            albumGrid.onActivityResult(requestCode, resultCode, data);
        }
    }

    public ArrayList<String> getSelectedImgList() {
        // Null before the grid exists.
        return albumGrid == null ? null : albumGrid.getSelectedImgList();
    }

    /** Hands the cutter's current square to the data manager. */
    public void clipBitmap() {
        // Does nothing while there is no cutter or its view is not made yet.
        if (imgCutterFragment != null && imgCutterFragment.viewCreated) {
            imgCutterFragment.clipBitmap();
        }
    }

    void onBack() {
        if (headerClickListener != null) {
            headerClickListener.onBack();
        }
    }

    void onNext() {
        if (headerClickListener != null) {
            headerClickListener.onNext();
        }
    }

    /**
     * Any exception from the statistics call is caught and only logged, so the tap goes on.
     */
    void clickReport(String param) {
        try {
            StatFunctions.log_click_addvtalkv5_cutimg_icon(param);
        } catch (Exception e) {
            LogUtil.d("FragmentContainerView", e.getMessage());
        }
    }

    /**
     * Brings the cutter back down. With checked set it also settles when it is down already, which
     * lets the grid scroll freely again; a new picked image shows the loading view until decoded.
     */
    void scrollToBottom(boolean checked) {
        String path = activity.getDataManager().getOrgImgPath();
        // The spinner shows only when checked is set, cutting is on, and the picked path differs
        // from the one last decoded; re-picking the shown image skips it.
        if (checked && activity.isNeedCutterImg() && path != null && !path.equals(shownPath)) {
            setLoading(true);
        }
        // A top margin of 0 is fully down; fully up is headerHeight - screenWidth.
        int from = ((ViewGroup.MarginLayoutParams) cutterContainer.getLayoutParams()).topMargin;
        // Already down and not checked means nothing to do; checked runs the animation even from 0
        // to 0.
        if (from != 0 || checked) {
            animate(from, 0, new CoverHideListener(this));
        }
    }

    /** Slides the cutter up until a header-high strip of it is left. */
    void scrollToTop() {
        int from = ((ViewGroup.MarginLayoutParams) cutterContainer.getLayoutParams()).topMargin;
        // For example a 96 px header on a 1080 px screen slides to -984, leaving 96 px of the
        // cutter visible.
        animate(from, headerHeight - screenWidth, new CoverRevealListener(this));
    }

    private void animate(int from, int to, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(listener);
        animator.start();
    }

    void showCutterCover() {
        if (imgCutterFragment != null && imgCutterFragment.viewCreated) {
            imgCutterFragment.showCutterCover();
        }
    }

    /** The cover stays while the cutter has no image, so tapping it still works. */
    void hideCutterCover() {
        // The cover stays while the data manager has no original bitmap.
        if (imgCutterFragment != null && imgCutterFragment.viewCreated && activity.getDataManager().getOrgBitmap() != null) {
            imgCutterFragment.hideCutterCover();
        }
    }

    void switchAlbumList() {
        // The list's visibility picks the direction; opening runs from 0 to half the screen
        // height, for example 0 to 960 on a 1920 px screen.
        if (albumListView.getVisibility() == View.VISIBLE) {
            hideAlbumList();
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(0, MeilaApplication.screenHeight / 2);
            animator.setDuration(300);
            animator.addUpdateListener(new HeaderHeightListener(this));
            animator.start();
        }
    }

    void hideAlbumList() {
        if (albumListView.getVisibility() == View.VISIBLE) {
            // Closing runs from the list's present height down to 0, so it also works if the list
            // stopped halfway.
            ValueAnimator animator = ValueAnimator.ofInt(albumListView.getHeight(), 0);
            animator.setDuration(300);
            animator.addUpdateListener(new HeaderHeightListener(this));
            animator.start();
        }
    }

    void updateTitle(String name) {
        titleText.setText(name);
    }

    void updateChildAlbumView(int index) {
        // Needs the grid, so oncreateFragment must have run.
        albumGrid.updateChildAlbumView(index);
    }

    void setNextTextColor() {
        // The enabled state and the colour are set together from nextEnabled.
        nextText.setEnabled(nextEnabled);
        nextText.setTextColor(getResources().getColor(nextEnabled ? R.color.f94972 : R.color.black_40));
    }

    private void setLoading(boolean loading) {
        isLoading = loading;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void orgBitmapChanged(Bitmap orgBitmap) {
        // Remembering the path lets a later scrollToBottom on the same image skip the spinner.
        shownPath = activity.getDataManager().getOrgImgPath();
        setLoading(false);
    }

    /**
     * The other data changes leave this view as it is.
     */
    @Override
    public void clipBitmapChanged(Bitmap clipBitmap) {
    }

    @Override
    public void filterChanged(Bitmap filterbitmap) {
    }

    @Override
    public void titleChanged(String title) {
    }

    @Override
    public void stickerChanged(List<StickerItem> stickerResList) {
    }

    @Override
    public void setSaveTagCompelete() {
    }

    /**
     * What the grid and the cutter tell the container.
     */
    public interface ContainerCallback {
        /** The album folders were read again. */
        void imageBulkListUpdate(List<ImageBucket> list);

        void toBottom(boolean checked);

        void toTop();

        void onClickImgCutterFragmentView();

        /** True when the grid shows images. */
        void imgListChanged(boolean hasImages);
    }

    /**
     * The views of one album row, kept in the row's tag so a reused row skips findViewById.
     */
    static class AlbumHolder {
        ImageView image;
        TextView name;
        TextView count;
    }

    /**
     * Row 0 is every picture, row i the album i - 1; each row shows the album's newest picture.
     */
    class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows albumNames, not imageBuckets.
            return albumNames.size();
        }

        @Override
        public Object getItem(int position) {
            return albumNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        String getBucketName(int position) {
            return albumNames.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_bucket, null);
                holder = new AlbumHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                convertView.setTag(holder);
            } else {
                holder = (AlbumHolder) convertView.getTag();
            }
            List<ImageItem> images = null;
            if (position == 0) {
                // Row 0 uses the grid's full list; a row past the end of imageBuckets, or any row
                // when it is null, shows a count of 0 and no picture.
                images = albumGrid == null ? null : albumGrid.allImages;
            } else if (imageBuckets != null && position - 1 < imageBuckets.size()) {
                images = imageBuckets.get(position - 1).imageList;
            }
            holder.name.setText(albumNames.get(position));
            // The selected album is drawn in the highlight colour, the others in the normal text
            // colour.
            holder.name.setTextColor(getResources().getColor(position == selectedAlbumIndex ? R.color.f94972 : R.color.black_90));
            holder.count.setText("(" + (images == null ? 0 : images.size()) + ")");
            // A reused row may still hold an earlier album's thumbnail, so it is cleared first.
            holder.image.setImageBitmap(null);
            if (images != null && images.size() > 0) {
                String path = images.get(0).imagePath;
                // The first image of the album's list is the one shown, and its path is put on the
                // view's tag before the load starts.
                holder.image.setTag(path);
                bitmapLoader.loadBitmap(holder.image, path, new AlbumHolderImageCallback(holder), null, true);
            }
            return convertView;
        }
    }
}
