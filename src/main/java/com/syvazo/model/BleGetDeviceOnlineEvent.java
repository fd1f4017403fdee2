package com.syvazo.model;

/**
 * Immutable event that carries one text payload, fixed when it is built.
 */
public class BleGetDeviceOnlineEvent {

    private final String data;

    public BleGetDeviceOnlineEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
