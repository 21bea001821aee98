// Stand-in for banner 1.4.x's Banner: a FrameLayout holding one ImageView per image (filled through
// the given ImageLoader); one is shown at a time, the first after start(). A click on an image
// calls OnBannerListener.OnBannerClick(position). There is no auto-play timer, page animation or
// indicator, so style, animation, auto-play, delay and indicator gravity are accepted and ignored.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private ImageLoader mImageLoader;
    private List<?> mImages = new ArrayList<>();
    private OnBannerListener mOnBannerListener;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImages = imageUrls == null ? new ArrayList<>() : imageUrls;
        return this;
    }

    public Banner setBannerAnimation(Transformer transformer) {
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mOnBannerListener = listener;
        return this;
    }

    public Banner start() {
        removeAllViews();
        for (int i = 0; i < mImages.size(); i++) {
            final int position = i;
            ImageView imageView = mImageLoader.createImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setVisibility(i == 0 ? VISIBLE : GONE);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerListener != null) {
                        mOnBannerListener.OnBannerClick(position);
                    }
                }
            });
            addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mImageLoader.displayImage(getContext(), mImages.get(i), imageView);
        }
        return this;
    }
}
