/*
 * Replacement of the app's API server (the real one can't be had): a JDK HttpServer on a loopback
 * port, answering the paths the app calls in the envelope {"code":0,"msg":"","data":…}. Lists come
 * from the data files beside this class.
 */
package com.syrinor.starcard.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {

    public static final String API = "/app-api";
    public static final int CODE_SESSION_EXPIRED = 401;

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    /** session token → mobile number */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** set by a test to make the menu answer an error */
    public volatile boolean menuFails;
    /** the current version the server announces; a test may change it */
    public volatile JsonObject version;

    public AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(API + "/public/menu/item/list", this::menu);
        server.createContext(API + "/public/user/getAvoidLoginUrl", this::avoidLoginUrl);
        server.createContext(API + "/public/app/advertList", this::advertList);
        server.createContext(API + "/public/partner/shanyan/login", this::shanYanLogin);
        server.createContext(API + "/public/app/version", this::version);
        reset();
    }

    /** back to the data files' state */
    public void reset() throws IOException {
        menuFails = false;
        version = dataFile("version.json").getAsJsonObject();
    }

    public AppServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** the address the app's AppConfig.serverBase takes */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String h5Base() {
        return baseUrl() + "h5/";
    }

    /** a session as a login gives it */
    public String openSession(String mobile) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, mobile);
        return token;
    }

    private void menu(HttpExchange exchange) throws IOException {
        JsonObject params = readParams(exchange);
        if (menuFails) {
            reply(exchange, 500, "菜单服务不可用", null);
        } else if (!"starcard".equals(str(params, "appName"))) {
            reply(exchange, 400, "未知应用", null);
        } else {
            reply(exchange, 0, "", dataFile("menu.json"));
        }
    }

    private void version(HttpExchange exchange) throws IOException {
        JsonObject params = readParams(exchange);
        if (!"android".equals(str(params, "os"))) {
            reply(exchange, 400, "未知系统", null);
        } else {
            reply(exchange, 0, "", version);
        }
    }

    private void avoidLoginUrl(HttpExchange exchange) throws IOException {
        JsonObject params = readParams(exchange);
        String token = exchange.getRequestHeaders().getFirst("token");
        String mobile = token == null ? null : sessions.get(token);
        if (mobile == null) {
            reply(exchange, CODE_SESSION_EXPIRED, "登录已过期，请重新登录", null);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("returnPath", h5Base() + str(params, "serviceType") + "?token=" + token);
        reply(exchange, 0, "", data);
    }

    private void advertList(HttpExchange exchange) throws IOException {
        String position = str(readParams(exchange), "adPosition");
        JsonArray list = new JsonArray();
        for (JsonElement item : dataFile("adverts.json").getAsJsonArray()) {
            if (item.getAsJsonObject().get("adPosition").getAsString().equals(position)) {
                list.add(item);
            }
        }
        reply(exchange, 0, "", list);
    }

    /** turns the carrier's access token back into the number, and opens a session for it */
    private void shanYanLogin(HttpExchange exchange) throws IOException {
        JsonObject params = readParams(exchange);
        String mobile;
        try {
            mobile = new String(Base64.getUrlDecoder().decode(str(params, "token")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            mobile = "";
        }
        if (!mobile.matches("1[3-9]\\d{9}")) {
            reply(exchange, 1001, "一键登录校验失败", null);
            return;
        }
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("mobileNo", mobile);
        userInfo.addProperty("customerUUId", UUID.nameUUIDFromBytes(mobile.getBytes(StandardCharsets.UTF_8)).toString());
        userInfo.addProperty("vipLevel", 0);
        JsonObject data = new JsonObject();
        data.addProperty("token", openSession(mobile));
        data.add("userInfo", userInfo);
        reply(exchange, 0, "", data);
    }

    private static String str(JsonObject params, String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject readParams(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    private static JsonElement dataFile(String name) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int code, String msg, JsonElement data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data);
        byte[] body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
