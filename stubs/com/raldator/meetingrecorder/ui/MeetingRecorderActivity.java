package com.raldator.meetingrecorder.ui;

import android.Manifest;
import android.content.Context;

import standin.ModuleScreen;

/**
 * Stand-in for the meeting recorder module, which is not part of this project. It asks for
 * storage and microphone through the host's callback.
 */
public class MeetingRecorderActivity extends ModuleScreen {

    public static void startActivity(Context context, String securityCode, PermissionCallback callback) {
        open(context, MeetingRecorderActivity.class, securityCode, callback);
    }

    @Override
    public String moduleName() {
        return "会议录音";
    }

    @Override
    public String[] permissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO};
    }

    @Override
    public String permissionContent() {
        return "存储、录音权限：用于录制会议并保存录音文件";
    }
}
