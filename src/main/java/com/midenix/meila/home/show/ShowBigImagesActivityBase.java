/*
 * Shows a swipeable full-screen gallery of show photos, with a header, a score and rank panel and
 * an owner panel laid over the pager. onCreate sets the layout, builds a PhotoPagerAdapter over
 * the shared photos list, wires the header, info views and pager, and registers three broadcast
 * receivers that onDestroy unregisters. Each page view comes from the adapter's createPageView,
 * which loads from a local path or falls back to loadImage by URL. updateInfo fills the overlays
 * for one position, while setShareParams and getShareText build share content from the pager's
 * current item. Subclasses supply per-photo rules through the abstract methods.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.album.AlbumHelper;
import com.midenix.meila.R;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.widget.dialog.ListAlertDialog;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

public abstract class ShowBigImagesActivityBase extends ShareActivity {

    int maxFileBytes = 2048000;
    /**
     * Decode bounds handed to activityHelper.setScreen, in onCreate and again before each
     * reduced-size load in createPageView.
     */
    int screenWidth = 1024;
    int screenHeight = 1024;

    HackyViewPager galleryPager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Backing list for the pager: getCount returns its size, and every position given to
     * updateInfo, showItemMenu, getShareText or setShareParams indexes into it.
     */
    List<ShowPhoto> photos = new ArrayList<ShowPhoto>();

    View headerLayout;
    TextView titleText;
    ImageView rightIcon;

    View scoreInfoLayout;
    View userInfoLayout;

    TextView introText;
    TextView rankText;
    TextView scoreText;

    UserHeadIconView userHeadIcon;
    TextView nameText;
    TextView levelText;
    TextView extraText;
    LinearLayout levelLayout;
    Button actionButton;

    int preloadCount = 10;
    /**
     * In updateInfo, ranks from 1 up to rankLimit - 1 are shown as a number and higher ranks as
     * "99+"; getShareText uses its own fixed cutoff of 99, so changing this value does not change
     * share text.
     */
    int rankLimit = 100;
    private boolean isReady = true;
    /**
     * Chooses which load callback loadImage passes and which screen bounds createPageView sets
     * before loading from a local path.
     */
    private boolean keepOriginalSize = false;
    int pendingPosition = -1;

    /**
     * Each of the three receivers is registered in onCreate under its own action string and
     * unregistered in onDestroy.
     */
    BroadcastReceiver gradeReadyReceiver = new ShowItemUpdateReceiver(this);

    BroadcastReceiver loginReceiver = new ShowBigImagesNoopReceiver(this);
    BroadcastReceiver uploadReceiver = new ShowBigImagesPhotoUpdateReceiver(this);

    ViewTreeObserver pagerTreeObserver;
    boolean layoutHandled = false;
    /**
     * Attached to the pager's ViewTreeObserver only when addLayoutListener is called.
     */
    ViewTreeObserver.OnGlobalLayoutListener pagerLayoutListener = new BigImageLayoutListener(this);

    String currentSlug;
    /**
     * The share templates below contain the literal ASCII tokens score and rank, which
     * getShareText replaces with the photo's values.
     */
    final String shareTitle = "美啦秀美照";
    String scoreInviteText = "小伙伴们，快来支援给我打分呐！";
    String scoreShareText = "小伙伴们，快来支援给我打分呐！我现在拿到了score分。";
    String rankShareText = "小伙伴们，快来支援给我打分呐！我现在拿到了score分，排在rank名。";

    abstract boolean canScoreAt(int position);

    abstract String getPhotoTitle(int position);

    abstract boolean getShareBar();

    abstract void refreshScores();

    abstract String getPhotoSlug(int position);

    // /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_beauty_big_images);
        needLogin = false;

        // Sets the decode bounds before any page is created, so the first pages load within the
        // 1024 by 1024 limit.
        activityHelper.setScreen(screenWidth, screenHeight);

        // The adapter has to exist before initHeaderAndGallery, which hands it to the pager with
        // setAdapter.
        pagerAdapter = new PhotoPagerAdapter();
        initHeaderAndGallery(); 
        registerReceiver(gradeReadyReceiver, new IntentFilter("action_ready_grade"));
        registerReceiver(loginReceiver, new IntentFilter("user login"));
        registerReceiver(uploadReceiver, new IntentFilter("user uploaded img"));
    }

    @Override
    protected void onDestroy() {
        // All three unregister calls share one try block, so if one throws, the rest are skipped
        // and the exception is only logged; super.onDestroy still runs either way.
        try {
            unregisterReceiver(gradeReadyReceiver);

            unregisterReceiver(loginReceiver);
            unregisterReceiver(uploadReceiver);
        } catch (Exception e) {
            LogUtil.e(logTag, e);
        }
        super.onDestroy();
    }

    /**
     * Rank and score views are looked up inside scoreInfoLayout and the owner views inside
     * userInfoLayout, so shared ids such as tv1 resolve to that panel's copies. The texts are
     * cleared so nothing from the layout shows before updateInfo runs.
     */
    void initInfoViews() {
        scoreInfoLayout = findViewById(R.id.score_info_layout);
        userInfoLayout = findViewById(R.id.userinfo_layout);

        introText = (TextView) findViewById(R.id.intro_tv);

        rankText = (TextView) scoreInfoLayout.findViewById(R.id.tv1);
        scoreText = (TextView) scoreInfoLayout.findViewById(R.id.tv2);

        rankText.setText("");
        scoreText.setText("");

        userHeadIcon = (UserHeadIconView) userInfoLayout.findViewById(R.id.icon_iv);
        userHeadIcon.setTypeIcon(null); // no type icon until a photo's user brings one

        nameText = (TextView) userInfoLayout.findViewById(R.id.name_tv);
        levelLayout = (LinearLayout) userInfoLayout.findViewById(R.id.ll_level);
        levelText = (TextView) userInfoLayout.findViewById(R.id.tv_level);
        extraText = (TextView) userInfoLayout.findViewById(R.id.tv_extra);
        actionButton = (Button) userInfoLayout.findViewById(R.id.btn);

        introText.setText("");
        nameText.setText("");
        extraText.setText("");
    }

    /**
     * Must run after setContentView. The same clickListener instance is attached to the left icon,
     * the right icon and the pager.
     */
    private void initHeaderAndGallery() {
        headerLayout = findViewById(R.id.header);
        ImageView leftIcon = (ImageView) headerLayout.findViewById(R.id.left_iv);
        leftIcon.setOnClickListener(clickListener);

        titleText = (TextView) headerLayout.findViewById(R.id.title_tv);
        titleText.setText("查看大图");
        rightIcon = (ImageView) headerLayout.findViewById(R.id.right_iv);
        rightIcon.setImageResource(R.drawable.selector_more_icon_white);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setEnabled(true);
        rightIcon.setOnClickListener(clickListener);

        initInfoViews();

        galleryPager = (HackyViewPager) findViewById(R.id.gallery);
        galleryPager.setAdapter(pagerAdapter);

        galleryPager.setOnPageChangeListener(new BigImagePageChangeListener(this));

        galleryPager.setOnClickListener(clickListener);
    }

    // Watch the pager's layout passes
    void addLayoutListener() {
        pagerTreeObserver = galleryPager.getViewTreeObserver();
        // getViewTreeObserver is checked for null before the listener is added.
        if (pagerTreeObserver != null) {
            pagerTreeObserver.addOnGlobalLayoutListener(pagerLayoutListener);
        }
    }

    View.OnClickListener clickListener = new BigImageToolbarClickListener(this);

    void onPageSelected(int position) {

    }

    /**
     * If the photo belongs to the local user, the menu offers five items: comment, edit photo,
     * view scorers, share and save. Anyone else gets four: comment, share, save and report. The
     * position goes to the listener so the chosen action applies to that page. Any exception, such
     * as an index out of range, is logged and no menu is shown.
     */
    void showItemMenu(int position) {
        try {
            if (photos.get(position).user != null && User.isLocalUser(photos.get(position).user.slug)) {
                ListAlertDialog alertDialog = new ListAlertDialog(currentActivity);
                alertDialog.setTitleHidden(true);
                alertDialog.setItems(new String[] { "评论", "修改照片", "查看打分用户", "分享给朋友", "保存照片" }, new BigImageFirstMenuListener(this, position));
                alertDialog.show();
            } else {
                ListAlertDialog alertDialog = new ListAlertDialog(currentActivity);
                alertDialog.setTitleHidden(true);
                alertDialog.setItems(new String[] { "评论", "分享给朋友", "保存照片", "举报" }, new BigImageSecondMenuListener(this, position));
                alertDialog.show();
            }
        } catch (Exception e) {
            LogUtil.e(logTag, e);
        }
    }

    /**
     * Copies the cached file of the current page's img2 to external storage and asks AlbumHelper
     * to refresh the system album for the new path. It returns true and shows a toast only when
     * both steps finish; an out-of-range position or a failed copy returns false with no toast.
     */
    boolean savePhoto() {
        int position = galleryPager.getCurrentItem();
        boolean isRet = false;
        if (position >= 0) {
            try {
                if (position < photos.size()) {
                    String imgUrl = photos.get(position).img2;
                    String src = ImagePaths.getBitmapLocatPath(imgUrl);
                    String dest = ImagePaths.getBitmapName(imgUrl);
                    // The file name comes from ImagePaths.getBitmapName for the URL, with .jpg
                    // appended.
                    String newpath = Environment.getExternalStorageDirectory() + "//meila/Meila/" + dest + ".jpg";
                    FileUtils.copyFile(new File(src), new File(newpath));
                    AlbumHelper.getHelper().refreshSystemAlbum(newpath);
                    isRet = true;
                    ToastUtil.displayToastWithImg(currentActivity, R.string.toast_save_success_hint);
                }
            } catch (Exception e) {
                LogUtil.e(logTag, e);
            }
        }
        return isRet;
    }

    void toggleOverlay() {
        // Only the header's visibility is checked, and all three overlays are set together, so
        // they stay in step.
        if (headerLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            scoreInfoLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.VISIBLE);
            scoreInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    void updateInfo(int position) {
        try {
            ShowPhoto n = photos.get(position);

            if (TextUtils.isEmpty(n.intro)) {
                introText.setVisibility(View.GONE);
            } else {
                introText.setVisibility(View.VISIBLE);
                introText.setText(n.intro);
            }
            // A rank of zero or below shows the server's rank_tip text instead. With rankLimit
            // 100, rank 42 shows as 42 and rank 100 shows as 99+.
            if (n.rank <= 0) {
                rankText.setText(n.rank_tip);
            } else if (n.rank < rankLimit) {
                rankText.setText("排名：第" + n.rank + "名");
            } else {
                rankText.setText("排名：99+");
            }
            // The score and the count of scorers are joined, so score 8.5 from 12 people reads 8.5
            // with 12 participants.
            scoreText.setText("分数：" + n.score + "（" + n.score_count + "人参与打分）");
            // Owner details are refreshed only while the panel is visible; a hidden panel keeps
            // the values it last had until updateInfo runs again while it is visible.
            if (userInfoLayout.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(n.user.avatar)) {
                    userHeadIcon.setUserHeadIcon(n.user.avatar);
                } else {
                    userHeadIcon.setUserHeadIcon(null);
                }
                // 加载用户类型标签
                if (!TextUtils.isEmpty(n.user.new_type_icon)) {
                    userHeadIcon.setTypeIcon(n.user.new_type_icon);
                } else {
                    userHeadIcon.setTypeIcon(null);
                }

                // A new listener is bound to this photo each time, so tapping the avatar always
                // refers to the page shown.
                userHeadIcon.setOnClickListener(new ShowOwnerClickListener(this, n));

                TextHelper.setText(nameText, n.user.nickname, currentActivity);

                // 等级
                if (n.user.level >= 0) {
                    levelLayout.setVisibility(View.VISIBLE);
                    levelText.setText(currentActivity.getString(R.string.user_level_holder, n.user.level));
                } else {
                    levelLayout.setVisibility(View.GONE);
                }

                // setText replaces the previous page's text, and then each part is appended after
                // two spaces. Age range and city are added only when non-empty, but skin type is
                // always added.
                extraText.setText(n.user.getGenderString());
                if (!TextUtils.isEmpty(n.user.age_range)) {
                    extraText.append("  " + n.user.age_range);
                }
                extraText.append("  " + n.user.getSkintypeString());
                if (!TextUtils.isEmpty(n.city)) {
                    extraText.append("  " + n.city);
                }

                // The owner's own photo gets a share button. For other photos, the button is
                // disabled once voted is set, or else bound to a grade listener for this position.
                if (n.isMine()) {
                    actionButton.setEnabled(true);
                    actionButton.setText("分享");
                    actionButton.setOnClickListener(new ShareClickListener(this));
                } else {
                    if (n.voted) {
                        actionButton.setEnabled(false);
                        actionButton.setText("已打分");
                    } else {
                        actionButton.setEnabled(true);
                        actionButton.setText(currentActivity.getResources().getString(R.string.beauty_show_score));
                        actionButton.setOnClickListener(new GradeButtonClickListener(this, position));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(logTag, e);
        }
    }

    /**
     * Starts each load from the loading state: the image is INVISIBLE so it keeps its layout
     * space, the progress bar shows and the failure panel is hidden. The chosen callback then
     * switches these states.
     */
    void loadImage(int position, ImageTask task, View view) {
        final ImageView distImageView = (ImageView) view.findViewById(R.id.img);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        final RelativeLayout textLayout = (RelativeLayout) view.findViewById(R.id.load_failed);

        distImageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.GONE);
        if (keepOriginalSize) {
            activityHelper.loadBitmap(distImageView, task.url, new ImageLoadCallback(this, task, distImageView, progressBar, textLayout, position), null);
        } else {
            activityHelper.loadBitmap(distImageView, task.url, new PlainImageLoadCallback(this, task, distImageView, progressBar, textLayout, position), null);
        }
    }

    /**
     * score is parsed with Double.valueOf, and an empty score counts as 0. A score that is not
     * numeric throws NumberFormatException to the caller.
     */
    String getShareText(int position) {
        ShowPhoto p = photos.get(position);
        double score = 0;
        if (!TextUtils.isEmpty(p.score)) {
            score = Double.valueOf(p.score);
        }
        // With a positive score, a positive rank picks the rank template and no rank picks the
        // score-only one; a score of 0 or less gives the plain invite text. Example: score 8.5 and
        // rank 120 give rank 99+ and score 8.5.
        if (score > 0) {
            if (p.rank > 0) {
                String rank = p.rank > 99 ? "99+" : p.rank + "";
                return rankShareText.replace("rank", rank).replace("score", p.score);
            } else {
                return scoreShareText.replace("score", p.score);
            }
        } else {
            return scoreInviteText;
        }
    }

    String buildShareUrl(String slug) {
        // For slug abc this joins the share prefix with /show/photo/abc/.
        return UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, "/show/photo/" + slug + "/");
    }

    @Override
    public void setShareParams() {

        titleSwapped = true;

        // Every share field comes from the pager's current item, and the slug is kept in
        // currentSlug.
        int position = galleryPager.getCurrentItem();
        shareParams.share_label = "web";
        // weixin share label
        shareParams.weixin_label = "showphoto";

        shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, photos.get(position).img2);
        shareParams.title = shareTitle;
        shareParams.content = getShareText(position);

        currentSlug = photos.get(position).slug;
        shareParams.share_url = buildShareUrl(currentSlug);
        // shareObjSlug receives the full share URL, while weixin_slug receives the bare slug.
        shareParams.shareObjSlug = shareParams.share_url;
        shareParams.weixin_slug = currentSlug;
    }

    @Override
    public void initShareActionBar() {
        showAllShareButton();
        showCopyButton(new ShareCallback(this));
    }

    class PhotoPagerAdapter extends PagerAdapter {
        final ShowBigImagesActivityBase owner = ShowBigImagesActivityBase.this;

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new page view is built for each instantiation and tagged with its position as an
            // Integer, so notifyDataSetChanged can find the visible page with findViewWithTag.
            View view = createPageView(position, null, null);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setTag(Integer.valueOf(position));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            // After the base notification, only the page at the current item is rebuilt in place.
            // Other pages pick up changes only when the pager instantiates them again.
            super.notifyDataSetChanged();

            int curPosition = galleryPager.getCurrentItem();
            // Stops when the list has shrunk below the current index, since createPageView would
            // index past the end.
            if (curPosition >= photos.size()) {
                return;
            }
            // curPosition is autoboxed to an Integer, and findViewWithTag matches it against the
            // tag set in instantiateItem with equals.
            View view = galleryPager.findViewWithTag(curPosition);
            createPageView(curPosition, view, null);
        }

        View createPageView(int position, View view, ViewGroup parent) {
            // An existing view is reused as it is, so its image, progress and failure views are
            // updated without inflating a new one.
            if (null == view) {
                view = View.inflate(ShowBigImagesActivityBase.this, R.layout.item_beauty_big_image, null);
            }
            ImageTask task = ImageTask.makeFromUrl(photos.get(position).img2);

            PhotoView photoView = (PhotoView) view.findViewById(R.id.img);
            ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
            RelativeLayout textLayout = (RelativeLayout) view.findViewById(R.id.load_failed);
            // The retry listener holds this position, task and view, so a retry reloads the same
            // page.
            textLayout.setOnClickListener(new ImageTaskRetryClickListener(this, position, task, view));
            // A local path takes priority. Without one, a URL is loaded through loadImage; with
            // neither, the failure panel shows straight away and the progress bar is hidden.
            if (!TextUtils.isEmpty(task.path)) {
                PhotoPagerImageLoadCallback callback = new PhotoPagerImageLoadCallback(this, photoView, progress, textLayout);
                if (!keepOriginalSize) {
                    // setScreen changes shared helper state, so the bounds are set again before
                    // every load. Otherwise an original-size load, which sets them to 0,0, would
                    // leave later reduced-size loads unbounded.
                    activityHelper.setScreen(screenWidth, screenHeight);
                    activityHelper.loadBitmap(task.path, callback, null, true); // 接收回调
                } else {
                    activityHelper.setScreen(0, 0);
                    activityHelper.loadBitmap(task.path, callback, null, true); // 接收回调
                }
            } else {
                if (!TextUtils.isEmpty(task.url)) {
                    loadImage(position, task, view);
                } else {
                    photoView.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                }
            }
            // Click on photo
            photoView.setOnViewTapListener(new PhotoTapListener(this));
            // The tap listener set just above is attached on every branch, including the failure
            // case, so tapping the photo area keeps working whether or not the image loaded.
            return view;
        }
    }
}
