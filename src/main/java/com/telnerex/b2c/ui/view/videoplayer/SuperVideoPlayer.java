package com.telnerex.b2c.ui.view.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.telnerex.b2c.model.Video;
import com.telnerex.b2c.model.VideoUrl;

import java.util.ArrayList;

/** Video player: a VideoView with close, play/pause and fullscreen buttons built in code. */
public class SuperVideoPlayer extends RelativeLayout {

    private static final long HIDE_DELAY = 3000;

    private VideoView videoView;
    private ProgressBar loading;
    private ImageView closeButton;
    private ImageView playButton;
    private ImageView fullscreenButton;
    private PlayerCallback callback;
    private boolean autoHide = true;
    /** Whether playback was asked for (VideoView.isPlaying is false until it is prepared). */
    private boolean playing;

    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    public SuperVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(videoView, lp);

        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(loading, lp);

        closeButton = addButton(context, android.R.drawable.ic_menu_close_clear_cancel, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        playButton = addButton(context, android.R.drawable.ic_media_pause, ALIGN_PARENT_LEFT, ALIGN_PARENT_BOTTOM);
        fullscreenButton = addButton(context, android.R.drawable.ic_menu_zoom, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity closes the player itself when told (PlayerCallback.onStart).
                if (callback != null) {
                    callback.onStart();
                } else {
                    close();
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playing = !playing;
                if (playing) {
                    videoView.start();
                } else {
                    videoView.pause();
                }
                showControls(true);
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPause();
                }
                showControls(true);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(GONE);
                showControls(true);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                showControls(true);
                if (callback != null) {
                    callback.onStop();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playing = false;
                loading.setVisibility(GONE);
                showControls(true);
                if (callback != null) {
                    callback.onStop();
                }
                return true;
            }
        });
        showControls(false);
    }

    private ImageView addButton(Context context, int icon, int horizontalRule, int verticalRule) {
        ImageView button = new ImageView(context);
        button.setImageResource(icon);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(horizontalRule);
        lp.addRule(verticalRule);
        addView(button, lp);
        return button;
    }

    public void setVideoPlayCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /** With true the controls hide a few seconds after they show; with false they stay. */
    public void setAutoHideController(boolean autoHide) {
        this.autoHide = autoHide;
        showControls(true);
    }

    /**
     * Plays videos[videoIndex], in its format urlIndex, from positionMs (indexes out of range
     * fall back to the nearest one). With no playable url it reports onStop.
     */
    public void loadVideos(ArrayList<Video> videos, int videoIndex, int urlIndex, int positionMs) {
        String url = pickUrl(videos, videoIndex, urlIndex);
        if (url == null) {
            if (callback != null) {
                callback.onStop();
            }
            return;
        }
        setVisibility(VISIBLE);
        loading.setVisibility(VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        if (positionMs > 0) {
            videoView.seekTo(positionMs);
        }
        playing = true;
        videoView.start();
        showControls(true);
    }

    private static String pickUrl(ArrayList<Video> videos, int videoIndex, int urlIndex) {
        if (videos == null || videos.isEmpty()) {
            return null;
        }
        Video video = videos.get(Math.max(0, Math.min(videoIndex, videos.size() - 1)));
        ArrayList<VideoUrl> urls = video == null ? null : video.getVideoUrl();
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        VideoUrl videoUrl = urls.get(Math.max(0, Math.min(urlIndex, urls.size() - 1)));
        String url = videoUrl == null ? null : videoUrl.getFormatUrl();
        return TextUtils.isEmpty(url) ? null : url;
    }

    /** Stops playback and hides the player. */
    public void close() {
        removeCallbacks(hideControls);
        playing = false;
        videoView.stopPlayback();
        loading.setVisibility(GONE);
        setVisibility(GONE);
    }

    private void showControls(boolean show) {
        removeCallbacks(hideControls);
        int visibility = show ? VISIBLE : GONE;
        closeButton.setVisibility(visibility);
        playButton.setVisibility(visibility);
        fullscreenButton.setVisibility(visibility);
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        if (show && autoHide) {
            postDelayed(hideControls, HIDE_DELAY);
        }
    }

    /** A tap on the picture shows or hides the controls. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            showControls(closeButton.getVisibility() != VISIBLE);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideControls);
        videoView.stopPlayback();
        super.onDetachedFromWindow();
    }
}
