/*
 * Opens DeviceListActivity at once, then pauses the calling thread for 200 ms and finishes itself,
 * so the splash screen is not left on the back stack.
 */
package com.lorsavex.atmcontrol.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsavex.atmcontrol.ui.devicelist.DeviceListActivity;

public final class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, DeviceListActivity.class);
        startActivity(intent);

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
        finish();

    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown as-is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
