/*
 * Plays one live stream through a MediaPlayer. setVideoURI calls openVideo, which replaces any old
 * player, prepares the new one asynchronously and attaches the SurfaceRenderView's surface
 * whenever that surface exists; the prepared listener then sizes the view, fills the track lists
 * and starts playback if start() was asked for. Completion and errors both go to onStreamFailed,
 * which reopens the stream after a delay and gives up after MAX_RETRIES tries. Every listener
 * ignores callbacks from a player that has since been replaced. setActivity must run before the
 * controls, the loading view or the status box do anything, because they all go through the
 * activity and the views it hands over.
 */
package com.quanotec.toptvvbox.view.ijkplayer.widget.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.ijkplayer.activities.NSTIJKPlayerSkyTvActivity;
import com.quanotec.toptvvbox.view.inbuiltsmartersplayer.VideoInfo;

import java.io.IOException;

/**
 * The player view of NSTIJKPlayerSkyTvActivity (R.id.video_view). It plays one stream at a time
 * through Android's MediaPlayer on a SurfaceRenderView, with the subtitles below it, and opens a
 * stream that fails or ends again a few times before it shows an error. It also runs the controls
 * that the activity hands over in setActivity: the loading and error display, the track lists,
 * subtitle size, brightness and volume, and in full screen a tap shows or hides the header and
 * footer. A stream that reaches playback is added to "recently watched".
 */
public class NSTIJKPlayerSkyTv extends FrameLayout {

    private static final String TAG = "NSTIJKPlayerSkyTv";
    /** Reopenings in a row, without reaching playback, before the error is shown. */
    private static final int MAX_RETRIES = 5;
    /**
     * The wait between a failure and the reopening. With 5 retries, a stream that never plays
     * shows its error after about 15 seconds of waiting in total, plus the preparing time of each
     * try.
     */
    private static final long RETRY_DELAY_MS = 3000;
    /**
     * How long the header and footer stay up after a tap, and again after a slider is let go.
     */
    private static final long CONTROLS_SHOWN_MS = 5000;
    /**
     * Subtitle sizes in sp, cycled by the font-size button; subtitleSizeIndex starts at 1, which
     * is 20 sp.
     */
    private static final int[] SUBTITLE_SIZES_SP = {16, 20, 24, 28, 32};
    /** SharedPreferences files (and keys) of the chosen tracks; the activity clears them per channel. */
    private static final String PREF_AUDIO_TRACK = "currentAudioTrack";
    private static final String PREF_SUBTITLE_TRACK = "currentSubtitleTrack";

    /**
     * currentState tracks the player itself and targetState what the caller asked for, so a
     * start() made while preparing still takes effect once the stream is ready.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    /** Reopenings of the current stream so far; the activity sets both back for each new channel. */
    public int retryCount;
    /**
     * True from a failure until the next prepare succeeds or the retries run out.
     */
    public boolean retrying;
    /** Runs the auto-hide of the header and footer; the activity uses it too. */
    public Handler hideShowHeaderFooterHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on each tap that shows the controls. The sliders post it again when let go, so it stays
     * null until the first such tap.
     */
    public Runnable hideShowHeaderFooterRunnable;

    /**
     * Carries only the delayed reopening and openVideo's deferred failure report; cleared on stop,
     * on release and on detach.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single object, so removeCallbacks(retryRunnable) finds the same runnable that was
     * posted.
     */
    private final Runnable retryRunnable = this::openVideo;
    private SurfaceRenderView renderView;
    private TextView subtitleView;

    /**
     * Null between releasePlayer and the next openVideo. The listeners compare the MediaPlayer
     * they receive with this field to drop callbacks from a replaced player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set only while the surface exists. openVideo attaches it if it is present; otherwise
     * surfaceCreated attaches it later.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Kept so that retries and a return to the screen reopen the same stream; openVideo does
     * nothing while it is null.
     */
    private Uri uri;
    private String streamName;
    private boolean fullScreenValue;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int videoWidth;
    private int videoHeight;
    private int aspectRatio = MeasureHelper.ASPECT_FIT;
    private boolean adjustViewBounds;
    private boolean inBackground;
    /**
     * Set by each setVideoURI and cleared at the first successful prepare, so retries of the same
     * open add the stream only once.
     */
    private boolean recordRecentlyWatched;
    private int subtitleSizeIndex = 1;
    /**
     * Only stored and returned here; nothing in this view reads it.
     */
    private int currentWindowIndex;
    /**
     * Both values are passed to the activity's updateEPG each time the controls are shown.
     */
    private String currentEpgChannelID;
    private String currentChannelLogo;
    private Handler epgHandler;
    private Context epgContext;
    private LiveStreamDBHandler liveStreamDBHandler;

