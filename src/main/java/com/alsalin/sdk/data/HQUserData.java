/*
 * Holds the current user's name, expiry value and open id; ActionHelper replaces the whole object
 * on each session change.
 */
package com.alsalin.sdk.data;

public class HQUserData {

  public String strName = "";

  public Long expires_in = 0L;

  public String strOpenID;

  public String toString() {
    return "HqUserData [strName=" + strName + ", expires_in=" + expires_in + ", strOpenID="
        + strOpenID + " ]";
  }

}
