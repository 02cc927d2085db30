package com.raldator.settings.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.security.SecurityVerify;

/**
 * Stand-in for the settings module's view, which is not part of this project: the app's icon and
 * name in the given colour, then a share row and an about row that call the host's listener.
 */
public class SettingsView extends LinearLayout {

    public interface OnSettingClickListener {
        void onShare(Context context);

        void onAbout(Context context);
    }

    public ImageView iconView;
    public TextView nameView;
    public TextView securityView;
    public TextView shareRow;
    public TextView aboutRow;

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding * 3, padding, padding);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(padding * 5, padding * 5));
        nameView = new TextView(context);
        nameView.setTextSize(20);
        nameView.setPadding(0, padding, 0, padding);
        addView(nameView);
        securityView = new TextView(context);
        securityView.setText("模块校验失败，请检查校验码");
        securityView.setTextColor(Color.RED);
        addView(securityView);
        shareRow = addRow("分享", padding);
        aboutRow = addRow("关于", padding);
    }

    private TextView addRow(String text, int padding) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        row.setPadding(padding, padding, padding, padding);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void init(String securityCode, int iconRes, int colorRes, String appName, OnSettingClickListener listener) {
        boolean isSafe = SecurityVerify.securityPackageName(getContext().getPackageName(), securityCode);
        securityView.setVisibility(isSafe ? GONE : VISIBLE);
        iconView.setImageResource(iconRes);
        nameView.setText(appName);
        nameView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        shareRow.setOnClickListener(v -> listener.onShare(getContext()));
        aboutRow.setOnClickListener(v -> listener.onAbout(getContext()));
    }
}
