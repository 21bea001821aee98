/*
 * Routes touches on a view to a KdcOpenglActivity. The activity's gesture detector sees each event
 * first, and only the events it does not consume are split by action type into the Utils handlers.
 */
package com.renvonix.listener;

import android.view.MotionEvent;
import android.view.View;

import com.renvonix.opengl.KdcOpenglActivity;
import com.renvonix.util.Utils;

public class BitmapGestureListener implements View.OnTouchListener {
	private KdcOpenglActivity adBitmap;

	public BitmapGestureListener(KdcOpenglActivity adBitmap) {
		this.adBitmap = adBitmap;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (!adBitmap.gestureDetector.onTouchEvent(event)) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				Utils.onActionDownCommand(adBitmap, event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				Utils.onActionPointerDownCommand(adBitmap, event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				Utils.onActionPointerUpCommand(adBitmap);
				break;
			case MotionEvent.ACTION_MOVE:
				Utils.onActionMoveCommand(adBitmap, event);
				break;
			case MotionEvent.ACTION_UP:
				Utils.onActionUpCommand(adBitmap);
				break;
			default:
				break;
			}
			// After any unconsumed event, a PTZ command is sent while the activity's boolZoom flag
			// is set.
			if (adBitmap.boolZoom) {
				Utils.onModeSendPTZCmd(adBitmap);
			}
		}
		// Always claims the event, so later events of the same gesture keep arriving here.
		return true;
	}

}