    // handed over by setActivity
    private NSTIJKPlayerSkyTvActivity activity;
    private RadioGroup rgVideo;
    private RadioGroup rgAudio;
    private RadioGroup rgSubtitle;
    private TextView noVideoTrack;
    private TextView noAudioTrack;
    private TextView noSubtitleTrack;
    private TextView tvSubFontSize;
    private TextView tvBrightness;
    private TextView tvVolume;
    private LinearLayout headerFooter;
    private LinearLayout llBrightness;
    private LinearLayout llVolume;
    private LinearLayout llPausePlay;
    private LinearLayout bottomFooterIcons;
    private LinearLayout topRightSetting;
    private LinearLayout topLeftBack;
    private RelativeLayout settingsBox;
    private RelativeLayout episodesBoxPlayer;
    private Animation fadeIn;
    private Animation fadeOut;
    private Animation transBottomIn;
    private Animation transZoomIn;
    private Animation settingsBoxFadeOut;
    private Animation transTopIn;
    private Animation transTopOut;
    private Animation transLeftOut;

    public NSTIJKPlayerSkyTv(Context context) {
        this(context, null);
    }

    public NSTIJKPlayerSkyTv(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NSTIJKPlayerSkyTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderView = new SurfaceRenderView(context);
        // The callback is registered before the view is attached, so it receives the first
        // surfaceCreated.
        renderView.getHolder().addCallback(surfaceCallback);
        // Centred, so whatever size the render view takes for the video leaves equal bars on both
        // sides.
        addView(renderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setShadowLayer(4, 0, 0, Color.BLACK);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SUBTITLE_SIZES_SP[subtitleSizeIndex]);
        // A 24 dp margin converted to pixels: on a screen of density 2 it is 48 px.
        int margin = Math.round(24 * getResources().getDisplayMetrics().density);
        LayoutParams subtitleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        subtitleParams.setMargins(margin, 0, margin, margin);
        // Added after the render view, so FrameLayout draws the subtitles on top of the video.
        addView(subtitleView, subtitleParams);
    }

    public void setLiveStreamDBHandler(LiveStreamDBHandler liveStreamDBHandler) {
        // Without a handler, addToRecentlyWatched does nothing; refreshEpg passes the handler on
        // to updateEPG as it is.
        this.liveStreamDBHandler = liveStreamDBHandler;
    }

    /**
     * Takes over the player screen's controls. videoView is this view. fromRadio changes nothing
     * here: a radio stream simply has no video track to list.
     */
    public void setActivity(NSTIJKPlayerSkyTvActivity activity, NSTIJKPlayerSkyTv videoView, RadioGroup rgVideo,
                            RadioGroup rgAudio, RadioGroup rgSubtitle, TextView noVideoTrack, TextView noAudioTrack,
                            TextView noSubtitleTrack, TextView tvSubFontSize, SeekBar sbBrightness, SeekBar sbVolume,
                            LinearLayout headerFooter, Animation fadeIn, Animation fadeOut, LinearLayout llBrightness,
                            LinearLayout llVolume, TextView tvBrightness, LinearLayout llPausePlay,
                            Animation transBottomIn, Animation transZoomIn, TextView tvVolume,
                            RelativeLayout settingsBox, Animation settingsBoxFadeOut, Animation transTopIn,
                            Animation transTopOut, RelativeLayout episodesBoxPlayer, Animation transLeftOut,
                            LinearLayout bottomFooterIcons, LinearLayout topRightSetting, LinearLayout topLeftBack,
                            FrameLayout flSubFontSize, String fromRadio) {
        this.activity = activity;
        this.rgVideo = rgVideo;
        this.rgAudio = rgAudio;
        this.rgSubtitle = rgSubtitle;
        this.noVideoTrack = noVideoTrack;
        this.noAudioTrack = noAudioTrack;
        this.noSubtitleTrack = noSubtitleTrack;
        this.tvSubFontSize = tvSubFontSize;
        this.tvBrightness = tvBrightness;
        this.tvVolume = tvVolume;
        this.headerFooter = headerFooter;
        this.llBrightness = llBrightness;
        this.llVolume = llVolume;
        this.llPausePlay = llPausePlay;
        this.bottomFooterIcons = bottomFooterIcons;
        this.topRightSetting = topRightSetting;
        this.topLeftBack = topLeftBack;
        this.settingsBox = settingsBox;
        this.episodesBoxPlayer = episodesBoxPlayer;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
        this.transBottomIn = transBottomIn;
        this.transZoomIn = transZoomIn;
        this.settingsBoxFadeOut = settingsBoxFadeOut;
        this.transTopIn = transTopIn;
        this.transTopOut = transTopOut;
        this.transLeftOut = transLeftOut;

        // The button text starts at the current size, which is 20 sp on a new view.
        showNumber(tvSubFontSize, SUBTITLE_SIZES_SP[subtitleSizeIndex]);
        if (flSubFontSize != null) {
            flSubFontSize.setOnClickListener(v -> nextSubtitleSize());
        }
        if (sbBrightness != null) {
            setUpBrightness(sbBrightness);
        }
        if (sbVolume != null) {
            setUpVolume(sbVolume);
        }
        // An empty track array gives every list its "no track" text until a stream is prepared.
        fillTrackLists(new MediaPlayer.TrackInfo[0]);
    }

