/*
 * At process start, gives BleManager and LocalStorage the application context they need before any
 * Bluetooth call or Put.
 */
package com.syvazo;

import android.app.Application;

import com.clj.fastble.BleManager;
import com.syvazo.util.LocalStorage;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BleManager.getInstance().init(this);
        LocalStorage.init(this);
    }
}
