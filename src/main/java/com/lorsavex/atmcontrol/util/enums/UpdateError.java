/*
 * Cause of an update failure, with NONE for no error and a separate no-internet download case.
 */
package com.lorsavex.atmcontrol.util.enums;

public enum UpdateError {
    NONE,
    OPEN_FILE_ERROR,
    DOWNLOAD_SOFTWARE_ERROR,
    DOWNLOAD_SOFTWARE_ERROR_NO_INTERNET_CONNECTION;
}
