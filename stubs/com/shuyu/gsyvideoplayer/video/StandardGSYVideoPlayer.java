// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): a FrameLayout player view under the real GSY
// member names, playing through ExoPlayer 2.19.1 into a TextureView put in the layout's surface_container.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class StandardGSYVideoPlayer extends FrameLayout
        implements View.OnClickListener, View.OnTouchListener, TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mHideKey = true;
    protected boolean mShowVKey;
    protected boolean mHadSeekTouch;
    protected boolean mHadPlay;
    protected boolean mCache;
    protected boolean mLooping;
    protected float mDownX;
    protected float mDownY;
    protected float mBrightnessData = -1f;
    protected int mSeekTimePosition;
    protected String mOriginUrl;
    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected VideoAllCallBack mVideoAllCallBack;
    protected View mThumbImageViewLayout;
    protected ViewGroup mTextureViewContainer;
    protected GestureDetector gestureDetector;

    private ExoPlayer player;
    private Surface surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                int duration = getDuration();
                int position = getCurrentPositionWhenPlaying();
                int progress = duration > 0 ? (int) ((long) position * 100 / duration) : 0;
                setProgressAndTime(progress, player.getBufferedPercentage(), position, duration, false);
                handler.postDelayed(this, 300);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Abstract in this stub, so each subclass must name its own layout; GSYVideoPlayer's
     * StandardGSYVideoPlayer supplies its standard layout itself.
     */
    public abstract int getLayoutId();

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        mTextureViewContainer = findViewById(getResources().getIdentifier("surface_container", "id", context.getPackageName()));
        mThumbImageViewLayout = findViewById(getResources().getIdentifier("thumbImage", "id", context.getPackageName()));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return super.onDoubleTap(e);
            }
        });
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(this);
            mTextureViewContainer.setOnTouchListener(this);
        }
    }

    public void setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mUrl = url;
        // The flag is only stored here and playback never caches, whereas GSYVideoPlayer caches
        // the stream while it plays when this is true.
        mCache = cacheWithPlay;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        releasePlayer();
        mHadPlay = false;
        GSYVideoManager.instance().setCurrentPlayer(this);
        GSYVideoManager.instance().setPlayPosition(mPlayPosition);
        GSYVideoManager.instance().setPlayTag(mPlayTag);
        // Each start builds a new ExoPlayer that this view owns and releases; in GSYVideoPlayer
        // the playback engine lives in GSYVideoManager and is shared by every player view.
        player = new ExoPlayer.Builder(getContext()).build();
        player.setRepeatMode(mLooping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    if (!mHadPlay && mVideoAllCallBack != null) {
                        mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, StandardGSYVideoPlayer.this);
                    }
                    mHadPlay = true;
                    setStateAndUi(player.getPlayWhenReady() ? CURRENT_STATE_PLAYING : CURRENT_STATE_PAUSE);
                } else if (state == Player.STATE_BUFFERING) {
                    setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
                } else if (state == Player.STATE_ENDED) {
                    setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                onError(error.errorCode, 0);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }
        });
        addTextureView();
        if (surface != null) {
            player.setVideoSurface(surface);
        }
        player.setMediaItem(MediaItem.fromUri(mUrl));
        player.setPlayWhenReady(true);
        player.prepare();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        startProgressTimer();
    }

    private void addTextureView() {
        if (mTextureViewContainer == null || mTextureViewContainer.getChildCount() > 0) {
            return;
        }
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        mTextureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onVideoPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (player != null && mCurrentState == CURRENT_STATE_PAUSE) {
            player.play();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** The start icon's click: pauses a playing video, resumes a paused one, starts one not yet played. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    public void release() {
        releasePlayer();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private void releasePlayer() {
        cancelProgressTimer();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        // Gives null before playback starts and after release, unlike GSYVideoPlayer, whose bridge
        // is the shared manager; a seek made after the player is released does nothing.
        return player == null ? null : time -> {
            if (player != null) {
                player.seekTo(time);
            }
        };
    }

    public int getDuration() {
        if (player == null) {
            return 0;
        }
        long duration = player.getDuration();
        return duration < 0 ? 0 : (int) duration;
    }

    public int getCurrentPositionWhenPlaying() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    protected boolean isCurrentMediaListener() {
        return player != null;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    protected void setStateAndUi(int state) {
        // Only the state is stored, plus a progress reset and showing the thumb on the normal
        // state; GSYVideoPlayer's version also switches its control, loading and start views for
        // each state.
        mCurrentState = state;
        if (state == CURRENT_STATE_NORMAL) {
            resetProgressAndTime();
            setViewShowState(mThumbImageViewLayout, VISIBLE);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        releasePlayer();
    }

    @Override
    public void onClick(View v) {
        if (player == null) {
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always false with no handling, so swipes never seek or change volume or brightness, and
        // the touchSurface methods below do nothing; GSYVideoPlayer drives those gestures from
        // this touch handler.
        return false;
    }

    protected void touchSurfaceDown(float x, float y) {
        mDownX = x;
        mDownY = y;
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
    }

    protected void touchSurfaceUp() {
    }

    protected void touchDoubleUp(MotionEvent e) {
        onClick(this);
    }

    /**
     * Empty in this stub, so the controls never hide by themselves; GSYVideoPlayer hides its
     * control bar after a delay.
     */
    protected void startDismissControlViewTimer() {
    }

    protected void cancelDismissControlViewTimer() {
    }

    protected void startProgressTimer() {
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    protected void cancelProgressTimer() {
        handler.removeCallbacks(progressTask);
    }

    protected void showDragProgressTextOnSeekBar(boolean fromUser, int progress) {
        if (fromUser) {
            mSeekTimePosition = progress * getDuration() / 100;
        }
    }

    /**
     * Empty here, so nothing moves unless a subclass overrides it; GSYVideoPlayer's version
     * updates the seek bar and the time labels.
     */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
    }

    protected void resetProgressAndTime() {
    }

    protected void loopSetProgressAndTime() {
    }

    protected void onSurfaceAvailable(Surface surface) {
    }

    protected void onSurfaceUpdated(Surface surface) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setVideoSurface(surface);
        }
        onSurfaceAvailable(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.clearVideoSurface();
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        if (surface != null && player != null && player.isPlaying()) {
            onSurfaceUpdated(surface);
        }
    }
}
