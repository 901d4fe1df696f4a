/*
 * Configures the help screen's action bar by enabling the up arrow and home button and setting the
 * help title. One shared INSTANCE is passed to setupActionBar from HelpActivity.
 */
package com.lorsavex.atmcontrol.ui.help;

import androidx.appcompat.app.ActionBar;

import com.lorsavex.atmcontrol.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ToolbarConfigurator implements Function1<ActionBar, Unit> {
    public static final ToolbarConfigurator INSTANCE = new ToolbarConfigurator();

    ToolbarConfigurator() {}

    @Override
    public Unit invoke(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(R.string.title_help);
        // Returns Unit because the Kotlin function type expects a value even for a pure side
        // effect.
        return Unit.INSTANCE;
    }
}
