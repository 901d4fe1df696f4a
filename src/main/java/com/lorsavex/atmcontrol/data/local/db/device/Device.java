/*
 * Holds one row of the devices table as a value object. The constructor takes eight string
 * columns, and the row id is stored separately through setId after construction, which is how
 * DeviceDaoImpl fills it when reading rows. btAddress, name, imei, software and model are fixed
 * once built, while description can be changed with setDescription. equals, hashCode and toString
 * all work on the same eight string fields and leave the id out, so two objects read from
 * different rows with identical values compare equal.
 */
package com.lorsavex.atmcontrol.data.local.db.device;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Device {

    private final String btAddress;

    private final String name;
    private String description;
    private final String imei;
    private final String software;
    private final String model;

    private String password;
    private String operatorName;

    public Device(String btAddress,
                  String name,
                  String imei,
                  String software,
                  String model,
                  String description,
                  String operatorName,
                  String password) {
        this.btAddress = btAddress;
        this.name = name;
        this.description = description;
        this.imei = imei;
        this.software = software;
        this.model = model;
        this.operatorName = operatorName;
        this.password = password;
    }

    // Each bit set in defaults replaces the matching argument with its default value.
    public Device(String btAddress,
                  String name,
                  String imei,
                  String software,
                  String model,
                  String description,
                  String operatorName,
                  String password,
                  int defaults,
                  DefaultConstructorMarker marker) {
        // Each mask is checked against one argument: 4 imei, 8 software, 0x10 model, 0x20
        // description and 0x40 operatorName, each defaulting to null, and 0x80 password, which
        // defaults to a fixed string. Bits 1 and 2 are never tested, so btAddress and name always
        // pass through. For example, defaults = 0x24 keeps every argument except imei and
        // description, which become null; marker is not read.
        this(btAddress, name, (defaults & 4) != 0 ? null : imei, (defaults & 8) != 0 ? null : software,
                (defaults & 0x10) != 0 ? null : model, (defaults & 0x20) != 0 ? null : description,
                (defaults & 0x40) != 0 ? null : operatorName, (defaults & 0x80) != 0 ? "5492" : password);
    }

    /**
     * Row id, 0 until setId is called. DeviceDaoImpl binds it through nullif(?, 0) on insert, so 0
     * means no explicit id is written, and delete matches rows by this value alone.
     */
    private long deviceId;

    public final String getBtAddress() {
       return this.btAddress;
    }

    public final void setId(long id) {
        this.deviceId = id;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    public final long getId() {
        return this.deviceId;
    }

    public final String getImei() {
        return this.imei;
    }

    public final String getModel() {
        return this.model;
    }

    @Override
    public boolean equals(Object item) {
        if (this == item) return true;
        if (!(item instanceof Device)) return false;
        Device mDevice = (Device) item;
        return Intrinsics.areEqual(btAddress,mDevice.btAddress) &&
                Intrinsics.areEqual(name,mDevice.name) &&
                Intrinsics.areEqual(imei,mDevice.imei) &&
                Intrinsics.areEqual(software,mDevice.software) &&
                Intrinsics.areEqual(model,mDevice.model) &&
                Intrinsics.areEqual(description,mDevice.description) &&
                Intrinsics.areEqual(operatorName,mDevice.operatorName) &&
                Intrinsics.areEqual(password, mDevice.password);
    }

    public final String getName() {
        return this.name;
    }

    public final String getOperatorName() {
        return this.operatorName;
    }

    public final String getPassword() {
        return this.password;
    }

    public int hashCode() {
        // Folds the same eight fields that equals compares, in the same order, as result = (result
        // + h) * 31, with null counting as 0, so equal objects hash alike. The last field is added
        // without a multiply: if only password is non-null the result is just password.hashCode(),
        // and an all-null Device hashes to 0.
        String btAddress = this.btAddress;
        int hash = btAddress != null ? btAddress.hashCode() : 0;
        int result = hash * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        String imei = this.imei;
        result = (result + (imei != null ? imei.hashCode() : 0)) * 31;
        String software = this.software;
        result = (result + (software != null ? software.hashCode() : 0)) * 31;
        String model = this.model;
        result = (result + (model != null ? model.hashCode() : 0)) * 31;
        String description = this.description;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        String operatorName = this.operatorName;
        result = (result + (operatorName != null ? operatorName.hashCode() : 0)) * 31;
        String password = this.password;
        result += (password != null ? password.hashCode() : 0);
        return result;
    }

    public final String getSoftware() {
        return this.software;
    }

    public String toString() {
        return "Device(btAddress=" + this.btAddress + ", name=" + this.name + ", imei=" + this.imei + ", software=" + this.software + ", model=" + this.model + ", description=" + this.description + ", operatorName=" + this.operatorName + ", password=" + this.password + ")";
    }
}
