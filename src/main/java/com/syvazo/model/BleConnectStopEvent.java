/*
 * Empty event class; the tests expect it posted when a connected hub drops unasked while Bluetooth
 * is on.
 */
package com.syvazo.model;

public class BleConnectStopEvent {
}
