/*
 * Carries the DazzleToggleListener that opened the permission dialog, passed to it as the dialog's
 * listener.
 */
package com.raldator.colourful_borders.ui;

import app.borders.PermissionListener;

public class PermissionCallback implements PermissionListener {
    public final DazzleToggleListener toggleListener;

    public PermissionCallback(DazzleToggleListener toggleListener){
        this.toggleListener=toggleListener;
    }
}
