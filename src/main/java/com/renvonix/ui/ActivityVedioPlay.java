/*
 * Builds a full-screen VideoView with playback controls, points it at the address in the launching
 * intent's RTSPURL extra and starts playing at once.
 */
package com.renvonix.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renvonix.util.Constant;

/**
 * Plays a device's stream with the system player, for the "system stream" setting.
 */
public class ActivityVedioPlay extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView video = new VideoView(this);
		setContentView(video);
		video.setMediaController(new MediaController(this));
		// The intent must carry this extra, because Uri.parse rejects null.
		video.setVideoURI(Uri.parse(getIntent().getStringExtra(Constant.RTSPURL)));
		video.start();
	}
}
