/*
 * Wraps a VideoView in a RelativeLayout together with a loading/replay overlay, a title bar and a
 * bottom controller that holds play, full-screen and seek controls. A URI passed to setVideoUri is
 * handed to the VideoView and started. When the player reports that it is prepared, the overlay is
 * hidden, the controller appears and message 1 is posted after progressDelay. Message 2 is posted
 * after controllerTimeout whenever the controller is shown or its play button is pressed. The seek
 * bar, updateProgress and the seek listener share videoDuration, curPosition and timeOffset, so
 * the bar is drawn timeOffset milliseconds ahead of the real position. OnVideoProgressListener
 * reports preparation, completion, full-screen and back taps, and controller visibility to the
 * host.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

/**
 * 视频播放器
 */
public class VideoPlayerView extends RelativeLayout {

    /**
     * Callbacks from this view to its host. onProgress receives whole seconds. onClickFullSrceen
     * receives the requested state, not the current one; the view changes its own full-screen look
     * only when the host calls onFullScreenChanged.
     */
    public interface OnVideoProgressListener {

        /** 视频开始播放 */
        public void onPrepared();

        /** 进度监听 */
        public void onProgress(int position);

        /** 视频播放完毕，可点击重播 */
        public void onComplete();

        /** 重播 */
        public void onReplay();

        /** 全屏点击 */
        public void onClickFullSrceen(boolean isFullScreen);

        /** 显示播放、全屏按钮 */
        public void onShowBtn();

        /** 隐藏播放、全屏按钮 */
        public void onHideBtn();
    }

    String tag = "VideoPlayerView";
    /**
     * Milliseconds before message 1 is sent, counted from preparation or from the end of a drag.
     */
    int progressDelay = 200;// 进度更新的时间间隔
    int doubleTapDelay = 1000;// 双击后隐藏控制栏的延时
    /**
     * Delay for message 2. Every caller removes the pending message 2 before posting a new one, so
     * the countdown restarts instead of stacking.
     */
    private int controllerTimeout = 4000;// 状态栏显示的超时时间
    /**
     * playStatus stays 0 until a video is started, then takes one of these two values.
     */
    private final int statePlaying = 1;// 播放中
    private final int statePaused = 2;// 暂停
    private int controllerHeight = 90;

    String videoName;
    /**
     * Milliseconds, as returned by VideoView.getDuration in onPrepared. It is 0 until then and
     * again after resetVideoView.
     */
    int videoDuration;
    // 播放url
    private Uri videoUri;
    public int playStatus;
    /**
     * Last position in milliseconds, written by updateProgress or onStart.
     */
    int curPosition;
    /**
     * Set from the fullScreen attribute at construction and afterwards only by
     * onFullScreenChanged.
     */
    boolean fullScreen;

    Handler handler = new VideoPlayerHandler(this);
    VideoView videoView;
    GestureDetector gestureDetector;
    Context context;

    private ViewGroup controllerView;
    SeekBar seekBar;
    private TextView timeView;
    private ImageView playButton, fullScreenButton;

    // 加载游标
    View loadingView;
    // 加载提示文字
    TextView loadingText, replayText;

    // loading点击重播
    ImageView replayImage;
    View loadingContainer;

    // 浮动标题
    View titleBar;
    View backButton;
    TextView titleView;

    // 监听器
    OnVideoProgressListener progressListener;

