/*
 * Plain payment request parameters that Java serialization can write, with a toString that prints
 * every field.
 */
package com.alsalin.sdk.data;

import java.io.Serializable;

public class PayInitParam implements Serializable {

  public String name;
  public String uuid;
  public int serverId;
  public int gameId;
  public String tk;
  public int money;
  public int dj;

  public String out_trade_no;
  /**
   * type starts at 1 unless the caller sets another value.
   */
  public int type = 1;

  public String transparent;

  public PayInitParam() {
  }

  @Override
  public String toString() {
    return "PayInitParam [name=" + name + ", uuid=" + uuid + ", serverId=" + serverId + ", gameId="
        + gameId + ", tk=" + tk + ", money=" + money + ", dj=" + dj + ", out_trade_no="
        + out_trade_no + ", type=" + type + ", transparent=" + transparent + "]";
  }
}
