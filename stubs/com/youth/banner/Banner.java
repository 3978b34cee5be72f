// Replacement of the Banner library (Banner), written from the app's calls: a ViewPager of images
// loaded by the app's ImageLoader, looping (a copy of the last image before the first and of the
// first after the last), with a dot (style 1) or "n/total" (style 2) indicator, a page transformer,
// autoplay and a click listener told the image's 1-based position.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final float density;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int bannerStyle = 1;
    private ImageLoader imageLoader;
    private Class<? extends ViewPager.PageTransformer> transformer;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int indicatorGravity = Gravity.CENTER_HORIZONTAL;
    private OnBannerClickListener listener;
    private List<?> images = new ArrayList<>();
    private int count;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                int item = viewPager.getCurrentItem();
                if (item == count + 1) {
                    viewPager.setCurrentItem(1, false);
                    item = 1;
                }
                viewPager.setCurrentItem(item + 1);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (viewPager.getCurrentItem() == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /**
     * Style 2 shows "n/total", and any other value shows one dot per image when there are two or
     * more. In the Banner library, 0 hides the indicator and 3 to 5 add a title; this stub does
     * neither.
     */
    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        this.transformer = transformer;
    }

    public void isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /** 5 puts the indicator at the left, 6 in the centre, 7 at the right. */
    public void setIndicatorGravity(int type) {
        indicatorGravity = type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * In the Banner library these setters and start() return the Banner so that calls can be
     * chained. Here they return nothing.
     */
    public void setImages(List<?> imageUrls) {
        images = imageUrls;
    }

    public void start() {
        stopAutoPlay();
        count = images.size();
        final List<ImageView> pages = new ArrayList<>();
        int pageCount = count > 1 ? count + 2 : count;
        for (int i = 0; i < pageCount; i++) {
            final int real = toRealPosition(i);
            ImageView page = new ImageView(getContext());
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(real + 1);
                    }
                }
            });
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(real), page);
            }
            pages.add(page);
        }
        if (transformer != null) {
            try {
                viewPager.setPageTransformer(true, transformer.newInstance());
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        showIndicator(0);
        if (autoPlay) {
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private int toRealPosition(int page) {
        return count > 1 ? (page - 1 + count) % count : 0;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        int margin = (int) (10 * density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | indicatorGravity);
        lp.setMargins(margin, margin, margin, margin);
        indicator.setLayoutParams(lp);
        if (count == 0) {
            return;
        }
        if (bannerStyle == 2) {
            TextView number = new TextView(getContext());
            number.setTextColor(Color.WHITE);
            number.setPadding(margin, margin / 4, margin, margin / 4);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0x66000000);
            bg.setCornerRadius(margin);
            number.setBackgroundDrawable(bg);
            indicator.addView(number);
        } else if (count > 1) {
            int size = (int) (8 * density);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(size, size);
                dotLp.setMargins(size / 2, 0, size / 2, 0);
                indicator.addView(dot, dotLp);
            }
        }
    }

    private void showIndicator(int real) {
        if (bannerStyle == 2) {
            if (indicator.getChildCount() > 0) {
                ((TextView) indicator.getChildAt(0)).setText((real + 1) + "/" + count);
            }
            return;
        }
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == real ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackgroundDrawable(dot);
        }
    }
}
