/*
 * Process-wide holder of the host app's settings: a single instance with a single mutable Config.
 */
package com.ralvetec.client.config;

/**
 * The host app's settings for the SDK.
 */
public final class ClientConfig {

    private static final ClientConfig INSTANCE = new ClientConfig();

    /**
     * Created once with the singleton. getConfig returns this same object, so a setApiKey call is
     * seen by every caller.
     */
    private final Config config = new Config();

    public static ClientConfig getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        /**
         * Starts empty until setApiKey is called; the value set is not checked, and null is
         * accepted.
         */
        private String apiKey = "";

        public String getApiKey() {
            return apiKey;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }
    }
}
