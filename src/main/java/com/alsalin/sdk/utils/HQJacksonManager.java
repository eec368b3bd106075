/*
 * A lazily created, synchronized singleton wraps one Jackson ObjectMapper, which decodes JSON text
 * into plain Maps, Lists, strings and numbers.
 */
package com.alsalin.sdk.utils;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class HQJacksonManager {

	private static HQJacksonManager instance = null;

	private final ObjectMapper mapper = new ObjectMapper();

	public static synchronized HQJacksonManager getInstance() {
		if (instance == null) {
			instance = new HQJacksonManager();
		}
		return instance;
	}

	/**
	 * json字符串转换为对象：对象为Map，数组为List
	 */
	public Object jsonDecodeObject(String json) throws JsonParseException, IOException {
		// Malformed input throws an exception instead of returning null.
		return mapper.readValue(json, Object.class);
	}
}
