/*
 * Names the states a camera operation can report.
 */
package com.quavidex.apcamera.bean;

public enum Status {
    STATUS_NO_READY,
    STATUS_READY,
    STATUS_START,
    STATUS_STOP,
    STATUS_PAUSE,
    STATUS_SUCCESS,
    STATUS_FAIL,

}
