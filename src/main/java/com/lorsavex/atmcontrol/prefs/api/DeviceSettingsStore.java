/*
 * Keeps device configuration and status as strings in three private SharedPreferences files: a
 * settings file, a status file, and a description file keyed by address. Each observe method wraps
 * one key in a SharedPrefLiveData through PrefsKt.stringLiveData with a fixed default. Each get
 * method reads one key once through readString, and each set method writes one key with apply. The
 * only link between a setter and the method that reads its value is the key literal in each body;
 * for example, setApiKey writes PREF_KEY_SIM_MAIN, which observePort reads. clearAll rewrites
 * status keys, clearSettings empties the settings file, and neither touches descriptions.
 */
package com.lorsavex.atmcontrol.prefs.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorsavex.atmcontrol.util.PrefsKt;
import com.lorsavex.atmcontrol.util.SharedPrefLiveData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements SettingsPrefs with no cache of its own. Every read goes to the SharedPreferences
 * objects, so two instances built from one Context see each other's writes.
 */
public final class DeviceSettingsStore implements SettingsPrefs {

    /**
     * Settings file. clearSettings empties this file and no other, and most get and observe
     * methods read from it.
     */
    private final SharedPreferences settingsPrefs;

    /**
     * Status file. clearAll overwrites a fixed list of its keys with "" or "0" instead of removing
     * them.
     */
    private final SharedPreferences statusPrefs;

    /**
     * Description file, whose keys are caller-supplied addresses rather than fixed constants.
     * putDescription writes it and getDescription reads it.
     */
    private final SharedPreferences descListPrefs;

    static {
        new Companion(null);
    }

