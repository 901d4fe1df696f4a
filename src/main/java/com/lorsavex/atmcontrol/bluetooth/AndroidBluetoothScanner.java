/*
 * Puts the platform's default Bluetooth adapter behind BluetoothScanner, feeding adapter on/off
 * changes into a LiveData and found devices into an Rx subject. Two broadcast receivers do the
 * work: startStateMonitoring and stopStateMonitoring register and remove the state receiver, and
 * startDiscovery and stopDiscovery do the same for the discovery receiver. Each discovery run
 * replaces the device subject, which completes when the system reports the scan finished. An
 * IllegalArgumentException from registering or unregistering is caught and only logged. The
 * adapter is looked up lazily on first use.
 */
package com.lorsavex.atmcontrol.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.MutableLiveData;

import com.lorsavex.atmcontrol.data.local.db.device.DeviceItem;
import com.lorsavex.atmcontrol.util.logging.Logger;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AndroidBluetoothScanner implements BluetoothScanner {

    private final Context context;

    /**
     * The same context must stay valid for as long as either receiver is registered, since it is
     * used for both registration and removal.
     */
    public AndroidBluetoothScanner(Context context) {
        this.context = context;
    }

    @Override
    public BluetoothDevice getRemoteDevice(String deviceAddress) {
        // On hardware without Bluetooth the adapter is null and this throws, so callers check
        // isAvailable first.
        return getBluetoothAdapter().getRemoteDevice(deviceAddress);
    }

    /**
     * Filled on the first getValue by DefaultAdapterProvider and reused after that.
     */
    private final Lazy adapterLazy = LazyKt.lazy(DefaultAdapterProvider.INSTANCE);

    @Override
    public void cancelDiscovery() {

        getBluetoothAdapter().cancelDiscovery();
    }

    @Override
    public void startStateMonitoring() {

        registerStateReceiver();
    }

    /**
     * Has no value until startStateMonitoring seeds it with the adapter's current state.
     */
    private final MutableLiveData<Boolean> enabledState = new MutableLiveData<>();

    @Override
    public MutableLiveData<Boolean> getEnabledState() {
        return enabledState;
    }

    private BluetoothAdapter getBluetoothAdapter() {
        // The cast is needed because the Lazy field is declared without a type argument.
        return (BluetoothAdapter) adapterLazy.getValue();
    }

    @Override
    public void startDiscovery() {

        registerDiscoveryReceiver();

        // The receiver and its fresh subject are set up before the scan starts, so no early
        // ACTION_FOUND broadcast is lost.
        getBluetoothAdapter().startDiscovery();
    }

    @Override
    public void stopStateMonitoring() {

        unregisterStateReceiver();
    }

    @Override
    public Subject<DeviceItem> getDiscoveredDevices() {
        // Returns the subject of the latest startDiscovery; a reference kept from an earlier run
        // won't see later devices.
        return deviceSubject;
    }

    @Override
    public void stopDiscovery() {

        unregisterDiscoveryReceiver();

        // The receiver is removed first, so any finish broadcast caused by cancelling no longer
        // reaches it and the current subject is not completed by it.
        getBluetoothAdapter().cancelDiscovery();
    }

    @Override
    public boolean isAvailable() {
        // Checks only that an adapter exists, not that it is switched on; enabledState covers
        // that.
        return getBluetoothAdapter() != null;
    }

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {

                // A missing extra defaults to ERROR, which posts nothing, as do the turning-on and
                // turning-off states.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {

                    case BluetoothAdapter.STATE_ON:
                        Logger.debug("Bluetooth on");

                        // postValue queues the update to the main thread, so it is the one to use
                        // when a caller may not be on it.
                        enabledState.postValue(true);
                        break;

                    case BluetoothAdapter.STATE_OFF:
                        Logger.debug("Bluetooth off");

                        enabledState.postValue(false);
                        break;
                }
            }
        }
    };

    /**
     * Not final, because a completed PublishSubject takes no more items and each scan needs a new
     * one.
     */
    private PublishSubject<DeviceItem> deviceSubject = PublishSubject.create();

    private void registerStateReceiver() {

        // Seeds the current state at once, since the receiver reports only later changes; setValue
        // must run on the main thread.
        enabledState.setValue(getBluetoothAdapter().isEnabled());

        Logger.debug("bluetoothAdapter.isEnabled: " + getBluetoothAdapter().isEnabled());

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

        try {

            // An IllegalArgumentException is logged as an already-registered case and not
            // rethrown; the LiveData is seeded either way.
            context.registerReceiver(stateReceiver, filter);

            Logger.info("bluetoothStateBroadcastReceiver is registered");

        } catch (IllegalArgumentException e) {

            Logger.info("bluetoothStateBroadcastReceiver is already registered");
        }
    }

    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent != null ? intent.getAction() : null;

            // Null intents and intents without an action are ignored.
            if (action == null) return;

            switch (action) {

                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    // Completion ends this scan's stream. The next startDiscovery hands out a new
                    // subject, so subscribers call getDiscoveredDevices again.
                    deviceSubject.onComplete();
                    break;

                case BluetoothDevice.ACTION_FOUND: {

                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // RSSI is only logged; Short.MIN_VALUE marks a missing reading.
                    short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);

                    Logger.verbose(
                            "onReceive: " +
                                    "address: " + (device != null ? device.getAddress() : null) + " " +
                                    "| name: " + (device != null ? device.getName() : null) + " " +
                                    "| rssi: " + rssi
                    );

                    // The fallbacks keep DeviceItem fields non-null: a missing name becomes
                    // "unnamed" and a missing address becomes empty.
                    String name = device != null ? device.getName() : null;
                    if (name == null) {
                        name = "unnamed";
                    }
                    String address = device != null ? device.getAddress() : null;
                    if (address == null) {
                        address = "";
                    }

                    // Nothing is filtered here, so each ACTION_FOUND becomes exactly one item,
                    // repeats included.
                    deviceSubject.onNext(new DeviceItem(name, address));
                    break;
                }
            }
        }
    };

    private void registerDiscoveryReceiver() {

        // Replaced on every run, because the previous subject may already be completed.
        deviceSubject = PublishSubject.create();

        IntentFilter filter = new IntentFilter();

        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        try {

            context.registerReceiver(discoveryReceiver, filter);

            Logger.verbose("bluetoothDiscoveryBroadcastReceiver is registered");

        } catch (IllegalArgumentException e) {

            Logger.verbose("bluetoothDiscoveryBroadcastReceiver is already registered");
        }
    }

    private void unregisterStateReceiver() {

        try {

            // unregisterReceiver throws IllegalArgumentException for a receiver that isn't
            // registered, so calling stop twice only logs.
            context.unregisterReceiver(stateReceiver);

            Logger.info("bluetoothStateBroadcastReceiver is unregistered");

        } catch (IllegalArgumentException e) {

            Logger.info("Can't unregister bluetoothStateBroadcastReceiver: it was not registered");
        }
    }

    private void unregisterDiscoveryReceiver() {

        try {

            context.unregisterReceiver(discoveryReceiver);

            Logger.verbose("bluetoothDiscoveryBroadcastReceiver is unregistered");

        } catch (IllegalArgumentException e) {

            Logger.verbose("Can't unregister bluetoothDiscoveryBroadcastReceiver: it was not registered");
        }
    }
}
