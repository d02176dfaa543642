/*
 * Stacks a header, the content view and a footer vertically, hides header and footer with negative
 * padding, and scrolls the whole layout to bring one into view during a pull.
 * onInterceptTouchEvent decides when a vertical move at a ready edge becomes a drag and takes the
 * events from the content; onTouchEvent then feeds pullEvent, which scrolls with friction and
 * flips between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release the layout either enters
 * REFRESHING, scrolling to the full header height and calling the listener once settled, or
 * scrolls back to zero. state, currentMode and isBeingDragged are shared by both touch methods and
 * by the runnables posted on handler.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * Wraps a scrollable view between a header and a footer. Pulling the content past its start (or
 * its end, by mode) drags the header (footer) in; releasing it once it is fully shown calls the
 * refresh listener, and onRefreshComplete scrolls it away again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Mode bits: pull down at the start, pull up at the end, or both. Other bits: no pull. */
    public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
    public static final int MODE_PULL_UP_TO_REFRESH = 2;
    /**
     * MODE_BOTH is the two single-end bits together, 1 | 2.
     */
    public static final int MODE_BOTH = 3;

    /**
     * PULL_TO_REFRESH covers idle and a pull shorter than the header height, RELEASE_TO_REFRESH a
     * pull past it, and REFRESHING lasts until onRefreshComplete.
     */
    static final int PULL_TO_REFRESH = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;

    /**
     * The scroll is the finger's distance divided by this, so 100 px of finger movement scrolls 50
     * px.
     */
    static final float FRICTION = 2.0f;
    /**
     * In milliseconds: the length of each smooth scroll and the delay before the refresh callback
     * and before the scroll back after a refresh.
     */
    static final int SCROLL_DURATION = 200;

    T refreshableView;
    OnRefreshListener refreshListener;
    ShowRefreshViewListener showRefreshViewListener;

    /**
     * mode holds the ends allowed as bits; currentMode is the single end of the current or last
     * pull and picks header or footer, scroll direction and which OnRefreshListener2 method runs.
     */
    int mode = MODE_PULL_DOWN_TO_REFRESH;
    int currentMode = MODE_PULL_DOWN_TO_REFRESH;
    int state = PULL_TO_REFRESH;
    boolean pullToRefreshEnabled = true;
    boolean disableScrollingWhileRefreshing = true;

    private PullLoadingLayout headerLayout;
    private PullLoadingLayout footerLayout;
    /**
     * Measured from the header alone, but also used as the footer's hiding padding, its refresh
     * scroll target and its release threshold.
     */
    private int headerHeight;

    private int touchSlop;
    /**
     * Pull distance is initialMotionY minus lastMotionY, so it is measured from the down point and
     * includes the touch slop travelled before the drag began.
     */
    private float initialMotionY;
    private float lastMotionX;
    private float lastMotionY;
    private boolean isBeingDragged = false;

    final Handler handler = new Handler();
    /**
     * At most one smooth scroll runs at a time; starting another stops this one.
     */
    private SmoothScrollRunnable currentScroll;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, int mode) {
        super(context);
        // Set before init so the first updateUIForMode already uses it.
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int mode) {
        super(context, attrs);
        this.mode = mode;
        init(context, attrs);
    }

    /** Builds the content view that is pulled. */
    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content shows its very start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the content shows its very end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    @SuppressWarnings("unchecked")
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Called from the constructor, before the subclass's own field initializers have run, so
        // the override must not rely on them; the cast is unchecked, so it must return a T.
        refreshableView = (T) createRefreshableView(context, attrs);
        // The article views get the header and footer that can show the neighbour's title.
        if (refreshableView instanceof ArticleScrollView) {
            headerLayout = new PullToRefreshArticleHeader(context, MODE_PULL_DOWN_TO_REFRESH, null, null, null);
            footerLayout = new PullToRefreshArticleFooterView(context, MODE_PULL_UP_TO_REFRESH, null, null, null);
        } else {
            headerLayout = new PullToRefreshHeader(context, MODE_PULL_DOWN_TO_REFRESH, null, null, null);
            footerLayout = new PullToRefreshFooter(context, MODE_PULL_UP_TO_REFRESH, null, null, null);
        }

        addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the content all the height the header and footer leave.
        addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateUIForMode();
    }

    /** Hides the header above and the footer below the visible area with negative padding. */
    private void updateUIForMode() {
        // Measured with unspecified specs because the header has not been laid out yet, which
        // yields its natural height.
        headerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerLayout.getMeasuredHeight();
        headerLayout.setVisibility((mode & MODE_PULL_DOWN_TO_REFRESH) != 0 ? View.VISIBLE : View.GONE);
        footerLayout.setVisibility((mode & MODE_PULL_UP_TO_REFRESH) != 0 ? View.VISIBLE : View.GONE);
        // With a 120 px header and MODE_BOTH the padding is -120 at top and -120 at bottom,
        // pushing the header above and the footer below the visible area; with pull down only, the
        // bottom padding is 0.
        int top = (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 ? -headerHeight : 0;
        int bottom = (mode & MODE_PULL_UP_TO_REFRESH) != 0 ? -headerHeight : 0;
        setPadding(0, top, 0, bottom);
        // A single-end mode (1 or 2) fixes currentMode; for MODE_BOTH or no bits it keeps its last
        // value and onInterceptTouchEvent sets it per pull.
        if ((mode & MODE_BOTH) != MODE_BOTH && (mode & MODE_BOTH) != 0) {
            currentMode = mode & MODE_BOTH;
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected final PullLoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final PullLoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Takes a listener that is told which end was pulled. */
    public void setOnRefreshListener(final OnRefreshListener2<T> listener) {
        // Replaces any earlier listener; currentMode is read when onRefresh runs, so the end that
        // was pulled last decides which method is called.
        refreshListener = new OnRefreshListener() {
            public void onRefresh() {
                if (currentMode == MODE_PULL_UP_TO_REFRESH) {
                    listener.onPullUpToRefresh(PullToRefreshBase.this);
                } else {
                    listener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        };
    }

    public void setShowRefreshViewListener(ShowRefreshViewListener listener) {
        showRefreshViewListener = listener;
    }

    /** The end being pulled or refreshed: MODE_PULL_DOWN_TO_REFRESH or MODE_PULL_UP_TO_REFRESH. */
    public final int getCurrentMode() {
        return currentMode;
    }

    public final int getPullDownMode() {
        return MODE_PULL_DOWN_TO_REFRESH;
    }

    public final int getPullUpMode() {
        return MODE_PULL_UP_TO_REFRESH;
    }

    /** Sets the mode bits (see MODE_*); a value with neither bit turns pulling off. */
    public void setModel(int mode) {
        // Only redoes padding, visibility and currentMode; state and scroll position are left as
        // they are.
        if (this.mode != mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public void setPullToRefreshEnabled(boolean enable) {
        pullToRefreshEnabled = enable;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    /** The tips type of the header's random tip (1: the shop's tips). */
    public void setTipRefreshType(int type) {
        headerLayout.setTipsType(type);
    }

    public final boolean isRefreshing() {
        return state == REFRESHING;
    }

    /** Ends a refresh: the header shows its complete frame and scrolls away. */
    public final void onRefreshComplete() {
        // Does nothing when idle; from RELEASE_TO_REFRESH or REFRESHING it resets with the
        // refreshed frame.
        if (state != PULL_TO_REFRESH) {
            resetHeader(true);
        }
    }

    private void resetHeader(boolean refreshed) {
        // State and drag flag are cleared first, so touches during the scroll back start a new
        // gesture.
        state = PULL_TO_REFRESH;
        isBeingDragged = false;
        headerLayout.reset(refreshed);
        footerLayout.reset(refreshed);
        // After a refresh, ScrollToZeroRunnable is posted after SCROLL_DURATION ms; otherwise the
        // scroll back starts at once.
        if (refreshed) {
            handler.postDelayed(new ScrollToZeroRunnable(this), SCROLL_DURATION);
        } else {
            smoothScrollTo(0);
        }
    }

    private void setRefreshingInternal() {
        state = REFRESHING;
        int target;
        // With a 120 px header a pull up settles at +120, showing the footer, and a pull down at
        // -120, showing the header in full.
        if (currentMode == MODE_PULL_UP_TO_REFRESH) {
            footerLayout.refreshing();
            target = headerHeight;
        } else {
            headerLayout.refreshing();
            target = -headerHeight;
        }
        // Already at the target, RefreshCallbackRunnable is posted at once and no scroll is
        // started.
        if (getScrollY() == target) {
            handler.post(new RefreshCallbackRunnable(this));
        } else {
            smoothScrollTo(target);
            // The listener is called once the header has settled.
            handler.postDelayed(new DelayedRefreshRunnable(this), SCROLL_DURATION);
        }
    }

    private boolean isReadyForPull() {
        // Only the two low bits count; with neither bit set no pull is ever ready, so no drag can
        // start.
        switch (mode & MODE_BOTH) {
            case MODE_PULL_DOWN_TO_REFRESH:
                return isReadyForPullStart();
            case MODE_PULL_UP_TO_REFRESH:
                return isReadyForPullEnd();
            case MODE_BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, both touch methods return false and events reach the content unchanged.
        if (!pullToRefreshEnabled) {
            return false;
        }
        // While refreshing every event is intercepted, so the content cannot scroll, and
        // onTouchEvent swallows it.
        if (state == REFRESHING && disableScrollingWhileRefreshing) {
            return true;
        }
        int action = event.getAction();
        // Up and cancel end a drag without intercepting; if this view already owns the stream,
        // onTouchEvent handles the release.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has begun every further move is intercepted.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded only at a ready edge; otherwise the old values stay,
                // and a drag still needs readiness again at the move.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float y = event.getY();
                    float dy = y - lastMotionY;
                    float yDiff = Math.abs(dy);
                    float xDiff = Math.abs(event.getX() - lastMotionX);
                    // With a slop of 16, dy 20 and dx 5 qualifies, while dy 20 and dx 25 does not.
                    // lastMotionY is not updated on failing moves, so small steps add up from the
                    // down point. Positive dy (finger moving down) at the start picks pull down;
                    // negative dy at the end picks pull up; in MODE_BOTH the first match wins.
                    if (yDiff > touchSlop && yDiff > xDiff) {
                        if ((mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && dy >= 1f && isReadyForPullStart()) {
                            lastMotionY = y;
                            isBeingDragged = true;
                            currentMode = MODE_PULL_DOWN_TO_REFRESH;
                        } else if ((mode & MODE_PULL_UP_TO_REFRESH) != 0 && dy <= -1f && isReadyForPullEnd()) {
                            lastMotionY = y;
                            isBeingDragged = true;
                            currentMode = MODE_PULL_UP_TO_REFRESH;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled) {
            return false;
        }
        if (state == REFRESHING && disableScrollingWhileRefreshing) {
            return true;
        }
        // A down that touches a screen edge is not taken.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    // Returning true on down keeps the rest of the gesture coming here when no
                    // child took it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only count after onInterceptTouchEvent has set isBeingDragged.
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // onHideView runs on every end of a drag, before refreshing or scrolling back.
                    if (showRefreshViewListener != null) {
                        showRefreshViewListener.onHideView();
                    }
                    // A refresh starts only when released past the threshold and a listener is
                    // set; otherwise the view scrolls back without the refreshed frame.
                    if (state == RELEASE_TO_REFRESH && refreshListener != null) {
                        setRefreshingInternal();
                    } else {
                        resetHeader(false);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Moves the header (footer) by half the finger's way and switches pull/release states. */
    private void pullEvent() {
        int newHeight;
        if (currentMode == MODE_PULL_UP_TO_REFRESH) {
            // Pull up from y 500 to 300 gives 200 / 2 = 100. Pull down from 100 to 340 gives
            // min(-240, 0) / 2 = -120; moving the wrong way is clamped to 0, so neither end
            // scrolls past its rest position.
            newHeight = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
        } else {
            newHeight = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        }
        scrollTo(0, newHeight);
        // At zero no listener call and no state change happen.
        if (newHeight == 0) {
            return;
        }
        int distance = Math.abs(newHeight);
        if (showRefreshViewListener != null) {
            // 60 px of a 120 px header reports 0.5; a header height of 0 reports 1 instead of
            // dividing by zero.
            showRefreshViewListener.onShowView(headerHeight == 0 ? 1f : (float) distance / headerHeight);
        }
        PullLoadingLayout layout = currentMode == MODE_PULL_UP_TO_REFRESH ? footerLayout : headerLayout;
        // The switch is strict: with a 120 px header, 121 px enters RELEASE_TO_REFRESH and
        // dropping back to 120 returns to PULL_TO_REFRESH.
        if (state == PULL_TO_REFRESH && headerHeight < distance) {
            state = RELEASE_TO_REFRESH;
            layout.releaseToRefresh();
        } else if (state == RELEASE_TO_REFRESH && headerHeight >= distance) {
            state = PULL_TO_REFRESH;
            layout.pullToRefresh();
        }
    }

    /** Scrolls this view (so the header or footer) to y over a short deceleration. */
    protected final void smoothScrollTo(int y) {
        if (currentScroll != null) {
            currentScroll.stop();
        }
        // Already at y, no new scroll is posted, though the old one has still been stopped.
        if (getScrollY() != y) {
            currentScroll = new SmoothScrollRunnable(getScrollY(), y);
            handler.post(currentScroll);
        }
    }

    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator = new DecelerateInterpolator();
        private final int from;
        private final int to;
        private long start = -1;
        private boolean running = true;

        SmoothScrollRunnable(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public void run() {
            // The start time is taken on the first run, not at construction, so time spent in the
            // queue does not shorten the animation.
            if (start == -1) {
                start = System.currentTimeMillis();
            }
            long elapsed = System.currentTimeMillis() - start;
            // At 100 ms of 200, t is 0.5 and DecelerateInterpolator's 1 - (1 - t)^2 gives 0.75;
            // from -120 to 0 that scrolls to -120 - round(-120 * 0.75) = -30. The last run, at t
            // 1, lands exactly on to.
            float t = Math.min(1f, (float) elapsed / SCROLL_DURATION);
            scrollTo(0, from - Math.round((from - to) * interpolator.getInterpolation(t)));
            if (running && t < 1f) {
                // Reposts about every 16 ms, roughly one frame, until t reaches 1 or stop is
                // called.
                handler.postDelayed(this, 16);
            }
        }

        void stop() {
            // Clearing running stops reposting even from a run already under way; removeCallbacks
            // drops the pending one.
            running = false;
            handler.removeCallbacks(this);
        }
    }

    /** Called when a pull has been released far enough. */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /** Told which end was pulled. */
    public interface OnRefreshListener2<V extends View> {
        public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Follows a pull: the share of the header pulled in (1 and more: release refreshes), then its end. */
    public interface ShowRefreshViewListener {
        public void onShowView(float percentage);

        public void onHideView();
    }
}
