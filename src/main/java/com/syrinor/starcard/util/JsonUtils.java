/*
 * Wraps one shared Gson instance and Gson's tree parser so that callers get null instead of
 * exceptions: fromJson and parseArray return null on malformed input, and getString reads a single
 * key from a JSON object. parse and parseList are plain aliases, and getStringValue turns a
 * missing value into an empty string.
 */
package com.syrinor.starcard.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * @return 解析失败时为 null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            LogUtils.log(JsonUtils.class, "fromJson: " + e);
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    /**
     * @return 解析失败时为 null
     */
    public static <T> List<T> parseArray(String json, Class<T> cls) {
        try {
            // Non-array text throws here, and the elements are then converted one by one, so a
            // single bad element makes the whole result null instead of a partial list.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            List<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, cls));
            }
            return list;
        } catch (RuntimeException e) {
            LogUtils.log(JsonUtils.class, "parseArray: " + e);
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        return parseArray(json, cls);
    }

    /**
     * 取对象中 key 的值：字符串与数字原样返回，对象与数组返回其JSON；没有时为 null
     */
    public static String getString(String json, String key) {
        try {
            // Input that is not an object, such as an array, throws here and ends in null.
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement value = object.get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            // Example: for {"n":5,"o":{"a":1}}, key n gives "5" and key o gives {"a":1}.
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            LogUtils.log(JsonUtils.class, "getString: " + e);
            return null;
        }
    }

    /**
     * 同 {@link #getString}，没有时为空串
     */
    public static String getStringValue(String json, String key) {
        String value = getString(json, key);
        return value == null ? "" : value;
    }
}
