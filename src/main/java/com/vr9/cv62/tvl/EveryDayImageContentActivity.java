/*
 * Fills a reading page from its starting intent: an image resource, a title and body text.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * A reading page: the "src" image, then the "title" and "text" extras.
 */
public class EveryDayImageContentActivity extends BFYBaseActivity {

    @Override
    public int getBaseLayout() {
        return R.layout.activity_every_day_image_content;
    }

    /**
     * A missing "src" passes 0 to setImageResource; a missing title or text passes null to
     * setText, which shows nothing.
     */
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ((ImageView) findViewById(R.id.iv_content)).setImageResource(getIntent().getIntExtra("src", 0));
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("text"));
    }
}
