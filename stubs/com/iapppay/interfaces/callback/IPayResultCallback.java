// Stand-in for the billing SDK's pay result callback (the billing service is not rebuilt here).
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {

	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
