// Stand-in for the HQ account server (port 8801) and pay service (port 9001),
// which cannot be had here. Accounts are kept in memory only. It answers over TLS with the
// self-signed certificate that the build makes (target/standin.p12), which the tests trust.
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkStandInServer {
	private static final String DIR = "stubs/standin/";
	private static final String KEYSTORE = "target/standin.p12";
	private static final ObjectMapper JSON = new ObjectMapper();
	private static final Map<String, Map<String, String>> accounts = new HashMap<>();
	private static HttpsServer accountServer;
	private static HttpsServer payServer;

	public static synchronized void start() {
		if (accountServer != null) {
			return;
		}
		try {
			char[] password = "standin".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(KEYSTORE)) {
				keys.load(in, password);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), null, null);
			accountServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8801), 0);
			accountServer.setHttpsConfigurator(new HttpsConfigurator(tls));
			accountServer.createContext("/", ex -> handle(ex, true));
			accountServer.start();
			payServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 9001), 0);
			payServer.setHttpsConfigurator(new HttpsConfigurator(tls));
			payServer.createContext("/", ex -> handle(ex, false));
			payServer.start();
		} catch (IOException | GeneralSecurityException e) {
			stop();
			throw new RuntimeException(e);
		}
	}

	public static synchronized void stop() {
		if (accountServer != null) {
			accountServer.stop(0);
		}
		if (payServer != null) {
			payServer.stop(0);
		}
		accountServer = null;
		payServer = null;
		synchronized (accounts) {
			accounts.clear();
		}
	}

	public static void main(String[] args) {
		start();
		System.out.println("SdkStandInServer running on 127.0.0.1:8801 and 127.0.0.1:9001");
	}

	private static void handle(HttpExchange ex, boolean account) throws IOException {
		Object answer;
		try {
			Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String path = ex.getRequestURI().getPath();
			synchronized (accounts) {
				answer = account ? accountAnswer(path, form) : payAnswer(path, form);
			}
		} catch (Exception e) {
			answer = error("9", "服务器错误");
		}
		byte[] body = JSON.writeValueAsBytes(answer);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static Map<String, Object> error(String result, String msg) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("result", result);
		map.put("msg", msg);
		return map;
	}

	private static Map<String, Object> ok() {
		return error("0", "");
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static Object accountAnswer(String path, Map<String, String> form) {
		String name = form.get("account");
		Map<String, String> acc = name == null ? null : accounts.get(name);
		switch (path.replaceAll("/+$", "")) {
			case "/sdk_service/account/register":
				if (empty(name) || acc != null || form.get("password") == null) {
					return error("1", "账号已存在或无效");
				}
				acc = new HashMap<>();
				acc.put("password", form.get("password"));
				acc.put("openID", UUID.randomUUID().toString().replace("-", ""));
				accounts.put(name, acc);
				return loginAnswer(name, acc);
			case "/sdk_service/account/login":
				if (acc == null || !acc.get("password").equals(form.get("password"))) {
					return error("2", "账号或密码错误");
				}
				return loginAnswer(name, acc);
			case "/sdk_service/account/bindEmail":
				if (acc == null || empty(form.get("email"))) {
					return error("2", "账号不存在");
				}
				acc.put("email", form.get("email"));
				return ok();
			case "/sdk_service/account/forgetPassword":
				String email = form.get("email");
				for (Map<String, String> a : accounts.values()) {
					if (!empty(email) && email.equals(a.get("email"))) {
						return ok();
					}
				}
				return error("3", "该邮箱未绑定账号");
			case "/sdk_service/account/changePassword":
				if (acc == null || !acc.get("password").equals(form.get("oldPassword"))) {
					return error("2", "原密码错误");
				}
				if (empty(form.get("newPassword"))) {
					return error("1", "新密码不能为空");
				}
				acc.put("password", form.get("newPassword"));
				return ok();
			default:
				return error("1", "未知请求");
		}
	}

	private static Object loginAnswer(String name, Map<String, String> acc) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("openID", acc.get("openID"));
		data.put("account", name);
		data.put("expires_in", 7200);
		data.put("hasEmail", acc.containsKey("email") ? "1" : "0");
		Map<String, Object> answer = ok();
		answer.put("data", data);
		return answer;
	}

	@SuppressWarnings("unchecked")
	private static Object payAnswer(String path, Map<String, String> form) throws IOException {
		Object list;
		if (path.startsWith("/payservice/hqorder")) {
			list = new ArrayList<>();
			String openid = form.get("openid");
			for (Map.Entry<String, Map<String, String>> e : accounts.entrySet()) {
				if (openid != null && openid.equals(e.getValue().get("openID"))) {
					Map<String, Object> orders = JSON.readValue(new File(DIR + "orders.json"), Map.class);
					list = orders.getOrDefault(e.getKey(), list);
				}
			}
		} else if (path.startsWith("/payservice/message")) {
			list = JSON.readValue(new File(DIR + "messages.json"), List.class);
		} else {
			Map<String, Object> answer = new LinkedHashMap<>();
			answer.put("state", "1");
			answer.put("content", "[]");
			return answer;
		}
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("state", "0");
		answer.put("content", JSON.writeValueAsString(list));
		return answer;
	}
}
