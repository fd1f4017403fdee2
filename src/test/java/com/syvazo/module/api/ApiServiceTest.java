/*
 * Runs ApiService, built by ApiClient, against a MockWebServer to pin down each method's HTTP
 * method, path, form body and return type. Each test starts a fresh server and shuts it down
 * afterwards, and takeRequest hands back requests in the order they arrived. The login test also
 * links the API to the Bluetooth side: the user it stores decides getBleDeviceStatus, checked with
 * BleControllerTest's advert helper.
 */
package com.syvazo.module.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.syvazo.ble.BleController;
import com.syvazo.ble.BleControllerTest;
import com.syvazo.http.ApiClient;
import com.syvazo.model.ReadyToArmSwitchStatusEntry;
import com.syvazo.util.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URI;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private final MockWebServer server = new MockWebServer();
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        server.start();
        // server.url("/") ends in a slash, which Retrofit requires of a base address.
        api = ApiClient.create(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The login reply becomes the current user. The request must be a POST with the map sent
     * form-encoded, so uid=alice is the whole body; with HUB-MINE among the user's devices, a 0x40
     * advert named HUB-MINE gives status 2.
     */
    @Test
    public void loginPostsItsFormAndItsDevicesDriveTheHubStatus() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":{\"device\":[{\"deviceid\":\"HUB-MINE\"}]}}"));
        UserManager.getInstance().setUser(api.Login(Map.of("uid", "alice")).execute().body());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /auth/getusersetting/YOUR_APP_ID HTTP/1.1", request.getRequestLine());
        assertEquals("uid=alice", request.getBody().readUtf8());
        assertEquals(2, BleController.getBleDeviceStatus(BleControllerTest.advert("HUB-MINE", BleControllerTest.HUB_SERVICE, 0x40)));
    }

    @Test
    public void rawBodyUrlAndPathMethodsReachTheirAddress() throws Exception {
        server.enqueue(new MockResponse().setBody("[1,2]"));
        // The raw body comes back as the same text.
        assertEquals("[1,2]", api.getListDoorBellCall(Map.of("deviceid", "HUB-1")).execute().body().string());
        assertEquals("/device/listdoorbelldata/YOUR_APP_ID", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("en"));
        // An absolute address replaces the base address entirely, so only its own path is
        // requested; closing the body frees the connection.
        api.getLanguageFile(server.url("/files/en.json").toString()).execute().body().close();
        assertEquals("GET /files/en.json HTTP/1.1", server.takeRequest().getRequestLine());

        server.enqueue(new MockResponse().setBody("{}"));
        api.getNewQRCodeScan("ab 12", Map.of("deviceid", "HUB-1")).execute().body().close();
        // The path value is percent-encoded, so the space in "ab 12" becomes %20, and the fixed
        // segment /1 follows it.
        assertEquals("/pluginqrcode/scan/YOUR_APP_ID/ab%2012/1", server.takeRequest().getPath());
    }

    @Test
    public void observableSendsItsFormWhenSubscribed() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // Creating the Observable sends nothing. The request goes out only when
        // toBlocking().single() subscribes, and Gson builds a non-null entry even from an empty
        // object.
        Observable<ReadyToArmSwitchStatusEntry> status = api.getReadyToArmSwitchStatus(Map.of("deviceid", "HUB-1"));
        assertEquals(0, server.getRequestCount());
        assertNotNull(status.toBlocking().single());
        RecordedRequest request = server.takeRequest();
        assertEquals("/device/getrdasetting/YOUR_APP_ID", request.getPath());
        assertEquals("deviceid=HUB-1", request.getBody().readUtf8());
    }

    @Test
    public void hubSetupGoesThroughTheProxyToThisMachine() throws Exception {
        String proxyPort = System.getProperty("http.proxyPort");
        // The proxy port is a system property shared by the whole JVM, so the finally block puts
        // the old value back.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            // The default ProxySelector reads the proxy properties on every select, so the hub's
            // fixed LAN URL now goes to the loopback proxy at the server's port. This holds only
            // if the proxy host property already names the loopback host.
            assertEquals(InetSocketAddress.createUnresolved("127.0.0.1", server.getPort()),
                    ProxySelector.getDefault().select(URI.create("http://192.168.8.1:8077/")).get(0).address());
            server.enqueue(new MockResponse().setBody("{}"));
            assertNotNull(api.getDeviceWifiListCall(Map.of("ssid", "home")).execute().body());
            RecordedRequest request = server.takeRequest();
            // Through a proxy, the request line carries the full absolute URL, so the mock server
            // sees the hub's own URL and path even though the connection came to this machine.
            assertEquals("POST http://192.168.8.1:8077/listwlan HTTP/1.1", request.getRequestLine());
            assertEquals("ssid=home", request.getBody().readUtf8());
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
    }
}
