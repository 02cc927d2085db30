/*
 * Robolectric tests of the border-effect module, reached from the home screen. openPanel taps the
 * home tile, builds the border activity from the intent that tap started, and returns the
 * activity's panel view. The tests drive the panel's style list, seek bars and overlay switch,
 * then check preferences, the floating overlay and freshly drawn BorderView instances. The panel
 * keeps its selected style and overlay in static fields, so closeOverlay resets them after every
 * test; otherwise one test's overlay or selection would carry into the next.
 */
package app.borders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.colourful_borders.ui.ColourfulBordersActivity;
import com.raldator.colourful_borders.ui.ColourfulBordersView;
import com.raldator.colourful_borders.ui.R;
import com.raldator.colourful_borders.ui.view.BorderView;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static com.vr9.cv62.tvl.TestSupport.findText;
import static com.vr9.cv62.tvl.TestSupport.idle;
import static com.vr9.cv62.tvl.TestSupport.nextStarted;
import static com.vr9.cv62.tvl.TestSupport.startMain;
import static com.vr9.cv62.tvl.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BordersTest {

    /**
     * Set by openPanel. Tests use it to check finishing or to pause and resume the opened
     * activity.
     */
    ActivityController<ColourfulBordersActivity> controller;

    @After
    public void closeOverlay() {
        if (ColourfulBordersView.floatingDazzle != null) {
            // The overlay is hidden before its reference is dropped, so the next test does not
            // start with the previous overlay still shown.
            ColourfulBordersView.floatingDazzle.hide();
            ColourfulBordersView.floatingDazzle = null;
        }
        ColourfulBordersView.selectedDazzle = 0;
        // This flag is static as well, so without this reset one test's dialog state would carry
        // into the next.
        BorderPermissionDialog.dialogShowing = false;
    }

    /**
     * Opens the panel from the home tile.
     */
    ColourfulBordersView openPanel() {
        // The started intent is read back rather than launched, so the border activity is built by
        // hand from that intent and taken through setup.
        tap(startMain().findViewById(com.vr9.cv62.tvl.R.id.iv_tab_four));
        Intent intent = nextStarted();
        controller = Robolectric.buildActivity(ColourfulBordersActivity.class, intent).setup();
        idle();
        return controller.get().colourfulBordersView;
    }

    static View layerView(ColourfulBordersView panel, int id) {
        // Looks a view up in the activity's decor view rather than in the panel. A null result
        // shows that no view with that id is attached, which the tests use to assert that a layer
        // has gone.
        return ((android.app.Activity) panel.context).getWindow().getDecorView().findViewById(id);
    }

    static boolean inAWindow(View view) {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's window-manager shadow lists every view added through addView, so
        // membership shows whether a view is really attached to a window.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(view);
    }

    @Test
    public void panelOpensWithItsBackButtonAndTheRefusedCheck() {
        ColourfulBordersView panel = openPanel();
        assertEquals(View.VISIBLE, panel.backButton.getVisibility());
        // The module check is refused in this setup, so its error area is visible as soon as the
        // panel opens.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.csl_error).getVisibility());
        tap(panel.backButton);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void tappingAStyleMovesTheMarkAndTheBorderDrawsIt() {
        ColourfulBordersView panel = openPanel();
        RecyclerView styles = panel.dazzleList;
        // Four style rows. The first row carries the mark on a fresh start, because closeOverlay
        // left selectedDazzle at 0.
        assertEquals(4, styles.getChildCount());
        assertEquals(View.VISIBLE, styles.getChildAt(0).findViewById(R.id.rtl_select).getVisibility());

        // Tapping the row at index 2 sets selectedDazzle to 2 and moves the mark there. A
        // BorderView made afterwards draws with a DashPathEffect, so the chosen style reaches the
        // border.
        tap(styles.getChildAt(2));
        assertEquals(2, ColourfulBordersView.selectedDazzle);
        assertEquals(View.GONE, styles.getChildAt(0).findViewById(R.id.rtl_select).getVisibility());
        assertEquals(View.VISIBLE, styles.getChildAt(2).findViewById(R.id.rtl_select).getVisibility());

        BorderView border = new BorderView(panel.context);
        border.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertTrue(border.strokePaint.getPathEffect() instanceof DashPathEffect);
    }

    @Test
    public void seekBarsRestoreAndSaveTheSettingsTheBorderUses() {
        // A stored width of 10 shows as progress 21, and a stored speed of 2 shows as 20. Colour
        // repeat has no stored value and shows 40. Setting 45, 95 and 95 stores 18, 5 and 2. These
        // pairs pin the mapping between bar progress and stored values in both directions.
        PreferenceUtil.put("light_width", 10);
        PreferenceUtil.put("light_speed", 2);
        ColourfulBordersView panel = openPanel();
        assertEquals(21, panel.lightWidthBar.getProgress());
        assertEquals(20, panel.lightSpeedBar.getProgress());
        assertEquals(40, panel.colorRepeatBar.getProgress());

        BorderView border = new BorderView(panel.context);
        panel.lightWidthBar.setProgress(45);
        panel.lightSpeedBar.setProgress(95);
        panel.colorRepeatBar.setProgress(95);
        assertEquals(18, PreferenceUtil.getInt("light_width", 0));
        assertEquals(5, PreferenceUtil.getInt("light_speed", 0));
        assertEquals(2, PreferenceUtil.getInt("color_repeat", 0));

        // Once drawn in the panel, the border uses the saved values: width 18, speed 5, and an
        // animator duration of 500 ms.
        panel.addView(border);
        border.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(18, border.lineWidth);
        assertEquals(5, border.speed);
        assertEquals(500, border.animator.getDuration());
        // The animator at the new speed runs while the border is in a window, and no longer.
        assertTrue(border.animator.isStarted());
        panel.removeView(border);
        assertFalse(border.animator.isStarted());
    }

    @Test
    public void switchWithoutOverlayPermissionAsksAndTurnsOnOnReturn() {
        // With overlay permission denied, tapping the switch leaves it off and shows the
        // explanation layer, whose text sits in tvContent.
        ShadowSettings.setCanDrawOverlays(false);
        ColourfulBordersView panel = openPanel();
        tap(panel.dazzleSwitch);
        assertFalse(panel.dazzleSwitch.isChecked());
        assertEquals("悬浮窗权限：用于在手机上显示彩框！",
                ((android.widget.TextView) layerView(panel, R.id.tvContent)).getText().toString());

        // Confirming opens the system overlay-permission screen. Nothing turns on yet;
        // dazzleActive stays false until the activity resumes.
        tap(layerView(panel, R.id.tvKnow));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        assertFalse(panel.dazzleActive);

        ShadowSettings.setCanDrawOverlays(true);
        // Pause then resume stands for coming back from that screen. With the permission now
        // granted, the switch, the overlay and the stored is_dazzle_open flag all turn on.
        controller.pause().resume();
        assertTrue(panel.dazzleSwitch.isChecked());
        assertTrue(ColourfulBordersView.floatingDazzle.shown);
        assertTrue(PreferenceUtil.getBoolean("is_dazzle_open", false));
    }

    @Test
    public void afterOneAnswerTheSwitchOnlyToasts() {
        ShadowSettings.setCanDrawOverlays(false);
        ColourfulBordersView panel = openPanel();
        tap(panel.dazzleSwitch);
        // Declining removes the layer without starting anything. After that one answer, a second
        // switch tap shows only a toast, never the layer, and the switch stays off.
        tap(layerView(panel, R.id.tvNotKnow));
        idle();
        assertNull(layerView(panel, R.id.tvContent));
        assertNull(nextStarted());

        tap(panel.dazzleSwitch);
        assertNull(layerView(panel, R.id.tvContent));
        assertFalse(panel.dazzleSwitch.isChecked());
        assertNotNull(findText(ShadowToast.getLatestToast().getView(), "请到系统设置中开启悬浮窗权限！"));
    }

    @Test
    public void switchWithPermissionShowsAndHidesTheOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        ColourfulBordersView panel = openPanel();
        // With permission, one tap shows the overlay, adds its border view to the window manager
        // and stores the flag. The second tap reverses each of these and also stops the border's
        // animator.
        tap(panel.dazzleSwitch);
        assertTrue(ColourfulBordersView.floatingDazzle.shown);
        // The border has been animating (Robolectric plays an endless animator through once).
        assertTrue(ColourfulBordersView.floatingDazzle.borderView.progress > 0);
        assertTrue(inAWindow(ColourfulBordersView.floatingDazzle.borderView));
        assertTrue(PreferenceUtil.getBoolean("is_dazzle_open", false));

        tap(panel.dazzleSwitch);
        assertFalse(ColourfulBordersView.floatingDazzle.shown);
        assertFalse(ColourfulBordersView.floatingDazzle.borderView.animator.isStarted());
        assertFalse(inAWindow(ColourfulBordersView.floatingDazzle.borderView));
        assertFalse(PreferenceUtil.getBoolean("is_dazzle_open", true));
    }

    @Test
    public void animatorStepsTheColourAndFlipsDirectionOnceEachPass() {
        // Trace from colour 5. At fraction 0.5 the angle is 180, and rising fractions within a
        // pass (0.995, then 0.999) keep the colour. When the fraction falls back (0.999 to 0.01),
        // a new pass has begun: the colour steps to 6 and reverse turns on. The next fall (0.5 to
        // 0.02) steps the index from 6 back to 0 and turns reverse off.
        BorderView border = new BorderView(RuntimeEnvironment.getApplication());
        border.colorIndex = 5;
        border.animator.setCurrentFraction(0.5f);
        assertEquals(5, border.colorIndex);
        assertEquals(180, border.angle, 0.01);
        border.animator.setCurrentFraction(0.995f);
        border.animator.setCurrentFraction(0.999f);
        assertEquals(5, border.colorIndex);
        border.animator.setCurrentFraction(0.01f);
        assertEquals(6, border.colorIndex);
        assertTrue(border.reverse);
        border.animator.setCurrentFraction(0.5f);
        border.animator.setCurrentFraction(0.02f);
        assertEquals(0, border.colorIndex);
        assertFalse(border.reverse);
    }
}
