package com.raldator.module_wechat_caller.ui;

import android.app.Activity;

import standin.ModuleScreen;

/**
 * Stand-in for the WeChat caller module, which is not part of this project.
 */
public class WeChatCallerMainActivity extends ModuleScreen {

    public static void startActivity(Activity activity, String securityCode) {
        open(activity, WeChatCallerMainActivity.class, securityCode, null);
    }

    @Override
    public String moduleName() {
        return "微信来电";
    }
}
