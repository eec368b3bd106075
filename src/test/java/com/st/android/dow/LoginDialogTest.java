/*
 * Drives the account dialogs that HQlogin opens, against SdkStandInServer. Each test finds views
 * by resource name, types into them and clicks, then does one of two things. It asserts at once
 * where the check is made on the device, or it polls with waitFor until a server answer has
 * changed a view, a toast or what was sent to the game. Accounts are prepared with haveAccount.
 * Results are read back through sent(...), GlobalData.userData and DataTool's saved users. Each
 * dialog is reached by a click and taken from latestDialog() straight after that click, so the
 * order of clicks decides which dialog a variable holds.
 */
package com.st.android.dow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsalin.sdk.common.DataTool;
import com.alsalin.sdk.ui.GlobalData;
import com.alsalin.sdk.ui.UserProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.SdkStandInServer;

public class LoginDialogTest extends GameTest {

	/** HQlogin with no saved account: ToLoginDialog's login button opens LoginDialog. */
	private Dialog openLoginDialog() {
		activity.HQlogin(0);
		click(latestDialog(), "btn_to_login");
		// The click opens a new dialog, so latestDialog() is read again; callers keep this
		// reference for every later step.
		return latestDialog();
	}

	@Test
	public void loginWithNameAndPasswordReachesGameAndSavesUser() {
		haveAccount("player01", "secret1", "p1@mail.example", false);
		Dialog login = openLoginDialog();

		// A one-letter name is refused on the device: the error is read right after the click with
		// no waitFor, so the test expects it before any server answer.
		type(login, "edt_name", "p");
		type(login, "edt_psd", "secret1");
		click(login, "btn_login");
		assertEquals("请输入用户名", text(find(login, "txt_err_info")));

		type(login, "edt_name", "player01");
		// A wrong password does reach the server, which answers 账号或密码错误 for a bad password; the
		// dialog shows that text, hence the polling.
		type(login, "edt_psd", "wrong-password");
		click(login, "btn_login");
		waitFor(() -> text(find(login, "txt_err_info")).equals("账号或密码错误"));

		type(login, "edt_psd", "secret1");
		click(login, "btn_login");
		// The result the game gets is "1;hq_<openID>;hq_<openID>" with the openID now held in
		// GlobalData.userData, e.g. openID abc gives 1;hq_abc;hq_abc; the name is then first among
		// the saved users.
		waitFor(() -> sent("OnLoginResultCB").size() == 1);
		String openID = GlobalData.userData.strOpenID;
		assertEquals("1;hq_" + openID + ";hq_" + openID, sent("OnLoginResultCB").get(0));
		assertEquals("player01", DataTool.getUserInfo().get(0).username);
	}

	@Test
	public void registerWithProtocolTickedOffersEmailBindingAndSkipReachesGame() {
		activity.HQlogin(0);
		// btn_to_register on the first dialog leads to the register dialog instead of LoginDialog.
		click(latestDialog(), "btn_to_register");
		Dialog register = latestDialog();
		click(register, "use_protocol");
		type(register, "edt_name", "player02");
		type(register, "edt_psd", "secret2");
		type(register, "edt_psd_rep", "secret2");
		click(register, "btn_register");
		// Registration waits on the server's answer, so the test polls until another dialog has
		// taken the register dialog's place.
		waitFor(() -> latestDialog() != register);

		// The server's answer for a fresh account carries hasEmail 0, and the next dialog offers
		// email binding; its left image skips binding, after which the login result has been sent
		// exactly once.
		Dialog tips = latestDialog();
		assertNotNull(find(tips, "forget_password_edt_email"));
		assertEquals("player02", DataTool.getUserInfo().get(0).username);
		click(tips, "forget_password_img_left");
		assertEquals(1, sent("OnLoginResultCB").size());
	}

	@Test
	public void quickLoginWithSavedAccountReachesGame() {
		haveAccount("player03", "secret3", "p3@mail.example", true);
		activity.HQlogin(0);
		Dialog toLogin = latestDialog();
		Spinner accounts = find(toLogin, "spinner_login");
		// With the saved account, entry 0 offers quick login as that name and entry 1 logging in
		// with another account.
		assertEquals(2, accounts.getCount());
		assertEquals("快速登录：player03", accounts.getItemAtPosition(0));
		assertEquals("使用其他账号登录", accounts.getItemAtPosition(1));
		// The left image makes the game be told that the default channel login failed.
		click(toLogin, "img_left");
		assertTrue(last(sent("OnResultCB")).contains("默认渠道登录失败"));

		activity.HQlogin(0);
		toLogin = latestDialog();
		// With the server stopped, quick login fails with the network toast. stop() also clears
		// every account, so after start() the account is made again before the same dialog's
		// button is clicked a second time.
		SdkStandInServer.stop();
		click(toLogin, "btn_to_login");
		waitFor(() -> "登录异常，请检查网络。".equals(ShadowToast.getTextOfLatestToast()));
		SdkStandInServer.start();
		haveAccount("player03", "secret3", "p3@mail.example", false);
		click(toLogin, "btn_to_login");
		waitFor(() -> sent("OnLoginResultCB").size() == 1);
		// Only the prefix is checked, as the openID is new after the restart.
		assertTrue(sent("OnLoginResultCB").get(0).startsWith("1;hq_"));
	}

