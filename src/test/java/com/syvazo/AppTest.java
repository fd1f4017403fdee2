/*
 * Under Robolectric, checks that the manifest starts App as the application and that
 * BleController.isOpenBlue follows the adapter's enabled flag.
 */
package com.syvazo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.syvazo.ble.BleController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // Prints the application class and targetSdk to the test output only; it asserts nothing.
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName()
                + " from the manifest, targetSdk "
                + RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion);
    }

    @Test
    public void isOpenBlueFollowsTheAdapter() {
        // Switching the adapter on and then off means a value read once and kept would fail the
        // second assert.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertTrue(BleController.isOpenBlue());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertFalse(BleController.isOpenBlue());
    }
}
