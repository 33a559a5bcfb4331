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
import com.ralvetec.client.accessible.StringCodec;
import com.ralvetec.client.dfp.android.utilities.StringEncoder;
import com.ralvetec.client.dfp.android.utilities.crypto.EncryptionConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppServer {

    public static final String API = "/app-api";
    /** the device-fingerprint server's path */
    public static final String DFP = "/dfp/fingerprint";
    public static final int CODE_SESSION_EXPIRED = 401;

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    /** session token → mobile number */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** set by a test to make the menu answer an error */
    public volatile boolean menuFails;
    /** the current version the server announces; a test may change it */
    public volatile JsonObject version;
    /** product id → clicks counted */
    public final Map<Integer, AtomicInteger> clicks = new ConcurrentHashMap<>();
    /** loan token → what the loan flow has saved for it (id card, face, Taobao task) */
    public final Map<String, JsonObject> applications = new ConcurrentHashMap<>();

    /** set by a test to make the fingerprint server answer late */
    public volatile long dfpDelayMillis;
    /** fingerprint requests answered */
    public final AtomicInteger dfpRequests = new AtomicInteger();

    private static final String OCR_APP_ID = "IDA0000001";
    private static final String OCR_TICKET = "starcard-ocr-ticket";

    public AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(API + "/public/menu/item/list", this::menu);
        server.createContext(API + "/public/user/getAvoidLoginUrl", this::avoidLoginUrl);
        server.createContext(API + "/public/app/advertList", this::advertList);
        server.createContext(API + "/public/partner/shanyan/login", this::shanYanLogin);
        server.createContext(API + "/public/app/version", this::version);
        server.createContext(DFP, this::fingerprint);
        server.createContext(API + "/public/loanMarket/listByType", this::productsByType);
        server.createContext(API + "/public/loanMarket/countClick", this::countClick);
        server.createContext(API + "/public/id/card/tencent/initParams", exchange -> ocrParams(exchange, false));
        server.createContext(API + "/public/id/card/tencent/face", exchange -> ocrParams(exchange, true));
        server.createContext(API + "/public/id/card/idCardFront", this::idCardFront);
        server.createContext(API + "/public/id/card/idCardBack", this::idCardBack);
        server.createContext(API + "/public/id/card/tencent/face/add", this::faceAdd);
        server.createContext(API + "/public/partner/mojie/SaveTaobaoCreditStatus", this::saveTaobao);
        reset();
    }

    /** back to the data files' state */
    public void reset() throws IOException {
        menuFails = false;
        dfpDelayMillis = 0;
        dfpRequests.set(0);
        clicks.clear();
        applications.clear();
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

    private void productsByType(HttpExchange exchange) throws IOException {
        String type = str(readParams(exchange), "type");
        JsonArray list = new JsonArray();
        for (JsonElement item : dataFile("products.json").getAsJsonArray()) {
            if (item.getAsJsonObject().get("type").getAsString().equals(type)) {
                list.add(item);
            }
        }
        reply(exchange, 0, "", list);
    }

    private void countClick(HttpExchange exchange) throws IOException {
        JsonObject params = readParams(exchange);
        int loanId = params.has("loanId") ? params.get("loanId").getAsInt() : 0;
        JsonObject data = new JsonObject();
        data.addProperty("loanId", loanId);
        data.addProperty("clickCount", clicks.computeIfAbsent(loanId, id -> new AtomicInteger()).incrementAndGet());
        reply(exchange, 0, "", data);
    }

    /** signed parameters for one OCR or face-check order */
    private void ocrParams(HttpExchange exchange, boolean face) throws IOException {
        readParams(exchange);
        JsonObject data = new JsonObject();
        String orderNo = (face ? "face" : "ocr") + UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        data.addProperty("appId", OCR_APP_ID);
        data.addProperty("orderNo", orderNo);
        data.addProperty("nonce", nonce);
        data.addProperty("version", "1.0.0");
        data.addProperty("sign", sha1Sign(OCR_APP_ID, orderNo, nonce, "1.0.0", OCR_TICKET));
        data.addProperty("licence", "starcard-licence");
        if (face) {
            data.addProperty("faceId", UUID.randomUUID().toString());
            data.addProperty("bizSeqNo", orderNo);
        }
        reply(exchange, 0, "", data);
    }

    private void idCardFront(HttpExchange exchange) throws IOException {
        JsonObject params = readParams(exchange);
        String idCardNo = str(params, "idCardNo");
        if (str(params, "idCardFrontBase64").isEmpty() || str(params, "realName").isEmpty() || !isIdCardNo(idCardNo)) {
            reply(exchange, 2001, "身份证正面信息不正确", null);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("realName", str(params, "realName"));
        data.addProperty("idCardNo", idCardNo);
        save(exchange, params, "idCardFront", data);
    }

    private void idCardBack(HttpExchange exchange) throws IOException {
        JsonObject params = readParams(exchange);
        String begin = str(params, "idCardBeginDate");
        String end = str(params, "idCardEndDate");
        boolean dates = begin.matches("\\d{8}") && ("长期".equals(end) || end.matches("\\d{8}") && end.compareTo(begin) > 0);
        if (str(params, "idCardBackBase64").isEmpty() || str(params, "issuingAuthority").isEmpty() || !dates) {
            reply(exchange, 2002, "身份证背面信息不正确", null);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("idCardBeginDate", begin);
        data.addProperty("idCardEndDate", end);
        save(exchange, params, "idCardBack", data);
    }

    /** passes a face whose similarity score is 70 or more */
    private void faceAdd(HttpExchange exchange) throws IOException {
        JsonObject params = readParams(exchange);
        double score;
        try {
            score = Double.parseDouble(str(params, "score"));
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (str(params, "imgBase64Str").isEmpty()) {
            reply(exchange, 2003, "缺少人脸照片", null);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("passFlag", score >= 70);
        save(exchange, params, "face", data);
    }

    private void saveTaobao(HttpExchange exchange) throws IOException {
        JsonObject params = readParams(exchange);
        if (str(params, "taskId").isEmpty()) {
            reply(exchange, 2004, "缺少淘宝任务号", null);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("code", "0");
        data.addProperty("taskId", str(params, "taskId"));
        save(exchange, params, "taobao", data);
    }

    /** records a step of the loan application under its token and answers it */
    private void save(HttpExchange exchange, JsonObject params, String step, JsonObject data) throws IOException {
        String token = str(params, "fxAccessToken");
        if (token.isEmpty()) {
            reply(exchange, CODE_SESSION_EXPIRED, "借款授权已失效", null);
            return;
        }
        applications.computeIfAbsent(token, t -> new JsonObject()).add(step, data);
        reply(exchange, 0, "", data);
    }

    /**
     * Checks the request's signature and api key, unwraps the request key, decrypts the payload,
     * checks its digest, and answers a fingerprint of the features with their timestamp.
     */
    private void fingerprint(HttpExchange exchange) throws IOException {
        if (dfpDelayMillis > 0) {
            try {
                Thread.sleep(dfpDelayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(readAll(in), StandardCharsets.UTF_8);
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (!StringCodec.sign(EncryptionConstants.SIGN_KEY, body).equals(exchange.getRequestHeaders().getFirst("X-Req-Sig"))
                || auth == null || !auth.startsWith("apikey ") || auth.trim().length() <= "apikey".length()) {
            replyRaw(exchange, 403, "{}");
            return;
        }
        int split = body.indexOf(":::");
        JsonObject payload;
        try {
            String[] keyAndIv = new String(aes("AES/ECB/PKCS5Padding",
                    MessageDigest.getInstance("SHA-256").digest(EncryptionConstants.ENCRYPT_KEY.getBytes(StandardCharsets.UTF_8)),
                    null, body.substring(0, split)), StandardCharsets.UTF_8).split(":::");
            payload = JsonParser.parseString(new String(aes("AES/CBC/PKCS5Padding", Base64.getDecoder().decode(keyAndIv[0]),
                    Base64.getDecoder().decode(keyAndIv[1]), body.substring(split + 3)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (GeneralSecurityException | RuntimeException e) {
            replyRaw(exchange, 400, "{}");
            return;
        }
        String timestamp = "";
        StringBuilder features = new StringBuilder();
        for (String pair : str(payload, "data").split("&")) {
            if (pair.startsWith("timestamp=")) {
                timestamp = pair.substring("timestamp=".length());
            } else {
                features.append(features.length() == 0 ? "" : "&").append(pair);
            }
        }
        if (!StringEncoder.encode(features.toString().replace("=", "").replace("&", "")).equals(str(payload, "digest"))) {
            replyRaw(exchange, 400, "{}");
            return;
        }
        dfpRequests.incrementAndGet();
        JsonObject answer = new JsonObject();
        answer.addProperty("fingerprint", StringEncoder.encode("dfp:" + features));
        answer.addProperty("timestamp", Long.parseLong(timestamp));
        replyRaw(exchange, 200, answer.toString());
    }

    private static byte[] aes(String transformation, byte[] key, byte[] iv, String base64) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        if (iv == null) {
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        } else {
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        }
        return cipher.doFinal(Base64.getDecoder().decode(base64));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** 18 characters whose last one is the ISO 7064 MOD 11-2 check of the first 17 */
    static boolean isIdCardNo(String number) {
        if (!number.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }

    static String sha1Sign(String... values) {
        String[] sorted = values.clone();
        Arrays.sort(sorted);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.join("", sorted).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
        replyRaw(exchange, 200, GSON.toJson(envelope));
    }

    private static void replyRaw(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
