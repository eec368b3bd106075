/*
 * Tests input validation and reply parsing. checkUserInput returns the message for the first
 * failing rule, or an empty string, and HQPaser turns server text into LoginResultData.
 */
package com.alsalin.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsalin.sdk.common.HQHttp;
import com.alsalin.sdk.data.HQPaser;
import com.alsalin.sdk.data.LoginResultData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionHelperTest {

	@Test
	public void checkUserInputNamesTheFirstFault() {
		// Checks run in order: a one-letter name fails first, then a password outside 6 to 20
		// characters, then a mismatch. A null confirmation skips the match check.
		assertEquals("请输入用户名", ActionHelper.checkUserInput("p", "secret1", "secret1"));
		assertEquals("请输入长度为6-20的密码", ActionHelper.checkUserInput("player", "12345", "12345"));
		assertEquals("请输入长度为6-20的密码", ActionHelper.checkUserInput("player", "123456789012345678901", null));
		assertEquals("密码输入不相同", ActionHelper.checkUserInput("player", "secret1", "secret2"));
		assertEquals("", ActionHelper.checkUserInput("player", "secret1", "secret1"));
		assertEquals("", ActionHelper.checkUserInput("pl", "12345678901234567890", null));
	}

	@Test
	public void serverAnswerParsesErrorsAndRefusesWhatIsNotJson() {
		// The code arrives as the string "2" yet parses to errId 2, and openid stays null without
		// data.
		LoginResultData error = (LoginResultData) HQPaser.paser("{\"result\":\"2\",\"msg\":\"账号或密码错误\"}", HQHttp.REQ_ID_LOGIN);
		assertEquals(2, error.errId);
		assertEquals("账号或密码错误", error.errMsg);
		assertNull(error.openid);

		LoginResultData broken = (LoginResultData) HQPaser.paser("<html>502</html>", HQHttp.REQ_ID_REGIST);
		assertTrue(broken.errId < 0);
	}
}
