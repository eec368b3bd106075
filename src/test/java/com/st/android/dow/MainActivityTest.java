/*
 * Checks how the game's activity passes calls and lifecycle steps to the SDK and what the game
 * hears back. Each step is made on activity or controller. Results are read through sent(...) and
 * last(...), and, where XGPushManager or the SDK only log, from Robolectric's ShadowLog. Start-up
 * has already run when a test body begins, so its results are there to read.
 */
package com.st.android.dow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.alsalin.sdk.HQPaySDK;
import com.alsalin.sdk.ui.GlobalData;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.SDKConfigData;
import com.bribenex.sdk.hq.HQSdk;
import com.iapppay.sdk.main.IAppPay;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends GameTest {

	/**
	 * One fixed pay request, fields joined by ';', used for every HQpay call here.
	 */
	private static final String PAY = "6;role1;10;Hero;2;1;1001;Gold;Party;f9;f10";

	/**
	 * Message texts that ShadowLog recorded under one tag, in the order logged, so last(...) gives
	 * the newest.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startInitialisesChannelAndHandsGameInitResultAndPushToken() {
		assertTrue(sent("OnResultCB").get(0).contains("默认渠道初始化"));
		// XGPushManager here makes the token from a UUID with the dashes removed, which is 32
		// lowercase hex digits and matches the pattern.
		assertEquals(1, sent("OnGetTokenCB").size());
		assertTrue(sent("OnGetTokenCB").get(0).matches("[0-9a-f]{32}"));
	}

	@Test
	public void sdkCrashHandlerHandsCrashOnToTheOneBeforeIt() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> crashes = new ArrayList<Throwable>();
		// This handler takes the place of whatever the process had; init is expected to put the
		// SDK's handler over it and pass a crash on unchanged.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		HQPaySDK.getInstance().init(activity, GlobalData.initParam, true, (code, data) -> {});
		RuntimeException crash = new RuntimeException("crash");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		// The earlier handler is put back before asserting, so a failing assert cannot leave the
		// collecting one installed.
		Thread.setDefaultUncaughtExceptionHandler(before);
		assertEquals(Arrays.asList(crash), crashes);
	}

	@Test
	public void payNeedsLoginThenBillingAnswersUnpaidUnlessTestPays() {
		// Even before login the pay data goes to the game once; the pay itself is refused with
		// "not login".
		activity.HQpay(PAY);
		assertEquals(1, sent("OnPayDataCB").size());
		assertTrue(last(sent("OnResultCB")).contains("The sdk is not login."));

		// With the account saved on the device, the first dialog's button logs in without
		// LoginDialog.
		haveAccount("player07", "secret7", "p7@mail.example", true);
		activity.HQlogin(0);
		click(latestDialog(), "btn_to_login");
		waitFor(() -> sent("OnLoginResultCB").size() == 1);

		activity.HQpay(PAY);
		assertTrue(last(sent("OnPayDatasCB")).contains("\"event\":\"pay\""));
		// IAppPay answers a non-zero code unless setPaid(true) was called, so this result says
		// 支付失败 and carries the latest pay data in its data field.
		String unpaid = sent("OnPayResultCB").get(0);
		assertTrue(unpaid, unpaid.contains("支付失败") && unpaid.contains("\"data\":\"" + last(sent("OnPayDataCB")) + "\""));

		IAppPay.setPaid(true);
		activity.HQpay(PAY);
		assertTrue(last(sent("OnPayDatasCB")).contains("\"event\":\"paySuccess\""));
		String paid = last(sent("OnPayResultCB"));
		assertTrue(paid, paid.contains("支付成功") && paid.contains("\"data\":\"" + last(sent("OnPayDataCB")) + "\""));
		// There were three HQpay calls and three pay-data messages, because pay data is sent even
		// when the pay is refused.
		assertEquals(3, sent("OnPayDataCB").size());
	}

	@Test
	public void logoutResultReachesListenerAndExitFinishesActivity() {
		final List<Integer> logouts = new ArrayList<Integer>();
		// Records each logout status, then leaves the rest to FSDKListener; HQlogout is expected
		// to reach it at once with status 1.
		FSDKListener listener = new FSDKListener() {
			@Override
			public void logoutCallBack(int status, String data) {
				logouts.add(status);
				super.logoutCallBack(status, data);
			}
		};
		listener.init(activity);
		SDK.getInstance().setSDKListener(listener);

		activity.HQlogout();
		assertEquals(Arrays.asList(1), logouts);
		activity.HQexit();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifecycleIsForwardedAndStopSchedulesNoticeInDeviceLanguage() {
		// One pause and resume already sends OnUpdateFirstTimeCB once.
		controller.pause().resume();
		assertEquals(1, sent("OnUpdateFirstTimeCB").size());

		Locale.setDefault(Locale.JAPAN);
		activity.SetIsFirstTime(1);
		controller.pause();
		// The expected time, now plus five minutes, is taken before and after stop(), so the check
		// holds if the minute changes in between.
		String before = noticeTime();
		controller.stop();
		// XGPushManager here only logs a local notice, so the notice is read from the TPush log;
		// its title follows the Japanese locale.
		String notice = last(logs("TPush"));
		assertTrue(notice, notice.startsWith("addLocalNotification title=幕府の风云,"));
		assertTrue(notice, notice.endsWith(before) || notice.endsWith(noticeTime()));
		assertTrue(logs("HQSDK").containsAll(Arrays.asList("onPause()", "onResume()", "onStop()")));
	}

	private static String noticeTime() {
		// Builds the tail XGPushManager logs for a notice five minutes ahead. The month is
		// 1-based, as Calendar.MONTH starts at 0. Hour and minute are not padded, e.g. 9:58 gives
		// hour=10,min=3.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, 5);
		return String.format(",date=%04d%02d%02d,hour=%d,min=%d", cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
				cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
	}

	@Test
	public void getLanguageTellsChineseByCountry() {
		// China gives zh-cn. Any other country, or none at all, gives zh-tw for Chinese. English
		// gives en.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertEquals("zh-cn", activity.GetLanguage());
		Locale.setDefault(new Locale("zh", "HK"));
		assertEquals("zh-tw", activity.GetLanguage());
		Locale.setDefault(new Locale("zh"));
		assertEquals("zh-tw", activity.GetLanguage());
		Locale.setDefault(Locale.UK);
		assertEquals("en", activity.GetLanguage());
	}

	@Test
	public void channelRefusesPayBeforeInitAndLoginWithoutNetwork() throws Exception {
		// A new HQSdk that never ran initSDK refuses to pay.
		new HQSdk().pay(activity, new PayParams());
		assertTrue(last(sent("OnResultCB")).contains("The sdk is not inited."));

		Properties config = new Properties();
		config.setProperty("gameID", "0");
		// SDK's config is replaced through reflection with one whose gameID is 0; initSDK under it
		// leaves the channel not inited.
		Field developInfo = SDK.class.getDeclaredField("developInfo");
		developInfo.setAccessible(true);
		developInfo.set(SDK.getInstance(), new SDKConfigData(config));
		HQSdk failed = new HQSdk();
		failed.initSDK(activity, SDK.getInstance().getSDKParams());
		assertFalse(failed.isInited());

		// With no active network, HQlogin reports the network unavailable and opens no dialog.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		activity.HQlogin(0);
		assertTrue(last(sent("OnResultCB")).contains("The network now is unavailable"));
		assertNull(latestDialog());
	}
}
