/*
 * Type token that lets Kodein identify the SimProfileViewModelFactory produced by that factory
 * binding.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import org.kodein.di.TypeReference;

public final class ViewModelFactoryTypeToken extends TypeReference<SimProfileViewModelFactory> {
}
