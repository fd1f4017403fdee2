/*
 * Empty event class; the tests expect one posted 100 ms after a hub connects.
 */
package com.syvazo.model;

public class BleOpenNotifySuccessEvent {
}
