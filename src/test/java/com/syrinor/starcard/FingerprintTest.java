/*
 * Tests the device-fingerprint client against the test server. DfpCache.get answers from the
 * stored record or asks the server, depending on its timeout; DfpStorage holds the record and the
 * failure time; BlockingNetworkClient sends the request under a FailPolicy. These are singletons,
 * so every test resets the shared network client and points it at the server's fingerprint path,
 * keeping state from carrying over between tests.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.ralvetec.client.config.ClientConfig;
import com.ralvetec.client.dfp.android.cache.DfpCache;
import com.ralvetec.client.dfp.android.model.FailPolicy;
import com.ralvetec.client.dfp.android.model.RequestPayload;
import com.ralvetec.client.dfp.android.model.exception.DfpException;
import com.ralvetec.client.dfp.android.model.exception.DfpShutdownException;
import com.ralvetec.client.dfp.android.model.exception.DfpTimeoutException;
import com.ralvetec.client.dfp.android.network.BlockingNetworkClient;
import com.ralvetec.client.dfp.android.storage.DfpStorage;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {

    private AppServer server;
    private Context context;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        context = App.getInstance();
        url = server.baseUrl() + AppServer.DFP.substring(1);
        ClientConfig.getInstance().getConfig().setApiKey("starcard-key");
        BlockingNetworkClient client = BlockingNetworkClient.getInstance();
        // reset clears what earlier tests left in the singleton before the URL and policy are set.
        client.reset();
        client.setUrl(url);
        client.setFailPolicy(new FailPolicy(3, 1));
    }

    private String record() {
        return DfpStorage.getInstance().getLocalFingerprint(context);
    }

    @Test
    public void blockingGetFetchesAndStores_nextCallAnswersFromRecord() throws Exception {
        // A timeout of -1 blocks until the server answers; the result is 64 characters and costs
        // one request.
        String fingerprint = DfpCache.getInstance().get(context, -1, true);
        assertEquals(64, fingerprint.length());
        assertEquals(1, server.dfpRequests.get());
        // The stored record has four '#'-separated fields, with the fingerprint first and the SDK
        // version last.
        String[] parts = record().split("#");
        assertEquals(4, parts.length);
        assertEquals(fingerprint, parts[0]);
        assertEquals("4.2.5", parts[3]);

        // The second blocking call is served from the record, so the server still saw only one
        // request.
        assertEquals(fingerprint, DfpCache.getInstance().get(context, -1, true));
        assertEquals(1, server.dfpRequests.get());
    }

    @Test
    public void positiveTimeoutAnswersWithinIt_orThrowsWhenServerIsSlower() throws Exception {
        assertNotNull(DfpCache.getInstance().get(context, 5000, true));
        // An empty stored record forces the next call to go to the server.
        DfpStorage.getInstance().putValue("MXBS_FINGERPRINT", "", context);
        // The server now answers after 1500 ms, well past the 300 ms timeout, so the call throws
        // while the request keeps running.
        server.dfpDelayMillis = 1500;
        try {
            DfpCache.getInstance().get(context, 300, true);
            fail("expected a timeout");
        } catch (DfpTimeoutException expected) {
            // the request goes on and stores its answer for later calls
        }
        // The late answer is stored, and a count of two shows that no extra request was made.
        TestSupport.waitFor(() -> record() != null && !record().isEmpty());
        assertEquals(2, server.dfpRequests.get());
    }

    @Test
    public void zeroTimeoutAnswersFromRecord_orSendsWithoutReading() throws Exception {
        // With no record, a zero timeout returns null at once yet still sends a request; its
        // answer is not in the record when the call returns.
        assertNull(DfpCache.getInstance().get(context, 0, true));
        assertEquals(1, server.dfpRequests.get());
        assertNull(record());

        String fingerprint = DfpCache.getInstance().get(context, -1, true);
        // Once a record exists, a zero timeout answers from it without sending, so the count stays
        // at two.
        assertEquals(fingerprint, DfpCache.getInstance().get(context, 0, true));
        assertEquals(2, server.dfpRequests.get());
    }

    @Test
    public void recordOfAnotherVersionOrMalformedIsNotTrusted() throws Exception {
        String fingerprint = DfpCache.getInstance().get(context, -1, true);
        // A changed stored SDK version makes the next read refuse the record; a second read
        // returns the fingerprint again.
        DfpStorage.getInstance().putValue("MXBS_SDKVERSION", "4.0.0", context);
        assertNull(DfpCache.getCache(context));
        assertEquals(fingerprint, DfpCache.getCache(context));

        String[] parts = record().split("#");
        // A record whose first and second fields are altered, or one with only two fields, is
        // refused.
        DfpStorage.getInstance().putValue("MXBS_FINGERPRINT", "forged#" + parts[1].replace('.', '!') + "#" + parts[2] + "#" + parts[3], context);
        assertNull(DfpCache.getCache(context));
        DfpStorage.getInstance().putValue("MXBS_FINGERPRINT", parts[0] + "#" + parts[1], context);
        assertNull(DfpCache.getCache(context));
    }

    @Test
    public void serverDownStartsRetryRoundThenShutsDownUntilTheWaitHasPassed() throws Exception {
        // Port 1 on loopback refuses the connection, so every send fails.
        BlockingNetworkClient.getInstance().setUrl("http://127.0.0.1:1/dfp/fingerprint");
        assertNull(DfpCache.getInstance().get(context, 0, true));
        // The failed send records a fail time, and a blocking call then throws
        // DfpShutdownException instead of trying.
        assertNotNull(DfpStorage.getInstance().getFailTime(context));
        try {
            DfpCache.getInstance().get(context, -1, true);
            fail("expected the SDK to be shut down");
        } catch (DfpShutdownException expected) {
            // until the policy's wait has passed
        }
        // The test sleeps past the policy's wait, then points back at the server; the next call
        // succeeds and clears the fail time.
        Thread.sleep(1100);
        BlockingNetworkClient.getInstance().setUrl(url);
        assertNotNull(DfpCache.getInstance().get(context, -1, true));
        assertNull(DfpStorage.getInstance().getFailTime(context));
    }

    @Test
    public void failedPostIsReportedAsDfpException() throws Exception {
        BlockingNetworkClient client = BlockingNetworkClient.getInstance();
        client.setUrl("http://127.0.0.1:1/dfp/fingerprint");
        RequestPayload payload = new RequestPayload();
        payload.setData("a=1");
        try {
            client.block(context, payload);
            fail("expected a DfpException");
        } catch (DfpException expected) {
            // not a ClassCastException from the stored exception
        }
        try {
            client.blockWithTimeout(context, payload);
            fail("expected a DfpException");
        } catch (DfpException expected) {
            // likewise on the timed path
        }
    }

    @Test
    public void failedSendWithoutRetriesLeavesLaterRequestsWorking() throws Exception {
        // With a policy of no retries, a failed send records no fail time, so later requests are
        // not shut out.
        BlockingNetworkClient.getInstance().setFailPolicy(new FailPolicy(0, 1));
        BlockingNetworkClient.getInstance().setUrl("http://127.0.0.1:1/dfp/fingerprint");
        assertNull(DfpCache.getInstance().get(context, 0, true));
        assertNull(DfpStorage.getInstance().getFailTime(context));
        BlockingNetworkClient.getInstance().setUrl(url);
        assertNotNull(DfpCache.getInstance().get(context, -1, true));
    }
}
