/*
 * Checked IOException subtype with only the default constructor, so it carries no message.
 */
package com.lorsavex.atmcontrol.util;

import java.io.IOException;

public final class DeviceIoException extends IOException {
}
