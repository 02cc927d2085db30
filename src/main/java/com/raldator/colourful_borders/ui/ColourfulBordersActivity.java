/*
 * Shows a ColourfulBordersView as the whole screen, passes it the code from the "security" extra,
 * and turns the border on at every resume.
 */
package com.raldator.colourful_borders.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the borders panel.
 */
public class ColourfulBordersActivity extends AppCompatActivity {

    public ColourfulBordersView colourfulBordersView;

    public static void startActivity(Activity activity, String securityCode) {
        // The code travels in the "security" extra, which onCreate reads back under the same key.
        activity.startActivity(new Intent(activity, ColourfulBordersActivity.class).putExtra("security", securityCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code with null attributes rather than inflated from a layout.
        colourfulBordersView = new ColourfulBordersView(this, null);
        setContentView(colourfulBordersView);
        // getStringExtra returns null when the activity was started without the extra, and that
        // null is passed on.
        colourfulBordersView.updateSecurityError(getIntent().getStringExtra("security"));
        colourfulBordersView.showBackButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the border on when the user comes back from granting the overlay permission.
        colourfulBordersView.enableDazzle();
    }
}
