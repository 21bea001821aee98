/*
 * Plays a video stream in a VideoView with media controls. A placeholder image and a progress bar
 * stay visible until two seconds after playback starts. Tapping the video switches between
 * portrait and landscape, and the header is hidden in landscape. onCreate must call _initComponent
 * before _initData, because _initData writes into tvTitle and videoView.
 */
package com.elderia.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.elderia.R;
import com.elderia.source.activity.BaseActivity;

/**
 * 视频流播放，点击画面切换横竖屏
 */
public class RTSPActivity extends BaseActivity {

	/**
	 * The touch listener flips isFull before requesting the new orientation, so by the time this
	 * runs the flag already names the target state: full (landscape) hides the header.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (isFull) {
			head.setVisibility(View.GONE);
		} else {
			head.setVisibility(View.VISIBLE);
		}
	}

	private VideoView videoView = null;
	private ImageButton btnBack = null;
	private TextView tvTitle = null;
	private ImageView imageView = null;
	private ProgressBar progressBar = null;
	private boolean isFull = false;
	private View head = null;
	
	private void _initComponent() {
		head = (View)findViewById(R.id.head);
		imageView = (ImageView)findViewById(R.id.rtsp_image);
		imageView.setImageResource(R.drawable.jiangsu);
		progressBar = (ProgressBar)findViewById(R.id.rtsp_progress);
		videoView = (VideoView) this.findViewById(R.id.videoView);
		MediaController mc = new MediaController(this);
		videoView.setMediaController(mc);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The Handler is created in onPrepared; 2000 ms after start() it hides the
				// progress bar and placeholder image.
				Handler handler = new Handler();
				mp.start();
				handler.postDelayed(new Runnable(){
					public void run() {
						progressBar.setVisibility(View.GONE);
						imageView.setVisibility(View.GONE);
					}
				}, 2000);
			}
		});
		videoView.setOnTouchListener(new View.OnTouchListener() {
			 
			// One tap delivers several events (down, move, up). This flag blocks further toggles
			// for 500 ms, so one tap switches the orientation once.
			private boolean bVideoIsBeingTouched =false;
			private Handler mHandler = new Handler();

		    @Override
		    public boolean onTouch(View arg0, MotionEvent arg1) {
		        if( !bVideoIsBeingTouched){
		            bVideoIsBeingTouched = true;
		            if (isFull) {
		                Log.d("RSTPActivity", "SCREEN_ORIENTATION_PORTRAIT");
		            	isFull = false;
		                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		            } else {
		                Log.d("RSTPActivity", "SCREEN_ORIENTATION_LANDSCAPE");
		            	isFull = true;
		            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		            }
		            mHandler.postDelayed(new Runnable(){
		                public void run() {
		                    bVideoIsBeingTouched =false;
		                }
		            }, 500);
		        }
		        // Returning true consumes every touch, so the VideoView's own touch handling never
		        // runs.
		        return true;
		    }
		});
		// Only the back button and the title of the shared header are used here.
		findViewById(R.id.nav_commit).setVisibility(View.GONE);
		findViewById(R.id.nav_share).setVisibility(View.GONE);
		btnBack = (ImageButton) findViewById(R.id.nav_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTitle = (TextView)findViewById(R.id.nav_title);
	}
	
	private void _initData() {
		// 接收传递过来的参数
		Bundle b = getIntent().getExtras();
		// The title extra is URI-decoded before display, so "News%20Live" shows as "News Live".
		String videoURL = b.getString("url");
		String title = Uri.decode(b.getString("title"));
		tvTitle.setText(title);
		videoView.setVideoURI(Uri.parse(videoURL));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing here stops the video while the activity is in the background.
		videoView.pause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rtsp_view);
		_initComponent();
		_initData();
	}
}
