/*
 * Type token that lets Kodein identify the String argument of the view-model factory binding.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import org.kodein.di.TypeReference;

public final class StringTypeToken extends TypeReference<String> {
}
