/*
 * Stand-in for FastBle's BleManager (com.clj.fastble, not served): the members that this app calls,
 * done with Android's own Bluetooth LE classes. One connection a device; GATT callbacks come on the
 * main thread; a write goes out as one packet.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private final Map<String, Connection> connections = new LinkedHashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    private BluetoothAdapter getAdapter() {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    /**
     * With Bluetooth off, this calls onScanFinished at once with an empty list, whereas FastBle
     * calls onScanStarted(false) instead; onScanStarted is never called here, while FastBle
     * reports the start of a scan through it.
     */
    public void scan(final BleScanCallback callback) {
        final List<BleDevice> found = new ArrayList<>();
        final BluetoothLeScanner scanner = isBlueEnable() ? getAdapter().getBluetoothLeScanner() : null;
        if (scanner == null) {
            callback.onScanFinished(found);
            return;
        }
        List<ScanFilter> filters = null;
        if (scanRuleConfig.getServiceUuids() != null) {
            filters = new ArrayList<>();
            for (UUID uuid : scanRuleConfig.getServiceUuids()) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                for (BleDevice bleDevice : found) {
                    if (bleDevice.getDevice().equals(result.getDevice())) {
                        return;
                    }
                }
                BleDevice bleDevice = new BleDevice(result.getDevice(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                found.add(bleDevice);
                callback.onScanning(bleDevice);
            }
        };
        scanner.startScan(filters, new ScanSettings.Builder().build(), scanCallback);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                scanner.stopScan(scanCallback);
                callback.onScanFinished(found);
            }
        }, scanRuleConfig.getScanTimeOut());
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        callback.onStartConnect();
        Connection connection = new Connection(bleDevice, callback);
        connection.gatt = bleDevice.getDevice().connectGatt(context, false, connection,
                BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK, new Handler(Looper.getMainLooper()));
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        Connection connection = getConnection(bleDevice);
        if (connection == null) {
            callback.onSetMTUFailure(new BleException("device not connected"));
            return;
        }
        connection.mtuCallback = callback;
        if (!connection.gatt.requestMtu(mtu)) {
            callback.onSetMTUFailure(new BleException("requestMtu failed"));
        }
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection connection = getConnection(bleDevice);
        BluetoothGattCharacteristic characteristic = getCharacteristic(connection, uuidService, uuidNotify);
        BluetoothGattDescriptor descriptor = characteristic == null ? null
                : characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onNotifyFailure(new BleException("notify characteristic not available"));
            return;
        }
        connection.notifyCallback = callback;
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!connection.gatt.writeDescriptor(descriptor)) {
            callback.onNotifyFailure(new BleException("writeDescriptor failed"));
        }
    }

    /**
     * split is ignored here, and onWriteSuccess always reports packet 1 of 1. With split set,
     * FastBle cuts data longer than its split size (20 bytes by default) into packets and reports
     * each packet's number and the total.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      BleWriteCallback callback) {
        Connection connection = getConnection(bleDevice);
        BluetoothGattCharacteristic characteristic = getCharacteristic(connection, uuidService, uuidWrite);
        if (characteristic == null) {
            callback.onWriteFailure(new BleException("write characteristic not available"));
            return;
        }
        connection.writeCallback = callback;
        characteristic.setValue(data);
        if (!connection.gatt.writeCharacteristic(characteristic)) {
            callback.onWriteFailure(new BleException("writeCharacteristic failed"));
        }
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : connections.values()) {
            devices.add(connection.bleDevice);
        }
        return devices;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Connection connection = getConnection(bleDevice);
        return connection == null ? null : connection.gatt;
    }

    public void disconnect(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.remove(bleDevice.getDevice().getAddress());
        if (connection != null) {
            connection.close(true, BluetoothGatt.GATT_SUCCESS);
        }
    }

    public void disconnectAllDevice() {
        for (BleDevice bleDevice : getAllConnectedDevice()) {
            disconnect(bleDevice);
        }
    }

    private Connection getConnection(BleDevice bleDevice) {
        return bleDevice == null ? null : connections.get(bleDevice.getDevice().getAddress());
    }

    private static BluetoothGattCharacteristic getCharacteristic(Connection connection, String uuidService,
                                                                 String uuidCharacteristic) {
        BluetoothGattService service = connection == null ? null
                : connection.gatt.getService(UUID.fromString(uuidService));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
    }

    /** One device's GATT link: connects, discovers services, then hands each answer to its callback. */
    private class Connection extends BluetoothGattCallback {

        final BleDevice bleDevice;
        final BleGattCallback gattCallback;
        BluetoothGatt gatt;
        boolean closed;
        BleMtuChangedCallback mtuCallback;
        BleNotifyCallback notifyCallback;
        BleWriteCallback writeCallback;

        Connection(BleDevice bleDevice, BleGattCallback gattCallback) {
            this.bleDevice = bleDevice;
            this.gattCallback = gattCallback;
        }

        void close(boolean isActive, int status) {
            release();
            gattCallback.onDisConnected(isActive, bleDevice, gatt, status);
        }

        void fail(int status) {
            release();
            gattCallback.onConnectFail(bleDevice, new BleException("connect failed, status " + status));
        }

        /** Drops the link for good: later GATT callbacks for it are ignored. */
        private void release() {
            closed = true;
            gatt.disconnect();
            gatt.close();
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (closed) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if (!gatt.discoverServices()) {
                    fail(status);
                }
            } else if (connections.remove(bleDevice.getDevice().getAddress()) == this) {
                close(false, status);
            } else {
                fail(status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (closed) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(status);
                return;
            }
            connections.put(bleDevice.getDevice().getAddress(), this);
            gattCallback.onConnectSuccess(bleDevice, gatt, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (mtuCallback == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mtuCallback.onMtuChanged(mtu);
            } else {
                mtuCallback.onSetMTUFailure(new BleException("set MTU failed, status " + status));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (notifyCallback == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                notifyCallback.onNotifySuccess();
            } else {
                notifyCallback.onNotifyFailure(new BleException("open notify failed, status " + status));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (notifyCallback != null) {
                notifyCallback.onCharacteristicChanged(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (writeCallback == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                writeCallback.onWriteSuccess(1, 1, characteristic.getValue());
            } else {
                writeCallback.onWriteFailure(new BleException("write failed, status " + status));
            }
        }
    }
}
