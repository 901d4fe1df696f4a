/*
 * Supplies firmware images as raw bytes: a single download from a URI for one update target, or a
 * stream looked up by device model.
 */
package com.lorsavex.atmcontrol.firmware;

import android.net.Uri;

import com.lorsavex.atmcontrol.util.enums.DeviceModel;
import com.lorsavex.atmcontrol.util.enums.UpdateTarget;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface FirmwareRepository {

    Single<byte[]> downloadFirmware(Uri uri, UpdateTarget updateTarget);

    Observable<byte[]> getFirmwareBytes(DeviceModel deviceModel);
}
