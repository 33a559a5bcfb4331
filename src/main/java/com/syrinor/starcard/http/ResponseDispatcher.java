/*
 * OkHttp callback that turns each reply into a code, a message and a data text and posts them to
 * the handler as one DispatchRunnable. Network failures and unparsable bodies are mapped to
 * ApiClient's connect and parse error codes with localized messages, so the callback always
 * receives exactly one result.
 */
package com.syrinor.starcard.http;

import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrinor.starcard.R;
import com.syrinor.starcard.api.ApiClient;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.http.callback.AuthErrorCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 拆开应答信封：code 为 0 时把 data 交给 onSuccess，否则 code 与 msg 交给 onError
 */
class ResponseDispatcher implements Callback {
    final Handler handler;
    final AuthErrorCallback callback;

    ResponseDispatcher(Handler handler, AuthErrorCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        post(ApiClient.CODE_CONNECT_ERROR, App.getInstance().getString(R.string.connect_error), null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        // The body is fully read into text first, so closing here loses nothing.
        response.close();
        try {
            // Throws on empty, non-JSON or non-object text, or when code is missing; the catch
            // turns each of these into the parse error.
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            int code = envelope.get("code").getAsInt();
            JsonElement msg = envelope.get("msg");
            JsonElement data = envelope.get("data");
            // Strings and numbers pass as plain text, objects and arrays as JSON text, and absent
            // or null data as an empty string; "data":{"a":1} becomes {"a":1}.
            String dataText = data == null || data.isJsonNull() ? ""
                    : data.isJsonPrimitive() ? data.getAsString() : data.toString();
            post(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString(), dataText);
        } catch (RuntimeException e) {
            post(ApiClient.CODE_PARSE_ERROR, App.getInstance().getString(R.string.parse_error), null);
        }
    }

    private void post(int code, String msg, String data) {
        handler.post(new DispatchRunnable(callback, code, msg, data));
    }
}
