/*
 * Connects to a BLE device over GATT, turns on notifications for the TX characteristic, and
 * exposes incoming text and connection state as RxJava subjects. start stores the device, closes
 * any earlier session and calls connect, which publishes CONNECTING and opens a GATT client. From
 * there gattCallback drives the flow: a connected event starts service discovery, a successful
 * discovery writes the notification descriptor and schedules CONNECTED after 5000 ms, and a
 * disconnected event triggers reconnect. Notifications and successful reads on TX are decoded as
 * UTF-8 and pushed to the data subject, while write sends bytes to the RX characteristic. close
 * cancels the pending CONNECTED, publishes STOPPED and releases the GATT handle; missing-service
 * cases also route through it.
 */
package com.lorsavex.atmcontrol.bluetooth.atm31;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.lorsavex.atmcontrol.util.enums.ConnectionState;
import com.lorsavex.atmcontrol.util.logging.Logger;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Сервис для соединения с atm31 по Bluetooth LE.
 * <p/>
 * Процесс работы:
 * <ul>
 *     <li>В функции {@link #start(BluetoothDevice)} вызываем процедуру {@link #connect(BluetoothDevice)}, которая
 *     подключается к устройству (atm31).</li>
 *     <li>Подключение к устройству через {@link BluetoothDevice#connectGatt(Context, boolean, BluetoothGattCallback)}.</li>
 *     <li>Подключение асинхронное, поэтому результат возвращаем в {@link BluetoothGattCallback}, который
 *     и реализуем в данном классе.</li>
 *     <li>Далее, через {@link #enableNotifications()} разрешаем получать сообщения об изменении {@link #TX_CHAR_UUID}.</li>
 * </ul>
 * <p/>
 * <b>Описание сервисов/характеристик</b>:<br/>
 * SERVICE_UUID - сервис UART устройства;<br/>
 * <ul>
 *     <li>RX_CHAR_UUID - характеристика для записи данных в устройство (atm31).</li>
 *     <li>TX_CHAR_UUID - характеристика для чтения данных с устройства (atm31).</li>
 *     <li>CCC_DESCRIPTOR_UUID - это хитрый дескриптор, описанный в спецификации Bluetooth. Его необходимо
 *     взять у TX_CHAR_UUID и задать значение BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE. Тогда, включается
 *     оповещения об изменении значения TX_CHAR_UUID. Оповещения получаем в onCharacteristicChanged колбэка.</li>
 * </ul>
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class Atm31BtServiceImpl implements Atm31BtService {

    private static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");

    private static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    /**
     * Both subjects are built on first access through getConnectionStateSubject and
     * getRxDataSubject, and Kotlin's default lazy mode is synchronized. Each instance therefore
     * has exactly one subject per stream, and getStateStream and getData return the same object on
     * every call.
     */
    private final Lazy connectionStateSubject = LazyKt.lazy(StateSubjectFactory.INSTANCE);
    private final Lazy rxDataSubject = LazyKt.lazy(StringSubjectFactory.INSTANCE);

    /**
     * Controls only the success logs, namely the sent-data and received-data lines. Error logs are
     * written regardless of this flag.
     */
    private boolean logEnabled = true;
    /**
     * Assigned only in start. reconnect reads it again after every disconnect.
     */
    private BluetoothDevice bluetoothDevice;
    /**
     * Null before connect and after close. Every use checks it for null first.
     */
    private BluetoothGatt bluetoothGatt;
    private Disposable delayedState;

    public Atm31BtServiceImpl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Synchronized because onNext is called from the Bluetooth callback thread and from the
     * timer's scheduler thread. Rx subjects require that these calls are not made concurrently.
     */
    private synchronized void publishState(ConnectionState state) {
        getConnectionStateSubject().onNext(state);
    }

    /**
     * Observable.timer runs on RxJava's computation scheduler. With time 5000, state is published
     * about five seconds later from that thread. Any error from the subscriber goes to
     * ErrorLogger.
     */
    private void publishStateAfter(final ConnectionState state, long time) {
        // close() cancels the scheduled task, so a CONNECTED scheduled before a disconnect never
        // arrives after STOPPED.
        delayedState = Observable.timer(time, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long aLong) {
                        publishState(state);
                    }
                }, ErrorLogger.INSTANCE);

    }

    /**
     * autoConnect is false, so this is a direct connection attempt. The handle is stored right
     * away because the callbacks reach the connection through bluetoothGatt rather than through
     * their gatt argument.
     */
    private void connect(BluetoothDevice device) {
        Logger.d("Connecting GATT server...");
        publishState(ConnectionState.CONNECTING);
        bluetoothGatt = device.connectGatt(this.context, false, gattCallback);
    }

    private void reconnect() {
        Logger.d("Trying to reconnect to GATT server...");
        // Closing first releases the old handle and cancels any pending CONNECTED. On every
        // disconnect, subscribers therefore see STOPPED followed by CONNECTING.
        close();
        BluetoothDevice device = bluetoothDevice;
        if (device == null) {
            // The Kotlin intrinsic always throws, so the following throw null is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("bluetoothDevice");
            throw null;
        }
        connect(device);
    }

    @Override
    public void stop() {
        close();
    }

    @Override
    public void start(BluetoothDevice bluetoothDevice) {
        Intrinsics.checkNotNullParameter(bluetoothDevice, "bluetoothDevice");
        Logger.d("Starting atm31 bt service. Device address: " + bluetoothDevice.getAddress());
        this.bluetoothDevice = bluetoothDevice;
        // Runs even when no session exists, so every start publishes STOPPED before CONNECTING.
        this.close();
        this.connect(this.bluetoothDevice);
    }

    @Override
    public void setLoggingEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    @Override
    public void write(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        writeData(data);
    }

    @Override
    public PublishSubject<String> getData() {
        return getRxDataSubject();
    }

    @Override
    public PublishSubject<ConnectionState> getStateStream() {
        return getConnectionStateSubject();
    }

    @Override
    public boolean isStarted() {
        return false;
    }


    /**
     * Looks up the UART service and the RX characteristic on each call. If there is no GATT
     * handle, or if discovery has not found the service, this closes the connection, which
     * publishes STOPPED, and drops the bytes.
     */
    private void writeData(byte[] bytes) {
        BluetoothGattService gattService = bluetoothGatt != null ?
                bluetoothGatt.getService(SERVICE_UUID) :
                null;
        if (gattService == null) {
            Logger.e("Rx service not found. Data: " + new String(bytes, Charsets.UTF_8));
            Logger.e("Device doesn't support UART. Disconnecting");
            close();
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(RX_CHAR_UUID);
        if (characteristic == null) {
            Logger.e("Rx characteristic not found. Data: " + new String(bytes, Charsets.UTF_8));
            Logger.e("Device doesn't support UART. Disconnecting");
            close();
            return;
        }

        characteristic.setValue(bytes);
        // writeCharacteristic only reports whether the write could be started. Delivery is
        // confirmed later, if at all, by the GATT callback.
        Boolean writeCharacteristic = this.bluetoothGatt != null ?
                this.bluetoothGatt.writeCharacteristic(characteristic) :
                null;
        // A null result (no handle) and a false result are both logged as a failure. The bytes are
        // not queued or retried.
        if (writeCharacteristic == null || false == writeCharacteristic) {
            Logger.e("Failed to send data(" + new String(bytes, Charsets.UTF_8) + ") to device (bluetoothGatt: " + bluetoothGatt + ")");
        } else if (this.logEnabled) {
            Logger.d("Sent data(atm31 bt service): " + new String(bytes, Charsets.UTF_8));
        }
    }

    private void close() {
        // The timer is disposed before STOPPED is published, so a scheduled CONNECTED cannot
        // arrive after it.
        if (delayedState != null) {
            delayedState.dispose();
        }
        // Published even when bluetoothGatt is already null, so each repeated close or stop emits
        // another STOPPED.
        publishState(ConnectionState.STOPPED);
        Logger.d("bluetoothGatt closed");

        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    /**
     * Достучались до устройства.
     * <p/>
     * Включается оповещение при получении данных на TX_CHAR_UUID.
     */
    private void enableNotifications() {
        // Enabling notifications takes two steps: setCharacteristicNotification routes changes to
        // this client locally, and the CCC descriptor write tells the device to send them.
        BluetoothGattService gattService = bluetoothGatt != null ?
                bluetoothGatt.getService(SERVICE_UUID) :
                null;
        if (gattService == null) {
            Logger.e("Rx service not found");
            close();
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(TX_CHAR_UUID);
        if (characteristic == null) {
            Logger.e("Tx characteristic not found");
            close();
            return;
        }

        if (bluetoothGatt != null) {
            bluetoothGatt.setCharacteristicNotification(characteristic, true);
        }
        BluetoothGattDescriptor txDescriptor = characteristic.getDescriptor(CCC_DESCRIPTOR_UUID);
        // Throws if the TX characteristic has no CCC descriptor. This is unlike the
        // missing-service and missing-characteristic cases, which call close.
        Intrinsics.checkNotNullExpressionValue(txDescriptor, "descriptor");
        txDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

        if (bluetoothGatt != null) {
            // The boolean result is ignored, and completion of the descriptor write is not awaited
            // before CONNECTED is scheduled.
            bluetoothGatt.writeDescriptor(txDescriptor);
        }
    }

    /**
     * Если пришли данные из TX_CHAR_UUID, то передаём их подписчикам.
     * <p/>
     * Оповещения об изменении TX_CHAR_UUID включаются в {@link #enableNotifications()}.
     */
    private void onDataReceived(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return;
        }

        // Values from any other characteristic are dropped, including results of reads on other
        // UUIDs.
        if (!Intrinsics.areEqual(TX_CHAR_UUID, characteristic.getUuid())) {
            return;
        }

        byte[] byteArray = characteristic.getValue();
        Intrinsics.checkNotNullExpressionValue(byteArray, "byteArray");
        // Each notification is decoded on its own. A multi-byte UTF-8 character split across two
        // packets becomes replacement characters in both strings.
        String data = new String(byteArray, Charsets.UTF_8);

        this.getRxDataSubject().onNext(data);
        if (this.logEnabled) {
            // Only the log line is escaped; subscribers get the raw text. For example, "OK\r\n" is
            // logged as the literal OK\r\n.
            String escapedData = StringsKt.replace(StringsKt.replace(data, "\r", "\\r", false), "\n", "\\n", false);
            Logger.v("Read data(atm31 bt service): " + escapedData);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only connected and disconnected are handled. Intermediate states are ignored, and
            // status is not checked.
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    Logger.d("Connected to GATT server");
                    // The boolean only says whether discovery started. Its result arrives in
                    // onServicesDiscovered.
                    Logger.d("Attempting to start service discovery: " + (bluetoothGatt != null ? bluetoothGatt.discoverServices() : null));
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    Logger.d("Disconnected from GATT server");

                    // Every disconnect event leads straight to a new connection attempt with the
                    // stored device. Nothing here adds a delay or limits the number of attempts.
                    reconnect();
                    break;
            }
        }

        /**
         * Вот тут мы начинаем общаться.
         * <p/>
         * Включить оповещение об изменении данных в TX_CHAR_UUID.
         *
         * @param status - 0 - всё ок.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.d("onServicesDiscovered: success");

                enableNotifications();
                // CONNECTED is tied to a fixed delay of 5000 ms, not to completion of the
                // descriptor write. It is not published when enableNotifications closed the
                // connection for a missing UART service.
                if (bluetoothGatt != null) {
                    publishStateAfter(ConnectionState.CONNECTED, 5000L);
                }
            } else {
                // No state is published on this path, so the state stream stays at CONNECTING.
                Logger.e("onServicesDiscovered: status = " + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onDataReceived(characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.e("onCharacteristicRead()");
            // Only successful reads are forwarded, and onDataReceived keeps only TX values.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onDataReceived(characteristic);
            }
        }
    };

    /**
     * This is the Function0 that LazyKt.lazy calls once to create the data subject.
     * StateSubjectFactory does the same for the state subject.
     */
    private static final class StringSubjectFactory extends Lambda<PublishSubject<String>>
            implements Function0<PublishSubject<String>> {

        public static final StringSubjectFactory INSTANCE = new StringSubjectFactory();

        private StringSubjectFactory() {
            super(0);
        }

        @Override
        public final PublishSubject<String> invoke() {
            return PublishSubject.create();
        }
    }

    private static final class StateSubjectFactory extends Lambda<PublishSubject<ConnectionState>>
            implements Function0<PublishSubject<ConnectionState>> {

        public static final StateSubjectFactory INSTANCE = new StateSubjectFactory();

        private StateSubjectFactory() {
            super(0);
        }

        @Override
        public final PublishSubject<ConnectionState> invoke() {
            return PublishSubject.create();
        }
    }

    /**
     * The error consumer for the delayed-state timer. With it, a failure in publishState is logged
     * instead of going to RxJava's global error handler.
     */
    private static final class ErrorLogger<T> implements Consumer<Throwable> {

        public static final ErrorLogger INSTANCE = new ErrorLogger();

        private ErrorLogger() {
        }

        @Override
        public final void accept(Throwable it) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            Logger.e(it);
        }
    }

    private PublishSubject<ConnectionState> getConnectionStateSubject() {
        // An unchecked cast, because the Lazy field is declared raw.
        return (PublishSubject) this.connectionStateSubject.getValue();
    }

    private PublishSubject<String> getRxDataSubject() {
        return (PublishSubject) this.rxDataSubject.getValue();
    }

    /**
     * Компаньон.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
