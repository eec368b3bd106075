/*
 * Hands every payment request to the shared HQSdk singleton, passing the activity stored at
 * construction; buyVip does nothing.
 */
package com.bribenex.sdk.hq;

import android.app.Activity;

import com.bribenex.sdk.IPay;
import com.bribenex.sdk.PayParams;

public class HQPay implements IPay {

	
	private Activity context;
	
	public HQPay(Activity _context){
		this.context = _context;
	}
	
	@Override
	public void pay(PayParams data) {
		HQSdk.getInstance().pay(context, data);
	}

	@Override
	public void buyVip() {
	}

}
