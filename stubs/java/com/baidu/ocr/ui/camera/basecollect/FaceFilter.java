// Stand-in for the Baidu face-collect FaceFilter: its OnTrackListener and the TrackedModel (a
// tracked face with the frame it was found in) that the listener receives.
package com.baidu.ocr.ui.camera.basecollect;

import android.graphics.Bitmap;

import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.ocr.ui.camera.ImageFrame;

public class FaceFilter {

    public interface OnTrackListener {
        void onTrack(TrackedModel trackedModel);
    }

    public static class TrackedModel {
        private final FaceInfo info;
        private final ImageFrame frame;
        private final Bitmap bitmap;

        TrackedModel(FaceInfo info, ImageFrame frame, Bitmap bitmap) {
            this.info = info;
            this.frame = frame;
            this.bitmap = bitmap;
        }

        public FaceInfo getInfo() {
            return info;
        }

        public ImageFrame getImageFrame() {
            return frame;
        }

        /** The stand-in frame always passes the quality checks. */
        public boolean meetCriteria() {
            return true;
        }

        /** The whole frame is the face picture. */
        public Bitmap cropFace() {
            return bitmap;
        }
    }
}
