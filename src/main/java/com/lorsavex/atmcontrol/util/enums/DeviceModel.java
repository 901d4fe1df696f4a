/*
 * Supported device models, where each constant's name from getModelName equals its own identifier.
 */
package com.lorsavex.atmcontrol.util.enums;

public enum DeviceModel {
    ATM21("ATM21"),
    ATM31("ATM31"),
    ATM41("ATM41");

    private final String modelName;

    private DeviceModel(String str) {
        this.modelName = str;
    }

    public final String getModelName() {
        return this.modelName;
    }
}
