package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import p.a.a.c0;

/**
 * Type token naming SimProfileViewModelFactory, the output type of that factory function.
 */
public final class ViewModelFactoryTypeToken extends c0<SimProfileViewModelFactory> {
}
