/*
 * Mutable pair of a retry count and a wait in seconds, with plain getters and setters.
 */
package com.ralvetec.client.dfp.android.model;

/**
 * How often a failed request is retried, and how long the SDK then stays shut down.
 */
public class FailPolicy {
    private int failCount;
    private long waitSeconds;

    /**
     * No range checks: zero or negative values are kept as given, and the setters can change them
     * later.
     */
    public FailPolicy(int failCount, long waitSeconds) {
        this.failCount = failCount;
        this.waitSeconds = waitSeconds;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public long getWaitSeconds() {
        return waitSeconds;
    }

    public void setWaitSeconds(long waitSeconds) {
        this.waitSeconds = waitSeconds;
    }
}
