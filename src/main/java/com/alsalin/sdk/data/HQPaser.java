package com.alsalin.sdk.data;

public class HQPaser {
    public static Object paser(String jsonStr, int iType) {
        BaseData data = null;
        if (1 == iType) {
            data = new LoginResultData();
            data.paserData(jsonStr);
        } else if (2 == iType) {
            data = new LoginResultData();
            data.paserData(jsonStr);
        } else if (3 == iType) {
            data = new BindEmailResultData();
            data.paserData(jsonStr);
        } else if (4 == iType) {
            data = new CommonResultData();
            data.paserData(jsonStr);
        } else if (5 == iType) {
            data = new CommonResultData();
            data.paserData(jsonStr);
        } else if (6 == iType) {
            data = new RegistResultBody();
            data.paserData(jsonStr);
        } else if (7 == iType) {
            data = new GetUidData();
            data.paserData(jsonStr);
        } else if (8 == iType) {
            data = new PaySdkData();
            data.paserData(jsonStr);
        } else if (10 == iType) {
            data = new LoginResultData();
            data.paserData(jsonStr);
        } else if (11 == iType) {
            data = new LoginResultData();
            data.paserData(jsonStr);
        }
        return data;
    }
}
