/*
 * Presents six content cards and opens a detail screen for whichever is tapped. Two cards go to
 * EveryDayLongActivity with a width, a height and an image resource. The other four go to
 * EveryDayImageContentActivity with an image resource, a literal title and text read from string
 * resources. Both kinds of launch go through small helpers that pack these values as Intent
 * extras, so the extra keys are the only link between this fragment and the detail screens.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.EveryDayImageContentActivity;
import com.vr9.cv62.tvl.EveryDayLongActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class TabThreeFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.cl_function_one)
    public ConstraintLayout cl_function_one;
    @BindView(R.id.cl_function_two)
    public ConstraintLayout cl_function_two;
    @BindView(R.id.cl_function_three)
    public ConstraintLayout cl_function_three;
    @BindView(R.id.cl_function_four)
    public ConstraintLayout cl_function_four;
    @BindView(R.id.cl_function_five)
    public ConstraintLayout cl_function_five;
    @BindView(R.id.cl_function_six)
    public ConstraintLayout cl_function_six;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_three;
    }
    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);

        addScaleTouch(cl_function_one);
        addScaleTouch(cl_function_two);
        addScaleTouch(cl_function_three);
        addScaleTouch(cl_function_four);
        addScaleTouch(cl_function_five);
    }

    @OnClick({R.id.cl_function_one, R.id.cl_function_two, R.id.cl_function_three, R.id.cl_function_four, R.id.cl_function_five, R.id.cl_function_six})
    public void onViewClicked(View view) {
        // Returns before any launch when isFastClick() reports true.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.cl_function_one:
                // The two numbers are passed unchanged as the width and height extras alongside
                // the image resource.
                startLongContent(1125, 5823, R.mipmap.adv_three_fragment_item1_detail);
                break;
            case R.id.cl_function_two:
                // The body text is read from resources at click time, which needs the fragment to
                // be attached because getResources() goes through its context.
                startImageContent(R.mipmap.adv_three_fragment_item2_detail, "盘点被误解的十大历史常识", getResources().getString(R.string.tab_three_detail_item2));
                break;
            case R.id.cl_function_three:
                startImageContent(R.mipmap.adv_three_fragment_item3_detail, "罕见天文现象", getResources().getString(R.string.tab_three_detail_item3));
                break;
            case R.id.cl_function_four:
                startImageContent(R.mipmap.adv_three_fragment_item4_detail, "世界十大地质奇迹", getResources().getString(R.string.tab_three_detail_item4));
                break;
            case R.id.cl_function_five:
                startLongContent(1125, 4215, R.mipmap.adv_three_fragment_item5_detail);
                break;
            case R.id.cl_function_six:
                startImageContent(R.mipmap.adv_three_fragment_item6_detail, "十大职场生存法则", getResources().getString(R.string.tab_three_detail_item6));
                break;
        }
    }

    /**
     * Keys are width, height and src, all as int extras; a reader asking for other keys or types
     * gets its own defaults instead.
     */
    public final void startLongContent(int width, int height, int src) {
        Intent intent = new Intent(requireContext(), EveryDayLongActivity.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("src", src);
        startActivity(intent);
    }

    /**
     * src is an int extra while title and text are String extras; requireContext() throws if the
     * fragment is detached when this runs.
     */
    public final void startImageContent(int src, String title, String text) {
        Intent intent = new Intent(requireContext(), EveryDayImageContentActivity.class);
        intent.putExtra("src", src);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        startActivity(intent);
    }
}
