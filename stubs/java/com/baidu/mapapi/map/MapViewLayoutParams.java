// Stand-in for the Baidu Map SDK's MapViewLayoutParams: a child view of the MapView placed at a map
// point (mapMode) or at a screen point (absoluteMode).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapViewLayoutParams extends FrameLayout.LayoutParams {
    public static final int WRAP_CONTENT = FrameLayout.LayoutParams.WRAP_CONTENT;
    public static final int MATCH_PARENT = FrameLayout.LayoutParams.MATCH_PARENT;

    public enum ELayoutMode {
        mapMode, absoluteMode
    }

    final LatLng position;
    final Point point;
    final ELayoutMode layoutMode;

    MapViewLayoutParams(Builder b) {
        super(b.width, b.height);
        position = b.position;
        point = b.point;
        layoutMode = b.layoutMode;
    }

    public static class Builder {
        private int width = WRAP_CONTENT;
        private int height = WRAP_CONTENT;
        private LatLng position;
        private Point point;
        private ELayoutMode layoutMode = ELayoutMode.absoluteMode;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder point(Point point) {
            this.point = point;
            return this;
        }

        public Builder layoutMode(ELayoutMode layoutMode) {
            this.layoutMode = layoutMode;
            return this;
        }

        /**
         * Builds without checking the mode, whereas the Baidu SDK throws IllegalStateException
         * when mapMode has no position or absoluteMode has no point.
         */
        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(this);
        }
    }
}
