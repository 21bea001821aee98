/*
 * Runs entirely in onCreate: it reads one frame, decodes it, sets the result and finishes, so the
 * caller gets an answer as soon as the screen opens.
 */
package com.cmcc.price.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.ocr.ui.camera.CameraImageSource;
import com.elderia.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 条码扫描: reads a frame from the camera, decodes the barcode in it and returns its text as the
 * "result" extra; a frame without a readable code cancels with a toast.
 */
public class CaptureActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_capture_activity);
		String code = decode(new CameraImageSource(this).readFrame());
		if (code == null) {
			Toast.makeText(this, "未能识别条码", Toast.LENGTH_LONG).show();
			setResult(RESULT_CANCELED);
		} else {
			Intent intent = new Intent();
			intent.putExtra("result", code);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * Copies the frame's ARGB pixels row by row, with stride w, into one array. RGBLuminanceSource
	 * turns them into grey levels, HybridBinarizer thresholds them, and MultiFormatReader tries
	 * every format it supports.
	 */
	private static String decode(Bitmap frame) {
		if (frame == null) {
			return null;
		}
		int w = frame.getWidth(), h = frame.getHeight();
		int[] pixels = new int[w * h];
		frame.getPixels(pixels, 0, w, 0, 0, w, h);
		// Any failure, including no code found in the frame, returns null, which onCreate turns
		// into a cancel.
		try {
			return new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
