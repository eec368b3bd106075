/*
 * Mutable holder for the open id and user name handed to the login listener.
 */
package com.alsalin.sdk.entry;

public class HQAccountInfo {

    private String openID;
    private String userName;

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
