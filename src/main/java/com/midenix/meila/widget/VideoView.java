/*
 * Renders a MediaPlayer on a SurfaceView and exposes it through
 * MediaController.MediaPlayerControl. currentState records what the player has reached: 1 after
 * prepareAsync, 2 when prepared, 3 after start, 4 after pause, 5 on completion, -1 on error, and 0
 * with no player. targetState records what callers asked for, so start, pause and seekTo issued
 * before preparation are kept and applied in the prepared or surfaceChanged callbacks. openVideo
 * runs only when both a URI and a surface exist, which is why both setVideoURI and surfaceCreated
 * call it, while surfaceDestroyed releases the player. onMeasure keeps the video's aspect ratio
 * inside the space offered.
 */
package com.midenix.meila.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import com.midenix.meila.R;

import java.io.IOException;
import java.util.Map;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    /**
     * Video size read from the player in onPrepared. It is 0 until then, which makes onMeasure
     * fall back to the default size.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Surface size from the last surfaceChanged. Playback waits for it to equal the video size,
     * unless the video reports no size.
     */
    int displayWidth;
    int displayHeight;
    MediaController mediaController;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnPreparedListener preparedListener;
    int bufferPercentage;
    MediaPlayer.OnErrorListener errorListener;
    /**
     * Milliseconds requested by seekTo outside playback state. onPrepared or surfaceChanged
     * applies and clears it; 0 means no pending seek.
     */
    int seekWhenReady;
    /**
     * All three flags become true in onPrepared, and no code in this class clears them.
     */
    boolean canPauseFlag;
    boolean canSeekBackwardFlag;
    boolean canSeekForwardFlag;

    String tag = "VideoView";

    int currentState = 0;
    int targetState = 0;

    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; openVideo returns early without it.
     */
    SurfaceHolder surfaceHolder = null;
    MediaPlayer mediaPlayer = null;

    MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new VideoViewSizeChangedListener(
            this);

    class VideoViewReleaseRunnable implements Runnable {

        VideoView videoView;
        /**
         * Captures the player when the runnable is built, before releaseResources sets the field
         * to null, so the thread keeps its own reference.
         */
        final MediaPlayer player = mediaPlayer;

        public VideoViewReleaseRunnable(VideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void run() {
            // pause, reset and release run on the new thread, not the caller's.
            player.pause();
            player.reset();
            player.release();
        }
    }

    MediaPlayer.OnPreparedListener internalPreparedListener = new VideoViewPreparedListener(this);

    class VideoViewPreparedListener implements MediaPlayer.OnPreparedListener {

        VideoView videoView;

        public VideoViewPreparedListener(VideoView videoView) {
            this.videoView = videoView;
        }

        public void onPrepared(MediaPlayer mp) {
            // The state moves to 2 before the outer listener runs, so getDuration and
            // getCurrentPosition already answer from the player inside that callback.
            videoView.currentState = 2;
            videoView.canPauseFlag = videoView.canSeekBackwardFlag = videoView.canSeekForwardFlag = true;

            if (videoView.mediaController != null) {
                videoView.mediaController.setEnabled(true);
            }

            videoView.videoWidth = mp.getVideoWidth();
            videoView.videoHeight = mp.getVideoHeight();

            if (videoView.preparedListener != null) {
                videoView.preparedListener.onPrepared(videoView.mediaPlayer);
            }

            // With a known size, the surface buffer is fixed to it. Playback starts here only if
            // the surface already has that size. Otherwise only a pending seek is applied, and
            // surfaceChanged starts playback after the resize.
            if ((videoView.videoWidth != 0) && (videoView.videoHeight != 0)) {
                videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
                if ((videoView.displayWidth == videoView.videoWidth)
                        && (videoView.displayHeight == videoView.videoHeight)
                        && (videoView.targetState == 3)) {
                    // A pending seek is skipped when the player is already at that position.
                    if ((videoView.seekWhenReady != 0) && (videoView.getCurrentPosition() != videoView.seekWhenReady)) {
                        videoView.seekTo(videoView.seekWhenReady);
                        videoView.seekWhenReady = 0;
                    }
                    videoView.start();
                    if (videoView.mediaController != null)
                        videoView.mediaController.show();
                } else if (videoView.targetState == 3) {
                    if (videoView.seekWhenReady != 0) {
                        videoView.seekTo(videoView.seekWhenReady);
                        videoView.seekWhenReady = 0;
                    }
                }
            } else {
                // With no reported size there is no resize to wait for, so a requested start
                // happens here.
                if (videoView.targetState == 3) {
                    if ((videoView.seekWhenReady != 0)
                            && (videoView.getCurrentPosition() != videoView.seekWhenReady)) {
                        videoView.seekTo(videoView.seekWhenReady);
                        videoView.seekWhenReady = 0;
                    }
                    videoView.start();
                }
            }
        }
    }

    private MediaPlayer.OnCompletionListener internalCompletionListener = new VideoViewCompletionListener(
            this);

    class VideoViewCompletionListener implements MediaPlayer.OnCompletionListener {

        VideoView videoView;

        public VideoViewCompletionListener(VideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Both states become 5, which still counts as playback state, so start and seekTo keep
            // working on the finished player.
            videoView.currentState = 5;
            videoView.targetState = 5;
            if (videoView.completionListener != null)
                videoView.completionListener.onCompletion(videoView.mediaPlayer);
        }
    }

    private MediaPlayer.OnErrorListener internalErrorListener = new VideoViewErrorListener(this);

    class VideoViewErrorListener implements MediaPlayer.OnErrorListener {

        VideoView videoView;

        public VideoViewErrorListener(VideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            Log.d(videoView.tag, "Error: " + framework_err + "," + impl_err);
            // With both states at -1, isInPlaybackState turns false, so later start, pause and
            // seekTo only record targets or pending seeks.
            videoView.currentState = -1;
            videoView.targetState = -1;

            if (videoView.mediaController != null) {
                videoView.mediaController.hide();
            }

            // An outer error listener that returns true takes over completely. Otherwise a dialog
            // is shown, but only if the view is attached to a window.
            if ((videoView.errorListener != null)
                    && (videoView.errorListener.onError(videoView.mediaPlayer, framework_err,
                            impl_err))) {
                return true;
            }

            if (videoView.getWindowToken() != null) {
                int messageId;

                if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK)
                    messageId = R.string.VideoView_error_text_invalid_progressive_playback;
                else {
                    messageId = R.string.VideoView_error_text_unknown;
                }
                new AlertDialog.Builder(videoView.getContext())
                        .setTitle(R.string.VideoView_error_title)
                        .setMessage(messageId)
                        .setPositiveButton(R.string.VideoView_error_button,
                                new VideoViewErrorDialogOnClickListener(this)).setCancelable(false)
                        .show();
            }
            // Returning true stops MediaPlayer from also calling its completion listener for this
            // error. In that case completion is reported only through the dialog's button.
            return true;
        }
    }

    class VideoViewErrorDialogOnClickListener implements DialogInterface.OnClickListener {

        VideoViewErrorListener videoViewErrorListener;

        public VideoViewErrorDialogOnClickListener(VideoViewErrorListener videoViewErrorListener) {
            this.videoViewErrorListener = videoViewErrorListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Pressing the button reports completion to the outer listener, so the host handles a
            // failed video like a finished one.
            if (videoViewErrorListener.videoView.completionListener != null)
                videoViewErrorListener.videoView.completionListener
                        .onCompletion(videoViewErrorListener.videoView.mediaPlayer);
        }
    }

    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new VideoViewBufferingListener(
            this);

    class VideoViewBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

        VideoView videoView;

        public VideoViewBufferingListener(VideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Stores a percent from 0 to 100 for getBufferPercentage; openVideo resets it to 0.
            videoView.bufferPercentage = percent;
        }
    }

    SurfaceHolder.Callback surfaceCallback = new VideoViewSurfaceCallback(this);

    class VideoViewSurfaceCallback implements SurfaceHolder.Callback {

        VideoView videoView;

        public VideoViewSurfaceCallback(VideoView videoView) {
            this.videoView = videoView;
        }

        /**
         * Completes the wait begun in onPrepared. Once the new surface size equals the video size
         * and start was requested, it applies a pending seek and starts playback.
         */
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            videoView.displayWidth = w;
            videoView.displayHeight = h;
            boolean isValidState = videoView.targetState == 3;
            boolean hasValidSize = (videoView.videoWidth == w) && (videoView.videoHeight == h);
            if ((videoView.mediaPlayer != null) && (isValidState) && (hasValidSize)) {
                if (videoView.seekWhenReady != 0) {
                    videoView.seekTo(videoView.seekWhenReady);
                    videoView.seekWhenReady = 0;
                }
                videoView.start();
                if (videoView.mediaController != null)
                    videoView.mediaController.show();
            }
        }

        public void surfaceCreated(SurfaceHolder holder) {
            // A newly created surface opens the video if a URI is already set.
            videoView.surfaceHolder = holder;
            videoView.openVideo();
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            videoView.surfaceHolder = null;
            if (videoView.mediaController != null)
                videoView.mediaController.hide();
            // Passing true clears targetState. A new surface therefore reopens the video, but does
            // not start it unless start is called again.
            videoView.releaseResources(true);
        }
    }

    private Context context;

    public VideoView(Context context) {
        super(context);
        this.context = context;
        initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, which does not call initVideoView, and then
        // calls it itself.
        this(context, attrs, 0);
        this.context = context;
        initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For AT_MOST and EXACTLY specs, getDefaultSize returns the offered size, so with no video
        // size the view takes the space it is given.
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if ((this.videoWidth > 0) && (this.videoHeight > 0)) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            // From here on, height holds the offered height in every branch below.
            height = View.MeasureSpec.getSize(heightMeasureSpec);
            // The ratio is kept inside the given box: a
            // 1280x720 video in exact 1080x1920 compares 1280*1920 against 720*1080 and becomes
            // 1080x607.
            if ((widthSpecMode == View.MeasureSpec.EXACTLY) && (heightSpecMode == View.MeasureSpec.EXACTLY)) {
                // A 720x1280 video in an exact 1080x1080 box gives 720*1080 < 1280*1080, so width
                // becomes 607 and height stays 1080.
                if (this.videoWidth * height < this.videoHeight * widthSpecSize) {
                    width = this.videoWidth * height / this.videoHeight;
                } else if (this.videoWidth * height > this.videoHeight * widthSpecSize) {
                    height = this.videoHeight * widthSpecSize / this.videoWidth;
                    width = widthSpecSize;
                } else {
                    width = widthSpecSize;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // Width is fixed. A 1280x720 video at width 1080 gets height 607, unless an
                // AT_MOST height below 607 is offered, in which case height stays at that limit.
                width = widthSpecSize;
                int heightCalculation = this.videoHeight * widthSpecSize / this.videoWidth;
                // The computed height is used unless it exceeds an AT_MOST limit.
                if ((heightSpecMode != View.MeasureSpec.AT_MOST) || (heightCalculation <= height)) {
                    height = heightCalculation;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // Height is fixed. A 1280x720 video at height 720 gets width 1280, which is cut to
                // an AT_MOST width if that is smaller.
                width = this.videoWidth * height / this.videoHeight;
                if ((widthSpecMode == View.MeasureSpec.AT_MOST) && (width > widthSpecSize)) {
                    width = widthSpecSize;
                }
            } else {
                // Neither side is exact. The video size is the starting point; width shrinks if
                // the height limit is smaller, then height is rescaled if the width limit is
                // smaller. A 1280x720 video under AT_MOST 1000x1000 gives 1000x562.
                width = this.videoWidth;
                if ((heightSpecMode == View.MeasureSpec.AT_MOST) && (this.videoHeight > height)) {
                    width = this.videoWidth * height / this.videoHeight;
                } else {
                    height = this.videoHeight;
                }
                if ((widthSpecMode == View.MeasureSpec.AT_MOST) && (width > widthSpecSize)) {
                    height = this.videoHeight * widthSpecSize / this.videoWidth;
                    width = widthSpecSize;
                }
            }
        }

        setMeasuredDimension(width, height);
    }

    private void initVideoView() {
        this.videoWidth = 0;
        this.videoHeight = 0;
        // The surface callback registered here is what calls openVideo on creation and releases
        // the player on destruction.
        getHolder().addCallback(this.surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Taking focus lets onKeyDown receive media keys.
        requestFocus();
        this.currentState = 0;
        this.targetState = 0;
    }

    private Uri videoUri;
    private Map<String, String> headers;
    /**
     * -1 means unknown. getDuration sets it to a positive value, and openVideo resets it.
     */
    private int cachedDuration;

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        this.videoUri = uri;
        this.headers = headers;
        // Drops any pending seek, then opens at once if a surface exists; otherwise surfaceCreated
        // opens it later.
        this.seekWhenReady = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void stopPlayback() {
        // Stops and releases on the calling thread and resets both states; with no player it does
        // nothing.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.currentState = 0;
            this.targetState = 0;
        }
    }

    final void openVideo() {
        if ((this.videoUri == null) || (this.surfaceHolder == null))
            return;
        // The old player is released without clearing targetState, so a start requested earlier
        // still applies to the new player.
        releaseResources(false);
        try {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
            this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeChangedListener);
            this.cachedDuration = -1;
            this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
            this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
            this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
            this.bufferPercentage = 0;
            this.mediaPlayer.setDataSource(this.context, this.videoUri, this.headers);
            this.mediaPlayer.setDisplay(this.surfaceHolder);
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setScreenOnWhilePlaying(true);
            this.mediaPlayer.prepareAsync();
            // prepareAsync returns at once; state 1 marks the wait until onPrepared.
            this.currentState = 1;
            attachMediaController();
        } catch (IOException e) {
            Log.w(this.tag, "Unable to open content: " + this.videoUri, e);
            // Open failures go through the normal error path with MEDIA_ERROR_UNKNOWN,
            // leaving both states at -1.
            this.internalErrorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException e) {
            Log.w(this.tag, "Unable to open content: " + this.videoUri,
                    e);
            this.internalErrorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            this.internalErrorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setMediaController(MediaController controller) {
        if (this.mediaController != null)
            this.mediaController.hide();
        this.mediaController = controller;
        attachMediaController();
    }

    private void attachMediaController() {
        if ((this.mediaPlayer != null) && (this.mediaController != null)) {
            this.mediaController.setMediaPlayer(this);
            // Anchors the controller to the parent view when there is one. It is enabled only in
            // playback state, and onPrepared enables it later.
            View anchorView = (getParent() instanceof View) ? (View) getParent() : this;
            this.mediaController.setAnchorView(anchorView);
            this.mediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        this.preparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        this.completionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        this.errorListener = l;
    }

    protected void releaseResources(boolean cleartargetstate) {
        if (this.mediaPlayer != null) {
            // A player still preparing (state 1) goes to a new thread only when targetState is
            // also being cleared. Otherwise it is stopped if playing, detached from the surface,
            // reset and released here. In both cases currentState returns to 0; with a null player
            // nothing changes.
            if ((1 == this.currentState) && (cleartargetstate)) {
                // 准备中的播放器在后台线程释放
                new Thread(new VideoViewReleaseRunnable(this)).start();
                this.mediaPlayer = null;
            } else {
                if (this.mediaPlayer.isPlaying())
                    this.mediaPlayer.stop();
                this.mediaPlayer.setDisplay(null);
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            this.currentState = 0;
            if (cleartargetstate)
                this.targetState = 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if ((isInPlaybackState()) && (this.mediaController != null)) {
            toggleMediaControllerVisibility();
        }
        // Returns false, so touches are never consumed here and go on to the parent's handling.
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if ((isInPlaybackState()) && (this.mediaController != null)) {
            toggleMediaControllerVisibility();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys are left to the system. Other keys act only in playback
        // state with a controller attached.
        boolean isKeyCodeSupported = (keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_VOLUME_UP) && (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)
                && (keyCode != KeyEvent.KEYCODE_MENU) && (keyCode != KeyEvent.KEYCODE_CALL) && (keyCode != KeyEvent.KEYCODE_ENDCALL);

        if ((isInPlaybackState()) && (isKeyCodeSupported) && (this.mediaController != null)) {
            // Headset hook and media play/pause toggle playback.
            if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
                if (this.mediaPlayer.isPlaying()) {
                    pause();
                    this.mediaController.show();
                } else {
                    start();
                    this.mediaController.hide();
                }
                return true;
            }

            // Media stop is handled as pause.
            if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) && (this.mediaPlayer.isPlaying())) {
                pause();
                this.mediaController.show();
            } else {
                // Any other supported key only shows or hides the controller, and the event is
                // still passed to super.
                toggleMediaControllerVisibility();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void toggleMediaControllerVisibility() {
        if (this.mediaController.isShowing())
            this.mediaController.hide();
        else
            this.mediaController.show();
    }

    @Override
    public void start() {
        // targetState is set even when the player is not ready, so a call made before preparation
        // takes effect in onPrepared or surfaceChanged.
        if (isInPlaybackState()) {
            this.mediaPlayer.start();
            this.currentState = 3;
        }
        this.targetState = 3;
    }

    @Override
    public void pause() {
        // currentState changes only if the player is actually playing, while targetState 4 is
        // recorded in every case.
        if (isInPlaybackState()) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.currentState = 4;
            }
        }
        this.targetState = 4;
    }

    public void suspend() {
        // Keeps targetState, the URI and any pending seek, so resume reopens the video and plays
        // again after preparation if start had been requested.
        releaseResources(false);
    }

    public void resume() {
        openVideo();
    }

    @Override
    public int getDuration() {
        int duration = -1;
        // Asks the player once and caches a positive answer, while a nonpositive answer is asked
        // again on the next call. Outside playback state it returns -1 and drops the cache.
        if (isInPlaybackState()) {
            if (this.cachedDuration > 0) {
                duration = this.cachedDuration;
            } else {
                this.cachedDuration = this.mediaPlayer.getDuration();
                duration = this.cachedDuration;
            }
        } else {
            this.cachedDuration = -1;
            duration = this.cachedDuration;
        }
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        int position = 0;
        if (isInPlaybackState()) {
            position = this.mediaPlayer.getCurrentPosition();
        }
        return position;
    }

    @Override
    public void seekTo(int msec) {
        // Before preparation or after an error, the target is only stored; onPrepared or
        // surfaceChanged applies it.
        if (isInPlaybackState()) {
            this.mediaPlayer.seekTo(msec);
            this.seekWhenReady = 0;
        } else {
            this.seekWhenReady = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return (isInPlaybackState()) && (this.mediaPlayer.isPlaying());
    }

    @Override
    public int getBufferPercentage() {
        if (this.mediaPlayer != null) {
            return this.bufferPercentage;
        }
        return 0;
    }

    private boolean isInPlaybackState() {
        // True for states 2 to 5 with a live player; false while idle (0), preparing (1) or failed
        // (-1).
        return (this.mediaPlayer != null) && (this.currentState != -1) && (this.currentState != 0)
                && (this.currentState != 1);
    }

    @Override
    public boolean canPause() {
        return this.canPauseFlag;
    }

    @Override
    public boolean canSeekBackward() {
        return this.canSeekBackwardFlag;
    }

    @Override
    public boolean canSeekForward() {
        return this.canSeekForwardFlag;
    }

    @Override
    public int getAudioSessionId() {
        // Always 0; no session id is read from the player.
        return 0;
    }

    public MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }
}
