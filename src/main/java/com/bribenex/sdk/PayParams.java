/*
 * Mutable bag of the game's purchase details: price and count, server and role identity, VIP
 * level, product, party, channel, order id, extension text and exchange rate. Several fields can
 * be set but not read back. Only price, role id, product id and name, order id and extension reach
 * other code, through getters.
 */
package com.bribenex.sdk;

/**
 * 游戏传入的支付参数
 */
public class PayParams {

	private int price;
	private int buyNum;
	private String serverId;
	private String roleId;
	private int roleLevel;
	private String roleName;
	private int vipLevel;
	private String serverName;
	private String productId;
	private String productName;
	private String partyName;
	private String channel;
	/**
	 * The order id is the only value HQMsgManager.payData sends to the game.
	 */
	private String orderId;
	private String extension;
	/**
	 * The exchange rate is kept as text, not as a number.
	 */
	private String exchangeRate;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
}
