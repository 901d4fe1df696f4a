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

import m.z.d.k_2;
import m.z.d.q_2;
import m.z.d.v;

import p.a.a.l_2;
import p.a.a.o_2;
import p.a.a.u;

public abstract class ProgressDialogFragment extends Fragment implements l_2 {

    static final m.c0.e[] properties;
    /**
     * The static block runs at class initialisation, before any instance, so properties[0] is
     * already set here.
     */
    private final m.g kodeinLazy = org.kodein.di.android.x.a.a(this).a(this, properties[0]);
    private AlertDialog progressDialog;
    private AlertDialog.Builder dialogBuilder;
    private View dialogView;
    private TextView titleView;
    private TextView messageView;
    private SettingsOperation processType;
    private float progressValue;

    static {
        q_2 kodeinProperty = new q_2(ProgressDialogFragment.class, "kodein", "getKodein()Lorg/kodein/di/Kodein;", 0);
        v.a(kodeinProperty);
        properties = new m.c0.e[]{kodeinProperty};
    }

    public ProgressDialogFragment() {

    }

    /**
     * Dismisses only a showing dialog, but always resets the progress to 0.
     */
    private final void dismissDialog() {
        AlertDialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        this.progressValue = 0.0F;
    }

    /**
     * Progress is truncated to an int, so 57.9 shows as 57. This is reached only through a
     * messageView set by showProgress, so processType is set by then. For NONE the message is
     * empty.
     */
    private final String buildProgressMessage() {
        String message = "";
        String text;
        switch(this.processType) {
            case WRITING_SETTINGS:
                text = this.a(R.string.title_writing_settings_progress, new Object[]{(int)this.progressValue});
                message = text;
                break;
            case READING_SETTINGS:
                text = this.a(R.string.title_reading_settings_progress, new Object[]{(int)this.progressValue});
                message = text;
                break;
            case UPDATING_SOFTWARE:
                text = this.a(R.string.title_updating_software_progress, new Object[]{(int)this.progressValue});
                message = text;
        }

        return message;
    }

    public final void showProgress(SettingsOperation mode) {
        // Any earlier dialog is dismissed first, so at most one progress dialog is showing. NONE
        // only dismisses.
        this.dismissDialog();
        if (mode != SettingsOperation.NONE) {
            String title;
            String body;
            resolveBody: {
                this.progressValue = 0.0F;
                title = this.a(R.string.title_progress_dialog);
                this.processType = mode;
                // The initial body shows 0 percent for the chosen operation.
                switch(mode) {
                    case WRITING_SETTINGS:
                        body = this.a(R.string.title_writing_settings_progress, new Object[]{0});
                        break resolveBody;
                    case READING_SETTINGS:
                        body = this.a(R.string.title_reading_settings_progress, new Object[]{0});
                        break resolveBody;
                    case UPDATING_SOFTWARE:
                        body = this.a(R.string.title_updating_software_progress, new Object[]{0});
                        break resolveBody;
                    default:
                        body = "";
                }
            }

            Context context = this.q();
            k_2.a(context);
            this.dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(this.q());
            this.dialogView = inflater.inflate(R.layout.dialog_process_progress, null);
            View view = this.dialogView;
            this.titleView = view != null ? (TextView)view.findViewById(R.id.text_process_title) : null;
            view = this.dialogView;
            this.messageView = view != null ? (TextView)view.findViewById(R.id.text_process_msg) : null;
            AlertDialog.Builder builder = this.dialogBuilder;
            if (builder != null) {
                builder.b(this.dialogView);
                builder.a(false);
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
            this.progressDialog = dialogBuilder != null ? dialogBuilder.a() : null;
            AlertDialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.show();
            }

        }
    }

    public final void updateProgress(float value) {
        // Only the upper bound is clamped: 150 shows as 100, and values below 0 pass through
        // unchanged.
        this.progressValue = value;
        if (value >= 100.0F) {
            this.progressValue = 100.0F;
        }

        Logger.log("progressDialogValue: " + this.progressValue);
        TextView messageView = this.messageView;
        // Before showProgress has built a dialog, the value is stored and logged but nothing is
        // shown.
        if (messageView != null) {
            messageView.setText(this.buildProgressMessage());
        }

    }



    @Override
    public p.a.a.k_2 d() {
        m.g lazy = this.kodeinLazy;
        m.c0.e property = properties[0];
        return (p.a.a.k_2)lazy.getValue();
    }

    @Override
    public u h() {
        return l_2.a.b(this);
    }

    @Override
    public o_2<?> i() {
        return l_2.a.a(this);
    }
}
