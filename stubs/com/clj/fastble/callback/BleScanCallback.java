/*
 * Stand-in for FastBle's BleScanCallback (com.clj.fastble, not served).
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    /** A device that matches the scan rule, once each. */
    public abstract void onScanning(BleDevice bleDevice);

    /** Every device found, at the scan rule's timeout. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
