package com.bribenex.sdk;

/**
 * Login outcome handed to the game, holding channel, session id, uid and an extension string. uid
 * can be set but is read only through toString, and expansion has no setter.
 */
public class LoginResult {

	private String channel;
	private String sid;
	private String uid;
	private String expansion;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getExpansion() {
		return expansion;
	}

	@Override
	public String toString() {
		return "LoginResult [channel=" + channel + ", sid=" + sid + ", uid=" + uid
				+ ", expansion=" + expansion + "]";
	}
}