    /**
     * Opens the three files once and keeps them for the object's life. The Context itself is not
     * stored in a field.
     */
    public DeviceSettingsStore(Context context) {
        // A null context throws from the Kotlin runtime before any file is opened.
        Intrinsics.checkNotNullParameter(context, "context");
        // MODE_PRIVATE limits the file to this app. Within a process the platform returns the same
        // SharedPreferences object for the same name, so every store shares it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("atmcontrol_pref_device_settings", 
            Context.MODE_PRIVATE);
        // Throws if the platform call returned null. The message text appears only in that
        // exception.
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, 
            "context.getSharedPrefere\u2026GS, Context.MODE_PRIVATE)");
        this.settingsPrefs = sharedPreferences;
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("atmcontrol_pref_device_status", 
            Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences2, 
            "context.getSharedPrefere\u2026US, Context.MODE_PRIVATE)");
        this.statusPrefs = sharedPreferences2;
        // Description file. Its key set grows with each distinct address passed to putDescription.
        SharedPreferences sharedPreferences3 = context.getSharedPreferences("atmcontrol_pref_device_desc_list", 
            Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences3, 
            "context.getSharedPrefere\u2026ST, Context.MODE_PRIVATE)");
        this.descListPrefs = sharedPreferences3;
    }

    // Returns the stored string, falling back to the default when the stored value is null.
    private final String readString(SharedPreferences preferences, String key, String defaultValue) {
            // getString throws ClassCastException if the key already holds a non-String value.
            // Passing defaultValue here also covers the absent-key case, e.g. getLocale yields
            // "0,0,0,0".
            String value = preferences.getString(key, defaultValue);
            return value != null ? value : defaultValue;
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_1_EN in the status file, default "0". setUnit writes
     * this key and clearAll sets it back to "0".
     */
    @Override
    public SharedPrefLiveData<String> observeUsername() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_1_EN", "0");
    }

    /**
     * Stores the value under PREF_KEY_MODBUS_SET0 in the settings file, the key behind
     * observePrefix.
     */
    @Override
    public void setUsername(String value) {
            // A null value throws here, before an editor is opened, so nothing is written.
            Intrinsics.checkNotNullParameter(value, "value");
            // Each call uses a fresh editor. apply updates the in-memory map at once and writes to
            // disk in the background, so a read right after this call already sees the new value.
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_MODBUS_SET0", value);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_CLNT_PRTCL5, which setProtocol5 writes. Returns "1" while the key is absent,
     * including after clearSettings.
     */
    @Override
    public String getToken() {
            return readString(this.settingsPrefs, "PREF_KEY_CLNT_PRTCL5", "1");
        }

    /**
     * Writes PREF_KEY_CSD_INTF, the key behind observeCsdIntf.
     */
    @Override
    public void setToken(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CSD_INTF", value);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_SIM_1, default "". setBanner writes it and clearAll resets it to
     * "".
     */
    @Override
    public SharedPrefLiveData<String> observeHost() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_SIM_1", "");
    }

    /**
     * Writes PREF_KEY_CLNT_PRTCL2, which getApiKey reads back with default "1".
     */
    @Override
    public void setHost(String prtcl) {
            Intrinsics.checkNotNullParameter(prtcl, "prtcl");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_PRTCL2", prtcl);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_SIM_MAIN in the settings file, default "1". setApiKey writes it.
     */
    @Override
    public SharedPrefLiveData<String> observePort() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SIM_MAIN", "1");
    }

    /**
     * Writes PREF_KEY_CLNT_RSV1, the key behind observeUuid with default ",0".
     */
    @Override
    public void setPort(String rsv) {
            Intrinsics.checkNotNullParameter(rsv, "rsv");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_RSV1", rsv);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_SIM_RTN with default "20". setWalletId writes this key.
     */
    @Override
    public SharedPrefLiveData<String> observeLanguage() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SIM_RTN", "20");
    }

    /**
     * Writes the status file, so clearAll does not reset this key and clearSettings does not
     * clear it.
     */
    @Override
    public void setLanguage(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_STRUCT_VER", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_PORT_DSIZE1, default "0". setGroup writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeTheme() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_PORT_DSIZE1", "0");
    }

    /**
     * Writes PREF_KEY_CLNT_PRTCL1. getWallet reads it back and returns "1" while the key is
     * absent.
     */
    @Override
    public void setTheme(String prtcl) {
            Intrinsics.checkNotNullParameter(prtcl, "prtcl");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_PRTCL1", prtcl);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_SRV_INTF0, default "0". setQueue writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeTimeout() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SRV_INTF0", "0");
    }

    /**
     * Writes PREF_KEY_SIM_ROAM2, the key behind observeUnit.
     */
    @Override
    public void setTimeout(String enabled) {
            Intrinsics.checkNotNullParameter(enabled, "enabled");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SIM_ROAM2", enabled);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_CLNT_RSV3 with default ",0". setLabel writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeRegion() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_CLNT_RSV3", ",0");
    }

    /**
     * Writes PREF_KEY_SIM_PROFILE_IND_2, which getRegionCode reads synchronously with default "0".
     */
    @Override
    public void setRegion(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SIM_PROFILE_IND_2", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_SIM_CHANGE_PIN2, default "0". setRegionCode writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeLastSync() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SIM_CHANGE_PIN2", "0");
    }

    /**
     * Writes PREF_KEY_CLNT_IPP5, the key behind observeMode with default ",0".
     */
    @Override
    public void setLastSync(String ipp) {
            Intrinsics.checkNotNullParameter(ipp, "ipp");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_IPP5", ipp);
            editor.apply();
        }

    /**
     * PREF_KEY_SIM_PIN1 is written by setSimPin1.
     */
    @Override
    public SharedPrefLiveData<String> observeSimPin1() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SIM_PIN1", "");
    }

    /**
     * Writes PREF_KEY_SIM_GPIO, which observeSimGpio reads with default "0".
     */
    @Override
    public void setSimGpio(String gpio) {
            Intrinsics.checkNotNullParameter(gpio, "gpio");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SIM_GPIO", gpio);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_WDT_INTV with default "24". setOrigin writes this key.
     */
    @Override
    public SharedPrefLiveData<String> observeEmail() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_WDT_INTV", "24");
    }

    /**
     * Writes PREF_KEY_CLNT_SET3, which getSecret reads with default "0,0,0,0".
     */
    @Override
    public void setEmail(String set) {
            Intrinsics.checkNotNullParameter(set, "set");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_SET3", set);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_CLNT_SET1, written by setIcon. An absent key yields "0,0,0,0".
     */
    @Override
    public String getLocale() {
            return readString(this.settingsPrefs, "PREF_KEY_CLNT_SET1", "0,0,0,0");
        }

    /**
     * Writes PREF_KEY_PORT_SET0, which getCookie reads. Until this runs, getCookie returns
     * "5,1,0,0,0".
     */
    @Override
    public void setLocale(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_PORT_SET0", value);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_3 in the status file. setKey writes it and clearAll
     * resets it to "".
     */
    @Override
    public SharedPrefLiveData<String> observeCurrency() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_3", "");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_1 in the status file, the key behind observeSource.
     * clearAll overwrites it with "".
     */
    @Override
    public void setCurrency(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_1", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_SIM_ACTIVE. setQuality writes it and clearAll resets it to "".
     */
    @Override
    public SharedPrefLiveData<String> observeEndpoint() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_SIM_ACTIVE", "");
    }

    /**
     * Writes PREF_KEY_RANGE_SET in the settings file, the key behind observeSignature with default
     * "1".
     */
    @Override
    public void setEndpoint(String range) {
            Intrinsics.checkNotNullParameter(range, "range");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_RANGE_SET", range);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_CLNT_PRTCL2, the key setHost writes, with default "1".
     */
    @Override
    public String getApiKey() {
            return readString(this.settingsPrefs, "PREF_KEY_CLNT_PRTCL2", "1");
        }

    /**
     * Writes PREF_KEY_SIM_MAIN, the key behind observePort.
     */
    @Override
    public void setApiKey(String sim) {
            Intrinsics.checkNotNullParameter(sim, "sim");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SIM_MAIN", sim);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_CLNT_SET3, written by setEmail. An absent key gives "0,0,0,0".
     */
    @Override
    public String getSecret() {
            return readString(this.settingsPrefs, "PREF_KEY_CLNT_SET3", "0,0,0,0");
        }

    /**
     * Writes PREF_KEY_DEV_STAT_SERVER_STATE in the status file. clearAll later overwrites it with
     * "".
     */
    @Override
    public void setSecret(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_SERVER_STATE", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_3_RES. setJournal writes it and clearAll resets it.
     */
    @Override
    public SharedPrefLiveData<String> observeNickname() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_3_RES", "");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_5, the key behind observeLocation. clearAll resets it to
     * "".
     */
    @Override
    public void setNickname(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_5", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_CSD_INTF, default "0". setToken writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeCsdIntf() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_CSD_INTF", "0");
    }

    /**
     * Writes PREF_KEY_CLNT_PRTCL5, which getToken reads.
     */
    @Override
    public void setProtocol5(String prtcl) {
            Intrinsics.checkNotNullParameter(prtcl, "prtcl");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_PRTCL5", prtcl);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_RANGE_SET with default "1". setEndpoint writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeSignature() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_RANGE_SET", "1");
    }

    /**
     * Writes PREF_KEY_SIM_PIN1, which observeSimPin1 reads.
     */
    @Override
    public void setSimPin1(String pin) {
            Intrinsics.checkNotNullParameter(pin, "pin");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SIM_PIN1", pin);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_PORT_SET0, written by setLocale, with default "5,1,0,0,0". getYearText uses
     * the same default for PREF_KEY_PORT_SET1.
     */
    @Override
    public String getCookie() {
            return readString(this.settingsPrefs, "PREF_KEY_PORT_SET0", "5,1,0,0,0");
        }

    /**
     * Writes PREF_KEY_SRV_PORT, the key behind observeBadge with default "5009".
     */
    @Override
    public void setCookie(String port) {
            Intrinsics.checkNotNullParameter(port, "port");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SRV_PORT", port);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_SIM_ROAM2, default "0". setTimeout writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeUnit() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SIM_ROAM2", "0");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_1_EN in the status file. This is the key behind
     * observeUsername, and clearAll resets it to "0".
     */
    @Override
    public void setUnit(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_1_EN", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_CLNT_IPP4 with default ",0". setZone writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeVersion() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_CLNT_IPP4", ",0");
    }

    /**
     * Writes PREF_KEY_CLNT_RSV5, the key behind observePath.
     */
    @Override
    public void setVersion(String rsv) {
            Intrinsics.checkNotNullParameter(rsv, "rsv");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_RSV5", rsv);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_SIM_PIN2, default "". setNotice writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeWallpaper() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SIM_PIN2", "");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_5_RES, the key behind observeNotice. clearAll resets it to
     * "".
     */
    @Override
    public void setWallpaper(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_5_RES", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_PORT_MODE with default "0". setBadge writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeExtra() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_PORT_MODE", "0");
    }

    /**
     * Writes PREF_KEY_SIM_ROAM1, the key behind observeQueue.
     */
    @Override
    public void setExtra(String enabled) {
            Intrinsics.checkNotNullParameter(enabled, "enabled");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SIM_ROAM1", enabled);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_1_RES. setFirstName writes it and clearAll resets it.
     */
    @Override
    public SharedPrefLiveData<String> observeLayout() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_1_RES", "");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_GSM_REG, the key behind observeFooter. clearAll writes "" there.
     */
    @Override
    public void setLayout(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_GSM_REG", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_SIM_CHANGE_PIN1, default "0". setUuid writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeZone() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SIM_CHANGE_PIN1", "0");
    }

    /**
     * Writes PREF_KEY_CLNT_IPP4, the key behind observeVersion.
     */
    @Override
    public void setZone(String ipp) {
            Intrinsics.checkNotNullParameter(ipp, "ipp");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_IPP4", ipp);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_SIM_ROAM. setPath writes it and clearAll resets it to "".
     */
    @Override
    public SharedPrefLiveData<String> observeFavorites() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_SIM_ROAM", "");
    }

    // Resets every device status value to its empty / disabled state.
    @Override
    public Object clearAll(Continuation<? super Unit> $completion) {
            // All twenty-five puts share this one editor, so a single apply reaches the in-memory
            // map as one batch.
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            editor.putString("PREF_KEY_DEV_STAT_OPERATOR_NAME", "");
            editor.putString("PREF_KEY_DEV_STAT_GSM_REG", "");
            editor.putString("PREF_KEY_DEV_STAT_GPRS_STATE", "");
            editor.putString("PREF_KEY_DEV_STAT_SIM_ROAM", "");
            editor.putString("PREF_KEY_DEV_STAT_SIM_ACTIVE", "");
            editor.putString("PREF_KEY_DEV_STAT_SIM_1", "");
            editor.putString("PREF_KEY_DEV_STAT_SIM_2", "");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_1", "");
            // The _EN keys get "0", not "". This matches the "0" default used by observeUsername,
            // observeGroup, observeXml, observePhone and observeSession, so a reset key and a
            // never-written key read the same.
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_1_EN", "0");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_1_RES", "");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_2", "");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_2_EN", "0");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_2_RES", "");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_3", "");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_3_EN", "0");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_3_RES", "");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_4", "");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_4_EN", "0");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_4_RES", "");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_5", "");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_5_EN", "0");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_5_RES", "");
            // Resets PREF_KEY_DEV_STAT_SERVER_STATE, the key setSecret writes.
            editor.putString("PREF_KEY_DEV_STAT_SERVER_STATE", "");
            editor.putString("PREF_KEY_DEV_STAT_SERVER_COUNT", "");
            editor.putString("PREF_KEY_DEV_STAT_SERVER_IP", "");
            editor.apply();
            // Returns Unit.INSTANCE directly instead of suspending, so a Kotlin caller continues
            // at once while apply may still be writing to disk.
            return Unit.INSTANCE;
        }

    /**
     * Writes PREF_KEY_DEV_STAT_OPERATOR_NAME, which observeOperatorName reads.
     */
    @Override
    public void setOperatorName(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_OPERATOR_NAME", v);
            editor.apply();
        }

    /**
     * Stores desc under the raw address string in the description file. A second call with the
     * same address replaces the earlier text.
     */
    @Override
    public void putDescription(String address, String desc) {
            Intrinsics.checkNotNullParameter(address, "address");
            Intrinsics.checkNotNullParameter(desc, "desc");
            SharedPreferences.Editor editor = this.descListPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString(address, desc);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_CLNT_RSV4 with default ",0". setMode writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeAlarms() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_CLNT_RSV4", ",0");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_3_EN, the key behind observeXml. clearAll resets it to "0".
     */
    @Override
    public void setAlarms(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_3_EN", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_SERVER_IP. setEmailAddress writes it and clearAll resets it.
     */
    @Override
    public SharedPrefLiveData<String> observeBanner() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_SERVER_IP", "");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_SIM_1, the key behind observeHost.
     */
    @Override
    public void setBanner(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_SIM_1", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_SRV_PORT with default "5009". setCookie writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeBadge() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SRV_PORT", "5009");
    }

    /**
     * Writes PREF_KEY_PORT_MODE, the key behind observeExtra.
     */
    @Override
    public void setBadge(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_PORT_MODE", value);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_CLNT_PRTCL4, written by setHint, with default "1".
     */
    @Override
    public String getCountry() {
            return readString(this.settingsPrefs, "PREF_KEY_CLNT_PRTCL4", "1");
        }

    /**
     * Writes PREF_KEY_CLNT_SET5, which getEmailAddress reads.
     */
    @Override
    public void setCountry(String set) {
            Intrinsics.checkNotNullParameter(set, "set");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_SET5", set);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_PORT_DSIZE0, default "0". setHeader writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeCountryName() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_PORT_DSIZE0", "0");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_2_RES, the key behind observeTag. clearAll resets it to "".
     */
    @Override
    public void setCountryName(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_2_RES", v);
            editor.apply();
        }

    /**
     * Empties the settings file only; status values and descriptions survive. Afterwards each get
     * method over this file returns its default, e.g. getCookie gives "5,1,0,0,0" and getToken
     * gives "1".
     */
    @Override
    public void clearSettings() {
            // The editor applies clear() before any puts queued on it. None are queued here, so
            // every settings key is removed.
            this.settingsPrefs.edit().clear().apply();
        }

    /**
     * Writes PREF_KEY_CSD_SET, the key behind observeOrigin with default "15".
     */
    @Override
    public void setDisplayName(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CSD_SET", value);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_2. setVendor writes it and clearAll resets it.
     */
    @Override
    public SharedPrefLiveData<String> observeAlias() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_2", "");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_SIM_2, the key behind observeLabel.
     */
    @Override
    public void setAlias(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_SIM_2", v);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_CLNT_SET5, written by setCountry, with default "0,0,0,0".
     */
    @Override
    public String getEmailAddress() {
            return readString(this.settingsPrefs, "PREF_KEY_CLNT_SET5", "0,0,0,0");
        }

    /**
     * Writes PREF_KEY_DEV_STAT_SERVER_IP, the key behind observeBanner.
     */
    @Override
    public void setEmailAddress(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_SERVER_IP", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_4_EN, default "0". setPrefix writes it and clearAll
     * resets it to "0".
     */
    @Override
    public SharedPrefLiveData<String> observePhone() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_4_EN", "0");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_GPRS_STATE, the key behind observeFirstName.
     */
    @Override
    public void setPhone(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_GPRS_STATE", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_GPRS_STATE. setPhone writes it and clearAll resets it to "".
     */
    @Override
    public SharedPrefLiveData<String> observeFirstName() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_GPRS_STATE", "");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_1_RES, the key behind observeLayout.
     */
    @Override
    public void setFirstName(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_1_RES", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_GSM_REG. setLayout writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeFooter() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_GSM_REG", "");
    }

    /**
     * Writes PREF_KEY_PORT_SET1, which getYearText reads with default "5,1,0,0,0".
     */
    @Override
    public void setFooter(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_PORT_SET1", value);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_SERVER_COUNT. setUser writes it and clearAll resets it.
     */
    @Override
    public SharedPrefLiveData<String> observeGreeting() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_SERVER_COUNT", "");
    }

    /**
     * Writes PREF_KEY_CLNT_PRTCL3, which getImageUrl reads back.
     */
    @Override
    public void setGreeting(String prtcl) {
            Intrinsics.checkNotNullParameter(prtcl, "prtcl");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_PRTCL3", prtcl);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_2_EN, default "0". setMessage writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeGroup() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_2_EN", "0");
    }

    /**
     * Writes PREF_KEY_PORT_DSIZE1, the key behind observeTheme.
     */
    @Override
    public void setGroup(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_PORT_DSIZE1", value);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_PORT_CAPT1 with default "1000". setNote writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeHeader() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_PORT_CAPT1", "1000");
    }

    /**
     * Writes PREF_KEY_PORT_DSIZE0, the key behind observeCountryName.
     */
    @Override
    public void setHeader(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_PORT_DSIZE0", value);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_CLNT_SET4, written by setWallet, with default "0,0,0,0".
     */
    @Override
    public String getHint() {
            return readString(this.settingsPrefs, "PREF_KEY_CLNT_SET4", "0,0,0,0");
        }

    /**
     * Writes PREF_KEY_CLNT_PRTCL4, which getCountry reads.
     */
    @Override
    public void setHint(String prtcl) {
            Intrinsics.checkNotNullParameter(prtcl, "prtcl");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_PRTCL4", prtcl);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_OPERATOR_NAME, the first key clearAll resets to "".
     */
    @Override
    public SharedPrefLiveData<String> observeOperatorName() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_OPERATOR_NAME", "");
    }

    /**
     * Writes PREF_KEY_CLNT_SET1, which getLocale reads.
     */
    @Override
    public void setIcon(String set) {
            Intrinsics.checkNotNullParameter(set, "set");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_SET1", set);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_CLNT_PRTCL3, written by setGreeting, with default "1".
     */
    @Override
    public String getImageUrl() {
            return readString(this.settingsPrefs, "PREF_KEY_CLNT_PRTCL3", "1");
        }

    /**
     * Writes PREF_KEY_PORT_CAPT0, the key behind observeKeyboard with default "1000".
     */
    @Override
    public void setImageUrl(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_PORT_CAPT0", value);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_SRV_RCCNT, default "0". setRoute writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeJobTitle() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SRV_RCCNT", "0");
    }

    /**
     * Writes PREF_KEY_CLNT_RSV2, the key behind observeOwner.
     */
    @Override
    public void setJobTitle(String rsv) {
            Intrinsics.checkNotNullParameter(rsv, "rsv");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_RSV2", rsv);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_CLNT_IPP1 with default ",0". setYearText writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeJournal() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_CLNT_IPP1", ",0");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_3_RES, the key behind observeNickname.
     */
    @Override
    public void setJournal(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_3_RES", v);
            editor.apply();
        }

    @Override
    public SharedPrefLiveData<String> observeSimGpio() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SIM_GPIO", "0");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_3, the key behind observeCurrency. clearAll resets it to
     * "".
     */
    @Override
    public void setKey(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_3", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_PORT_CAPT0 with default "1000". setImageUrl writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeKeyboard() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_PORT_CAPT0", "1000");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_4, the key behind observeUser.
     */
    @Override
    public void setKeyboard(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_4", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_SIM_2. setAlias writes it and clearAll resets it.
     */
    @Override
    public SharedPrefLiveData<String> observeLabel() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_SIM_2", "");
    }

    /**
     * Writes PREF_KEY_CLNT_RSV3, the key behind observeRegion.
     */
    @Override
    public void setLabel(String rsv) {
            Intrinsics.checkNotNullParameter(rsv, "rsv");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_RSV3", rsv);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_5. setNickname writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeLocation() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_5", "");
    }

    /**
     * Writes PREF_KEY_CLNT_SET2, which getVendor reads.
     */
    @Override
    public void setLocation(String set) {
            Intrinsics.checkNotNullParameter(set, "set");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_SET2", set);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_CLNT_IPP2 with default ",0". setSession writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeMessage() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_CLNT_IPP2", ",0");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_2_EN, the key behind observeGroup. clearAll resets it to
     * "0".
     */
    @Override
    public void setMessage(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_2_EN", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_CLNT_IPP5, default ",0". setLastSync writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeMode() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_CLNT_IPP5", ",0");
    }

    /**
     * Writes PREF_KEY_CLNT_RSV4, the key behind observeAlarms.
     */
    @Override
    public void setMode(String rsv) {
            Intrinsics.checkNotNullParameter(rsv, "rsv");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_RSV4", rsv);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_SIM_CHG with default "30". setSource writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeNote() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SIM_CHG", "30");
    }

    /**
     * Writes PREF_KEY_PORT_CAPT1, the key behind observeHeader.
     */
    @Override
    public void setNote(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_PORT_CAPT1", value);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_5_RES. setWallpaper writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeNotice() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_5_RES", "");
    }

    /**
     * Writes PREF_KEY_SIM_PIN2, the key behind observeWallpaper.
     */
    @Override
    public void setNotice(String pin) {
            Intrinsics.checkNotNullParameter(pin, "pin");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SIM_PIN2", pin);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_CLNT_RSV2 with default ",0". setJobTitle writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeOwner() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_CLNT_RSV2", ",0");
    }

    /**
     * Reads from the description list file by raw address and returns "" for an address never
     * stored through putDescription.
     */
    @Override
    public String getDescription(String address) {
            Intrinsics.checkNotNullParameter(address, "address");
            return readString(this.descListPrefs, address, "");
        }

    /**
     * Backed by PREF_KEY_CSD_SET with default "15". setDisplayName writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeOrigin() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_CSD_SET", "15");
    }

    /**
     * Writes PREF_KEY_WDT_INTV, the key behind observeEmail with default "24".
     */
    @Override
    public void setOrigin(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_WDT_INTV", value);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_MODBUS_SET0, default "0". setUsername writes it.
     */
    @Override
    public SharedPrefLiveData<String> observePrefix() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_MODBUS_SET0", "0");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_4_EN, the key behind observePhone.
     */
    @Override
    public void setPrefix(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_4_EN", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_CLNT_RSV5, default ",0". setVersion writes it.
     */
    @Override
    public SharedPrefLiveData<String> observePath() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_CLNT_RSV5", ",0");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_SIM_ROAM, the key behind observeFavorites.
     */
    @Override
    public void setPath(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_SIM_ROAM", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_4_RES. setZip writes it and clearAll resets it.
     */
    @Override
    public SharedPrefLiveData<String> observeQuality() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_4_RES", "");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_SIM_ACTIVE, the key behind observeEndpoint.
     */
    @Override
    public void setQuality(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_SIM_ACTIVE", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_SIM_ROAM1, default "0". setExtra writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeQueue() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_SIM_ROAM1", "0");
    }

    /**
     * Writes PREF_KEY_SRV_INTF0, the key behind observeTimeout.
     */
    @Override
    public void setQueue(String intf) {
            Intrinsics.checkNotNullParameter(intf, "intf");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SRV_INTF0", intf);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_SIM_PROFILE_IND_2, written by setRegion, with default "0".
     */
    @Override
    public String getRegionCode() {
            return readString(this.settingsPrefs, "PREF_KEY_SIM_PROFILE_IND_2", "0");
        }

    /**
     * Writes PREF_KEY_SIM_CHANGE_PIN2, the key behind observeLastSync.
     */
    @Override
    public void setRegionCode(String enabled) {
            Intrinsics.checkNotNullParameter(enabled, "enabled");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SIM_CHANGE_PIN2", enabled);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_SIM_PROFILE_IND_1, written by setTitle, with default "0".
     */
    @Override
    public String getRoute() {
            return readString(this.settingsPrefs, "PREF_KEY_SIM_PROFILE_IND_1", "0");
        }

    /**
     * Writes PREF_KEY_SRV_RCCNT, the key behind observeJobTitle.
     */
    @Override
    public void setRoute(String rccnt) {
            Intrinsics.checkNotNullParameter(rccnt, "rccnt");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SRV_RCCNT", rccnt);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_5_EN, default "0". setXml writes it and clearAll resets
     * it to "0".
     */
    @Override
    public SharedPrefLiveData<String> observeSession() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_5_EN", "0");
    }

    /**
     * Writes PREF_KEY_CLNT_IPP2, the key behind observeMessage.
     */
    @Override
    public void setSession(String ipp) {
            Intrinsics.checkNotNullParameter(ipp, "ipp");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_IPP2", ipp);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_1. setCurrency writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeSource() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_1", "");
    }

    /**
     * Writes PREF_KEY_SIM_CHG, the key behind observeNote with default "30".
     */
    @Override
    public void setSource(String chg) {
            Intrinsics.checkNotNullParameter(chg, "chg");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SIM_CHG", chg);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEVICE_MODEL with default "". clearSettings removes this key along with
     * the rest of the settings file.
     */
    @Override
    public SharedPrefLiveData<String> observeDeviceModel() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_DEVICE_MODEL", "");
    }

    /**
     * Writes PREF_KEY_SIM_PROFILE_IND_1, which getRoute reads.
     */
    @Override
    public void setTitle(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SIM_PROFILE_IND_1", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_2_RES. setCountryName writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeTag() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_2_RES", "");
    }

    /**
     * Writes PREF_KEY_DEVICE_MODEL, which observeDeviceModel reads.
     */
    @Override
    public void setDeviceModel(String model) {
            Intrinsics.checkNotNullParameter(model, "model");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEVICE_MODEL", model);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_4. setKeyboard writes it and clearAll resets it.
     */
    @Override
    public SharedPrefLiveData<String> observeUser() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_4", "");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_SERVER_COUNT, the key behind observeGreeting.
     */
    @Override
    public void setUser(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_SERVER_COUNT", v);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_CLNT_RSV1 with default ",0". setPort writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeUuid() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_CLNT_RSV1", ",0");
    }

    /**
     * Writes PREF_KEY_SIM_CHANGE_PIN1, the key behind observeZone.
     */
    @Override
    public void setUuid(String enabled) {
            Intrinsics.checkNotNullParameter(enabled, "enabled");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SIM_CHANGE_PIN1", enabled);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_CLNT_SET2, written by setLocation, with default "0,0,0,0".
     */
    @Override
    public String getVendor() {
            return readString(this.settingsPrefs, "PREF_KEY_CLNT_SET2", "0,0,0,0");
        }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_2, the key behind observeAlias.
     */
    @Override
    public void setVendor(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_2", v);
            editor.apply();
        }

    /**
     * Writes PREF_KEY_CLNT_IPP3, the key behind observeZip.
     */
    @Override
    public void setVendorId(String ipp) {
            Intrinsics.checkNotNullParameter(ipp, "ipp");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_IPP3", ipp);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_CLNT_PRTCL1, written by setTheme, with default "1".
     */
    @Override
    public String getWallet() {
            return readString(this.settingsPrefs, "PREF_KEY_CLNT_PRTCL1", "1");
        }

    /**
     * Writes PREF_KEY_CLNT_SET4, which getHint reads.
     */
    @Override
    public void setWallet(String set) {
            Intrinsics.checkNotNullParameter(set, "set");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_SET4", set);
            editor.apply();
        }

    /**
     * Writes PREF_KEY_SIM_RTN, the key behind observeLanguage with default "20".
     */
    @Override
    public void setWalletId(String rtn) {
            Intrinsics.checkNotNullParameter(rtn, "rtn");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_SIM_RTN", rtn);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_DEV_STAT_CONNECT_3_EN, default "0". setAlarms writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeXml() {
        return PrefsKt.stringLiveData(this.statusPrefs, 
            "PREF_KEY_DEV_STAT_CONNECT_3_EN", "0");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_5_EN, the key behind observeSession.
     */
    @Override
    public void setXml(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_5_EN", v);
            editor.apply();
        }

    /**
     * Reads PREF_KEY_PORT_SET1, written by setFooter. An absent key gives "5,1,0,0,0".
     */
    @Override
    public String getYearText() {
            return readString(this.settingsPrefs, "PREF_KEY_PORT_SET1", "5,1,0,0,0");
        }

    /**
     * Writes PREF_KEY_CLNT_IPP1, the key behind observeJournal.
     */
    @Override
    public void setYearText(String ipp) {
            Intrinsics.checkNotNullParameter(ipp, "ipp");
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_CLNT_IPP1", ipp);
            editor.apply();
        }

    /**
     * Backed by PREF_KEY_CLNT_IPP3 with default ",0". setVendorId writes it.
     */
    @Override
    public SharedPrefLiveData<String> observeZip() {
        return PrefsKt.stringLiveData(this.settingsPrefs, 
            "PREF_KEY_CLNT_IPP3", ",0");
    }

    /**
     * Writes PREF_KEY_DEV_STAT_CONNECT_4_RES, the key behind observeQuality. clearAll resets it to
     * "".
     */
    @Override
    public void setZip(String v) {
            Intrinsics.checkNotNullParameter(v, "v");
            SharedPreferences.Editor editor = this.statusPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREF_KEY_DEV_STAT_CONNECT_4_RES", v);
            editor.apply();
        }

    /**
     * Has no fields or methods of its own. The static initializer builds one through the marker
     * constructor.
     */
    public static final class Companion {
        private Companion() {}

        /**
         * Ignores the marker, which the static initializer passes as null, and delegates to the
         * private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
