package com.telnerex.b2c.model;

import java.util.ArrayList;

/**
 * Video handed to the player.
 */
public class Video extends BaseModel {

	private static final long serialVersionUID = -4016662236747032829L;

	private ArrayList<VideoUrl> videoUrl;

	public ArrayList<VideoUrl> getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(ArrayList<VideoUrl> videoUrl) {
		this.videoUrl = videoUrl;
	}
}
