/*
 * Shows a swipeable row of images loaded by Glide from an array of URLs, with optional
 * auto-advance. setImagesUrl swaps in the array with a fresh adapter and restarts the timer. The
 * nextPage runnable then turns one page and reschedules itself every 3 seconds, until URLs are set
 * again without autoplay or the view is detached. Page changes, whether swiped or automatic, reach
 * the optional OnKannerPageSelected listener.
 */
package com.quateno.jiaotong.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片轮播：一页一张网络图片（Glide 加载），可自动翻页
 */
public class Kanner_youxian extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final long AUTO_PLAY_DELAY = 3000;

    private final ViewPager viewPager;
    /**
     * Starts empty so the adapter count and the runnable's length check work before any URLs are
     * set.
     */
    private String[] urls = new String[0];
    private OnKannerPageSelected onKannerPageSelected;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (urls.length > 1) {
                // Wraps to the first page after the last; with 3 URLs, page 2 goes to 0. With one
                // URL or none, the runnable only reschedules.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.length);
            }
            // Reposts itself, so the loop keeps running until removeCallbacks stops it.
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public Kanner_youxian(Context context) {
        this(context, null);
    }

    public Kanner_youxian(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onKannerPageSelected != null) {
                    onKannerPageSelected.onKannerPageSelected(position);
                }
            }
        });
    }

    /**
     * 设置要显示的图片地址；autoPlay 为 true 时每 3 秒翻到下一张
     */
    public void setImagesUrl(String[] urls, boolean autoPlay) {
        this.urls = urls;
        // A fresh adapter makes the pager rebuild its pages for the new array.
        viewPager.setAdapter(new ImageAdapter());
        // Removing any pending turn first stops repeated calls from stacking timers that would
        // advance pages faster.
        removeCallbacks(nextPage);
        if (autoPlay) {
            postDelayed(nextPage, AUTO_PLAY_DELAY);
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setOnKannerPageSelected(OnKannerPageSelected onKannerPageSelected) {
        this.onKannerPageSelected = onKannerPageSelected;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the runnable no longer fires for a view that has left the window.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    public interface OnKannerPageSelected {
        void onKannerPageSelected(int position);
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView filling the pager. The view itself is the key object
            // returned to the pager, which is why isViewFromObject compares by identity.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(getContext()).load(urls[position]).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
