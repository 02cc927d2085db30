/*
 * Inflates a subclass-chosen layout into this ConstraintLayout during construction, then binds its
 * views with ButterKnife.
 */
package com.raldator.tuner.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class TunerBaseConstraintLayout extends ConstraintLayout {

    public TunerBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayout is called before subclass field initializers run, so it must not depend on
        // them; inflating first gives ButterKnife views to bind.
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayout();

}
