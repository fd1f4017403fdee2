/*
 * Empty event class; the tests expect exactly one posted for each failed connect.
 */
package com.syvazo.model;

public class BleConnectFailEvent {
}
