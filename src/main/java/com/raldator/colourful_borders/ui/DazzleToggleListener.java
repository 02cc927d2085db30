/*
 * Reacts to the panel's switch: without overlay permission it turns the switch back off and asks
 * for permission; with it, it flips the shared overlay between shown and hidden.
 */
package com.raldator.colourful_borders.ui;

import android.app.Activity;
import android.widget.CompoundButton;

import com.raldator.colourful_borders.ui.view.FloatingDazzleView;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.borders.BorderPermissionDialog;
import app.borders.permission.OverlayPermission;

public class DazzleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ColourfulBordersView colourfulBordersView;

    public DazzleToggleListener(ColourfulBordersView colourfulBordersView) {
        this.colourfulBordersView = colourfulBordersView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (!OverlayPermission.hasPermission(colourfulBordersView.context)) {
            colourfulBordersView.dazzleSwitch.setChecked(false);
            BorderPermissionDialog.showPermissionDialog((Activity) colourfulBordersView.context, 2, new PermissionCallback(this));
        } else {
            // The direction comes from the stored is_dazzle_open, not from the checked argument,
            // so the action follows the preference rather than the switch's new state.
            if (PreferenceUtil.getBoolean("is_dazzle_open", false)) {
                PreferenceUtil.put("is_dazzle_open", false);
                if (ColourfulBordersView.floatingDazzle != null) {
                    ColourfulBordersView.floatingDazzle.hide();
                }
            } else {
                // Creates the shared overlay on first use, the same lazy step enableDazzle takes.
                if (ColourfulBordersView.floatingDazzle == null) {
                    ColourfulBordersView.floatingDazzle = new FloatingDazzleView(colourfulBordersView.context);
                }
                ColourfulBordersView.floatingDazzle.show();
                PreferenceUtil.put("is_dazzle_open", true);
            }
        }
    }
}
