/*
 * Parses the server's JSON envelope into an error id and message, then hands the data object to a
 * subclass hook.
 */
package com.alsalin.sdk.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回：result为0表示成功，大于0为错误号，msg为错误信息
 */
public class CommonResultData extends BaseData implements Serializable {

    public int errId;

    public String errMsg;

    @Override
    public void paserData(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            errId = json.optInt("result", -1);
            errMsg = json.optString("msg");
            // The hook receives null when data is absent or not an object, so overrides must
            // handle null.
            paserData(json.optJSONObject("data"));
        } catch (JSONException e) {
            errId = -1;
            errMsg = e.toString();
        }
    }

    /**
     * 解析data部分
     *
     * @param data
     */
    protected void paserData(JSONObject data) {
    }
}
