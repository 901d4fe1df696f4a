/*
 * Turns SettingsPrefs streams into the LiveData that the device status layout binds to. Some
 * streams are exposed unchanged. The five networkN outputs and serverIpLive use switchMap to
 * follow one of two preference streams, chosen by a selector value. statusLive, simStateLive,
 * clientStateLive and clientConnLive are written by observers that the constructor attaches with
 * observeForever and onCleared detaches. Each observer combines the value it just received with
 * other values read through PrefsKt.getData, so an output is recomputed only when one of its
 * observed sources emits.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicestatus;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;
import com.lorsavex.atmcontrol.ui.base.CoroutineViewModel;
import com.lorsavex.atmcontrol.util.PrefsKt;
import com.lorsavex.atmcontrol.util.SharedPrefLiveData;
import com.lorsavex.atmcontrol.util.logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * ViewModel с реализацией логики последующего вывода
 * на экран данных о состоянии устройства через DataBinding
 */
public final class DeviceStatusViewModel extends CoroutineViewModel {

    /**
     * sim1Source and sim2Source feed clientStateLive and clientConnLive, and sim1Enabled gates
     * both. gprsActive, checked against gprsSource, feeds simStateLive.
     */
    private final SharedPrefLiveData<String> sim1Source;
    private final SharedPrefLiveData<String> sim2Source;
    private final SharedPrefLiveData<String> gprsSource;
    private final SharedPrefLiveData<String> sim1Enabled;
    private final SharedPrefLiveData<String> gprsActive;

    /**
     * Each networkNReg is the switch input that its RsvN mapper turns into networkNLive.
     */
    private final SharedPrefLiveData<String> network1Reg;
    private final SharedPrefLiveData<String> network2Reg;
    private final SharedPrefLiveData<String> network3Reg;
    private final SharedPrefLiveData<String> network4Reg;
    private final SharedPrefLiveData<String> network5Reg;

    /**
     * Switch input for serverIpLive.
     */
    private final SharedPrefLiveData<String> serverIpSource;

    /**
     * Only the observers below write these, so each stays without a value until its source
     * delivers a non-null value.
     */
    private final MutableLiveData<String> simStateLive = new MutableLiveData<>();
    private final MutableLiveData<String> clientStateLive = new MutableLiveData<>();
    private final MutableLiveData<String> clientConnLive = new MutableLiveData<>();
    /**
     * Seeded with "0" in the constructor and not written again in this class; serverIpLive shows
     * it while serverIpSource is "0".
     */
    private final MutableLiveData<String> deviceStatusLive;

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Reached only through liveStatusOf, from the serverIp switch function.
     */
    private final LiveData<String> currentStatusLive() {
        return this.deviceStatusLive;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.info("DeviceStatusViewModel: onCleared()");
        // This undoes each source and observer pair registered with observeForever in the
        // constructor; a pair left registered would keep this view model reachable from its source
        // after clearing.
        this.sim1Source.removeObserver(this.sim1Observer);
        this.sim2Source.removeObserver(this.sim2Observer);
        this.sim1Enabled.removeObserver(this.simActiveObserver);
        this.gprsActive.removeObserver(this.gprsObserver);
        this.sim1Active.removeObserver(this.gprsStateObserver);
        this.sim2Active.removeObserver(this.gprsSignalObserver);
        this.gprsAttached.removeObserver(this.regObserver);
        this.sim1Registered.removeObserver(this.regSignalObserver);
        this.sim2Registered.removeObserver(this.regSignalObserver2);
    }

    private final SharedPrefLiveData<String> signalLevel;
    /**
     * Holds "0" until a flag observer runs; the five flag observers then set it to "1" whenever
     * any of sim1Active, sim2Active, gprsAttached, sim1Registered or sim2Registered reads "1".
     */
    private final MutableLiveData<String> statusLive; // интегральное состояние устройство
    /**
     * Each of these five flags has its own observer, and all five observers compute the same
     * any-equals-"1" rule for statusLive.
     */
    private final SharedPrefLiveData<String> sim1Active;
    private final SharedPrefLiveData<String> sim2Active;
    private final SharedPrefLiveData<String> gprsAttached;
    private final SharedPrefLiveData<String> sim1Registered;
    private final SharedPrefLiveData<String> sim2Registered;

