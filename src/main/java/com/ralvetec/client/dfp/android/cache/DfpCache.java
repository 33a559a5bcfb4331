/*
 * Returns a device fingerprint, using a locally stored value when one is usable and otherwise
 * collecting device features, packing them into a request payload and handing it to the blocking
 * network client. get is the entry point. It first refuses calls while a stored failure time is
 * inside the fail policy's wait, then chooses a path by timeout. A positive timeout runs
 * CacheCallable on the thread pool and waits that many milliseconds, zero sends without waiting
 * for a reply, and a negative timeout sends and waits on the calling thread. Every path tries
 * getCache first, and getCache only returns a stored value when the stored SDK version matches the
 * current one.
 */
package com.ralvetec.client.dfp.android.cache;

import android.content.Context;
import android.util.Log;

import com.ralvetec.client.dfp.android.collector.FeatureCollector;
import com.ralvetec.client.dfp.android.model.RequestPayload;
import com.ralvetec.client.dfp.android.model.exception.DfpException;
import com.ralvetec.client.dfp.android.model.exception.DfpShutdownException;
import com.ralvetec.client.dfp.android.model.exception.DfpTimeoutException;
import com.ralvetec.client.dfp.android.network.BlockingNetworkClient;
import com.ralvetec.client.dfp.android.storage.DfpStorage;
import com.ralvetec.client.dfp.android.utilities.ClientConstants;
import com.ralvetec.client.dfp.android.utilities.Logger;
import com.ralvetec.client.dfp.android.utilities.StringEncoder;
import com.ralvetec.client.accessible.StringCodec;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DfpCache
{
    /**
     * Overwritten by every get call with the result of the fail-time check, so it only reflects
     * the most recent call.
     */
    private boolean active = true;
    private ExecutorService executor;

    private DfpCache()
    {
        // The cached pool makes threads on demand for timed get calls; shutdown is the only place
        // it is stopped.
        executor = Executors.newCachedThreadPool();
    }

    public static DfpCache getInstance()
    {
        // The holder class is loaded on the first call here, and class initialization builds the
        // single instance exactly once.
        return DfpCache.InstanceHolder.instance;
    }

    /**
     * Static so the network client can read the fingerprint a retry round stored. It returns the
     * first '#'-separated field only when the stored string splits into exactly four parts, the
     * second part passes StringCodec.isValid and the first part is non-empty. For example,
     * "abc#p#q#r" gives "abc" when isValid("p") holds. Every other case gives null, which callers
     * treat as a cache miss.
     */
    public static String getCache(Context c)
    {
        Logger.debug("getCache");
        // the cached fingerprint is only trusted when it was stored by the same SDK version
        String versionStr = DfpStorage.getInstance().getValue("MXBS_SDKVERSION", c);
        boolean res;
        // On the first run no version is stored yet, so the current one is written and the cache
        // is still read.
        if (versionStr == null || versionStr.equals("")) {
            DfpStorage.getInstance().putValue("MXBS_SDKVERSION", ClientConstants.VERSION, c);
            res = true;
        } else {
            // A different stored version is replaced and the cache is skipped for this call only;
            // the next call finds a matching version and reads the cache again.
            if (!versionStr.equals(ClientConstants.VERSION)) {
                DfpStorage.getInstance().putValue("MXBS_SDKVERSION", ClientConstants.VERSION, c);
                res = false;
            } else {
                res = true;
            }
        }

        if(res){
            String local = DfpStorage.getInstance().getLocalFingerprint(c);
            if (null != local && !local.isEmpty())
            {
                // split drops trailing empty strings, so "abc#p##" yields two parts and fails the
                // length check.
                String[] localParam = local.split("#");
                if (localParam.length == 4)
                {
                    boolean localCheck = true;
                    String localFingerPrint = localParam[0];

                    if (StringCodec.isValid(localParam[1]))
                    {
                        // A string starting with '#' gives an empty first part; it is logged and
                        // rejected.
                        if (localFingerPrint == null)
                        {
                            localCheck = false;
                            Logger.warn("Validate Warning(Local DFP is null)");
                        }
                        else if (localFingerPrint.equals(""))
                        {
                            localCheck = false;
                            Logger.warn("Validate Warning(Local DFP is empty)");
                        }
                        if (!localCheck)
                        {
                            return null;
                        }
                        Logger.debug("get Value success from Cache");
                        return localFingerPrint;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Mode selects the send style: 0 uses blockWithTimeout (the pooled task), 1 uses unBlock and
     * returns null because the reply is never read, and 2 uses block; any other mode throws. The
     * digest is built from the sorted string without the timestamp and with '=' and '&' removed.
     * For {a=1, b="x y", timestamp=5} the digest input is "a1bxy", while the data is
     * "a=1&b=xy&timestamp=5".
     */
    private String collectFeature(Context c, int mode)
            throws DfpException
    {
        Logger.debug("collect Feature");
        FeatureCollector fc = new FeatureCollector(c);
        Map<String, String> feature = fc.collect();
        // Stops before building or sending anything when the collector returns nothing.
        if ((feature == null) || (feature.isEmpty())) {
            throw new DfpException("feature collect failed");
        }
        Logger.debug("package message");
        RequestPayload payload = new RequestPayload();
        payload.setVersion(ClientConstants.VERSION);
        payload.setData(buildPayload(feature, true));
        String header = buildPayload(feature, false).replace("=", "").replace("&", "");

        payload.setDigest(StringEncoder.encode(header));
        String response = null;
        switch (mode)
        {
            case 0:
                response = BlockingNetworkClient.getInstance().blockWithTimeout(c, payload);
                break;
            case 1:
                BlockingNetworkClient.getInstance().unBlock(c, payload);
                break;
            case 2:
                response = BlockingNetworkClient.getInstance().block(c, payload);
                break;
            default:
                throw new DfpException("unknown get MODE");
        }
        return response;
    }

    /**
     * Builds "key=value&..." sorted by key, skipping null or empty values and removing spaces
     * inside values, then drops the trailing '&'. With isReq false the "timestamp" key is left out
     * too. Example: {timestamp=5, b="x y", a=1} gives "a=1&b=xy&timestamp=5", or "a=1&b=xy" for
     * the digest. If every value is empty the builder stays empty and substring(0, -1) throws.
     */
    private static String buildPayload(Map<String, String> feature, boolean isReq)
    {
        // Copying into a TreeMap orders keys by natural String order, so the same features always
        // give the same string; a null key makes this copy throw NullPointerException.
        Iterator<Map.Entry<String, String>> it = new TreeMap<>(feature).entrySet().iterator();
        StringBuilder builder = new StringBuilder();
        Map.Entry<String, String> entry;
        if (isReq) {
            while (it.hasNext())
            {
                entry = it.next();
                if (entry.getValue() != null) {
                    if (!entry.getValue().equals("")) {
                        builder.append(entry.getKey()).append("=").append(entry.getValue().replace(" ", "")).append("&");
                    }
                }
            }
        } else {
            // the digest leaves out the timestamp
            while (it.hasNext()) {
                entry = it.next();
                if ((entry.getValue() != null) && (!entry.getValue().equals("")) && (!entry.getKey().equals("timestamp"))) {
                    builder.append(entry.getKey()).append("=").append(entry.getValue().replace(" ", "")).append("&");
                }
            }
        }
        Log.d("ddd", builder.toString().substring(0, builder.length() - 1));
        return builder.toString().substring(0, builder.length() - 1);
    }


    /**
     * synchronized, so concurrent callers run one at a time, and a timed caller holds the lock for
     * the whole wait. Worked check: a stored fail time of 1000000 with waitSeconds 30 blocks calls
     * until currentTimeMillis passes 1030000. The first call after that clears the stored time and
     * resets the network client to state 0.
     */
    public final synchronized String get (Context c, long timeout, boolean block)
            throws DfpException, DfpShutdownException, DfpTimeoutException
    {
        // after a failed retry round the SDK stays shut down until the policy's wait time has passed
        String timeStamp = DfpStorage.getInstance().getFailTime(c);
        boolean allowed;
        if ((timeStamp == null) || (timeStamp.equals("")))
        {
            allowed = true;
        }
        else
        {
            long timeOfPre = Long.parseLong(timeStamp);
            long timeOfNow = System.currentTimeMillis();
            if (timeOfNow > timeOfPre + BlockingNetworkClient.getInstance().getFailPolicy().getWaitSeconds() * 1000L) {
                allowed = true;
                DfpStorage.getInstance().clearFailTime(c);
                BlockingNetworkClient.getInstance().reset();
            } else {
                allowed = false;
            }
        }
        active = allowed;
        if (!active) {
            throw new DfpShutdownException("dfp sdk is shutdown by failPolicy, pls wait a second");
        }
        String result;
        FutureTask<String> task;
        // On timeout the task is not cancelled, so it keeps running on the pool and may still
        // store a fingerprint for later getCache calls. Any other failure, including a
        // DfpException wrapped in an ExecutionException, is reported only as a generic
        // DfpException.
        if (timeout > 0)
        {
            task = new FutureTask<String>(new CacheCallable(c, false));


            executor.execute(task);
            try {
                return task.get(timeout, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                throw new DfpTimeoutException("sdk interface callback timeout");
            } catch (Exception e) {
                throw new DfpException("sdk internal exception from get()");
            }
        }
        // With zero the caller gets the cached value or null, since mode 1 sends through unBlock
        // and never reads the response.
        if (timeout == 0)
        {
            try {
                result = getCache(c);
                if ((result != null) && (!result.isEmpty())) {
                    return result;
                }
                return collectFeature(c, 1);
            } catch (Exception e) {
                throw new DfpException("sdk internal exception from get()");
            }
        }
        // A negative timeout sends through block on the caller's thread, with no time limit from
        // this class.
        try {
            result = getCache(c);
            if (result != null && !result.isEmpty())
            {
                return result;
            }
            return collectFeature(c, 2);
        } catch (Exception e) {
            throw new DfpException("sdk internal exception from get()");
        }
    }

    /**
     * ExecutorService.shutdown lets running tasks finish but rejects new ones; only the
     * positive-timeout path of get uses the pool.
     */
    public final void shutdown()
    {
        executor.shutdown();
    }


    /**
     * An inner class so call can use the enclosing instance's collectFeature. get always passes
     * skip as false, so the cache is checked on the pool thread before any network call.
     */
    public final class CacheCallable
            implements Callable<String>
    {
        private boolean skipCache;
        private Context context;

        public CacheCallable(Context c, boolean skip)
        {
            skipCache = skip;
            context = c;
        }

        @Override
        public final String call() throws DfpException
        {
            String cached = null;

            if (!skipCache)
            {
                cached = getCache(context);
                if ((cached != null) && (!cached.isEmpty())) {
                    return cached;
                }
            }
            // Mode 0 sends through blockWithTimeout, whose time limit is the task.get wait in get.
            return collectFeature(context, 0);
        }
    }

    static final class InstanceHolder
    {
        /**
         * Built on first access through getInstance; the private constructor creates the thread
         * pool.
         */
        public static final DfpCache instance = new DfpCache();
    }
}
