/*
 * Sets up the help screen from an AboutBinding and wires the help link, user guide, version label
 * and log-sharing rows. Log sharing first checks write-storage permission. If it is missing,
 * sharing requests it, and onRequestPermissionsResult sends the log once it is granted.
 * sendLogFile copies log.txt from the cache directory into Downloads, then offers it through a
 * chooser over a mailto intent. clickCount is state shared with VersionClickListener through the
 * package-private accessors.
 */
package com.lorsavex.atmcontrol.ui.help;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.AboutBinding;
import com.lorsavex.atmcontrol.util.Flags;
import com.lorsavex.atmcontrol.util.logging.Logger;
import com.lorsavex.atmcontrol.util.ui.ActivityExtKt;
import com.lorsavex.atmcontrol.util.ui.ViewExtKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Help screen with links, the app version and a log-sharing item. That item is shown only when
 * Flags.getLogToFile() is true or after ten taps on the version name.
 */
public final class HelpActivity extends AppCompatActivity {
    /**
     * Passed with the storage permission request and checked in onRequestPermissionsResult to
     * decide whether to send the log.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 11;
    private static final int SEND_LOG_INTENT_REQUEST_CODE = 12;

    /**
     * Starts at zero for each activity instance and is not saved to the Bundle, so recreating the
     * activity restarts the tap count.
     */
    private int clickCount;

    int getClickCount() {
        return clickCount;
    }

    void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    private File getLogFile() {
        // Fixed name in public Downloads, so each share overwrites the previous copy;
        // FileOutputStream truncates an existing file before writing.
        return new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "log.txt");
    }

    private void copyFile(File src, File dst) {
        try {
            if (!dst.exists()) {
                dst.createNewFile();
            }

            // Both streams are closed on every path, a failed open or transfer included.
            try (FileInputStream inStream = new FileInputStream(src);
                 FileOutputStream outStream = new FileOutputStream(dst)) {
                FileChannel inChannel = inStream.getChannel();
                FileChannel outChannel = outStream.getChannel();
                // Copies from position 0 for the source's full current size into the destination
                // channel.
                inChannel.transferTo(0L, inChannel.size(), outChannel);
            }
        } catch (IOException e) {
            // Rethrown unchecked, so a failed copy leaves sendLogFile before any intent is built.
            throw sneakyThrow(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info("HelpActivity: onCreate()");

        // The activity_help layout generates the AboutBinding class used throughout.
        AboutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_help);

        ActivityExtKt.setupActionBar(this, binding.toolbar, ToolbarConfigurator.INSTANCE);

        binding.textAppVersion.setText(getString(R.string.text_view_app_version,
                getString(R.string.app_version)));

        ViewExtKt.setSafeOnClickListener(binding.linearHelpContainer, (Function1<View, Unit>) it -> {
            ActivityExtKt.openUrl(this, "https://www.company.example/help");
            return Unit.INSTANCE;
        });

        ViewExtKt.setSafeOnClickListener(binding.linearUserGuideContainer, (Function1<View, Unit>) it -> {
            ActivityExtKt.openUserGuide(this);
            return Unit.INSTANCE;
        });

        binding.textAppVersion.setOnClickListener(new VersionClickListener(binding, this));

        // Runs sendLogFile at once when permission is already held; otherwise it waits for
        // onRequestPermissionsResult.
        ViewExtKt.setSafeOnClickListener(binding.linearShareLogsContainer, (Function1<View, Unit>) it -> {
            checkOrRequestPermission(WRITE_EXTERNAL_STORAGE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    () -> {
                        sendLogFile();
                        return Unit.INSTANCE;
                    });
            return Unit.INSTANCE;
        });

        // Hidden unless file logging is on; VersionClickListener can make it visible later without
        // recreating the screen.
        binding.linearShareLogsContainer.setVisibility(!Flags.getLogToFile() ? View.GONE : View.VISIBLE);
    }

    private void checkOrRequestPermission(int requestCode, String permission, Function0<Unit> action) {
        int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else {
            action.invoke();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array means the request was cancelled, which is treated the same as a
        // denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), getString(R.string.msg_external_permission_denied),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Only the storage request leads to sending; a grant for any other request code does
        // nothing.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            sendLogFile();
        }
    }

    private void sendLogFile() {
        // An empty VM policy allows passing a file:// URI to other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        File cacheLogFile = new File(getApplicationContext().getCacheDir(), "log.txt");
        File fileLogCopy = getLogFile();

        Logger.debug("fileLogCopy: " + fileLogCopy.getPath());

        copyFile(cacheLogFile, fileLogCopy);

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // setData after setType clears the type, so the intent resolves on the mailto scheme
        // alone.
        emailIntent.setType("text/*");
        emailIntent.setData(Uri.parse("mailto:logs@mail.example"));
        // The copy in Downloads is attached by absolute path as a file URI, which is why the VM
        // policy is relaxed above.
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileLogCopy.getAbsolutePath()));

        // A null result means no installed app handles mailto, so the user gets a toast instead of
        // an empty chooser.
        if (emailIntent.resolveActivity(getPackageManager()) == null) {
            Toast toast = Toast.makeText(
                    this,
                    "Can't send log file. No mail app installed on your device",
                    Toast.LENGTH_SHORT);
            toast.show();
        } else {
            startActivityForResult(
                    Intent.createChooser(
                            emailIntent,
                            getString(R.string.title_share_log_file)),
                    SEND_LOG_INTENT_REQUEST_CODE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no checked exception is declared,
        // and the return type lets callers write throw sneakyThrow(e) so the compiler sees that
        // path end.
        throw (T) thrown;
    }
}