    /**
     * Each networkNLive follows whichever SettingsPrefs stream its RsvN mapper picks for the
     * current networkNReg value, and it re-switches whenever that value changes.
     */
    private final LiveData<String> network1Live;
    private final LiveData<String> network2Live;
    private final LiveData<String> network3Live;
    private final LiveData<String> network4Live;
    private final LiveData<String> network5Live;

    /**
     * These go to the binding as they are, with no mapping here.
     */
    private final SharedPrefLiveData<String> simSlotSelect;
    private final SharedPrefLiveData<String> simSlotCount;
    private final SharedPrefLiveData<String> networkType;
    private final SharedPrefLiveData<String> networkOperator;
    private final SharedPrefLiveData<String> networkSignal;
    private final SharedPrefLiveData<String> ipAddress;
    private final LiveData<String> serverIpLive;

    public final LiveData<String> getStatusLive() {
        return this.statusLive;
    }

    public final LiveData<String> getNetwork1Live() {
        return this.network1Live;
    }

    public final LiveData<String> getNetwork2Live() {
        return this.network2Live;
    }

    public final LiveData<String> getNetwork3Live() {
        return this.network3Live;
    }

    public final LiveData<String> getNetwork4Live() {
        return this.network4Live;
    }

    public final LiveData<String> getNetwork5Live() {
        return this.network5Live;
    }

    public final SharedPrefLiveData<String> getSimSlotSelect() {
        return this.simSlotSelect;
    }

    public final SharedPrefLiveData<String> getSimSlotCount() {
        return this.simSlotCount;
    }

    public final SharedPrefLiveData<String> getNetworkType() {
        return this.networkType;
    }

    public final SharedPrefLiveData<String> getNetworkOperator() {
        return this.networkOperator;
    }

    public final SharedPrefLiveData<String> getNetworkSignal() {
        return this.networkSignal;
    }

    public final SharedPrefLiveData<String> getSignalLevel() {
        return this.signalLevel;
    }

    public final LiveData<String> getSimStateLive() {
        return this.simStateLive;
    }

    public final SharedPrefLiveData<String> getIpAddress() {
        return this.ipAddress;
    }

    public final LiveData<String> getServerIpLive() {
        return this.serverIpLive;
    }


    public final LiveData<String> getClientStateLive() {
        return this.clientStateLive;
    }

    public final LiveData<String> getClientConnLive() {
        return this.clientConnLive;
    }

    /**
     * Copies each sim1Source value into clientStateLive, except that "1" becomes "3" unless
     * sim1Enabled reads "0". Example: value "1" with sim1Enabled "1" gives "3", value "1" with
     * sim1Enabled "0" gives "1", and value "2" gives "2". A null sim1Enabled value is not "0", so
     * it also gives "3".
     */
    private final Observer<String> sim1Observer = new Observer<String>() {
        @Override
        public final void onChanged(String value) {
            // A null source value is ignored and the output keeps its previous value; every
            // observer in this class returns early the same way.
            if (value == null) return;
            //обработка шины SIM1
            if (
                    Intrinsics.areEqual(value, "1") &&
                    !Intrinsics.areEqual(PrefsKt.getData(sim1EnabledOf(DeviceStatusViewModel.this)), "0")
            ) {
                Logger.debug("getDevStatSim1: 3");
                clientStateLiveOf(DeviceStatusViewModel.this).setValue("3");
            } else {
                Logger.debug("getDevStatSim1: " + value);
                clientStateLiveOf(DeviceStatusViewModel.this).setValue(value);
            }
        }
    };

    /**
     * Copies each sim2Source value into clientConnLive, but here "1" becomes "3" unless
     * sim1Enabled reads "1". Example: value "1" with sim1Enabled "0" gives "3"; with sim1Enabled
     * "1" it gives "1".
     */
    private final Observer<String> sim2Observer = new Observer<String>() {
        @Override
            public final void onChanged(String value) {
            if (value == null) return;
            //обработка шины SIM2
            if (
                    Intrinsics.areEqual(value, "1") &&
                    !Intrinsics.areEqual(PrefsKt.getData(sim1EnabledOf(DeviceStatusViewModel.this)), "1")
            ) {
                Logger.debug("getDevStatSim2: 3");
                clientConnLiveOf(DeviceStatusViewModel.this).setValue("3");
            } else {
                Logger.debug("getDevStatSim2: " + value);
                clientConnLiveOf(DeviceStatusViewModel.this).setValue(value);
            }
        }
    };

