/*
 * Gson target for a login reply shaped {"result":{"device":[{"deviceid":...}]}}. Gson fills the
 * private fields by reflection, so a missing key leaves its field null.
 */
package com.syvazo.model;

import java.util.List;

public class LoginResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private List<Device> device;

        public List<Device> getDevice() {
            return device;
        }
    }

    public static class Device {

        private String deviceid;

        public String getDeviceid() {
            return deviceid;
        }
    }
}
