package com.st.android.dow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alsalin.sdk.common.DataTool;
import com.alsalin.sdk.ui.GlobalData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginDialogTest extends GameTest {

	/** HQlogin with no saved account: ToLoginDialog's login button opens LoginDialog. */
	private Dialog openLoginDialog() {
		activity.HQlogin(0);
		click(latestDialog(), "btn_to_login");
		return latestDialog();
	}

	@Test
	public void loginWithNameAndPasswordReachesGameAndSavesUser() {
		haveAccount("player01", "secret1", "p1@mail.example", false);
		Dialog login = openLoginDialog();

		type(login, "edt_name", "p");
		type(login, "edt_psd", "secret1");
		click(login, "btn_login");
		assertEquals("请输入用户名", text(find(login, "txt_err_info")));

		type(login, "edt_name", "player01");
		type(login, "edt_psd", "wrong-password");
		click(login, "btn_login");
		waitFor(() -> text(find(login, "txt_err_info")).equals("账号或密码错误"));

		type(login, "edt_psd", "secret1");
		click(login, "btn_login");
		waitFor(() -> sent("OnLoginResultCB").size() == 1);
		String openID = GlobalData.userData.strOpenID;
		assertEquals("1;hq_" + openID + ";hq_" + openID, sent("OnLoginResultCB").get(0));
		assertEquals("player01", DataTool.getUserInfo().get(0).username);
	}
}
