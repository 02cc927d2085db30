/*
 * Copies the selected page index of the guide's ViewPager into TunerGuideActivity.currentPage, so
 * the activity can read which page is showing.
 */
package app.tuner.lib.core;

import androidx.viewpager.widget.ViewPager;

import com.raldator.tuner.ui.TunerGuideActivity;

/**
 * Keeps the guide's currentPage on the page shown.
 */
public class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final TunerGuideActivity activity;

    public GuidePageChangeListener(TunerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // position is the 0-based index of the page that has just been selected; scroll offsets
        // are not tracked.
        activity.currentPage = position;
    }
}
