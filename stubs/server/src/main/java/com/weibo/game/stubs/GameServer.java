// Stand-in for the game's server, not the real service (see stubs/README.md).
package com.weibo.game.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game's server, not the real service: a plain HTTP server on 127.0.0.1 with the
 * five endpoints that the SDK's requests call, keeping its accounts and orders in memory and
 * answering in the fields that the SDK reads. A refusal is {"error_code":..,"error":".."}.
 * An order stays unpaid (order_status 0) unless a test calls setOrderStatus.
 *
 * Run: java -cp stubs/server/target/classes com.weibo.game.stubs.GameServer PORT
 */
public class GameServer {

	/** One request as it arrived: its endpoint, its parameters and its headers (lower-case names). */
	public static class Call {
		public final String path;
		public final Map<String, String> params;
		public final Map<String, String> headers;

		Call(String path, Map<String, String> params, Map<String, String> headers) {
			this.path = path;
			this.params = params;
			this.headers = headers;
		}
	}

	private static final String PREFIX = "/distsvc/1/";

	private final HttpServer server;
	private final AtomicInteger ids = new AtomicInteger();
	private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
	private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
	public final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

	private GameServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PREFIX, this::handle);
		server.start();
	}

	public static GameServer start(int port) throws IOException {
		return new GameServer(port);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Marks an order paid (1), failed (-1) or pending (0); only tests call this. */
	public void setOrderStatus(String orderId, int status) {
		orders.get(orderId).put("order_status", status);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
		Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
		p.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		Map<String, String> headers = new HashMap<>();
		exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
		calls.add(new Call(path, p, headers));

		Map<String, Object> answer;
		if (empty(p.get("appkey"))) {
			answer = error(10001, "appkey missing");
		} else if (path.equals("user/sdkinit")) {
			answer = json("result", "ok", "action", p.get("action"));
		} else if (path.equals("user/devicelogin")) {
			answer = deviceLogin(p);
		} else if (path.equals("user/verify")) {
			answer = verify(p);
		} else if (path.equals("pay/order")) {
			answer = order(p);
		} else if (path.equals("pay/query")) {
			answer = orders.containsKey(p.get("orderid")) ? orders.get(p.get("orderid"))
					: error(30002, "order not exist");
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The account that uid and token name, or a new guest account for this device. */
	private Map<String, Object> deviceLogin(Map<String, String> p) {
		Map<String, Object> account = accounts.get(String.valueOf(p.get("uid")));
		if (account != null && account.get("token").equals(p.get("token"))) {
			return account;
		}
		if (empty(p.get("deviceid"))) {
			return error(20001, "deviceid missing");
		}
		int id = ids.incrementAndGet();
		account = json("suid", "d" + id, "user_id", String.valueOf(100000 + id),
				"user_name", "guest" + id, "token", UUID.randomUUID().toString(), "cdata", "");
		accounts.put("d" + id, account);
		return account;
	}

	/** A channel user with a token is taken as signed in by the channel. */
	private Map<String, Object> verify(Map<String, String> p) {
		if (empty(p.get("uid")) || empty(p.get("token"))) {
			return error(21327, "token invalid");
		}
		return json("suid", p.get("uid"), "user_id", "s" + p.get("uid"), "user_name",
				"sina_" + p.get("uid"), "token", p.get("token"), "cdata", "");
	}

	private Map<String, Object> order(Map<String, String> p) {
		long amount;
		try {
			amount = Long.parseLong(p.get("amount"));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0 || empty(p.get("token"))) {
			return error(30001, "amount or token invalid");
		}
		String id = "EO" + ids.incrementAndGet();
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		orders.put(id, json("order_status", 0, "suid", p.get("suid"), "uid", p.get("uid"),
				"cporderid", p.get("cporderid"), "amount", amount, "actual_amount", 0,
				"addtime", now, "updatetime", now));
		return json("id", id, "cdata", p.get("cpext"));
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static Map<String, Object> error(int code, String message) {
		return json("error_code", code, "error", message);
	}

	private static Map<String, Object> json(Object... keysAndValues) {
		Map<String, Object> map = new ConcurrentHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			if (keysAndValues[i + 1] != null) {
				map.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		}
		return map;
	}

	private static String toJson(Map<String, Object> map) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Object> e : map.entrySet()) {
			sb.append(sb.length() > 1 ? "," : "").append(quote(e.getKey())).append(':');
			sb.append(e.getValue() instanceof Number ? e.getValue().toString() : quote(e.getValue().toString()));
		}
		return sb.append('}').toString();
	}

	private static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> map = new HashMap<>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return map;
	}

	public static void main(String[] args) throws IOException {
		GameServer server = start(Integer.parseInt(args[0]));
		System.out.println("game server stand-in on " + server.url());
	}
}
