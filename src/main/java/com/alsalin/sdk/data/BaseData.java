/*
 * Abstract base for reply objects that fill their own fields from a JSON string.
 */
package com.alsalin.sdk.data;

public abstract class BaseData {

    /**
     * json字符串转换为数据对象
     * 
     * @param jsonStr
     */
    public abstract void paserData(String jsonStr);
}
