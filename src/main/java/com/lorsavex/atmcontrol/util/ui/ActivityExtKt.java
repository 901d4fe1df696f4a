/*
 * Extension helpers for an AppCompatActivity: opening web content through ACTION_VIEW intents, and
 * installing a Toolbar as the support action bar before handing that bar to a configuration
 * callback.
 */
package com.lorsavex.atmcontrol.util.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityExtKt {
    public static final void openUserGuide(final AppCompatActivity openUserGuide) {
        Intrinsics.checkNotNullParameter(openUserGuide, "$this$openUserGuide");
        // The guide is a PDF shown through a web viewer page, hence the text/html type. If no app
        // handles this intent, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("https://docs.google.com/viewer?" +
                "url=https://docs.vendor.example/user_guide.pdf"), "text/html");

        openUserGuide.startActivity(intent);
    }

    public static final void setupActionBar(final AppCompatActivity setupActionBar, final Toolbar toolbar, final Function1<? super ActionBar, Unit> action) {
        Intrinsics.checkNotNullParameter(setupActionBar, "$this$setupActionBar");
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        Intrinsics.checkNotNullParameter(action, "action");

        setupActionBar.setSupportActionBar(toolbar);
        final ActionBar actionBar = setupActionBar.getSupportActionBar();
        // getSupportActionBar can still return null; in that case the action is skipped rather
        // than given null.
        if (actionBar != null) {
            action.invoke(actionBar);
        }
    }

    public static final void openUrl(final AppCompatActivity openUrl, final String url) {
        Intrinsics.checkNotNullParameter(openUrl, "$this$openUrl");
        Intrinsics.checkNotNullParameter(url, "url");
        // Uri.parse does no validation, so the url is passed on exactly as given.
        openUrl.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
}
