/*
 * Drives a single BLE link to the device through the FastBle BleManager singleton. Scans are
 * filtered to one service UUID, and connected() opens the GATT link, stores the device name, asks
 * for a 512-byte MTU and then subscribes to notifications. After that, write() sends encoded JSON
 * commands, and incoming notifications are decoded and posted on the EventBus. All state is static
 * and shared, and every operation acts on the first device the library reports as connected.
 * Scan-record helpers read flag bits from advertised service data to classify a device against the
 * logged-in user's device list.
 */
package com.syvazo.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanRecord;
import android.os.Handler;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.syvazo.util.LocalStorage;
import com.syvazo.util.JsonUtils;
import com.syvazo.util.Logger;
import com.syvazo.util.UserManager;
import com.syvazo.http.PayloadCodec;
import com.syvazo.model.BleConnectFailEvent;
import com.syvazo.model.BleConnectStopEvent;
import com.syvazo.model.BleGetDeviceOnlineEvent;
import com.syvazo.model.BleOpenNotifySuccessEvent;
import com.syvazo.model.BleSendCMDWithDataEvent;
import com.syvazo.model.LoginResponse;
import com.tuya.smart.android.common.utils.HexUtil;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BleController {

    public static BleDevice currentDevice;
    public static String TAG="BleController bletest";
    /**
     * Holds the cmd field of the latest JSON passed to write(). It starts at the value shown and
     * is changed only there, before the data is encoded.
     */
    public static String lastCmd="SetDevicePassword";

    /**
     * Reports whether the Bluetooth adapter is enabled; onDisConnected uses it to post nothing
     * when Bluetooth itself is off.
     */
    public static boolean isOpenBlue() {
        return BleManager.getInstance().isBlueEnable();
    }

    /**
     * Keeps it to one BleConnectFailEvent per connection attempt: onStartConnect clears it and the
     * first onConnectFail sets it, so later failure callbacks for the same attempt only log.
     */
    static boolean connectFailReported;

    /**
     * Encodes a JSON command and writes it to the first connected device. With nothing connected
     * it returns before touching lastCmd, so lastCmd keeps the last command handed to the library.
     */
    public static void write(JSONObject jsonObject) {

        if(!isHasDeviceConnect()){
            return;
        }

        lastCmd=JsonUtils.getString(jsonObject,"cmd");

        // PayloadCodec turns the JSON text into the encoded string sC. str2HexStr then expands
        // each of its bytes to two hex digits, and HexUtil parses that hex into the byte array
        // given to the library.
        String sC = PayloadCodec.getSC(jsonObject.toString());
        String hexstring = str2HexStr(sC);
        byte[] data = HexUtil.hexStringToBytes(hexstring);

        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();

        if(allConnectedDevice.isEmpty()){
            return;
        }
        Logger.d(TAG, "发送的数据："+jsonObject.toString());
        Logger.d(TAG, "加密的数据："+sC);

        // The first UUID is the device's service and the second is the write characteristic; the
        // same service UUID is used for notifications and for the scan filter. Write results are
        // only logged, so callers are never told of a failure.
        BleManager.getInstance().write(
                getConnectedDevice(),
                "645d968b-b0fb-419d-8b47-531882304af5",
                "08a4a09f-f1f8-4696-a608-e06241f0a103",
                data,
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Logger.d(TAG, "写入成功");
                    }

                    @Override
                    public void onWriteFailure(BleException e) {
                        Logger.d(TAG, "写入失败:"+e.toString());
                    }
                });
    }

    /**
     * Returns the first entry of the library's connected list, or null when it is empty. write,
     * openNotify, setMtu and deleteCache all target this device, so with several connections only
     * the first is served.
     */
    public static BleDevice getConnectedDevice(){
        if(BleManager.getInstance().getAllConnectedDevice().size()<=0){
            return null;
        }
        return BleManager.getInstance().getAllConnectedDevice().get(0);
    }

    /**
     * Subscribes to the notification characteristic of the shared service on the first connected
     * device. connected() calls it 100 ms after a successful link, and BleOpenNotifySuccessEvent
     * tells listeners the subscription succeeded.
     */
    public static void openNotify(){
        if(!isHasDeviceConnect()){
            return;
        }
        BleManager.getInstance().notify(getConnectedDevice(),
                "645d968b-b0fb-419d-8b47-531882304af5",
                "c298e090-71a7-421e-a2c5-0f99c5489c99",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        Logger.d(TAG, "打开通知操作成功");
                        EventBus.getDefault().post(new BleOpenNotifySuccessEvent());
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Logger.d(TAG, "打开通知操作失败, "+exception);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Incoming bytes are read as text in the platform default charset. A bare
                        // "ack" reply is dropped before decoding.
                        String cmd = new String(data);
                        Logger.d(TAG, "打开通知后，设备发过来的数据将在这里出现:"+cmd);

                        if (cmd.equals("ack")) {
                            return;
                        }

                        // A null result from PayloadCodec is discarded without any event.
                        String reverSC = PayloadCodec.getReverSCWithOutSnappy(cmd);
                        if(reverSC ==null){
                            return;
                        }
                        Logger.d(TAG, "数据:"+reverSC);

                        handleResponse(reverSC);
                    }
                });

    }

    /**
     * Routes a decoded reply by its cmd field. Every cmd other than DeviceOnline or BindDevice is
     * posted whole as BleSendCMDWithDataEvent. Text that is not valid JSON is only printed, so no
     * event follows.
     */
    private static void handleResponse(String data){
        try {
            JSONObject object=new JSONObject(data);
            String cmd=JsonUtils.getString(object,"cmd");
            switch (cmd){
                case "DeviceOnline":
                case "BindDevice":
                    Logger.d(TAG, "收到：LocalKey.BLE_CMD_DEVICE_ONLINE:");

                    // DeviceOnline and BindDevice replies reach listeners, with the raw text, only
                    // when status is 1; any other status is dropped silently.
                    if (JsonUtils.getInt(object,"status")!=1){
                        break;
                    }

                    EventBus.getDefault().post(new BleGetDeviceOnlineEvent(data));
                    break;

                 default:
                     EventBus.getDefault().post(new BleSendCMDWithDataEvent(object));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a GATT connection to the given device. The callbacks reset and use
     * connectFailReported, and a successful link chains into the MTU request and openNotify.
     */
    public static void connected(BleDevice device) {
        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Logger.d(TAG, "开始连接");
                connectFailReported = false;
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {

                Logger.d(TAG, "连接失败 "+exception.toString());

                if (connectFailReported) {
                    return;
                }
                connectFailReported = true;

                EventBus.getDefault().post(new BleConnectFailEvent());
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Logger.d(TAG, "连接成功");

                // Stores the device's advertised name under the ble_connected_device_id key.
                LocalStorage.Put("ble_connected_device_id",bleDevice.getName());

                // Asks for a 512-byte MTU; the outcome is only logged, and onMtuChanged reports
                // the size actually granted.
                BleManager.getInstance().setMtu(bleDevice, 512, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        Logger.d(TAG, "设置MTU失败:"+exception.toString());
                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        Logger.d(TAG, "设置MTU成功，并获得当前设备传输支持的MTU值:"+mtu);
                    }
                });

                // Schedules openNotify 100 ms later on the looper of the thread running this
                // callback, after the MTU request has been issued. openNotify targets the first
                // connected device, which is not necessarily bleDevice.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openNotify();
                    }
                }, 100);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Logger.d(TAG, "连接中断,是否为主动端口 " + isActiveDisConnected+" ,status is "+status);

                // A disconnect the app asked for raises no event. An unrequested drop posts
                // BleConnectStopEvent only while Bluetooth is still on, and then also calls the
                // library's disconnect for that device.
                if(isActiveDisConnected){
                    return;
                }

                if(!isOpenBlue()){
                    return;
                }

                EventBus.getDefault().post(new BleConnectStopEvent());

                BleManager.getInstance().disconnect(bleDevice);
            }
        });
    }

    /**
     * Restricts scans to devices advertising the shared service UUID, with 500_000 as the scan
     * timeout; the overload below takes the timeout from the caller.
     */
    public static void setScanRuleWithUUID(){
        UUID[] uuids = {UUID.fromString("645d968b-b0fb-419d-8b47-531882304af5")};
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(uuids)      // 只扫描指定的服务的设备
                .setScanTimeOut(500_000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    public static void setScanRuleWithUUID(long timeout){
        UUID[] uuids = {UUID.fromString("645d968b-b0fb-419d-8b47-531882304af5")};
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(uuids)      // 只扫描指定的服务的设备
                .setScanTimeOut(timeout)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Converts the string's bytes, in the platform default charset, to uppercase hex with two
     * digits per byte. Masking with 0xF0 and 0x0F keeps negative bytes in range, so "A" (0x41)
     * gives "41" and byte 0xC3 gives "C3".
     */
    public static String str2HexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }

    /**
     * Classifies a device by the first service-data entry of its scan record. It returns 0 when
     * bit 7 is set and 2 when the record's device name equals one of the logged-in user's device
     * ids. When neither holds it returns 1 if bit 6 is clear and 0 otherwise; a record without
     * service data gives 1.
     */
    public static int getBleDeviceStatus(byte[] scanRecord){
        ScanRecord record = parseScanRecordFromBytes(scanRecord);
        if (record.getServiceData().size() > 0) {
            byte[] byteData = record.getServiceData().entrySet().iterator().next().getValue();
            // service data bits are printed as a zero-padded 8-digit binary string
            char[] data = toPaddedBinary(byteData).toCharArray();
            Logger.d(TAG,"service data is" + toPaddedBinary(byteData));

            // For a one-byte payload, data[0] and data[1] are its two top bits. For example, 0x40
            // pads to "01000000", leaving isAdded false and isAddedByUs true, so the result is 0
            // unless the name belongs to the user.
            boolean isAddedByUs = Character.getNumericValue(data[1]) == 1;
            boolean isAdded = Character.getNumericValue(data[0]) == 1;

            if (isAdded) return 0;

            LoginResponse user = UserManager.getInstance().getUser();

            boolean isUsersDevice = false;

            // Compares every device id with the record's device name and does not stop at the
            // first match; the result is the same either way.
            for (int i = 0; i < user.getResult().getDevice().size(); i++) {
                if(user.getResult().getDevice().get(i).getDeviceid().equals(record.getDeviceName())){
                    isUsersDevice=true;
                }
            }
            if (isUsersDevice) return 2;
            if (!isAddedByUs) return 1;
            return 0;
        }

        return 1;
    }

    /**
     * Writes the bytes as one unsigned binary number, padded with leading zeros only up to 8
     * digits. One byte 0x05 gives "101" and then "00000101", leading zero bytes drop out, and
     * longer values keep their natural length.
     */
    private static String toPaddedBinary(byte[] bytes) {
        String bits = new BigInteger(1, bytes).toString(2);
        StringBuilder sb = new StringBuilder();
        for (int i = bits.length(); i < 8; i++) {
            sb.append('0');
        }
        return sb.append(bits).toString();
    }

    /**
     * Calls the static ScanRecord.parseFromBytes by reflection, passing null as the receiver. Any
     * lookup or invocation failure is rethrown unchecked, so callers never get null from here.
     */
    public static ScanRecord parseScanRecordFromBytes(byte[] scanRecord){
        try {
            Method parseFromBytesMethod = ScanRecord.class.getMethod("parseFromBytes", byte[].class);
            return (ScanRecord)parseFromBytesMethod.invoke(null, scanRecord);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Requests a 512-byte MTU for the first connected device, the same request connected() makes
     * after a link succeeds; the result is only logged.
     */
    public static void setMtu(){
        BleManager.getInstance().setMtu(getConnectedDevice(), 512, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                Logger.d(TAG, "设置MTU失败:"+exception.toString());
            }

            @Override
            public void onMtuChanged(int mtu) {
                Logger.d(TAG, "设置MTU成功，并获得当前设备传输支持的MTU值:"+mtu);
            }
        });
    }

    /**
     * Returns the top bit of the first service-data entry, the same bit that makes
     * getBleDeviceStatus return 0 at once. A record without service data gives false.
     */
    public static Boolean isNewDevice(BleDevice bleDevice){
        ScanRecord record = parseScanRecordFromBytes(bleDevice.getScanRecord());
        if (record.getServiceData().size() > 0) {
            byte[] byteData = record.getServiceData().entrySet().iterator().next().getValue();
            char[] data = toPaddedBinary(byteData).toCharArray();
            Logger.d(TAG, "service data is"+new String(data));

            boolean isAdded = Character.getNumericValue(data[0]) == 1;
            return isAdded;
        }
        return false;
    }

    /**
     * The GATT cache is refreshed first because deleteCache acts only while a device is still in
     * the connected list; after disconnectAllDevice it would find nothing to refresh.
     */
    public static void disconnectBle(){
        deleteCache();
        BleManager.getInstance().disconnectAllDevice();
        Logger.d(TAG, "disconnectBle");
    }

    /**
     * True when the library lists at least one connected device; write and openNotify return early
     * without one.
     */
    public static boolean isHasDeviceConnect(){
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        if(allConnectedDevice.size()>0){
            return true;
        }
        return false;
    }

    public static void deleteCache(){
        Logger.d(TAG, "deleteCache");
        if(BleManager.getInstance().getAllConnectedDevice().size()>0){
            Logger.d(TAG, "BleManager.getInstance().getAllConnectedDevice().size() > 0");
            refreshGattCache(BleManager.getInstance().getBluetoothGatt(getConnectedDevice()));
        }
    }

    /**
     * Invokes BluetoothGatt.refresh by reflection to drop cached services. A null gatt or any
     * reflection failure yields false; otherwise the method's own boolean result is returned.
     */
    public static boolean refreshGattCache(BluetoothGatt gatt) {
        boolean result = false;
        if (null != gatt) {
            try {
                Method refresh = BluetoothGatt.class.getMethod("refresh");
                if (null != refresh) {
                    refresh.setAccessible(true);
                    result = (Boolean) refresh.invoke(gatt);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }
}
