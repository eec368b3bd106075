package com.st.android.dow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainActivityTest extends GameTest {

	@Test
	public void startInitialisesChannelAndHandsGameInitResultAndPushToken() {
		assertTrue(sent("OnResultCB").get(0).contains("默认渠道初始化"));
		assertEquals(1, sent("OnGetTokenCB").size());
		assertTrue(sent("OnGetTokenCB").get(0).matches("[0-9a-f]{32}"));
	}
}
