/*
 * Keeps one serial RFCOMM link to a Bluetooth device alive and exposes it as two RxJava streams.
 * start() records the device and launches a ConnectingThread that retries connect() every five
 * seconds. Once the socket connects, that thread hands it to a ConnectedThread, which publishes
 * CONNECTED and then pushes every chunk it reads, as UTF-8 text, to the data stream. A read
 * failure while not stopped reruns the connect cycle, and stop() sets STOPPED before closing
 * sockets so both loops exit. The volatile state field is shared by the caller and both workers
 * and gates write(), the loops and each handoff.
 */
package com.lorsavex.atmcontrol.bluetooth.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.lorsavex.atmcontrol.util.enums.ConnectionError;
import com.lorsavex.atmcontrol.util.enums.ConnectionState;
import com.lorsavex.atmcontrol.util.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class BluetoothService implements BtServiceContract {
    static {
        new Companion(null);
    }

    // Serial Port Profile UUID
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // Subjects are created lazily on first access
    private final Lazy dataSubject = LazyKt.lazy(DataSubjectFactory.INSTANCE);
    /**
     * Volatile so each worker loop sees stop() or CONNECTED without taking the lock; starting at
     * STOPPED makes a stop() before any start() count as idle.
     */
    private volatile ConnectionState state = ConnectionState.STOPPED;
    private final Lazy stateSubject = LazyKt.lazy(StateSubjectFactory.INSTANCE);
    /**
     * Set by start() and cleared when a ConnectingThread's run() ends, whether it connected, was
     * stopped or had no socket.
     */
    private volatile boolean started;
    /**
     * Remembered so tryToReconnect() can reconnect to the same device without the caller supplying
     * it again.
     */
    private BluetoothDevice device;
    /**
     * At most one of each worker is tracked; every creation site cancels both trackers before
     * storing the new thread.
     */
    private ConnectingThread connectingThread;
    private ConnectedThread connectedThread;
    /**
     * Read by ConnectedThread on each read and write to decide whether payloads reach the debug
     * log.
     */
    private boolean loggingEnabled = true;

    /**
     * Runs on the ConnectingThread after its retry loop. State is still CONNECTING here, because
     * ConnectedThread.run() is what switches it to CONNECTED, so the early return only blocks a
     * handoff while a reader is already live.
     */
    private final void startConnected(BluetoothSocket deviceBluetoothSocket, BluetoothDevice device) {
        if (state == ConnectionState.CONNECTED) {
            return;
        }
        Logger.debug("startConnectedThread. Device: " + device);
        cancelConnectingThread();
        cancelConnectedThread();
        ConnectedThread connectedThread = new ConnectedThread(deviceBluetoothSocket);
        connectedThread.start();
        Unit unit = Unit.INSTANCE;
        this.connectedThread = connectedThread;
    }

    /**
     * Synchronized so the stored state and the order of events on the state stream agree when
     * threads race; being a PublishSubject, late subscribers see only later changes.
     */
    private synchronized void setState(ConnectionState connectionState) {
        state = connectionState;
        getStateSubject().onNext(connectionState);
    }

    /**
     * Called on the reader thread when a read fails. Unless stop() already set STOPPED, it closes
     * both workers and starts a fresh ConnectingThread, publishing CONNECTING first so the new
     * loop's first check does not see CONNECTED and quit at once.
     */
    private final void tryToReconnect(ConnectionError error) {
        if (state == ConnectionState.STOPPED) {
            return;
        }
        Logger.debug("tryToReconnect. Error: " + error + " | startConnectingThread() to : " + device);
        cancelConnectingThread();
        cancelConnectedThread();
        setState(ConnectionState.CONNECTING);
        ConnectingThread connectingThread = new ConnectingThread(device);
        connectingThread.start();
        Unit unit = Unit.INSTANCE;
        this.connectingThread = connectingThread;
    }

    /**
     * Each getter creates its subject on first call and returns that same instance afterwards, so
     * publishers and subscribers share one stream.
     */
    private PublishSubject<String> getDataSubject() {
        return (PublishSubject<String>) dataSubject.getValue();
    }

    private PublishSubject<ConnectionState> getStateSubject() {
        return (PublishSubject<ConnectionState>) stateSubject.getValue();
    }

    /**
     * stop() uses this to skip republishing STOPPED when nothing runs; a tracked worker counts as
     * activity even when state is already STOPPED.
     */
    private final boolean isIdle() {
        return state == ConnectionState.STOPPED && connectingThread == null && connectedThread == null;
    }

    private final void startConnecting() {
        synchronized (this) {
            // Published before the thread starts so its first shouldStopConnecting() check sees
            // neither STOPPED nor CONNECTED.
            setState(ConnectionState.CONNECTING);
            Logger.info("Starting connecting thread. Current state: " + state.name());
            // Closing earlier sockets here means a repeated start() replaces the existing link
            // instead of running two.
            cancelConnectingThread();
            cancelConnectedThread();
            BluetoothDevice bluetoothDevice = device;
            ConnectingThread connectingThread = new ConnectingThread(bluetoothDevice);
            connectingThread.start();
            Unit unit = Unit.INSTANCE;
            this.connectingThread = connectingThread;
        }
    }

    private final synchronized void resetConnections() {
        cancelConnectingThread();
        cancelConnectedThread();
    }

    /**
     * Closing the reader's socket ends a read() blocked in readLoop(), which then fails with
     * IOException.
     */
    private final void cancelConnectedThread() {
        ConnectedThread connectedThread = this.connectedThread;
        if (connectedThread != null) {
            if (this.connectedThread != null) {
                connectedThread.cancel();
            }
            connectedThread = null;
            this.connectedThread = connectedThread;
        }
    }

    /**
     * Closing its socket makes a connect() in progress throw, so the old thread falls back to its
     * loop checks.
     */
    private final void cancelConnectingThread() {
        ConnectingThread connectingThread = this.connectingThread;
        if (connectingThread != null) {
            if (this.connectingThread != null) {
                connectingThread.cancel();
            }
            connectingThread = null;
            this.connectingThread = connectingThread;
        }
    }

    @Override
    public void stop() {
        Logger.info("Stop atm21 bt service");
        if (isIdle()) {
            Logger.info("atm21 bt service not active, ignore stopBtService()");
        } else {
            // STOPPED is set before the sockets close, so the IOException the close raises in the
            // reader is treated as a stop, not as a lost connection to reconnect.
            setState(ConnectionState.STOPPED);
            resetConnections();
        }
    }

    @Override
    public void start(BluetoothDevice bluetoothDevice) {
        started = true;
        Logger.info("Starting atm21 bt service. Device address: " + bluetoothDevice.getAddress());
        device = bluetoothDevice;
        startConnecting();
    }

    @Override
    public void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    @Override
    public void write(byte[] data) {
        // State and the tracked reader are read under the lock, but the socket write happens
        // outside it, so a slow write does not block stop() or state changes; writes made while
        // not CONNECTED are dropped with a warning.
        ConnectedThread connectedThread = null;
        synchronized (this) {
            if (state != ConnectionState.CONNECTED) {
                Logger.warn("writeDataToBtService failed. Service state: " + state.name());
                return;
            }
            connectedThread = this.connectedThread;
            Unit unit = Unit.INSTANCE;
        }
        // State can read CONNECTED with no tracked reader, for example between tryToReconnect()'s
        // cancel and its CONNECTING update.
        if (connectedThread == null) {
            return;
        }
        connectedThread.write(data);
    }

    @Override
    public Subject<String> getData() {
        return getDataSubject();
    }

    @Override
    public Subject<ConnectionState> getStateStream() {
        return getStateSubject();
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    /**
     * Owns one RFCOMM socket created for the SPP service record and repeats connect() on it until
     * the service stops, another reader is connected, or this socket reports connected.
     */
    private final class ConnectingThread extends Thread {
        private final BluetoothDevice device;
        private BluetoothSocket deviceBluetoothSocket;

        public ConnectingThread(BluetoothDevice device) {
            this.device = device;
            Logger.debug("Initializing ConnectingThread...");
            try {
                // If creation throws, the socket stays null and run() only logs a warning before
                // clearing started.
                deviceBluetoothSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                Logger.info("Device bluetooth socket created");
            } catch (IOException exp) {
                Logger.debug("Device bluetooth socket creation failed", exp);
            }
        }

        @Override
        public void run() {
            if (deviceBluetoothSocket != null) {
                Logger.debug("Begin ConnectingThread...");
                // Attempt counter used only in the failure log, starting at 1.
                int i = 1;
                // Retries every 5 seconds until the service stops or the socket is connected
                while (!shouldStopConnecting()) {
                    try {
                        // Waits five seconds before every attempt, including the first, so even a
                        // reachable device takes at least that long to connect.
                        Thread.sleep(5000L);
                        // connect() blocks until it succeeds or throws; success is noticed by the
                        // isConnected() check at the top of the next pass.
                        deviceBluetoothSocket.connect();
                    } catch (IOException exp) {
                        Logger.debug("Failed to connect to device(addr: " + device.getAddress() + "). Retrying to connect. Attempt: " + i + "\nError: " + exp.getMessage(), exp);
                        i++;
                    } catch (InterruptedException exp) {
                        throw new RuntimeException(exp);
                    }
                }
                synchronized (BluetoothService.this) {
                    // Clears its own tracker before the handoff; otherwise startConnected()'s
                    // cancelConnectingThread() would close the very socket that just connected.
                    connectingThread = null;
                    Unit unit = Unit.INSTANCE;
                }
                // When the loop ended because of stop(), no reader is started.
                if (state != ConnectionState.STOPPED) {
                    startConnected(deviceBluetoothSocket, device);
                }
            } else {
                Logger.warn("Socket was not initialized");
            }
            started = false;
        }

        /**
         * Checked before each attempt: STOPPED from stop(), CONNECTED from a live reader, or this
         * socket's own successful connect() ends the loop.
         */
        private final boolean shouldStopConnecting() {
            if (state == ConnectionState.STOPPED) {
                Logger.warn("Bt service was stopped during connection loop. Breaking connection loop");
                return true;
            }
            if (state == ConnectionState.CONNECTED) {
                Logger.warn("Bt service is already connected. Breaking connection loop");
                return true;
            }
            if (deviceBluetoothSocket.isConnected()) {
                Logger.warn("Device bluetooth socket is already connected. Breaking connection loop");
                return true;
            }
            return false;
        }

        public final void cancel() {
            try {
                deviceBluetoothSocket.close();
            } catch (IOException | RuntimeException exp) {
                Logger.debug("close() of connect deviceBluetoothSocket failed", exp);
                return;
            }
        }
    }

    /**
     * Owns the connected socket's streams: run() publishes CONNECTED and reads until the state
     * changes or a read fails, while write() runs on caller threads through
     * BluetoothService.write().
     */
    private final class ConnectedThread extends Thread {

        private final BluetoothSocket socket;
        private InputStream inputStream;
        private OutputStream outputStream;

        public ConnectedThread(BluetoothSocket deviceBluetoothSocket) {
            socket = deviceBluetoothSocket;
            Logger.debug("init ConnectedThread");
            try {
                InputStream tmpIn = socket.getInputStream();
                OutputStream tmpOut = socket.getOutputStream();
                inputStream = tmpIn;
                outputStream = tmpOut;
            } catch (IOException exp) {
                Logger.debug("temp sockets not created", exp);
            }
        }

        private final void logReceivedData(String str) {
            if (loggingEnabled) {
                // Escapes CR and LF so each chunk logs on one line; a chunk "OK\r\n" appears in
                // the log as the text OK\r\n.
                str = StringsKt.replace(str, "\r", "\\r", false);
                str = StringsKt.replace(str, "\n", "\\n", false);
                Logger.debug("Read data(atm21 bt service): " + str);
            }
        }

        private final void readLoop() {
            // Each read returns up to 1024 bytes, so one device message may arrive as several data
            // events or several messages as one.
            byte[] buffer = new byte[1024];

            // The loop also ends when state leaves CONNECTED, as after stop(); a read blocked at
            // that moment is ended by the socket close.
            while (state == ConnectionState.CONNECTED) {

                try {
                    int read = inputStream.read(buffer);
                    String dataResult = new String(buffer, 0, read, Charsets.UTF_8);
                    getDataSubject().onNext(dataResult);
                    logReceivedData(dataResult);
                } catch (IOException exp) {
                    if (state != ConnectionState.STOPPED) {
                        Logger.info("Read data(atm21 bt service) exception: connection lost");
                        // tryToReconnect() runs on this thread and cancels this reader, so the
                        // loop returns right after.
                        BluetoothService.this.tryToReconnect(ConnectionError.CONNECTION_LOST);
                        return;
                    }

                    Logger.info("Read data(atm21 bt service) exception: bt service was stopped during reading data from inputStream");
                    return;
                }
            }
        }

        /**
         * Runs on the caller's thread; send failures are only logged, so the caller gets no error
         * back.
         */
        public final void write(byte[] data) {
            try {
                outputStream.write(data);
                if (loggingEnabled) {
                    Logger.debug("Sent data(atm21 bt service): " + new String(data, Charsets.UTF_8));
                }
            } catch (IOException exp) {
                Logger.debug("Exception during send data operation", exp);
            }
        }

        @Override
        public void run() {
            Logger.debug("begin ConnectedThread");
            // Set from the new thread, so observers see CONNECTED only once the reader is running.
            // A stop() since the handoff closes the socket instead, and no reader runs.
            synchronized (BluetoothService.this) {
                if (state == ConnectionState.STOPPED) {
                    cancel();
                    return;
                }
                setState(ConnectionState.CONNECTED);
            }
            readLoop();
        }

        /**
         * Closing the socket also ends a read blocked in readLoop().
         */
        public final void cancel() {
            try {
                socket.close();
            } catch (IOException exp) {
                Logger.debug("close() of connect deviceBluetoothSocket failed", exp);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
