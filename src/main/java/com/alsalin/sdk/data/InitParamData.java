/*
 * Plain holder for the game id, key and server id; LoginReqData signs with the first two.
 */
package com.alsalin.sdk.data;

/**
 * 初始化参数
 */
public class InitParamData {

    public int iGameId;

    public String iGameKey;

    public int iServerId;
}
