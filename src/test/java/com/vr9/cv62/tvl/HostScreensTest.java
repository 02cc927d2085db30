/*
 * Checks the host app's screens: the home tiles start each module's activity, the later tabs open
 * a cleaning screen, reading pages, toast-only functions and settings. Navigation is observed
 * through the next started intent, and follow() opens that intent's activity when the test needs
 * to look inside it. A permission flow goes through the explanatory dialog first
 * (confirmPermissionDialog) and then the request (answerPermissions), where a call listing no
 * permissions counts as a refusal. PermissionHelper is also called directly, to show that an
 * already held permission answers at once without a dialog.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.raldator.meetingrecorder.ui.MeetingRecorderActivity;
import com.raldator.settings.ui.SettingsView;
import com.raldator.softclean.ui.SoftCleanActivity;
import com.vr9.cv62.tvl.view.round.RoundImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ext.host.app.core.util.PermissionHelper;

import static com.vr9.cv62.tvl.TestSupport.answerPermissions;
import static com.vr9.cv62.tvl.TestSupport.confirmPermissionDialog;
import static com.vr9.cv62.tvl.TestSupport.follow;
import static com.vr9.cv62.tvl.TestSupport.idle;
import static com.vr9.cv62.tvl.TestSupport.latestToast;
import static com.vr9.cv62.tvl.TestSupport.nextStarted;
import static com.vr9.cv62.tvl.TestSupport.startMain;
import static com.vr9.cv62.tvl.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    @Test
    public void homeShowsAppNameAndSixTiles() {
        MainActivity main = startMain();
        assertEquals("实用工具箱", ((TextView) main.findViewById(R.id.tv_app_name)).getText().toString());
        // All six home tiles must be shown, not just present in the layout.
        for (int id : new int[]{R.id.iv_tab_top, R.id.iv_tab_one, R.id.iv_tab_two, R.id.iv_tab_three, R.id.iv_tab_four, R.id.iv_tab_five}) {
            assertTrue(main.findViewById(id).isShown());
        }
    }

    @Test
    public void eachHomeTileReachesItsModule() {
        MainActivity main = startMain();
        // tiles and screens are matched by index, so adding a tile needs its screen at the same
        // position.
        int[] tiles = {R.id.iv_tab_top, R.id.iv_tab_one, R.id.iv_tab_three, R.id.iv_tab_four, R.id.iv_tab_five};
        String[] screens = {"com.raldator.metronome.ui.MetronomeActivity", "com.raldator.tuner.ui.TunerGuideActivity",
                "com.raldator.meetingrecorder.ui.MeetingRecorderActivity",
                "com.raldator.colourful_borders.ui.ColourfulBordersActivity",
                "com.raldator.module_wechat_caller.ui.WeChatCallerMainActivity"};
        for (int i = 0; i < tiles.length; i++) {
            tap(main.findViewById(tiles[i]));
            assertEquals(screens[i], nextStarted().getComponent().getClassName());
        }
        // The audio tile stops at the refusing module check.
        tap(main.findViewById(R.id.iv_tab_two));
        // Nothing is started, so nextStarted() returns null.
        assertNull(nextStarted());
    }

    @Test
    public void fastDoubleTapOpensOneScreen() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.iv_tab_top));
        // The second click comes before the looper runs, and only one start may be recorded for
        // the pair.
        main.findViewById(R.id.iv_tab_top).performClick();
        idle();
        assertEquals("com.raldator.metronome.ui.MetronomeActivity", nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void meetingRecorderGoesOnAfterTheGrant() throws Exception {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.iv_tab_three));
        MeetingRecorderActivity recorder = follow(nextStarted());
        // The status shows waiting until all three permissions are granted.
        assertEquals("等待授权", recorder.statusView.getText().toString());
        // The explanatory dialog must be confirmed before the request is made.
        confirmPermissionDialog();
        answerPermissions(recorder, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        assertEquals("已就绪", recorder.statusView.getText().toString());
    }

    @Test
    public void meetingRecorderRefusalToastNamesTheMissingGroups() throws Exception {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.iv_tab_three));
        MeetingRecorderActivity recorder = follow(nextStarted());
        confirmPermissionDialog();
        // Nothing is granted, so the toast names both the storage and the recording groups.
        answerPermissions(recorder);
        assertEquals("请到设置-应用-权限管理中开启存储录音权限", latestToast());
        assertEquals("等待授权", recorder.statusView.getText().toString());

        tap(main.findViewById(R.id.iv_tab_three));
        recorder = follow(nextStarted());
        confirmPermissionDialog();
        // With storage granted, the toast names only the recording group.
        answerPermissions(recorder, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("请到设置-应用-权限管理中开启录音权限", latestToast());
    }

    @Test
    public void permissionHelperAnswersAtOnceWhenHeldAndFalseWhenRefused() {
        FragmentActivity activity = startMain();
        List<Boolean> results = new ArrayList<>();
        // Granted beforehand, so the callback runs at once with true and no dialog is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionHelper.request(activity, "相机", 7, "说明", new String[]{Manifest.permission.CAMERA}, results::add);
        // Checked before any looper run, so the callback is synchronous when the permission is
        // held.
        assertEquals(List.of(true), results);
        assertNull(ShadowDialog.getLatestDialog());

        PermissionHelper.request(activity, "录音", 7, "说明", new String[]{Manifest.permission.RECORD_AUDIO}, results::add);
        confirmPermissionDialog();
        answerPermissions(activity);
        // The refusal appends false after the earlier true.
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void tabTwoTilesReachTheirModules() throws Exception {
        MainActivity main = startMain();
        // tabViews are indexed from zero, so index 1 is the second tab.
        tap(main.tabViews[1]);
        tap(main.findViewById(R.id.iv_tab_one));
        SoftCleanActivity clean = follow(nextStarted());
        confirmPermissionDialog();
        answerPermissions(clean);
        // Refusing storage on the cleaning screen gives the storage toast.
        assertEquals("请到设置-应用-权限管理中开启存储权限", latestToast());

        tap(main.findViewById(R.id.iv_tab_two));
        // The second tile shows an AlertDialog that names its permission instead of starting a
        // screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(TestSupport.findText(dialog.getWindow().getDecorView(), "定位权限"));
    }

    @Test
    public void tabThreeItemsOpenTheirReadingPages() throws Exception {
        MainActivity main = startMain();
        tap(main.tabViews[2]);
        ConstraintLayout first = main.findViewById(R.id.cl_function_one);
        assertTrue(first.getChildAt(0) instanceof RoundImageView);

        tap(first);
        Intent intent = nextStarted();
        assertEquals(EveryDayLongActivity.class.getName(), intent.getComponent().getClassName());
        EveryDayLongActivity longPage = follow(intent);
        ImageView image = longPage.findViewById(R.id.iv_long);
        // The height is screen width × 5823 / 1125, multiplied as a long before dividing so the
        // product cannot overflow and is truncated once; a 320 px width gives 1 863 360 / 1125 =
        // 1656.
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels * 5823L / 1125, image.getLayoutParams().height);
        assertEquals(R.mipmap.adv_three_fragment_item1_detail, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The measured height must follow the computed layout height, so the whole image can be
        // scrolled.
        assertEquals(image.getLayoutParams().height, image.getMeasuredHeight());
        ScrollView scroll = (ScrollView) image.getParent().getParent();
        scroll.scrollTo(0, image.getMeasuredHeight());
        // Scrolling past the end stops at the image height minus the visible height of the
        // ScrollView.
        assertEquals(image.getMeasuredHeight() - scroll.getHeight(), scroll.getScrollY());

        tap(main.findViewById(R.id.cl_function_three));
        EveryDayImageContentActivity page = follow(nextStarted());
        assertEquals("罕见天文现象", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The content page shows the item's title and its detail string.
        assertEquals(main.getString(R.string.tab_three_detail_item3), ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void fragmentC9FunctionsShowTheirToasts() {
        MainActivity main = startMain();
        // Each function tile on the fourth tab only shows its own toast.
        tap(main.tabViews[3]);
        tap(main.findViewById(R.id.cl_function_one));
        assertEquals("点击功能1", latestToast());
        tap(main.findViewById(R.id.cl_function_two));
        assertEquals("点击功能2", latestToast());
    }

    @Test
    public void settingsShowsTheAppAndSharesIt() {
        MainActivity main = startMain();
        tap(main.tabViews[4]);
        SettingsView settings = main.findViewById(R.id.settingView);
        assertEquals("实用工具箱", settings.nameView.getText().toString());
        assertEquals(main.getColor(R.color.color_74ABFE_100), settings.nameView.getCurrentTextColor());

        tap(settings.shareRow);
        // Sharing goes through a chooser, whose EXTRA_INTENT carries the app name as the shared
        // text.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("实用工具箱", share.getStringExtra(Intent.EXTRA_TEXT));

        tap(settings.aboutRow);
        // The about row shows the name and version as a toast.
        assertEquals("实用工具箱 v1.0", latestToast());
        assertFalse(settings.securityView.getVisibility() == android.view.View.GONE);
    }
}
