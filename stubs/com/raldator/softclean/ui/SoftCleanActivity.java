package com.raldator.softclean.ui;

import android.Manifest;
import android.content.Context;

import standin.ModuleScreen;

/**
 * Stand-in for the soft clean module, which is not part of this project. It asks for storage
 * through the host's callback.
 */
public class SoftCleanActivity extends ModuleScreen {

    public static void startActivity(Context context, String securityCode, PermissionCallback callback) {
        open(context, SoftCleanActivity.class, securityCode, callback);
    }

    @Override
    public String moduleName() {
        return "软件清理";
    }

    @Override
    public String[] permissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public String permissionContent() {
        return "存储权限：用于扫描和清理无用文件";
    }
}
