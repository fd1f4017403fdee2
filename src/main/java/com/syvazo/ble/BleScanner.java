/*
 * Keeps a BleDataCallback meant to receive a finished scan's device list, and forwards scan
 * requests to the shared BleManager with the caller's scan callback. This class only stores and
 * exposes the data callback.
 */
package com.syvazo.ble;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;

import java.util.List;

public class BleScanner {
    private BleDataCallback bleDataCallback;

    public BleScanner(BleDataCallback bleDataCallback) {
        this.bleDataCallback = bleDataCallback;
    }

    public void scan(BleScanCallback bleScanCallback){
        BleManager.getInstance().scan(bleScanCallback);
    }

    public BleDataCallback getBleDataCallback() {
        return bleDataCallback;
    }

    public void setBleDataCallback(BleDataCallback bleDataCallback) {
        this.bleDataCallback = bleDataCallback;
    }

    public interface BleDataCallback {

        void onScanFinished(List<BleDevice> bleDevices);
    }
}
