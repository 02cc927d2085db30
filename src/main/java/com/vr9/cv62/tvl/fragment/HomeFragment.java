/*
 * Hosts the home screen: it fills in the app name from AppInfo, adds scale-touch feedback to six
 * image tiles, and maps each tile's click to the launch of a separate feature activity. Every
 * launch passes the same string constant. Two launches also hand over a callback that the launched
 * module uses to ask for runtime permissions; this fragment serves it through PermissionHelper and
 * answers with either the module's success listener or a toast. Clicks reach onViewClicked through
 * the ButterKnife binding and are checked first with isFastClick().
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.colourful_borders.ui.ColourfulBordersActivity;
import com.raldator.meetingrecorder.ui.MeetingRecorderActivity;
import com.raldator.metronome.ui.MetronomeActivity;
import com.raldator.module_wechat_caller.ui.WeChatCallerMainActivity;
import com.raldator.tuner.ui.TunerActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import ext.base.app.info.AppInfo;
import ext.host.app.core.util.PermissionHelper;
import ext.host.app.core.util.ToastHelper;
import app.extract.ExtractLauncher;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_app_name)
    public TextView tv_app_name;
    @BindView(R.id.iv_tab_top)
    public ImageView iv_tab_top;
    @BindView(R.id.iv_tab_one)
    public ImageView iv_tab_one;
    @BindView(R.id.iv_tab_two)
    public ImageView iv_tab_two;
    @BindView(R.id.iv_tab_three)
    public ImageView iv_tab_three;
    @BindView(R.id.iv_tab_four)
    public ImageView iv_tab_four;
    @BindView(R.id.iv_tab_five)
    public ImageView iv_tab_five;

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        tv_app_name.setText(AppInfo.getAppName());

        addScaleTouch(iv_tab_one);
        addScaleTouch(iv_tab_two);
        addScaleTouch(iv_tab_three);
        addScaleTouch(iv_tab_four);
        addScaleTouch(iv_tab_five);
        addScaleTouch(iv_tab_top);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    @OnClick({R.id.iv_tab_top, R.id.iv_tab_one, R.id.iv_tab_two, R.id.iv_tab_three, R.id.iv_tab_four, R.id.iv_tab_five})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_tab_top:
                MetronomeActivity.startActivity(requireContext(), "YOUR_APP_SECRET");
                break;
            case R.id.iv_tab_one:
                TunerActivity.startActivity(requireContext(), "YOUR_APP_SECRET");
                break;
            case R.id.iv_tab_two:
                // The cast requires the hosting activity to be a BFYBaseActivity; any other host
                // throws ClassCastException here. The lambda is the permission requester for the
                // pick flow: it forwards the module's title, text and permission list to
                // PermissionHelper with the number 1202, and only on a granted result calls
                // grantListener.onSuccess() so the flow can continue.
                ExtractLauncher.checkAndPick((BFYBaseActivity) requireActivity(), "YOUR_APP_SECRET", (activity, permissionTitle, permissionContent, permissions, grantListener) ->
                        PermissionHelper.request(activity, permissionTitle, 1202, permissionContent, permissions, result -> {
                    if (result) {
                        grantListener.onSuccess();
                    } else {
                        // On denial the flow stops here; the toast tells the user to enable
                        // storage permission under Settings, Apps, Permission management.
                        ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                    }
                }));
                break;
            case R.id.iv_tab_three:
                // Same requester pattern as the pick flow, but with 1085 and a denial message
                // built from what is still missing.
                MeetingRecorderActivity.startActivity(requireContext(), "YOUR_APP_SECRET",
                        (activity, permissionTitle, permissionContent, permissions, listener) ->
                                PermissionHelper.request(activity, permissionTitle, 1085, permissionContent, permissions,
                        result -> {
                    if (result) {
                        listener.onSuccess();
                    } else {
                        // Name each permission group that is still denied
                        String permissionStr = "";
                        // Each failed check appends its group label, so storage comes before
                        // recording with no separator. For example, storage granted but audio
                        // denied leaves only the recording label between the fixed prefix and
                        // suffix. If both checks pass, the label stays empty and the message names
                        // no group.
                        if (!PermissionHelper.hasPermissions(requireContext(),
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})) {
                            permissionStr += "存储";
                        }

                        if (!PermissionHelper.hasPermissions(requireContext(), new String[]{"android.permission.RECORD_AUDIO"})) {
                            permissionStr += "录音";
                        }

                        ToastHelper.show(requireContext(), "请到设置-应用-权限管理中开启" + permissionStr + "权限");
                    }
                }));
                break;
            case R.id.iv_tab_four:
                ColourfulBordersActivity.startActivity(requireActivity(),"YOUR_APP_SECRET");
                break;

            case R.id.iv_tab_five:
                WeChatCallerMainActivity.startActivity(requireActivity(),"YOUR_APP_SECRET");
                break;
        }
    }
}
