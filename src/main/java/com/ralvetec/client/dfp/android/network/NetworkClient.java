/*
 * Base class for the fingerprint network clients, holding the request URL, the fail policy, a
 * state counter, and the latch and flag that report how a retry round ended. buildEncryptedRequest
 * turns a payload into an encrypted, signed body with headers. getFingerprint checks a JSON reply
 * and stores the fingerprint through DfpStorage. handleRetry and requestFingerprint run the retry
 * round, repeating synchronous posts until one succeeds, which sets state back to 0 and clears the
 * counter. If the policy's count is used up instead, they save a fail time that makes DfpCache.get
 * refuse calls until the wait passes, and reset returns to state 0.
 */
package com.ralvetec.client.dfp.android.network;

import android.content.Context;

import com.ralvetec.client.config.ClientConfig;
import com.ralvetec.client.accessible.StringCodec;
import com.ralvetec.client.net.NetworkService;
import com.ralvetec.client.dfp.android.model.FailPolicy;
import com.ralvetec.client.dfp.android.model.FingerprintResponse;
import com.ralvetec.client.dfp.android.model.RequestPayload;
import com.ralvetec.client.dfp.android.model.exception.DfpException;
import com.ralvetec.client.dfp.android.model.response.EncryptedRequest;
import com.ralvetec.client.dfp.android.storage.DfpStorage;
import com.ralvetec.client.dfp.android.utilities.Logger;
import com.ralvetec.client.dfp.android.utilities.crypto.BytesEncoder;
import com.ralvetec.client.dfp.android.utilities.crypto.EncryptionConstants;
import com.ralvetec.client.dfp.android.utilities.crypto.Encryptor;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkClient
{
    /**
     * Holds 0 (idle), 1 (normal requests) or 2 (retry round); getValidUrl throws for any other
     * value.
     */
    protected AtomicInteger state = new AtomicInteger(0);
    private String url;
    /**
     * Static, so one counter is shared by all instances; it counts failed posts in the current
     * retry round.
     */
    private static int failCount = 0;
    private FailPolicy failPolicy;
    /**
     * Both of these are replaced on every requestFingerprint attempt; reset creates the flag if it
     * is missing but never creates the latch.
     */
    protected AtomicBoolean succeeded;
    protected CountDownLatch responseLatch;

    /**
     * A reply is accepted only when it has a fingerprint and a timestamp that is neither -1 nor 0.
     * The whole response is then saved and the fingerprint returned; an empty object such as {} or
     * a rejected reply logs a reason and gives null.
     */
    protected static String getFingerprint(Context context, JSONObject response)
    {
        String reason = null;
        String fingerprint = null;
        String result = null;
        if (response.length() != 0)
        {
            FingerprintResponse fpResponse = FingerprintResponse.fromJson(response);
            if ((fpResponse != null) && (fpResponse.getFingerprint() != null) && (fpResponse.getTimestamp() != -1L) && (fpResponse.getTimestamp() != 0L))
            {
                fingerprint = fpResponse.getFingerprint();

                DfpStorage.getInstance().saveFingerprint(context, fpResponse);
                result = fingerprint;
            }
            else
            {
                reason = "fingerprint generate failed";
            }
        }
        else
        {
            reason = "response obj is null";
        }
        if (reason != null) {
            Logger.info(reason);
        }
        return result;
    }

    /**
     * Each failed post increments failCount and recurses while the policy count is greater. With a
     * count of 3, failures move failCount to 1 and then 2, and each time a retry follows. At 3 the
     * retry test fails, 3 >= 2 holds, and the fail time is saved, so three posts are made in
     * total. It posts to the url field directly because getValidUrl returns null in state 2.
     */
    private void requestFingerprint(final Context context, final RequestPayload payload)
    {
        responseLatch = new CountDownLatch(1);
        succeeded = new AtomicBoolean(false);
        String body = null;

        EncryptedRequest request = buildEncryptedRequest(payload);
        try
        {
            body = NetworkService.getInstance().post(url, request.getBody().getBytes(), request.getHeaders());
            try
            {
                // A body that fails to parse is only logged; the round still counts as a success
                // below.
                getFingerprint(context, new JSONObject(body));
            }
            catch (JSONException e)
            {
                Logger.error("fail policy mode fail policy json parse error");

            }
            state.set(0);
            failCount = 0;
            responseLatch.countDown();
            succeeded.set(true);
        }
        catch (Exception e)
        {
            failCount += 1;
            if (failPolicy.getFailCount() > failCount)
            {
                requestFingerprint(context, payload);
            }
            else if ((failPolicy != null) && (failCount >= failPolicy.getFailCount() - 1))
            {
                DfpStorage.getInstance().saveFailTime(context, "" + System.currentTimeMillis());
                responseLatch.countDown();
                succeeded.set(false);
            }
        }
    }

    /**
     * Serializes the payload to JSON and encrypts it with a fresh random 32-byte key. That key and
     * the Encryptor's IV are joined with ":::" and encrypted with a fixed key through StringCodec.
     * The body is that text, ":::", then the encrypted data, and the signature over the whole body
     * goes in X-Req-Sig. Any exception is logged and null is returned.
     */
    protected final EncryptedRequest buildEncryptedRequest(RequestPayload payload)
    {
        try{
            JSONObject jsonObject = new JSONObject(RequestPayload.toMap(payload));
            String encodeJson = jsonObject.toString();
            byte[] secretKey = new byte[32];

            SecureRandom random = new SecureRandom();
            random.nextBytes(secretKey);
            Encryptor encryptor = new Encryptor();
            String encryptedData = encryptor.encrypt(encodeJson, secretKey);
            String signKey = StringCodec.encrypt(BytesEncoder.encode(secretKey)
                    + ":::" + BytesEncoder.encode(encryptor.getIv()), EncryptionConstants.ENCRYPT_KEY, "UTF-8");

            String body = signKey + ":::" + encryptedData;
            String signature = StringCodec.sign(EncryptionConstants.SIGN_KEY, body);
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("connection", "close");
            headerMap.put("Content-Type", "application/json;application/x-www-form-urlencoded;charset=UTF-8;");
            headerMap.put("X-Req-Sig", signature);
            headerMap.put("Authorization", "apikey " + ClientConfig.getInstance().getConfig().getApiKey());
            return new EncryptedRequest(headerMap, body);
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
        }
        return null;
    }

    public final FailPolicy getFailPolicy()
    {
        return failPolicy;
    }

    /**
     * The returned text is only used for logging. A round runs only when the policy count is above
     * 0 and state is 2, and unBlock sets state 2 under that same count condition.
     */
    protected final String handleRetry(RequestPayload payload, Context c)
    {
        if (failPolicy != null)
        {
            if (failPolicy.getFailCount() > 0)
            {
                Logger.debug("start fail retry");

                if (state.get() == 2)
                {
                    requestFingerprint(c, payload);
                }
                return "No stateCode";
            }
            Logger.debug("retry is zero");
            return "no retry";
        }
        return "policy is null";
    }

    /**
     * Negative values are clamped to 0 on the passed object itself. A count of 0 keeps unBlock
     * from ever entering a retry round, and a wait of 0 lets calls resume from the next
     * millisecond after a saved fail time.
     */
    public final void setFailPolicy(FailPolicy policy)
    {
        if (policy.getFailCount() < 0)
        {
            Logger.warn("failCount < 0");
            policy.setFailCount(0);
        }
        if (policy.getWaitSeconds() < 0L)
        {
            Logger.warn("waitSeconds < 0");
            policy.setWaitSeconds(0L);
        }
        failPolicy = policy;
    }

    /**
     * A null or empty URL is ignored with a warning, so the previous URL stays in use.
     */
    public final void setUrl(String url)
    {
        if ((url != null) && (!url.isEmpty())) {
            this.url = url;
        } else {
            Logger.warn("request URL is null or empty");
        }
    }

    public final String getUrl()
    {
        return url;
    }

    /**
     * In state 2 this returns null, which unBlock treats as a reason to skip sending.
     */
    protected final String getValidUrl()
            throws DfpException
    {
        switch (state.get())
        {
            case 0:
            case 1:
                return url;
            case 2:
                return null;
        }
        throw new DfpException("unknown networkClient state");
    }

    /**
     * Called by DfpCache.get once the fail-policy wait has passed; it also clears the static
     * counter shared by all instances but leaves the latch as it is.
     */
    public final void reset()
    {
        state.set(0);
        if (succeeded == null) {
            succeeded = new AtomicBoolean(false);
        } else {
            succeeded.set(false);
        }
        failCount = 0;
    }
}
