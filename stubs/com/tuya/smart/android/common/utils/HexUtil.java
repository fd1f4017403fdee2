/*
 * Stand-in for Tuya's HexUtil (com.tuya.smart.android.common.utils), which no registry serves:
 * the one member that this app calls.
 */
package com.tuya.smart.android.common.utils;

public class HexUtil {

    /** The bytes that a text of hex digit pairs stands for. */
    public static byte[] hexStringToBytes(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
