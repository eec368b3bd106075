/*
 * Read-only view over the loaded properties; getString returns null for absent keys.
 */
package com.bribenex.sdk;

import java.util.Properties;

/**
 * developer_config.properties中的参数
 */
public class SDKConfigData {

	private Properties params;

	public SDKConfigData(Properties params) {
		this.params = params;
	}

	public String getString(String key) {
		return params.getProperty(key);
	}
}
