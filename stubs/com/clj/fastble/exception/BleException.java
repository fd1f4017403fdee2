/*
 * Stand-in for FastBle's BleException (com.clj.fastble, not served): why a Bluetooth operation failed.
 */
package com.clj.fastble.exception;

/**
 * Unlike FastBle's version, this extends Exception rather than holding a code and description.
 */
public class BleException extends Exception {

    public BleException(String message) {
        super(message);
    }
}
