package com.alvaza.cmanimlib.main.bean;

import android.net.wifi.ScanResult;

import java.io.Serializable;

/**
 * Wi-Fi entry for list display; Serializable so it can travel in intents and bundles. The held
 * ScanResult is not serializable, so it is not carried and is null after deserialization.
 */
public final class WifiBean implements Serializable {

    public transient ScanResult result;

    /**
     * Text fields start as empty strings, not null, so they can be shown without null checks.
     */
    public String state = "";
    public String name = "";
    /**
     * Level starts at 100 until a real value is set; type has no default and may be null.
     */
    public Integer level = 100;
    public boolean connected;
    public String tip = "";
    public Integer type;

    public final Integer getType() {
        return type;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final ScanResult getResult() {
        return result;
    }

    public final void setResult(ScanResult result) {
        this.result = result;
    }

    public final String getState() {
        return state;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Integer getLevel() {
        return level;
    }

    public final void setLevel(Integer level) {
        this.level = level;
    }

    public final boolean getConnected() {
        return connected;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final String getTip() {
        return tip;
    }

    public final void setTip(String tip) {
        this.tip = tip;
    }
}
