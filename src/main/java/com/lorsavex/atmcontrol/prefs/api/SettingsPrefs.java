/*
 * Contract for a settings store whose string entries are read through SharedPrefLiveData observers
 * or plain getters and written through setters. Readers and writers with matching names are
 * scattered rather than declared side by side, and some names have only a reader or only a writer,
 * so search the whole interface before adding or removing an entry. Besides single entries it
 * offers per-address descriptions and two clearing calls: clearAll, in a suspend-style form with a
 * Java-friendly overload, and clearSettings.
 */
package com.lorsavex.atmcontrol.prefs.api;

import com.lorsavex.atmcontrol.util.SharedPrefLiveData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SettingsPrefs {

    SharedPrefLiveData<String> observeMessage();

    void setMessage(String value);

    /**
     * Token, secret and cookie values are offered only as one-off reads, with no
     * observer.
     */
    String getToken();

    void setToken(String value);

    SharedPrefLiveData<String> observeUuid();

    void setUuid(String value);

    SharedPrefLiveData<String> observeOrigin();

    void setOrigin(String value);

    SharedPrefLiveData<String> observeExtra();

    void setExtra(String value);

    SharedPrefLiveData<String> observeCountryName();

    void setCountryName(String value);

    SharedPrefLiveData<String> observeHost();

    void setHost(String value);

    SharedPrefLiveData<String> observeMode();

    void setMode(String value);

    SharedPrefLiveData<String> observePort();

    void setPort(String value);

    SharedPrefLiveData<String> observeJournal();

    void setJournal(String value);

    SharedPrefLiveData<String> observeNickname();

    void setNickname(String value);

    /**
     * Like the token, the API key is read only through a getter, not an observer.
     */
    String getApiKey();

    void setApiKey(String value);

    SharedPrefLiveData<String> observeFirstName();

    void setFirstName(String value);

    SharedPrefLiveData<String> observeAlias();

    void setAlias(String value);

    /**
     * Locale, email address, wallet, country, vendor, year text, route, region code, hint and
     * image URL are also getter-only reads.
     */
    String getLocale();

    void setLocale(String value);

    String getEmailAddress();

    /**
     * No getter or observer named for display name exists here; the same holds for setKey,
     * setTitle, setIcon, setWalletId, setProtocol5 and setVendorId.
     */
    void setDisplayName(String value);

    /**
     * Its setter, setSimGpio, is declared much further down.
     */
    SharedPrefLiveData<String> observeSimGpio();

    void setKey(String value);

    SharedPrefLiveData<String> observeLayout();

    void setLayout(String value);

    SharedPrefLiveData<String> observeFavorites();

    /**
     * Read back through observeOperatorName, declared further down.
     */
    void setOperatorName(String value);

    String getSecret();

    void setSecret(String value);

    SharedPrefLiveData<String> observeSignature();

    /**
     * Read back through observeSimPin1, declared further down.
     */
    void setSimPin1(String value);

    SharedPrefLiveData<String> observeHeader();

    void setHeader(String value);

    SharedPrefLiveData<String> observeKeyboard();

    void setKeyboard(String value);

    SharedPrefLiveData<String> observeWallpaper();

    void setWallpaper(String value);

    /**
     * Its setter, setDeviceModel, is declared further down.
     */
    SharedPrefLiveData<String> observeDeviceModel();

    void setTitle(String value);

    /**
     * No setter named for owner exists here; observeTag and observeCsdIntf are likewise read-only.
     */
    SharedPrefLiveData<String> observeOwner();

    void setWalletId(String value);

    SharedPrefLiveData<String> observeBadge();

    /**
     * clearAll is the only member that takes a continuation argument and returns Object rather than
     * void.
     */
    Object clearAll(Continuation<? super Unit> continuation);

    /**
     * The form Kotlin callers use. The store's clearAll never suspends, so it needs no
     * continuation.
     */
    default void clearAll() {
        // Java callers get void; whatever Object the continuation form returns is dropped.
        clearAll(null);
    }

    void setBadge(String value);

    /**
     * Descriptions are keyed by device address and pair with getDescription(address).
     */
    void putDescription(String address, String description);

    SharedPrefLiveData<String> observeAlarms();

    void setAlarms(String value);

    SharedPrefLiveData<String> observeGroup();

    void setGroup(String value);

    SharedPrefLiveData<String> observeZone();

    void setZone(String value);

    String getWallet();

    void setWallet(String value);

    SharedPrefLiveData<String> observeUsername();

    void setUsername(String value);

    /**
     * A separate void clearing call beside clearAll; which entries each one removes is left to the
     * implementation.
     */
    void clearSettings();

    /**
     * Observed through observeLastSync, declared further down.
     */
    void setLastSync(String value);

    SharedPrefLiveData<String> observeEmail();

    void setEmail(String value);

    String getCountry();

    void setPath(String value);

    SharedPrefLiveData<String> observeTag();

    void setDeviceModel(String value);

    SharedPrefLiveData<String> observeQuality();

    void setQuality(String value);

    SharedPrefLiveData<String> observeBanner();

    void setBanner(String value);

    SharedPrefLiveData<String> observePrefix();

    void setPrefix(String value);

    SharedPrefLiveData<String> observeUser();

    void setUser(String value);

    SharedPrefLiveData<String> observeSource();

    void setSource(String value);

    String getVendor();

    /**
     * Observed through observeUnit, declared further down.
     */
    void setUnit(String value);

    SharedPrefLiveData<String> observeLanguage();

    void setLanguage(String value);

    String getYearText();

    void setYearText(String value);

    SharedPrefLiveData<String> observeOperatorName();

    void setIcon(String value);

    SharedPrefLiveData<String> observeFooter();

    void setFooter(String value);

    SharedPrefLiveData<String> observeNote();

    void setNote(String value);

    SharedPrefLiveData<String> observeXml();

    void setXml(String value);

    SharedPrefLiveData<String> observeCurrency();

    void setCurrency(String value);

    SharedPrefLiveData<String> observeLabel();

    void setLabel(String value);

    SharedPrefLiveData<String> observeSimPin1();

    void setSimGpio(String value);

    SharedPrefLiveData<String> observeRegion();

    void setRegion(String value);

    SharedPrefLiveData<String> observePhone();

    void setPhone(String value);

    SharedPrefLiveData<String> observeCsdIntf();

    void setCountry(String value);

    SharedPrefLiveData<String> observeLastSync();

    String getDescription(String address);

    SharedPrefLiveData<String> observeVersion();

    void setVersion(String value);

    SharedPrefLiveData<String> observePath();

    void setVendor(String value);

    SharedPrefLiveData<String> observeQueue();

    void setQueue(String value);

    SharedPrefLiveData<String> observeNotice();

    void setNotice(String value);

    SharedPrefLiveData<String> observeTimeout();

    void setTimeout(String value);

    String getRoute();

    void setRoute(String value);

    String getRegionCode();

    void setRegionCode(String value);

    SharedPrefLiveData<String> observeTheme();

    void setTheme(String value);

    SharedPrefLiveData<String> observeGreeting();

    void setGreeting(String value);

    SharedPrefLiveData<String> observeSession();

    /**
     * Paired with getEmailAddress, which is declared near the top.
     */
    void setEmailAddress(String value);

    SharedPrefLiveData<String> observeUnit();

    void setProtocol5(String value);

    SharedPrefLiveData<String> observeLocation();

    void setLocation(String value);

    SharedPrefLiveData<String> observeZip();

    void setZip(String value);

    String getHint();

    /**
     * Observed through observeSession, declared just above.
     */
    void setSession(String value);

    void setEndpoint(String value);

    String getImageUrl();

    void setImageUrl(String value);

    /**
     * Observed through observeJobTitle, declared further down.
     */
    void setJobTitle(String value);

    SharedPrefLiveData<String> observeEndpoint();

    void setVendorId(String value);

    String getCookie();

    void setCookie(String value);

    SharedPrefLiveData<String> observeJobTitle();

    /**
     * Paired with getHint, declared above; it is the last member of the interface.
     */
    void setHint(String value);

}
