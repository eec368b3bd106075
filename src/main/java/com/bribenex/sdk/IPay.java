package com.bribenex.sdk;

/**
 * Payment plugin contract: pay with parameters, or buy VIP.
 */
public interface IPay {

	void pay(PayParams data);

	void buyVip();
}
