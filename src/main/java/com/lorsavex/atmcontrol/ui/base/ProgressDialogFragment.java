/*
 * Base fragment that shows a non-cancelable progress dialog for a settings write, a settings read
 * or a software update, and rewrites its message as each percentage arrives; it also exposes a
 * Kodein container found from the nearest fragment context. showProgress must run first: it
 * records the operation in processType and builds the dialog and its text views, which
 * updateProgress then reuses. Each showProgress call first dismisses the current dialog, and a
 * call with NONE only dismisses it. Before any showProgress, updateProgress only stores and logs
 * the value, because messageView is still null.
 */
package com.lorsavex.atmcontrol.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.util.enums.SettingsOperation;
import com.lorsavex.atmcontrol.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;

public abstract class ProgressDialogFragment extends Fragment implements KodeinAware {

    static final KProperty[] properties;
    /**
     * The field initializer reads properties[0], which the static block has already set before any
     * instance exists.
     */
    private final Lazy kodeinLazy = org.kodein.di.android.x.ClosestKt.closestKodein(this).provideDelegate(this, properties[0]);
    private AlertDialog progressDialog;
    private AlertDialog.Builder dialogBuilder;
    private View dialogView;
    private TextView titleView;
    private TextView messageView;
    /**
     * Null until showProgress gets a mode other than NONE.
     */
    private SettingsOperation processType;
    private float progressValue;

    static {
        PropertyReference1Impl kodeinProperty = new PropertyReference1Impl(ProgressDialogFragment.class, "kodein", "getKodein()Lorg/kodein/di/Kodein;", 0);
        Reflection.property1(kodeinProperty);
        properties = new KProperty[]{kodeinProperty};
    }

    public ProgressDialogFragment() {

    }

    /**
     * Resets the percentage to 0 whether or not a dialog was showing.
     */
    private final void dismissDialog() {
        AlertDialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        this.progressValue = 0.0F;
    }

    private final String buildProgressMessage() {
        String message = "";
        String text;
        // Modes without a case leave the message empty; the int cast truncates, so 42.9 shows as
        // 42.
        switch(this.processType) {
            case WRITING_SETTINGS:
                text = this.getString(R.string.title_writing_settings_progress, new Object[]{(int)this.progressValue});
                message = text;
                break;
            case READING_SETTINGS:
                text = this.getString(R.string.title_reading_settings_progress, new Object[]{(int)this.progressValue});
                message = text;
                break;
            case UPDATING_SOFTWARE:
                text = this.getString(R.string.title_updating_software_progress, new Object[]{(int)this.progressValue});
                message = text;
        }

        return message;
    }

    public final void showProgress(SettingsOperation mode) {
        this.dismissDialog();
        if (mode != SettingsOperation.NONE) {
            String title;
            String body;
            // The labeled block gives body a definite value on each path; modes without a case
            // fall to the default and get an empty body.
            resolveBody: {
                this.progressValue = 0.0F;
                title = this.getString(R.string.title_progress_dialog);
                // Stored so that later updateProgress calls pick the matching message text.
                this.processType = mode;
                switch(mode) {
                    case WRITING_SETTINGS:
                        body = this.getString(R.string.title_writing_settings_progress, new Object[]{0});
                        break resolveBody;
                    case READING_SETTINGS:
                        body = this.getString(R.string.title_reading_settings_progress, new Object[]{0});
                        break resolveBody;
                    case UPDATING_SOFTWARE:
                        body = this.getString(R.string.title_updating_software_progress, new Object[]{0});
                        break resolveBody;
                    default:
                        body = "";
                }
            }

            Context context = this.getContext();
            // Throws if the fragment has no context, for example when it is not attached.
            Intrinsics.checkNotNull(context);
            this.dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            // Inflated without a parent; the builder attaches it as the dialog's content view.
            this.dialogView = inflater.inflate(R.layout.dialog_process_progress, null);
            View view = this.dialogView;
            this.titleView = view != null ? (TextView)view.findViewById(R.id.text_process_title) : null;
            view = this.dialogView;
            this.messageView = view != null ? (TextView)view.findViewById(R.id.text_process_msg) : null;
            AlertDialog.Builder builder = this.dialogBuilder;
            if (builder != null) {
                builder.setView(this.dialogView);
                // Back presses and outside touches cannot close the dialog; in this class only
                // dismissDialog does.
                builder.setCancelable(false);
            }

            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(title);
            }

            textView = this.messageView;
            if (textView != null) {
                textView.setText(body);
            }

            AlertDialog.Builder dialogBuilder = this.dialogBuilder;
            // A new dialog is built on every call, replacing the reference to the one dismissed
            // above.
            this.progressDialog = dialogBuilder != null ? dialogBuilder.create() : null;
            AlertDialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.show();
            }

        }
    }

    public final void updateProgress(float value) {
        this.progressValue = value;
        // Only the upper bound is clamped: 120.5 becomes 100, while negative values pass through
        // unchanged.
        if (value >= 100.0F) {
            this.progressValue = 100.0F;
        }

        Logger.log("progressDialogValue: " + this.progressValue);
        TextView messageView = this.messageView;
        if (messageView != null) {
            // The text is rebuilt from processType, and messageView stays set after dismissal, so
            // updates still reach the old view.
            messageView.setText(this.buildProgressMessage());
        }

    }



    @Override
    public Kodein getKodein() {
        Lazy lazy = this.kodeinLazy;
        KProperty property = properties[0];
        return (Kodein)lazy.getValue();
    }

    @Override
    public KodeinTrigger getKodeinTrigger() {
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public KodeinContext<?> getKodeinContext() {
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }
}
