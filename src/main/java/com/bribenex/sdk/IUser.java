package com.bribenex.sdk;

/**
 * User plugin contract covering login, logout, show and hide, role updates, exit, user center and
 * anti-addiction query.
 */
public interface IUser {

	void login();

	void login(int type);

	void logout();

	void show();

	void hide();

	void upgrade(PlayerParams data);

	void exit();

	void userCenter();

	void createPlayer(PlayerParams data);

	void doSdkAntiAddictionQuery();

	void upLoadRoleInfo(PlayerParams data);
}
