/*
 * Builds a full-width strip with a ViewPager over the image URLs and a row of dots laid on top.
 * The pager's page-change listener keeps the dots in step with the current page. A self-reposting
 * Runnable on the main handler advances the pages; it starts when the view is attached and stops
 * when it is detached.
 */
package com.cmcc.app.bus.ad.animation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.elderia.R;

/**
 * An image-ad slideshow: one page per image URL, a dot per page, turning to the next page every
 * 5 seconds while it is shown.
 */
public class SlideShowView extends FrameLayout {
	/**
	 * Delay in milliseconds between automatic page turns.
	 */
	private static final long INTERVAL = 5000;

	private final ViewPager viewPager;
	private final ImageView[] dots;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Moves to the next page and wraps around: with three images, page 2 goes to (2+1)%3 = 0. It
	 * then reposts itself, which keeps the loop running.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % dots.length);
			handler.postDelayed(this, INTERVAL);
		}
	};

	public SlideShowView(Context context, final String[] imageUrls) {
		super(context);
		// Fixed height of 160dp converted to pixels; at a density of 2 this is 320 px.
		setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (160 * getResources().getDisplayMetrics().density)));
		viewPager = new ViewPager(context);
		// ViewPager needs a view id to save and restore its state.
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout dotLayout = new LinearLayout(context);
		// There is exactly one dot per URL, so a dot index matches a page index.
		dots = new ImageView[imageUrls.length];
		for (int i = 0; i < imageUrls.length; i++) {
			dots[i] = new ImageView(context);
			// Padding is given in raw pixels, not dp.
			dots[i].setPadding(4, 4, 4, 4);
			dotLayout.addView(dots[i]);
		}
		addView(dotLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageUrls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page gets a new ImageView; destroyItem removes it when the pager drops the
				// page.
				ImageView image = new ImageView(container.getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Glide loads the image asynchronously and ties the request to the container's
				// context.
				Glide.with(container.getContext()).load(imageUrls[position]).into(image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		// Marks the first page, because onPageSelected does not fire for the initial page.
		showDot(0);
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i == position ? R.drawable.dot_current : R.drawable.dot_normal);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// With one image or none, the timer never starts, which also keeps the modulo in next away
		// from a zero length.
		if (dots.length > 1) {
			handler.postDelayed(next, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the pending Runnable stops the loop after detach; reattaching starts it again.
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