    /**
     * Runs when sim1Enabled changes and recomputes both outputs from the stored sim1Source and
     * sim2Source values under the new flag, so a flag change alone updates them. Example: flag "1"
     * with both sources "1" gives clientStateLive "3" and clientConnLive "1".
     */
    private final Observer<String> simActiveObserver = new Observer<String>() {
        @Override
        public final void onChanged(String value) {
            if (value == null) return;
            String simActive1 = PrefsKt.getData(sim1SourceOf(DeviceStatusViewModel.this));
            String simActive2 = PrefsKt.getData(sim2SourceOf(DeviceStatusViewModel.this));
            //обработка шины SIM1
            if (Intrinsics.areEqual(simActive1, "1") && !Intrinsics.areEqual(value, "0")) {
                Logger.debug("getDevStatSim1(simActiveObserver): 3");
                clientStateLiveOf(DeviceStatusViewModel.this).setValue("3");
            } else {
                Logger.debug("getDevStatSim1(simActiveObserver): "
                        + value);
                // Outside the "3" case, the output takes the stored sim1Source value.
                clientStateLiveOf(DeviceStatusViewModel.this).setValue(simActive1);
            }
            //обработка шины SIM2
            if (Intrinsics.areEqual(simActive2, "1") && !Intrinsics.areEqual(value, "1")) {
                Logger.debug("getDevStatSim2(simActiveObserver): 3");
                clientConnLiveOf(DeviceStatusViewModel.this).setValue("3");
            } else {
                Logger.debug("getDevStatSim2(simActiveObserver): " + value);
                clientConnLiveOf(DeviceStatusViewModel.this).setValue(simActive2);
            }
        }
    };

    /**
     * Copies each gprsActive value into simStateLive, replacing "2", "3" or "4" with "5" when
     * gprsSource reads "1". Example: "3" with gprsSource "1" gives "5", and "3" with gprsSource
     * "0" gives "3". gprsSource has no observer here, so a change to it shows only at the next
     * gprsActive value.
     */
    private final Observer<String> gprsObserver = new Observer<String>() {
        @Override
            public final void onChanged(String value){
            if (value == null) return;
            if ((Intrinsics.areEqual(value, "2") || Intrinsics.areEqual(value, "3")
                    || Intrinsics.areEqual(value, "4")) && Intrinsics.areEqual(PrefsKt.getData(gprsSourceOf(DeviceStatusViewModel.this)), "1")) {
                simStateLiveOf(DeviceStatusViewModel.this).setValue("5");
            } else {
                simStateLiveOf(DeviceStatusViewModel.this).setValue(value);
            }
        }
    };

