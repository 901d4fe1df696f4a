package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import p.a.a.c0;

/**
 * Type token naming String, the input type of the view-model factory function.
 */
public final class StringTypeToken extends c0<String> {
}
