/*
 * Drives BleController against Robolectric's Bluetooth shadows, which play the hub, to test scan
 * filtering and the scan timeout, status read from adverts, connect, failure and drop handling,
 * incoming notifications and outgoing writes. Each test instance registers itself on the default
 * EventBus and records every posted event, so tests assert by counting event types. connectHub
 * must run before hubSends, because it sets up the GATT link and notifyCharacteristic that
 * notifications travel through. tearDown unregisters the test and calls disconnectBle, so no
 * connection carries over into the next test.
 */
package com.syvazo.ble;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.syvazo.model.BleConnectFailEvent;
import com.syvazo.model.BleConnectStopEvent;
import com.syvazo.model.BleGetDeviceOnlineEvent;
import com.syvazo.model.BleOpenNotifySuccessEvent;
import com.syvazo.model.BleSendCMDWithDataEvent;
import com.syvazo.model.LoginResponse;
import com.syvazo.util.LocalStorage;
import com.syvazo.util.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.iq80.snappy.Snappy;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BleControllerTest {

    /**
     * Public so that ApiServiceTest can build adverts with the same service; connectHub offers
     * this service, and in the scan test only the hub advertises it.
     */
    public static final UUID HUB_SERVICE = UUID.fromString("645d968b-b0fb-419d-8b47-531882304af5");
    private static final String HUB_ADDRESS = "AA:BB:CC:DD:EE:01";

    /**
     * Filled by onEvent; JUnit builds a new instance for each test, so the list always starts
     * empty.
     */
    private final List<Object> events = new ArrayList<>();
    private BluetoothAdapter adapter;
    private BluetoothGattCharacteristic notifyCharacteristic;

    @Before
    public void setUp() {
        // Bluetooth is on by default so that scans and Bluetooth-on checks pass; a test that needs
        // it off turns it off itself.
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // EventBus refuses to register an object that has no @Subscribe method, so onEvent below
        // is required.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // BleManager keeps its connections in one shared instance, so without this call a hub from
        // one test would still count as connected in the next.
        BleController.disconnectBle();
    }

    /**
     * By default EventBus also delivers an event to subscribers of its supertypes, so an Object
     * parameter receives every post. The default POSTING mode runs this method before post
     * returns, so asserts made right after an action already see its events.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /** An advertisement with a name, one 128-bit service and, where serviceData >= 0, one byte of service data. */
    public static byte[] advert(String name, UUID service, int serviceData) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each advert structure is a length byte counting the type byte plus the data, then the
        // type, then the data. name.length() counts chars, so it equals the UTF-8 byte count only
        // for ASCII names like those used here; for "HUB-1" the record starts 6, 0x09, then the
        // five name bytes.
        out.write(name.length() + 1);
        out.write(0x09);
        out.writeBytes(name.getBytes(UTF_8));
        // 17 is one type byte plus the 16 UUID bytes.
        out.write(17);
        out.write(0x07);
        // The UUID goes least significant byte first: the low 64 bits as a little-endian long,
        // then the high 64 bits.
        out.writeBytes(ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits()).array());
        // A negative serviceData leaves out the service-data structure, which the status test uses
        // for adverts that have none.
        if (serviceData >= 0) {
            // Length 4 covers the type byte, the two bytes of the 16-bit UUID (low byte first) and
            // one data byte. The cast keeps only the low 8 bits, so 0x80 goes out as that bit
            // pattern.
            out.writeBytes(new byte[] {4, 0x16, (byte) 0xAA, (byte) 0xFE, (byte) serviceData});
        }
        return out.toByteArray();
    }

    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // The name set here is what the scan test expects back from getName, and what the connect
        // test expects to find saved.
        shadowOf(device).setName(name);
        return device;
    }

    /** Connects through BleController, with the shadows playing a hub that offers the service. */
    private BluetoothGatt connectHub() {
        BluetoothDevice device = device(HUB_ADDRESS, "HUB-1");
        // The device has no scan record. The test expects connected to open a GATT link, which the
        // shadow device records.
        BleController.connected(new BleDevice(device, null));
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The latest link is taken because a test may call connectHub more than once on the same
        // device, and each call adds one.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(HUB_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The service, both characteristics and the 0x2902 descriptor are what BleManager.notify
        // and write look up; without the descriptor, notify reports failure.
        notifyCharacteristic = new BluetoothGattCharacteristic(UUID.fromString("c298e090-71a7-421e-a2c5-0f99c5489c99"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("08a4a09f-f1f8-4696-a608-e06241f0a103"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // Discovery and the notification allowance are set up before the connection is reported,
        // because that report starts service discovery, and setCharacteristicNotification is
        // checked against this allowance.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notifyCharacteristic);
        // Reports a successful connection. BleManager then discovers services, registers the link
        // and tells BleController, and the tests expect all of this to be done by the time
        // connectHub returns.
        shadowOf(gatt).notifyConnection(HUB_ADDRESS);
        return gatt;
    }

    private void hubSends(BluetoothGatt gatt, String text) {
        byte[] value = text.getBytes(UTF_8);
        // The value is set on the characteristic first. The framework's three-argument
        // onCharacteristicChanged calls the two-argument one by default, and BleManager overrides
        // only that one, which reads the value from the characteristic.
        notifyCharacteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyCharacteristic, value);
    }

    private long count(Class<?> type) {
        // Subclasses count too, because isInstance is used.
        return events.stream().filter(type::isInstance).count();
    }

    private static boolean logged(String text) {
        // Matches text anywhere in any message logged under BleController.TAG.
        return ShadowLog.getLogsForTag(BleController.TAG).stream().anyMatch(log -> log.msg.contains(text));
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due; this is how
        // the tests reach the scan timeout and the delayed notify.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Two devices advertise: the hub with HUB_SERVICE and LAMP with a different service. The scan
     * rule set by setScanRuleWithUUID(1000) is expected to let only the hub through and to end the
     * scan after exactly 1000 ms.
     */
    @Test
    public void scanReportsOnlyHubsAndFinishesAtTheTimeout() {
        UUID lamp = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
        for (String[] found : new String[][] {{HUB_ADDRESS, "HUB-1"}, {"AA:BB:CC:DD:EE:02", "LAMP"}}) {
            BluetoothDevice device = device(found[0], found[1]);
            byte[] record = advert(found[1], found[1].equals("LAMP") ? lamp : HUB_SERVICE, 0);
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                    new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0L));
        }
        List<BleDevice> scanning = new ArrayList<>();
        List<List<BleDevice>> finished = new ArrayList<>();
        BleController.setScanRuleWithUUID(1000);
        new BleScanner(null).scan(new BleScanCallback() {
            @Override
            public void onScanning(BleDevice bleDevice) {
                scanning.add(bleDevice);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                finished.add(scanResultList);
            }
        });
        assertEquals(1, scanning.size());
        assertEquals("HUB-1", scanning.get(0).getName());
        // At 999 ms nothing has finished. One more millisecond reaches the timeout, and
        // onScanFinished must then get a list equal to what onScanning saw, here just the hub.
        idle(999);
        assertTrue(finished.isEmpty());
        idle(1);
        assertEquals(List.of(scanning), finished);
    }

    /**
     * Pins the status table expected of getBleDeviceStatus, chosen by the one service-data byte
     * and the user's devices: 0x80 gives 0, 0x00 gives 1, 0x40 gives 2 when the advertised name is
     * one of the user's deviceids and 0 otherwise, and no service data gives 1. Of the three
     * adverts checked, isNewDevice is true only for 0x80.
     */
    @Test
    public void deviceStatusComesFromServiceDataAndTheUsersDevices() {
        // setUser replaces the user for the whole process, so the 0x40 results depend on this line
        // running first.
        UserManager.getInstance().setUser(new Gson().fromJson(
                "{\"result\":{\"device\":[{\"deviceid\":\"HUB-MINE\"}]}}", LoginResponse.class));
        assertEquals(0, BleController.getBleDeviceStatus(advert("HUB-2", HUB_SERVICE, 0x80)));
        assertEquals(1, BleController.getBleDeviceStatus(advert("HUB-2", HUB_SERVICE, 0x00)));
        assertEquals(2, BleController.getBleDeviceStatus(advert("HUB-MINE", HUB_SERVICE, 0x40)));
        assertEquals(0, BleController.getBleDeviceStatus(advert("HUB-2", HUB_SERVICE, 0x40)));
        assertEquals(1, BleController.getBleDeviceStatus(advert("HUB-2", HUB_SERVICE, -1)));
        assertTrue(BleController.isNewDevice(new BleDevice(null, advert("HUB-2", HUB_SERVICE, 0x80))));
        assertFalse(BleController.isNewDevice(new BleDevice(null, advert("HUB-2", HUB_SERVICE, 0x40))));
        assertFalse(BleController.isNewDevice(new BleDevice(null, advert("HUB-2", HUB_SERVICE, -1))));
    }

    /**
     * After connectHub the hub must count as connected, its name (not its address) must be saved
     * under ble_connected_device_id, and the log must show that an MTU of 512 was requested.
     */
    @Test
    public void connectStoresTheDeviceAsksForMtuAndOpensNotify() {
        connectHub();
        assertTrue(BleController.isHasDeviceConnect());
        // Reads the same file that LocalStorage writes; LocalStorage.init has already run because
        // Robolectric starts App from the manifest, as AppTest checks.
        assertEquals("HUB-1", RuntimeEnvironment.getApplication()
                .getSharedPreferences(LocalStorage.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString("ble_connected_device_id", null));
        assertTrue(logged("MTU值:512"));
        // Notify is expected to open 100 ms after connecting: nothing at 99 ms, and exactly one
        // success event at 100 ms.
        idle(99);
        assertEquals(0, count(BleOpenNotifySuccessEvent.class));
        idle(1);
        assertEquals(1, count(BleOpenNotifySuccessEvent.class));
    }

    /**
     * A status-133 disconnect arrives before services are discovered, so the link was never
     * registered and BleManager treats it as a failed connect and marks the link closed. The
     * second, identical report is then ignored, which leaves exactly one fail event.
     */
    @Test
    public void failedConnectPostsOneFailEvent() {
        BluetoothDevice device = device(HUB_ADDRESS, "HUB-1");
        BleController.connected(new BleDevice(device, null));
        shadowOf(device).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(device).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(1, count(BleConnectFailEvent.class));
        assertFalse(BleController.isHasDeviceConnect());
    }

    @Test
    public void unaskedDropPostsStopEventOnlyWithBluetoothOn() {
        BluetoothGatt gatt = connectHub();
        // After a full connect, a status-8 disconnect finds the registered link, so BleManager
        // reports an unasked disconnect. BleController is then expected to post a stop event,
        // forget the hub and close the link.
        shadowOf(gatt.getDevice()).simulateGattConnectionChange(8, BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(1, count(BleConnectStopEvent.class));
        assertFalse(BleController.isHasDeviceConnect());
        assertTrue(shadowOf(gatt).isClosed());

        gatt = connectHub();
        shadowOf(adapter).setEnabled(false);
        shadowOf(gatt.getDevice()).simulateGattConnectionChange(8, BluetoothProfile.STATE_DISCONNECTED);
        // events was not cleared, so the count staying at 1 shows that a drop while Bluetooth is
        // off posts nothing.
        assertEquals(1, count(BleConnectStopEvent.class));
    }

    @Test
    public void hubDataBecomesEvents() throws Exception {
        BluetoothGatt gatt = connectHub();
        // Waiting 100 ms lets notify open so that notifications reach BleController; clearing
        // afterwards drops the notify success event.
        idle(100);
        events.clear();
        Base64.Encoder base64 = Base64.getEncoder();
        // Three inputs must post nothing: plain "ack", a DeviceOnline reply with status 0, and
        // "%%%", which is not Base64 at all.
        hubSends(gatt, "ack");
        hubSends(gatt, base64.encodeToString("{\"cmd\":\"DeviceOnline\",\"status\":0}".getBytes(UTF_8)));
        hubSends(gatt, "%%%");
        assertTrue(events.isEmpty());

        // Incoming payloads here are plain Base64 of JSON with no Snappy step, unlike outgoing
        // writes. A BindDevice reply with status 1 must come out as the decoded text, unchanged,
        // in a BleGetDeviceOnlineEvent.
        String online = "{\"cmd\":\"BindDevice\",\"status\":1}";
        hubSends(gatt, base64.encodeToString(online.getBytes(UTF_8)));
        assertEquals(online, ((BleGetDeviceOnlineEvent) events.get(0)).getData());
        // Another cmd is expected to arrive parsed, in a BleSendCMDWithDataEvent.
        hubSends(gatt, base64.encodeToString("{\"cmd\":\"GetArmStatus\",\"arm\":2}".getBytes(UTF_8)));
        assertEquals(2, ((BleSendCMDWithDataEvent) events.get(1)).getData().getInt("arm"));
        assertEquals(2, events.size());
    }

    @Test
    public void writeSendsTheEncodedCommandOnlyWithAHubConnected() throws Exception {
        // With no hub connected, write must leave lastCmd as it was. Once a hub is connected,
        // lastCmd takes the command's cmd, and the bytes written are Base64 of the
        // Snappy-compressed JSON, the same encoding as PayloadCodec.getSC.
        BleController.lastCmd = "SetDevicePassword";
        BleController.write(new JSONObject("{\"cmd\":\"GetArmStatus\"}"));
        assertEquals("SetDevicePassword", BleController.lastCmd);

        BluetoothGatt gatt = connectHub();
        JSONObject json = new JSONObject("{\"cmd\":\"GetArmStatus\",\"id\":7}");
        BleController.write(json);
        assertEquals("GetArmStatus", BleController.lastCmd);
        // The written bytes are ASCII Base64; decoding them and then uncompressing their whole
        // length gives back json.toString() exactly.
        byte[] compressed = Base64.getDecoder().decode(shadowOf(gatt).getLatestWrittenBytes());
        assertEquals(json.toString(), new String(Snappy.uncompress(compressed, 0, compressed.length), UTF_8));
    }

    @Test
    public void setMtuAsksFor512Again() {
        connectHub();
        // Clearing the log keeps the request made during connect from passing this check.
        ShadowLog.clear();
        BleController.setMtu();
        assertTrue(logged("MTU值:512"));
    }

    /**
     * disconnectBle must close the link and refresh the hub's GATT cache, which is seen through
     * the framework's own BluetoothGatt log line that starts with "refresh()". BleManager reports
     * this disconnect as asked for, so no stop event may follow.
     */
    @Test
    public void disconnectBleLeavesNoHubConnected() {
        BluetoothGatt gatt = connectHub();
        ShadowLog.clear();
        BleController.disconnectBle();
        assertFalse(BleController.isHasDeviceConnect());
        assertTrue(shadowOf(gatt).isClosed());
        assertTrue("the hub's GATT cache is refreshed", ShadowLog.getLogsForTag("BluetoothGatt").stream()
                .anyMatch(log -> log.msg.startsWith("refresh()")));
        assertEquals(0, count(BleConnectStopEvent.class));
    }
}
