/*
 * The Application is also the app's dependency graph. Kodein builds the graph from the Android
 * module plus the bindings below. Singleton bindings give one database, one of each DAO and
 * repository, one Bluetooth scanner and one DeviceManager session, all shared by every caller.
 * View-model factories are providers, which make a new one per request, or Kodein factories, which
 * also take an argument such as an address or a client number. Each instance() call is resolved by
 * the type of the constructor parameter it fills, so every such type must have a binding here or
 * in the Android module.
 */
package com.lorsavex.atmcontrol

import android.app.Application
import android.os.Build
import com.lorsavex.atmcontrol.bluetooth.AndroidBluetoothScanner
import com.lorsavex.atmcontrol.bluetooth.BluetoothController
import com.lorsavex.atmcontrol.bluetooth.BluetoothScanner
import com.lorsavex.atmcontrol.bluetooth.DeviceManager
import com.lorsavex.atmcontrol.bluetooth.atm31.Atm31BtService
import com.lorsavex.atmcontrol.bluetooth.atm31.Atm31BtServiceImpl
import com.lorsavex.atmcontrol.bluetooth.atm31.Atm31BtServiceStub
import com.lorsavex.atmcontrol.bluetooth.atm41.Atm41BtService
import com.lorsavex.atmcontrol.bluetooth.atm41.Atm41BtServiceImpl
import com.lorsavex.atmcontrol.bluetooth.impl.BluetoothService
import com.lorsavex.atmcontrol.bluetooth.impl.BtServiceContract
import com.lorsavex.atmcontrol.data.local.db.AppDatabase
import com.lorsavex.atmcontrol.data.local.db.csq.CsqDao
import com.lorsavex.atmcontrol.data.local.db.csq.CsqRepository
import com.lorsavex.atmcontrol.data.local.db.device.DeviceDao
import com.lorsavex.atmcontrol.data.local.db.device.DeviceRepository
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileDao
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileRepository
import com.lorsavex.atmcontrol.firmware.FirmwareRepository
import com.lorsavex.atmcontrol.firmware.FirmwareRepositoryImpl
import com.lorsavex.atmcontrol.net.interceptor.ApiService
import com.lorsavex.atmcontrol.net.interceptor.ConnectivityInterceptor
import com.lorsavex.atmcontrol.net.interceptor.ConnectivityInterceptorImpl
import com.lorsavex.atmcontrol.prefs.api.DeviceSettingsStore
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.ui.devicedetails.DeviceDetailsViewModelFactory
import com.lorsavex.atmcontrol.ui.devicedetails.devicemain.DeviceMainViewModelFactory
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.DeviceSettingsViewModelFactory
import com.lorsavex.atmcontrol.ui.devicedetails.devicestatus.DeviceStatusViewModelFactory
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.SimSettingsViewModelFactory
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile.SimProfileViewModelFactory
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.ConnectionsSettingsViewModelFactory
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.client.ClientSettingsViewModelFactory
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.csd.CsdSettingsViewModelFactory
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces.InterfacesSettingsViewModelFactory
import com.lorsavex.atmcontrol.ui.devicelist.DeviceListViewModelFactory
import com.lorsavex.atmcontrol.ui.searchdevice.SearchDeviceViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

