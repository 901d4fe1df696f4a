package com.lorsavex.atmcontrol.firmware;

import android.net.Uri;

import com.lorsavex.atmcontrol.util.enums.DeviceModel;
import com.lorsavex.atmcontrol.util.enums.UpdateTarget;

import k.a.f;
import k.a.m_2;

/**
 * Supplies firmware images as byte arrays, fetched by URI or by device model.
 */
public interface FirmwareRepository {

    m_2<byte[]> downloadFirmware(Uri uri, UpdateTarget updateTarget);

    f<byte[]> getFirmwareBytes(DeviceModel deviceModel);
}
