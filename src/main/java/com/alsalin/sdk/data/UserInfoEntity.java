/*
 * One saved account as HQDBAdapter reads and writes it; isSw is stored as an int column next to
 * the credentials and expiry.
 */
package com.alsalin.sdk.data;

public class UserInfoEntity {

  public String openid;
  public String username;
  public String password;
  public Long expires_in;

  public int isSw;

  @Override
  public String toString() {
    return "UserInfoEntity [openid=" + openid + ", username=" + username + ", password=" + password
        + ", expires_in=" + expires_in + ", isSw=" + isSw + "]";
  }
}