    /** The handler on which the activity runs its TV guide updates (see refreshEpg). */
    public void setEPGHandler(Handler epgHandler) {
        this.epgHandler = epgHandler;
    }

    public void setContext(Context context) {
        // refreshEpg reads the app type through this context; until it is set, the guide is never
        // refreshed.
        this.epgContext = context;
    }

    /** Opens the stream; it plays once prepared if start() is called (before or after). */
    public void setVideoURI(Uri uri, boolean fullScreen, String title) {
        // The first stream, or a different one, drops the saved track choices; reopening the same
        // uri keeps them for restoreSavedTracks.
        if (this.uri == null || !this.uri.equals(uri)) {
            forgetSavedTracks();
        }
        this.uri = uri;
        this.fullScreenValue = fullScreen;
        this.streamName = title;
        recordRecentlyWatched = true;
        // openVideo releases any current player first, so calling this during playback switches
        // streams. retryCount is not reset here.
        openVideo();
    }

    public void start() {
        // Before preparation only targetState changes; the prepared listener then calls start()
        // again.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            setKeepScreenOn(true);
            showPlayingIcons(true);
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            setKeepScreenOn(false);
            showPlayingIcons(false);
        }
        // Setting targetState also keeps a player that is still preparing from starting once it is
        // ready.
        targetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /** True once the stream is prepared, so start and pause act at once. */
    public boolean getPlayerIsPrepared() {
        return isInPlaybackState();
    }

    /** The "number - name" of the channel, shown in the header (R.id.tv_episode_name). */
    public void setTitle(String title) {
        // Does nothing until setActivity has run.
        if (activity != null) {
            TextView name = activity.findViewById(R.id.tv_episode_name);
            if (name != null) {
                name.setText(title);
            }
        }
    }

    /** Drops a pending reopening of the stream. */
    public void removeHandlerCallback() {
        // Also drops a deferred failure report from openVideo, since every message on this handler
        // is removed.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean getFullScreenValue() {
        return fullScreenValue;
    }

    public void fullScreenValue(boolean fullScreen) {
        this.fullScreenValue = fullScreen;
    }

    /** The position of the playing channel in the activity's zapping list. */
    public void setCurrentWindowIndex(int index) {
        currentWindowIndex = index;
    }

    public int getCurrentWindowIndex() {
        return currentWindowIndex;
    }

    public void setCurrentEpgChannelID(String epgChannelID) {
        currentEpgChannelID = epgChannelID;
    }

    public void setCurrentChannelLogo(String channelLogo) {
        currentChannelLogo = channelLogo;
    }

    /** Next of: fit, stretch, zoom (cropped), 16:9, 4:3. */
    public void toggleAspectRatio() {
        // Wraps from 4:3 (index 4) back to fit (index 0).
        aspectRatio = (aspectRatio + 1) % MeasureHelper.ASPECT_COUNT;
        renderView.setAspectRatio(aspectRatio);
    }

    /** The app has no setting that turns background play on, so the player stops with the screen. */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void stopPlayback() {
        // Pending retries are cancelled first, so none can reopen the stream after the stop.
        handler.removeCallbacksAndMessages(null);
        if (isInPlaybackState()) {
            // stop() is called only on a prepared player; any other player goes straight to
            // release.
            mediaPlayer.stop();
        }
        // uri is kept, so surfaceCreated reopens the stream when the screen comes back.
        releasePlayer();
        targetState = STATE_IDLE;
        showLoading(false);
    }

    /** Frees the MediaPlayer; clearTargetState also forgets that playback was asked for. */
    public void release(boolean clearTargetState) {
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        // With false, targetState is kept, so a later open starts playing again by itself once
        // prepared.
        if (clearTargetState) {
            targetState = STATE_IDLE;
        }
        showLoading(false);
    }

    /** Ends playback that was left running without the screen. */
    public void stopBackgroundPlay() {
        // Acts only after enterBackground; openVideo clears the same flag.
        if (inBackground) {
            inBackground = false;
            release(true);
        }
    }

