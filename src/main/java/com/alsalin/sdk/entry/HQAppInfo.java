/*
 * App id and key passed at init; the key has a setter but no getter.
 */
package com.alsalin.sdk.entry;

public class HQAppInfo {

    private String appID;
    private String appKey;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
