/*
 * Plays one video passed as a VideoInfo in the "video" extra, using SuperVideoPlayer. playVideo
 * wraps the video's URL in single-entry VideoUrl and Video lists, loads them and hides the play
 * button. The player's callbacks close the screen, flip the orientation, or show the play button
 * again when playback stops; clicking that button runs playVideo again. onConfigurationChanged
 * resizes the player and toggles fullscreen to match the new orientation.
 */
package com.telnerex.b2c.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Video;
import com.telnerex.b2c.model.VideoInfo;
import com.telnerex.b2c.model.VideoUrl;
import com.telnerex.b2c.ui.view.videoplayer.PlayerCallback;
import com.telnerex.b2c.ui.view.videoplayer.SuperVideoPlayer;
import com.telnerex.b2c.util.CommonUtils;

import java.util.ArrayList;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {

  SuperVideoPlayer player;
  ImageView playButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.initCommonViews();
    super.onCreate(savedInstanceState);
    videoInfo = (VideoInfo) getIntent().getSerializableExtra("video");
    setContentView(R.layout.act_video_player);

    player = (SuperVideoPlayer) findViewById(R.id.video_player_item);
    playButton = (ImageView) findViewById(R.id.play_btn);
    playButton.setOnClickListener(this);
    player.setVideoPlayCallback(playerCallback);
    playVideo();
  }

  @Override
  public void onClick(View v) {
    playVideo();
  }

  private PlayerCallback playerCallback = new PlayerCallback() {
    @Override
    public void onStart() {
      player.close();
      finish();
    }

    @Override
    public void onPause() {
      // Each call flips the requested orientation: landscape goes to portrait, and any other
      // value, including the unspecified default, goes to landscape.
      if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

      } else {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

      }

    }

    @Override
    public void onStop() {
      playButton.setVisibility(View.VISIBLE);
    }
  };

  private VideoInfo videoInfo;

  private void playVideo() {
    playButton.setVisibility(View.GONE);
    player.setVisibility(View.VISIBLE);
    player.setAutoHideController(false);
    Video video = new Video();
    VideoUrl videoUlr = new VideoUrl();
    // The format label depends only on the width: exactly 480 gives "480P", and any other width,
    // such as 360 or 1080, is labelled "720P".
    if (videoInfo.getWidth() == 480)
      videoUlr.setFormatName("480P");
    else
      videoUlr.setFormatName("720P");
    System.out.println("aaaddd  :" + videoInfo.getUrl());
    videoUlr.setFormatUrl(videoInfo.getUrl());
    ArrayList<VideoUrl> videoUrls = new ArrayList<VideoUrl>();
    videoUrls.add(videoUlr);
    video.setVideoUrl(videoUrls);
    // Each call builds fresh lists and loads them, so a replay after onStop repeats this whole
    // setup for the same single URL.
    ArrayList<Video> vidoes = new ArrayList<>();
    vidoes.add(video);
    player.loadVideos(vidoes, 0, 0, 0);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (player != null) {
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Landscape sets the fullscreen flag and sizes the player to the screen; the two locals
        // swap names, so the layout height gets CommonUtils.getScreenHeight and the width gets
        // CommonUtils.getScreenWidth.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().invalidate();
        float height = CommonUtils.getScreenWidth(this);
        float width = CommonUtils.getScreenHeight(this);
        player.getLayoutParams().height = (int) width;
        player.getLayoutParams().width = (int) height;
      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Portrait clears the fullscreen and no-limits flags and sets the player to the screen
        // width and a fixed height from CommonUtils.dpToPx(this, 200).
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        float width = CommonUtils.getScreenWidth(this);
        float height = CommonUtils.dpToPx(this, 200.0F);
        player.getLayoutParams().height = (int) height;
        player.getLayoutParams().width = (int) width;
      }
    }
  }

}
