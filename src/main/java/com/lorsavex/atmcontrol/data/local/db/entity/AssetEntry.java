/*
 * Builds a SimProfile from fields read from assets, passing name, login, password and APN to the
 * parent in that order.
 */
package com.lorsavex.atmcontrol.data.local.db.entity;

import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfile;

/**
 * A SIM profile read from the app's assets, so the loaded list can be stored as SIM profiles.
 */
public final class AssetEntry extends SimProfile {
    public AssetEntry(String name, String login, String password, String apn) {
        super(name, login, password, apn);
    }
}
