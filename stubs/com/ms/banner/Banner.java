package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Stand-in for the banner library (not served by a registry): a pager of pages, each made by the
 * page holder from its item. Settings are collected first and applied by g(). Turning pages by
 * itself is not part of this stand-in; the app turns it off.
 */
public class Banner extends ViewPager {

    public List<?> items;
    public g.j.a.c.a holder;
    public int pageCount;
    public int startPage;
    public Class<? extends g.j.a.e.a> transformerClass;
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
    public void a(List<?> items, g.j.a.c.a holder) {
        this.items = items;
        this.holder = holder;
        pageCount = items.size();
    }

    /**
     * How many of the items are shown as pages.
     */
    public void c(int count) {
        pageCount = Math.min(count, items.size());
    }

    /**
     * The page shown first.
     */
    public void a(int page) {
        startPage = page;
    }

    public void a(Class<? extends g.j.a.e.a> transformer) {
        transformerClass = transformer;
    }

    /**
     * Time between pages when playing by itself (not part of this stand-in).
     */
    public void b(int delay) {
        delayMillis = delay;
    }

    /**
     * Whether the pages turn by themselves (not part of this stand-in).
     */
    public void b(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Whether playing by itself starts over after the last page (not part of this stand-in).
     */
    public void a(boolean loop) {
        this.loop = loop;
    }

    /**
     * Builds the pages and starts.
     */
    public void g() {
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
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = holder.a(getContext(), position, items.get(position));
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
