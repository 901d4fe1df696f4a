/*
 * Counts taps on the version label, keeping the count in the HelpActivity's clickCount. From the
 * tenth tap on, it initialises the file logger, reveals the log-sharing row and shows a toast. All
 * of this stops once Flags.getLogToFile() reports true.
 */
package com.lorsavex.atmcontrol.ui.help;

import android.view.View;
import android.widget.Toast;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.AboutBinding;
import com.lorsavex.atmcontrol.util.Flags;
import com.lorsavex.atmcontrol.util.logging.FileLogger;

// Enables logging to file and shows the share logs item after 10 clicks on the version name
final class VersionClickListener implements View.OnClickListener {
    private final AboutBinding aboutBinding;
    private final HelpActivity helpActivity;

    VersionClickListener(AboutBinding aboutBinding, HelpActivity helpActivity) {
        this.aboutBinding = aboutBinding;
        this.helpActivity = helpActivity;
    }

    @Override
    public final void onClick(View view) {
        // Once file logging is on, taps neither count nor repeat the reveal.
        if (Flags.getLogToFile()) {
            return;
        }

        helpActivity.setClickCount(helpActivity.getClickCount() + 1);

        // Uses >= so every tap from the tenth on repeats init, the reveal and the toast while
        // Flags.getLogToFile() stays false.
        if (helpActivity.getClickCount() >= 10) {
            // Initialised with the application context, not the activity, so the logger does not
            // hold on to this screen.
            FileLogger.instance.init(helpActivity.getApplicationContext());

            aboutBinding.linearShareLogsContainer.setVisibility(View.VISIBLE);

            Toast toast = Toast.makeText(
                    helpActivity,
                    helpActivity.getString(R.string.msg_logging_to_file_enabled),
                    Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
