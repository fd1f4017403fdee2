package com.syvazo.model;

import org.json.JSONObject;

/**
 * Event that carries a JSONObject; the field is final, but the object it refers to can still be
 * changed by whoever holds it.
 */
public class BleSendCMDWithDataEvent {

    private final JSONObject data;

    public BleSendCMDWithDataEvent(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
