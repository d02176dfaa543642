/*
 * Header widget for pull-to-refresh that inflates its layout into itself. It keeps the arrow and
 * progress bar hidden and signals state by showing one of three frame animations: pull, loading or
 * complete. pullToRefresh, releaseToRefresh, refreshing and reset each show a random tip, taken
 * from the app cache for the current tipsType. refreshing switches to the loading frames. reset
 * either shows the complete frame or returns to the pull frame, and it posts delayed tasks on the
 * layout's Handler: a second tip swap after 1500 ms, and, when completing, a return to the pull
 * frame after 1500 ms.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.util.AppCacheManager;

public class PullLoadingLayout extends FrameLayout {
    private final String tag = "PullLoadingLayout";
    /**
     * Category passed to getRandomTips; the value 1 also makes reset recompute the Mbuy tips.
     */
    int tipsType = 0;/*提示语类型*/
    TextView tipsText;/*提示语*/

    private boolean loading = false;
    private final Animation flipUpAnimation;/*箭头反转动画*/
    private final Animation flipDownAnimation;/*箭头正转动画*/

    private ViewGroup headerView;
    private ImageView arrowImage;
    private ProgressBar progressBar;

    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;

    FrameAnimationView pullAnimView;// 牵拉动画
    FrameAnimationView loadingAnimView;// 读取动画
    FrameAnimationView completeAnimView;// 完成动画

    /**
     * Tip text currently shown; PullLoadingTipsUpdater also writes it from its delayed task.
     */
    String currentTips/*当前提示语*/;

    public PullLoadingLayout(Context context, int pullDirection, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);

        // A single linear interpolator is shared by both flip rotations.
        LinearInterpolator linearInterpolator = new LinearInterpolator();

        // Turns the arrow 180 degrees about its own center in 150 ms, and setFillAfter keeps the
        // final angle after the animation ends.
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(linearInterpolator);
        flipUpAnimation.setDuration(150);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(linearInterpolator);
        flipDownAnimation.setDuration(150);
        flipDownAnimation.setFillAfter(true);

        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;

        // Inflates the header and looks up its children; every other method relies on the
        // references set here.
        initLayout(context, pullDirection);
    }

    /**
     * Any pullDirection other than 2 gets the down arrow. Both branches end in the pull-frame
     * state, and the arrow stays hidden either way.
     */
    public void initLayout(Context context, int pullDirection) {
        setHeader(context);

        tipsText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);

        pullAnimView = (FrameAnimationView) headerView.findViewById(R.id.pull_to_refresh_gifview_pull);
        loadingAnimView =
                (FrameAnimationView) headerView.findViewById(R.id.pull_to_refresh_gifview_loading);
        completeAnimView =
                (FrameAnimationView) headerView.findViewById(R.id.pull_to_refresh_gifview_complete);

        arrowImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // Frames are loaded before any of the animation views is made visible.
        addAnimationFrames();

        pullAnimView.setVisibility(View.VISIBLE);
        loadingAnimView.setVisibility(View.GONE);
        completeAnimView.setVisibility(View.GONE);

        switch (pullDirection) {
        default:
            arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
            setProgressAnim(true);
            break;
        case 2:
            arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
            setProgressAnim(true);
            break;
        }
    }

    public ViewGroup getHeader() {
        return headerView;
    }

    /**
     * Replaces only the header reference; the child views found earlier are not looked up again.
     */
    public void setHeader(ViewGroup header) {
        this.headerView = header;
    }

    /**
     * Because this layout is passed as the root, the inflated views are attached to it, and
     * inflate returns the root, so headerView is this layout and the lookups search all of it.
     */
    public void setHeader(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = (ViewGroup) inflater.inflate(R.layout.pull_to_refresh_header, this);
    }

    public void reset() {
        reset(false);
    }

    /**
     * Example: with true, the complete frame shows for 1500 ms and then PullLoadingResetRunnable
     * restores the pull frame; with false, the pull frame shows at once. In both cases the tip
     * changes again after 1500 ms.
     */
    public void reset(boolean isReleaseToRefresh) {
        // reset提示语
        currentTips = AppCacheManager.getCache().getRandomTips(tipsType);
        tipsText.setText(currentTips);
        // Asked to recompute only after the current tip has been read and shown.
        AppCacheManager.getCache().calculateRandomTips();

        if (1 == tipsType) {
            AppCacheManager.getCache().calculateRandomMbuyTips();// 计算下一次的Mbuy提示语
        }

        // Posted on every reset, whether or not the complete state is shown.
        handler.postDelayed(new PullLoadingTipsUpdater(this), 1500L);

        if (isReleaseToRefresh) {
            showCompleteState();
        }
        else {
            setProgressAnim(true);
        }
    }

    /**
     * Swaps only the tip text; the animation state is left as it is.
     */
    public void releaseToRefresh() {
        // 释放刷新的提示语
        currentTips = AppCacheManager.getCache().getRandomTips(tipsType);
        tipsText.setText(currentTips);
    }

    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    /**
     * Clears any running arrow animation, then swaps the pull frame for the looping loading
     * frames.
     */
    public void refreshing() {
        // reset提示语
        currentTips = AppCacheManager.getCache().getRandomTips(tipsType);
        tipsText.setText(currentTips);

        arrowImage.clearAnimation();
        setProgressAnim(false);
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void pullToRefresh() {
        // reset提示语
        currentTips = AppCacheManager.getCache().getRandomTips(tipsType);
        tipsText.setText(currentTips);
    }

    public void resetTheme() {
    }

    /**
     * The pull and complete views each get one frame, and the loading view cycles four frames,
     * each added with a duration of 150.
     */
    private void addAnimationFrames() {
        pullAnimView.clearAnimation();
        pullAnimView
                .addFrame(getResources().getDrawable(R.drawable.refresh_start), 150);

        loadingAnimView.clearAnimation();
        loadingAnimView.addFrame(getResources().getDrawable(R.drawable.loading_1), 150);
        loadingAnimView.addFrame(getResources().getDrawable(R.drawable.loading_2), 150);
        loadingAnimView.addFrame(getResources().getDrawable(R.drawable.loading_3), 150);
        loadingAnimView.addFrame(getResources().getDrawable(R.drawable.loading_4), 150);

        completeAnimView.clearAnimation();
        completeAnimView
                .addFrame(getResources().getDrawable(R.drawable.refresh_end), 150);
    }

    /**
     * true shows the pull frame and false shows the loading frames; the complete frame is hidden
     * in both cases.
     */
    void setProgressAnim(boolean defaultShown) {

        completeAnimView.setVisibility(View.GONE);

        if (defaultShown) {
            loadingAnimView.setVisibility(View.GONE);
            pullAnimView.setVisibility(View.VISIBLE);
        }
        else {
            pullAnimView.setVisibility(View.GONE);
            loadingAnimView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only the complete frame, then schedules the return to the pull frame.
     */
    private void showCompleteState() {
        completeAnimView.setVisibility(View.VISIBLE);
        loadingAnimView.setVisibility(View.GONE);
        pullAnimView.setVisibility(View.GONE);

        handler.postDelayed(new PullLoadingResetRunnable(this), 1500L);
    }

    public void setTextColor(int color) {
        tipsText.setTextColor(color);
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    /**
     * A field initializer runs before the constructor body, so the Handler exists before reset can
     * post to it; it is bound to the looper of the constructing thread.
     */
    private Handler handler = new Handler();

}
