/*
 * Stand-in for FastBle's BleScanRuleConfig (com.clj.fastble, not served): which services a scan
 * looks for, and how long it lasts.
 */
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {

    private UUID[] serviceUuids;
    private long scanTimeOut = 10000;

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {

        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setServiceUuids(UUID[] uuids) {
            config.serviceUuids = uuids;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        /**
         * This returns the same instance every time, whereas FastBle builds a fresh config.
         */
        public BleScanRuleConfig build() {
            return config;
        }
    }
}