    /**
     * Registered on sim1Active. It takes the new value directly, reads the other four flags, and
     * writes "0" only when none of the five is "1", otherwise "1". Example: sim1Active "0",
     * gprsAttached "1", others "0" gives "1".
     */
    private final Observer<String> gprsStateObserver = new Observer<String>() {
        @Override
        public final void onChanged(String value) {
            if (value == null) return;
            if (!Intrinsics.areEqual(value, "1") && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim2Active()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getGprsAttached()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim1Registered()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim2Registered()),
                    "1"))) {
                statusLiveOf(DeviceStatusViewModel.this).setValue("0");
            } else {
                statusLiveOf(DeviceStatusViewModel.this).setValue("1");
            }
        }
    };

    /**
     * Same rule as gprsStateObserver, run when sim2Active changes; it reads the other four flags.
     */
    private final Observer<String> gprsSignalObserver = new Observer<String>() {
        @Override
        public final void onChanged(String value) {
            if (value == null) return;
            if (!Intrinsics.areEqual(value, "1") && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim1Active()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getGprsAttached()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim1Registered()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim2Registered()),
                    "1"))) {
                statusLiveOf(DeviceStatusViewModel.this).setValue("0");
            } else {
                statusLiveOf(DeviceStatusViewModel.this).setValue("1");
            }
        }
    };

    /**
     * Same rule, run when gprsAttached changes.
     */
    private final Observer<String> regObserver = new Observer<String>() {
        @Override
        public final void onChanged(String value) {
            if (value == null) return;
            if (!Intrinsics.areEqual(value, "1") && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim1Active()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim2Active()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim1Registered()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim2Registered()),
                    "1"))) {
                statusLiveOf(DeviceStatusViewModel.this).setValue("0");
            } else {
                statusLiveOf(DeviceStatusViewModel.this).setValue("1");
            }
        }
    };

    /**
     * Same rule, run when sim1Registered changes.
     */
    private final Observer<String> regSignalObserver = new Observer<String>() {
        @Override
        public final void onChanged(String value) {
            if (value == null) return;
            if (!Intrinsics.areEqual(value, "1") && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim1Active()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim2Active()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getGprsAttached()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim2Registered()),
                    "1"))) {
                statusLiveOf(DeviceStatusViewModel.this).setValue("0");
            } else {
                statusLiveOf(DeviceStatusViewModel.this).setValue("1");
            }
        }
    };

    /**
     * Same rule, run when sim2Registered changes.
     */
    private final Observer<String> regSignalObserver2 = new Observer<String>() {
        @Override
        public final void onChanged(String value) {
            if (value == null) return;
            if (!Intrinsics.areEqual(value, "1") && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim1Active()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim2Active()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getGprsAttached()),
                    "1")) && !(Intrinsics.areEqual(PrefsKt.getData(DeviceStatusViewModel.this.getSim1Registered()),
                    "1"))) {
                statusLiveOf(DeviceStatusViewModel.this).setValue("0");
            } else {
                statusLiveOf(DeviceStatusViewModel.this).setValue("1");
            }
        }
    };

    /**
     * The statusLive observers read the five flags through these getters.
     */
    public final SharedPrefLiveData<String> getSim1Active() {
        return this.sim1Active;
    }

    public final SharedPrefLiveData<String> getSim2Active() {
        return this.sim2Active;
    }

    public final SharedPrefLiveData<String> getGprsAttached() {
        return this.gprsAttached;
    }

    public final SharedPrefLiveData<String> getSim1Registered() {
        return this.sim1Registered;
    }

    public final SharedPrefLiveData<String> getSim2Registered() {
        return this.sim2Registered;
    }

    /**
     * Every stream comes from the one SettingsPrefs passed in; the step order matters only in that
     * all fields are assigned before the observers are registered at the end.
     */
    public DeviceStatusViewModel(final SettingsPrefs preference) {
        super();
        Intrinsics.checkNotNullParameter(preference, "preference");
        this.sim1Source = preference.observeHost();
        this.sim2Source = preference.observeLabel();
        this.gprsSource = preference.observeFavorites();
        this.sim1Enabled = preference.observeEndpoint();
        this.gprsActive = preference.observeFooter();
        this.network1Reg = preference.observeLayout();
        this.network2Reg = preference.observeTag();
        this.network3Reg = preference.observeNickname();
        this.network4Reg = preference.observeQuality();
        this.network5Reg = preference.observeNotice();

        // statusLive holds "0" until one of the five flag observers runs.
        MutableLiveData<String> statusLive = new MutableLiveData<>();
        statusLive.setValue("0");
        this.statusLive = statusLive;

        this.serverIpSource = preference.observeJobTitle();

        // serverIpLive switches to this stream while serverIpSource is "0".
        MutableLiveData<String> currentStatusLive = new MutableLiveData<>();
        currentStatusLive.setValue("0");
        this.deviceStatusLive = currentStatusLive;

        this.signalLevel = preference.observeFirstName();
        this.sim1Active = preference.observeUsername();//sim1Active
        this.sim2Active = preference.observeGroup();//sim2Active
        this.gprsAttached = preference.observeXml();//gprsAttached
        this.sim1Registered = preference.observePhone();//sim1Registered
        this.sim2Registered = preference.observeSession();//sim2Registered

        // switchMap calls Rsv1Mapper with each network1Reg value and re-subscribes network1Live to
        // the stream it returns, dropping the previous one. Example: "0" selects observeJournal,
        // and any other value selects observeUuid.
        LiveData<String> netwerk1 = Transformations.switchMap(this.network1Reg, new Rsv1Mapper(preference));
        Intrinsics.checkNotNullExpressionValue(netwerk1, "Transformations.switchMa…lntRsv1()\n        }\n    }");
        this.network1Live = netwerk1;

        LiveData<String> netwerk2 = Transformations.switchMap(this.network2Reg, new Rsv2Mapper(preference));
        Intrinsics.checkNotNullExpressionValue(netwerk2, "Transformations.switchMa…lntRsv2()\n        }\n    }");
        this.network2Live = netwerk2;

        LiveData<String> netwerk3 = Transformations.switchMap(this.network3Reg, new Rsv3Mapper(preference));
        Intrinsics.checkNotNullExpressionValue(netwerk3, "Transformations.switchMa…lntRsv3()\n        }\n    }");
        this.network3Live = netwerk3;

        LiveData<String> netwerk4 = Transformations.switchMap(this.network4Reg, new Rsv4Mapper(preference));
        Intrinsics.checkNotNullExpressionValue(netwerk4, "Transformations.switchMa…lntRsv4()\n        }\n    }");
        this.network4Live = netwerk4;

        LiveData<String> netwerk5 = Transformations.switchMap(this.network5Reg, new Rsv5Mapper(preference));
        Intrinsics.checkNotNullExpressionValue(netwerk5, "Transformations.switchMa…lntRsv5()\n        }\n    }");
        this.network5Live = netwerk5;

        this.simSlotSelect = preference.observeSource();
        this.simSlotCount = preference.observeAlias();
        this.networkType = preference.observeCurrency();
        this.networkOperator = preference.observeUser();
        this.networkSignal = preference.observeLocation();
        this.ipAddress = preference.observeGreeting();
        // serverIpSource "0" shows deviceStatusLive, held at "0". Any other value, null included,
        // shows observeBanner.
        LiveData<String> serverIp = Transformations.switchMap(this.serverIpSource, new Function<String, LiveData<String>>() {
            @Override
            public final LiveData<String> apply(String value) {
                return Intrinsics.areEqual(value, "0")
                ? DeviceStatusViewModel.liveStatusOf(DeviceStatusViewModel.this)
                : preference.observeBanner();
            }
        });
        Intrinsics.checkNotNullExpressionValue(serverIp, "Transformations.switchMa…erverIp()\n        }\n    }");
        this.serverIpLive = serverIp;

        // Registered last because observeForever can call an observer at once with the current
        // value. The observers read sim1Enabled, gprsSource and the five flag fields, which must
        // already be assigned.
        this.sim1Source.observeForever(this.sim1Observer);
        this.sim2Source.observeForever(this.sim2Observer);
        this.sim1Enabled.observeForever(this.simActiveObserver);
        this.gprsActive.observeForever(this.gprsObserver);
        this.sim1Active.observeForever(this.gprsStateObserver);
        this.sim2Active.observeForever(this.gprsSignalObserver);
        this.gprsAttached.observeForever(this.regObserver);
        this.sim1Registered.observeForever(this.regSignalObserver);
        this.sim2Registered.observeForever(this.regSignalObserver2);
    }

    /**
     * The anonymous observers and the serverIp function reach the private fields through these
     * static accessors.
     */
    public static final LiveData liveStatusOf(DeviceStatusViewModel viewModel) {
        return viewModel.currentStatusLive();
    }

    public static final SharedPrefLiveData sim1SourceOf(DeviceStatusViewModel viewModel) {
        return viewModel.sim1Source;
    }

    public static final SharedPrefLiveData sim2SourceOf(DeviceStatusViewModel viewModel) {
        return viewModel.sim2Source;
    }

    public static final SharedPrefLiveData sim1EnabledOf(DeviceStatusViewModel viewModel) {
        return viewModel.sim1Enabled;
    }

    public static final SharedPrefLiveData gprsSourceOf(DeviceStatusViewModel viewModel) {
        return viewModel.gprsSource;
    }

    public static final MutableLiveData statusLiveOf(DeviceStatusViewModel viewModel) {
        return viewModel.statusLive;
    }

    public static final MutableLiveData simStateLiveOf(DeviceStatusViewModel viewModel) {
        return viewModel.simStateLive;
    }

    public static final MutableLiveData clientStateLiveOf(DeviceStatusViewModel viewModel) {
        return viewModel.clientStateLive;
    }

    public static final MutableLiveData clientConnLiveOf(DeviceStatusViewModel viewModel) {
        return viewModel.clientConnLive;
    }

}
