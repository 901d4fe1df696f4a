/*
 * Gives Kotlin callers a View extension for click handling and a top-level action bar setup
 * function. Each passes its arguments unchanged to ViewExtKt or ActivityExtKt.
 */
@file:JvmName("UiInterop")

package com.lorsavex.atmcontrol.util.ui

import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/*
 * Kotlin forms of the helpers whose bodies live in the Java facades ViewExtKt and ActivityExtKt,
 * under the names the Kotlin files import.
 */

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) = ViewExtKt.setSafeOnClickListener(this, onSafeClick)

fun setupActionBar(activity: AppCompatActivity, toolbar: Toolbar, action: (ActionBar) -> Unit) =
    ActivityExtKt.setupActionBar(activity, toolbar, action)