class AtmControlApp : Application(), KodeinAware {
    /**
     * Kodein.lazy builds the container on the first read of kodein, not when the Application is
     * constructed.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@AtmControlApp))

        // Data: the Room database, its DAOs and repositories; the settings store
        bind<AppDatabase>() with singleton { AppDatabase.factory.getInstance(this@AtmControlApp) }
        // All three DAOs come from the one AppDatabase singleton, so every repository works
        // against that single database instance.
        bind<DeviceDao>() with singleton { instance<AppDatabase>().deviceDao() }
        bind<CsqDao>() with singleton { instance<AppDatabase>().csqDao() }
        bind<SimProfileDao>() with singleton { instance<AppDatabase>().simProfileDao() }
        // Each instance() here resolves to the matching DAO singleton by the type of the
        // repository constructor's parameter.
        bind<DeviceRepository>() with singleton { DeviceRepository(instance()) }
        bind<CsqRepository>() with singleton { CsqRepository(instance()) }
        bind<SimProfileRepository>() with singleton { SimProfileRepository(instance()) }
        bind<SettingsPrefs>() with singleton { DeviceSettingsStore(this@AtmControlApp) }

        // Bluetooth: the scanner, the per-model services and the one session (DeviceManager)
        bind<BluetoothScanner>() with singleton { AndroidBluetoothScanner(this@AtmControlApp) }
        bind<BtServiceContract>() with singleton { BluetoothService() }
        // bleService() is called separately in this binding and in the next one. The atm31 and
        // atm41 bindings therefore each hold their own service object. Atm41BtServiceImpl forwards
        // every BtService call to its own copy.
        bind<Atm31BtService>() with singleton { bleService() }
        bind<Atm41BtService>() with singleton { Atm41BtServiceImpl(bleService()) }
        // The four instance() arguments are resolved by parameter type from this graph. Being a
        // singleton, this is the one session every screen shares.
        bind<BluetoothController>() with singleton { DeviceManager(instance(), instance(), instance(), instance()) }

        // Network and firmware
        bind<ConnectivityInterceptor>() with singleton { ConnectivityInterceptorImpl(this@AtmControlApp) }
        // The API service is built over the ConnectivityInterceptor singleton, the only dependency
        // it takes here.
        bind<ApiService>() with singleton { ApiService.FACTORY.createService(instance()) }
        bind<FirmwareRepository>() with singleton { FirmwareRepositoryImpl(this@AtmControlApp, instance()) }

        // View-model factories
        bind<DeviceListViewModelFactory>() with provider { DeviceListViewModelFactory(instance(), instance(), instance()) }
        bind<SearchDeviceViewModelFactory>() with provider { SearchDeviceViewModelFactory(this@AtmControlApp, instance(), instance(), instance()) }
        // Callers pass a Pair whose first value is the name and whose second is the address,
        // unpacked in that order. A swapped Pair still compiles, because both values are strings,
        // but it would pass the address as the name.
        bind<DeviceDetailsViewModelFactory>() with factory { nameAndAddress: Pair<String, String> -> DeviceDetailsViewModelFactory(this@AtmControlApp, nameAndAddress.first, nameAndAddress.second, instance(), instance(), instance(), instance(), instance()) }
        bind<SimSettingsViewModelFactory>() with provider { SimSettingsViewModelFactory(this@AtmControlApp, instance(), instance()) }
        // Takes the SIM profile name as its argument and builds a new factory for each request.
        bind<SimProfileViewModelFactory>() with factory { name: String -> SimProfileViewModelFactory(name, instance()) }
        // Takes the device address as its argument; the other three arguments are resolved from
        // the graph.
        bind<DeviceMainViewModelFactory>() with factory { address: String -> DeviceMainViewModelFactory(address, instance(), instance(), instance()) }
        bind<DeviceStatusViewModelFactory>() with provider { DeviceStatusViewModelFactory(instance()) }
        bind<DeviceSettingsViewModelFactory>() with provider { DeviceSettingsViewModelFactory(this@AtmControlApp, instance(), instance(), instance(), instance(), instance()) }
        bind<ConnectionsSettingsViewModelFactory>() with provider { ConnectionsSettingsViewModelFactory(instance()) }
        // Takes the client number as its argument, so each client screen gets a factory bound to
        // its own number.
        bind<ClientSettingsViewModelFactory>() with factory { clientNumber: Int -> ClientSettingsViewModelFactory(clientNumber, instance()) }
        bind<InterfacesSettingsViewModelFactory>() with provider { InterfacesSettingsViewModelFactory(instance()) }
        bind<CsdSettingsViewModelFactory>() with provider { CsdSettingsViewModelFactory(instance()) }
    }

    /** Bluetooth LE needs API 18; below it the stub stands in. */
    private fun bleService(): Atm31BtService =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) Atm31BtServiceImpl(this) else Atm31BtServiceStub(this)
}
