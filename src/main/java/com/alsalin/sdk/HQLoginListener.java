/*
 * Implements OnLoginListener with a finishLogin that ignores its result code and account.
 */
package com.alsalin.sdk;

import com.alsalin.sdk.entry.HQAccountInfo;
import com.alsalin.sdk.entry.OnLoginListener;

public class HQLoginListener implements OnLoginListener {


    @Override
    public void finishLogin(int resultCode, HQAccountInfo accountInfo) {

    }

}
