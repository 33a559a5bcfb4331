/*
 * Sends the encrypted fingerprint request and turns the reply into a fingerprint, using the state,
 * URL and fail policy kept in NetworkClient. block and blockWithTimeout follow the same steps and
 * differ only in the message thrown on a JSON parse error. Each moves state 0 to 1, or in state 2
 * waits for the retry round and reads its result back through DfpCache.getCache. Otherwise it
 * builds the encrypted request, posts it on the calling thread and passes the parsed JSON to
 * getFingerprint, which also stores the result. unBlock posts without reading the reply and starts
 * the retry round when the post fails, and all three methods lock the single instance.
 */
package com.ralvetec.client.dfp.android.network;

import android.content.Context;

import com.ralvetec.client.net.NetworkService;
import com.ralvetec.client.dfp.android.cache.DfpCache;
import com.ralvetec.client.dfp.android.model.RequestPayload;
import com.ralvetec.client.dfp.android.model.exception.DfpException;
import com.ralvetec.client.dfp.android.model.response.EncryptedRequest;
import com.ralvetec.client.dfp.android.utilities.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class BlockingNetworkClient
        extends NetworkClient
{
    private BlockingNetworkClient()
    {        super();
    }

    public static final BlockingNetworkClient getInstance()
    {
        return BlockingNetworkClient.InstanceHolder.instance;
    }

    /**
     * A failed post here only throws; unlike unBlock it neither switches to state 2 nor starts a
     * retry round, so state stays 1.
     */
    public final synchronized String block(Context context, RequestPayload payload)
            throws DfpException
    {
        Logger.debug("blocking");
        // State 0 is idle, 1 means normal requests, and 2 means a retry round has started; in
        // state 1 the call goes straight to sending.
        if (state.get() == 0)
        {
            state.set(1);
        }
        else if (state.get() == 2) {
            // a retry round is running: wait for it and read its result from the cache
            try
            {
                // The retry round runs inside unBlock under this same lock, so it has ended before
                // this line can run. The await then returns at once, and succeeded tells how the
                // round ended.
                responseLatch.await(5000, TimeUnit.MILLISECONDS);
                if (!succeeded.get()) {
                    throw new DfpException("waiting for retry mode get dfp failed");
                }
                return DfpCache.getCache(context);
            }
            catch (InterruptedException e)
            {
                throw new DfpException("waiting for retry mode catch interrupt exception");
            }
        }
        String url = getValidUrl();

        // The post is synchronous, so the latch is already counted down when await runs. The array
        // carries either the body string or the caught exception out of the try block.
        final CountDownLatch latch = new CountDownLatch(1);
        final Object[] handleRequest = new Object[1];
        EncryptedRequest request = buildEncryptedRequest(payload);
        // buildEncryptedRequest returns null when any encryption or signing step throws.
        if ((request == null) || (request.getBody() == null)) {
            throw new DfpException("request encrypt failed");
        }

        try
        {
            String response = NetworkService.getInstance().post(url, request.getBody()
                    .getBytes(), request.getHeaders());
            Logger.debug("success");
            handleRequest[0] = response;
            latch.countDown();

        }
        catch (Exception e)
        {
            Logger.debug("fail");

            handleRequest[0] = e;
            latch.countDown();
            Logger.error("catch interruptedException or executionException");

        }
        try
        {
            latch.await();
        }
        catch (InterruptedException e)
        {
            // Interruption is rethrown unchecked, outside the method's declared DfpException.
            throw new RuntimeException(e);
        }
        if (handleRequest[0] instanceof Exception) {
            throw new DfpException("request failed: " + ((Exception) handleRequest[0]).getMessage());
        }
        String body = (String)handleRequest[0];
        String result = null;
        try
        {
            // getFingerprint returns null for a reply without a usable fingerprint, so this method
            // can return null without throwing.
            result = getFingerprint(context, new JSONObject(body));
        }
        catch (JSONException e)
        {
            throw new DfpException("json parse error");
        }
        return result;
    }

    /**
     * This method applies no time limit of its own; the limit comes from the task.get wait in
     * DfpCache.get. Unlike block, a JSON error here passes on the parser's message.
     */
    public final synchronized String blockWithTimeout(Context context, RequestPayload payload)
            throws DfpException
    {

        Logger.debug("blockWithTimeout");
        if (state.get() == 0) {
            state.set(1);
        } else if (state.get() == 2) {
            // a retry round is running: wait for it and read its result from the cache
            try {
                responseLatch.await(5000, TimeUnit.MILLISECONDS);
                if (!succeeded.get()) {
                    throw new DfpException("waiting for retry mode get dfp failed");
                }
                return DfpCache.getCache(context);
            } catch (InterruptedException e) {
                throw new DfpException("waiting for retry mode catch interrupt exception");
            }
        }

        String url = getValidUrl();

        final CountDownLatch latch = new CountDownLatch(1);
        final Object[] handleRequest = new Object[1];
        EncryptedRequest request = buildEncryptedRequest(payload);
        if ((request == null) || (request.getBody() == null)) {
            throw new DfpException("request encrypt failed");
        }

        try
        {

            String response = NetworkService.getInstance().post(url, request.getBody()
                    .getBytes(), request.getHeaders());
            Logger.debug("success");
            handleRequest[0] = response;
            latch.countDown();

        }
        catch (Exception e)
        {
            Logger.debug("fail");

            handleRequest[0] = e;
            latch.countDown();
            Logger.error("catch interruptedException or executionException");

        }
        try
        {
            latch.await();
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
        if (handleRequest[0] instanceof Exception) {
            throw new DfpException("request failed: " + ((Exception) handleRequest[0]).getMessage());
        }
        String body = (String)handleRequest[0];
        String result = null;
        try
        {
            result = getFingerprint(context, new JSONObject(body));
        }
        catch (JSONException e)
        {
            throw new DfpException(e.getMessage());
        }
        return result;
    }



    static final class InstanceHolder
    {
        /**
         * Created on the first getInstance call and shared by every caller, so the state in
         * NetworkClient is also shared.
         */
        static final BlockingNetworkClient instance = new BlockingNetworkClient();
    }

    /**
     * Fire-and-forget: the response is ignored. Nothing is sent in state 2 or without a URL. A
     * failed post from state 0 or 1 switches to state 2 and runs the retry round on this thread
     * while the lock is held, when the fail policy has a retry count above zero.
     */
    public final synchronized void unBlock(final Context context, final RequestPayload payload)
    {
        Logger.debug("unBlocking");
        if (state.get() == 0)
        {
            state.set(1);
        }
        else if (state.get() == 2) {
            // Returns silently because a retry round is already under way.
            return;
        }
        String url = null;
        EncryptedRequest request = null;
        try
        {
            // getValidUrl only throws for a state other than 0, 1 or 2.
            url = getValidUrl();
        }
        catch (DfpException e)
        {
            Logger.error("calling unBlocking method failed");
            return;
        }
        if ((url == null) || (url.isEmpty()))
        {
            Logger.error("calling unBlocking method url is null or empty");
            return;
        }
        request = buildEncryptedRequest(payload);
        if ((request == null) || (request.getBody() == null)) {
            return;
        }
        try
        {
            NetworkService.getInstance().post(url, request.getBody().getBytes(), request.getHeaders());
        }catch (Exception e) {
            Logger.debug("fail");
            String info =null;
            // the first failure switches to retry mode when the policy allows a retry round
            if ((state.get() == 1) || (state.get() == 0))
            {
                // State 2 is set only when the policy allows retries. handleRetry is still called
                // either way and returns the text explaining why no round ran, which is then
                // logged.
                if ((getFailPolicy() != null) && (getFailPolicy().getFailCount() > 0)) {
                    state.set(2);
                }
                info = handleRetry(payload, context);
            }
            else
            {
                info = "catch interruptedException or executionException";
            }
            Logger.error(info);
        }
    }
}
