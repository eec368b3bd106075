// Stand-in for the billing SDK's order builder (the billing service is not rebuilt here): the order's
// text is the JSON of what was set; it is not signed.
package com.iapppay.sdk.main;

import org.json.JSONException;
import org.json.JSONObject;

public class IAppPayOrderUtils {

	private final JSONObject order = new JSONObject();

	public void setAppid(String appid) {
		set("appid", appid);
	}

	public void setWaresid(int waresid) {
		set("waresid", waresid);
	}

	public void setPrice(double price) {
		set("price", price);
	}

	public void setCporderid(String cporderid) {
		set("cporderid", cporderid);
	}

	public void setAppuserid(String appuserid) {
		set("appuserid", appuserid);
	}

	public void setWaresname(String waresname) {
		set("waresname", waresname);
	}

	public void setCpprivateinfo(String cpprivateinfo) {
		set("cpprivateinfo", cpprivateinfo);
	}

	public void setNotifyurl(String notifyurl) {
		set("notifyurl", notifyurl);
	}

	/**
	 * privateKey is ignored, so the text is the same whatever key is passed.
	 */
	public String getTransdata(String privateKey) {
		return order.toString();
	}

	private void set(String key, Object value) {
		try {
			order.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(key, e);
		}
	}
}
