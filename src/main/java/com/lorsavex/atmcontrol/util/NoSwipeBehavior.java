/*
 * Snackbar behavior whose canSwipeDismissView always returns false, so swiping never dismisses the
 * bar.
 */
package com.lorsavex.atmcontrol.util;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class NoSwipeBehavior extends BaseTransientBottomBar.Behavior {
    @Override
    public boolean canSwipeDismissView(View child) {
        return false;
    }
}
