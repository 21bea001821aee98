/*
 * Builds a toast whose custom view spans the full screen width and sits near the top of the
 * screen, and which can play a bundled sound when shown. makeText inflates and configures the
 * view, and show displays the toast and starts the player only when the sound flag is set.
 */
package com.prirolix.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elderia.R;

public class NewDataToast extends Toast {

	private MediaPlayer mPlayer;

	private boolean isSound;

	public NewDataToast(Context context) {
		this(context, false);
	}

	public NewDataToast(Context context, boolean isSound) {
		super(context);

		this.isSound = isSound;
		// The player is created once per toast in the constructor, and the completion listener
		// releases it after it finishes playing.
		mPlayer = MediaPlayer.create(context, R.raw.newdatatoast);
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
	}

	public static NewDataToast makeText(Context context, CharSequence text,
			boolean isSound) {
		NewDataToast result = new NewDataToast(context, isSound);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		View v = inflate.inflate(R.layout.new_data_toast, null);

		v.setMinimumWidth(dm.widthPixels);

		TextView tv = (TextView) v.findViewById(R.id.new_data_toast_message);
		tv.setText(text);

		result.setView(v);
		result.setDuration(600);

		// Converts 75 density-independent pixels to pixels, so at density 2.0 the toast sits 150
		// px below the top.
		int yOffset = (int) (75 * dm.density);

		result.setGravity(Gravity.TOP, 0, yOffset);

		return result;
	}

	public void setIsSound(boolean b) {
		this.isSound = b;
	}

	@Override
	public void show() {
		super.show();
		if (isSound)
			mPlayer.start();
	}

}
