/*
 * Status of a job: succeeded, failed or still running.
 */
package com.lorsavex.atmcontrol.util.enums;

public enum JobStatus {
    SUCCESS,
    FAILED,
    RUNNING;
}
