package com.raldator.metronome.ui;

import android.content.Context;

import standin.ModuleScreen;

/**
 * Stand-in for the metronome module, which is not part of this project.
 */
public class MetronomeActivity extends ModuleScreen {

    public static void startActivity(Context context, String securityCode) {
        open(context, MetronomeActivity.class, securityCode, null);
    }

    @Override
    public String moduleName() {
        return "节拍器";
    }
}