    /** Keeps the stream running (sound only) while the screen is away. */
    public void enterBackground() {
        inBackground = true;
        if (mediaPlayer != null) {
            // The display is detached, but the player itself is not paused.
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * As ImageView's: when on, a side of this view that its parent leaves open (wrap_content)
     * takes the size that keeps the video's shape.
     */
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: width exactly 1200, height wrap_content at most 2000, and a 640x480 video give
        // height = round(1200 / 1.333) = 900. That fits under 2000, so the view becomes 1200x900.
        if (adjustViewBounds && videoWidth > 0 && videoHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            float ratio = (float) videoWidth / videoHeight;
            // Only the case with exactly one side fixed is handled; when both sides are fixed or
            // both are free, the specs are left unchanged.
            if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                int height = Math.round(MeasureSpec.getSize(widthMeasureSpec) / ratio);
                // UNSPECIFIED takes the computed size as it is, and AT_MOST caps it.
                if (heightMode == MeasureSpec.AT_MOST) {
                    height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
                int width = Math.round(MeasureSpec.getSize(heightMeasureSpec) * ratio);
                if (widthMode == MeasureSpec.AT_MOST) {
                    width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * In full screen a tap closes the open channel list or settings box, or else shows or hides
     * the header and footer. Outside full screen the touch goes on to the parent (its click opens
     * full screen).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // fullScreen is a static flag of the activity, so this reads whatever full-screen state
        // the activity last set.
        if (activity == null || !NSTIJKPlayerSkyTvActivity.fullScreen) {
            return super.onTouchEvent(event);
        }
        // Only the finger lifting counts as a tap. Returning true for every action keeps the whole
        // gesture here, which is what lets ACTION_UP arrive.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Reported as a click for accessibility services, which expect one for each handled
            // tap.
            performClick();
            onTapInFullScreen();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending reopenings are dropped, so a detached view does not open the stream again.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- playback

    private boolean isInPlaybackState() {
        // The prepared, playing, paused and completed states, in which MediaPlayer accepts start,
        // pause, stop and track calls.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    private void openVideo() {
        // A reopening that is still pending is dropped, so a direct open and a retry never both
        // run.
        handler.removeCallbacks(retryRunnable);
        if (uri == null) {
            return;
        }
        // The old player is released before the new one is made; any of its late callbacks then
        // fail the mp != mediaPlayer checks.
        releasePlayer();
        inBackground = false;
        // The size is cleared so the last stream's shape is not kept while the new one prepares.
        videoWidth = 0;
        videoHeight = 0;
        renderView.setVideoSize(0, 0);
        subtitleView.setText("");
        // Hides any error box left by an earlier stream.
        showStatus(null);
        showLoading(true);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(preparedListener);
        player.setOnVideoSizeChangedListener(videoSizeListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        player.setOnTimedTextListener(timedTextListener);
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            player.setDataSource(getContext(), uri);
            // Without a surface yet, surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            // prepareAsync returns at once; the result arrives through preparedListener or
            // errorListener.
            player.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot open " + uri, e);
            currentState = STATE_ERROR;
            // reported after the caller's own setup, as MediaPlayer reports its errors
            handler.post(this::onStreamFailed);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // Clearing the field afterwards makes any callbacks still queued from this player be
            // ignored.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The state is set to IDLE even when there was no player; callers that fail set
        // STATE_ERROR after calling this.
        currentState = STATE_IDLE;
        setKeepScreenOn(false);
    }

    /** Opens the stream again after a pause, or after too many tries shows that it cannot play. */
    private void onStreamFailed() {
        setKeepScreenOn(false);
        // With the activity resetting the count per channel, failures 1 to 5 each schedule a
        // reopening and the sixth failure in a row shows the error. A prepare in between sets the
        // count back to 0.
        if (retryCount < MAX_RETRIES) {
            retryCount++;
            retrying = true;
            showLoading(true);
            // retryRunnable is openVideo, which releases the failed player and builds a new one.
            handler.postDelayed(retryRunnable, RETRY_DELAY_MS);
        } else {
            retrying = false;
            releasePlayer();
            currentState = STATE_ERROR;
            showLoading(false);
            // An unknown name is shown as blank text in the message.
            showStatus(getContext().getString(R.string.player_view_cannot_play, streamName == null ? "" : streamName));
        }
    }

    private final MediaPlayer.OnPreparedListener preparedListener = mp -> {
        // Callbacks from a player that has since been released are dropped.
        if (mp != mediaPlayer) {
            return;
        }
        currentState = STATE_PREPARED;
        // A successful prepare ends the run of failures.
        retryCount = 0;
        retrying = false;
        showLoading(false);
        // Both sizes may be 0 for a stream without video; onMeasure then leaves the specs
        // unchanged.
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        renderView.setVideoSize(videoWidth, videoHeight);
        requestLayout();
        MediaPlayer.TrackInfo[] tracks = trackInfo();
        // The saved tracks are selected before the lists are filled, so the lists show them as
        // checked.
        restoreSavedTracks(tracks);
        fillTrackLists(tracks);
        if (recordRecentlyWatched) {
            recordRecentlyWatched = false;
            addToRecentlyWatched();
        }
        // Playback starts only if start() was called; otherwise the player stays prepared.
        if (targetState == STATE_PLAYING) {
            start();
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener videoSizeListener = (mp, width, height) -> {
        if (mp != mediaPlayer) {
            return;
        }
        // A stream can change size during play, so the layout is requested again each time.
        videoWidth = width;
        videoHeight = height;
        renderView.setVideoSize(width, height);
        requestLayout();
    };

    /** A live stream that ends has dropped: it is opened again. */
    private final MediaPlayer.OnCompletionListener completionListener = mp -> {
        if (mp != mediaPlayer) {
            return;
        }
        currentState = STATE_COMPLETED;
        onStreamFailed();
    };

    private final MediaPlayer.OnErrorListener errorListener = (mp, what, extra) -> {
        if (mp != mediaPlayer) {
            // Returning true for a stale player also keeps MediaPlayer from calling its completion
            // listener.
            return true;
        }
        Log.w(TAG, "Playback error " + what + "/" + extra + " on " + uri);
        currentState = STATE_ERROR;
        onStreamFailed();
        // True marks the error as handled, so MediaPlayer does not also call completionListener;
        // otherwise one failure would be counted twice.
        return true;
    };

    private final MediaPlayer.OnInfoListener infoListener = (mp, what, extra) -> {
        if (mp == mediaPlayer) {
            // The spinner follows buffering: it is shown when buffering starts and hidden when
            // buffering ends or the first frame is drawn.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showLoading(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                showLoading(false);
            }
        }
        return true;
    };

    private final MediaPlayer.OnTimedTextListener timedTextListener = (mp, text) -> {
        if (mp == mediaPlayer) {
            // A null text clears the subtitle line.
            subtitleView.setText(text == null ? "" : text.getText());
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                // A player that opened before the surface existed is given the surface here.
                mediaPlayer.setDisplay(holder);
            } else if (uri != null && currentState == STATE_IDLE) {
                // back on screen after stopPlayback: the stream is made ready to play again
                openVideo();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Detaching the display when the surface is destroyed keeps the player from drawing
            // into a released surface.
            surfaceHolder = null;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    /** Adds the playing channel (its VideoInfo key) to "recently watched", off the main thread. */
    private void addToRecentlyWatched() {
        // The key is read now, on the main thread, so a channel change that follows cannot swap it
        // before the write.
        final String key = VideoInfo.getInstance().getLiveRecentlyWatchedStreamID_URL();
        final LiveStreamDBHandler database = liveStreamDBHandler;
        if (database == null || key == null || key.isEmpty()) {
            return;
        }
        // The write runs on AsyncTask's shared pool; a failure there is only logged.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                database.addLiveRecentlyWatched(key);
            } catch (RuntimeException e) {
                Log.w(TAG, "Cannot add to recently watched", e);
            }
        });
    }

    // ---------------------------------------------------------------- player screen views

    private void showLoading(boolean show) {
        // The view is looked up on every call; before setActivity nothing is shown.
        if (activity != null) {
            View loading = activity.findViewById(R.id.app_video_loading);
            if (loading != null) {
                loading.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    /** Shows text in the screen's status box, or hides the box when text is null. */
    private void showStatus(String text) {
        if (activity == null) {
            return;
        }
        View status = activity.findViewById(R.id.app_video_status);
        TextView statusText = activity.findViewById(R.id.app_video_status_text);
        if (text != null && statusText != null) {
            statusText.setText(text);
        }
        if (status != null) {
            status.setVisibility(text == null ? GONE : VISIBLE);
        }
    }

    /**
     * Exactly one of the two icons is visible: the pause icon while playing, the play icon
     * otherwise.
     */
    private void showPlayingIcons(boolean playing) {
        if (activity == null) {
            return;
        }
        View play = activity.findViewById(R.id.iv_play);
        View pause = activity.findViewById(R.id.iv_pause);
        if (play != null) {
            play.setVisibility(playing ? GONE : VISIBLE);
        }
        if (pause != null) {
            pause.setVisibility(playing ? VISIBLE : GONE);
        }
    }

    private void onTapInFullScreen() {
        // The channel list closes first and then the settings box; only when both are closed does
        // a tap show or hide the controls.
        if (isVisible(episodesBoxPlayer)) {
            hide(episodesBoxPlayer, transLeftOut);
            return;
        }
        if (isVisible(settingsBox)) {
            hide(settingsBox, settingsBoxFadeOut);
            return;
        }
        // Any pending auto-hide is cancelled, so an older timer cannot hide controls that this tap
        // shows.
        hideShowHeaderFooterHandler.removeCallbacksAndMessages(null);
        if (isVisible(headerFooter)) {
            hideControls();
            return;
        }
        showControls();
        hideShowHeaderFooterRunnable = this::hideControls;
        hideShowHeaderFooterHandler.postDelayed(hideShowHeaderFooterRunnable, CONTROLS_SHOWN_MS);
    }

    private void showControls() {
        show(headerFooter, fadeIn);
        show(bottomFooterIcons, transBottomIn);
        show(topRightSetting, transTopIn);
        show(topLeftBack, transTopIn);
        show(llPausePlay, transZoomIn);
        show(llBrightness, fadeIn);
        show(llVolume, fadeIn);
        // Each showing asks for a guide refresh, so the header shows the current programme.
        refreshEpg();
    }

    private void hideControls() {
        hide(headerFooter, fadeOut);
        hide(bottomFooterIcons, fadeOut);
        hide(topRightSetting, transTopOut);
        hide(topLeftBack, transTopOut);
        hide(llPausePlay, fadeOut);
        hide(llBrightness, fadeOut);
        hide(llVolume, fadeOut);
    }

    /**
     * Brings the header's TV guide up to date for the playing channel, through the activity's
     * updateEPG on its guide handler (which the activity clears before each new channel). Stalker
     * channels get their guide from the portal when they start, so they are left as they are.
     */
    private void refreshEpg() {
        if (epgHandler == null || epgContext == null || activity == null
                || "stalker_api".equals(SharepreferenceDBHandler.getCurrentAPPType(epgContext))) {
            return;
        }
        final NSTIJKPlayerSkyTvActivity a = activity;
        // Only the latest refresh stays queued.
        epgHandler.removeCallbacksAndMessages(null);
        // The views are looked up when the task runs, not when it is posted.
        epgHandler.post(() -> a.updateEPG(currentEpgChannelID, currentChannelLogo, liveStreamDBHandler, epgContext,
                a.findViewById(R.id.progressBar),
                a.findViewById(R.id.tv_current_program),
                a.findViewById(R.id.tv_current_time),
                a.findViewById(R.id.tv_next_program),
                a.findViewById(R.id.tv_next_program_time),
                a.findViewById(R.id.iv_channel_logo),
                a.findViewById(R.id.ll_epg1_box),
                a.findViewById(R.id.ll_epg2_box),
                a.findViewById(R.id.ll_epg3_box),
                a.findViewById(R.id.ll_epg4_box),
                a.findViewById(R.id.ll_no_guide),
                a.findViewById(R.id.ll_epg_loader),
                a.findViewById(R.id.tv_epg1_date),
                a.findViewById(R.id.tv_epg2_date),
                a.findViewById(R.id.tv_epg3_date),
                a.findViewById(R.id.tv_epg4_date),
                a.findViewById(R.id.tv_epg1_program),
                a.findViewById(R.id.tv_epg2_program),
                a.findViewById(R.id.tv_epg3_program),
                a.findViewById(R.id.tv_epg4_program)));
    }

    private static boolean isVisible(View view) {
        return view != null && view.getVisibility() == VISIBLE;
    }

    private static void show(View view, Animation animation) {
        // A view that is already visible is left alone, so its animation does not replay.
        if (view != null && view.getVisibility() != VISIBLE) {
            if (animation != null) {
                view.startAnimation(animation);
            }
            view.setVisibility(VISIBLE);
        }
    }

    private static void hide(View view, Animation animation) {
        if (isVisible(view)) {
            if (animation != null) {
                view.startAnimation(animation);
            }
            view.setVisibility(GONE);
        }
    }

    private static void showNumber(TextView view, int number) {
        if (view != null) {
            view.setText(String.valueOf(number));
        }
    }

    // ---------------------------------------------------------------- settings box

    private void nextSubtitleSize() {
        // Wraps from 32 sp back to 16 sp.
        subtitleSizeIndex = (subtitleSizeIndex + 1) % SUBTITLE_SIZES_SP.length;
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SUBTITLE_SIZES_SP[subtitleSizeIndex]);
        showNumber(tvSubFontSize, SUBTITLE_SIZES_SP[subtitleSizeIndex]);
    }

    /** Screen brightness of the player window, 0-100; starts at the system's brightness. */
    private void setUpBrightness(SeekBar seekBar) {
        seekBar.setMax(100);
        float current = activity.getWindow().getAttributes().screenBrightness;
        int progress;
        // A negative window brightness means the window follows the system setting, so the system
        // value, 0 to 255 with 128 if it is missing, is scaled to 0 to 100. For example, 128 gives
        // round(50.2) = 50.
        if (current < 0) {
            int system = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
            progress = Math.round(system * 100f / 255f);
        } else {
            // A window value from 0.0 to 1.0, times 100.
            progress = Math.round(current * 100);
        }
        seekBar.setProgress(progress);
        showNumber(tvBrightness, progress);
        seekBar.setOnSeekBarChangeListener(new ControlSeekBarListener() {
            @Override
            void onChanged(int progress) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // A slider value of 0 is sent as 0.01 rather than 0.
                params.screenBrightness = Math.max(progress, 1) / 100f;
                activity.getWindow().setAttributes(params);
                showNumber(tvBrightness, progress);
            }
        });
    }

    /** The media volume, in the device's steps. */
    private void setUpVolume(SeekBar seekBar) {
        final AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // The slider uses the device's own volume steps, for example 0 to 15, so no scaling is
        // needed.
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekBar.setProgress(progress);
        showNumber(tvVolume, progress);
        seekBar.setOnSeekBarChangeListener(new ControlSeekBarListener() {
            @Override
            void onChanged(int progress) {
                // With flags 0, no system volume panel is shown and no sound is played.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                showNumber(tvVolume, progress);
            }
        });
    }

    /** A slider of the controls: the header stays up while it is dragged. */
    private abstract class ControlSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        abstract void onChanged(int progress);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags act; the setProgress calls made during setup do not.
            if (fromUser) {
                onChanged(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            hideShowHeaderFooterHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Starts the full 5-second hide timer again; nothing is posted if the controls were
            // never shown by a tap.
            if (hideShowHeaderFooterRunnable != null) {
                hideShowHeaderFooterHandler.postDelayed(hideShowHeaderFooterRunnable, CONTROLS_SHOWN_MS);
            }
        }
    }

    private MediaPlayer.TrackInfo[] trackInfo() {
        try {
            // On a player that cannot report tracks an empty array is returned, so every list
            // shows its "no track" text.
            MediaPlayer.TrackInfo[] tracks = mediaPlayer.getTrackInfo();
            return tracks != null ? tracks : new MediaPlayer.TrackInfo[0];
        } catch (RuntimeException e) {
            Log.w(TAG, "No track information", e);
            return new MediaPlayer.TrackInfo[0];
        }
    }

    private int selectedTrack(int type) {
        try {
            // -1 means no track of that type is selected, and it is also what a failure returns.
            return mediaPlayer.getSelectedTrack(type);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * Lists the stream's tracks in the settings box: video (shown only; MediaPlayer cannot switch
     * it), audio, and subtitles with "Off". A kind with no track shows its "no track" text.
     */
    private void fillTrackLists(MediaPlayer.TrackInfo[] tracks) {
        int firstVideo = -1;
        // The video list marks the first video track in the array as chosen.
        for (int i = 0; i < tracks.length && firstVideo < 0; i++) {
            if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                firstVideo = i;
            }
        }
        // With an empty array, as setActivity passes when there may be no player yet, the
        // selected-track queries are skipped and -1 is used.
        boolean any = tracks.length > 0;
        fillTrackGroup(rgVideo, noVideoTrack, tracks, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, firstVideo, false, null);
        fillTrackGroup(rgAudio, noAudioTrack, tracks, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO,
                any ? selectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) : -1, true, audioTrackListener);
        fillTrackGroup(rgSubtitle, noSubtitleTrack, tracks, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT,
                any ? selectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) : -1, true, subtitleTrackListener);
    }

    private void fillTrackGroup(RadioGroup group, TextView noTrack, MediaPlayer.TrackInfo[] tracks, int type,
                                int selected, boolean switchable, RadioGroup.OnCheckedChangeListener listener) {
        if (group == null) {
            return;
        }
        // The listener is removed while the buttons are rebuilt and checked, so rebuilding never
        // changes the player's tracks.
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        int number = 0;
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i].getTrackType() != type) {
                continue;
            }
            number++;
            // The "Off" button is added first, and only when the stream has a subtitle track; it
            // is checked when no subtitle track is selected.
            if (number == 1 && type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                addTrackButton(group, noTrack, -1, getContext().getString(R.string.player_view_subtitles_off), selected < 0, true);
            }
            // Tracks are numbered 1, 2 and so on within their kind, while the tag keeps the index
            // in the whole array, which selectTrack needs. For example, tracks [video, audio,
            // audio] give audio buttons numbered 1 and 2 and tagged 1 and 2.
            String label = getContext().getString(R.string.player_view_track, number);
            String language = tracks[i].getLanguage();
            // "und" marks an undetermined language and adds nothing to the label.
            if (language != null && !language.isEmpty() && !language.equals("und")) {
                label += " (" + language + ")";
            }
            addTrackButton(group, noTrack, i, label, i == selected, switchable);
        }
        group.setVisibility(number > 0 ? VISIBLE : GONE);
        if (noTrack != null) {
            noTrack.setVisibility(number > 0 ? GONE : VISIBLE);
        }
        // The video group gets a null listener, so choosing a video button does nothing.
        group.setOnCheckedChangeListener(listener);
    }

    private void addTrackButton(RadioGroup group, TextView styleFrom, int trackIndex, String label, boolean checked,
                                boolean enabled) {
        RadioButton button = new RadioButton(getContext());
        // Each button gets its own id, which RadioGroup.check needs.
        button.setId(View.generateViewId());
        button.setTag(trackIndex);
        button.setText(label);
        button.setEnabled(enabled);
        if (styleFrom != null) {
            // The buttons take the text colours of the "no track" label, so they match the box's
            // style.
            button.setTextColor(styleFrom.getTextColors());
        }
        group.addView(button);
        if (checked) {
            // Checked only after it is added, because RadioGroup.check acts on its own children.
            group.check(button.getId());
        }
    }

    private final RadioGroup.OnCheckedChangeListener audioTrackListener = (group, checkedId) -> {
        View button = group.findViewById(checkedId);
        // Ignored until the player is prepared.
        if (button == null || !isInPlaybackState()) {
            return;
        }
        int index = (Integer) button.getTag();
        try {
            mediaPlayer.selectTrack(index);
            // Saved only after selectTrack succeeds, so the next open of the same stream applies
            // it again.
            saveTrack(PREF_AUDIO_TRACK, index);
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot select audio track " + index, e);
        }
    };

    private final RadioGroup.OnCheckedChangeListener subtitleTrackListener = (group, checkedId) -> {
        View button = group.findViewById(checkedId);
        if (button == null || !isInPlaybackState()) {
            return;
        }
        int index = (Integer) button.getTag();
        try {
            // -1 is the "Off" button: the current subtitle track is deselected and the text on
            // screen is cleared.
            if (index < 0) {
                int current = selectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
                if (current >= 0) {
                    mediaPlayer.deselectTrack(current);
                }
                subtitleView.setText("");
            } else {
                mediaPlayer.selectTrack(index);
            }
            // "Off" is saved as -1, which selectSavedTrack skips.
            saveTrack(PREF_SUBTITLE_TRACK, index);
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot select subtitle track " + index, e);
        }
    };

    private void saveTrack(String name, int index) {
        // Each choice lives in its own preferences file, named the same as its key.
        getContext().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(name, index).apply();
    }

    /** A new channel starts with its own default tracks. */
    private void forgetSavedTracks() {
        getContext().getSharedPreferences(PREF_AUDIO_TRACK, Context.MODE_PRIVATE).edit().clear().apply();
        getContext().getSharedPreferences(PREF_SUBTITLE_TRACK, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** When the same stream is opened again (after an error), the tracks chosen before come back. */
    private void restoreSavedTracks(MediaPlayer.TrackInfo[] tracks) {
        SharedPreferences audio = getContext().getSharedPreferences(PREF_AUDIO_TRACK, Context.MODE_PRIVATE);
        SharedPreferences subtitle = getContext().getSharedPreferences(PREF_SUBTITLE_TRACK, Context.MODE_PRIVATE);
        // A default of -1 means nothing was saved.
        selectSavedTrack(tracks, audio.getInt(PREF_AUDIO_TRACK, -1), MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
        selectSavedTrack(tracks, subtitle.getInt(PREF_SUBTITLE_TRACK, -1), MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
    }

    private void selectSavedTrack(MediaPlayer.TrackInfo[] tracks, int index, int type) {
        // A saved index is used only if it is in range and still points to a track of the same
        // type; otherwise it is skipped.
        if (index >= 0 && index < tracks.length && tracks[index].getTrackType() == type) {
            try {
                mediaPlayer.selectTrack(index);
            } catch (RuntimeException e) {
                Log.w(TAG, "Cannot select track " + index, e);
            }
        }
    }
}
