package com.ms.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the banner library's default page transformer (not served by a registry): pages
 * slide flat, with no scaling or fading.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
