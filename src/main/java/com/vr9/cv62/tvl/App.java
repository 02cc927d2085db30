/*
 * Initialises Utils and BFYConfig once at process start, before any screen or SpUtils call uses
 * BFYConfig.getApp().
 */
package com.vr9.cv62.tvl;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.raldator.zh.bafenyilib.config.BFYConfig;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        BFYConfig.init(this);
    }
}
