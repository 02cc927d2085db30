package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;

import java.util.List;

/**
 * Stand-in for the banner library (not served by a registry): a pager of pages, each made by the
 * page holder from its item. Settings are collected first and applied by start(). Turning pages by
 * itself is not part of this stand-in; the app turns it off.
 */
public class Banner extends ViewPager {

    public List<?> items;
    public BannerViewHolder holder;
    public int startPage;
    public Class<? extends PageTransformer> transformerClass;
    public int delayMillis;
    public boolean autoPlay = true;
    public boolean loop = true;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The items and the holder that makes a page of each.
     */
    public void setPages(List<?> items, BannerViewHolder holder) {
        this.items = items;
        this.holder = holder;
    }

    /**
     * The page shown first.
     */
    public void setCurrentPage(int page) {
        startPage = page;
    }

    public void setBannerAnimation(Class<? extends PageTransformer> transformer) {
        transformerClass = transformer;
    }

    /**
     * Time between pages when playing by itself (not part of this stand-in).
     */
    public void setDelayTime(int delay) {
        delayMillis = delay;
    }

    /**
     * Whether the pages turn by themselves (not part of this stand-in).
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Whether playing by itself starts over after the last page (not part of this stand-in).
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Builds the pages and starts.
     */
    public void start() {
        if (transformerClass != null) {
            try {
                setPageTransformer(false, transformerClass.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = holder.createView(getContext(), position, items.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(startPage);
    }
}
