package com.lorsavex.atmcontrol.bluetooth;

import androidx.lifecycle.LiveData;

import com.lorsavex.atmcontrol.data.local.db.device.Device;
import com.lorsavex.atmcontrol.bluetooth.api.BtService;
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState;
import com.lorsavex.atmcontrol.util.enums.ConnectionError;
import com.lorsavex.atmcontrol.util.enums.JobStatus;

import io.reactivex.subjects.Subject;

/**
 * Commands return nothing; outcomes come back through the streams: errors, job state, connection
 * attempts, messages and progress as a Float. liveStatus alone is LiveData.
 */
public interface BluetoothController {

    void login(String password);

    void stopStatusRequests();

    void pauseRequests();

    void startStatusRequests();

    void stopCsqRequests();

    void stopSession();

    void setConnected(boolean connected);

    void startFirmwareUpdate(byte[] bytes);

    void startCsqRequests();

    void resumeRequests();

    void writeBytes(byte[] bytes);

    void startSession(Device device);

    /**
     * Called once the device has answered after login; starts the csq polling.
     */
    void confirmConnection();

    Subject<ConnectionError> errorStream();

    Subject<JobStatus> updateStatusStream();

    Subject<ConnectAttemptState> connectionStateStream();

    Subject<String> messageStream();

    LiveData<ConnectAttemptState> liveStatus();

    BtService getSession();

    Subject<Float> progressStream();

}