	@Test
	public void bindEmailInTipsDialogChecksAddressThenReachesGame() {
		// A null email leaves the account without a bound address, so a successful login leads to
		// the binding dialog instead of straight to the game.
		haveAccount("player04", "secret4", null, false);
		Dialog login = openLoginDialog();
		type(login, "edt_name", "player04");
		type(login, "edt_psd", "secret4");
		click(login, "btn_login");
		waitFor(() -> latestDialog() != login);

		Dialog tips = latestDialog();
		type(tips, "forget_password_edt_email", "not-an-address");
		click(tips, "forget_password_btn_submit");
		// The bad address is refused on the device; the error is read without waiting.
		assertEquals("邮箱格式不正确。", text(find(tips, "forget_password_txt_err_info")));

		type(tips, "forget_password_edt_email", "p4@mail.example");
		click(tips, "forget_password_btn_submit");
		// Once the server has stored the email, the login result is sent and the toast confirms
		// the binding.
		waitFor(() -> sent("OnLoginResultCB").size() == 1);
		assertEquals("邮箱绑定成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgetPasswordAnswersByWhetherEmailIsBound() {
		haveAccount("player05", "secret5", "p5@mail.example", false);
		Dialog login = openLoginDialog();
		click(login, "forget_password");
		Dialog forget = latestDialog();

		// The server looks the address up among all accounts' bound emails. An unknown one gets
		// 该邮箱未绑定账号 back, shown in the dialog. A bound one gets an ok answer, which the dialog
		// turns into a toast.
		type(forget, "forget_password_edt_email", "nobody@mail.example");
		click(forget, "forget_password_btn_submit");
		waitFor(() -> text(find(forget, "forget_password_txt_err_info")).equals("该邮箱未绑定账号"));

		type(forget, "forget_password_edt_email", "p5@mail.example");
		click(forget, "forget_password_btn_submit");
		waitFor(() -> "找回密码成功，请登录邮箱。".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void changePasswordChecksOldOneAndNewOneLogsIn() {
		haveAccount("player06", "secret6", "p6@mail.example", false);
		Dialog login = openLoginDialog();
		click(login, "change_password");
		Dialog change = latestDialog();

		// With every field empty, 参数不正确 is shown at once, before any request.
		click(change, "change_password_btn_submit");
		assertEquals("参数不正确", text(find(change, "change_password_txt_err_info")));

		type(change, "change_password_username", "player06");
		type(change, "change_password_old_password", "not-secret6");
		type(change, "change_password_new_password", "newsecret6");
		type(change, "change_password_new_password_repeat", "newsecret6");
		// The server compares oldPassword with the stored password and answers 原密码错误 on a
		// mismatch, leaving the password unchanged.
		click(change, "change_password_btn_submit");
		waitFor(() -> text(find(change, "change_password_txt_err_info")).equals("原密码错误"));

		type(change, "change_password_old_password", "secret6");
		click(change, "change_password_btn_submit");
		waitFor(() -> "修改密码成功。".equals(ShadowToast.getTextOfLatestToast()));

		// LoginDialog is still used afterwards; logging in with the new password shows that the
		// server stored it.
		type(login, "edt_name", "player06");
		type(login, "edt_psd", "newsecret6");
		click(login, "btn_login");
		waitFor(() -> sent("OnLoginResultCB").size() == 1);
	}

	@Test
	public void userProtocolLinkOpensAgreementPage() {
		activity.HQlogin(0);
		click(latestDialog(), "btn_to_register");
		TextView protocol = find(latestDialog(), "txt_protocol_info");
		Spanned text = (Spanned) protocol.getText();
		// The first ClickableSpan must run to the end of the protocol text; onClick is called
		// directly, as no touch is simulated.
		ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
		assertEquals("《用户协议》", text.subSequence(text.getSpanStart(link), text.length()).toString());
		link.onClick(protocol);

		// The click only records the intent; the test builds UserProtocolActivity from it and
		// reads which URL its WebView loaded.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserProtocolActivity.class.getName(), started.getComponent().getClassName());
		UserProtocolActivity page = Robolectric.buildActivity(UserProtocolActivity.class, started).setup().get();
		WebView web = page.findViewById(page.getResources().getIdentifier("upActivityView", "id", page.getPackageName()));
		assertEquals("http://www.vendor.example/auth/agreement.html", shadowOf(web).getLastLoadedUrl());
	}
}
