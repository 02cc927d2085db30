/*
 * Control panel for the floating coloured border overlay: it inflates its layout, fills a
 * horizontal style list, and binds a switch and three seek bars to stored preferences. A single
 * static FloatingDazzleView is shared with DazzleToggleListener, which creates it on first need
 * and shows or hides it; the switch only turns the overlay on once overlay permission is granted.
 * Seek bar positions are scaled to and from the stored integers.
 */
package com.raldator.colourful_borders.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.colourful_borders.ui.view.FloatingDazzleView;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.borders.BorderAdapter;
import app.borders.permission.OverlayPermission;

// 炫彩边框控制面板
public class ColourfulBordersView extends ConstraintLayout {
    public ImageView backButton;

    /**
     * One overlay for the whole process, kept across panels so a later panel can hide the border
     * an earlier one showed.
     */
    @SuppressLint("StaticFieldLeak")
    public static FloatingDazzleView floatingDazzle;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    public final Switch dazzleSwitch;
    public final Context context;
    public final RecyclerView dazzleList;
    public final SeekBar colorRepeatBar, lightSpeedBar, lightWidthBar;


    public final void loadSettings() {
        // The stored state is applied before the listener is attached, so restoring it does not
        // toggle the overlay.
        dazzleSwitch.setChecked(PreferenceUtil.getBoolean("is_dazzle_open", false));
        dazzleSwitch.setOnCheckedChangeListener(new DazzleToggleListener(this));
        // Stored repeat r is shown at progress r*40 and read back as progress/40 with integer
        // division, e.g. default 1 shows 40, and progress 100 stores 2.
        colorRepeatBar.setProgress((PreferenceUtil.getInt("color_repeat", 1) * 40));
        colorRepeatBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtil.put("color_repeat", progress / 40);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Speed s maps to (s-1)*20 and back as progress/20+1: default 2 shows 20, progress 45
        // stores 3.
        lightSpeedBar.setProgress((PreferenceUtil.getInt("light_speed", 2) - 1) * 20);
        lightSpeedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtil.put("light_speed", progress / 20 + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Width w maps to (w-3)*3 and back as progress/3+3: default 10 shows 21, progress 20
        // stores 9.
        lightWidthBar.setProgress((PreferenceUtil.getInt("light_width", 10) - 3) * 3);
        lightWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceUtil.put("light_width", progress / 3 + 3);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public static int selectedDazzle;

    public boolean dazzleActive = true;

    /**
     * Acts only when dazzleActive is false and overlay permission is held. If the switch was off,
     * setChecked also runs DazzleToggleListener, which picks show or hide from the stored
     * is_dazzle_open.
     */
    public void enableDazzle() {
        // 开启彩虹框
        if (!dazzleActive && OverlayPermission.hasPermission(context)) {
            dazzleActive = true;
            if (floatingDazzle == null) {
                floatingDazzle = new FloatingDazzleView(context);
            }
            dazzleSwitch.setChecked(true);
            floatingDazzle.show();
            PreferenceUtil.put("is_dazzle_open", true);
        }
    }

    public ColourfulBordersView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_colourful_borders, this);
        dazzleList = findViewById(R.id.recyclerView_dazzle);
        dazzleSwitch = findViewById(R.id.switch_shock_dazzle);
        colorRepeatBar = findViewById(R.id.seekBar_color_repeat);
        lightSpeedBar = findViewById(R.id.seekBar_light_speed);
        lightWidthBar = findViewById(R.id.seekBar_light_width);
        backButton = findViewById(R.id.iv_back);
        // Casts the constructor's Context, so the panel must sit in an Activity for the back
        // button to work.
        backButton.setOnClickListener(view->((Activity)context).finish());

        // Both steps use the views found above, so they run only after inflation.
        initDazzleList();
        loadSettings();
    }

    public void showBackButton(){
        if(backButton != null){
            backButton.setVisibility(VISIBLE);
        }
    }

    public void updateSecurityError(String securityCode) {
        // The error panel is hidden when SecurityVerify accepts this package name with the given
        // code and shown otherwise.
        findViewById(R.id.csl_error).setVisibility(SecurityVerify.securityPackageName(context.getPackageName(), securityCode) ? GONE : VISIBLE);
    }

    // 彩虹框样式列表
    public final void initDazzleList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dazzleList.setLayoutManager(layoutManager);
        BorderAdapter borderAdapter = new BorderAdapter(context);
        dazzleList.setAdapter(borderAdapter);
    }
}