    private MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);

    class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        VideoPlayerView playerView;

        public VideoPreparedListener(VideoPlayerView playerView) {
            this.playerView = playerView;
        }

        /**
         * 视频是否缓冲完毕，没有进度条 回调接口：MediaPlayer.OnPreparedListener
         */
        @Override
        public void onPrepared(MediaPlayer mp) {

            // The VideoView has already moved into its prepared state, so this value comes from
            // the player.
            videoDuration = videoView.getDuration();

            if (videoDuration != 0) {
                // The bar spans the duration plus timeOffset on each side. A 60000 ms video gives
                // a max of 62000, and position 30000 is drawn at 31000.
                seekBar.setMax(videoDuration + timeOffset * 2);
            }

            // The loading overlay that setVideoUri made visible is hidden here, once the video is
            // ready.
            loadingView.setVisibility(View.GONE);
            controllerView.setVisibility(View.VISIBLE);

            Log.d(tag, "视频开始播放");
            if (progressListener != null)
                progressListener.onPrepared();

            // 定时获取视频播放的进度
            Message msg = handler.obtainMessage(1);
            // Message 1 is first posted here, after progressDelay (200 ms). It is removed while
            // the bar is dragged and posted again when the drag ends.
            handler.sendMessageDelayed(msg, progressDelay);
        }
    }

    /**
     * 视频播放完毕 回调接口：MediaPlayer.OnCompletionListener
     * 
     */
    private MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);

    class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

        VideoPlayerView playerView;

        public VideoCompletionListener(VideoPlayerView playerView) {
            this.playerView = playerView;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (progressListener != null)
                progressListener.onComplete();
            // The loading overlay is reused as the replay screen: the video name is hidden, the
            // replay text is shown, and the play icon is restored for togglePlay.
            loadingView.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);
            replayText.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.icon_video_start);
        }
    }

    /**
     * init overwrites thumbOffset with the SeekBar's own default offset before setting the bar's
     * offset to 0. timeOffset is the margin in milliseconds added at both ends of the bar.
     */
    int thumbOffset = 10, timeOffset = 1000;// seekbar的指示球位置异常 时间轴滞后

    private OnClickListener clickListener = new VideoControlClickListener(this);

    class VideoControlClickListener implements OnClickListener {

        VideoPlayerView playerView;

        public VideoControlClickListener(VideoPlayerView playerView) {
            this.playerView = playerView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.play_iv:
                    LogUtil.d(tag, "-----------play_iv click-----------");
                    // 播放器转化播放与暂停状态
                    handler.removeMessages(2);
                    togglePlay();
                    handler.sendEmptyMessageDelayed(2, controllerTimeout);
                    break;

                case R.id.full_screen_iv:
                    LogUtil.d(tag, "-----------full_screen_iv click-----------");
                    if (progressListener != null)
                        progressListener.onClickFullSrceen(!fullScreen);
                    break;

                case R.id.back_iv:
                    LogUtil.d(tag, "-----------back_iv click-----------");
                    if (progressListener != null)
                        progressListener.onClickFullSrceen(false);
                    break;
            }
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new VideoSeekBarListener(this);

    class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        VideoPlayerView playerView;
        
        public VideoSeekBarListener(VideoPlayerView playerView) {
            this.playerView = playerView;
        }

        // 开始拖动
        public void onStartTrackingTouch(SeekBar bar) {
            LogUtil.d(tag, "onStartTrackingTouch");
            // Stops message 1 and message 2 while the finger is on the bar, so the thumb is not
            // moved under it and the controller does not disappear.
            handler.removeMessages(1);
            handler.removeMessages(2);
        }

        // 拖动中
        @SuppressWarnings("deprecation")
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            LogUtil.d(tag, "播放中progress:" + progress);
            // Within the first timeOffset of the bar, the SeekBar's original thumb offset is
            // restored. Past duration + timeOffset, the offset becomes the width minus the thumb
            // width; otherwise it is 0. With a 60000 ms duration, progress 800 uses the original
            // offset, 61000 uses the end offset and 30000 uses 0.
            if (progress <= timeOffset) {
                bar.setThumbOffset(thumbOffset);
            } else if (progress - timeOffset >= videoDuration) {
                bar.setThumbOffset(bar.getWidth() - bar.getThumb().getIntrinsicWidth());
            } else {
                bar.setThumbOffset(0);
            }
        }

        // 拖动结束
        public void onStopTrackingTouch(SeekBar bar) {
            LogUtil.d(tag, "onStopTrackingTouch");
            // Removes the margin before seeking, so progress 31000 seeks to 30000 ms. Both
            // messages are then posted again, which restarts the controller timeout.
            videoView.seekTo(bar.getProgress() - timeOffset);
            handler.sendEmptyMessageDelayed(2, controllerTimeout);
            handler.sendEmptyMessageDelayed(1, progressDelay);
        }
    }

    public VideoPlayerView(Context context) {
        super(context);
        init(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Adds the children in drawing order (video, loading overlay, title bar, controller), so each
     * later one sits on top of the video. The prepared and completion listeners are attached to
     * the VideoView here, so player callbacks for any video set later reach this class.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        videoView = new VideoView(this.context);
        videoView.setOnPreparedListener(preparedListener);
        playStatus = 0;
        fullScreen = false;
        // Single and double taps on this view are interpreted by TapGestureListener.
        gestureDetector = new GestureDetector(context, new TapGestureListener());

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VideoPlayerView);
            // fullScreen is read only when controllerHeight is present.
            if (array.hasValue(R.styleable.VideoPlayerView_controllerHeight)) {
                controllerHeight = array.getDimensionPixelSize(R.styleable.VideoPlayerView_controllerHeight, 90);
                fullScreen = array.getBoolean(R.styleable.VideoPlayerView_fullScreen, false);
            }
            array.recycle();
        }

        videoView.setKeepScreenOn(true);
        // 设置触摸事件
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // TapGestureListener.onDown returns true, so the detector consumes the down event
                // and keeps receiving the rest of the gesture.
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                return false;
            }
        });

        // 先添加容器
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lps.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(videoView, lps);

        /**************** 加载游标 ****************/
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = (ViewGroup) inflater.inflate(R.layout.video_loading_view, null);
        loadingText = (TextView) loadingView.findViewById(R.id.video_text);
        replayText = (TextView) loadingView.findViewById(R.id.video_replay_text);

        replayImage = (ImageView) loadingView.findViewById(R.id.loading_replay_iv);
        replayImage.setOnClickListener(new VideoReplayClickListener(this));

        loadingContainer = loadingView.findViewById(R.id.loading_view);

        loadingView.setVisibility(View.GONE);
        // In full-screen instances the overlay gets a half-transparent background.
        if (fullScreen) {
            loadingView.setBackgroundColor(getResources().getColor(R.color.half_transparent));
        }
        addView(loadingView, lps);

        titleBar = inflate(context, R.layout.video_player_title, null);
        backButton = titleBar.findViewById(R.id.back_iv);
        titleView = (TextView) titleBar.findViewById(R.id.title_tv);
        titleView.setText("");
        backButton.setOnClickListener(clickListener);
        // The title bar is visible only in full-screen mode.
        titleBar.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams titleLps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(titleBar, titleLps);

        controllerView = (ViewGroup) inflater.inflate(R.layout.video_player_controller, null);
        controllerView.setVisibility(View.GONE);
        controllerView.setOnClickListener(new VideoNoopClickListener(this));

        timeView = (TextView) controllerView.findViewById(R.id.time_tv);
        playButton = (ImageView) controllerView.findViewById(R.id.play_iv);
        seekBar = (SeekBar) controllerView.findViewById(R.id.seekbar_progress);
        // Keeps the SeekBar's default thumb offset for onProgressChanged, then starts from 0.
        thumbOffset = seekBar.getThumbOffset();
        seekBar.setThumbOffset(0);
        fullScreenButton = (ImageView) controllerView.findViewById(R.id.full_screen_iv);
        fullScreenButton
                .setImageResource(fullScreen ? R.drawable.icon_full_screen_exit
                        : R.drawable.icon_full_screen);

        playButton.setOnClickListener(clickListener);
        fullScreenButton.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        // 添加控制器
        RelativeLayout.LayoutParams lps1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(controllerView, lps1);
        videoView.setOnCompletionListener(completionListener);
    }

    /**
     * A null or empty path leaves videoUri unchanged, so the previous video is reset and opened
     * again. If there was no previous video, setVideoUri shows the error toast.
     */
    public void setVideoPath(String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            videoUri = Uri.parse(videoPath);
        }

        resetVideoView();
        setVideoUri(videoUri);
    }

    /**
     * Clears the position, the duration and the bar. The time text becomes 00:00/00:00.
     */
    public void resetVideoView() {
        seekBar.setThumbOffset(0);
        videoDuration = 0;
        curPosition = 0;
        timeView.setText(toTime(0) + "/" + toTime(0));
        seekBar.setProgress(0);
    }

    /**
     * Opens the URI and calls start at once. Before preparation the VideoView only records the
     * start request and begins playing in its prepared callback. The loading overlay stays visible
     * until onPrepared hides it.
     */
    public void setVideoUri(Uri videoUri) {
        if (videoUri != null && !TextUtils.isEmpty(videoUri.toString())) {
            this.videoUri = videoUri;
            if (videoView != null) {
                videoView.setVideoURI(this.videoUri);
                videoView.start();
            }
            playStatus = statePlaying;
            playButton.setImageResource(R.drawable.icon_video_stop);// 停止按钮
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // The toast appears only while MainActivity.instance is non-null; the play icon is
            // reset either way.
            if (MainActivity.instance != null)
                ToastUtil.displayToastCenter(MainActivity.instance, "视频无法播放，请重新选择...");
            playButton.setImageResource(R.drawable.icon_video_start);// 开始按钮
        }
    }

    /** 点击屏幕切换播放、暂停状态 */
    final void togglePlay() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (videoView.isPlaying()) {
            videoView.pause();
            playStatus = statePaused;
            playButton.setImageResource(R.drawable.icon_video_start);// 开始按钮
        } else {
            videoView.start();
            playStatus = statePlaying;
            playButton.setImageResource(R.drawable.icon_video_stop);// 停止按钮
        }
    }

    /**
     * Formats milliseconds as mm:ss. Minutes are not wrapped into hours: 125000 gives 02:05 and
     * 3725000 gives 62:05.
     */
    public String toTime(int time) {

        int minute = time / (1000 * 60);
        int second = time / 1000 % 60;

        String str_minute = String.format("%02d", minute);
        String str_second = String.format("%02d", second);

        return str_minute + ":" + str_second;
    }

    /** 更新进度条进度 */
    final void updateProgress() {
        if (videoView != null) {
            int position = videoView.getCurrentPosition();
            // Whole seconds for onProgress; 12345 ms gives 12.
            int seconds = position / 1000;

            if (curPosition / 100 != seconds && progressListener != null) {
                progressListener.onProgress(seconds);
            }
            // The buffered part is scaled to the same enlarged range as the bar. 50 percent of a
            // 60000 ms video, with a max of 62000, gives 31000.
            bufferProgress = (videoView.getBufferPercentage() * (videoDuration + timeOffset * 2))
                    / 100;
            seekBar.setSecondaryProgress(bufferProgress);
            Log.e(tag, "BUFFER:" + videoView.getBufferPercentage()
                    + "  mThumbOffset:" + thumbOffset + "  mTimeOffset:"+timeOffset);
            curPosition = position;
            // Adds timeOffset so the drawn position matches the enlarged max set in onPrepared.
            seekBar.setProgress(curPosition + timeOffset);
            timeView.setText(toTime(curPosition) + "/" + toTime((videoDuration)));
        }
    }
    
    /**
     * Last secondary progress given to the seek bar, in bar units.
     */
    private int bufferProgress;

    public int getCurPosition() {
        return curPosition;
    }

    /**
     * Seeks (the VideoView defers the seek if it is not prepared) and sends message 1 at once
     * rather than after progressDelay.
     */
    public void setCurPostition(int position) {
        if (videoView != null) {
            videoView.seekTo(position);
            handler.sendEmptyMessage(1);
        }
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    /**
     * 设置一个进度监听器
     * 
     * @param progressListener
     */
    public void setOnVideoProgressListener(OnVideoProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void playVideo() {
        playStatus = statePlaying;
        if (videoView != null)
            videoView.start();
        playButton.setImageResource(R.drawable.icon_video_stop);
    }

    public void pauseVideo() {
        playStatus = statePaused;
        if (videoView != null)
            videoView.pause();
        playButton.setImageResource(R.drawable.icon_video_start);
    }

    /**
     * Removes the pending message 1 and drops the handler and VideoView references. Message 2 is
     * not removed here.
     */
    public void onDestory() {
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
        if (videoView != null) {
            videoView = null;
        }
    }

    /**
     * 当Activity resume的时候调用
     * 
     * @param curp
     */
    public void onStart(int curp) {
        // Restores a saved position in milliseconds. The bar is moved only when a duration is
        // known, and the controller is shown for any position above 0.
        curPosition = curp;
        if (videoDuration != 0)
            seekBar.setProgress(curPosition + timeOffset);
        if (curp > 0) {
            showController();
        }
    }

    /**
     * 当Activity pause的时候调用
     */
    public void onStop() {
        // Stops message 1 and pauses the player. Unlike pauseVideo, it leaves playStatus
        // unchanged.
        handler.removeMessages(1);
        if (videoView != null)
            videoView.pause();
        playButton.setImageResource(R.drawable.icon_video_start);
    }

    /**
     * The title bar appears only if the controller is visible at that moment; otherwise the next
     * showController shows it.
     */
    public void onFullScreenChanged(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
        fullScreenButton.setImageResource(this.fullScreen ? R.drawable.icon_full_screen_exit
                : R.drawable.icon_full_screen);
        titleBar.setVisibility(this.fullScreen && controllerView.getVisibility() == View.VISIBLE ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Each call restarts the 4000 ms hide countdown and tells the listener.
     */
    public void showController() {
        handler.removeMessages(2);
        controllerView.setVisibility(View.VISIBLE);
        titleBar.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        handler.sendEmptyMessageDelayed(2, controllerTimeout);
        if (progressListener != null)
            progressListener.onShowBtn();
    }

    /**
     * Does not remove message 2 itself; the tap handler removes it before calling this.
     */
    public void hideController() {
        controllerView.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        if (progressListener != null)
            progressListener.onHideBtn();
    }

    /**
     * Switches the overlay from the replay text back to the name, and puts the same text in the
     * title bar.
     */
    public void setVideoName(String videoName) {
        this.videoName = videoName;
        replayText.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(this.videoName);

        titleView.setText(this.videoName);
    }

    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtil.d(tag, "-----------onSingleTapConfirmed-----------");
            // isShown also requires every ancestor to be visible. Hiding by tap cancels the
            // pending message 2 first.
            if (controllerView.isShown()) {
                handler.removeMessages(2);
                hideController();
            } else {
                showController();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtil.d(tag, "-----------onDoubleTap-----------");
            // playStatus is read before togglePlay flips it. While playing, the controller is
            // shown and stays as the video pauses. While paused, message 2 is posted after
            // doubleTapDelay (1000 ms) as playback resumes. With playStatus 0, neither branch
            // runs, but the toggle still happens.
            final int playStatus = getPlayStatus();
            switch (playStatus) {
                case statePlaying:// 是播放时
                    showController();// 保留播放器底部操作条
                    break;
                case statePaused:
                    handler.sendEmptyMessageDelayed(2, doubleTapDelay);// 延时隐藏播放器底部操作条
                    break;
            }
            togglePlay();// 处理双击事件
            return super.onDoubleTap(e);
        }

    }

}
